/*
 * Reads bytes from the URL in urls[0] on a background thread and parses them into a
 * VideoSearchBean through JsonUtils.toBean. A non-null bean is delivered to OnVideoSearchCallBack
 * on the main thread. With an empty URL it fetches nothing and posts a toast through
 * publishProgress.
 */
package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixlerix.market.bean.VideoSearchBean;
import com.ixlerix.market.interf.OnVideoSearchCallBack;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;

public class VideoSearchAsyncTask extends AsyncTask<String, Void, VideoSearchBean> {

    private Context mContext;
    private OnVideoSearchCallBack mOnVideoSearchCallBack;

    public VideoSearchAsyncTask(Context context, OnVideoSearchCallBack onVideoSearchCallBack) {
        this.mContext = context;
        this.mOnVideoSearchCallBack = onVideoSearchCallBack;
    }

    @Override
    protected VideoSearchBean doInBackground(String... urls) {
        VideoSearchBean res = null;
        // An empty string is the only case that reaches the toast; a null urls[0], or an execute
        // call with no arguments, throws here.
        if (urls[0].length() > 0) {
            byte data[] = OkHttpUtil.getBytesByUrl(urls[0]);
            if (data != null && data.length > 0)
                res = JsonUtils.toBean(VideoSearchBean.class, data);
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
    protected void onPostExecute(VideoSearchBean videoSearchBean) {
        // An empty URL, or a null or empty download, all end here as null and produce no callback.
        if (videoSearchBean != null) {
            mOnVideoSearchCallBack.setOnVideoSearchCallBack(videoSearchBean);
        }
    }
}
