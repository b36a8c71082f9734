/*
 * Stand-in for the old WeChat SDK's BaseReq: the base of requests given to IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
