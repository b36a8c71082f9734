/*
 * Callback receiving a whole OnlineBean; VideoFragment passes one to OnlineDetailAsyncTask and
 * forwards the bean to loadData.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.OnlineBean;

/**
 * 获取影片分类数据的回调
 */

public interface OnlineDetailCallBack {
    void setOnlineDetailCallBack(OnlineBean data);
}
