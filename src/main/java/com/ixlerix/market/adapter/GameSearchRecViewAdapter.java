/*
 * Adapter that renders game search results as cards and lets each card drive one game's download,
 * install and open actions. onBindViewHolder fills a card from its item, sets the button text and
 * progress view from shared state in AppContext (gameDownloadState and progressMap, both keyed by
 * download URL), and builds two BroadcastReceivers (network and package changes) bound to that
 * row. Receivers are stored on the holder and registered or unregistered through
 * registerReceivers/unregisterReceivers as rows are rebound, attached or detached. Download
 * progress flows from the xUtils RequestCallBack into progressMap, EventBus, the optional
 * OnProgressLisnter and a full notifyDataSetChanged, which redraws every card from that shared
 * state.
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
import com.ixlerix.market.bean.GameSearchBean;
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

public class GameSearchRecViewAdapter extends RecyclerView.Adapter<GameSearchRecViewAdapter.GameSreachViewHolder> {
    private Context context;
    private List<GameSearchBean.M0.Item> data;
    /**
     * Full-scale progress value: onLoading scales bytes to 0..DOWNLOADVOER, and onBindViewHolder
     * divides by 3.6 to get a percentage, so 360 means 100%.
     */
    private static final int DOWNLOADVOER = 360;
    private View mView;
    private int downloadState = 0;
    // one handle per game (by download URL), so pausing a row stops that row's download
    private Map<String, HttpHandler> mHttpHandlers = new HashMap<>();
    private static final String GAMESEARCH_ACTION = "GameSearchDownloadCancel";
    private static final String GAMEREC_ACTION = "GameRecDownloadCancel";
    private static final String GAMERANK_ACTION = "GameRankDownloadCancel";
    private OnProgressLisnter mOnProgressLisnter;

    /**
     * Text and border colours for the control-method label; unrecognised control methods pick one
     * of these three by appId % 3.
     */
    int operation_hands = Color.parseColor("#4393ff");//双手柄
    int operation_headset = Color.parseColor("#ff4343");//耳机控
    int operation_head = Color.parseColor("#a943ff");//头控
    /**
     * Six category-label colours, picked per row by appId % 6 so a given game always gets the same
     * colour.
     */
    int strokeColor_0 = Color.parseColor("#43ffc3");
    int strokeColor_1 = Color.parseColor("#ff43ad");
    int strokeColor_2 = Color.parseColor("#4fbfff");
    int strokeColor_3 = Color.parseColor("#ff8f8f");
    int strokeColor_4 = Color.parseColor("#fb86ff");
    int strokeColor_5 = Color.parseColor("#ffa841");
    int strokeWidth = 1;
    private float strokeRadius = 200;
    /**
     * Holds appId % 3 for the last bound row whose control method is not one of the three known
     * values.
     */
    private int otherOperation;
    /**
     * URLs of games started from "下载" in this adapter, so rebinding keeps showing the server count
     * plus one instead of reverting.
     */
    private Set<String> mDownSizePlusUrls = new HashSet<>();
    /**
     * Gates the mobile-data warning in the network receiver; it is cleared after one toast, so the
     * warning repeats only if other code sets it true again.
     */
    public static boolean mobileTraffic;
    /**
     * Most recently created or registered receivers; registerNetReceiver and
     * registerInstallListener read these fields, so they must be set before those calls.
     */
    private BroadcastReceiver connectionChangeReceiver;
    private BroadcastReceiver installReceiver;


    /**
     * Starts with an empty list so getItemCount returns 0 before setModel is called.
     */
    public GameSearchRecViewAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }


    /**
     * Keeps the caller's list itself, not a copy, so a later addModel appends into that same list.
     */
    public void setModel(List<GameSearchBean.M0.Item> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends only when a list is present, but notifies either way; a null current list leaves the
     * adapter empty.
     */
    public void addModel(List<GameSearchBean.M0.Item> data) {
        if (this.data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public GameSreachViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent because RecyclerView adds the item view itself;
        // mView only keeps the latest inflated card.
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_card, parent, false);


        return new GameSreachViewHolder(mView);
    }


    /**
     * Registers whatever installReceiver currently holds; addDataScheme("package") is needed
     * because package added/removed/replaced broadcasts carry a package: URI and would not match a
     * filter without it.
     */
    private void registerInstallListener() {
        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        intentFilter.addDataScheme("package");
        context.registerReceiver(installReceiver, intentFilter);

    }

    /**
     * Registers the current connectionChangeReceiver for connectivity changes; each call registers
     * a separate receiver instance.
     */
    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectionChangeReceiver, filter);
    }

    /**
     * Optional; onLoading checks for null before calling it.
     */
    public void setOnProgressListener(OnProgressLisnter mOnProgressLisnter) {
        this.mOnProgressLisnter = mOnProgressLisnter;
    }

    /**
     * Binds one card, then replaces the row's receivers and click listeners. Listeners capture
     * position and holder, so each refers to the item at the position it was bound for.
     */
    @Override
    public void onBindViewHolder(final GameSreachViewHolder holder, final int position) {
        holder.tv_gamerecfrg_describe.setText(data.get(position).getOutline());
        // Holder is not recycled, keeping the captured holder, position and registered receivers
        // tied to this one row.
        holder.setIsRecyclable(false);
        //监听用于进入游戏详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the appId and, under the "downloadUrl" key, the
                // stored progress value for this game's URL (null if none yet).
                Intent intent = new Intent(context,GameInfoActivity.class);
                intent.putExtra("appId",data.get(position).getAppId());
               intent.putExtra("downloadUrl",AppContext.progressMap.get(data.get(position).getDownloadUrl()));
                context.startActivity(intent);
            }
        });

        //根据下载状态切换下载按钮与进度条的显示
        if (data.get(position).getDownloadUrl() != null && AppContext.gameDownloadState.get(data.get(position).getDownloadUrl()) != null) {
            switch (AppContext.gameDownloadState.get(data.get(position).getDownloadUrl())) {
                case 2:
                    holder.btnGamerecfrgDownload.setVisibility(View.GONE);
                    holder.mMyviewGamerecfrgProgress.setVisibility(View.VISIBLE);
                    break;
                case 3:
                case 4:
                case 5:
                    holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
                    holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
                    break;
                default:
                    AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 0);
                    break;
            }
        }
        // An installed package overrides the layout default with "打开" (open); the file checks
        // below may still change it.
        if (GameDownloadUtil.checkApkExist(context, data.get(position).getApkName().toString().trim())) {
            holder.tvGamerecfrgDownload.setText("打开");
            holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_open);
        }
        // Local save path derived from the download URL; its existence and length decide install,
        // download or resume below.
        final String saveFileStr = GameDownloadUtil.getSaveFileStr(data.get(position).getDownloadUrl());
        //判断完成安装状态
        File file = new File(saveFileStr);

        // File fully downloaded (length equals the expected size) but not installed gives "安装"
        // (install); no file gives "下载" (download); a partial file gives "继续" (continue).
        if (file.exists() && file.length() == data.get(position).getFileSize() && !(GameDownloadUtil.checkApkExist(context, data.get(position).getApkName().toString().trim()))) {
            holder.tvGamerecfrgDownload.setText("安装");
            holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_installation);
        } else if (!file.exists() && !(GameDownloadUtil.checkApkExist(context, data.get(position).getApkName().toString().trim()))) {
            holder.tvGamerecfrgDownload.setText("下载");
            holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_loading);
        } else if (file.exists() && file.length() > 0 && file.length() < data.get(position).getFileSize() && !(GameDownloadUtil.checkApkExist(context, data.get(position).getApkName().toString().trim()))) {
            holder.tvGamerecfrgDownload.setText("继续");
            holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);

        } else if (data.get(position).getDownloadUrl() != null && AppContext.gameDownloadState.get(data.get(position).getDownloadUrl()) != null && (!NetUtils.isNetworkConnected(context)) && 2 == AppContext.gameDownloadState.get(data.get(position).getDownloadUrl())) {
            AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 3);
            holder.tvGamerecfrgDownload.setText("打开");
            holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
            holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_open);
            holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
            Toast.makeText(context, "当前无网络连接", Toast.LENGTH_SHORT).show();
        }
        //网络变化监听
        connectionChangeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // Offline while this game is in state 2: the download is treated as interrupted,
                // the state is set to 3 and the card switches back to the "继续" button.
                if (!NetUtils.isNetworkConnected(context)) {
                    if (data.get(position).getDownloadUrl() != null && AppContext.gameDownloadState.get(data.get(position).getDownloadUrl()) != null && (2 == AppContext.gameDownloadState.get(data.get(position).getDownloadUrl()))) {
                        AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 3);
                        holder.tvGamerecfrgDownload.setText("继续");
                        holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
                        holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_open);
                        holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
                        Toast.makeText(context, "当前无网络连接", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 设备可能没有移动网络或 WiFi，对应的 NetworkInfo 为 null
                    if (mobNetInfo != null && mobNetInfo.isConnected()
                            && (wifiNetInfo == null || !wifiNetInfo.isConnected()) && mobileTraffic) {
                        Toast.makeText(context, "当前使用的是数据流量，请慎重下载", Toast.LENGTH_SHORT).show();
                        Log.e("数据流量", "456");
                        // Cleared after one warning so later connectivity broadcasts do not repeat
                        // the toast.
                        mobileTraffic = false;
                    }
                }
            }
        };

        // Reacts to package broadcasts for this row's game: install or replace sets state 5 and
        // "打开"; removal sets state 0 and "下载".
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // For a package: URI such as package:com.example.game the scheme-specific part
                    // is com.example.game, compared with the trimmed apk name.
                    String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
                    boolean isThisGame = data.get(position).getApkName().toString().trim().equals(packageName);
                    if (isThisGame && intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                        holder.tvGamerecfrgDownload.setText("打开");
                        holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_open);
                        AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 5);
                    }
                    if (isThisGame && intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                        holder.tvGamerecfrgDownload.setText("打开");
                        AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 5);
                    }
                    // The database entry for the removed package is deleted for any removal, not
                    // only this row's game, so every bound row repeats the same delete.
                    if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                        DBUtil.deleteDownloadGameByPackname(intent.getData().getSchemeSpecificPart());
                        if (isThisGame) {
                            holder.tvGamerecfrgDownload.setText("下载");
                            AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 0);
                        }

                    }
                }
            }
        };
        // The holder's previous receivers must be unregistered before its fields are overwritten;
        // otherwise they would stay registered with no reference left to unregister them.
        unregisterReceivers(holder);
        holder.netReceiver = connectionChangeReceiver;
        holder.pkgReceiver = installReceiver;
        registerReceivers(holder);

        // The button tag is set to the URL when a download starts here, so a matching tag means
        // this card started it and the text is taken from the stored state code.
        if (data.get(position).getDownloadUrl() != null && holder.btnGamerecfrgDownload.getTag() != null && (data.get(position).getDownloadUrl().equals(holder.btnGamerecfrgDownload.getTag().toString().trim()))) {
            int state = AppContext.gameDownloadState.get(data.get(position).getDownloadUrl());
            holder.tvGamerecfrgDownload.setText(GameDownloadUtil.getGameStateStr(state));
        }
        //点击进度暂停下载
        holder.mMyviewGamerecfrgProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If this adapter started the download, cancelling its handler stops it; otherwise
                // a "暂停" DownloadControl event with the appId is posted on EventBus instead.
                HttpHandler mHttpHandler = mHttpHandlers.get(data.get(position).getDownloadUrl());
                if (mHttpHandler != null) {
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
                // Both paths record state 3, which later binds show as the button with "继续".
                AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 3);
            }

        });

        //用于监听，还未下载进行下载，完成下载进行安装，已安装进行打开，继续下载等操作
        holder.btnGamerecfrgDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) v.getParent();
                // The action is chosen from the button's current text, so the text set during
                // binding is also the state machine for clicks.
                switch (holder.tvGamerecfrgDownload.getText().toString().trim()) {
                    case "下载":
                        // Bumps the shown download count by one immediately and remembers the URL
                        // so rebinding at the end of onBindViewHolder keeps the bump.
                        holder.tvGamerecfrgDowncount.setText(data.get(position).getDownSize() + 1 + "人下载");
                        mDownSizePlusUrls.add(data.get(position).getDownloadUrl());
                    // "下载" falls through into this case, so a first download and a resume share
                    // the same start logic.
                    case "继续":
                        if (NetUtils.isNetworkConnected(context)) {

                            //回传下载数量
                            new UploadDownTimeTask(context).execute("http://api.store.example/api/v1/app/down/" + data.get(position).getAppId());
                            // Tags the button with this URL; onLoading and later binds compare
                            // against it to know this card owns the download.
                            holder.btnGamerecfrgDownload.setTag(data.get(position).getDownloadUrl());
                            if ((holder.btnGamerecfrgDownload.getTag().toString()).equals(data.get(position).getDownloadUrl())) {
                                AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 2);
                            }
                            downloadState = 1;
                            holder.btnGamerecfrgDownload.setVisibility(View.GONE);
                            holder.mMyviewGamerecfrgProgress.setVisibility(View.VISIBLE);
                            // Starts or resumes the download to the same save path used by the
                            // file checks; the returned handler is stored below so the progress
                            // view can cancel it.
                            HttpHandler mHttpHandler = AppContext.getDownloadMag(context).download(data.get(position).getDownloadUrl(), 1, GameDownloadUtil.getSaveFileStr(data.get(position).getDownloadUrl()), true, false, new RequestCallBack<File>() {

                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    // On failure the row returns to state 3 with the "继续" button,
                                    // so the user can resume from the partial file.
                                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                                    AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 3);
                                    holder.tvGamerecfrgDownload.setText("继续");
                                    holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
                                    holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
                                    holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoading(long total, long current, boolean isUploading) {
                                    //监听下载状态
                                    if (holder.btnGamerecfrgDownload.getTag() != null && (holder.btnGamerecfrgDownload.getTag().toString()).equals(data.get(position).getDownloadUrl())) {
                                        AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 2);
                                    }
                                    // Scales bytes to 0..360, computed in long before the cast;
                                    // e.g. current 50 MB of total 100 MB gives 180, shown as 50%.
                                    // A zero or unknown total gives 0.
                                    int progress = total > 0 ? (int) (((DOWNLOADVOER * current) / total)) : 0;
                                    EventBus.getDefault().post(new DownloadControl(progress, data.get(position).getAppId()));
                                    if (mOnProgressLisnter != null) {
                                        mOnProgressLisnter.setProgress(progress, current, total);
                                    }
                                    AppContext.progressMap.put(data.get(position).getDownloadUrl(), progress);
                                    // Rebinds every row so each card redraws from progressMap and
                                    // gameDownloadState; this runs on every progress callback.
                                    notifyDataSetChanged();
                                    // 360 is reached only when current equals total; the row then
                                    // moves to state 4, the installer is launched and the game is
                                    // recorded in the database.
                                    if (progress == 360) {
                                        holder.tvGamerecfrgDownload.setText("安装");
                                        holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_installation);
                                        AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 4);
                                        holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
                                        holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
                                        GameDownloadUtil.installApk(context, GameDownloadUtil.getSaveFileStr(data.get(position).getDownloadUrl()));
                                        saveDownloadInfo(position);
                                    }
                                }
                            });
                            // Replaces any earlier handler for the same URL, so only the latest
                            // download for a game can be cancelled from the progress view.
                            mHttpHandlers.put(data.get(position).getDownloadUrl(), mHttpHandler);
                        } else {
                            Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Manual install from a completed file; the state goes straight to 5 and the
                    // game is saved to the download and install history.
                    case "安装":
                        GameDownloadUtil.installApk(context, GameDownloadUtil.getSaveFileStr(data.get(position).getDownloadUrl()));
                        AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 5);
                        saveDownloadInfo(position);
                        break;
                    // Launches the installed game by its apk name.
                    case "打开":
                        GameDownloadUtil.openThirdApp(context, data.get(position).getApkName().toString());
                        break;
                }
            }
        });

        // Shows the server download count, plus one if this game was started with "下载" in this
        // adapter.
        holder.tvGamerecfrgDowncount.setText((data.get(position).getDownSize()) + "人下载");
        if (mDownSizePlusUrls.contains(data.get(position).getDownloadUrl())) {
            holder.tvGamerecfrgDowncount.setText(data.get(position).getDownSize() + 1 + "人下载");
        }
        // Size is divided by 1024 twice to get megabytes; e.g. 52,428,800 becomes 50MB.
        holder.tvGamerecfrgFilesize.setText((data.get(position).getFileSize() / 1024 / 1024) + "MB");
        String gameName = data.get(position).getAppName();
        holder.tvGamerecfrgName.setText(gameName);
        GradientDrawable tvGamerecfrgType_border = new GradientDrawable();
        tvGamerecfrgType_border.setCornerRadius(strokeRadius);
        // AppId is converted to a double and taken modulo 6 to choose the label colour; e.g. appId
        // 17 gives 5, the orange entry.
        int strokeColor_n = (int) (Double.valueOf(data.get(position).getAppId()) % 6);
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
        }
        holder.tvGamerecfrgType.setBackground(tvGamerecfrgType_border);
        holder.tvGamerecfrgType.setText(data.get(position).getCategoryName());
        GradientDrawable mTvGamerecfrgOperation_border = new GradientDrawable();
        mTvGamerecfrgOperation_border.setCornerRadius(strokeRadius);
        data.get(position).getTag().toString().split(",");

        // The control-method label is hidden when the value is null or empty; the three known
        // values get fixed colours.
        String controlStr = data.get(position).getControlMethod();
        if (controlStr != null && !"".equals(controlStr)) {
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
                // Any other control method keeps its own text and gets one of the three colours
                // chosen by appId % 3; e.g. appId 10 gives 1, the head-control colour.
                default:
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
                    }
            }
            // Applied only when a control method is present, so a hidden label keeps whatever
            // background it had.
            holder.mTvGamerecfrgOperation.setBackground(mTvGamerecfrgOperation_border);
        } else {
            holder.mTvGamerecfrgOperation.setVisibility(View.GONE);
        }

        ImageLoaderUtil.setSquareImage(data.get(position).getIconUrl(), holder.imgGamerecfrgShowimg);
        // Icon is tagged with the download URL so the image view can be matched to this game.
        holder.imgGamerecfrgShowimg.setTag(data.get(position).getDownloadUrl());
        // Pro stays 0 for games with no stored progress, so their progress view is drawn empty.
        int pro = 0, currentProgress = 0;
        if (AppContext.progressMap.get(data.get(position).getDownloadUrl()) != null) {
            pro = (int) AppContext.progressMap.get(data.get(position).getDownloadUrl());
            // With stored progress the text becomes "继续" for a paused state or a percentage
            // otherwise; the checks after it can override that.
            if (GameDownloadUtil.getGameStateStr((AppContext.gameDownloadState.get(data.get(position).getDownloadUrl())).intValue()).equals("继续")) {
                holder.tvGamerecfrgDownload.setText("继续");
            } else {
                // Converts the 0..360 scale to percent; e.g. 270 / 3.6 gives 75, shown as "75%".
                currentProgress = (int) (pro / 3.6);
                holder.tvGamerecfrgDownload.setText(currentProgress + "%");
            }
            // A finished download at 100% falls back to "下载", and the file and install checks
            // below then set "安装" or "打开" when they apply.
            if (currentProgress == 100) {
                holder.tvGamerecfrgDownload.setText("下载");
            }
            // Repeats the earlier file and install checks after the progress text, so a complete
            // file or installed app wins over the percentage.
            if (file.exists() && file.length() == data.get(position).getFileSize() && !(GameDownloadUtil.checkApkExist(context, data.get(position).getApkName().toString().trim()))) {
                holder.tvGamerecfrgDownload.setText("安装");
                holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_installation);
            }
            if (GameDownloadUtil.checkApkExist(context, data.get(position).getApkName().toString().trim())) {
                holder.tvGamerecfrgDownload.setText("打开");
                holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_open);
            }
        }
        // Draws the progress view from the stored value (0..360) every bind, even when it is
        // hidden.
        holder.mMyviewGamerecfrgProgress.setDownloadView(Color.RED, 7, pro);

    }

    /**
     * Records the game as installed and saves its full card data to the download table; called
     * after a download completes and on a manual install.
     */
    private void saveDownloadInfo(int position) {
        DBUtil.saveInstallGameHis(data.get(position).getAppId(), true);
        GameSearchBean.M0.Item currentData = data.get(position);
        if (currentData != null) {
            DBUtil.saveDownloadGame(currentData.getAppId(), currentData.getApkName(), currentData.getAppName(),
                    data.get(position).getIconUrl(), currentData.getCategoryName(), data.get(position).getDownSize(), currentData.getFileSize(), currentData.getRating(), currentData.getDownloadUrl(),
                    currentData.getOutline());
        }
    }

    /**
     * Re-registers the holder's own receivers when its card returns on screen; a holder that has
     * none yet is skipped.
     */
    @Override
    public void onViewAttachedToWindow(GameSreachViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        registerReceivers(holder);
    }

    /**
     * Unregisters the row's receivers while its card is off screen so they stop updating a
     * detached view.
     */
    @Override
    public void onViewDetachedFromWindow(GameSreachViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        unregisterReceivers(holder);
    }

    /**
     * Copies the holder's receivers into the adapter fields first because registerNetReceiver and
     * registerInstallListener read those fields; the flag prevents registering the same pair
     * twice.
     */
    private void registerReceivers(GameSreachViewHolder holder) {
        if (!holder.receiversRegistered && holder.netReceiver != null) {
            connectionChangeReceiver = holder.netReceiver;
            installReceiver = holder.pkgReceiver;
            registerNetReceiver();
            registerInstallListener();
            holder.receiversRegistered = true;
        }
    }

    /**
     * Only unregisters when the flag is set, since unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    private void unregisterReceivers(GameSreachViewHolder holder) {
        if (holder.receiversRegistered) {
            context.unregisterReceiver(holder.netReceiver);
            context.unregisterReceiver(holder.pkgReceiver);
            holder.receiversRegistered = false;
        }
    }

    /**
     * Returns 0 when setModel was given null.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (data != null) {
            count = data.size();
        }
        return count;
    }

    /**
     * Holds the views of one game card plus that card's receivers and whether they are currently
     * registered.
     */
    class GameSreachViewHolder extends RecyclerView.ViewHolder {

        public TextView tvGamerecfrgRating;
        public TextView tvGamerecfrgDowncount;
        public TextView tvGamerecfrgFilesize;
        public TextView tvGamerecfrgName;
        public TextView tvGamerecfrgDownload;
        public TextView tvGamerecfrgType;
        public Button btnGamerecfrgDownload;
        public ImageView imgGamerecfrgShowimg;
        public ImageView imgGamerecfrgShowtag;
        private final Button mBtnGamerecfrgDownload;
        private final Button mBtnGamerecfrgInstall;
        private final Button mBtnGamerecfrgOpen;
        private TextView mTvGamerecfrgOperation;
        private final DownLoadView mMyviewGamerecfrgProgress;
        private TextView tv_gamerecfrg_describe;
        /**
         * Receivers created during the last bind of this holder; registerReceivers and
         * unregisterReceivers act only on these.
         */
        BroadcastReceiver netReceiver;
        BroadcastReceiver pkgReceiver;
        boolean receiversRegistered;

        public GameSreachViewHolder(View itemView) {
            super(itemView);
            tvGamerecfrgDowncount = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_downcount);
            tvGamerecfrgFilesize = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_filesize);
            tvGamerecfrgName = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_name);
            tvGamerecfrgDownload = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_download);
            tvGamerecfrgType = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_type);
            btnGamerecfrgDownload = (Button) itemView.findViewById(R.id.btn_gamerecfrg_download);
            // Looks up the same view id as btnGamerecfrgDownload, so both fields refer to the one
            // download button.
            mBtnGamerecfrgDownload = (Button) itemView.findViewById(R.id.btn_gamerecfrg_download);
            imgGamerecfrgShowimg = (ImageView) itemView.findViewById(R.id.img_gamerecfrg_showimg);
            imgGamerecfrgShowtag = (ImageView) itemView.findViewById(R.id.img_gamerecfrg_showtag);
            mBtnGamerecfrgInstall = (Button) itemView.findViewById(R.id.btn_gamerecfrg_install);
            mMyviewGamerecfrgProgress = (DownLoadView) itemView.findViewById(R.id.myview_gamerecfrg_progress);
            mBtnGamerecfrgOpen = (Button) itemView.findViewById(R.id.btn_gamerecfrg_open);
            mTvGamerecfrgOperation = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_operation);
            tv_gamerecfrg_describe = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_describe);

        }

    }

    /**
     * Receives each progress update as the 0..360 scaled value plus the raw byte counts it was
     * computed from.
     */
    public interface OnProgressLisnter {
        void setProgress(int progress, long current, long total);
    }
}
