package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.view.gameinfo.controllers.GameInfoController;

/**
 * Reply of a game rating sent from the game detail: says whether it was taken.
 */
public class GameRateHandler extends Handler {

	private final Context context;

	public GameRateHandler(GameInfoController controller) {
		this(GameInfoController.getContext(controller));
	}

	protected GameRateHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(context, msg.arg2 == Const.REQUEST_STATE_SUCCEED ? "评分成功，谢谢！" : String.valueOf(msg.obj),
				Toast.LENGTH_SHORT).show();
	}
}
