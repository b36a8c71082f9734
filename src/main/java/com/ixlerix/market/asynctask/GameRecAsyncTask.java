package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixlerix.market.bean.GameRecBean;
import com.ixlerix.market.interf.OnGameRecCallBack;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;

/**
 * Loads game recommendation data from the URL in params[0], with no empty-URL check.
 */
public class GameRecAsyncTask extends AsyncTask<String, Void, GameRecBean> {
	private OnGameRecCallBack mOnGameRecCallBack;
	private Context mContext;

	public GameRecAsyncTask(Context mContext, OnGameRecCallBack mOnGameRecCallBack) {
		this.mContext = mContext;
		this.mOnGameRecCallBack = mOnGameRecCallBack;
	}

	@Override
	protected GameRecBean doInBackground(String... params) {
		GameRecBean res = null;
		byte[] bytesByUrl = OkHttpUtil.getBytesByUrl(params[0]);
		if (bytesByUrl != null && bytesByUrl.length > 0) {
			res = JsonUtils.toBean(GameRecBean.class, bytesByUrl);
		}
		return res;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		// Shown here on the main thread; doInBackground has no Looper for a toast.
		Toast.makeText(mContext, "当前网络不稳定", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPostExecute(GameRecBean result) {
		// A null result shows a short toast and is handed on too, so the callers' null branches run.
		if (result == null)
			publishProgress();
		mOnGameRecCallBack.setOnGameRecCallBack(result);
	}
}
