/*
 * Maps a category icon row: a block name and a list of items, each with a category id, name and
 * picture URL.
 */
package com.ixlerix.market.bean;

import java.util.List;

/**
 * Home block of type "category_block_view": a row of category icons.
 */
public class CategoryBlockViewBean extends Bean {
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
         * Primitive int, so it reads 0 when the key is absent.
         */
        private int categoryId;
        private String categoryName;
        private String picUrl;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
