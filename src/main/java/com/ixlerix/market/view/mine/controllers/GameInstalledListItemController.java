/*
 * Renders one game row and turns its action button into a small state machine. update reads the
 * game's status and download record, fills icon, title, category, rating, size and summary, and
 * sets the progress bar and a button label; onClick later decides what to do solely by comparing
 * that label. Download, resume and upgrade start only when the Wi-Fi-download flag is set or the
 * device is on Wi-Fi. Install, launch, pause and cancel act through the shared download manager
 * and APK helpers.
 */
package com.ixlerix.market.view.mine.controllers;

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

/**
 * 已下载游戏列表对应item
 *
 */
public class GameInstalledListItemController extends BaseController<GameBean> implements View.OnClickListener{
    
    /**
     * Set by update and used by onClick, so update with a non-null game must run before the button
     * is clicked.
     */
    private GameBean game;
    private DownloadInfo downloadInfo;

    public GameInstalledListItemController(Context context) {
        super(context, R.layout.controller_game_installed_list_item);
    }

    @Override
    public void init() {
	view.getButton(R.id.button_download).setOnClickListener(this);
    }

    @Override
    public void update(GameBean data) {
	// A null game leaves the row showing whatever it last displayed.
	if(data != null){
	    game =data;
	    // This runs before getStatus is read in the switch below, so the label reflects this
	    // check.
	    game.checkGameStatus(context);
	    IxleRixImageLoader.getInstance().setNetImage(data.getIcon(), view.getImageView(R.id.imageIcon), R.drawable.icon_default_v, R.drawable.icon_default_h);
	    view.setTextView(R.id.textTitle, data.getName());
	    // getKind must be a valid index into Const.KIND, or the array access throws.
	    view.setTextView(R.id.textCate, Const.KIND[data.getKind()]+" | "+data.getType());
	    view.getRatingBar(R.id.rating).setRating(data.getEvaluate());
	    view.setTextView(R.id.textSize, XUtils.longToSize(data.getSize()));
	    view.setTextView(R.id.textInfo, data.getSummary());
	    downloadInfo= Var.downloadManager.getDownloadInfo(data.getKind(),data.getId());
	    if (downloadInfo != null) {
		// Progress is set only when the file length is positive, which avoids division by zero;
		// for example, 512 of 2048 gives 512*100/2048 = 25.
		if(downloadInfo.getFileLength() > 0){
		    view.getProgressBar(R.id.progressBar).setProgress((int) (downloadInfo.getProgress()*100/downloadInfo.getFileLength()));
		}
	    }
	    //游戏状态
	    switch (data.getStatus()){
	    // Each label set here is matched literally in onClick, so renaming one here without the
	    // other leaves its click doing nothing.
	    case Const.NOTINSTALL_NOTDOWNLOAD:
		view.getButton(R.id.button_download).setText("下载");
		view.getProgressBar(R.id.progressBar).setVisibility(View.GONE);
		break;
	    case Const.NOTINSTALL_WAITTDOWNLOAD:
	    case Const.INSTALLED_HAVEUPGRADE_WAITTDOWNLOAD:
	    case Const.INSTALLED_MUSTUPGRADE_WAITTDOWNLOAD:
		view.getButton(R.id.button_download).setText("取消");
		view.getProgressBar(R.id.progressBar).setVisibility(View.GONE);
		break;
	    case Const.NOTINSTALL_DOWNLOADING:
	    case Const.INSTALLED_HAVEUPGRADE_DOWNLOADING:
	    case Const.INSTALLED_MUSTUPGRADE_DOWNLOADING:
		view.getButton(R.id.button_download).setText("暂停");
		view.getProgressBar(R.id.progressBar).setVisibility(View.VISIBLE);
		break;
	    case Const.NOTINSTALL_DOWNLOADNOTFINISHED:
	    case Const.INSTALLED_HAVEUPGRADE_DOWNLOADNOTFINISHED:
	    case Const.INSTALLED_MUSTUPGRADE_DOWNLOADNOTFINISHED:
		view.getButton(R.id.button_download).setText("继续下载");
		view.getProgressBar(R.id.progressBar).setVisibility(View.VISIBLE);
		break;
	    case Const.NOTINSTALL_DOWNLOADED:
		view.getButton(R.id.button_download).setText("安装");
		view.getProgressBar(R.id.progressBar).setVisibility(View.GONE);
		break;
	    case Const.INSTALLED_NOUPGRADE:
		view.getButton(R.id.button_download).setText("启动");
		view.getProgressBar(R.id.progressBar).setVisibility(View.GONE);
		break;
	    case Const.INSTALLED_HAVEUPGRADE_NOTDOWNLOAD:
	    case Const.INSTALLED_MUSTUPGRADE_NOTDOWNLOAD:
		view.getButton(R.id.button_download).setText("升级");
		view.getProgressBar(R.id.progressBar).setVisibility(View.GONE);
		break;
	    case Const.INSTALLED_HAVEUPGRADE_DOWNLOADED:
	    case Const.INSTALLED_MUSTUPGRADE_DOWNLOADED:
		view.getButton(R.id.button_download).setText("安装升级");
		view.getProgressBar(R.id.progressBar).setVisibility(View.GONE);
		break;
	    // Unlisted statuses fall back to the install label, which onClick handles by installing
	    // the downloaded file if a record exists.
	    default:
		view.getButton(R.id.button_download).setText("安装");
		view.getProgressBar(R.id.progressBar).setVisibility(View.GONE);
		break;
	    }
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.button_download://下载
	    // Dispatches on the current button text, which is the label update chose for the game's
	    // status.
	    if(view.getButton(R.id.button_download).getText().equals("下载")){
		// The download starts if the Wi-Fi-download flag is set or the device is on Wi-Fi;
		// otherwise only a dialog is shown and nothing is queued.
		if(Var.isWifiDownloadFile || PhoneInfo.isWifi(context)){
		    GameRequestCallBack callBack=new GameRequestCallBack(context, game);
		    Var.downloadManager.addNewDownload(game, callBack);
		}else{
		    new AlertDialog.Builder(context).setTitle("提示").setMessage("您禁止使用付费的移动网络下载下载,本次下载没有开始").setCancelable(true).show();
		}
	    }else if(view.getButton(R.id.button_download).getText().equals("取消")){//取消
		Var.removeDownloadGame(game);
	    }else if(view.getButton(R.id.button_download).getText().equals("暂停")){//暂停
		// The record is looked up afresh instead of using the field from update, and pausing is
		// skipped if none exists.
		DownloadInfo dowloadInfo= Var.downloadManager.getDownloadInfo(game.getKind(),game.getId());
		if(dowloadInfo != null)
		    Var.downloadManager.stopDownload(dowloadInfo);
	    }else if(view.getButton(R.id.button_download).getText().equals("继续下载")){//继续下载
		// Same network rule as a new download, but the existing record is continued through
		// resumeDownload.
		if(Var.isWifiDownloadFile || PhoneInfo.isWifi(context)){
		    GameRequestCallBack callBack=new GameRequestCallBack(context, game);
		    Var.downloadManager.resumeDownload(game, callBack);
		}else{
		    new AlertDialog.Builder(context).setTitle("提示").setMessage("您禁止使用付费的移动网络下载下载,本次下载没有开始").setCancelable(true).show();
		}
	    }else if(view.getButton(R.id.button_download).getText().equals("安装")){//安装
		//安装apk
		DownloadInfo downloadInfo= Var.downloadManager.getDownloadInfo(game.getKind(),game.getId());
		// Installs from the saved file path only when a download record exists; otherwise the
		// click does nothing.
		if(downloadInfo != null)
		    ApkInfo.InstallApk(downloadInfo.getFileSavePath(),context);
	    }else if(view.getButton(R.id.button_download).getText().equals("启动")){//启动
		//运行apk
		ApkInfo.StartApk(game.getApk(), context);
	    }else if(view.getButton(R.id.button_download).getText().equals("升级")){//升级
		// An upgrade downloads through addNewDownload, just like a first download, under the same
		// network rule.
		if(Var.isWifiDownloadFile || PhoneInfo.isWifi(context)){
		    GameRequestCallBack callBack=new GameRequestCallBack(context, game);
		    Var.downloadManager.addNewDownload(game, callBack);
		}else{
		    new AlertDialog.Builder(context).setTitle("提示").setMessage("您禁止使用付费的移动网络下载下载,本次下载没有开始").setCancelable(true).show();
		}
	    }else if(view.getButton(R.id.button_download).getText().equals("安装升级")){//安装升级
		// As with install, the upgrade package is installed from the download record's save path
		// if one exists.
		DownloadInfo downloadInfo= Var.downloadManager.getDownloadInfo(game.getKind(),game.getId());
		if(downloadInfo != null)
		    ApkInfo.InstallApk(downloadInfo.getFileSavePath(),context);
	    }
	    break;
	}
    }
}
