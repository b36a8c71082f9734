/*
 * Fetches online info: an empty URL publishes a progress update so the main thread shows the
 * "unstable network" toast, otherwise the body is downloaded and parsed into an OnlineInfoBean.
 * The callback runs only for a non-null bean.
 */
package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixlerix.market.bean.OnlineInfoBean;
import com.ixlerix.market.interf.OnlineInfoCallBack;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;

public class OnlineInfoAsyncTask extends
		AsyncTask<String, Void, OnlineInfoBean> {
	private OnlineInfoCallBack mOnlineInfoCallBack;
	private Context mContext;

	public OnlineInfoAsyncTask(Context mContext,
			OnlineInfoCallBack onlineInfoCallBack) {
		this.mContext = mContext;
		mOnlineInfoCallBack = onlineInfoCallBack;
	}

	@Override
	protected OnlineInfoBean doInBackground(String... params) {
		OnlineInfoBean res = null;
		// An empty URL string counts as a network problem, and no request is made.
		if (params[0].length() > 0) {
			byte[] bytesByUrl = OkHttpUtil.getBytesByUrl(params[0]);
			// Null and zero-length bodies both leave res null.
			if (bytesByUrl != null && bytesByUrl.length > 0) {
				res = JsonUtils.toBean(OnlineInfoBean.class, bytesByUrl);
			}
		} else {
			// Carries no values; it only triggers onProgressUpdate on the main thread.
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
	protected void onPostExecute(OnlineInfoBean onlineInfoBean) {
		// A request that was made but failed is dropped here with no callback and no toast.
		if (onlineInfoBean != null)
			mOnlineInfoCallBack.setOnlineInfoCallBack(onlineInfoBean);
	}
}
