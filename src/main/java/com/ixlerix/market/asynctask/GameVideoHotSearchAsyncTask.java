/*
 * Fetches hot-search video data: an empty URL publishes a progress update, which shows the
 * "unstable network" toast on the main thread, otherwise the body is downloaded and parsed into a
 * GameVideoHotSearchBean. Only a non-null bean reaches the callback.
 */
package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixlerix.market.bean.GameVideoHotSearchBean;
import com.ixlerix.market.interf.OnGameVideoHotSearchCallBack;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;

public class GameVideoHotSearchAsyncTask extends
		AsyncTask<String, Void, GameVideoHotSearchBean> {
	private OnGameVideoHotSearchCallBack mOnGameVideoHotSearchCallBack;
	private Context mContext;

	public GameVideoHotSearchAsyncTask(Context mContext,
			OnGameVideoHotSearchCallBack mOnGameVideoHotSearchCallBack) {
		this.mContext = mContext;
		this.mOnGameVideoHotSearchCallBack = mOnGameVideoHotSearchCallBack;
	}

	@Override
	protected GameVideoHotSearchBean doInBackground(String... params) {
		GameVideoHotSearchBean res = null;
		// An empty URL string is handled like a network failure and skips the request.
		if (params[0].length() > 0) {
			byte[] bytesByUrl = OkHttpUtil.getBytesByUrl(params[0]);
			// Null and zero-length bodies both leave res null.
			if (bytesByUrl != null && bytesByUrl.length > 0) {
				res = JsonUtils.toBean(GameVideoHotSearchBean.class, bytesByUrl);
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
	protected void onPostExecute(GameVideoHotSearchBean result) {
		// When the request was made but failed, the caller gets neither a callback nor a toast.
		if (result != null)
			mOnGameVideoHotSearchCallBack.setOnGameVideoHotSearchCallBack(result);
	}
}
