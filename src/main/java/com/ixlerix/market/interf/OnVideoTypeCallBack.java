/*
 * Callback that delivers film type data as one VideoTypeBean to its implementer.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.VideoTypeBean;

/**
 * 获取影片类型的回调
 */

public interface OnVideoTypeCallBack {
    void setOnVideoTypeCallBack(VideoTypeBean data);
}
