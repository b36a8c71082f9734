/*
 * Receives the M2 item list of a MainBean in one call.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.MainBean;

import java.util.List;

public interface OnMainVideoResult {
    void setOnMainVideoResult(List<MainBean.M2.Item> data);
}
