package com.alipay.sdk.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Stand-in for the Alipay SDK's loading dialog (obfuscated name as in the SDK): b shows it, a
 * tells whether it shows, c dismisses it.
 */
public class a {
    private final ProgressDialog dialog;

    public a(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在加载");
    }

    public void b() {
        dialog.show();
    }

    public boolean a() {
        return dialog.isShowing();
    }

    public void c() {
        dialog.dismiss();
    }
}
