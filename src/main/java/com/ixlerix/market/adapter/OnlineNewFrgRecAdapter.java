/*
 * Shows a list of online video items, each with a title, subtitle and square image, and opens the
 * tapped item's play URL in an external browser app. setModel supplies the list, and
 * onBindViewHolder fills each row and attaches the click handler. The click either launches the
 * browser with the URL or, when the browser package is absent, offers to download it with a
 * progress dialog.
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

/**
 * 视频最新
 */
public class OnlineNewFrgRecAdapter extends RecyclerView.Adapter<OnlineNewFrgRecAdapter.OnlineViewHolder> {
    /**
     * Context used to inflate rows, start the browser activity and build both dialogs.
     */
    private Context context;
    private List<OnlineBean.M1.Item> data;
    private View mView;
    /**
     * Holds the most recently created download dialog; each confirmation replaces it with a new
     * one.
     */
    private ProgressDialog progressDialog;


    /**
     * Replaces the whole list rather than appending to it, and redraws every row through
     * notifyDataSetChanged.
     */
    public void setModel(List<OnlineBean.M1.Item> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public OnlineNewFrgRecAdapter(Context context) {
        this.context = context;
        // Starts empty so getItemCount returns 0 before setModel is called.
        data =new ArrayList<>();

    }

    @Override
    public OnlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(context)
                .inflate(R.layout.item_online, parent, false);
        return new OnlineViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(OnlineViewHolder holder, final int position) {

        holder.mTvOnlinefrgName.setText(data.get(position).getTitle());
        ImageLoaderUtil.setSquareImage(data.get(position).getImgUrl(),holder.mImgOnlinefrgShow);



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound, so it indexes the list as
                // it stood at bind time.
                if (data!=null && data.size()>0){

                    // Opens the play URL directly only when MyUtils.CheckApkExist reports the
                    // browser package present; otherwise the user is asked to download it.
                    if(MyUtils.CheckApkExist("com.ixlerix.browser",context)){
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.putExtra("url", data.get(position).getPlayUrl());
                        // An explicit component target sends the intent to that activity in that
                        // package, which receives the address in the url extra.
                        i.setClassName("com.ixlerix.browser","com.ixlerix.browser.ContentShellActivity");
                        context.startActivity(i);


                    }else{

                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("请下载蚁视浏览器");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog=new ProgressDialog(context);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                progressDialog.setMessage("正在下载...");
                                // Non-cancelable, so the back key cannot close the dialog while
                                // DownloadUpdateAsyncTask, which is given this dialog along with a
                                // fixed APK address, runs.
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                new DownloadUpdateAsyncTask(context,progressDialog).execute("http://downloads.example/browser_chinese.apk");
                            }
                        });
                        // A null listener means the cancel button just closes the dialog.
                        builder.setNegativeButton("取消",null);
                        builder.show();
                    }


                }

            }
        });
        holder.tv_onlinefrg_sname.setText(data.get(position).getSubtitle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class OnlineViewHolder extends RecyclerView.ViewHolder{

        private final TextView mTvOnlinefrgTag;
        private final TextView mTvOnlinefrgName;
        private final ImageView mImgOnlinefrgShow;
        private final TextView tv_onlinefrg_sname;

        public OnlineViewHolder(View itemView) {
            super(itemView);
            mTvOnlinefrgTag = (TextView) itemView.findViewById(R.id.tv_onlinefrg_tag);
            mTvOnlinefrgName = (TextView) itemView.findViewById(R.id.tv_onlinefrg_name);
            mImgOnlinefrgShow = (ImageView) itemView.findViewById(R.id.img_onlinefrg_show);
            tv_onlinefrg_sname = (TextView) itemView.findViewById(R.id.tv_onlinefrg_sname);
        }
    }
}
