package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.bean.ResultBean;
import com.ixlerix.market.global.constant.Const;

/**
 * Answer of a BaseWebService request: a reply with result 1 reaches the handler as
 * REQUEST_STATE_SUCCEED with the request's result in obj; another result as
 * REQUEST_STATE_FAILURE with the server's message; a reply that cannot be read as
 * REQUEST_STATE_REQUEST_EXCEPTION.
 */
public class WebSuccessListener implements Response.Listener<String> {

	private final BaseWebService service;
	private final int connectionType;
	private final Handler handler;
	private final Message msg;
	private final Context context;

	public WebSuccessListener(BaseWebService service, int connectionType, Handler handler, Message msg,
			Context context) {
		this.service = service;
		this.connectionType = connectionType;
		this.handler = handler;
		this.msg = msg;
		this.context = context;
	}

	@Override
	public void onResponse(String response) {
		msg.arg1 = connectionType;
		ResultBean result = service.getContent(context, response);
		if (result.getResult() != 1) {
			msg.arg2 = Const.REQUEST_STATE_FAILURE;
			msg.obj = result.getContent();
		} else {
			try {
				msg.obj = service.getResult(response);
				msg.arg2 = Const.REQUEST_STATE_SUCCEED;
			} catch (RuntimeException e) {
				msg.arg2 = Const.REQUEST_STATE_REQUEST_EXCEPTION;
				msg.obj = context.getString(R.string.reply_parse_error);
			}
		}
		handler.sendMessage(msg);
	}
}
