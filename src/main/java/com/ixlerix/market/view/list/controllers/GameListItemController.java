/*
 * Fills one game row and handles its action button. update refreshes the bean's status and shows
 * the icon, name, kind and type, rating, size and summary. It then sets the button's label,
 * clickability and background from that status. onClick chooses its action from the button's
 * current label, not from the status, and then calls update again so the label follows the new
 * state. Downloads go through Var.downloadManager with a GameRequestCallBack.
 */
package com.ixlerix.market.view.list.controllers;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.download.DownloadInfo;
import com.ixlerix.market.global.download.GameRequestCallBack;
import com.ixlerix.market.global.net.image.IxleRixImageLoaderWithCache;
import com.ixlerix.market.global.util.ApkInfo;
import com.ixlerix.market.global.util.PhoneInfo;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

public class GameListItemController extends BaseController<GameBean>implements View.OnClickListener {

	/**
	 * Set by update and read by onClick, so a click acts on the last bean bound to this row.
	 */
	private GameBean gameBean;
	public GameListItemController(Context context) {
		super(context, R.layout.view_game_item);
	}

	@Override
	public void init() {

		view.getButton(R.id.gameitem_bt).setOnClickListener(this);

	}

	@Override
	public void update(GameBean gameBean) {
		// Runs before the switch below so the status it reads has been recomputed for this
		// context.
		gameBean.checkGameStatus(context);
		this.gameBean=gameBean;
		IxleRixImageLoaderWithCache.getInstance().setNetImage(gameBean.getIcon(),
				view.getImageView(R.id.gameitem_imageview),
				R.drawable.icon_default_v, R.drawable.icon_default_h);
		view.setTextView(R.id.gameitem_name, gameBean.getName());
		// getKind is used as an index into Const.KIND, so it must lie within that array's bounds.
		view.setTextView(R.id.gameitem_type, Const.KIND[gameBean
				.getKind()]
				+ " | " + gameBean.getType());
		view.getRatingBar(R.id.gameitem_rating).setRating(gameBean.getEvaluate());
		view.setTextView(R.id.gameitem_size,XUtils.longToSize(gameBean.getSize()));
		view.setTextView(R.id.gameitem_summary, gameBean.getSummary());
		// the button label follows the game's download/install status code
		switch (gameBean.getStatus()) {
		case Const.NOTINSTALL_NOTDOWNLOAD:
			view.getButton(R.id.gameitem_bt).setClickable(true);
			view.getButton(R.id.gameitem_bt).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.gameitem_bt).setText("下载");
			break;
		case Const.NOTINSTALL_WAITTDOWNLOAD:
		case Const.INSTALLED_HAVEUPGRADE_WAITTDOWNLOAD:
		case Const.INSTALLED_MUSTUPGRADE_WAITTDOWNLOAD:
			// Queued downloads get no background and cannot be clicked until their state changes.
			view.getButton(R.id.gameitem_bt).setClickable(false);
			view.getButton(R.id.gameitem_bt).setBackground(null);
			view.getButton(R.id.gameitem_bt).setText("等待开始");
			break;
		case Const.NOTINSTALL_DOWNLOADNOTFINISHED:
		case Const.INSTALLED_HAVEUPGRADE_DOWNLOADNOTFINISHED:
		case Const.INSTALLED_MUSTUPGRADE_DOWNLOADNOTFINISHED:
			view.getButton(R.id.gameitem_bt).setClickable(true);
			view.getButton(R.id.gameitem_bt).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.gameitem_bt).setText("继续下载");
			break;
		case Const.NOTINSTALL_DOWNLOADING:
		case Const.INSTALLED_HAVEUPGRADE_DOWNLOADING:
		case Const.INSTALLED_MUSTUPGRADE_DOWNLOADING:
			view.getButton(R.id.gameitem_bt).setClickable(false);
			view.getButton(R.id.gameitem_bt).setBackground(null);
			// The percentage is shown only when the manager has an entry with a positive file
			// length, which also prevents division by zero. For example, progress 512 of 2048
			// gives 512*100/2048 = 25%. Otherwise the button keeps whatever text it had.
			DownloadInfo downloadInfo = Var.downloadManager.getDownloadInfo(gameBean.getKind(), gameBean.getId());
			if (downloadInfo != null && downloadInfo.getFileLength()>0){
				view.getButton(R.id.gameitem_bt).setText(
						(downloadInfo.getProgress() * 100 / downloadInfo.getFileLength())
								+ "%");
			}
			break;
		case Const.NOTINSTALL_DOWNLOADED:
			view.getButton(R.id.gameitem_bt).setClickable(true);
			view.getButton(R.id.gameitem_bt).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.gameitem_bt).setText("安装");
			break;
		case Const.INSTALLED_NOUPGRADE:
			view.getButton(R.id.gameitem_bt).setClickable(true);
			view.getButton(R.id.gameitem_bt).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.gameitem_bt).setText("启动");
			break;
		case Const.INSTALLED_HAVEUPGRADE_NOTDOWNLOAD:
		case Const.INSTALLED_MUSTUPGRADE_NOTDOWNLOAD:
			view.getButton(R.id.gameitem_bt).setClickable(true);
			view.getButton(R.id.gameitem_bt).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.gameitem_bt).setText("升级");
			break;
		case Const.INSTALLED_HAVEUPGRADE_DOWNLOADED:
		case Const.INSTALLED_MUSTUPGRADE_DOWNLOADED:
			view.getButton(R.id.gameitem_bt).setClickable(true);
			view.getButton(R.id.gameitem_bt).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.gameitem_bt).setText("安装升级");
			break;
		// Any status not listed above falls back to the install label.
		default:
			view.getButton(R.id.gameitem_bt).setClickable(true);
			view.getButton(R.id.gameitem_bt).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.gameitem_bt).setText("安装");
		}
	}

	@Override
	public void onClick(View v) {
		DownloadInfo downloadInfo;
		DownloadInfo info;
		switch(v.getId()){
		case R.id.gameitem_bt:
			// The labels compared here must match the ones set in update exactly; changing one
			// side alone makes the click do nothing.
			if(view.getButton(R.id.gameitem_bt).getText().equals("下载")
			  ||view.getButton(R.id.gameitem_bt).getText().equals("升级")){
				// The download starts only when Var.isWifiDownloadFile is true or the device is on
				// Wi-Fi; otherwise a dialog reports that no download began.
				if(Var.isWifiDownloadFile || PhoneInfo.isWifi(context)){
					GameRequestCallBack callBack = new GameRequestCallBack(context, gameBean);
					Var.downloadManager.addNewDownload(gameBean, callBack);
				}else{
					new AlertDialog.Builder(context).setTitle("提示")
					.setMessage("您禁止使用付费的移动网络下载下载,本次下载没有开始").setCancelable(true).show();
				}
			}else if(view.getButton(R.id.gameitem_bt).getText().equals("继续下载")){
				if(Var.isWifiDownloadFile || PhoneInfo.isWifi(context)){
					GameRequestCallBack callBack = new GameRequestCallBack(context, gameBean);
					// Same network rule as a new download, but it resumes the existing entry
					// instead of adding one.
					Var.downloadManager.resumeDownload(gameBean, callBack);
				}else{
					new AlertDialog.Builder(context).setTitle("提示")
					.setMessage("您禁止使用付费的移动网络下载下载,本次下载没有开始").setCancelable(true).show();
				}
			}else if (view.getButton(R.id.gameitem_bt).getText().equals("安装")
					|| view.getButton(R.id.gameitem_bt).getText().equals("安装升级")) {
				downloadInfo = Var.downloadManager.getDownloadInfo(gameBean
						.getKind(), gameBean.getId());
				// With no download entry there is no saved file path, so the click does nothing.
				if (downloadInfo != null) {
					ApkInfo.InstallApk(downloadInfo.getFileSavePath(),context);
				}
			} else if (view.getButton(R.id.gameitem_bt).getText().equals("启动")) {
				ApkInfo.StartApk(gameBean.getApk(), context);
			} else if (view.getButton(R.id.gameitem_bt).getText().equals("暂停")) {
				info = Var.downloadManager.getDownloadInfo(gameBean
						.getKind(), gameBean.getId());
				Var.downloadManager.stopDownload(info);
			}
			// Redraws the row after the action so the button shows the status that update
			// recomputes.
			update(gameBean);
			break;
		}
	}
}
