/*
 * Downloads raw bytes from the URL in the first execute argument in the background and maps them
 * with JsonUtils to an UpdateBean. onPostExecute passes a non-null bean to the callback on the
 * main thread, and a null download or parse result is dropped without notice.
 */
package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.ixlerix.market.bean.UpdateBean;
import com.ixlerix.market.interf.OnUpdateCallBack;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;

public class CheckUpdateAsyncTask extends AsyncTask<String, Integer, UpdateBean> {
	private OnUpdateCallBack onUpdateCallBack;
	private Context context;

	public CheckUpdateAsyncTask(Context context,OnUpdateCallBack onUpdateCallBack) {
		this.onUpdateCallBack = onUpdateCallBack;
		this.context = context;
	}

	@Override
	protected UpdateBean doInBackground(String... params) {
		UpdateBean result = null;
		// Only params[0] is read; further arguments are ignored.
		byte[] bytesByUrl = OkHttpUtil.getBytesByUrl(params[0]);
		if (bytesByUrl != null) {
			// A zero-length body is not filtered here and goes straight to the parser.
			result = JsonUtils.toBean(UpdateBean.class, bytesByUrl);
		}
		return result;
	}

	@Override
	protected void onPostExecute(UpdateBean updateBean) {
		if (updateBean != null) {
			onUpdateCallBack.setOnUpdateCallBack(updateBean);
		}
	}

}
