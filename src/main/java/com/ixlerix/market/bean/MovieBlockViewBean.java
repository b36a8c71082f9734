package com.ixlerix.market.bean;

import java.util.List;

/**
 * Home block of type "movie_block_view": a grid of movies of one category.
 */
public class MovieBlockViewBean extends Bean {
    private String name;
    /**
     * "display" shows the more link, "nodisplay" hides it.
     */
    private String more;
    private int category;
    private List<ItemBean> item;

    public String getName() {
        return name;
    }

    public String getMore() {
        return more;
    }

    public int getCategory() {
        return category;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {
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
