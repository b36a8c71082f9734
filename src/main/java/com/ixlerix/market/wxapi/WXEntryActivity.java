/*
 * Exposes the inherited callback activity under this package and class name without adding
 * behavior.
 */
package com.ixlerix.market.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
