/*
 * Callback that passes a LocalVideoBean with local video data to its implementer.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.LocalVideoBean;

/**
 * 获取本地视频的回调
 */

public interface OnLocalVideoCallBack {
    public void setOnLocalVideoCallBack(LocalVideoBean data);
}
