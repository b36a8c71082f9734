/*
 * Maps one movie category page in three sections. m0 is a single featured movie with id, image and
 * play URL. m1 and m2 are lists of movies with titles, images, play URL and tag. Because M2
 * extends M1, m2 holds M1.Item entries, and code written for an M1 also accepts an M2.
 */
package com.ixlerix.market.bean;

import java.util.List;

/**
 * One movie category page (movie/category/{id}): m0 the recommended movie, m1 the newest and m2
 * the most played.
 */
public class OnlineBean extends Bean {
    private M0 m0;
    private M1 m1;
    private M2 m2;

    public M0 getM0() {
        return m0;
    }

    public M1 getM1() {
        return m1;
    }

    public M2 getM2() {
        return m2;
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
            private String movieId;
            private String imgUrl;
            /**
             * Play URL of the featured movie, held next to its id and picture.
             */
            private String playUrl;

            public String getMovieId() {
                return movieId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getPlayUrl() {
                return playUrl;
            }
        }
    }

    public static class M1 {
        /**
         * Null when the key is absent. M2 inherits this same field, which there holds its own
         * list.
         */
        private List<Item> item;

        public List<Item> getItem() {
            return item;
        }

        public static class Item {
            private String movieId;
            private String title;
            private String subtitle;
            private String imgUrl;
            private String thumbUrl;
            private String playUrl;
            /**
             * The tag is one text value. Any splitting is left to the code that reads it.
             */
            private String tag;

            public String getMovieId() {
                return movieId;
            }

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getThumbUrl() {
                return thumbUrl;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public String getTag() {
                return tag;
            }
        }
    }

    /** The same shape as m1; its Item is M1's. */
    public static class M2 extends M1 {
    }
}
