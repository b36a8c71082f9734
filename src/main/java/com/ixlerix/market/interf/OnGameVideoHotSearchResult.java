/*
 * Receives only the M0 item list from a GameVideoHotSearchBean, delivered in one call.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.GameVideoHotSearchBean;

import java.util.List;

public interface OnGameVideoHotSearchResult {
    void setOnGameVideoHotSearchResult(List<GameVideoHotSearchBean.M0.Item> data);
}
