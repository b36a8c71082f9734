/*
 * Looks up search results: an empty URL skips the request and publishes a progress update so the
 * "unstable network" toast appears on the main thread, otherwise the body is fetched and parsed
 * into a GameSearchBean. Only a non-null bean reaches the callback.
 */
package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixlerix.market.bean.GameSearchBean;
import com.ixlerix.market.interf.OnGameSearchCallBack;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;

public class GameSearchAsyncTask extends
		AsyncTask<String, Void, GameSearchBean> {
	private OnGameSearchCallBack mOnGameSearchCallBack;
	private Context mContext;

	public GameSearchAsyncTask(Context mContext,
			OnGameSearchCallBack onGameSearchCallBack) {
		this.mContext = mContext;
		mOnGameSearchCallBack = onGameSearchCallBack;
	}

	@Override
	protected GameSearchBean doInBackground(String... params) {
		GameSearchBean res = null;
		// An empty URL string is handled as a network problem; a null params[0] would throw here
		// instead.
		if (params[0].length() > 0) {
			byte[] bytesByUrl = OkHttpUtil.getBytesByUrl(params[0]);
			if (bytesByUrl != null && bytesByUrl.length > 0) {
				res = JsonUtils.toBean(GameSearchBean.class, bytesByUrl);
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
	protected void onPostExecute(GameSearchBean gameSearchBean) {
		// A failed fetch for a non-empty URL shows no toast; only the empty-URL path does.
		if (gameSearchBean != null)
			mOnGameSearchCallBack.setOnGameSearchCallBack(gameSearchBean);
	}
}
