/*
 * Maps the game detail answer in two parts. m0 wraps the single game record with its download URL,
 * package name, sizes, rating and text sections, and m1 wraps the list of screenshot URLs. The
 * game is read as getM0().getItem() and the screenshots as getM1().getItem(). Each level stays
 * null when its key is missing. Only getters are exposed, so other code can read the values but
 * not change them.
 */
package com.ixlerix.market.bean;

import java.util.List;

/**
 * Game detail (app/{appId}): m0 holds the game itself, m1 its screenshots.
 */
public class GameRecInfoBean extends Bean {
    private M0 m0;
    private M1 m1;

    public M0 getM0() {
        return m0;
    }

    public M1 getM1() {
        return m1;
    }

    public static class M0 {
        /**
         * A single object, not a list.
         */
        private Item item;

        public Item getItem() {
            return item;
        }

        public static class Item {
            private String appId;
            private String appName;
            /**
             * Package name of the game.
             */
            private String apkName;
            private String iconUrl;
            private String downloadUrl;
            /**
             * Size in bytes.
             */
            private int fileSize;
            /**
             * Download count.
             */
            private int downSize;
            private String categoryName;
            private String developers;
            private String introduce;
            /**
             * Minimum version kept as text, unlike the numeric fields, so no number parsing
             * happens here.
             */
            private String minVersion;
            /**
             * Declared as Object, so whatever shape the answer gives is held as it is. Callers
             * must check its type before they use it.
             */
            private Object updateTime;
            private String raiders;
            private String equipment;
            private String controlMethod;
            /**
             * Comma-separated tags.
             */
            private String tag;
            /**
             * Kept as a double, so fractional ratings keep their fraction. It reads 0.0 when the
             * key is absent.
             */
            private double rating;
            private String outline;

            public String getAppId() {
                return appId;
            }

            public String getAppName() {
                return appName;
            }

            public String getApkName() {
                return apkName;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            /**
             * An int tops out at 2147483647, so a size above about 2 GiB cannot be held here.
             */
            public int getFileSize() {
                return fileSize;
            }

            public int getDownSize() {
                return downSize;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getDevelopers() {
                return developers;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getMinVersion() {
                return minVersion;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public String getRaiders() {
                return raiders;
            }

            public String getEquipment() {
                return equipment;
            }

            public String getControlMethod() {
                return controlMethod;
            }

            public String getTag() {
                return tag;
            }

            public double getRating() {
                return rating;
            }

            public String getOutline() {
                return outline;
            }
        }
    }

    public static class M1 {
        /**
         * Screenshot list. Each entry holds only an image URL.
         */
        private List<Item> item;

        public List<Item> getItem() {
            return item;
        }

        public static class Item {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
