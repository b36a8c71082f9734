/*
 * Serializable holder, through Bean, for a start-page entry's title, image, link and int link
 * type, read and written through plain getters and setters.
 */
package com.ixlerix.market.bean;

public class AppStartImageBean extends Bean {
    private String adsTitle;                  // 启动页面title
    private String adsImg;                    // 启动页面图片
    private String adsHref;
    /**
     * Primitive int, so it reads 0 until set, while the three String fields start as null.
     */
    private int hrefType;

    public String getAdsTitle() {
        return adsTitle;
    }

    public void setAdsTitle(String adsTitle) {
        this.adsTitle = adsTitle;
    }

    public String getAdsImg() {
        return adsImg;
    }

    public void setAdsImg(String adsImg) {
        this.adsImg = adsImg;
    }

    public String getAdsHref() {
        return adsHref;
    }

    public void setAdsHref(String adsHref) {
        this.adsHref = adsHref;
    }

    public int getHrefType() {
        return hrefType;
    }

    public void setHrefType(int hrefType) {
        this.hrefType = hrefType;
    }
}
