/*
 * Holds the parsed movie list answer: the top object wraps its list in m0, and each Item carries
 * one movie's id, title, image address, play time, play count, tags and model id. Only getters
 * exist, so every value comes from whatever fills the fields when the answer is parsed.
 */
package com.ixlerix.market.bean;

import java.util.List;

/**
 * Movie list answer (movie/list/{query}).
 */
public class VideoSearchBean extends Bean {
    /**
     * Stays null unless the parsed answer set it, so check it before reading the list.
     */
    private M0 m0;

    public M0 getM0() {
        return m0;
    }

    public static class M0 {
        /**
         * May be null or empty; nothing here guards against either.
         */
        private List<Item> item;

        public List<Item> getItem() {
            return item;
        }

        public static class Item {
            private String movieId;
            private String title;
            private String imgUrl;
            /**
             * Play time as "hh:mm:ss".
             */
            private String duration;
            /**
             * A primitive, so a missing value reads as 0 rather than null.
             */
            private int playSize;
            /**
             * Comma-separated tags.
             */
            private String tag;
            /**
             * "2" marks a movie with a detail page.
             */
            private String contentModelId;

            public String getMovieId() {
                return movieId;
            }

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getDuration() {
                return duration;
            }

            public int getPlaySize() {
                return playSize;
            }

            public String getTag() {
                return tag;
            }

            public String getContentModelId() {
                return contentModelId;
            }
        }
    }
}
