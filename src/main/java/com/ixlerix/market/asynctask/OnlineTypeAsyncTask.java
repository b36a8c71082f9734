/*
 * Fetches bytes from one URL on a background thread and turns them into an OnlineTypeBean with
 * JsonUtils.toBean. Any non-null result goes to the OnOnlineTypeCallBack on the main thread. An
 * empty URL skips the fetch and shows a toast through publishProgress instead.
 */
package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixlerix.market.bean.OnlineTypeBean;
import com.ixlerix.market.interf.OnOnlineTypeCallBack;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;

public class OnlineTypeAsyncTask extends AsyncTask<String, Void, OnlineTypeBean> {

    private Context mContext;
    private OnOnlineTypeCallBack mOnOnlineTypeCallBack;

    public OnlineTypeAsyncTask(Context context, OnOnlineTypeCallBack onOnlineTypeCallBack) {
        this.mContext = context;
        this.mOnOnlineTypeCallBack = onOnlineTypeCallBack;
    }

    @Override
    protected OnlineTypeBean doInBackground(String... urls) {
        OnlineTypeBean res = null;
        // Only urls[0] is read, so execute needs at least one non-null argument.
        if (urls[0].length() > 0) {
            byte data[] = OkHttpUtil.getBytesByUrl(urls[0]);
            // A null or zero-length body leaves res null without any parsing.
            if (data != null && data.length > 0)
                res = JsonUtils.toBean(OnlineTypeBean.class, data);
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
    protected void onPostExecute(OnlineTypeBean onlineTypeBean) {
        // On null the callback is simply not called, so callers get no failure signal.
        if (onlineTypeBean != null) {
            mOnOnlineTypeCallBack.setOnOnlineTypeCallBack(onlineTypeBean);
        }
    }
}
