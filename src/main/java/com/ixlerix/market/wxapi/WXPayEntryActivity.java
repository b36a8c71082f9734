package com.ixlerix.market.wxapi;

import com.ixlerix.market.view.alipay.AliPayEntryActivity;

/**
 * Where a WeChat payment returns to (WeChat calls this fixed class of the wxapi package): as
 * AliPayEntryActivity; its acticities is the same list.
 */
public class WXPayEntryActivity extends AliPayEntryActivity {
}
