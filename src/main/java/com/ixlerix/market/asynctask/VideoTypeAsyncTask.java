/*
 * Loads one URL's bytes in doInBackground and converts them with JsonUtils.toBean into a
 * VideoTypeBean. In onPostExecute, on the main thread, a non-null bean goes to
 * OnVideoTypeCallBack. An empty URL publishes progress, so onProgressUpdate shows a toast.
 */
package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixlerix.market.bean.VideoTypeBean;
import com.ixlerix.market.interf.OnVideoTypeCallBack;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;

public class VideoTypeAsyncTask extends AsyncTask<String, Void, VideoTypeBean> {

    private Context mContext;
    private OnVideoTypeCallBack mOnVideoTypeCallBack;

    public VideoTypeAsyncTask(Context context, OnVideoTypeCallBack onVideoTypeCallBack) {
        this.mContext = context;
        this.mOnVideoTypeCallBack = onVideoTypeCallBack;
    }

    @Override
    protected VideoTypeBean doInBackground(String... urls) {
        VideoTypeBean res = null;
        if (urls[0].length() > 0) {
            byte data[] = OkHttpUtil.getBytesByUrl(urls[0]);
            // Parsing is skipped for a null or empty byte array, so res stays null.
            if (data != null && data.length > 0)
                res = JsonUtils.toBean(VideoTypeBean.class, data);
        } else {
            publishProgress();
        }
        return res;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        // Shown here on the main thread; doInBackground has no Looper for a toast.
        Toast.makeText(mContext, "当前网络不稳定", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPostExecute(VideoTypeBean videoTypeBean) {
        // Null results are dropped silently; the callback only ever receives a bean.
        if (videoTypeBean != null) {
            mOnVideoTypeCallBack.setOnVideoTypeCallBack(videoTypeBean);
        }
    }
}
