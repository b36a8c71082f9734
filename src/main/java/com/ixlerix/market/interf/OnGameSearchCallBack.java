/*
 * Callback that hands a complete GameSearchBean from a game search to its implementer.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.GameSearchBean;

/**
 * 游戏搜索回调方法
 */

public interface OnGameSearchCallBack {
    void setOnGameSearchCallBack(GameSearchBean data);
}
