/*
 * Callback for a BDLocation lookup: one method for success, one for failure with an error code.
 */
package com.ixlerix.market.global.lbs;

import com.baidu.location.BDLocation;

/**
 * 自定义回调接口
 *
 */
public interface ILocationCallBack {
    void onLocationSucceed(BDLocation location);

    void onLocationFailure(BDLocation location, String errorCode);
}
