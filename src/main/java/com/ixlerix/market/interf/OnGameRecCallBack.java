/*
 * Callback that hands the recommendation page's full GameRecBean to its implementer.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.GameRecBean;

/**
 * 实现推荐页面数据的回调
 */

public interface OnGameRecCallBack {
    void setOnGameRecCallBack(GameRecBean data);
}
