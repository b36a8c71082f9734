/*
 * Receives the M2 items of an OnlineBean; VideoFragment implements it to fill its hot grid.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.OnlineBean;

import java.util.List;

public interface OnOnlineHotResult {
    void setOnOnlineHotResult(List<OnlineBean.M2.Item> data);
}
