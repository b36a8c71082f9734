/*
 * Maps the carousel block. It is a list of items, each with an ad title, an image URL, an int link
 * type and the link target.
 */
package com.ixlerix.market.bean;

import java.util.List;

/**
 * Home block of type "banner_view": the carousel items.
 */
public class BannerViewBean extends Bean {
    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {
        private String adsTitle;
        private String adsImg;
        /**
         * 1 web page, 2 game, 3 and 5 movie, 6 column ("type,categoryId").
         */
        private int hrefType;
        /**
         * Link target as text. How it is read depends on hrefType, so the two must always be
         * changed together.
         */
        private String adsHref;

        public String getAdsTitle() {
            return adsTitle;
        }

        public String getAdsImg() {
            return adsImg;
        }

        public int getHrefType() {
            return hrefType;
        }

        public String getAdsHref() {
            return adsHref;
        }
    }
}
