package com.ixlerix.market.bean;

import java.util.List;

/**
 * Home block of type "block_view": a grid of games of one category.
 */
public class BlockViewBean extends Bean {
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
        private String appId;
        private String appName;
        private String thumbUrl;
        private int downSize;

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public int getDownSize() {
            return downSize;
        }
    }
}
