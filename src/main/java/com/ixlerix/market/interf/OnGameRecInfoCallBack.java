/*
 * Callback that delivers one GameRecInfoBean with detail-page data to its implementer.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.GameRecInfoBean;

/**
 * 获取详情数据回调
 */

public interface OnGameRecInfoCallBack {
    void setOnGameRecInfoCallBack(GameRecInfoBean data);
}
