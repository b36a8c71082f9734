/*
 * Callback that hands one OnlineInfoBean with film detail data to its implementer.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.OnlineInfoBean;

/**
 * 影片详情页
 */

public interface OnlineInfoCallBack {
    void setOnlineInfoCallBack(OnlineInfoBean data);
}
