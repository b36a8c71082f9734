package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.view.gameinfo.GameInfoActivity;

/**
 * A game download moved on: when it is the shown game, the detail screen redraws its button and
 * progress (through whichever controllers exist).
 */
public class GameInfoReceiver extends BroadcastReceiver {

	private final GameInfoActivity activity;

	public GameInfoReceiver(GameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		GameBean shown = GameInfoActivity.getGameBean(activity);
		if (shown == null || !shown.equals(intent.getSerializableExtra("game"))) {
			return;
		}
		if (GameInfoActivity.getPortraitController(activity) != null) {
			GameInfoActivity.getPortraitController(activity).update(shown);
		}
		if (GameInfoActivity.getLandscapeController(activity) != null) {
			GameInfoActivity.getLandscapeController(activity).update(shown);
		}
	}
}
