/*
 * Shows the market's main screen: a ViewPager with three fragments (home, video, game), kept in
 * step with three radio buttons and the action-bar icons, and it also runs some start-up work. On
 * creation it binds the views. It then starts a version check that may show a forced or optional
 * upgrade dialog, and fetches the player background image URLs, downloading the images when the
 * stored time code differs or the files are missing. The activity is itself the dialog click
 * listener, so the upgrade dialog's update button opens a progress dialog and starts the download
 * task. A broadcast receiver, registered between onResume and onPause, makes that progress dialog
 * cancelable when a network-loss broadcast arrives, and EventBus events, registered between
 * onStart and onStop, can switch tabs from elsewhere.
 */
package com.ixlerix.market.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.AppConfig;
import com.ixlerix.market.AppManager;
import com.ixlerix.market.R;
import com.ixlerix.market.adapter.MyAdapter;
import com.ixlerix.market.asynctask.CheckUpdateAsyncTask;
import com.ixlerix.market.asynctask.DownloadUpdateAsyncTask;
import com.ixlerix.market.asynctask.PlayerBackgroundImageDownloadAsyncTask;
import com.ixlerix.market.bean.Entity;
import com.ixlerix.market.bean.PlayerBackgroundBean;
import com.ixlerix.market.bean.UpdateBean;
import com.ixlerix.market.bean.UserOperateResult;
import com.ixlerix.market.eventbus.MainMessageEvent;
import com.ixlerix.market.fragment.NewMainFragment;
import com.ixlerix.market.fragment.NewMainGameFragment;
import com.ixlerix.market.fragment.NewMainVideoFragment;
import com.ixlerix.market.interf.OnUpdateCallBack;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.MD5Util;
import com.ixlerix.market.util.OkHttpUtil;
import com.ixlerix.market.util.UrlUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页面：首页、视频、游戏三个Fragment
 */

public class MainActivity<T extends Entity> extends AppCompatActivity implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Opens the community screen when tapped; the click is handled in onClick.
     */
    private TextView tv_main_community;
    /**
     * Tab buttons for pages 0, 1 and 2; their text colors are set by hand in onClick, onEvent and
     * onPageSelected, with the current tab in color_logo and the others gray.
     */
    private RadioButton home_rb, vedio_rb, game_rb;
    private ImageView main_actionbar_mine;
    private ImageView main_actionbar_search;
    /**
     * Page index follows the order of the fragments list: 0 home, 1 video, 2 game.
     */
    private ViewPager vp_main;
    private List<Fragment> fragments;
    /**
     * Time in milliseconds of the last back press that did not exit; starting at 0 makes the first
     * press always only show the hint, because the current time minus 0 is far above 2000.
     */
    private long clickTime = 0;
    /**
     * 登陆
     */
    private UserLoginTask mAuthTask = null;
    /**
     * Compared against UserOperateResult.getResultCode() in UserLoginTask.
     */
    private static final String LOGIN_SUCCESS = "1";
    private static final String LOGIN_FAIL = "0";


    //广播接受者，接收更新下载时网络断开的广播事件
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();//接受广播
            // Reacts only to the update-download action carrying update=toast_and_canclable; other
            // values of that extra on the same action are ignored.
            if (action.equals("com.ixlerix.market.updatedownload") && "toast_and_canclable".equals(intent.getStringExtra("update"))) {
                Toast.makeText(context, "网络已断开，请重新下载！", Toast.LENGTH_SHORT).show();//弹个土司
                // progressDialog stays null until the user accepts an upgrade, so a broadcast
                // before that only shows the toast.
                if (progressDialog != null) {
                    //能按下取消
                    progressDialog.setCancelable(true);
                }
            }

        }
    };




    /**
     * Android creates activities through a public no-argument constructor; all setup happens in
     * onCreate.
     */
    public MainActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initAutoView looks up views, and initAutoView must run
        // before initAutoModel, which attaches the adapter to vp_main using the fragments list
        // created there.
        setContentView(R.layout.activity_main);
        initAutoView();
        initAutoModel();
        // Registers with AppManager; AppExit(this) is called later on a quick double back press or
        // when the forced upgrade is refused.
        AppManager.getAppManager().addActivity(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribed only while started, so onEvent is not delivered while the activity is
        // stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEvent(MainMessageEvent event) {
        // Message 1 shows the video page and 2 the game page; any other value is ignored, so an
        // event cannot return to the home page. When the page actually changes, setCurrentItem
        // also fires onPageSelected, which checks the button and switches the action-bar icons.
        switch (event.getMessage()) {
            case 1: //跳转到vedio
                vp_main.setCurrentItem(1);
                home_rb.setTextColor(getResources().getColor(R.color.gray));
                vedio_rb.setTextColor(getResources().getColor(R.color.color_logo));
                game_rb.setTextColor(getResources().getColor(R.color.gray));
                break;
            case 2: //跳转到game
                vp_main.setCurrentItem(2);
                home_rb.setTextColor(getResources().getColor(R.color.gray));
                vedio_rb.setTextColor(getResources().getColor(R.color.gray));
                game_rb.setTextColor(getResources().getColor(R.color.color_logo));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化视图
     */
    private void initAutoView() {
        tv_main_community = (TextView) findViewById(R.id.tv_main_community);
        tv_main_community.setOnClickListener(this);
        //主页
        home_rb = (RadioButton) findViewById(R.id.home_rb);
        //视频
        vedio_rb = (RadioButton) findViewById(R.id.vedio_rb);
        //游戏
        game_rb = (RadioButton) findViewById(R.id.game_rb);

        //搜索Image
        main_actionbar_search = (ImageView) findViewById(R.id.main_actionbar_search);
        main_actionbar_search.setOnClickListener(this);
        //内部的搜索按钮
        main_actionbar_search_inner = (ImageView) findViewById(R.id.main_actionbar_search_inner);
        main_actionbar_search_inner.setOnClickListener(this);
        //我的Image
        main_actionbar_mine = (ImageView) findViewById(R.id.main_actionbar_mine);
        main_actionbar_mine.setOnClickListener(this);

        Log.e("======", "home_rb==" + (home_rb == null));
        home_rb.setOnClickListener(this);
        vedio_rb.setOnClickListener(this);
        game_rb.setOnClickListener(this);
        //Viewpager及其Fragment
        vp_main = (ViewPager) findViewById(R.id.vp_main);
        // The order of adds fixes the page indices used by onClick, onEvent and onPageSelected,
        // and the adapter is attached later in initAutoModel. With three pages, an offscreen limit
        // of 3 keeps every fragment alive, so switching tabs does not recreate them.
        fragments = new ArrayList<>();
        fragments.add(new NewMainFragment());
        fragments.add(new NewMainVideoFragment());
        fragments.add(new NewMainGameFragment());

        //设置viewpager页面缓存个数
        vp_main.setOffscreenPageLimit(3);

        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for setCurrentItem calls alike, and is the only place that
                // checks the radio buttons and toggles the icons: the home page shows the mine and
                // outer search icons, the other two pages show only the inner search icon.
                switch (position) {
                    case 0://当显示主页面时候,内部搜索按钮隐藏
                        home_rb.setChecked(true);
                        home_rb.setTextColor(getResources().getColor(R.color.color_logo));
                        vedio_rb.setTextColor(getResources().getColor(R.color.gray));
                        game_rb.setTextColor(getResources().getColor(R.color.gray));
                        //actionbar三个按钮处理
                        main_actionbar_mine.setVisibility(View.VISIBLE);//显示我的按钮
                        main_actionbar_search_inner.setVisibility(View.GONE);//隐藏内部的搜索按钮
                        main_actionbar_search.setVisibility(View.VISIBLE);//显示外部搜索按钮
                        break;
                    case 1:
                        vedio_rb.setChecked(true);
                        home_rb.setTextColor(getResources().getColor(R.color.gray));
                        vedio_rb.setTextColor(getResources().getColor(R.color.color_logo));
                        game_rb.setTextColor(getResources().getColor(R.color.gray));
                        //三个按钮处理
                        main_actionbar_mine.setVisibility(View.GONE);//隐藏我的按钮
                        main_actionbar_search_inner.setVisibility(View.VISIBLE);//显示内部的搜索按钮
                        main_actionbar_search.setVisibility(View.GONE);//隐藏外部搜索按钮

                        break;
                    case 2:
                        game_rb.setChecked(true);
                        home_rb.setTextColor(getResources().getColor(R.color.gray));
                        vedio_rb.setTextColor(getResources().getColor(R.color.gray));
                        game_rb.setTextColor(getResources().getColor(R.color.color_logo));
                        //三个按钮处理
                        main_actionbar_mine.setVisibility(View.GONE);//隐藏我的按钮
                        main_actionbar_search_inner.setVisibility(View.VISIBLE);//显示内部的搜索按钮
                        main_actionbar_search.setVisibility(View.GONE);//隐藏外部搜索按钮
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any Throwable from the analytics call is swallowed so it cannot stop the lifecycle
        // callback.
        try {
            MobclickAgent.onResume(this);
        } catch (Throwable t) {
        }
        //注册广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixlerix.market.updatedownload");//下载广播
        // Paired with unregisterReceiver in onPause, so the receiver is active only while the
        // activity is in the foreground, and a disconnect broadcast sent while paused is not
        // received here.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPause(this);
        } catch (Throwable t) {
        }
        //注销广播接收者
        unregisterReceiver(receiver);
    }


    /**
     * 初始化数据
     */
    private void initAutoModel() {
        //请求检查更新------>升级接口
        new CheckUpdateAsyncTask(this, new OnUpdateCallBack() {
            @Override
            public void setOnUpdateCallBack(UpdateBean updateBean) {
                // The M0 part is kept in a field and passed to update, which also stores the
                // download URL that the dialog's update button later uses.
                updateBeanM0 = updateBean.getM0();//获取更新信息
                update(updateBeanM0);//回调更新接口
            }
        }).execute("http://open.market.example/api/v1/app/version/latest");

        //动态加载播放器背景图URL==APP_PLAYER_BACKGROUD
        OkHttpUtil.enqueue("http://open.market.example/api/v1/dict/APP_PLAYER_BACKGROUD", new Callback() {
            // Network failures are ignored; no download is started and nothing else is changed.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Only a successful response is parsed; otherwise the response is just closed.
                if (response.isSuccessful()) {
                    PlayerBackgroundBean playerBackgroundBean = JsonUtils.toBean(PlayerBackgroundBean.class, response.body().string());
                    // Only the first item is used: its itemCode is the left image URL and its
                    // itemDesc the right one.
                    if (playerBackgroundBean.getM0().getItem().size() > 0) {
                        // 获取服务器背景图返回数据
                        String leftUrl = playerBackgroundBean.getM0().getItem().get(0).getItemCode();
                        String rightUrl = playerBackgroundBean.getM0().getItem().get(0).getItemDesc();
                        // The time code is everything after the first '=' in the left URL, e.g. a
                        // URL ending in ?v=42 gives "42"; with no '=', indexOf returns -1, so the
                        // whole URL becomes the time code.
                        String timeCode = leftUrl.substring(leftUrl.indexOf("=") + 1, leftUrl.length());
                        // 播放器背景图文件
                        File playerLeft = new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "playerLeft");
                        File playerRight = new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "playerRight");
                        // 当数据库为空，或者数据库有数据,但是服务器时间戳和数据库时间戳不一致时，重新下载图片
                        if (DBUtil.getPlayerBackgroundDatabase() == null || !DBUtil.getPlayerBackgroundDatabase().getTimeCode().equals(timeCode)) {
                            new PlayerBackgroundImageDownloadAsyncTask(MainActivity.this, "playerLeft",timeCode)
                                    .execute(leftUrl);
                            new PlayerBackgroundImageDownloadAsyncTask(MainActivity.this, "playerRight",timeCode)
                                    .execute(rightUrl);
                        } else {// 当时间戳相等后，如果本地文件不存在，则下载图片
                            // With a matching time code, each image is downloaded only if its own
                            // file is missing, so one missing file does not refetch the other.
                            if (!playerLeft.exists()) {
                                new PlayerBackgroundImageDownloadAsyncTask(MainActivity.this, "playerLeft",timeCode)
                                        .execute(leftUrl);
                            }
                            if (!playerRight.exists()) {
                                new PlayerBackgroundImageDownloadAsyncTask(MainActivity.this, "playerRight",timeCode)
                                        .execute(rightUrl);
                            }
                        }

                    }
                } else {
                    response.close();
                }
            }
        });

        //ViewPager绑定适配器
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), fragments);
        // Both requests above run asynchronously, so the adapter is attached without waiting for
        // them.
        vp_main.setAdapter(myAdapter);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        Intent intent = new Intent();
        switch (i) {
            // Both search icons open the same search screen; only one of them is visible at a
            // time, depending on the page (see onPageSelected).
            case R.id.main_actionbar_search:
                intent.setClass(this, SearchAllActivity.class);
                startActivity(intent);
                break;
            case R.id.main_actionbar_mine:
                intent.setClass(this, MineActivity.class);
                startActivity(intent);
                break;
            case R.id.main_actionbar_search_inner:
                intent.setClass(this, SearchAllActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_main_community:
                //跳转到蚂蚁首页
                intent.setClass(this, AntHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.home_rb:
                // The tab click itself checks the button; setting the page also fires
                // onPageSelected when the page changes, which updates the action-bar icons.
                vp_main.setCurrentItem(0);
                home_rb.setTextColor(getResources().getColor(R.color.color_logo));
                vedio_rb.setTextColor(getResources().getColor(R.color.gray));
                game_rb.setTextColor(getResources().getColor(R.color.gray));
                break;
            case R.id.vedio_rb:
                vp_main.setCurrentItem(1);
                home_rb.setTextColor(getResources().getColor(R.color.gray));
                vedio_rb.setTextColor(getResources().getColor(R.color.color_logo));
                game_rb.setTextColor(getResources().getColor(R.color.gray));
                break;

            case R.id.game_rb:
                vp_main.setCurrentItem(2);
                home_rb.setTextColor(getResources().getColor(R.color.gray));
                vedio_rb.setTextColor(getResources().getColor(R.color.gray));
                game_rb.setTextColor(getResources().getColor(R.color.color_logo));
                break;

            default:
                break;

        }
    }


    /**
     * 退出软件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Two back presses within 2000 ms exit. For example, presses at 10000 and 11500 differ by
        // 1500, so the second calls AppExit, while presses at 10000 and 12500 differ by 2500, so
        // the second only resets clickTime and shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//退出软件
            if (System.currentTimeMillis() - clickTime < 2000) {

                AppManager.getAppManager().AppExit(this);
            } else {
                clickTime = System.currentTimeMillis();
                Toast.makeText(MainActivity.this, "再按一次退出！", Toast.LENGTH_SHORT).show();
            }

        }
        // Returns false for every key, back included, without calling super.onKeyDown.
        return false;
    }

    private ImageView main_actionbar_search_inner;
    /**
     * Set from the version-check callback before update runs.
     */
    private UpdateBean.M0 updateBeanM0;
    /**
     * Filled by update and read when the update button of either upgrade dialog is pressed.
     */
    private String mDownloadUrl;
    /**
     * Created only when the update button is pressed; the broadcast receiver reads it to make it
     * cancelable.
     */
    private ProgressDialog progressDialog;

    /**
     * 这个方法中处理升级事宜
     *
     * @param updateBeanM0
     */
    public void update(UpdateBean.M0 updateBeanM0) {
        // getVersionCode returns -1 if the package lookup fails, which makes any non-negative
        // server version count as newer.
        int localVersion = getVersionCode();

        // Both version strings must be plain integers; Integer.parseInt throws
        // NumberFormatException otherwise.
        int updateVersion = Integer.parseInt(updateBeanM0.getVersion());
        int miniVersion = Integer.parseInt(updateBeanM0.getMinVersion());
        String updateInfo = updateBeanM0.getUpadteDesc();
        mDownloadUrl = updateBeanM0.getDownUrl();
        updateBeanM0.getAppName();
        updateBeanM0.getFileSize();
        // Forced when both the latest and the minimum version exceed the local one. For example,
        // with local 5: latest 7 and minimum 6 gives the update/exit dialog, latest 7 and minimum
        // 5 gives the optional dialog, and latest 5 or lower shows nothing.
        if ((updateVersion > localVersion) && (miniVersion > localVersion)) {//这个是需要强制更新的，弹出框，如果点取消的话，整个程序直接推出，
            new AlertDialog.Builder(this).setTitle("升级提示").setMessage(updateInfo)
                    .setPositiveButton("更新", this).setNegativeButton("退出", this).setCancelable(false).show();//不能点外面取消

        } else if ((updateVersion > localVersion) && (miniVersion <= localVersion)) {//可选版本更新，如果点了取消，就取消就好

            // With a null negative listener, the cancel button only dismisses this dialog, so the
            // activity's onClick receives BUTTON_NEGATIVE only from the forced dialog.
            new AlertDialog.Builder(this).setTitle("升级提示").setMessage(updateInfo)
                    .setPositiveButton("更新", this).setNegativeButton("取消", null).setCancelable(false).show();//不能点外面取消
        }
    }

    /**
     * 获取本地版本号
     *
     * @return
     */
    private int getVersionCode() {
        // Stays -1 when NameNotFoundException is caught.
        int versionCode = -1;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageManager manager = getPackageManager();

            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * 具体对话框自己的事件
     *
     * @param dialog
     * @param which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The update button of either upgrade dialog lands here; the exit button exists only on
        // the forced dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {//更新
            dialog.dismiss();
            //下载
            //初始化进度对话框
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在下载...");
            // Not cancelable at first; the broadcast receiver makes it cancelable when the
            // network-loss broadcast arrives.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Downloads from mDownloadUrl, which update stored, and is given the progress dialog.
            new DownloadUpdateAsyncTask(this, progressDialog).execute(mDownloadUrl);

        } else if (which == DialogInterface.BUTTON_NEGATIVE) {//退出
            // Reached only from the forced dialog, so refusing a required upgrade closes the app.
            AppManager.getAppManager().AppExit(this);//直接退出
        }

    }

    /**
     * 登录验证
     */
    public class UserLoginTask extends AsyncTask<Void, Void, UserOperateResult> {

        /**
         * Inner (non-static) class, so onPostExecute and onCancelled can clear the enclosing
         * mAuthTask field.
         */
        private final String mUserName;
        private final String mPassword;

        UserLoginTask(String userName, String password) {
            mUserName = userName;
            mPassword = password;
        }

        @Override
        protected UserOperateResult doInBackground(Void... params) {
            UserOperateResult loginResult = null;
            // 将登录密码转为32位小写的字符串，再进行登录操作
            String password = MD5Util.getMD5String(mPassword).toLowerCase();
            try {
                // 与后台交互
                loginResult = OkHttpUtil.userOperate(UrlUtil.getLoginUrl(mUserName, password));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return loginResult;
        }

        @Override
        protected void onPostExecute(UserOperateResult result) {
            // Cleared on completion, as in onCancelled, so that mAuthTask is null once this task
            // has finished.
            mAuthTask = null;

            // 判断resultCode是否为1
            if (result != null) {
                // 判断请求结果状态码是否为0或1
                if (result.getResultCode().equals(LOGIN_SUCCESS)) {
                    // 保存用户登录信息到数据库
                    DBUtil.saveUserState(mUserName, mPassword, result.getAccessToken());
                    Log.d("tag", "onPostExecute:sssssssssss ");
                } else if (result.getResultCode().equals(LOGIN_FAIL)) {
                    // 登录失败时不做处理
                }
            }
        }

        @Override
        protected void onCancelled() {
            // Runs instead of onPostExecute when the task is cancelled, so nothing is saved.
            mAuthTask = null;
        }
    }

}
