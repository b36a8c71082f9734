/*
 * Maps the movie detail answer. m0 wraps the single movie record with its title, picture, counts,
 * rating, price, descriptive text fields and play URL. The record is read as getM0().getItem().
 * Each level stays null when its key is missing. Only getters are exposed, so other code can read
 * the values but not change them.
 */
package com.ixlerix.market.bean;

/**
 * Movie detail (movie/{movieId}).
 */
public class OnlineInfoBean extends Bean {
    private M0 m0;

    public M0 getM0() {
        return m0;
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
            private String title;
            private String imgUrl;
            /**
             * Primitive int, so it reads 0 when the key is absent.
             */
            private int playSize;
            /**
             * A double, so a rating such as 8.5 keeps its fraction.
             */
            private double rating;
            /**
             * Release date kept as text, in whatever form the answer uses.
             */
            private String pubDate;
            /**
             * Duration kept as text and not parsed here.
             */
            private String duration;
            /**
             * 0 means free.
             */
            private double price;
            private String tag;
            private String area;
            private String type;
            private String dir;
            private String language;
            private String act;
            private String introduce;
            private String source;
            private String playUrl;

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getPlaySize() {
                return playSize;
            }

            public double getRating() {
                return rating;
            }

            public String getPubDate() {
                return pubDate;
            }

            public String getDuration() {
                return duration;
            }

            /**
             * Returns a double. Since 0 means free, a price of 0.0 and a missing key read the
             * same.
             */
            public double getPrice() {
                return price;
            }

            public String getTag() {
                return tag;
            }

            public String getArea() {
                return area;
            }

            public String getType() {
                return type;
            }

            public String getDir() {
                return dir;
            }

            public String getLanguage() {
                return language;
            }

            public String getAct() {
                return act;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getSource() {
                return source;
            }

            public String getPlayUrl() {
                return playUrl;
            }
        }
    }
}
