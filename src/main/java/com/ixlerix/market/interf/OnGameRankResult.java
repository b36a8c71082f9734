/*
 * Receives only the M0 item list taken from a GameRankBean.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.GameRankBean;

import java.util.List;

public interface OnGameRankResult {
    void setOnGameRankResult(List<GameRankBean.M0.Item> data);
}
