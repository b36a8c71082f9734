package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixlerix.market.bean.OnlineBean;
import com.ixlerix.market.interf.OnlineDetailCallBack;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;

/**
 * Loads online detail data from the URL in params[0]. An empty URL string skips the request.
 */
public class OnlineDetailAsyncTask extends
		AsyncTask<String, Void, OnlineBean> {
	private OnlineDetailCallBack mOnlineDetailCallBack;
	private Context mContext;

	public OnlineDetailAsyncTask(Context mContext,
			OnlineDetailCallBack onlineDetailCallBack) {
		this.mContext = mContext;
		mOnlineDetailCallBack = onlineDetailCallBack;
	}

	@Override
	protected OnlineBean doInBackground(String... params) {
		OnlineBean res = null;
		if (params[0].length() > 0) {
			byte[] bytesByUrl = OkHttpUtil.getBytesByUrl(params[0]);
			// A null or zero-length body leaves the result null, which the callback is given.
			if (bytesByUrl != null && bytesByUrl.length > 0) {
				res = JsonUtils.toBean(OnlineBean.class, bytesByUrl);
			}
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
	protected void onPostExecute(OnlineBean onlineDetailBean) {
		mOnlineDetailCallBack.setOnlineDetailCallBack(onlineDetailBean);
	}
}
