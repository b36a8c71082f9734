/*
 * Callback that hands the whole ranking-page GameRankBean to its implementer.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.GameRankBean;

/**
 * 获取排行榜页面的数据回调方法
 */

public interface OnGameRankCallBack {
    void setOnGameRankCallBack(GameRankBean data);
}
