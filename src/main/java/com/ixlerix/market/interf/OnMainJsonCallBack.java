/*
 * Callback that delivers JSON data already converted into a map from String keys to Object values.
 */
package com.ixlerix.market.interf;

import java.util.Map;

/**
 * 得到json数据的回调
 */

public interface OnMainJsonCallBack {
    void setOnMainJsonCallBack(Map<String, Object> data);

}
