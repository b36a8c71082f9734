/*
 * Receives the M0 item list from a GameTypeBean, in one call.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.GameTypeBean;

import java.util.List;

public interface OnGameTypeResult {
    void setOnGameTypeResult(List<GameTypeBean.M0.Item> data);
}
