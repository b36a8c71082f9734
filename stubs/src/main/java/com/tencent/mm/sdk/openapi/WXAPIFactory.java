/*
 * Stand-in for the old WeChat SDK's WXAPIFactory: hands out an IWXAPI that answers as when the
 * WeChat app is not installed: registerApp and sendReq return false, so a payment request is
 * never sent and stays unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
