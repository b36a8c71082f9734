package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.constant.Const;

/**
 * A BaseWebService request that got no reply (no answer in time, an HTTP error): the handler gets
 * REQUEST_STATE_REQUEST_EXCEPTION with a message.
 */
public class WebErrorListener implements Response.ErrorListener {

	private final BaseWebService service;
	private final Message msg;
	private final Context context;
	private final Handler handler;

	public WebErrorListener(BaseWebService service, Message msg, Context context, Handler handler) {
		this.service = service;
		this.msg = msg;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		msg.arg2 = Const.REQUEST_STATE_REQUEST_EXCEPTION;
		msg.obj = "请求失败，请稍后重试";
		handler.sendMessage(msg);
	}
}
