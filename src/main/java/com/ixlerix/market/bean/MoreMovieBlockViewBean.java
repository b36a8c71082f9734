/*
 * Maps one movie grid block: a name plus a list of items, each with a movie id, title, subtitle
 * and thumbnail URL.
 */
package com.ixlerix.market.bean;

import java.util.List;

/**
 * Block of type "block_view" on a movie category page: a named grid of movies.
 */
public class MoreMovieBlockViewBean extends Bean {
    private String name;
    private List<Item> item;

    public String getName() {
        return name;
    }

    public List<Item> getItem() {
        return item;
    }

    public static class Item {
        /**
         * Movie id kept as text, not as a number, so leading zeros or letters are preserved.
         */
        private String movieId;
        private String title;
        private String subtitle;
        private String thumbUrl;

        public String getMovieId() {
            return movieId;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }
    }
}
