/*
 * Shows the web page named by the "url" extra in an embedded WebView. Links keep loading in the
 * same view, and the title bar follows the page title. The back image closes the screen at once,
 * while the system back key first walks the page history. Lifecycle calls are passed on to the
 * WebView and to the analytics agent.
 */
package com.ixlerix.market.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.umeng.analytics.MobclickAgent;

/**
 * @description 网页详情页：显示 extra "url" 指向的网页（广告、协议、在线播放地址）.
 * @class AdsdetailsActivity
 */
public class AdsdetailsActivity extends AppCompatActivity {

    private ImageView image_back;
    private TextView tv_ads_title;
    private WebView webview_ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adsdetails);

        initView();
        String url = getIntent().getStringExtra("url");
        // Without the extra nothing is loaded and the WebView stays blank.
        if (url != null) {
            webview_ads.loadUrl(url);
        }
    }

    /**
     * 控件初始化.
     */
    private void initView() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_ads_title = (TextView) findViewById(R.id.tv_ads_title);
        webview_ads = (WebView) findViewById(R.id.webview_ads);

        WebSettings settings = webview_ads.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lays the page out at its own viewport width and zooms out so that it fits the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //链接在本页面内打开
        webview_ads.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading here and returning true keeps navigation inside this WebView instead of
                // handing the link to another app, which also builds the history that
                // onBackPressed walks.
                view.loadUrl(url);
                return true;
            }
        });
        //标题栏显示网页标题
        webview_ads.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tv_ads_title.setText(title);
            }
        });

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsdetailsActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webview_ads.canGoBack()) {
            webview_ads.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview_ads.onResume();
        // Analytics errors are swallowed so they cannot break the lifecycle callback.
        try {
            MobclickAgent.onResume(this);
        } catch (Throwable t) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview_ads.onPause();
        try {
            MobclickAgent.onPause(this);
        } catch (Throwable t) {
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity is still being torn
        // down.
        webview_ads.destroy();
        super.onDestroy();
    }
}
