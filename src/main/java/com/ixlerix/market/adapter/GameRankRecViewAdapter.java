/*
 * Binds a list of game entries to card rows in a RecyclerView and runs each row's download,
 * install and open button. Per-game state is shared through two AppContext maps keyed by download
 * URL: gameDownloadState holds a state code and progressMap holds progress on a 0–360 scale.
 * onBindViewHolder reads both maps, the local APK file and the installed-package check to pick
 * each row's label, while download callbacks and broadcast receivers write them and call
 * notifyDataSetChanged so rows redraw. Each bind gives its holder a fresh connectivity receiver
 * and package receiver, and the attach and detach hooks register and unregister them. Downloads go
 * through AppContext.getDownloadMag, and their handles are kept per URL so the progress view can
 * cancel them.
 */
package com.ixlerix.market.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.asynctask.UploadDownTimeTask;
import com.ixlerix.market.bean.GameRankBean;
import com.ixlerix.market.eventbus.DownloadControl;
import com.ixlerix.market.ui.GameInfoActivity;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.GameDownloadUtil;
import com.ixlerix.market.util.ImageLoaderUtil;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.views.DownLoadView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * State codes written to AppContext.gameDownloadState in this class: 2 when a download starts or
 * reports progress, 3 on pause, failure or network loss, 4 when progress reaches 360, 5 after the
 * install prompt or a package add or replace broadcast, and 0 after package removal or when bind
 * finds any code other than 2 to 5.
 */
public class GameRankRecViewAdapter extends RecyclerView.Adapter<GameRankRecViewAdapter.GameRankViewHolder> {

    /**
     * Used for toasts, starting GameInfoActivity and registering the broadcast receivers, so every
     * receiver registered on it must be unregistered through unregisterReceivers.
     */
    private Context context;
    /**
     * Rows shown by the adapter; position in onBindViewHolder indexes straight into this list.
     */
    private List<GameRankBean.M0.Item> data;
    private OnStateControlListener onStateControlListener;
    /**
     * Adapter-wide rather than per row: set to 1 when any download starts, sent as the
     * isDownloaded extra, then reset to 0 after that tap.
     */
    private int downloadState = 0;

    //双手柄颜色
    int operation_hands = Color.parseColor("#4393ff");
    //耳机控颜色
    int operation_headset = Color.parseColor("#ff4343");
    //头控颜色
    int operation_head = Color.parseColor("#a943ff");
    //游戏类别的几种颜色
    int strokeColor_0 = Color.parseColor("#43ffc3");
    int strokeColor_1 = Color.parseColor("#ff43ad");
    int strokeColor_2 = Color.parseColor("#4fbfff");
    int strokeColor_3 = Color.parseColor("#ff8f8f");
    int strokeColor_4 = Color.parseColor("#fb86ff");
    int strokeColor_5 = Color.parseColor("#ffa841");
    /**
     * Border width handed to setStroke for both the category tag and the control-method tag;
     * GradientDrawable takes it in pixels.
     */
    int strokeWidth = 2;
    /**
     * Corner radius for both tag borders; at 200 it is far larger than a short label's half
     * height, so the borders draw with fully rounded ends.
     */
    private float strokeRadius = 200f;
    /**
     * Progress on the 0–360 scale for the row being bound; reset to 0 on each bind so rows with
     * nothing in progressMap draw an empty progress view.
     */
    private int progressPercent = 0;
    /**
     * Holds only the item view inflated most recently; each holder keeps its own view.
     */
    private View mView;
    /**
     * One field shared by every download callback; each onLoading call writes it and reads it back
     * at once, before the next callback can run.
     */
    private int progress = 0;
    /**
     * Colour index for control methods outside the three known ones, taken from the app id modulo
     * 3.
     */
    private int otherOperation;
    /**
     * Needed because the row data is not reloaded after a tap on the download label, so bind adds
     * 1 to the server count for every URL in this set and the bump survives rebinds.
     */
    private Set<String> mDownSizePlusUrls = new HashSet<>();//下载次数已加1的游戏
    /**
     * Static, so once cleared the mobile-data toast stays off for every adapter instance until the
     * process restarts.
     */
    public static boolean mobileTraffic = true;//判断是否是第一次使用流量
    private int trafficCount;
    private static final String GAMERANK_ACTION = "GameRankDownloadCancel";
    private static final String GAMEREC_ACTION = "GameRecDownloadCancel";
    private static final String GAMESEARCH_ACTION = "GameSearchDownloadCancel";
    /**
     * 下载完成
     */
    private static final int DOWNLOADVOER = 360;
    /**
     * Receives each progress tick from downloads started here, as 0–360 progress plus the raw byte
     * counts.
     */
    private OnProgressLisnter mOnProgressLisnter;
    // one handle per game (by download URL), so pausing a row stops that row's download
    private Map<String, HttpHandler> mHttpHandlers = new HashMap<>();
    /**
     * registerInstallListener registers whatever this field holds, so registerReceivers copies the
     * holder's package receiver here first.
     */
    private BroadcastReceiver installReceiver;
    /**
     * Read by registerNetReceiver; registerReceivers copies the holder's network receiver here
     * before registering.
     */
    private BroadcastReceiver connectionChangeReceiver;

    /**
     * Keeps the caller's list itself, so later addDatas calls append into that same list.
     */
    public void setDatas(List<GameRankBean.M0.Item> data){
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the list from setDatas or the constructor, then redraws every row.
     */
    public void addDatas(List<GameRankBean.M0.Item> data) {
        if (this.data != null) {
            if (this.data != null) {
                this.data.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Starts with an empty list so getItemCount and addDatas work before setDatas is called.
     */
    public GameRankRecViewAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    @Override
    public GameRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_card, parent, false);
        return new GameRankViewHolder(mView);
    }

    private void registerInstallListener() {
        // The package actions carry a package: URI, and a filter that names a data scheme only
        // matches intents with that scheme, so addDataScheme("package") is what lets the added,
        // removed and replaced broadcasts through.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        intentFilter.addDataScheme("package");
        context.registerReceiver(installReceiver, intentFilter);
    }

    //注册网络监听广播
    private void registerNetReceiver() {
        // Catches the connectivity-change broadcast; the receiver checks the mobile and Wi-Fi
        // networks itself on each call.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectionChangeReceiver, filter);
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void setOnProgressListener(OnProgressLisnter mOnProgressLisnter) {
        this.mOnProgressLisnter = mOnProgressLisnter;
    }

    /**
     * Sets one row's texts, colours and progress, picks its button label from install state, file
     * state and shared progress, builds and registers that row's receivers, and wires the pause
     * and download clicks. Listeners capture position and holder, so each callback acts on the row
     * bound here.
     */
    @Override
    public void onBindViewHolder(GameRankViewHolder holder, int position) {
        holder.mTvGamerecfrgDescribe.setText(data.get(position).getOutline());
        // Asks RecyclerView not to recycle this holder, so its receivers and listeners stay tied
        // to the row they were built for.
        holder.setIsRecyclable(false);
        if (null != data) {
            holder.imgGamerecfrgShowimg.setTag(data.get(position).getDownloadUrl());
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen with the app id, the adapter-wide downloadState, the
                    // current label text and the stored progress for this URL.
                    Intent intent = new Intent(context, GameInfoActivity.class);
                    intent.putExtra("appId", data.get(position).getAppId());
                    Log.e("appID====", data.get(position).getAppId());
                    intent.putExtra("isDownloaded", downloadState);
                    intent.putExtra("buttonName", holder.btnGamerecfrgDownload.getText().toString());
                    // Despite the key name, this carries the Integer from progressMap, the 0–360
                    // progress, or null when none is recorded.
                    intent.putExtra("downloadUrl", AppContext.progressMap.get(data.get(position).getDownloadUrl()));
                    context.startActivity(intent);
                    // Cleared after the tap so a later tap sends 0 unless another download has
                    // started since.
                    downloadState = 0;
                }
            });
            //根据下载状态刷新ui
            if (data.get(position).getDownloadUrl() != null) {
                if (AppContext.gameDownloadState.get(data.get(position).getDownloadUrl()) !=null) {
                    // Sets only visibility: state 2 shows the progress view, states 3 to 5 show
                    // the button; the label is chosen further down.
                    switch (AppContext.gameDownloadState.get(data.get(position).getDownloadUrl())) {
                        //下载中
                        case 2:
                            holder.btnGamerecfrgDownload.setVisibility(View.GONE);
                            holder.mMyviewGamerecfrgProgress.setVisibility(View.VISIBLE);
                            break;
                        //下载暂停
                        case 3:
                        case 4:
                        case 5:
                            holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
                            holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
                            break;
                        default:
                            // Any other stored code, such as 1, is reset to 0 so later lookups see
                            // a known state.
                            AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 0);
                            break;
                    }
                }
            }
            //判断包名是否存在,改变ui
            if (GameDownloadUtil.checkApkExist(context, data.get(position).getApkName().toString().trim())) {
                holder.tvGamerecfrgDownload.setText("打开");
                holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_open);
            }

            //判断本地是否存在已下载的apk,若存在，改变ui为安装，,且还要判断大小
            String saveFileStr = GameDownloadUtil.getSaveFileStr(data.get(position).getDownloadUrl());
            File file = new File(saveFileStr);
            //是否存在,本地apk文件是否下载完成(按字节比较大小)
            if (file.exists() && file.length() == data.get(position).getFileSize() && !GameDownloadUtil.checkApkExist(context, data.get(position).getApkName().toString().trim())) {
                holder.tvGamerecfrgDownload.setText("安装");
                holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_installation);
            } else if (!file.exists() && !GameDownloadUtil.checkApkExist(context, data.get(position).getApkName().toString().trim())) {
                holder.tvGamerecfrgDownload.setText("下载");
            } else if (file.exists() && file.length() > 0 && file.length() < data.get(position).getFileSize() && !GameDownloadUtil.checkApkExist(context, data.get(position).getApkName().toString().trim())) {
                holder.tvGamerecfrgDownload.setText("继续");
                holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
            } else if (data.get(position).getDownloadUrl() != null) {
                if (AppContext.gameDownloadState.get(data.get(position).getDownloadUrl()) != null
                        && !NetUtils.isNetworkConnected(context)) {
                    if (2 == AppContext.gameDownloadState.get(data.get(position).getDownloadUrl())) {
                        AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 3);
                        holder.tvGamerecfrgDownload.setText("继续");
                        holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
                        holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
                        holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
                        Toast.makeText(context, "当前无网络连接", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Built anew on each bind and captures this holder and position, so a network change
            // updates only this row.
            connectionChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Index 0 is ConnectivityManager.TYPE_MOBILE and index 1 is TYPE_WIFI.
                    NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(0);
                    NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(1);
                    // With both networks down, a row marked downloading (2) is marked paused (3)
                    // and shows the continue button with a toast.
                    if (!(mobNetInfo != null && mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
                        // 未连接网络
                        if (data.get(position).getDownloadUrl() != null) {
                            if (AppContext.gameDownloadState.get(data.get(position).getDownloadUrl()) != null) {
                                if (2 == AppContext.gameDownloadState.get(data.get(position).getDownloadUrl())) {
                                    AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 3);
                                    holder.tvGamerecfrgDownload.setText("继续");
                                    holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
                                    holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
                                    holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
                                    Toast.makeText(context, "当前无网络连接", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else if (mobNetInfo != null && mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                        //WIFI未连接
                        if (mobileTraffic) {
                            Toast.makeText(context, "当前使用的是数据流量，请慎重下载", Toast.LENGTH_SHORT).show();
                            trafficCount = 0;
                            trafficCount++;
                            Log.e("数据流量", trafficCount + "");
                            mobileTraffic = false;
                        }
                    }
                }
            };
            // Built anew on each bind like the network receiver and compares the broadcast's
            // package name against this row's trimmed apk name.
            installReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        //添加一个应用程序包
                        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                            // The added case also needs the button tag to equal this row's URL,
                            // which is set only when a download starts from this button, so only
                            // that row switches to open and state 5.
                            if (data.get(position).getDownloadUrl().equals(holder.btnGamerecfrgDownload.getTag())
                                    && data.get(position).getApkName().toString().trim().equals(intent.getData().getSchemeSpecificPart())) {
                                holder.tvGamerecfrgDownload.setText("打开");
                                holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_open);
                                AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 5);
                            }
                        }
                        //覆盖一个包
                        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)
                                && data.get(position).getApkName().toString().trim().equals(intent.getData().getSchemeSpecificPart())) {
                            // A replaced package switches the label to open and state 5 whether or
                            // not the download started from this row.
                            holder.tvGamerecfrgDownload.setText("打开");
                            AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 5);
                        }
                        //删除一个包
                        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                            // The database record is deleted for any removed package before the
                            // row check, so every registered row's receiver runs this delete.
                            DBUtil.deleteDownloadGameByPackname(intent.getData().getSchemeSpecificPart());
                            if (data.get(position).getApkName().toString().trim().equals(intent.getData().getSchemeSpecificPart())) {
                                holder.tvGamerecfrgDownload.setText("下载");
                                AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 0);
                            }
                        }
                    }
                }
            };
            // Removes the pair registered by an earlier bind of this holder before the new pair
            // replaces it, so the old receivers stop updating the row.
            unregisterReceivers(holder);
            holder.netReceiver = connectionChangeReceiver;
            holder.pkgReceiver = installReceiver;
            // Registers the new pair only if the old pair was unregistered above or never
            // registered.
            registerReceivers(holder);

            //匹配下载路径
            if (data.get(position).getDownloadUrl() != null && holder.btnGamerecfrgDownload.getTag() != null
                    && data.get(position).getDownloadUrl().equals(holder.btnGamerecfrgDownload.getTag().toString().trim())) {
                // Applies only once this button has started a download; the stored code is turned
                // into label text by GameDownloadUtil.getGameStateStr.
                int state = AppContext.gameDownloadState.get(data.get(position).getDownloadUrl());
                holder.tvGamerecfrgDownload.setText(GameDownloadUtil.getGameStateStr(state));
            }
            //监听暂停下载
            holder.mMyviewGamerecfrgProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A live handle for this URL means the download was started from this adapter
                    // and is cancelled here; otherwise a DownloadControl pause event with the app
                    // id is posted instead.
                    HttpHandler mHttpHandler = mHttpHandlers.get(data.get(position).getDownloadUrl());
                    if (mHttpHandler != null && !mHttpHandler.isCancelled()) {
                        mHttpHandler.cancel();
                        holder.tvGamerecfrgDownload.setText("继续");
                        holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
                        holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
                        holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);

                    } else {
                        EventBus.getDefault().post(new DownloadControl("暂停", data.get(position).getAppId()));
                        holder.tvGamerecfrgDownload.setText("继续");
                        holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
                        holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
                        holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
                    }
                    // Both paths end in state 3, so later binds show continue.
                    AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 3);
                }
            });
            //监听下载安装打开点击
            holder.btnGamerecfrgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewGroup p = (ViewGroup) view.getParent();
                    // The branch follows the visible label text, so every label chosen in bind
                    // also decides what a tap does.
                    String buttonName = holder.tvGamerecfrgDownload.getText().toString().trim();
                    switch (buttonName) {
                        // The game is launched by its apk name as given, without trimming.
                        case "打开":
                            Toast.makeText(context, "游戏打开了", Toast.LENGTH_SHORT).show();
                            GameDownloadUtil.openThirdApp(context, data.get(position).getApkName().toString());
                            break;
                        // No break on purpose: a new download bumps the shown count, records the
                        // URL, then falls into the continue path to start it.
                        case "下载":
                            holder.tvGamerecfrgDowncount.setText((data.get(position).getDownSize() + 1) + "人下载");
                            mDownSizePlusUrls.add(data.get(position).getDownloadUrl());
                        case "继续":
                            // When offline, only a toast is shown and state and visibility stay as
                            // they are.
                            if (NetUtils.isNetworkConnected(context)) {
                                //与服务器交互,上传下载次数
                                UploadDownTimeTask mUploadDownTimeTask = new UploadDownTimeTask(context);
                                // Reports the download to the server, with the app id as the last
                                // path segment, before the file transfer starts.
                                mUploadDownTimeTask.execute("http://open.market.ixlerix.com/api/v1/app/down/" + data.get(position).getAppId());
                                // The tag marks this button as owning the URL; onLoading and the
                                // package-added receiver compare against it.
                                holder.btnGamerecfrgDownload.setTag(data.get(position).getDownloadUrl());
                                if (holder.btnGamerecfrgDownload.getTag().toString().equals(data.get(position).getDownloadUrl())) {
                                    AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 2);
                                }

                                downloadState = 1;
                                //下载按钮隐藏
                                holder.btnGamerecfrgDownload.setVisibility(View.GONE);
                                //显示进度条
                                holder.mMyviewGamerecfrgProgress.setVisibility(View.VISIBLE);
                                //下载
                                HttpHandler mHttpHandler = AppContext.
                                        getDownloadMag(context)
                                        .download(data.get(position).getDownloadUrl(), 1, GameDownloadUtil.getSaveFileStr(data.get(position).getDownloadUrl()), true, //如果文件已经存在，断点若续传，否则重新下载。
                                                false,
                                                new RequestCallBack<File>() {
                                                    // Completion is handled in onLoading when progress
                                                    // reaches 360, so success needs no work here.
                                                    @Override
                                                    public void onSuccess(ResponseInfo<File> responseInfo) {

                                                    }

                                                    @Override
                                                    public void onFailure(HttpException e, String s) {
                                                        // The error text is shown, and the row is set to
                                                        // paused (3) with the continue button back in view.
                                                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                                                        AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 3);
                                                        holder.tvGamerecfrgDownload.setText("继续");
                                                        holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
                                                        holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
                                                        holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onLoading(long total, long current, boolean isUploading) {
                                                        //判断是否是当前的任务
                                                        if (holder.btnGamerecfrgDownload.getTag().toString().equals(data.get(position).getDownloadUrl())) {
                                                            AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 2);
                                                        }
                                                        //获取当前进度
                                                        progress = total > 0 ? (int) ((360 * current) / total) : 0;

                                                        // Progress is scaled to 0–360: with total 200 and
                                                        // current 50 it is 360 × 50 / 200 = 90, and a total
                                                        // of 0 gives 0 rather than dividing by zero. The
                                                        // value is posted with the app id for other
                                                        // listeners.
                                                        EventBus.getDefault().post(new DownloadControl(progress, data.get(position).getAppId()));
                                                        if (mOnProgressLisnter != null) {
                                                            mOnProgressLisnter.setProgress(progress, current, total);
                                                        }
                                                        //记录每个Item的当前进度位置
                                                        AppContext.progressMap.put(data.get(position).getDownloadUrl(), progress);
                                                        // Every row is redrawn on each tick; bind reads
                                                        // progressMap to draw this row's progress view and
                                                        // percent.
                                                        notifyDataSetChanged();
                                                        //如果下载完成
                                                        if (progress == DOWNLOADVOER) {
                                                            // 360 is reached only when current equals total; the
                                                            // row then shows install, moves to state 4, prompts
                                                            // the install and saves the game in the database.
                                                            holder.tvGamerecfrgDownload.setText("安装");
                                                            holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_installation);
                                                            AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 4);
                                                            //下载按钮显示,进度条隐藏
                                                            holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
                                                            holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
                                                            GameDownloadUtil.installApk(context, GameDownloadUtil.getSaveFileStr(data.get(position).getDownloadUrl()));
                                                            saveDownloadInfo(position);//保存安装游戏信息
                                                        }
                                                    }
                                                });
                                // Stored by URL so the progress view's click can cancel this
                                // download; a new download for the same URL replaces the old
                                // handle.
                                mHttpHandlers.put(data.get(position).getDownloadUrl(), mHttpHandler);
                                break;
                            } else {
                                Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // Prompts the install of the local file, marks state 5 and saves the game,
                        // the same steps a finished download takes.
                        case "安装":
                            //提示安装
                            GameDownloadUtil.installApk(context, GameDownloadUtil.getSaveFileStr(data.get(position).getDownloadUrl()));
                            AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 5);//安装
                            saveDownloadInfo(position);//保存安装游戏信息
                            break;
                        default:
                            break;
                    }
                }
            });
            // The server's count is shown, then replaced by count + 1 when this session already
            // started a download for the URL.
            holder.tvGamerecfrgDowncount.setText(data.get(position).getDownSize() + "人下载");
            if (mDownSizePlusUrls.contains(data.get(position).getDownloadUrl())) {
                holder.tvGamerecfrgDowncount.setText((data.get(position).getDownSize() + 1) + "人下载");
            }
            // Bytes are divided by 1024 twice to show megabytes.
            holder.tvGamerecfrgFilesize.setText((data.get(position).getFileSize()) / 1024 / 1024 + "MB");
            String gameName = data.get(position).getAppName();
            holder.tvGamerecfrgName.setText(gameName);

            //游戏分类显示颜色
            GradientDrawable tvGamerecfrgType_border = new GradientDrawable();
            tvGamerecfrgType_border.setCornerRadius(strokeRadius);//设置圆角半点径
            int strokeColor_n;//颜色索引
            // The app id is parsed as a number and taken modulo 6 to pick one of six colours, so
            // each game keeps the same colour; id 14 gives 14 % 6 = 2 and strokeColor_2. A
            // non-numeric id makes Double.valueOf throw NumberFormatException.
            strokeColor_n = (int) (Double.valueOf(data.get(position).getAppId()) % 6);
            switch (strokeColor_n) {
                case 0:
                    tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_0);
                    holder.tvGamerecfrgType.setTextColor(strokeColor_0);
                    break;
                case 1:
                    tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_1);
                    holder.tvGamerecfrgType.setTextColor(strokeColor_1);
                    break;
                case 2:
                    tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_2);
                    holder.tvGamerecfrgType.setTextColor(strokeColor_2);
                    break;
                case 3:
                    tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_3);
                    holder.tvGamerecfrgType.setTextColor(strokeColor_3);
                    break;
                case 4:
                    tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_4);
                    holder.tvGamerecfrgType.setTextColor(strokeColor_4);
                    break;
                case 5:
                    tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_5);
                    holder.tvGamerecfrgType.setTextColor(strokeColor_5);
                    break;
                default:
                    break;
            }
            // The border is set even when the default case set no stroke, so that case gets a
            // borderless tag.
            holder.tvGamerecfrgType.setBackground(tvGamerecfrgType_border);
            holder.tvGamerecfrgType.setText(data.get(position).getCategoryName());
            //显示不同的操作说明
            GradientDrawable mTvGamerecfrgOperation_border = new GradientDrawable();
            mTvGamerecfrgOperation_border.setCornerRadius(strokeRadius);//设置圆角半点径
            data.get(position).getTag().toString().split(",");
            String controlStr = data.get(position).getControlMethod();
            // A null or empty control method hides the tag, and its border is not set.
            if (controlStr == null || "".equals(controlStr)) {
                holder.mTvGamerecfrgOperation.setVisibility(View.GONE);
            } else {
                // The three known methods each have a fixed colour; any other text falls to the
                // default.
                switch (controlStr) {
                    case "双手柄":
                        mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_hands);
                        holder.mTvGamerecfrgOperation.setText(controlStr);
                        holder.mTvGamerecfrgOperation.setTextColor(operation_hands);
                        holder.mTvGamerecfrgOperation.setVisibility(View.VISIBLE);
                        break;
                    case "头控":
                        mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_head);
                        holder.mTvGamerecfrgOperation.setText(controlStr);
                        holder.mTvGamerecfrgOperation.setTextColor(operation_head);
                        holder.mTvGamerecfrgOperation.setVisibility(View.VISIBLE);
                        break;
                    case "耳机控":
                        mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_headset);
                        holder.mTvGamerecfrgOperation.setText(controlStr);
                        holder.mTvGamerecfrgOperation.setTextColor(operation_headset);
                        holder.mTvGamerecfrgOperation.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Unknown methods still show their text, with a colour from the app id
                        // modulo 3; id 14 gives 14 % 3 = 2, the headset colour.
                        holder.mTvGamerecfrgOperation.setText(controlStr);
                        otherOperation = (int) (Double.valueOf(data.get(position).getAppId()) % 3);
                        switch (otherOperation) {
                            case 0:
                                mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_hands);
                                holder.mTvGamerecfrgOperation.setTextColor(operation_hands);
                                holder.mTvGamerecfrgOperation.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_head);
                                holder.mTvGamerecfrgOperation.setTextColor(operation_head);
                                holder.mTvGamerecfrgOperation.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_headset);
                                holder.mTvGamerecfrgOperation.setTextColor(operation_headset);
                                holder.mTvGamerecfrgOperation.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                        break;
                }
                holder.mTvGamerecfrgOperation.setBackground(mTvGamerecfrgOperation_border);
            }
            // The icon is loaded by URL into the image view.
            ImageLoaderUtil.setSquareImage(data.get(position).getIconUrl(), holder.imgGamerecfrgShowimg);
            int currentProgress = 0;
            // Reset here because the field is shared by every row; without this a row with no
            // stored progress would show the previous row's value.
            progressPercent = 0;
            // Runs only for URLs with stored progress, and overrides the label chosen earlier;
            // later assignments win, so installed beats complete file, which beats percent.
            if (AppContext.progressMap.get(data.get(position).getDownloadUrl()) != null) {
                progressPercent = AppContext.progressMap.get(data.get(position).getDownloadUrl());
                if (GameDownloadUtil.getGameStateStr(AppContext.gameDownloadState.get(data.get(position).getDownloadUrl())).equals("继续")) {
                    holder.tvGamerecfrgDownload.setText("继续");
                } else {
                    // The 0–360 value is turned back into a percent: 90 / 3.6 = 25, shown as 25%.
                    currentProgress = (int) (progressPercent / 3.6);
                    holder.tvGamerecfrgDownload.setText(currentProgress + "%");
                }
                // Only a full 360 gives 100, and then the percent text is replaced with the
                // download label.
                if (currentProgress == 100) {
                    holder.tvGamerecfrgDownload.setText("下载");
                }
                if (file.exists() && file.length() == data.get(position).getFileSize() && !GameDownloadUtil.checkApkExist(context, data.get(position).getApkName().toString().trim())) {
                    holder.tvGamerecfrgDownload.setText("安装");
                    holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_installation);
                }
                //已安装时优先显示打开
                if (GameDownloadUtil.checkApkExist(context, data.get(position).getApkName().toString().trim())) {
                    // Checked last so an installed game always shows open, whatever the progress
                    // or file state.
                    holder.tvGamerecfrgDownload.setText("打开");
                    holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_open);
                }
            }
            //显示进度
            holder.mMyviewGamerecfrgProgress.setDownloadView(Color.RED, 7, progressPercent);
            // Sends the app id and the stored 0–360 progress for this URL under the downloadUrl
            // key.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GameInfoActivity.class);
                    intent.putExtra("appId", data.get(position).getAppId());
                    intent.putExtra("downloadUrl", AppContext.progressMap.get(data.get(position).getDownloadUrl()));
                    context.startActivity(intent);
                }
            });

        }
    }

    /**
     * Records install history for the app id, then the row's full details, using the same position
     * the download or install was started from.
     */
    private void saveDownloadInfo(int position) {
        DBUtil.saveInstallGameHis(data.get(position).getAppId(), true);
        GameRankBean.M0.Item item = data.get(position);
        // The install history is written before this check, so it is saved even when the item is
        // null.
        if (item != null) {
            DBUtil.saveDownloadGame(item.getAppId(), item.getApkName(), item.getAppName(), item.getIconUrl()
                    , item.getCategoryName(), item.getDownSize(), item.getFileSize(), item.getRating(), item.getDownloadUrl(), item.getOutline());
        }
    }

    /**
     * Re-registers the holder's receivers when the row comes back on screen; the helper skips
     * holders not yet bound or already registered.
     */
    @Override
    public void onViewAttachedToWindow(GameRankViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        registerReceivers(holder);
    }

    /**
     * Unregisters while off screen so receivers are not left registered on the context.
     */
    @Override
    public void onViewDetachedFromWindow(GameRankViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        unregisterReceivers(holder);
    }

    /**
     * The holder's receivers are copied into the adapter fields because both register helpers read
     * those fields. A null netReceiver means the holder has not been bound yet, and the flag stops
     * a second registration of the same pair.
     */
    private void registerReceivers(GameRankViewHolder holder) {
        if (!holder.receiversRegistered && holder.netReceiver != null) {
            connectionChangeReceiver = holder.netReceiver;
            installReceiver = holder.pkgReceiver;
            registerNetReceiver();
            registerInstallListener();
            holder.receiversRegistered = true;
        }
    }

    /**
     * The flag matters because Context.unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    private void unregisterReceivers(GameRankViewHolder holder) {
        if (holder.receiversRegistered) {
            context.unregisterReceiver(holder.netReceiver);
            context.unregisterReceiver(holder.pkgReceiver);
            holder.receiversRegistered = false;
        }
    }

    /**
     * A null list from setDatas gives zero rows instead of throwing.
     */
    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void setOnStateControlListener(OnStateControlListener listener) {
        this.onStateControlListener = listener;
    }

    public interface OnStateControlListener {
        void onDownloadPauseClick();
    }

    /**
     * Progress is on the 0–360 scale, not a percent; current and total are the byte counts from
     * the download callback.
     */
    public interface OnProgressLisnter {
        void setProgress(int progress, long current, long total);
    }

    /**
     * Besides the views, each holder owns the two receivers from its latest bind and whether they
     * are registered, so attach, detach and rebind can switch them on and off.
     */
    class GameRankViewHolder extends RecyclerView.ViewHolder {
        public TextView tvGamerecfrgDowncount;
        public TextView tvGamerecfrgFilesize;
        public TextView tvGamerecfrgName;
        public TextView tvGamerecfrgDownload;
        public TextView tvGamerecfrgType;
        public TextView tvGamerecfrgOperation;
        public TextView tvGamerecfrgRating;
        public TextView tvGamerecfrgDescribe;
        public Button btnGamerecfrgDownload;
        public Button mBtnGamerecfrgOpen;
        public Button mBtnGamerecfrgInstall;
        public DownLoadView mMyviewGamerecfrgProgress;
        public ImageView imgGamerecfrgShowimg;
        public ImageView imgGamerecfrgShowtag;
        public TextView mTvGamerecfrgOperation;
        public TextView mTvGamerecfrgDescribe;
        /**
         * Set on every bind; stays null until the first bind, which is what registerReceivers
         * checks.
         */
        BroadcastReceiver netReceiver;
        BroadcastReceiver pkgReceiver;
        /**
         * True only between a successful registerReceivers and the next unregisterReceivers for
         * this holder.
         */
        boolean receiversRegistered;

        /**
         * Looks up every view once per holder; the binding code uses these fields and never
         * searches the view tree.
         */
        public GameRankViewHolder(View itemView) {
            super(itemView);
            tvGamerecfrgDowncount = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_downcount);//下载次数
            tvGamerecfrgFilesize = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_filesize);//ＡＰＫ大小
            tvGamerecfrgName = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_name);//名称
            // The label lives in this TextView, separate from the download button; the button's
            // click handler reads its text to decide what to do.
            tvGamerecfrgDownload = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_download);//下载按钮
            tvGamerecfrgType = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_type);//游戏类型
            btnGamerecfrgDownload = (Button) itemView.findViewById(R.id.btn_gamerecfrg_download);//下载按钮
            imgGamerecfrgShowimg = (ImageView) itemView.findViewById(R.id.img_gamerecfrg_showimg);//图片
            imgGamerecfrgShowtag = (ImageView) itemView.findViewById(R.id.img_gamerecfrg_showtag);
            mMyviewGamerecfrgProgress = (DownLoadView) itemView.findViewById(R.id.myview_gamerecfrg_progress);
            mBtnGamerecfrgInstall = (Button) itemView.findViewById(R.id.btn_gamerecfrg_install);
            mBtnGamerecfrgOpen = (Button) itemView.findViewById(R.id.btn_gamerecfrg_open);
            mTvGamerecfrgOperation = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_operation);
            mTvGamerecfrgDescribe = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_describe);

        }
    }

}
