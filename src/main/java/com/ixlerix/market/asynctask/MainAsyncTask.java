/*
 * Downloads bytes from the URL in the first execute argument in the background and parses them
 * into a MainBean. The main thread forwards the bean to the callback only when it is non-null;
 * otherwise nothing is reported.
 */
package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.ixlerix.market.bean.MainBean;
import com.ixlerix.market.interf.OnMainCallBack;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;

public class MainAsyncTask extends
		AsyncTask<String, Integer, MainBean> {
	private Context context;
	private OnMainCallBack onMainCallBack;

	public MainAsyncTask(OnMainCallBack onMainCallBack,Context context) {
		this.onMainCallBack = onMainCallBack;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected MainBean doInBackground(String... params) {
		MainBean result = null;
		byte[] bytesByUrl = OkHttpUtil.getBytesByUrl(params[0]);
		// Only null is checked; a zero-length body is still handed to the parser.
		if (bytesByUrl != null) {
			result = JsonUtils.toBean(MainBean.class, bytesByUrl);
		}
		return result;
	}

	@Override
	protected void onPostExecute(MainBean mainbean) {
		// A failed download or parse skips the callback entirely.
		if (mainbean != null) {
			onMainCallBack.setOnMainCallBack(mainbean);
		}
	}
	

}
