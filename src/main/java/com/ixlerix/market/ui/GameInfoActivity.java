/*
 * Shows one game's store detail page and drives its download, install and open actions from a
 * single status label. On each start it fetches the game record for the intent's appId. It then
 * fills the header, tags and banner, picks the action label from the installed package list and
 * the saved APK's size, and registers network and package receivers that keep the label current.
 * The text of mTvGamerecinfoRating is the state that the download button switches on, while the
 * app-wide AppContext.gameDownloadState map holds a number per download URL that this page writes
 * on loading, pausing, failing, finishing and package changes. Progress flows from the xUtils
 * download callback through an EventBus DownloadControl event back into onEventMainThread, which
 * filters by appId and redraws the progress view. The running download's HttpHandler is static, so
 * any instance of this page can cancel it.
 */
package com.ixlerix.market.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.asynctask.GameRecInfoAsyncTask;
import com.ixlerix.market.asynctask.UploadDownTimeTask;
import com.ixlerix.market.authority.Authority;
import com.ixlerix.market.bean.GameRecInfoBean;
import com.ixlerix.market.download.game_download_control.GameDownloadControl;
import com.ixlerix.market.eventbus.DownloadControl;
import com.ixlerix.market.interf.OnGameRecInfoCallBack;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.GameDownloadUtil;
import com.ixlerix.market.util.ImageLoaderUtil;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.views.AlphaScrollView;
import com.ixlerix.market.views.Banner;
import com.ixlerix.market.views.DownLoadView;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Expects the launching intent to carry an appId extra: the data request, the event filter and the
 * progress events all use it, and onEventMainThread calls equals on it, so a missing extra throws
 * a NullPointerException there.
 */
public class GameInfoActivity extends AppCompatActivity {
    private Banner banner;
    private RelativeLayout title_gamedetails_rl;
    /**
     * Action strings that the progress view's pause handler broadcasts when this page holds no
     * handler of its own; each is sent only if the launching intent carries the same string under
     * the matching extra key.
     */
    private static final String GAMERANK_ACTION = "GameRankDownloadCancel";
    private static final String GAMEREC_ACTION = "GameRecDownloadCancel";
    private static final String GAMESEARCH_ACTION = "GameSearchDownloadCancel";
    private List<String> bannerUrls;
    /**
     * Indexed by the random pick in initData and read again by the scroll listener; all four
     * entries name the same drawable, so every pick shows the same header.
     */
    private int[] backgroundArray={R.drawable.video_info_header,R.drawable.video_info_header,R.drawable.video_info_header,R.drawable.video_info_header};//定义标题栏背景色
    private ImageView mImgGamerecinfoShowimg;
    private TextView mTvGamerecinfoName;
    private Button mBtnGamerecfrgInstall;
    private Button mBtnGamerecfrgOpen;
    private TextView mTvGamerecinfoOperation;
    private TextView mTvGamerecinfoFilesize;
    private TextView mTvGamerecinfoDownsize;
    private TextView mTvGamerecinfoType;
    private TextView mTvGamerecinfoTypeTwo;
    private Button mBtnGamerecfrgDownload;
    private TextView mTvGamerecinfoRating;
    private DownLoadView mMyviewGamerecfrgProgress;
    private RelativeLayout backgroundGameItemRl;
    private AlphaScrollView alphaScrollView;
    private FrameLayout mFrameLayout;
    private TextView mTvGameConfiguration;
    private TextView mTvGamerecinfoDatailauther;
    private TextView mTvGamerecinfoIntroduce;
    private TextView tv_game_info_time,tv_gamerecinfo_leixing,tv_gamerecinfo_caozuo,tv_gamerecinfo_gonglue;
    private ImageView image_back;
    private Intent intent;
    /**
     * The loaded game record. It is null until the first data callback, and every click listener
     * and receiver built in initData reads it, so none of them may run before that callback.
     */
    private GameRecInfoBean.M0.Item item1;
    String describeText;//描述文字
    /**
     * Stroke and text colors for the operation label, one per known control method; an unknown
     * method picks one of these three from appId modulo 3.
     */
    int operation_hands = Color.parseColor("#4393ff");//操作方式-蓝
    int operation_headset = Color.parseColor("#ffe243");//操作方式-黄
    int operation_head = Color.parseColor("#a943ff");//操作方式-紫
    /**
     * strokeColor_n holds appId modulo 4 while tags are drawn and is then overwritten by the
     * random background index; strokeColor_n_2 starts from it and steps one further for the second
     * tag.
     */
    private int strokeColor_n,strokeColor_n_2,otherOperation;
    /**
     * Four tag colors, chosen by index 0 to 3 through strokeColor_n and strokeColor_n_2.
     */
    int strokeColor_0 = Color.parseColor("#44f4ff");
    int strokeColor_1 = Color.parseColor("#b9ff9d");
    int strokeColor_2 = Color.parseColor("#43ffc3");
    int strokeColor_3 = Color.parseColor("#f5fe01");
    int strokeWidth = 1;
    /**
     * Corner radius in pixels given to every label border built in initData, which rounds the ends
     * of the tag and operation labels.
     */
    private float strokeRadius = 200;
    /**
     * Full-scale value of the progress unit: onLoading maps bytes onto 0..360 and
     * onEventMainThread divides by 3.6 to get a percent, so both must change together.
     */
    private static final int DOWNLOADVOER = 360;
    private BroadcastReceiver installReceiver;
    private BroadcastReceiver connectionChangeReceiver;
    private  GameInfoBroadcast mGameInfoBroadcast; //定义Broadcast对象
    /**
     * pro is the percent shown in the label, derived from the 0..360 progress value.
     */
    private int currentProgress,pro;//当前下载进度
    private GameDownloadControl.DownloadStateControl downloadControl;
    /**
     * Static, so one handler is shared by every instance of this activity: a page opened again for
     * the same game can cancel the download an earlier page started, and the value outlives the
     * activity that set it.
     */
    private static HttpHandler mHttpHandler;
    private LinearLayout linearLayoutlOperation;
    private RelativeLayout before_load;
    /**
     * True once the operation label shows a control method; the tag loop reads it to decide
     * whether tag one fills the operation label or the type label.
     */
    private boolean visibilityTag = false;

    /**
     * Returns the shared static handler, which stays null until a download is started from a page
     * of this class.
     */
    public HttpHandler getHttpHandler() {
        return mHttpHandler;
    }

    /**
     * Because the field is static, the new handler replaces the one that every open instance would
     * cancel on pause.
     */
    public void setHttpHandler(HttpHandler httpHandler) {
        this.mHttpHandler = httpHandler;
        downloadControl.pauseDownload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there resolves against
        // it.
        setContentView(R.layout.content_game_info);
        Authority.verifyStoragePermissions(this);
        initView();
        // Registered after initView, so an event that arrives right away finds the progress views
        // already bound.
        EventBus.getDefault().register(this);
        // Only the back arrow is wired now; the download controls wait for the record in initData.
        setListener();
        immersiveStatusBar();//沉浸式状态栏

    }
    /**
     * Receives the DownloadControl events that onLoading posts. With the default thread mode,
     * EventBus calls it on the posting thread; the method name has no effect on that.
     */
    @Subscribe
    public void onEventMainThread(DownloadControl event) {
        //此处接收进度值完成后续操作
        intent =getIntent();
        // Only events whose app id matches this page's appId extra move the progress view, so
        // downloads of other games started elsewhere are ignored.
        if (getIntent().getStringExtra("appId").equals(event.getAppID())){
            int progress = event.getProgress();
            // progress runs 0..360, and dividing by 3.6 gives a percent truncated by the int cast:
            // 90 gives 25, 200 gives 55, and 360 gives 100.
            pro = (int) (progress/3.6);
            mTvGamerecinfoRating.setText(pro + "%");
            // The progress view receives the raw 0..360 value, not the percent.
            mMyviewGamerecfrgProgress.setDownloadView(Color.RED, 7, progress);
        }
        // A pause event for this game cancels the shared handler, swaps the progress view back for
        // the continue button and records 3 for the URL. That is the same number the pause click
        // and the network receiver write. With no handler, nothing changes. item1 must already be
        // loaded, since its URL is the map key.
        if("暂停".equals(event.getDownloadState()) && getIntent().getStringExtra("appId").equals(event.getAppID())){
            if(mHttpHandler != null){
                mHttpHandler.cancel();
                mTvGamerecinfoRating.setText("继续");
                mBtnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
                mBtnGamerecfrgDownload.setVisibility(View.VISIBLE);
                mMyviewGamerecfrgProgress.setVisibility(View.GONE);
                AppContext.gameDownloadState.put(item1.getDownloadUrl(),3);
            }
        }
    }
    /**
     * Wires only the back arrow, which simply closes the page; the download, pause and install
     * controls are wired in initData once the record exists.
     */
    private void setListener() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //沉浸式状态栏
    private void immersiveStatusBar() {
        //android 4.4以上版本透明状态栏
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // A translucent status bar lets the header image draw behind it, which is why the
            // title bar starts transparent and fades in as the page scrolls.
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Adds the same translucent flag again, this time without the version check.
        Window win = this.getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


    /**
     * Reloads the record on every start, not only on create. Returning to the page therefore
     * refreshes the label from the file on disk, the installed packages and the state map.
     */
    @Override
    public void onStart() {
        super.onStart();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking is paired across onResume and onPause; any Throwable from it is
        // swallowed, so analytics cannot stop the lifecycle.
        try {
            MobclickAgent.onResume(this);
        } catch (Throwable t) {

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the onResume call so the analytics session is closed whenever the page leaves
        // the foreground.
        try {
            MobclickAgent.onPause(this);
        } catch (Throwable t) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receivers are registered only after data loads, so the page may close with none
        // registered; unregisterReceivers checks for that case.
        unregisterReceivers();
    }

    private void unregisterReceivers() {
        // The two receivers are registered back to back in initData, so a non-null connection
        // receiver stands for both. Clearing the reference afterwards keeps a second call from
        // unregistering again, which would throw IllegalArgumentException.
        if (connectionChangeReceiver != null) {
            unregisterReceiver(connectionChangeReceiver);
            unregisterReceiver(installReceiver);
            connectionChangeReceiver = null;
        }
    }

    private void registerInstallListener() {
        // Package broadcasts carry a package: URI, and the data scheme is what lets the filter
        // match them. The receiver then compares the URI's scheme-specific part with the game's
        // package name.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);//移除
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);//取代
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        intentFilter.addDataScheme("package");
        registerReceiver(installReceiver, intentFilter);
    }

    private void registerNetReceiver() {
        // Connectivity changes are delivered to the receiver that initData builds; that field must
        // be set before this runs.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionChangeReceiver, filter);
    }

    //游戏推荐button名字
    private String getItemButtonName() {
        // Returns the buttonName extra, or null when the intent has none or no intent exists.
        String gameRecBtn = null;
        intent = getIntent();
        if (intent != null) {
            gameRecBtn = intent.getStringExtra("buttonName");
        }
        return gameRecBtn;
    }

    /**
     * Starts a GameRecInfoAsyncTask for this page's appId. Everything that needs the record, from
     * labels to receivers to click listeners, is built inside its callback. A null result
     * therefore leaves the loading cover up and nothing wired.
     */
    private void initData() {
        new GameRecInfoAsyncTask(GameInfoActivity.this, new OnGameRecInfoCallBack() {
            @Override
            public void setOnGameRecInfoCallBack(GameRecInfoBean gameRecInfoBean) {
                if (gameRecInfoBean != null) {
                    before_load.setVisibility(View.GONE);
                    item1 = gameRecInfoBean.getM0().getItem();

                    //已经安装的
                    if (GameDownloadUtil.checkApkExist(GameInfoActivity.this, item1.getApkName().toString().trim())) {
                        mTvGamerecinfoRating.setText("打开");

                        mBtnGamerecfrgDownload.setBackgroundResource(R.drawable.load_open_white);

                        mBtnGamerecfrgDownload.setVisibility(View.VISIBLE);
                        mMyviewGamerecfrgProgress.setVisibility(View.GONE);//进度隐藏
                    }


                    //下载多少 下载完成没有 安装
                    String Having_downloaded_file = GameDownloadUtil.getSaveFileStr(item1.getDownloadUrl());
                    File file1 = new File(Having_downloaded_file);
                    //当文件大小等于游戏文件大小 文件存在 又没有安装
                    if (file1.exists() && file1.length() == item1.getFileSize()&&!GameDownloadUtil.checkApkExist(GameInfoActivity.this, item1.getApkName().toString().trim())) {
                        mTvGamerecinfoRating.setText("安装");

                        mBtnGamerecfrgDownload.setBackgroundResource(R.drawable.load_installation_white);
                        mBtnGamerecfrgDownload.setVisibility(View.VISIBLE);
                        mMyviewGamerecfrgProgress.setVisibility(View.GONE);//进度隐藏
                    }

                    //没下载 下载字样
                    else if (!file1.exists() && !GameDownloadUtil.checkApkExist(GameInfoActivity.this, item1.getApkName().toString().trim())) {
                        mTvGamerecinfoRating.setText("下载");

                        mBtnGamerecfrgDownload.setBackgroundResource(R.drawable.load_loading_white);
                        mBtnGamerecfrgDownload.setVisibility(View.VISIBLE);
                        mMyviewGamerecfrgProgress.setVisibility(View.GONE);//进度隐藏
                    }

                    //没下载完成  下载不为零 没安装   继续字样
                    else if (file1.exists() && file1.length() > 0 && file1.length() < item1.getFileSize() && !GameDownloadUtil.checkApkExist(GameInfoActivity.this, item1.getApkName().toString().trim())) {
                        mTvGamerecinfoRating.setText("继续");

                        mBtnGamerecfrgDownload.setBackgroundResource(R.drawable.load_play_white);
                    }

                    // 下载中断网时暂停下载
                    else if (item1.getDownloadUrl() != null && AppContext.gameDownloadState.get(item1.getDownloadUrl()) != null && !NetUtils.isNetworkConnected(GameInfoActivity.this)) {
                        if (2 == AppContext.gameDownloadState.get(item1.getDownloadUrl())) {
                            AppContext.gameDownloadState.put(item1.getDownloadUrl(), 3);
                            mTvGamerecinfoRating.setText("继续");

                            mBtnGamerecfrgDownload.setBackgroundResource(R.drawable.load_play_white);

                            mBtnGamerecfrgDownload.setVisibility(View.VISIBLE);
                            mMyviewGamerecfrgProgress.setVisibility(View.GONE);//进度
                            Toast.makeText(GameInfoActivity.this, "当前无网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }


                    //给正在下载的wifi断开暂停下载设置进度的隐藏和显示
                    if (AppContext.gameDownloadState.get(item1.getDownloadUrl()) != null && AppContext.gameDownloadState.get(item1.getDownloadUrl()) == 2) {

                        mBtnGamerecfrgDownload.setVisibility(View.GONE);

                        mMyviewGamerecfrgProgress.setVisibility(View.VISIBLE);
                    }
                    // each start loads the page again: the pair that the last load registered goes first
                    unregisterReceivers();
                    //网络变化监听
                    connectionChangeReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            // Offline means neither mobile nor Wi-Fi is connected, and a null
                            // mobile NetworkInfo counts as down. Only a URL at 2 is moved to 3, so
                            // a download that was not running keeps its label.
                            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
                                if (item1.getDownloadUrl() != null && AppContext.gameDownloadState.get(item1.getDownloadUrl()) != null && 2 == AppContext.gameDownloadState.get(item1.getDownloadUrl())) {
                                    AppContext.gameDownloadState.put(item1.getDownloadUrl(), 3);
                                    mTvGamerecinfoRating.setText("继续");
                                    mBtnGamerecfrgDownload.setVisibility(View.VISIBLE);
                                    mMyviewGamerecfrgProgress.setVisibility(View.GONE);//进度是隐藏状体
                                    Toast.makeText(context, "当前无网络连接", Toast.LENGTH_SHORT).show();
                                }
                            } else if (mobNetInfo != null && mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                                Toast.makeText(context, "当前使用的是数据流量，请慎重下载", Toast.LENGTH_SHORT).show();

                            }

                        }
                    };
                    installReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // The broadcast URI's scheme-specific part is the bare package name.
                            // It is matched against the trimmed apkName, so broadcasts about other
                            // apps are ignored.
                            if (intent != null && item1.getApkName().toString().trim().equals(intent.getData().getSchemeSpecificPart())) {
                                String action = intent.getAction();
                                if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                                    // 5 is the number this page writes for an installed app, here
                                    // and in the install click.
                                    AppContext.gameDownloadState.put(item1.getDownloadUrl(), 5);
                                    mTvGamerecinfoRating.setText("打开");
                                    mBtnGamerecfrgDownload.setBackgroundResource(R.drawable.load_open_white);
                                }
                                if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                                    AppContext.gameDownloadState.put(item1.getDownloadUrl(), 5);
                                    mTvGamerecinfoRating.setText("打开");
                                    mBtnGamerecfrgDownload.setBackgroundResource(R.drawable.load_open_white);
                                }
                                // During an update Android sends removed, then added and replaced.
                                // The label passes through download and ends on open. Removal
                                // alone resets the URL to 0 and the label to download, leaving the
                                // button icon as it was.
                                if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                                    AppContext.gameDownloadState.put(item1.getDownloadUrl(), 0);
                                    mTvGamerecinfoRating.setText("下载");
                                }
                            }

                        }
                    };
                    // Registration follows the unregister above, so each start keeps exactly one
                    // pair of receivers.
                    registerNetReceiver();
                    registerInstallListener();
                    ImageLoaderUtil.setSquareImage(item1.getIconUrl(), mImgGamerecinfoShowimg);
                    mTvGamerecinfoDownsize.setText(item1.getDownSize() + "人下载");
                    mTvGamerecinfoType.setText(item1.getCategoryName());
                    mTvGamerecinfoName.setText(item1.getAppName());
                    // Two divisions by 1024 turn the byte count into megabytes, e.g. 157286400
                    // bytes shows as 150MB when the size is an integer type.
                    mTvGamerecinfoFilesize.setText(item1.getFileSize() / 1024 / 1024 + "MB");
                    mTvGamerecinfoDatailauther.setText(item1.getDevelopers());
                    mTvGamerecinfoIntroduce.setText(item1.getIntroduce());
                    mTvGameConfiguration.setText(item1.getMinVersion());//最低配置
                    // Concatenating with an empty string shows the update time as text whatever
                    // its type.
                    tv_game_info_time.setText(item1.getUpdateTime() + "");//更新时间
                    //攻略
                    tv_gamerecinfo_gonglue.setText(item1.getRaiders());
                    tv_gamerecinfo_leixing.setText(item1.getCategoryName());
                    tv_gamerecinfo_caozuo.setText(item1.getEquipment());

                    // The equipment text set above is kept only when no control method exists. In
                    // that case the whole operation row is hidden, so it is not seen either.
                    if (item1.getControlMethod()!=null&&!"".equals(item1.getControlMethod())){
                        tv_gamerecinfo_caozuo.setText(item1.getControlMethod());
                    }else{
                        linearLayoutlOperation.setVisibility(View.GONE);
                    }
                    GradientDrawable mTvGamerecfrgOperation_border = new GradientDrawable();//设置操作方式边框及颜色
                    mTvGamerecfrgOperation_border.setCornerRadius(strokeRadius);
                    // Known control methods get fixed colors. Any other text is colored by appId
                    // modulo 3, so the same game always gets the same color across loads.
                    String tvServiveReturn = item1.getControlMethod();
                    if (tvServiveReturn != null && !"".equals(tvServiveReturn)) {
                        switch (tvServiveReturn) {
                            case "双手柄":
                                mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_hands);
                                mTvGamerecinfoOperation.setText(tvServiveReturn);
                                mTvGamerecinfoOperation.setTextColor(operation_hands);
                                break;
                            case "耳机控":
                                mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_headset);
                                mTvGamerecinfoOperation.setText(tvServiveReturn);
                                mTvGamerecinfoOperation.setTextColor(operation_headset);
                                break;
                            case "头控":
                                mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_head);
                                mTvGamerecinfoOperation.setText(tvServiveReturn);
                                mTvGamerecinfoOperation.setTextColor(operation_head);
                                break;
                            default:
                                mTvGamerecinfoOperation.setText(tvServiveReturn);
                                // Example: appId "125" parses to 125.0, and 125 % 3 gives 2, the
                                // yellow headset color. A non-numeric appId makes Double.valueOf
                                // throw NumberFormatException.
                                otherOperation = (int) (Double.valueOf(item1.getAppId()) % 3);
                                switch (otherOperation) {
                                    case 0:
                                        mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_hands);
                                        mTvGamerecinfoOperation.setTextColor(operation_hands);
                                        break;
                                    case 1:
                                        mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_head);
                                        mTvGamerecinfoOperation.setTextColor(operation_head);
                                        break;
                                    case 2:
                                        mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_headset);
                                        mTvGamerecinfoOperation.setTextColor(operation_headset);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                        }
                        // One border drawable serves the operation label. If no control method
                        // exists, the else branch hides the label, and the tag loop may stroke the
                        // same drawable and show the label again with tag one.
                        mTvGamerecinfoOperation.setBackground(mTvGamerecfrgOperation_border);
                        mTvGamerecinfoOperation.setVisibility(View.VISIBLE);
                        visibilityTag = true;
                    } else {
                        mTvGamerecinfoOperation.setVisibility(View.GONE);
                        visibilityTag = false;
                    }
                    // Tags arrive as one comma-separated string, which must be non-null for split.
                    // Only the first two entries are shown; further ones fall to the default case
                    // and are skipped. An empty string yields a single empty tag.
                    String substring = item1.getTag();
                    String[] describeTextArray = substring.split(",");
                    for (int i = 0; i < describeTextArray.length; i++) {
                        describeText = describeTextArray[i];
                        //判断i的值是否为1,若为1显示第二个标签
                        switch (i) {
                            case 0:
                                GradientDrawable tvGamerecfrgType_border = new GradientDrawable();//设置标签一的边框色和圆角半径
                                tvGamerecfrgType_border.setCornerRadius(strokeRadius);
                                // Example: appId 7 gives 7 % 4 = 3, so tag one uses strokeColor_3;
                                // strokeColor_n_2 copies that index so tag two can step from the
                                // same start.
                                strokeColor_n = (int) (Double.valueOf(item1.getAppId()) % 4);
                                strokeColor_n_2 = strokeColor_n;
                                // With no control method, tag one is shown in the operation label
                                // using the operation border drawable; otherwise it goes to the
                                // first type label with its own border.
                                if (!visibilityTag) {
                                    //如果没有操作方式,将标签一赋值到操作方式
                                    switch (strokeColor_n) {
                                        case 0:
                                            mTvGamerecfrgOperation_border.setStroke(strokeWidth, strokeColor_0);
                                            mTvGamerecinfoOperation.setTextColor(strokeColor_0);
                                            break;
                                        case 1:
                                            mTvGamerecfrgOperation_border.setStroke(strokeWidth, strokeColor_1);
                                            mTvGamerecinfoOperation.setTextColor(strokeColor_1);
                                            break;
                                        case 2:
                                            mTvGamerecfrgOperation_border.setStroke(strokeWidth, strokeColor_2);
                                            mTvGamerecinfoOperation.setTextColor(strokeColor_2);
                                            break;
                                        case 3:
                                            mTvGamerecfrgOperation_border.setStroke(strokeWidth, strokeColor_3);
                                            mTvGamerecinfoOperation.setTextColor(strokeColor_3);
                                            break;
                                        default:
                                            break;
                                    }
                                    mTvGamerecinfoOperation.setBackground(mTvGamerecfrgOperation_border);
                                    mTvGamerecinfoOperation.setVisibility(View.VISIBLE);
                                    mTvGamerecinfoOperation.setText(describeText);
                                } else {
                                    //如果有操作方式,将标签一赋值到标签一
                                    switch (strokeColor_n) {
                                        case 0:
                                            tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_0);
                                            mTvGamerecinfoType.setTextColor(strokeColor_0);
                                            break;
                                        case 1:
                                            tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_1);
                                            mTvGamerecinfoType.setTextColor(strokeColor_1);
                                            break;
                                        case 2:
                                            tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_2);
                                            mTvGamerecinfoType.setTextColor(strokeColor_2);
                                            break;
                                        case 3:
                                            tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_3);
                                            mTvGamerecinfoType.setTextColor(strokeColor_3);
                                            break;
                                        default:
                                            break;
                                    }
                                    mTvGamerecinfoType.setBackground(tvGamerecfrgType_border);
                                    mTvGamerecinfoType.setText(describeText);
                                    mTvGamerecinfoType.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 1:
                                GradientDrawable tvGamerecfrgType_border_2 = new GradientDrawable();//设置标签二颜色
                                tvGamerecfrgType_border_2.setCornerRadius(strokeRadius);
                                // Tag two steps one past tag one's color and wraps after 3: for
                                // appId 7 the index goes from 3 to 0, for appId 5 from 1 to 2, so
                                // the two tags never share a color.
                                if (visibilityTag) {
                                    if (strokeColor_n_2 < 3) {
                                        strokeColor_n_2 = strokeColor_n_2 + 1 ;
                                        switch (strokeColor_n_2) {
                                            case 0:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_0);
                                                mTvGamerecinfoTypeTwo.setTextColor(strokeColor_0);
                                                break;
                                            case 1:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_1);
                                                mTvGamerecinfoTypeTwo.setTextColor(strokeColor_1);
                                                break;
                                            case 2:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_2);
                                                mTvGamerecinfoTypeTwo.setTextColor(strokeColor_2);
                                                break;
                                            case 3:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_3);
                                                mTvGamerecinfoTypeTwo.setTextColor(strokeColor_3);
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        strokeColor_n_2 = 0 ;
                                        // After the wrap the index is always 0, so only the first
                                        // case can match here.
                                        switch (strokeColor_n_2) {
                                            case 0:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_0);
                                                mTvGamerecinfoTypeTwo.setTextColor(strokeColor_0);
                                                break;
                                            case 1:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_1);
                                                mTvGamerecinfoTypeTwo.setTextColor(strokeColor_1);
                                                break;
                                            case 2:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_2);
                                                mTvGamerecinfoTypeTwo.setTextColor(strokeColor_2);
                                                break;
                                            case 3:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_3);
                                                mTvGamerecinfoTypeTwo.setTextColor(strokeColor_3);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    mTvGamerecinfoTypeTwo.setBackground(tvGamerecfrgType_border_2);
                                    mTvGamerecinfoTypeTwo.setText(describeText);
                                    mTvGamerecinfoTypeTwo.setVisibility(View.VISIBLE);
                                } else {
                                    if (strokeColor_n_2 < 3) {
                                        strokeColor_n_2 = strokeColor_n_2 + 1 ;
                                        switch (strokeColor_n_2) {
                                            case 0:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_0);
                                                mTvGamerecinfoType.setTextColor(strokeColor_0);
                                                break;
                                            case 1:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_1);
                                                mTvGamerecinfoType.setTextColor(strokeColor_1);
                                                break;
                                            case 2:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_2);
                                                mTvGamerecinfoType.setTextColor(strokeColor_2);
                                                break;
                                            case 3:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_3);
                                                mTvGamerecinfoType.setTextColor(strokeColor_3);
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        strokeColor_n_2 = 0 ;
                                        switch (strokeColor_n_2) {
                                            case 0:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_0);
                                                mTvGamerecinfoType.setTextColor(strokeColor_0);
                                                break;
                                            case 1:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_1);
                                                mTvGamerecinfoType.setTextColor(strokeColor_1);
                                                break;
                                            case 2:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_2);
                                                mTvGamerecinfoType.setTextColor(strokeColor_2);
                                                break;
                                            case 3:
                                                tvGamerecfrgType_border_2.setStroke(strokeWidth, strokeColor_3);
                                                mTvGamerecinfoType.setTextColor(strokeColor_3);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    mTvGamerecinfoType.setBackground(tvGamerecfrgType_border_2);
                                    mTvGamerecinfoType.setText(describeText);
                                    mTvGamerecinfoType.setVisibility(View.VISIBLE);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // strokeColor_n is reused here as a 0..3 background index; the tag colors are
                    // already applied, so overwriting it changes nothing above.
                    Random random = new Random(); //随机数
                    strokeColor_n = random.nextInt(4);//背景模式随机数
                    switch (strokeColor_n) {
                        case 0:
                            backgroundGameItemRl.setBackgroundResource(backgroundArray[0]);
                            title_gamedetails_rl.setBackgroundResource(backgroundArray[0]);
                            // setBackgroundColor replaces the drawable just set with a fully
                            // transparent color, so the title bar starts invisible over the
                            // header; the scroll listener puts the drawable back once scrolled far
                            // enough.
                            title_gamedetails_rl.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            break;
                        case 1:
                            backgroundGameItemRl.setBackgroundResource(backgroundArray[1]);
                            title_gamedetails_rl.setBackgroundResource(backgroundArray[1]);
                            title_gamedetails_rl.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            break;
                        case 2:
                            backgroundGameItemRl.setBackgroundResource(backgroundArray[2]);
                            title_gamedetails_rl.setBackgroundResource(backgroundArray[2]);
                            title_gamedetails_rl.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            break;
                        case 3:
                            backgroundGameItemRl.setBackgroundResource(backgroundArray[3]);
                            title_gamedetails_rl.setBackgroundResource(backgroundArray[3]);
                            title_gamedetails_rl.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            break;
                        default:
                            break;
                    }

                    // The index is copied into a final local so the anonymous listener keeps this
                    // pick even if the field changes on a later load.
                    final int finalStrokeColor_n = strokeColor_n;
                    alphaScrollView.setOnScrollListener(new AlphaScrollView.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged(int l, int t, int oldl, int oldt) {
                            // Alpha rises linearly with scroll until the title bar's height plus
                            // 75 pixels: a 150-pixel bar reaches 0.4 at t = 90 and full opacity at
                            // 225, where the header drawable is restored.
                            if (t < title_gamedetails_rl.getHeight() + 75) {
                                title_gamedetails_rl.setAlpha((float) t / (title_gamedetails_rl.getHeight() + 75));
                            } else {
                                title_gamedetails_rl.setAlpha(1);
                                title_gamedetails_rl.setBackgroundResource(backgroundArray[finalStrokeColor_n]);
                            }
                        }
                    });


                    // One banner URL per M1 item, in order; an empty list gives an empty banner,
                    // and a null item list would throw on size().
                    List<GameRecInfoBean.M1.Item> bannerItems = gameRecInfoBean.getM1().getItem();
                    bannerUrls = new ArrayList<>();
                    for (int i = 0; i < bannerItems.size(); i++) {
                        bannerUrls.add(bannerItems.get(i).getImgUrl());
                    }

                    banner.setBannerStyle(1);
                    //指示器位置
                    banner.setIndicatorGravity(6);

                    //3.设置Images
                    banner.setImages(bannerUrls, new Banner.OnLoadImageListener() {
                        @Override
                        public void OnLoadImage(ImageView view, Object url) {
                            // Glide bound to the application context ties each image request to
                            // the app rather than to this activity's lifecycle.
                            Glide.with(getApplicationContext())
                                    .load(url)
                                    .into(view);
                        }
                    });
                    //游戏进度条的暂停
                    mMyviewGamerecfrgProgress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Pausing prefers the shared handler. Without one, it broadcasts the
                            // cancel action named by whichever extra the intent carries, checked
                            // in the order rec, rank, search, and at most one is sent.
                            if (mHttpHandler != null) {
                                mHttpHandler.cancel();
                                mTvGamerecinfoRating.setText("继续");
                                mBtnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
                                mBtnGamerecfrgDownload.setVisibility(View.VISIBLE);
                                mMyviewGamerecfrgProgress.setVisibility(View.GONE);

                            } else if (GAMEREC_ACTION.equals(getIntent().getStringExtra("gamerecBroadcast"))) {
                                Intent mIntent = new Intent(GAMEREC_ACTION);
                                sendBroadcast(mIntent);
                                mTvGamerecinfoRating.setText("继续");
                                mBtnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
                                mBtnGamerecfrgDownload.setVisibility(View.VISIBLE);
                                mMyviewGamerecfrgProgress.setVisibility(View.GONE);
                            } else if (GAMERANK_ACTION.equals(getIntent().getStringExtra("gamerankBroadcast"))) {
                                Intent mIntent = new Intent(GAMERANK_ACTION);
                                sendBroadcast(mIntent);
                                mTvGamerecinfoRating.setText("继续");
                                mBtnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
                                mBtnGamerecfrgDownload.setVisibility(View.VISIBLE);
                                mMyviewGamerecfrgProgress.setVisibility(View.GONE);
                            } else if (GAMESEARCH_ACTION.equals(getIntent().getStringExtra("gamesearchBroadcast"))) {
                                Intent mIntent = new Intent(GAMESEARCH_ACTION);
                                sendBroadcast(mIntent);
                                mTvGamerecinfoRating.setText("继续");
                                mBtnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
                                mBtnGamerecfrgDownload.setVisibility(View.VISIBLE);
                                mMyviewGamerecfrgProgress.setVisibility(View.GONE);
                            }
                            // The URL is marked 3 on every tap, even when no branch above matched
                            // and nothing was cancelled.
                            AppContext.gameDownloadState.put(item1.getDownloadUrl(), 3);
                        }
                    });
                    mBtnGamerecfrgDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dispatches on the visible label text, which doubles as the page
                            // state. Every place that sets the download, continue, install or open
                            // text changes what a click does, and any other text makes a click do
                            // nothing.
                            switch (mTvGamerecinfoRating.getText().toString()) {
                                case "下载":
                                case "继续":
                                    // Download and continue share one path; with no network only a
                                    // toast is shown and the label stays as it was.
                                    if (NetUtils.isNetworkConnected(getApplicationContext())) {
                                        /**
                                         * 实时统计开始 点下载进行调用时
                                         */
                                        UploadDownTimeTask task = new UploadDownTimeTask(GameInfoActivity.this);
                                        task.execute("http://store.example/api/v1/app/down/" + item1.getAppId());

                                        if (mBtnGamerecfrgDownload.toString().equals(item1.getDownloadUrl())) {
                                            AppContext.gameDownloadState.put(item1.getDownloadUrl(), 2);
                                        }
                                        mBtnGamerecfrgDownload.setVisibility(View.GONE);
                                        mMyviewGamerecfrgProgress.setVisibility(View.VISIBLE);//进度
                                        // The new handler replaces the static one, so pausing and
                                        // the cancel broadcast act on the latest download; the
                                        // target path is the same one initData checks for a saved
                                        // file.
                                        mHttpHandler = AppContext.getDownloadMag(GameInfoActivity.this).download(item1.getDownloadUrl(), 1, GameDownloadUtil.getSaveFileStr(item1.getDownloadUrl()), true, false, new RequestCallBack<File>() {

                                            @Override
                                            public void onSuccess(ResponseInfo<File> responseInfo) {

                                            }

                                            @Override
                                            public void onFailure(HttpException e, String s) {
                                                // A failure returns the page to the continue label
                                                // and marks the URL 3, so the next click starts the
                                                // download again.
                                                Toast.makeText(GameInfoActivity.this, s, Toast.LENGTH_SHORT).show();
                                                AppContext.gameDownloadState.put(item1.getDownloadUrl(), 3);
                                                mTvGamerecinfoRating.setText("继续");
                                                mBtnGamerecfrgDownload.setVisibility(View.VISIBLE);
                                                mMyviewGamerecfrgProgress.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onLoading(long total, long current, boolean isUploading) {
                                                AppContext.gameDownloadState.put(item1.getDownloadUrl(), 2);
                                                // Scales bytes onto 0..360 in long arithmetic, so
                                                // large files do not overflow: 50 MB of 200 MB gives
                                                // 90, and a zero total gives 0. Integer division
                                                // means 360 is reached only once current equals
                                                // total.
                                                int Progress = total > 0 ? (int) (current*DOWNLOADVOER/ total) : 0;
                                                // The latest progress is also kept in
                                                // AppContext.progressMap under the download URL.
                                                AppContext.progressMap.put(item1.getDownloadUrl(), Progress);
                                                // Every registered page receives this event in
                                                // onEventMainThread, which filters by appId, so this
                                                // page's progress view also updates through this
                                                // path.
                                                EventBus.getDefault().post(new DownloadControl(Progress, item1.getAppId()));
                                                // On completion the label becomes install, the URL
                                                // is marked 4, installation starts at once, and the
                                                // record is saved to the download history.
                                                if (Progress == DOWNLOADVOER) {
                                                    mTvGamerecinfoRating.setText("安装");
                                                    AppContext.gameDownloadState.put(item1.getDownloadUrl(), 4);
                                                    mBtnGamerecfrgDownload.setVisibility(View.VISIBLE);
                                                    mMyviewGamerecfrgProgress.setVisibility(View.GONE);//进度
                                                    GameDownloadUtil.installApk(GameInfoActivity.this, GameDownloadUtil.getSaveFileStr(item1.getDownloadUrl()));//自动安装
                                                    saveDownloadInfo(item1);
                                                }
                                            }
                                        });
                                        break;
                                    } else {
                                        Toast.makeText(GameInfoActivity.this, "无网络连接", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                case "安装":
                                    // Marks 5 right after starting installation, before any
                                    // package broadcast confirms it; the install receiver writes 5
                                    // again when the package is added.
                                    GameDownloadUtil.installApk(GameInfoActivity.this, GameDownloadUtil.getSaveFileStr(item1.getDownloadUrl()));
                                    AppContext.gameDownloadState.put(item1.getDownloadUrl(), 5);
                                    saveDownloadInfo(item1);
                                    break;
                                case "打开":
                                    // Opens the installed app by its package name.
                                    GameDownloadUtil.openThirdApp(GameInfoActivity.this, item1.getApkName().toString());
                                    break;
                            }
                        }
                    });
                }
            }
        }).execute("http://store.example/api/v1/app/" + getIntent().getStringExtra("appId"));
    }


    private void saveDownloadInfo(GameRecInfoBean.M0.Item item) {
        // Writes the install history first, then the download row with the game's metadata.
        DBUtil.saveInstallGameHis(item.getAppId(), true);
        //保存下载信息
        if (item != null) {
            DBUtil.saveDownloadGame(item.getAppId(), item.getApkName(), item.getAppName(), item.getIconUrl(),
                    item.getCategoryName(), item.getDownSize(), item.getFileSize(), item.getRating(), item.getDownloadUrl(), item.getOutline());
        }
    }

    private void initView() {
        linearLayoutlOperation=(LinearLayout)findViewById(R.id.ll_operation);
        before_load=(RelativeLayout)findViewById(R.id.before_load);
        backgroundGameItemRl = (RelativeLayout) findViewById(R.id.background_game_item_rl);
        mImgGamerecinfoShowimg = (ImageView) findViewById(R.id.img_gamerecinfo_showimg);
        mTvGamerecinfoName = (TextView) findViewById(R.id.tv_gamerecinfo_name);
        mTvGamerecinfoOperation = (TextView) findViewById(R.id.tv_gamerecinfo_operation);
        mTvGamerecinfoFilesize = (TextView) findViewById(R.id.tv_gamerecinfo_filesize);
        mTvGamerecinfoDownsize = (TextView) findViewById(R.id.tv_gamerecinfo_downsize);
        mTvGamerecinfoType = (TextView) findViewById(R.id.tv_gamerecinfo_type);
        mTvGamerecinfoTypeTwo = (TextView) findViewById(R.id.tv_gamerecinfo_type_two);
        mBtnGamerecfrgDownload = (Button) findViewById(R.id.btn_gamerecfrg_download);
        mTvGamerecinfoRating = (TextView) findViewById(R.id.tv_gamerecinfo_rating);
        mMyviewGamerecfrgProgress = (DownLoadView) findViewById(R.id.myview_gamerecfrg_progress);
        mBtnGamerecfrgInstall = (Button) findViewById(R.id.btn_gamerecfrg_install);
        mBtnGamerecfrgOpen = (Button) findViewById(R.id.btn_gamerecfrg_open);
        title_gamedetails_rl = (RelativeLayout) findViewById(R.id.title_gamedetails_rl);
        alphaScrollView = (AlphaScrollView) findViewById(R.id.alphaScrollView);
        mFrameLayout = (FrameLayout) findViewById(R.id.frameLayout2);
        mTvGameConfiguration = (TextView) findViewById(R.id.tv_game_configuration);
        mTvGamerecinfoDatailauther = (TextView) findViewById(R.id.tv_gamerecinfo_datailauther);
        mTvGamerecinfoIntroduce = (TextView) findViewById(R.id.tv_gamerecinfo_introduce);
        tv_game_info_time = (TextView) findViewById(R.id.tv_game_info_time);
        banner = (Banner) findViewById(R.id.banner_game_info);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_gamerecinfo_gonglue = (TextView) findViewById(R.id.tv_gamerecinfo_gonglue);
        tv_gamerecinfo_leixing = (TextView) findViewById(R.id.tv_gamerecinfo_leixing);
        tv_gamerecinfo_caozuo = (TextView) findViewById(R.id.tv_gamerecinfo_caozuo);



        // An isDownloaded extra of 1 shows a gray in-progress text on the button; the extra
        // defaults to 0, and initData may later replace the background once data arrives.
        if (getIntent().getIntExtra("isDownloaded", 0) == 1) {
            mBtnGamerecfrgDownload.setText("下载中……");
            mBtnGamerecfrgDownload.setBackgroundColor(Color.GRAY);
            mBtnGamerecfrgDownload.setEnabled(true);
        }
    }

    /**
     * 定义一个广播取消下载
     */
    class GameInfoBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Cancels the shared handler on the GameInfoDownloadCancel action, skipping one
            // already cancelled; any other action it is given shows a failure toast.
            if ("GameInfoDownloadCancel".equals(intent.getAction())) {
                if (mHttpHandler != null && !mHttpHandler.isCancelled()) {
                    mHttpHandler.cancel();
                }
            } else {
                Toast.makeText(context, "游戏详情下载取消失败！", Toast.LENGTH_SHORT).show();

            }

        }

    }
}
