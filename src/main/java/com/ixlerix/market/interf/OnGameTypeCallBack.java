/*
 * Callback that delivers the game category page's GameTypeBean in one call.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.GameTypeBean;

/**
 * 获取游戏分类页的数据回调
 */

public interface OnGameTypeCallBack {
    void setOnGameTypeCallBack(GameTypeBean data);
}
