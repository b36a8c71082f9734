/*
 * Hosts the main screen, switching between a portrait MainController and a landscape
 * LandMainController as the orientation changes. Each controller is kept once it has been made. On
 * creation it records the current activity and view in Var, and shows a login dialog when
 * Var.isLonIn is false and a network is connected. Resume and pause are reported to MobclickAgent.
 * The back key either returns the menu to its content or, when pressed twice within 1.5 seconds,
 * exits the process.
 */
package com.ixlerix.market.view.main;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.download.DownloadNotification;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.land.view.main.controllers.LandMainController;
import com.ixlerix.market.view.main.controllers.LoginDialog;
import com.ixlerix.market.view.main.controllers.MainController;
import com.umeng.analytics.MobclickAgent;

public class MainActivity<T> extends BaseActivity  {
	/**
	 * Both controllers are created lazily and never cleared, so rotating back and forth reuses
	 * them instead of rebuilding.
	 */
	private MainController mainController;
	private LandMainController landController;
	/**
	 * Starts at 0, so the first back press always falls far outside the 1500 ms window and only
	 * arms the exit.
	 */
	private long lastBackPressTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Var.currActivity = Const.ACTIVITY_STATE.MAIN;
		Var.currView = Const.VIEW_STATE.GAME;
		
		// null tells updateLayout to read the orientation from the current resources.
		updateLayout(null);
		// The dialog is shown only when not logged in and a network is connected. A start without
		// network skips it.
		if(!Var.isLonIn && XUtils.isNetworkConnected(getBaseContext())){
			LoginDialog loginDialog = new LoginDialog(MainActivity.this);
			loginDialog.show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLayout(newConfig);
	}

	/**
	 * 根据config变化切换相应的layout
	 * @param newConfig
	 */
	private void updateLayout(Configuration newConfig){
		// An orientation other than landscape or portrait matches neither branch and leaves the
		// content view unchanged.
		if ((newConfig == null && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)||
				(newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)) {
			// The portrait controller may already exist from an earlier rotation. Its menu is
			// returned to content and given another touch mode before the landscape view replaces
			// it.
			if (mainController != null) {
				mainController.menu.showContent();
				mainController.menu.setTouchModeAbove(2);
			}
			if (landController == null)
				landController = LandMainController.init(MainActivity.this);
			setContentView(landController.getView());
			landController.update(null);
		}else if ((newConfig == null && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)||
				(newConfig != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)) {
			if (mainController == null)
				mainController = MainController.init(MainActivity.this);
			setContentView(mainController.getView());
			mainController.update(null);
			// Runs after update and restores the touch mode that the landscape branch changed.
			mainController.menu.setTouchModeAbove(0);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Var.currActivity = Const.ACTIVITY_STATE.MAIN;
		// These five states are kept as they are. Any other state, LOGO included, is reset to
		// GAME.
		if (Var.currView == Const.VIEW_STATE.GAME
				|| Var.currView == Const.VIEW_STATE.VIDEO
				|| Var.currView == Const.VIEW_STATE.MOVIE
				|| Var.currView == Const.VIEW_STATE.OTHER
				|| Var.currView == Const.VIEW_STATE.LOCALVIDEO) {
		} else if (Var.currView == Const.VIEW_STATE.LOGO) {
			Var.currView = Const.VIEW_STATE.GAME;
		} else {
			Var.currView = Const.VIEW_STATE.GAME;
		}
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		 if(paramInt == KeyEvent.KEYCODE_BACK){
			 if(Var.currView == Const.VIEW_STATE.OTHER){
				 // In the OTHER state, the press returns the menu to its content instead of
				 // counting toward exit.
				 mainController.menu.showContent();
			 }else if(System.currentTimeMillis()-lastBackPressTime < 1500){
				 // Before System.exit ends the process, MobclickAgent is told the process is being
				 // killed and all download notifications are cancelled.
				 MobclickAgent.onKillProcess(this);
				 DownloadNotification.getInstance(this).cancelAll();
				 System.exit(0);
			 }else{
				 lastBackPressTime = System.currentTimeMillis();
				 
				 // The hint is shown through LandMainController in landscape and as a toast in
				 // portrait.
				 if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					 LandMainController.setTip("再次点击返回键退出应用！");
				 }else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					 Toast.makeText(MainActivity.this, "再次点击返回键退出应用！", Toast.LENGTH_SHORT).show();
				 }
			 }
			 // Every back press is consumed. Other keys return false without reaching the
			 // superclass.
			 return true;
		 }else{
			 return false;
		 }
	}

}
