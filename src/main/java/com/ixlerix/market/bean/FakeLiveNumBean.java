package com.ixlerix.market.bean;

import java.util.List;

/**
 * Dictionary APP_LIVE_NUM: the first item's itemCode is the viewer number shown in live rooms.
 */
public class FakeLiveNumBean extends Bean {
    private M0Bean m0;

    public M0Bean getM0() {
        return m0;
    }

    public static class M0Bean {
        private List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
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
