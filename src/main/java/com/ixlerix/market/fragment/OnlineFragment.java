/*
 * Shows an online category page: a recommended banner image and two two-column grids, all filled
 * from one response fetched for the category id in the fragment arguments. onCreateView inflates
 * the layout and finds the views, starts the fetch, then creates both adapters and attaches them.
 * onActivityCreated sets the grid layouts and a pull-to-refresh handler, which reruns the same
 * fetch. The fetch callback gives the M2 items to the hot adapter and the M1 items to the new
 * adapter, loads the M0 image, and rewires the banner click to open the browser app or offer to
 * download it.
 */
package com.ixlerix.market.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.OnlineHotFrgRecAdapter;
import com.ixlerix.market.adapter.OnlineNewFrgRecAdapter;
import com.ixlerix.market.asynctask.DownloadUpdateAsyncTask;
import com.ixlerix.market.asynctask.OnlineDetailAsyncTask;
import com.ixlerix.market.bean.OnlineBean;
import com.ixlerix.market.interf.OnOnlineHotResult;
import com.ixlerix.market.interf.OnOnlineNewResult;
import com.ixlerix.market.interf.OnlineDetailCallBack;
import com.ixlerix.market.util.ImageLoaderUtil;
import com.ixlerix.market.util.MyUtils;
import com.ixlerix.market.util.NetUtils;

import java.util.List;

public class OnlineFragment extends Fragment implements View.OnClickListener, OnOnlineHotResult, OnOnlineNewResult {

    private View view;
    private RecyclerView recycler_online_new;
    private RecyclerView recycler_online_hot;
    private OnlineNewFrgRecAdapter mOnlineNewFrgRecAdapter;
    private OnlineHotFrgRecAdapter mOnlineHotFrgRecAdapter;
    /**
     * Its click listener starts out as this fragment and is replaced by a new one each time data
     * arrives.
     */
    private ImageView img_online_recommended;
    /**
     * Built anew on each download confirmation and passed to DownloadUpdateAsyncTask along with
     * the context.
     */
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initModel only starts the request; the adapters its callback fills are created by
        // initCtrl and attached by setAdapters later in this same call.
        view = inflater.inflate(R.layout.fragment_online, container, false);
        initView();
        initModel();
        initCtrl();
        setAdapters();
        return view;
    }

    /**
     * Returns 11 when the fragment has no arguments. With arguments but no categoryId entry,
     * Bundle.getInt yields 0. The id is logged at error level and becomes the last path segment of
     * the request.
     */
    private int getCategoryId() {
        int id = 11;
        Bundle args = getArguments();
        if (args != null) {
            id = args.getInt("categoryId");
        }
        Log.e("aaa", "---" + id);
        return id;
    }


    /**
     * Must follow initCtrl, because the adapter fields stay null until it runs.
     */
    private void setAdapters() {
        recycler_online_new.setAdapter(mOnlineNewFrgRecAdapter);
        recycler_online_hot.setAdapter(mOnlineHotFrgRecAdapter);
    }

    private void initCtrl() {
        mOnlineNewFrgRecAdapter = new OnlineNewFrgRecAdapter(getContext());
        mOnlineHotFrgRecAdapter = new OnlineHotFrgRecAdapter(getContext());
    }

    /**
     * Runs once at creation and again on every pull-to-refresh. Each call starts a new request
     * and, on success, installs a fresh banner listener in place of the previous one.
     */
    private void initModel() {
        //在线
        new OnlineDetailAsyncTask(getContext(), new OnlineDetailCallBack() {
            @Override
            public void setOnlineDetailCallBack(final OnlineBean data) {
                // A null result means nothing to show, so only the spinner is stopped and the
                // grids and banner keep their current content.
                if (data == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // The hot grid is filled first and the new grid second. Each setter also stops the
                // spinner.
                setOnOnlineHotResult(data.getM2().getItem());
                setOnlineNewResult(data.getM1().getItem());
                //推荐内容图片
                ImageLoaderUtil.setHoriImage(data.getM0().getItem().getImgUrl(), img_online_recommended);
                //设置监听
                img_online_recommended.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The install check runs at click time, so a browser installed after the
                        // page loaded is found without a refresh. The final data captures the
                        // response that set this listener, so its M0 play URL is the one used.
                        boolean isInstalled = MyUtils.CheckApkExist("com.ixlerix.browser", getContext());
                        //已安装浏览器则直接打开，否则提示下载
                        if (isInstalled) {
                            // The play URL goes in the url extra rather than as intent data, and
                            // the target activity is named explicitly by package and class.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.putExtra("url", data.getM0().getItem().getPlayUrl());
                            intent.setClassName("com.ixlerix.browser", "com.ixlerix.browser.ContentShellActivity");
                            getContext().startActivity(intent);
                        } else {
                            // When the package is missing, the dialog asks the user to download
                            // the browser. Confirming starts the download; cancelling just
                            // dismisses the dialog.
                            new AlertDialog.Builder(getContext())
                                    .setMessage("请下载蚁视浏览器")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The dialog is made non-cancelable so the back key
                                            // cannot close it while the download task runs.
                                            progressDialog = new ProgressDialog(getContext());
                                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                            progressDialog.setMessage("正在下载...");
                                            progressDialog.setCancelable(false);
                                            progressDialog.show();
                                            new DownloadUpdateAsyncTask(getContext(), progressDialog).execute("http://cdn.vendor.example/browser_chinese.apk");

                                        }
                                    })
                                    .setNegativeButton("取消", null).show();
                        }
                    }
                });
            }
        }).execute("http://api.vendor.example/api/v1/movie/category/" + getCategoryId());
    }

    private void initView() {
        recycler_online_new = (RecyclerView) view.findViewById(R.id.recycler_online_new);
        recycler_online_hot = (RecyclerView) view.findViewById(R.id.recycler_online_hot);
        img_online_recommended = (ImageView) view.findViewById(R.id.img_online_recommended);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both grids get two columns and have nested scrolling turned off, so dragging inside a
        // grid does not start a nested scroll of its own.
        recycler_online_new.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler_online_new.setNestedScrollingEnabled(false);
        recycler_online_hot.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler_online_hot.setNestedScrollingEnabled(false);
        // This is a placeholder listener. The fetch callback replaces it, and this fragment's
        // onClick handles no ids.
        img_online_recommended.setOnClickListener(this);

        // Assigned here, after onCreateView has already started the fetch. The fetch callback and
        // both result setters use this field.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network, no request is made. A toast reports the problem and the
                // spinner is stopped at once, because no callback will arrive to stop it.
                if (NetUtils.isNetworkConnected(getContext())) {
                    initModel();
                } else {
                    Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Set in onActivityCreated and shared by the refresh handler, the fetch callback and both
     * result setters.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The switch has no cases, so any click routed here does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Replaces the hot grid's items, then stops the spinner.
     */
    @Override
    public void setOnOnlineHotResult(List<OnlineBean.M2.Item> data) {
        mOnlineHotFrgRecAdapter.setModel(data);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Also stops the spinner, so the refresh ends whichever setter runs.
     */
    @Override
    public void setOnlineNewResult(List<OnlineBean.M1.Item> data) {
        mOnlineNewFrgRecAdapter.setModel(data);
        swipeRefreshLayout.setRefreshing(false);
    }


}
