/*
 * Drives one row of the game download list. update refreshes the game's status, fills in the icon,
 * texts, rating, size and download progress, and sets the button label from the status. onClick
 * then picks its action by reading that label back, so the label text is the only state passed
 * between the two methods. The bean field, set in update, supplies the game for every action.
 * Downloads go through the shared Var.downloadManager.
 */
package com.ixlerix.market.view.downloadlist.controllers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

public class GameDownloadListItemController extends BaseController<GameBean>
		implements View.OnClickListener {

	/**
	 * Assigned only in update, so a click before any update with non-null data has no game to act
	 * on.
	 */
	private GameBean bean;
	private DownloadInfo downloadInfo;

	public GameDownloadListItemController(Context context) {
		super(context, R.layout.c_cache_gamelistitem);
	}

	@Override
	public void init() {
		view.getButton(R.id.gamelistitem_btn_install).setOnClickListener(this);
	}

	@Override
	public void update(GameBean data) {
		// Null data leaves the row exactly as it was.
		if (data != null) {
			bean = data;
			// Runs before the status switch below reads getStatus.
			bean.checkGameStatus(context);
			IxleRixImageLoader.getInstance().setNetImage(data.getIcon(),
					view.getImageView(R.id.gamelistitem_icon),
					R.drawable.icon_default_v,
					R.drawable.listview_icon_default);
			view.setTextView(R.id.gamelistitem_title, data.getName());
			// getKind is used as an index into Const.KIND, so it must fall inside that array's
			// bounds.
			view.setTextView(R.id.gamelistitem_kindAndType, Const.KIND[data
					.getKind()] + " | " + data.getType());
			view.getRatingBar(R.id.gamelistitem_ratingbar).setRating(
					data.getEvaluate());
			view.setTextView(R.id.gamelistitem_size,
					XUtils.longToSize(data.getSize()));
			view.setTextView(R.id.gamelistitem_summary, data.getSummary());

			downloadInfo = Var.downloadManager.getDownloadInfo(data.getKind(),
					data.getId());
			// Skipping a missing record or a zero length avoids dividing by zero. Multiplying by
			// 100L first keeps the sum in long and keeps precision: 2,500,000 of 10,000,000 bytes
			// gives 25. When skipped, the bar keeps its previous value.
			if (downloadInfo != null && downloadInfo.getFileLength() > 0) {
				view.getProgressBar(R.id.gamelistitem_progressbar)
						.setProgress(
								(int) (100L * downloadInfo.getProgress() / downloadInfo
										.getFileLength()));
			}

			// 按游戏状态码设置按钮文字和进度条
			switch (data.getStatus()) {
			// Each label set here is matched exactly by the string checks in onClick, so a changed
			// label must be changed in both places.
			case Const.NOTINSTALL_NOTDOWNLOAD:
				view.getButton(R.id.gamelistitem_btn_install).setText("下载");
				view.getProgressBar(R.id.gamelistitem_progressbar).setVisibility(
						View.GONE);
				break;
			// Waiting states of all three kinds show Cancel and hide the bar.
			case Const.NOTINSTALL_WAITTDOWNLOAD:
			case Const.INSTALLED_HAVEUPGRADE_WAITTDOWNLOAD:
			case Const.INSTALLED_MUSTUPGRADE_WAITTDOWNLOAD:
				view.getButton(R.id.gamelistitem_btn_install).setText("取消");
				view.getProgressBar(R.id.gamelistitem_progressbar).setVisibility(
						View.GONE);
				break;
			// Only the downloading and unfinished states show the progress bar.
			case Const.NOTINSTALL_DOWNLOADING:
			case Const.INSTALLED_HAVEUPGRADE_DOWNLOADING:
			case Const.INSTALLED_MUSTUPGRADE_DOWNLOADING:
				view.getButton(R.id.gamelistitem_btn_install).setText("暂停");
				view.getProgressBar(R.id.gamelistitem_progressbar).setVisibility(
						View.VISIBLE);
				break;
			case Const.NOTINSTALL_DOWNLOADNOTFINISHED:
			case Const.INSTALLED_HAVEUPGRADE_DOWNLOADNOTFINISHED:
			case Const.INSTALLED_MUSTUPGRADE_DOWNLOADNOTFINISHED:
				view.getButton(R.id.gamelistitem_btn_install).setText("继续下载");
				view.getProgressBar(R.id.gamelistitem_progressbar).setVisibility(
						View.VISIBLE);
				break;
			
			case Const.NOTINSTALL_DOWNLOADED:
				view.getButton(R.id.gamelistitem_btn_install).setText("安装");
				view.getProgressBar(R.id.gamelistitem_progressbar).setVisibility(
						View.GONE);
				break;
			case Const.INSTALLED_NOUPGRADE:
				view.getButton(R.id.gamelistitem_btn_install).setText("启动");
				view.getProgressBar(R.id.gamelistitem_progressbar).setVisibility(
						View.GONE);
				break;
			case Const.INSTALLED_HAVEUPGRADE_NOTDOWNLOAD:
			case Const.INSTALLED_MUSTUPGRADE_NOTDOWNLOAD:
				view.getButton(R.id.gamelistitem_btn_install).setText("升级");
				view.getProgressBar(R.id.gamelistitem_progressbar).setVisibility(
						View.GONE);
				break;
			case Const.INSTALLED_HAVEUPGRADE_DOWNLOADED:
			case Const.INSTALLED_MUSTUPGRADE_DOWNLOADED:
				view.getButton(R.id.gamelistitem_btn_install).setText("安装升级");
				view.getProgressBar(R.id.gamelistitem_progressbar).setVisibility(
						View.GONE);
				break;
			// Any other status shows Install, so a click takes the install branch in onClick.
			default:
				view.getButton(R.id.gamelistitem_btn_install).setText("安装");
				view.getProgressBar(R.id.gamelistitem_progressbar).setVisibility(
						View.GONE);
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.gamelistitem_btn_install:
			// 按按钮当前文字执行对应操作
			if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("下载")) {
				// A download starts when isWifiDownloadFile is true or the device is on Wi-Fi;
				// otherwise a dialog says nothing started. Resume and upgrade apply the same
				// check.
				if (!Var.isWifiDownloadFile && !PhoneInfo.isWifi(context)) {
					new AlertDialog.Builder(context).setTitle("提示")
							.setMessage("您禁止使用付费的移动网络下载下载,本次下载没有开始")
							.setCancelable(true).show();
				} else {
					// A new callback is made for each start and tied to this row's bean.
					GameRequestCallBack callBack = new GameRequestCallBack(
							context, bean);
					Var.downloadManager.addNewDownload(bean, callBack);
				}
			}//取消下载
			else if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("取消")) {
				
				// Cancel removes the game through Var, the same way swipe removal does in the list
				// controller, and has the list redrawn as a download's progress does.
				Var.removeDownloadGame(bean);
				context.sendBroadcast(new Intent("com.ixlerix.market.game.download"));
			} 
			else if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("暂停")) {
				// Fetched again at click time, instead of using the field filled by update, so the
				// pause acts on the manager's current record; with no record, nothing happens.
				DownloadInfo downloadInfo = Var.downloadManager
						.getDownloadInfo(bean.getKind(), bean.getId());
				if (downloadInfo != null)
					Var.downloadManager.stopDownload(downloadInfo);
			} else if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("继续下载")) {
				if (!Var.isWifiDownloadFile && !PhoneInfo.isWifi(context)) {
					new AlertDialog.Builder(context).setTitle("提示")
							.setMessage("您禁止使用付费的移动网络下载下载,本次下载没有开始")
							.setCancelable(true).show();
				} else {
					GameRequestCallBack callBack = new GameRequestCallBack(
							context, bean);
					Var.downloadManager.resumeDownload(bean, callBack);
				}
			} else if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("安装")) {
				// Relies on the manager still holding a record for this game, because the save
				// path comes from that record.
				ApkInfo.InstallApk(Var.downloadManager.getDownloadInfo(
						bean.getKind(), bean.getId()).getFileSavePath(),
						context);
			} else if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("启动")) {
				// Launching uses the package from bean.getApk, not the download record.
				ApkInfo.StartApk(bean.getApk(), context);
			} else if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("升级")) {
				if (!Var.isWifiDownloadFile && !PhoneInfo.isWifi(context)) {
					new AlertDialog.Builder(context).setTitle("提示")
							.setMessage("您禁止使用付费的移动网络下载下载,本次下载没有开始")
							.setCancelable(true).show();
				} else {
					GameRequestCallBack callBack = new GameRequestCallBack(
							context, bean);
					// An upgrade starts through addNewDownload, the same call as a first download.
					Var.downloadManager.addNewDownload(bean, callBack);
				}
			} else if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("安装升级")) {
				ApkInfo.InstallApk(Var.downloadManager.getDownloadInfo(
						bean.getKind(), bean.getId()).getFileSavePath(),
						context);
			}
			break;
		default:
			break;
		}
	}

}
