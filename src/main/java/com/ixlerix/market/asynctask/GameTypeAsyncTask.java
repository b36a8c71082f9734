/*
 * Fetches game type data: an empty URL publishes a progress update so the main thread shows the
 * "unstable network" toast, otherwise the body is downloaded and parsed into a GameTypeBean. The
 * callback runs only for a non-null bean.
 */
package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixlerix.market.bean.GameTypeBean;
import com.ixlerix.market.interf.OnGameTypeCallBack;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;

public class GameTypeAsyncTask extends AsyncTask<String, Void, GameTypeBean> {
	private OnGameTypeCallBack mOnGameTypeCallBack;
	private Context mContext;

	public GameTypeAsyncTask(Context mContext,
			OnGameTypeCallBack onGameTypeCallBack) {
		this.mContext = mContext;
		mOnGameTypeCallBack = onGameTypeCallBack;
	}

	@Override
	protected GameTypeBean doInBackground(String... params) {
		GameTypeBean res = null;
		// An empty URL counts as a network problem and no request is made.
		if (params[0].length() > 0) {
			byte[] bytesByUrl = OkHttpUtil.getBytesByUrl(params[0]);
			if (bytesByUrl != null && bytesByUrl.length > 0) {
				// Null or zero-length bodies leave the result null, so the parser never sees empty
				// input.
				res = JsonUtils.toBean(GameTypeBean.class, bytesByUrl);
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
	protected void onPostExecute(GameTypeBean gameTypeBean) {
		// A null result ends here silently, with no callback and no toast.
		if (gameTypeBean != null)
			mOnGameTypeCallBack.setOnGameTypeCallBack(gameTypeBean);
	}
}
