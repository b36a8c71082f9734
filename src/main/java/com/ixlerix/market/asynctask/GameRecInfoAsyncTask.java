/*
 * Fetches bytes from the URL in the first execute argument in the background and parses them into
 * a GameRecInfoBean. The main thread hands the bean to the callback only when it is non-null, so
 * failures produce neither a callback nor a toast.
 */
package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.ixlerix.market.bean.GameRecInfoBean;
import com.ixlerix.market.interf.OnGameRecInfoCallBack;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;

public class GameRecInfoAsyncTask extends AsyncTask<String, Void, GameRecInfoBean> {
	private OnGameRecInfoCallBack mOnGameRecInfoCallBack;
	private Context mContext;

	public GameRecInfoAsyncTask(Context mContext, OnGameRecInfoCallBack onGameRecInfoCallBack) {
		this.mContext = mContext;
		mOnGameRecInfoCallBack = onGameRecInfoCallBack;
	}

	@Override
	protected GameRecInfoBean doInBackground(String... params) {
		GameRecInfoBean res = null;
		byte[] bytesByUrl = OkHttpUtil.getBytesByUrl(params[0]);
		// An empty body is treated like a missing one, so the parser never sees zero bytes.
		if (bytesByUrl != null && bytesByUrl.length > 0) {
			res = JsonUtils.toBean(GameRecInfoBean.class, bytesByUrl);
		}
		return res;
	}

	@Override
	protected void onPostExecute(GameRecInfoBean gameRecInfoBean) {
		// With a null result the callback is skipped and the caller keeps whatever it showed
		// before.
		if (gameRecInfoBean != null)
			mOnGameRecInfoCallBack.setOnGameRecInfoCallBack(gameRecInfoBean);
	}
}
