/*
 * Maps the older home answer into four sections. Each section is a static nested class that wraps
 * a list named item: M0 ad images with their links, M1 game thumbnails with names, M2 video
 * thumbnails with title and subtitle, and M3 films with a large image, a thumbnail, titles and an
 * int count. The item types differ per section, so an entry from one list cannot stand in for an
 * entry from another.
 */
package com.ixlerix.market.bean;

import java.util.List;

/**
 * Old home answer: m0 ads, m1 hot games, m2 videos, m3 online films.
 */
public class MainBean extends Bean {
    /**
     * The section fields are named after the answer's m0 to m3 keys. Each stays null when its key
     * is absent.
     */
    private M0 m0;
    private M1 m1;
    private M2 m2;
    private M3 m3;

    public static class M0 {
        private List<Item> item;

        public static class Item {
            private String adsImg;
            /**
             * Link of the ad, kept as text next to its image.
             */
            private String adsHref;

            public String getAdsImg() {
                return adsImg;
            }

            public String getAdsHref() {
                return adsHref;
            }
        }
    }

    public static class M1 {
        private List<Item> item;

        public static class Item {
            private String thumbUrl;
            private String appName;

            public String getThumbUrl() {
                return thumbUrl;
            }

            public String getAppName() {
                return appName;
            }
        }
    }

    public static class M2 {
        private List<Item> item;

        public static class Item {
            private String thumbUrl;
            private String title;
            private String subtitle;

            public String getThumbUrl() {
                return thumbUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }
        }
    }

    public static class M3 {
        private List<Item> item;

        public static class Item {
            private String imgUrl;
            private String thumbUrl;
            private String title;
            private String subtitle;
            /**
             * Primitive int, so it reads 0 when the key is absent.
             */
            private int playSize;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getThumbUrl() {
                return thumbUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public int getPlaySize() {
                return playSize;
            }
        }
    }
}
