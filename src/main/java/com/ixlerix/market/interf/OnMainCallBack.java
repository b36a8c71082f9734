/*
 * Callback that hands the home page's whole MainBean to its implementer in one call.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.MainBean;

/**
 * 主页数据回调
 */

public interface OnMainCallBack{

    void setOnMainCallBack(MainBean data);
}
