/*
 * Receives the M1 item list of a MainBean, delivered as one list.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.MainBean;

import java.util.List;

public interface OnMainHotGameResult {
    void setOnMainHotGameResult(List<MainBean.M1.Item> data);
}
