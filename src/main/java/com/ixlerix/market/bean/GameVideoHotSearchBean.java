package com.ixlerix.market.bean;

import java.util.List;

/**
 * Dictionary APP_HOT_TREND: hot search words. itemCode is the text shown, itemDesc the word searched.
 */
public class GameVideoHotSearchBean extends Bean {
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
            private String itemCode;
            private String itemDesc;

            public String getItemCode() {
                return itemCode;
            }

            public String getItemDesc() {
                return itemDesc;
            }
        }
    }
}
