/*
 * Receives the M0 item list extracted from a GameRecBean, in one call.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.GameRecBean;

import java.util.List;

public interface OnGameRecResult {
    void setOnGameRecResult(List<GameRecBean.M0.Item> data);
}
