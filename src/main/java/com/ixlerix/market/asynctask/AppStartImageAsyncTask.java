/*
 * Fetches a JSON string from the URL given as the first execute argument on a background thread,
 * strips its square brackets and maps the rest to an AppStartImageBean. On the main thread the
 * bean reaches the callback only when one was produced, so a failed fetch or parse gives the
 * caller no signal at all.
 */
package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.ixlerix.market.bean.AppStartImageBean;
import com.ixlerix.market.interf.OnAppStartImageCallBack;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;

public class AppStartImageAsyncTask extends
		AsyncTask<String, Integer, AppStartImageBean> {
	private OnAppStartImageCallBack onAppStartImageCallBack;
	private Context context;

	public AppStartImageAsyncTask(OnAppStartImageCallBack onUpdateCallBack,
			Context context) {
		this.onAppStartImageCallBack = onUpdateCallBack;
		this.context = context;
	}

	@Override
	protected AppStartImageBean doInBackground(String... params) {
		AppStartImageBean result = null;
		String stringJson = OkHttpUtil.getStringByUrl(params[0]);
		if (stringJson != null) {
			// Every "[" and "]" is removed, not only the outer pair, so a one-element array such
			// as [{"a":1}] becomes {"a":1}, but any nested array in the payload is flattened too.
			stringJson = stringJson.replace("[", "").replace("]", "");
			if (stringJson != null) {
				result = JsonUtils.toBean(AppStartImageBean.class, stringJson);
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(AppStartImageBean appStartImageBean) {
		if (appStartImageBean != null) {
			onAppStartImageCallBack.setOnAppStartImageCallBack(appStartImageBean);
		}
	}

}
