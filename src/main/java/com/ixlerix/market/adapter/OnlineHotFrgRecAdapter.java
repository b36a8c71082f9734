/*
 * Shows online items as cards with title, subtitle and image, from a list that setModel replaces
 * wholesale. Tapping a card checks whether a particular browser package is installed. If it is,
 * the item's play URL is sent to that browser's activity through an explicit ACTION_VIEW intent.
 * If it is not, a confirmation dialog offers to download the browser, and the download runs in
 * DownloadUpdateAsyncTask with a non-cancelable horizontal ProgressDialog.
 */
package com.ixlerix.market.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.asynctask.DownloadUpdateAsyncTask;
import com.ixlerix.market.bean.OnlineBean;
import com.ixlerix.market.util.ImageLoaderUtil;
import com.ixlerix.market.util.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlineHotFrgRecAdapter extends RecyclerView.Adapter<OnlineHotFrgRecAdapter.OnlineHotViewHolder> {
    /**
     * Holds the caller's list reference as passed to setModel.
     */
    private List<OnlineBean.M2.Item> data;
    private Context context;
    /**
     * Recreated on each confirmed download and handed to the task that performs it.
     */
    private ProgressDialog progressDialog;

    private View mView;

    public void setModel(List<OnlineBean.M2.Item> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Starts with an empty list, so getItemCount is 0 before setModel.
     */
    public OnlineHotFrgRecAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    @Override
    public OnlineHotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the card keeps the parent's layout
        // params.
        mView = LayoutInflater.from(context).inflate(R.layout.item_online, parent, false);
        return new OnlineHotViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(OnlineHotViewHolder holder, final int position) {
        holder.mTvOnlinefrgName.setText(data.get(position).getTitle());
        ImageLoaderUtil.setSquareImage(data.get(position).getImgUrl(), holder.mImgOnlinefrgShow);
        // The listener captures the bound position, and reads data at that index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != data && data.size() > 0) {
                    //判断是否安装了浏览器
                    if (MyUtils.CheckApkExist("com.ixlerix.browser", context)) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // The URL travels as an extra named "url" rather than as the intent's
                        // data, and the class name below pins the exact activity.
                        i.putExtra("url", data.get(position).getPlayUrl());

                        i.setClassName("com.ixlerix.browser", "com.ixlerix.browser.ContentShellActivity");
                        context.startActivity(i);
                    } else {
                        new AlertDialog.Builder(context).setMessage("请下载示例浏览器").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog cannot be cancelled by the user and shows a
                                // horizontal bar.
                                progressDialog = new ProgressDialog(context);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                progressDialog.setMessage("正在下载...");
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                DownloadUpdateAsyncTask downloadUpdateAsyncTask = new DownloadUpdateAsyncTask(context, progressDialog);
                                downloadUpdateAsyncTask.execute("http://download.example/browser_chinese.apk");
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                }

            }
        });
        holder.tv_onlinefrg_sname.setText(data.get(position).getSubtitle());//副标题

    }

    @Override
    public int getItemCount() {
        // Counts the list that setModel supplied.
        return data.size();
    }


    /**
     * Caches the card's child views.
     */
    public class OnlineHotViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvOnlinefrgTag;
        private TextView mTvOnlinefrgName;
        private ImageView mImgOnlinefrgShow;
        private TextView tv_onlinefrg_sname;

        public OnlineHotViewHolder(View itemView) {
            super(itemView);
            this.mTvOnlinefrgTag = (TextView) itemView.findViewById(R.id.tv_onlinefrg_tag);
            this.mTvOnlinefrgName = (TextView) itemView.findViewById(R.id.tv_onlinefrg_name);
            this.mImgOnlinefrgShow = (ImageView) itemView.findViewById(R.id.img_onlinefrg_show);
            this.tv_onlinefrg_sname = (TextView) itemView.findViewById(R.id.tv_onlinefrg_sname);//副标题


        }
    }

}
