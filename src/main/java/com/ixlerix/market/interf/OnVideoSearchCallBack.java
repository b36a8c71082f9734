/*
 * Callback that delivers a whole VideoSearchBean from a video search in one call.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.VideoSearchBean;

/**
 * 视频搜索回调
 */

public interface OnVideoSearchCallBack {
    void setOnVideoSearchCallBack(VideoSearchBean data);
}
