/*
 * Binds one game search row and drives its single action button. update first refreshes the game's
 * status with checkGameStatus. It then fills the icon, name, kind, rating, size and summary and
 * sets the button's text, background and clickability for that status. onClick picks its action
 * from the button's current text, so the labels written in update and compared in onClick must
 * stay identical. After acting it calls update again to show the new status, and it relies on the
 * game field that update sets.
 */
package com.ixlerix.market.view.search.controllers;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.download.DownloadInfo;
import com.ixlerix.market.global.download.GameRequestCallBack;
import com.ixlerix.market.global.net.image.IxleRixImageLoader;
import com.ixlerix.market.global.util.ApkInfo;
import com.ixlerix.market.global.util.PhoneInfo;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

public class SearchGameItemController extends BaseController<GameBean> implements View.OnClickListener{
	
	
	/**
	 * The game last bound, used by onClick; it stays null until update runs.
	 */
	private GameBean game;

	public SearchGameItemController(Context context) {
		super(context, R.layout.view_game_item);
	}


	@Override
	public void update(GameBean t) {
		
		// The status is recomputed before the switch reads it, so a redraw reflects downloads and
		// installs done elsewhere.
		t.checkGameStatus(context);
		
		this.game=t;
	
		// The icon is loaded from the game's icon value, with two default drawables handed to the
		// loader.
		IxleRixImageLoader.getInstance().setNetImage(
				t.getIcon(), 
				view.getImageView(R.id.game_image),
				R.drawable.icon_default_v,
				R.drawable.icon_default_h);
		
		view.setTextView(R.id.gameitem_name, t.getName());
		// getKind is used as an index into Const.KIND, so it must fall within that array.
		view.setTextView(R.id.gameitem_type, Const.KIND[t.getKind()]+" | "+t.getType());
		view.getRatingBar(R.id.game_rating).setRating(t.getEvaluate());
		view.setTextView(R.id.game_size_textview, XUtils.longToSize(t.getSize()));
		view.setTextView(R.id.game_summary_textview, t.getSummary());
		
		
		switch (t.getStatus()) {
		case Const.NOTINSTALL_NOTDOWNLOAD:
			view.getButton(R.id.game_download_button).setClickable(true);
			view.getButton(R.id.game_download_button).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.game_download_button).setText("下载");
			break;
		// Waiting states disable the button and remove its background, leaving only the label.
		case Const.NOTINSTALL_WAITTDOWNLOAD:
		case Const.INSTALLED_HAVEUPGRADE_WAITTDOWNLOAD:
		case Const.INSTALLED_MUSTUPGRADE_WAITTDOWNLOAD:
			view.getButton(R.id.game_download_button).setClickable(false);
			view.getButton(R.id.game_download_button).setBackground(null);
			view.getButton(R.id.game_download_button).setText("等待开始");
			break;
		case Const.NOTINSTALL_DOWNLOADING:
		case Const.INSTALLED_HAVEUPGRADE_DOWNLOADING:
		case Const.INSTALLED_MUSTUPGRADE_DOWNLOADING: {
			view.getButton(R.id.game_download_button).setClickable(false);
			view.getButton(R.id.game_download_button).setBackground(null);
			// The percentage is progress times 100 in long arithmetic, divided by the file length:
			// 512000 of 2048000 bytes gives 51200000 / 2048000 = 25%. A missing record or zero
			// length leaves the previous text and avoids dividing by zero.
			DownloadInfo downloadInfo = Var.downloadManager.getDownloadInfo(t.getKind(), t.getId());
			if (downloadInfo!=null && downloadInfo.getFileLength()>0) {
				view.getButton(R.id.game_download_button).setText(
						(downloadInfo.getProgress() * 100L) / downloadInfo.getFileLength() + "%");
			}
			break;
		}
		// Any unfinished download, fresh or upgrade, offers to continue.
		case Const.NOTINSTALL_DOWNLOADNOTFINISHED:
		case Const.INSTALLED_HAVEUPGRADE_DOWNLOADNOTFINISHED:
		case Const.INSTALLED_MUSTUPGRADE_DOWNLOADNOTFINISHED:
			view.getButton(R.id.game_download_button).setClickable(true);
			view.getButton(R.id.game_download_button).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.game_download_button).setText("继续下载");
			break;
		case Const.NOTINSTALL_DOWNLOADED:
			view.getButton(R.id.game_download_button).setClickable(true);
			view.getButton(R.id.game_download_button).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.game_download_button).setText("安装");
			break;
		case Const.INSTALLED_NOUPGRADE:
			view.getButton(R.id.game_download_button).setClickable(true);
			view.getButton(R.id.game_download_button).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.game_download_button).setText("启动");
			break;
		case Const.INSTALLED_HAVEUPGRADE_NOTDOWNLOAD:
		case Const.INSTALLED_MUSTUPGRADE_NOTDOWNLOAD:
			view.getButton(R.id.game_download_button).setClickable(true);
			view.getButton(R.id.game_download_button).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.game_download_button).setText("升级");
			break;
		case Const.INSTALLED_HAVEUPGRADE_DOWNLOADED:
		case Const.INSTALLED_MUSTUPGRADE_DOWNLOADED:
			view.getButton(R.id.game_download_button).setClickable(true);
			view.getButton(R.id.game_download_button).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.game_download_button).setText("安装升级");
			break;
		// Any other status falls back to the install label.
		default:
			view.getButton(R.id.game_download_button).setClickable(true);
			view.getButton(R.id.game_download_button).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.game_download_button).setText("安装");
			break;
		}
		
		
	}


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.game_download_button: {
			// Download and upgrade both queue a new download in the manager with a fresh
			// GameRequestCallBack.
			if (view.getButton(R.id.game_download_button).getText().equals("下载")
					|| view.getButton(R.id.game_download_button).getText().equals("升级")) {
				// The download goes ahead when Var.isWifiDownloadFile is set or the device is on
				// Wi-Fi. Otherwise a cancelable notice says the download did not start, and
				// nothing is queued.
				if (Var.isWifiDownloadFile || PhoneInfo.isWifi(context)) {
					GameRequestCallBack handler = new GameRequestCallBack(context, game);
					Var.downloadManager.addNewDownload(game, handler);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("提示")
							.setMessage("您禁止使用付费的移动网络下载下载,本次下载没有开始")
							.setCancelable(true).show();
				}
			} else if (view.getButton(R.id.game_download_button).getText().equals("继续下载")) {
				if (Var.isWifiDownloadFile || PhoneInfo.isWifi(context)) {
					GameRequestCallBack handler = new GameRequestCallBack(context, game);
					// Continuing resumes the existing download record instead of adding a new one.
					Var.downloadManager.resumeDownload(game, handler);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("提示")
							.setMessage("您禁止使用付费的移动网络下载下载,本次下载没有开始")
							.setCancelable(true).show();
				}
			} else if (view.getButton(R.id.game_download_button).getText().equals("安装")
					|| view.getButton(R.id.game_download_button).getText().equals("安装升级")) {
				// Installing uses the saved file path from the download manager's record; with no
				// record, nothing happens.
				DownloadInfo downloadInfo = Var.downloadManager.getDownloadInfo(game.getKind(), game.getId());
				if (downloadInfo != null) {
					ApkInfo.InstallApk(downloadInfo.getFileSavePath(),context);
				}
			} else if (view.getButton(R.id.game_download_button).getText().equals("启动")) {
				// Launch uses the game's apk value.
				ApkInfo.StartApk(game.getApk(), context);
			} else if (view.getButton(R.id.game_download_button).getText().equals("暂停")) {
				Var.downloadManager.stopDownload(Var.downloadManager.getDownloadInfo(game.getKind(), game.getId()));
			}
			// Rebinding after the action refreshes the button from whatever status checkGameStatus
			// now reports, for example waiting or a percentage after a download starts.
			this.update(game);
			break;
		}

		default:
			break;
		}
	}


	@Override
	public void init() {
		
		// Only the download button gets this listener; row taps are handled by the list's item
		// click listener.
		view.getButton(R.id.game_download_button).setOnClickListener(this);
		
	}
	
	

}
