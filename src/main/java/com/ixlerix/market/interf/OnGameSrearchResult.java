/*
 * Receives just the M0 items of a GameSearchBean, as one list.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.GameSearchBean;

import java.util.List;

public interface OnGameSrearchResult {
    void setOnGameSearchResult(List<GameSearchBean.M0.Item> data);
}
