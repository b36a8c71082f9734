/*
 * Stand-in for the umeng social SDK's WeChat callback activity: WeChat sharing/sign-in is not
 * part of this build, so the activity only closes itself when started.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
