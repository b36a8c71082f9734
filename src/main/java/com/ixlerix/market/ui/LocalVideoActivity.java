/*
 * Lists the device's .mp4 videos from MediaStore. A background thread runs the scan, stores the
 * result in BaseApplication.localVideoList and posts message 0 to handler. The handler then gives
 * the list to the adapter on the main thread and either hides the loading overlay or shows an
 * empty notice. The scan starts from onCreate when READ_EXTERNAL_STORAGE is already granted,
 * otherwise after the permission dialog grants it. It also runs on each pull-to-refresh while the
 * permission is held.
 */
package com.ixlerix.market.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.MainLocalVideoAdapter;
import com.ixlerix.market.global.base.BaseApplication;
import com.ixlerix.market.bean.LocalVideoBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoActivity extends AppCompatActivity{
    // 申请获取系统权限的请求码
    private static final int MY_PERMISSIONS = 1;

    private RecyclerView local_video_recycler;
    private MainLocalVideoAdapter adapter;
    private SwipeRefreshLayout swipe_refresh_layout;
    private ImageView image_back;
    //加载时的进度条
    private RelativeLayout before_load;
    private ProgressBar progress;
    private TextView tv_local_video_loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video);

        /**
         * 初始化View
         */
        initView();

        /**
         * 获取权限
         */
        if (ContextCompat.checkSelfPermission(LocalVideoActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, only the request is made here; the scan starts when the
            // user allows it (onRequestPermissionsResult).
            ActivityCompat.requestPermissions(LocalVideoActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS);
        } else {
            scan();
        }

    }

    private void scan() {
        new Thread() {
            @Override
            public void run() {
                // The result goes into the static BaseApplication field, and the handler reads it
                // back from there rather than from the message.
                BaseApplication.localVideoList = getLocalVideo();
                // Message 0 selects the only case in handler, so the adapter is updated on the
                // main thread.
                handler.obtainMessage(0).sendToTarget();
            }
        }.start();
    }

    /**
     * Once the user allows reading the storage, the scan that onCreate could not run starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the dialog is cancelled; on denial the loading overlay stays,
        // and refresh will not scan until permission exists.
        if (requestCode == MY_PERMISSIONS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scan();
        }
    }

    /**
     * 初始化View
     */
    public void initView() {
        //加载数据时的进度条
        before_load = (RelativeLayout) findViewById(R.id.before_load);
        progress = (ProgressBar) findViewById(R.id.progress);
        tv_local_video_loading = (TextView) findViewById(R.id.tv_local_video_loading);

        //返回键
        image_back = (ImageView) findViewById(R.id.image_back);
        local_video_recycler = (RecyclerView) findViewById(R.id.local_video_recycler);

        swipe_refresh_layout =
                (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        adapter = new MainLocalVideoAdapter(this);
        local_video_recycler.setLayoutManager(new LinearLayoutManager(this));
        local_video_recycler.setAdapter(adapter);

        swipe_refresh_layout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (ContextCompat.checkSelfPermission(LocalVideoActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Without the permission the indicator stops at once and no scan runs.
                            swipe_refresh_layout.setRefreshing(false);
                            return;
                        }
                        scan();
                    }
                });


        //返回键
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalVideoActivity.this.finish();
            }
        });
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    adapter.setDatas(BaseApplication.localVideoList);
                    adapter.notifyDataSetChanged();
                    // A non-empty list hides the whole overlay; an empty list keeps it but
                    // replaces the spinner with a text notice.
                    if (adapter.getItemCount() != 0) {
                        before_load.setVisibility(View.GONE);
                    } else if (adapter.getItemCount() == 0) {
                        //在本地没有找到视频文件
                        progress.setVisibility(View.GONE);
                        tv_local_video_loading.setText("没有找到本地视频");
                    }
                    // Stops the indicator after both the first load and a refresh.
                    swipe_refresh_layout.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        try {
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

    /**
     * 获取本地视频文件的方法
     *
     * @return 以.mp4结尾的本地视频列表
     */
    private List<LocalVideoBean> getLocalVideo() {

        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media.TITLE,
                                MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.SIZE,
                                MediaStore.Video.Media.DATA}, null, null,
                        MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        // The loop reads getCount rows and moves once per row in both branches. For example, paths
        // a.mp4, b.avi and c.mp4 give a list holding a and c, newest first by DATE_MODIFIED.
        cursor.moveToFirst();
        int fileNum = cursor.getCount();
        List<LocalVideoBean> list = new ArrayList<>();
        for (int counter = 0; counter < fileNum; counter++) {
            LocalVideoBean localVideoBean = new LocalVideoBean();
            localVideoBean.setName(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Video.Media.TITLE)));
            localVideoBean.setDuration(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Video.Media.DURATION)));
            localVideoBean.setPath(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Video.Media.DATA)));
            //判断本地的视频文件是否是.mp4结尾
            if (!(localVideoBean.getPath()).endsWith(".mp4")) {
                cursor.moveToNext();
            } else {
                list.add(localVideoBean);
                cursor.moveToNext();
            }
        }
        // The cursor is closed only after every row has been read.
        cursor.close();
        return list;
    }
}
