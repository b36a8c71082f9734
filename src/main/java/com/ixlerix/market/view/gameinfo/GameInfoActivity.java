/*
 * Shows one game's detail page in the device's current orientation. onCreate reads the GameBean
 * from the launching intent. applyLayout then lazily builds a portrait GameInfoController or a
 * LandGameInfoController for that bean, at most one of each, and makes its view the content.
 * onConfigurationChanged repeats that choice with the new configuration, so both controllers can
 * exist and be swapped on rotation while sharing the same bean. While resumed, the activity
 * listens for the game download broadcast and tracks the page in analytics. Static accessors
 * return the bean and either controller, which stays null until its orientation is first shown.
 */
package com.ixlerix.market.view.gameinfo;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.constant.Const.ACTIVITY_STATE;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.land.view.gameinfo.controllers.LandGameInfoController;
import com.ixlerix.market.view.gameinfo.controllers.GameInfoController;
import com.umeng.analytics.MobclickAgent;

import unnamed.GameInfoReceiver;

public class GameInfoActivity extends BaseActivity {

	private GameInfoController portraitController;
	private LandGameInfoController landscapeController;
	private GameBean gameBean;

	private BroadcastReceiver receiver = new GameInfoReceiver(this);

	public static GameInfoController getPortraitController(GameInfoActivity gameInfoActivity) {
		return gameInfoActivity.portraitController;
	}


	public static LandGameInfoController getLandscapeController(GameInfoActivity gameInfoActivity) {
		return gameInfoActivity.landscapeController;
	}


	public static GameBean getGameBean(GameInfoActivity gameInfoActivity) {
		return gameInfoActivity.gameBean;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// The extra must hold a non-null GameBean, because the portrait controller calls
		// checkGameStatus on it during construction.
		gameBean = (GameBean) intent.getSerializableExtra("GameBean");
		applyLayout(null, gameBean);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		applyLayout(newConfig, gameBean);
	}

	private void applyLayout(Configuration newConfig, GameBean gameBean) {
		// A null configuration means the first layout, so the current resources decide; otherwise
		// the passed configuration decides. If the orientation is neither landscape nor portrait,
		// no content view is set.
		if((newConfig == null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) 
			||(newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE))
		{
			// Each controller is created once and reused, so rotating back shows the earlier view
			// instead of rebuilding it.
			if(landscapeController == null)
			{
				landscapeController = new LandGameInfoController(this, gameBean);
			}
			setContentView(landscapeController.getView());
		}else if((newConfig == null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 
				||(newConfig != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
		{
			if(portraitController == null)
			{
				portraitController = new GameInfoController(this, gameBean);
			}
			setContentView(portraitController.getView());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Var.currActivity = ACTIVITY_STATE.GAMEINFO;
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixlerix.market.game.download");
		registerReceiver(receiver, filter);
		
		MobclickAgent.onPageStart("GameInfoActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Must mirror the registration in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(receiver);
		
		MobclickAgent.onPageEnd("GameInfoActivity");
		MobclickAgent.onPause(this);
	}
}
