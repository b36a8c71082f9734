/*
 * Receives the M3 item list of a MainBean in one call.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.MainBean;

import java.util.List;

public interface OnMainOnlinefilmResult {
    void setOnMainOnlinefilmResult(List<MainBean.M3.Item> data);
}
