/*
 * Receives the M0 item list from a VideoSearchBean, as one list.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.VideoSearchBean;

import java.util.List;

public interface OnSearchVideoResult {
    void setOnSearchVideoResult(List<VideoSearchBean.M0.Item> data);
}
