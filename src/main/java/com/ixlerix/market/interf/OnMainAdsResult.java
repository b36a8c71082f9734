/*
 * Receives the M0 item list taken from a MainBean, as one list.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.MainBean;

import java.util.List;

public interface OnMainAdsResult {
    void setOnMainAdsResult(List<MainBean.M0.Item> data);
}
