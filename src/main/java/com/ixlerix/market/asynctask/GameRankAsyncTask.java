package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixlerix.market.bean.GameRankBean;
import com.ixlerix.market.interf.OnGameRankCallBack;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;

/**
 * Loads game rank data from the URL in params[0]. An empty URL string skips the request entirely.
 */
public class GameRankAsyncTask extends AsyncTask<String, Void, GameRankBean> {
	private OnGameRankCallBack mOnGameRankCallBack;
	private Context mContext;

	public GameRankAsyncTask(Context mContext, OnGameRankCallBack rankCallBack) {
		this.mContext = mContext;
		mOnGameRankCallBack = rankCallBack;
	}

	@Override
	protected GameRankBean doInBackground(String... params) {
		GameRankBean res = null;
		if (params[0].length() > 0) {
			byte[] bytesByUrl = OkHttpUtil.getBytesByUrl(params[0]);
			// A null or zero-length body leaves the result null, which the callback is given.
			if (bytesByUrl != null && bytesByUrl.length > 0) {
				res = JsonUtils.toBean(GameRankBean.class, bytesByUrl);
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
	protected void onPostExecute(GameRankBean gameRankBean) {
		mOnGameRankCallBack.setOnGameRankCallBack(gameRankBean);
	}
}
