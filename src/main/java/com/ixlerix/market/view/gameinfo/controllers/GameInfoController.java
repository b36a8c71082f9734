/*
 * Drives a game's detail screen and its single action button. The constructor fills the fixed
 * details from the GameBean: icon, texts, rating, update notes and a screenshot pager. It then
 * labels the button from the bean's freshly checked install and download status. update re-checks
 * that status, relabels the button and also shows or hides the round progress bar. onClick
 * dispatches on the button's current label text, so those labels double as the screen's state, and
 * every action-button tap ends by calling update. Rating submission requires login and is allowed
 * once; sharing goes through OnekeyShare or a system chooser.
 */
package com.ixlerix.market.view.gameinfo.controllers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.bean.ScreenshotBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.download.DownloadInfo;
import com.ixlerix.market.global.download.GameRequestCallBack;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.net.image.IxleRixImageLoader;
import com.ixlerix.market.global.util.ApkInfo;
import com.ixlerix.market.global.util.PhoneInfo;
import com.ixlerix.market.global.variables.Var;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.LoginClickListener;
import unnamed.CancelClickListener;
import unnamed.GameRateHandler;
import unnamed.ScreenshotPagerAdapter;

public class GameInfoController extends BaseController<GameBean> implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

	/**
	 * Used only by the static init; it keeps the context and bean of the first call that created
	 * it.
	 */
	private static GameInfoController instance;
	/**
	 * Handed to NetXUtils.submitGameRate with each rating submission.
	 */
	Handler handler = new GameRateHandler(this);

	private GameBean gameBean;
	/**
	 * Becomes true after the first submission, and nothing in this class sets it back.
	 */
	private boolean rated;

	public static Context getContext(GameInfoController gameInfoController) {
		return gameInfoController.context;
	}

	/**
	 * Later calls ignore the context argument and only pass the new bean to update. Every call,
	 * the first included, runs update, so the status is checked again right after construction.
	 */
	public static GameInfoController init(Context context, GameBean gameBean)
	{
		if (instance == null)
		{
			instance = new GameInfoController(context, gameBean);
		}
		instance.update(gameBean);
		return instance;
	}

	public GameInfoController(Context context, GameBean gameBean) {
		super(context, R.layout.view_game_detail);
		this.gameBean = gameBean;

		// Runs before the status switch below reads getStatus, so the label reflects the current
		// install and download state; the bean must not be null here.
		this.gameBean.checkGameStatus(this.context);

//		游戏图标
		IxleRixImageLoader.getInstance().setNetImage(this.gameBean.getIcon(), view.getImageView(R.id.gameicon), R.drawable.icon_default_v, R.drawable.icon_default_h);

//		游戏名称
		view.setTextView(R.id.gameinfoname, this.gameBean.getName());
		
//		版本号
		view.setTextView(R.id.versionname, "版本号：" + this.gameBean.getVerName());
		
//		类型 | 游戏开发商
		view.setTextView(R.id.gametype, this.gameBean.getType() + " | " + this.gameBean.getCpName());
		
//		下载次数
		view.setTextView(R.id.downloadcount, "已下载" + this.gameBean.getCount() +"次");
		
//		星级
		view.getRatingBar(R.id.rate_grade).setRating(this.gameBean.getEvaluate());
		// The same evaluate value drives both the stars and the text label, which appends the 分
		// (points) suffix.
		view.setTextView(R.id.rate, this.gameBean.getEvaluate() + "分");
	 
//	    打分人数
	    view.setTextView(R.id.rate_peoplev, this.gameBean.getCommentCount() + "人评分");
	    
//		游戏介绍
		view.setTextView(R.id.gameintro, this.gameBean.getIntro());

//		游戏状态显示
		switch (this.gameBean.getStatus()) {
		// The constructor sets only the label, clickability and background; round_progress_bar
		// keeps its layout state until update runs.
		case Const.NOTINSTALL_NOTDOWNLOAD:
//			未下载
			view.getButton(R.id.downloadgamebutton).setClickable(true);
			view.getButton(R.id.downloadgamebutton).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.downloadgamebutton).setText("下载");
			break;
		// All three waiting states disable the button and drop its background, so it reads as a
		// status rather than an action.
		case Const.NOTINSTALL_WAITTDOWNLOAD:
//			等待开始
		case Const.INSTALLED_HAVEUPGRADE_WAITTDOWNLOAD:
		case Const.INSTALLED_MUSTUPGRADE_WAITTDOWNLOAD:
			view.getButton(R.id.downloadgamebutton).setClickable(false);
			view.getButton(R.id.downloadgamebutton).setBackground(null);
			view.getButton(R.id.downloadgamebutton).setText("等待开始");
			break;
		case Const.NOTINSTALL_DOWNLOADING:
//			下载中
		case Const.INSTALLED_HAVEUPGRADE_DOWNLOADING:
		case Const.INSTALLED_MUSTUPGRADE_DOWNLOADING:
			view.getButton(R.id.downloadgamebutton).setClickable(false);
			view.getButton(R.id.downloadgamebutton).setBackground(null);
			// The percentage is progress*100/fileLength; the 100L keeps the product out of int
			// arithmetic, and division truncates. For example, 512000 of 2048000 bytes gives
			// 51200000/2048000 = 25, shown as "25%". With no DownloadInfo or a zero length, the
			// label is left as it was and no division happens.
			DownloadInfo downloadInfo = Var.downloadManager.getDownloadInfo(this.gameBean.getKind(), this.gameBean.getId());
			if(downloadInfo != null && downloadInfo.getFileLength() > 0)
			{
				view.getButton(R.id.downloadgamebutton).setText(downloadInfo.getProgress()*100L/downloadInfo.getFileLength() + "%");
			}
			break;
		// Paused states get the 继续下载 label, which onClick maps to resumeDownload.
		case Const.NOTINSTALL_DOWNLOADNOTFINISHED:
		case Const.INSTALLED_HAVEUPGRADE_DOWNLOADNOTFINISHED:
		case Const.INSTALLED_MUSTUPGRADE_DOWNLOADNOTFINISHED:
//			暂停
			view.getButton(R.id.downloadgamebutton).setClickable(true);
			view.getButton(R.id.downloadgamebutton).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.downloadgamebutton).setText("继续下载");
			break;
		case Const.NOTINSTALL_DOWNLOADED:
//			安装
			view.getButton(R.id.downloadgamebutton).setClickable(true);
			view.getButton(R.id.downloadgamebutton).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.downloadgamebutton).setText("安装");
			break;
		// The 启动 label makes onClick launch the installed package named by gameBean.getApk().
		case Const.INSTALLED_NOUPGRADE:
//			启动
			view.getButton(R.id.downloadgamebutton).setClickable(true);
			view.getButton(R.id.downloadgamebutton).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.downloadgamebutton).setText("启动");
			break;
		case Const.INSTALLED_HAVEUPGRADE_NOTDOWNLOAD:
		case Const.INSTALLED_MUSTUPGRADE_NOTDOWNLOAD:
//			升级
			view.getButton(R.id.downloadgamebutton).setClickable(true);
			view.getButton(R.id.downloadgamebutton).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.downloadgamebutton).setText("升级");
			break;
		case Const.INSTALLED_HAVEUPGRADE_DOWNLOADED:
		case Const.INSTALLED_MUSTUPGRADE_DOWNLOADED:
			view.getButton(R.id.downloadgamebutton).setClickable(true);
			view.getButton(R.id.downloadgamebutton).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.downloadgamebutton).setText("安装升级");
			break;
		// Any unlisted status falls back to the install label. onClick treats that like a finished
		// download and shows a toast if no saved file is found.
		default:
			view.getButton(R.id.downloadgamebutton).setClickable(true);
			view.getButton(R.id.downloadgamebutton).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.downloadgamebutton).setText("安装");
			break;
		}
		
//		版本描述
		if (this.gameBean.getUpdateDes() != null && !this.gameBean.getUpdateDes().equals(""))
		{
			// Only a non-null, non-empty description is shown; the divider and heading are made
			// visible or hidden together with it.
			view.setTextView(R.id.updateDes, this.gameBean.getUpdateDes());
			view.getView(R.id.divider_veroninfo).setVisibility(View.VISIBLE);
			view.getView(R.id.updatetext).setVisibility(View.VISIBLE);
		}else
		{
			view.getView(R.id.divider_veroninfo).setVisibility(View.GONE);
			view.getView(R.id.updatetext).setVisibility(View.GONE);
		}
		
//		截图预览
		if(this.gameBean.getImages() != null && this.gameBean.getImages().size() != 0)
		{
			// One full-size FIT_XY ImageView is made per screenshot, loaded from its small image
			// URL with placeholder and failure drawables. A null or empty list hides the pager
			// instead.
			List <View> views = new ArrayList<View>();
			for (ScreenshotBean screenshotBean : this.gameBean.getImages())
			{
				ImageView newimageView = new ImageView(this.context);
				newimageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				newimageView.setScaleType(ImageView.ScaleType.FIT_XY);
				IxleRixImageLoader.getInstance().setNetImage(screenshotBean.getMinImgUrl(), newimageView, R.drawable.screenshot_default, R.drawable.screenshot_default_fail);
				views.add(newimageView);
			}
			view.getViewPager(R.id.gamescreenshots).setAdapter(new ScreenshotPagerAdapter(this, views));
			view.getViewPager(R.id.gamescreenshots).setVisibility(View.VISIBLE);
		}else
		{
			view.getViewPager(R.id.gamescreenshots).setVisibility(View.GONE);;
		}
		
	}
	
	/**
	 * Wires the rating bar, the rating submit button, the share button and the action button to
	 * this controller.
	 */
	@Override
	public void init() {
		view.getRatingBar(R.id.editrate_grade).setOnRatingBarChangeListener(this);
		view.getButton(R.id.feedbackbutton).setOnClickListener(this);
		view.getButton(R.id.sharebutton).setOnClickListener(this);
		view.getButton(R.id.downloadgamebutton).setOnClickListener(this);

		
	}

	/**
	 * The bean must be non-null. Unlike the constructor, every branch also handles
	 * round_progress_bar. It is shown with the percentage while downloading or paused, when a
	 * DownloadInfo with a positive length exists. It is hidden in every other listed state and in
	 * the default.
	 */
	@Override
	public void update(GameBean gameBean) {
		this.gameBean = gameBean;
		this.gameBean.checkGameStatus(this.context);
		switch (this.gameBean.getStatus()) {
		case Const.NOTINSTALL_NOTDOWNLOAD:
//			未下载
			view.getButton(R.id.downloadgamebutton).setClickable(true);
			view.getButton(R.id.downloadgamebutton).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.downloadgamebutton).setText("下载");
//			隐藏进度条
			view.getProgressBar(R.id.round_progress_bar).setVisibility(View.GONE);
			break;
		case Const.NOTINSTALL_WAITTDOWNLOAD:
//			等待开始
		case Const.INSTALLED_HAVEUPGRADE_WAITTDOWNLOAD:
		case Const.INSTALLED_MUSTUPGRADE_WAITTDOWNLOAD:
			view.getButton(R.id.downloadgamebutton).setClickable(false);
			view.getButton(R.id.downloadgamebutton).setBackground(null);
			view.getButton(R.id.downloadgamebutton).setText("等待开始");
//			隐藏进度条
			view.getProgressBar(R.id.round_progress_bar).setVisibility(View.GONE);
			break;
		case Const.NOTINSTALL_DOWNLOADING:
//			下载中
		case Const.INSTALLED_HAVEUPGRADE_DOWNLOADING:
		case Const.INSTALLED_MUSTUPGRADE_DOWNLOADING:
			view.getButton(R.id.downloadgamebutton).setClickable(false);
			view.getButton(R.id.downloadgamebutton).setBackground(null);
			DownloadInfo downloadInfo = Var.downloadManager.getDownloadInfo(this.gameBean.getKind(), this.gameBean.getId());
			if(downloadInfo != null && downloadInfo.getFileLength() > 0)
			{
				view.getButton(R.id.downloadgamebutton).setText(downloadInfo.getProgress()*100L/downloadInfo.getFileLength() + "%");
				view.getProgressBar(R.id.round_progress_bar).setVisibility(View.VISIBLE);
				// The int cast feeds ProgressBar.setProgress; while progress does not exceed
				// fileLength, the value stays within 0..100.
				view.getProgressBar(R.id.round_progress_bar).setProgress((int)(downloadInfo.getProgress()*100L/downloadInfo.getFileLength()));
			}
			break;
		case Const.NOTINSTALL_DOWNLOADNOTFINISHED:
		case Const.INSTALLED_HAVEUPGRADE_DOWNLOADNOTFINISHED:
		case Const.INSTALLED_MUSTUPGRADE_DOWNLOADNOTFINISHED:
//			暂停
			view.getButton(R.id.downloadgamebutton).setClickable(true);
			view.getButton(R.id.downloadgamebutton).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.downloadgamebutton).setText("继续下载");
			// A paused download keeps the resume label, but the progress bar still shows how far
			// it got, using the same formula as above.
			DownloadInfo downloadInfo2 = Var.downloadManager.getDownloadInfo(this.gameBean.getKind(), this.gameBean.getId());
			if(downloadInfo2 != null && downloadInfo2.getFileLength() > 0)
			{
				view.getProgressBar(R.id.round_progress_bar).setVisibility(View.VISIBLE);
				view.getProgressBar(R.id.round_progress_bar).setProgress((int)(downloadInfo2.getProgress()*100L/downloadInfo2.getFileLength()));
			}
			break;
		case Const.NOTINSTALL_DOWNLOADED:
//			安装
			view.getButton(R.id.downloadgamebutton).setClickable(true);
			view.getButton(R.id.downloadgamebutton).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.downloadgamebutton).setText("安装");
//			隐藏进度条
			view.getProgressBar(R.id.round_progress_bar).setVisibility(View.GONE);
			break;
		case Const.INSTALLED_NOUPGRADE:
//			启动
			view.getButton(R.id.downloadgamebutton).setClickable(true);
			view.getButton(R.id.downloadgamebutton).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.downloadgamebutton).setText("启动");
//			隐藏进度条
			view.getProgressBar(R.id.round_progress_bar).setVisibility(View.GONE);
			break;
		case Const.INSTALLED_HAVEUPGRADE_NOTDOWNLOAD:
		case Const.INSTALLED_MUSTUPGRADE_NOTDOWNLOAD:
//			升级
			view.getButton(R.id.downloadgamebutton).setClickable(true);
			view.getButton(R.id.downloadgamebutton).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.downloadgamebutton).setText("升级");
//			隐藏进度条
			view.getProgressBar(R.id.round_progress_bar).setVisibility(View.GONE);
			break;
		case Const.INSTALLED_HAVEUPGRADE_DOWNLOADED:
		case Const.INSTALLED_MUSTUPGRADE_DOWNLOADED:
			view.getButton(R.id.downloadgamebutton).setClickable(true);
			view.getButton(R.id.downloadgamebutton).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.downloadgamebutton).setText("安装升级");
//			隐藏进度条
			view.getProgressBar(R.id.round_progress_bar).setVisibility(View.GONE);
			break;
		default:
			view.getButton(R.id.downloadgamebutton).setClickable(true);
			view.getButton(R.id.downloadgamebutton).setBackgroundResource(R.drawable.btn_download_bg);
			view.getButton(R.id.downloadgamebutton).setText("安装");
//			隐藏进度条
			view.getProgressBar(R.id.round_progress_bar).setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Only user-driven changes update the value label, so setting the rating from code leaves
		// the label alone.
		if(fromUser == true)
		{
			// For example, a chosen rating of 3.5 shows "3.5分", and 3 shows "3.0分", because rating
			// is a float.
			view.setTextView(R.id.rate_value, rating+"分");
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedbackbutton:
			// One submission per controller; once rated is true, further taps on this button do
			// nothing.
			if(!rated)
			{
				if(Var.isLonIn)
				{
					// The star value is sent as a string, for example 4.0 as "4.0", with the game
					// id and the logged-in user's token.
					NetXUtils.submitGameRate(context, handler, view.getRatingBar(R.id.editrate_grade).getRating() + "", gameBean.getId(), Var.user.getToken());
					view.getButton(R.id.feedbackbutton).setBackgroundResource(R.drawable.comment_btn_sent);
					// The flag and the sent-state background are set as soon as the request is
					// issued, independent of its outcome.
					rated = !rated;
				}else
				{
					// When not logged in, a dialog offers login or cancel and rated stays false,
					// so the user can try again after logging in.
					new AlertDialog.Builder(context)
							.setTitle("提示")
							.setMessage("请登录后提交评分！")
							.setPositiveButton("登录", new LoginClickListener(this))
							.setNegativeButton("取消", new CancelClickListener(this)).show();
				}
			}
			break;
		case R.id.sharebutton:
			// The shared text is the fixed message followed by the app share URL resource, and the
			// game's icon URL is the image.
			share("我用星云应用下载了新游戏，快来看看吧！" + context.getString(R.string.app_share_url),
					gameBean.getIcon());
			break;
		case R.id.downloadgamebutton:
			// Dispatch compares the visible label with the literal texts set in the constructor
			// and update, so a label change must be made in all three places.
			if(view.getButton(R.id.downloadgamebutton).getText().equals("下载") || view.getButton(R.id.downloadgamebutton).getText().equals("升级")){
				// When Var.isWifiDownloadFile is false and PhoneInfo.isWifi reports no Wi-Fi, only
				// this dialog is shown and nothing is queued.
				if(!Var.isWifiDownloadFile && !PhoneInfo.isWifi(context)){
					new AlertDialog.Builder(context)
							.setTitle("提示")
							.setMessage("您禁止使用付费的移动网络下载下载,本次下载没有开始")
							.setCancelable(true).show();
				}else {
					// Each start hands the download manager a fresh GameRequestCallBack for this
					// bean; download and upgrade both go through addNewDownload.
					GameRequestCallBack requestCallBcak = new GameRequestCallBack(context, gameBean);
					Var.downloadManager.addNewDownload(gameBean, requestCallBcak);
				}
			}else if(view.getButton(R.id.downloadgamebutton).getText().equals("继续下载"))
			{
				if(!Var.isWifiDownloadFile && !PhoneInfo.isWifi(context)){
					new AlertDialog.Builder(context)
							.setTitle("提示")
							.setMessage("您禁止使用付费的移动网络下载下载,本次下载没有开始")
							.setCancelable(true).show();
				}else{
					GameRequestCallBack requestCallBcak = new GameRequestCallBack(context, gameBean);
					// A paused download resumes through resumeDownload, under the same network
					// check as a new one.
					Var.downloadManager.resumeDownload(gameBean, requestCallBcak);
				}
			}else if(view.getButton(R.id.downloadgamebutton).getText().equals("安装") || view.getButton(R.id.downloadgamebutton).getText().equals("安装升级"))
			{
				DownloadInfo downloadInfo = Var.downloadManager.getDownloadInfo(gameBean.getKind(), gameBean.getId());
				// Installs only when a DownloadInfo with a save path exists; otherwise a toast
				// says the package is gone.
				if(downloadInfo != null && downloadInfo.getFileSavePath() != null){
					ApkInfo.InstallApk(Var.downloadManager.getDownloadInfo(gameBean.getKind(), gameBean.getId()).getFileSavePath(), context);
				}else {
					Toast.makeText(context, "抱歉，安装包已不存在", Toast.LENGTH_SHORT).show();
				}
			}else if(view.getButton(R.id.downloadgamebutton).getText().equals("启动"))
			{
				ApkInfo.StartApk(gameBean.getApk(), context);
			}else if(view.getButton(R.id.downloadgamebutton).getText().equals("暂停"))
			{
				DownloadInfo downloadInfo = Var.downloadManager.getDownloadInfo(gameBean.getKind(), gameBean.getId());
				Var.downloadManager.stopDownload(downloadInfo);
			}
			// Runs after every branch, including blocked ones and labels that match nothing, so
			// the button follows the status re-checked after the action.
			update(gameBean);
			break;

		default:
			break;
		}
	}

	/**
	 * ShareSDK is initialised with this context before the share dialog is built. The title link,
	 * content link and site URL all use the same app share URL resource.
	 */
	private void share(String text, String imageUrl) {

		// 初始化SDK
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 标题
		oks.setTitle(context.getString(R.string.share_title));
		// 标题链接
		oks.setTitleUrl(context.getString(R.string.app_share_url));
		// 文本
		oks.setText(text);
		// 分享网络图片
		oks.setImageUrl(imageUrl);
		// 要分享的链接
		oks.setUrl(context.getString(R.string.app_share_url));
		// 分享的网站名称
		oks.setSite(context.getString(R.string.site_name));
		// 访问分享内容的网站地址
		oks.setSiteUrl(context.getString(R.string.app_share_url));
		// 启动分享GUI
		oks.show(context);
	}
	
	/**
	 * Builds an ACTION_SEND intent and opens the system chooser titled activityTitle; the subject
	 * and text extras are always set.
	 */
	public void shareMsg(String activityTitle, String msgTitle, String msgText,
			String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// A null or empty path gives plain text. A path to an existing regular file attaches it as
		// image/jpg through a file Uri. Any other path leaves the intent with no MIME type and no
		// stream.
		if (imgPath == null || imgPath.equals("")) {
			intent.setType("text/plain"); // 纯文本
		} else {
			File f = new File(imgPath);
			if (f != null && f.exists() && f.isFile()) {
				intent.setType("image/jpg");
				Uri u = Uri.fromFile(f);
				intent.putExtra(Intent.EXTRA_STREAM, u);
			}
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, activityTitle));
	}
}
