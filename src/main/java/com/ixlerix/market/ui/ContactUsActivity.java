/*
 * Shows a static contact page: a back arrow closes the screen, the version label is filled from
 * the installed package's versionName, and resume and pause are reported to Umeng analytics.
 */
package com.ixlerix.market.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.umeng.analytics.MobclickAgent;

/**
 * @description 联系我们: the app's name and version and the official site (a link in the layout).
 * The code has no server call for this page.
 * @class ContactUsActivity
 */
public class ContactUsActivity extends AppCompatActivity {
    private ImageView image_back;
    private TextView tv_contact_us_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        image_back = (ImageView) findViewById(R.id.image_back);
        tv_contact_us_version = (TextView) findViewById(R.id.tv_contact_us_version);

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // If the lookup throws, the label keeps whatever text the layout gives it and only a stack
        // trace is printed.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tv_contact_us_version.setText("版本号：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Umeng session tracking is paired here and in onPause; any Throwable from it is
            // swallowed so an analytics failure does not end the screen.
            MobclickAgent.onResume(this);
        } catch (Throwable e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPause(this);
        } catch (Throwable e) {

        }
    }
}
