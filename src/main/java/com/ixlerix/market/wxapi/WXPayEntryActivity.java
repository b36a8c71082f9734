package com.ixlerix.market.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat returns the result of a payment to this class (keep the name and the wxapi package).
 * The result goes out as the broadcast "com.ixlerix.market.payback" with the String extra
 * "errCode" ("0" paid, "-1" failed), which MyMoneyActivity shows.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The open pay result screens, closed by the pay screens once they are done.
     */
    public static List<Activity> acticities = new ArrayList<Activity>();

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        acticities.add(this);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent("com.ixlerix.market.payback");
        intent.putExtra("errCode", String.valueOf(resp.errCode));
        sendBroadcast(intent);
        finish();
    }
}
