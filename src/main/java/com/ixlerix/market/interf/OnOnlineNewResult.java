/*
 * Receives the M1 items of an OnlineBean; VideoFragment implements it to fill its new grid.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.OnlineBean;

import java.util.List;

public interface OnOnlineNewResult {
    void setOnlineNewResult(List<OnlineBean.M1.Item> data);
}
