package com.ixlerix.market.bean;

/**
 * Block of type "thumbna_block_view" on a movie category page: one large picture.
 */
public class MoreThumbnaBlockViewBean extends Bean {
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

        public String getMovieId() {
            return movieId;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
