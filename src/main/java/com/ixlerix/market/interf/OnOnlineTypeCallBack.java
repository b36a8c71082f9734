/*
 * Callback that delivers one category's film data as a single OnlineTypeBean.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.OnlineTypeBean;

/**
 * 根据分类记载影片回调
 */

public interface OnOnlineTypeCallBack {
    void setOnOnlineTypeCallBack(OnlineTypeBean data);
}
