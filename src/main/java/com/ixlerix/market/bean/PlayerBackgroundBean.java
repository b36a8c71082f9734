package com.ixlerix.market.bean;

import java.util.List;

/**
 * Dictionary APP_PLAYER_BACKGROUD. The first item holds the left image URL in itemCode and the
 * right one in itemDesc; the left URL ends with "=<timeCode>".
 */
public class PlayerBackgroundBean extends Bean {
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
