package com.ixlerix.market.global.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.ixlerix.market.R;
import com.ixlerix.market.global.bean.ResultBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import org.json.JSONObject;

import unnamed.WebErrorListener;
import unnamed.WebSuccessListener;

public abstract class BaseWebService {
	/**
	 * 获取请求地址
	 */
	public abstract String getUrl();

	/**
	 * 获取返回结果
	 * 
	 * @param json
	 */
	public abstract <T> T getResult(String json);

	public int connectionType;

	/**
	 * Builds one Message with what = 1 and arg1 = connectionType. Without network it is sent at
	 * once; otherwise it goes to the success and error listeners.
	 */
	public void startRequest(Context context, Handler handler,
			int connectionType, Param... paramArgs) {

		final Message msg = new Message();
		msg.what = 1;
		msg.arg1 = connectionType;

		// 判断当前网络是否可用，如果可用则进行网络请求，如果不可用则直接返回连接不可用
		if (!XUtils.isNetworkConnected(context)) {
			msg.arg2 = Const.REQUEST_STATE_NONE_CONNECTION;
			msg.obj = context.getResources().getString(R.string.no_connection);
			handler.sendMessage(msg);
		} else {
			// With DefaultRetryPolicy(20000, 2, 1.0f), Volley allows two retries and doubles the
			// timeout each time: 20000, 40000, then 80000 ms.
			StringRequest request = new StringRequest(setUrl(paramArgs),
					new WebSuccessListener(this, connectionType, handler, msg, context), new WebErrorListener(this,
							msg, context, handler));

			// 设置请求超时时间
			request.setRetryPolicy(new DefaultRetryPolicy(20000,
					2, 1.0f));

			Var.httpQueue.add(request);
		}
	}

	/**
	 * 获取Json中的信息
	 * 
	 * @param json
	 */
	public ResultBean getContent(Context context, String json) {
		// Missing keys give 0 or "" through optInt and optString. Only a parse failure sets result
		// 0 with the fallback message.
		ResultBean bean = new ResultBean();
		try {
			JSONObject object = new JSONObject(json);
			bean.setResult(object.optInt("result"));
			bean.setPrevious(object.optInt("previous"));
			bean.setNext(object.optInt("next"));
			bean.setCount(object.optInt("count"));
			bean.setContent(object.optString("content"));
		} catch (Exception e) {
			bean.setResult(0);
			bean.setContent(context.getString(R.string.reply_parse_error));
		}
		return bean;
	}

	/**
	 * 拼接Url
	 * 
	 * @param paramArgs
	 */
	protected String setUrl(Param... paramArgs) {
		// Every occurrence of each Param name in getUrl() is replaced, in argument order.
		// Non-empty values are encoded with XUtils.encode first, while null and empty values leave
		// nothing in their place.
		String url = null;

		if ((paramArgs == null) || (paramArgs.length == 0)) {
			url = getUrl();
		} else {
			url = getUrl();
			for (Param para : paramArgs) {
				// 为null或空时不编码直接替换 (null: replaced by nothing, as String.replace takes no null)
				if ((para.getValue() == null) || para.getValue().equals("")) {
					url = url.replace(para.getParamName(), "");
				} else {
					// 编码后替换
					url = url.replace(para.getParamName(),
							XUtils.encode(para.getValue()));
				}
			}
		}

		return url;
	}

}
