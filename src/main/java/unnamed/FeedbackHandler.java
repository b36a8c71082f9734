package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.view.feedback.controllers.FeedbackController;

/**
 * Reply of the feedback form: thanks and closes the screen, or tells why it was not taken.
 */
public class FeedbackHandler extends Handler {

	private final FeedbackController controller;

	public FeedbackHandler(FeedbackController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		Context context = FeedbackController.getContext(controller);
		if (msg.arg2 == Const.REQUEST_STATE_SUCCEED) {
			Toast.makeText(context, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
			((Activity) context).finish();
		} else {
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		}
	}
}
