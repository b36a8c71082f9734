/*
 * Splash screen that asks in the background for the startup image at ConfigUrl.startImageUrl and,
 * at the same time, schedules redirectTo two seconds later. The image shows only if it arrives
 * before the redirect finishes the activity. The redirect reads the guide flag from the database
 * to choose the guide or the main screen.
 */
package com.ixlerix.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixlerix.market.asynctask.AppStartImageAsyncTask;
import com.ixlerix.market.bean.AppStartImageBean;
import com.ixlerix.market.bean.IsShowStartGuide;
import com.ixlerix.market.config.ConfigUrl;
import com.ixlerix.market.interf.OnAppStartImageCallBack;
import com.ixlerix.market.ui.GuideActivity;
import com.ixlerix.market.ui.MainActivity;
import com.ixlerix.market.util.DBUtil;

/**
 * 启动页：显示服务器下发的启动图片，延时后首次启动进入引导页，以后进入主页面.
 */
public class AppStart extends AppCompatActivity {

    /**
     * Milliseconds until redirectTo runs, whether the image has loaded or not.
     */
    private static final long START_DELAY = 2000;

    private ImageView img_app_start;
    private Handler handler = new Handler();
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            redirectTo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start);
        img_app_start = (ImageView) findViewById(R.id.img_app_start);

        //获取启动页面图片
        new AppStartImageAsyncTask(new OnAppStartImageCallBack() {
            @Override
            public void setOnAppStartImageCallBack(AppStartImageBean data) {
                String adsImg = data.getAdsImg();
                // The callback can come after redirectTo has finished the activity, so no Glide
                // load is started for a screen that is going away; a null or empty URL keeps the
                // layout's own image.
                if (!isFinishing() && adsImg != null && adsImg.length() > 0) {
                    Glide.with(AppStart.this).load(adsImg).into(img_app_start);
                }
            }
        }, getApplicationContext()).execute(ConfigUrl.startImageUrl);

        handler.postDelayed(startRunnable, START_DELAY);
    }

    /**
     * 首次启动（数据库中没有记录，或记录为显示）进入引导页并记下不再显示，否则进入主页面.
     */
    private void redirectTo() {
        IsShowStartGuide isShowStartGuide = DBUtil.getIsShowGuide();
        Intent intent;
        // Only a stored false skips the guide: no row, or a null or true flag, shows it. The flag
        // is saved before the guide starts, so the guide appears once.
        if (isShowStartGuide == null || !Boolean.FALSE.equals(isShowStartGuide.getIsShowGuide())) {
            DBUtil.saveIsShowGuide(false);
            intent = new Intent(this, GuideActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash with the back key must not open the next screen afterwards.
        handler.removeCallbacks(startRunnable);
        super.onDestroy();
    }
}
