/*
 * Stand-in for the old WeChat SDK's IWXAPI (see WXAPIFactory): no WeChat app is present, so
 * nothing is registered or sent and no payment is ever made; handleIntent reads an answer that
 * an intent carries back from WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
