/*
 * Callback that delivers the search page's hot-search data as one GameVideoHotSearchBean.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.GameVideoHotSearchBean;

/**
 * 获取游戏的搜索页的热搜数据回调
 */

public interface OnGameVideoHotSearchCallBack {
    void setOnGameVideoHotSearchCallBack(GameVideoHotSearchBean data);
}
