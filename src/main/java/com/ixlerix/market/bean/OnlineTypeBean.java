/*
 * Maps the movie category answer: m0 wraps a list of items, each pairing a display name with the
 * int category id that selects a category page.
 */
package com.ixlerix.market.bean;

import java.util.List;

/**
 * Online movie category list (category/3).
 */
public class OnlineTypeBean extends Bean {
    private M0 m0;

    public M0 getM0() {
        return m0;
    }

    public static class M0 {
        private List<Item> item;

        public List<Item> getItem() {
            return item;
        }

        public static class Item {
            private String categoryName;
            private int categoryId;

            public String getCategoryName() {
                return categoryName;
            }

            public int getCategoryId() {
                return categoryId;
            }
        }
    }
}
