/*
 * Drives a game detail page by filling a layout that holds most widgets twice, once plain and once
 * with a "_wide" id, from a GameBean. It turns the game's install and download status into the
 * label, clickability and background of the main action button. The constructor does the first
 * full fill, init() wires the listeners, and update() recomputes the status and redraws the action
 * buttons and the progress strip. A click on the action button picks its action from the button's
 * current label, then calls update() so the label follows the new status. The static init(Context,
 * GameBean) hands out a shared GameInfoController instead of an instance of this class.
 */
package com.ixlerix.market.land.view.gameinfo.controllers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.RatingBar;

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
import com.ixlerix.market.view.gameinfo.controllers.GameInfoController;

import java.io.File;

import unnamed.GameInfoHandler;

/**
 * Most visible changes are applied to both the plain widget and its "_wide" twin so that whichever
 * copy the layout shows stays in step; onClick and onRatingChanged keep the same pairing.
 */
public class LandGameInfoController extends BaseController<GameBean> implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    /**
     * A single instance is kept statically. init() builds it on the first call, rebuilds it when
     * the context changes, and otherwise only refreshes it.
     */
    private static GameInfoController sharedController;

    /**
     * The context the shared controller was built with. init compares it by reference, so two
     * distinct Context objects for the same screen still force a rebuild.
     */
    private static Context sharedContext;

    /**
     * Set by the first rating submission from either comment button and never cleared, so each
     * controller instance sends at most one rating.
     */
    private boolean rateSubmitted;

    /**
     * The game currently shown. update() replaces it, and onClick reads it for the id, kind, apk
     * and icon.
     */
    private GameBean game;

    /**
     * Built around this controller and passed to NetXUtils.submitGameRate, so the rating request's
     * outcome is delivered through it.
     */
    Handler handler = new GameInfoHandler(LandGameInfoController.this);


    /**
     * Returns the context field inherited from BaseController, for callers that hold only a
     * controller reference.
     */
    public static Context contextOf(LandGameInfoController controller){
        return controller.context;
    }


    /**
     * The shared controller is built again whenever the context differs from the one it was built
     * with. The controller is updated with the new game before it is returned.
     */
    public static GameInfoController init(Context context, GameBean game) {
        if (null == sharedController || sharedContext != context) {
            sharedController = new GameInfoController(context, game);
            sharedContext = context;
        }
        // This also runs right after a rebuild, so a freshly built controller is updated with the
        // same game it was just constructed with.
        sharedController.update(game);
        return sharedController;
    }


    public LandGameInfoController(Context context, GameBean game) {
        // Passes the layout id to BaseController; the inherited view and context fields used below
        // come from there.
        super(context, R.layout.view_game_info);

        this.game = game;
        // The status must be computed before the switch further down reads getStatus(), and it is
        // checked through this.context.
        this.game.checkGameStatus(this.context);

        // The same icon URL and the same two fallback drawables feed both the plain and the wide
        // icon view.
        IxleRixImageLoader.getInstance().setNetImage(this.game.getIcon(),view.getImageView(R.id.icon), R.drawable.icon_default_v, R.drawable.icon_default_h);
        IxleRixImageLoader.getInstance().setNetImage(this.game.getIcon(),view.getImageView(R.id.icon_wide), R.drawable.icon_default_v, R.drawable.icon_default_h);

        view.setTextView(R.id.gamename, this.game.getName());
        view.setTextView(R.id.gamename_wide, this.game.getName());
        view.setTextView(R.id.version,"版本号："+this.game.getVerName());
        view.setTextView(R.id.version_wide,"版本号："+this.game.getVerName());
        // The category line joins getType() and getCpName() with " | ", and the count line wraps
        // getCount() in the "downloaded N times" text.
        view.setTextView(R.id.category,this.game.getType()+" | "+this.game.getCpName());
        view.setTextView(R.id.category_wide,this.game.getType()+" | "+this.game.getCpName());
        view.setTextView(R.id.downloadtimes, "已下载"+this.game.getCount()+"次");
        view.setTextView(R.id.downloadtimes_wide,"已下载"+this.game.getCount()+"次");

        // One evaluate value drives both the star bars and the mark text, so 4.5 shows as stars
        // and as "4.5分".
        view.getRatingBar(R.id.rate_stars).setRating(this.game.getEvaluate());
        view.getRatingBar(R.id.rate_stars_wide).setRating(this.game.getEvaluate());
        view.setTextView(R.id.mark,this.game.getEvaluate()+"分");
        view.setTextView(R.id.mark_wide,this.game.getEvaluate()+"分");
        view.setTextView(R.id.mark_comment,this.game.getCommentCount() + "人评分");
        view.setTextView(R.id.mark_comment_wide,this.game.getCommentCount() + "人评分");

        view.setTextView(R.id.game_intro,this.game.getIntro());
        view.setTextView(R.id.game_intro_wide,this.game.getIntro());

        // Maps the status to the action button's label, clickability and background. onClick later
        // compares these labels as literal strings to decide what to do, so each label here must
        // match the comparisons there. Unlike update(), this pass leaves the progress strip alone.
        switch (this.game.getStatus()) {
            case Const.NOTINSTALL_NOTDOWNLOAD:
                view.getButton(R.id.button).setClickable(true);
                view.getButton(R.id.button).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button).setText("下载");

                view.getButton(R.id.button_wide).setClickable(true);
                view.getButton(R.id.button_wide).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button_wide).setText("下载");

                break;
            // The three downloading states share one look: a flat, unclickable button that shows
            // the percent done when a download record with a known length exists.
            case Const.NOTINSTALL_DOWNLOADING:
            case Const.INSTALLED_HAVEUPGRADE_DOWNLOADING:
            case Const.INSTALLED_MUSTUPGRADE_DOWNLOADING:
                //开始不可点击，下载中显示当前已经下载的进度
                view.getButton(R.id.button).setClickable(false);
                view.getButton(R.id.button).setBackground(null);
                // Looked up by kind and id, the same key that onClick uses for install and pause.
                DownloadInfo downloadInfo = Var.downloadManager.getDownloadInfo(game.getKind(), game.getId());
                // The length check keeps the division from dividing by zero. With no record or a
                // zero length, the button keeps whatever text it had. Example: progress 2,500 of
                // length 10,000 gives 2,500*100/10,000 = 25, shown as "25%".
                if (downloadInfo != null && downloadInfo.getFileLength() > 0L) {
                    view.getButton(R.id.button).setText(downloadInfo.getProgress() * 100 / downloadInfo.getFileLength() + "%");
                }
                view.getButton(R.id.button_wide).setClickable(false);
                view.getButton(R.id.button_wide).setBackground(null);
                if (downloadInfo != null && downloadInfo.getFileLength() > 0L) {
                    view.getButton(R.id.button_wide).setText(downloadInfo.getProgress() * 100 / downloadInfo.getFileLength() + "%");
                }
                break;
            // Paused or interrupted downloads offer "继续下载" (resume), which onClick routes to
            // resumeDownload.
            case Const.NOTINSTALL_DOWNLOADNOTFINISHED:
            case Const.INSTALLED_HAVEUPGRADE_DOWNLOADNOTFINISHED:
            case Const.INSTALLED_MUSTUPGRADE_DOWNLOADNOTFINISHED:
                view.getButton(R.id.button).setClickable(true);
                view.getButton(R.id.button).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button).setText("继续下载");

                view.getButton(R.id.button_wide).setClickable(true);
                view.getButton(R.id.button_wide).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button_wide).setText("继续下载");

                break;
            // A finished download that is not yet installed shows "安装" (install); onClick installs
            // it from the saved file path.
            case Const.NOTINSTALL_DOWNLOADED:
                view.getButton(R.id.button).setClickable(true);
                view.getButton(R.id.button).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button).setText("安装");

                view.getButton(R.id.button_wide).setClickable(true);
                view.getButton(R.id.button_wide).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button_wide).setText("安装");

                break;
            // An installed game with no upgrade shows "启动" (launch), which starts the game's apk.
            case Const.INSTALLED_NOUPGRADE:
                view.getButton(R.id.button).setClickable(true);
                view.getButton(R.id.button).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button).setText("启动");

                view.getButton(R.id.button_wide).setClickable(true);
                view.getButton(R.id.button_wide).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button_wide).setText("启动");

                break;
            // An available or required upgrade that has not been fetched shows "升级" (upgrade);
            // onClick treats it like a fresh download.
            case Const.INSTALLED_HAVEUPGRADE_NOTDOWNLOAD:
            case Const.INSTALLED_MUSTUPGRADE_NOTDOWNLOAD:
                view.getButton(R.id.button).setClickable(true);
                view.getButton(R.id.button).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button).setText("升级");

                view.getButton(R.id.button_wide).setClickable(true);
                view.getButton(R.id.button_wide).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button_wide).setText("升级");

                break;
            // A fetched upgrade shows "安装升级" (install upgrade), which onClick handles the same way
            // as install.
            case Const.INSTALLED_HAVEUPGRADE_DOWNLOADED:
            case Const.INSTALLED_MUSTUPGRADE_DOWNLOADED:
                view.getButton(R.id.button).setClickable(true);
                view.getButton(R.id.button).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button).setText("安装升级");

                view.getButton(R.id.button_wide).setClickable(true);
                view.getButton(R.id.button_wide).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button_wide).setText("安装升级");

                break;
            // Queued downloads show "等待开始" (waiting to start) on a flat, unclickable button.
            case Const.NOTINSTALL_WAITTDOWNLOAD:case Const.INSTALLED_HAVEUPGRADE_WAITTDOWNLOAD:case Const.INSTALLED_MUSTUPGRADE_WAITTDOWNLOAD:
                view.getButton(R.id.button).setClickable(false);
                view.getButton(R.id.button).setBackground(null);
                view.getButton(R.id.button).setText("等待开始");

                view.getButton(R.id.button_wide).setClickable(false);
                view.getButton(R.id.button_wide).setBackground(null);
                view.getButton(R.id.button_wide).setText("等待开始");

                break;
            // Any status not listed above gets the install look and label.
            default:
                view.getButton(R.id.button).setClickable(true);
                view.getButton(R.id.button).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button).setText("安装");

                view.getButton(R.id.button_wide).setClickable(true);
                view.getButton(R.id.button_wide).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button_wide).setText("安装");

                break;
        }

        // The update-notes block and its divider are shown only when the notes are non-null and
        // non-empty. Otherwise they are set to GONE, so they take no space.
        if(this.game.getUpdateDes()!=null&&!this.game.getUpdateDes().equals("")){
            view.setTextView(R.id.update_des, this.game.getUpdateDes());
            view.getView(R.id.update).setVisibility(View.VISIBLE);
            view.getView(R.id.update_divider).setVisibility(View.VISIBLE);

            view.setTextView(R.id.update_des_wide, this.game.getUpdateDes());
            view.getView(R.id.update_wide).setVisibility(View.VISIBLE);
            view.getView(R.id.update_divider_wide).setVisibility(View.VISIBLE);
        }else{
            view.getView(R.id.update).setVisibility(View.GONE);
            view.getView(R.id.update_divider).setVisibility(View.GONE);

            view.getView(R.id.update_wide).setVisibility(View.GONE);
            view.getView(R.id.update_divider_wide).setVisibility(View.GONE);
        }
        // Only the first screenshot's small image URL is loaded, into both image views. The cast
        // requires the list to hold ScreenshotBean items.
        if(this.game.getImages()!=null&&this.game.getImages().size()!=0){
            IxleRixImageLoader.getInstance().setNetImage(((ScreenshotBean) this.game.getImages().get(0)).getMinImgUrl(),view.getImageView(R.id.screenshot_img), R.drawable.screenshot_default, R.drawable.screenshot_default_fail);
            IxleRixImageLoader.getInstance().setNetImage(((ScreenshotBean) this.game.getImages().get(0)).getMinImgUrl(),view.getImageView(R.id.screenshot_img_wide), R.drawable.screenshot_default, R.drawable.screenshot_default_fail);
            view.getView(R.id.screenshot).setVisibility(View.VISIBLE);

        }else{
            view.getView(R.id.screenshot).setVisibility(View.GONE);

        }
    }

    /**
     * Registers this controller as the one listener for both rating bars and for the comment,
     * share and action buttons in each orientation. onClick tells them apart by view id.
     */
    @Override
    public void init() {
        view.getRatingBar(R.id.rate_my_stars).setOnRatingBarChangeListener(this);
        view.getButton(R.id.comments).setOnClickListener(this);
        view.getButton(R.id.share).setOnClickListener(this);
        view.getButton(R.id.button).setOnClickListener(this);

        view.getRatingBar(R.id.rate_my_stars_wide).setOnRatingBarChangeListener(this);
        view.getButton(R.id.comments_wide).setOnClickListener(this);
        view.getButton(R.id.share_wide).setOnClickListener(this);
        view.getButton(R.id.button_wide).setOnClickListener(this);
    }

    /**
     * Recomputes the given game's status and redraws only the action buttons and the progress
     * strip. Names, ratings, notes and images set by the constructor are not refreshed. It is
     * called from the static init and after every action-button click.
     */
    @Override
    public void update(GameBean game) {
        this.game = game;
        // The status is recomputed before the switch, so the switch sees the game's state as of
        // this call.
        this.game.checkGameStatus(this.context);
        switch (this.game.getStatus()) {
            case Const.NOTINSTALL_NOTDOWNLOAD:
                view.getButton(R.id.button).setClickable(true);
                view.getButton(R.id.button).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button).setText("下载");

                view.getButton(R.id.button_wide).setClickable(true);
                view.getButton(R.id.button_wide).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button_wide).setText("下载");

                // States without a live or paused download hide the progress strip. The
                // downloading and paused cases below show it only when a record with a known
                // length exists; otherwise they leave its visibility as it was.
                view.getView(R.id.progress).setVisibility(View.GONE);

                break;
            case Const.NOTINSTALL_DOWNLOADING:
            case Const.INSTALLED_HAVEUPGRADE_DOWNLOADING:
            case Const.INSTALLED_MUSTUPGRADE_DOWNLOADING:
                //开始不可点击，下载中显示当前已经下载的进度
                view.getButton(R.id.button).setClickable(false);
                view.getButton(R.id.button).setBackground(null);
                view.getButton(R.id.button_wide).setClickable(false);
                view.getButton(R.id.button_wide).setBackground(null);
                DownloadInfo downloadInfo = Var.downloadManager.getDownloadInfo(game.getKind(), game.getId());
                if (downloadInfo != null && downloadInfo.getFileLength() > 0L) {
                    view.getButton(R.id.button).setText(downloadInfo.getProgress() * 100 / downloadInfo.getFileLength() + "%");
                    // The same percent as the label, cast to int for the ProgressBar: 2,500 of
                    // 10,000 sets progress 25.
                    view.getProgressBar(R.id.progress_bar).setProgress((int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength()));

                    view.getButton(R.id.button_wide).setText(downloadInfo.getProgress() * 100 / downloadInfo.getFileLength() + "%");
                    view.getProgressBar(R.id.progress_bar_wide).setProgress((int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength()));

                    view.getView(R.id.progress).setVisibility(View.VISIBLE);
                }
                break;
            case Const.NOTINSTALL_DOWNLOADNOTFINISHED:
            case Const.INSTALLED_HAVEUPGRADE_DOWNLOADNOTFINISHED:
            case Const.INSTALLED_MUSTUPGRADE_DOWNLOADNOTFINISHED:
                view.getButton(R.id.button).setClickable(true);
                view.getButton(R.id.button).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button).setText("继续下载");

                view.getButton(R.id.button_wide).setClickable(true);
                view.getButton(R.id.button_wide).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button_wide).setText("继续下载");

                //取出progress
                DownloadInfo downloadInfoPause = Var.downloadManager.getDownloadInfo(game.getKind(), game.getId());
                // A paused download keeps its bar at the last fraction reached, so 7,000 of 10,000
                // shows 70, while the button offers resume.
                if(downloadInfoPause!=null&&(downloadInfoPause.getFileLength()>0L)){
                    view.getProgressBar(R.id.progress_bar).setProgress((int)(downloadInfoPause.getProgress()*100/downloadInfoPause.getFileLength()));
                    view.getProgressBar(R.id.progress_bar_wide).setProgress((int)(downloadInfoPause.getProgress()*100/downloadInfoPause.getFileLength()));
                    view.getView(R.id.progress).setVisibility(View.VISIBLE);

                }

                break;
            case Const.NOTINSTALL_DOWNLOADED:
                view.getButton(R.id.button).setClickable(true);
                view.getButton(R.id.button).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button).setText("安装");

                view.getButton(R.id.button_wide).setClickable(true);
                view.getButton(R.id.button_wide).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button_wide).setText("安装");

                view.getView(R.id.progress).setVisibility(View.GONE);
                break;
            case Const.INSTALLED_NOUPGRADE:
                view.getButton(R.id.button).setClickable(true);
                view.getButton(R.id.button).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button).setText("启动");

                view.getButton(R.id.button_wide).setClickable(true);
                view.getButton(R.id.button_wide).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button_wide).setText("启动");

                view.getView(R.id.progress).setVisibility(View.GONE);
                break;
            case Const.INSTALLED_HAVEUPGRADE_NOTDOWNLOAD:
            case Const.INSTALLED_MUSTUPGRADE_NOTDOWNLOAD:
                view.getButton(R.id.button).setClickable(true);
                view.getButton(R.id.button).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button).setText("升级");

                view.getButton(R.id.button_wide).setClickable(true);
                view.getButton(R.id.button_wide).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button_wide).setText("升级");

                view.getView(R.id.progress).setVisibility(View.GONE);
                break;
            case Const.INSTALLED_HAVEUPGRADE_DOWNLOADED:
            case Const.INSTALLED_MUSTUPGRADE_DOWNLOADED:
                view.getButton(R.id.button).setClickable(true);
                view.getButton(R.id.button).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button).setText("安装升级");

                view.getButton(R.id.button_wide).setClickable(true);
                view.getButton(R.id.button_wide).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button_wide).setText("安装升级");

                view.getView(R.id.progress).setVisibility(View.GONE);
                break;
            case Const.NOTINSTALL_WAITTDOWNLOAD:case Const.INSTALLED_HAVEUPGRADE_WAITTDOWNLOAD:case Const.INSTALLED_MUSTUPGRADE_WAITTDOWNLOAD:
                view.getButton(R.id.button).setClickable(false);
                view.getButton(R.id.button).setBackground(null);
                view.getButton(R.id.button).setText("等待开始");

                view.getButton(R.id.button_wide).setClickable(false);
                view.getButton(R.id.button_wide).setBackground(null);
                view.getButton(R.id.button_wide).setText("等待开始");

                view.getView(R.id.progress).setVisibility(View.GONE);
                break;
            default:
                view.getButton(R.id.button).setClickable(true);
                view.getButton(R.id.button).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button).setText("安装");

                view.getButton(R.id.button_wide).setClickable(true);
                view.getButton(R.id.button_wide).setBackgroundResource(R.drawable.game_btn_install);
                view.getButton(R.id.button_wide).setText("安装");

                view.getView(R.id.progress).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only user changes are handled. Copying the rating onto both bars with setRating fires this
     * listener again with fromUser false, and the guard stops that from bouncing between the plain
     * and wide bars. The text shows the raw float, so 3.5 becomes "3.5分".
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        if (fromUser) {
            view.setTextView(R.id.my_mark, rating + "分");
            view.setTextView(R.id.my_mark_wide, rating + "分");

            view.getRatingBar(R.id.rate_my_stars).setRating(rating);
            view.getRatingBar(R.id.rate_my_stars_wide).setRating(rating);
        }
    }

    /**
     * Rating submission, sharing and the action button are handled per id. The plain and wide
     * copies run the same logic, but each reads its own widget.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comments:
                if (!rateSubmitted) {
                    // Sends this orientation's bar value as a string, with the game id and the
                    // token from Var.user. Both comment buttons then switch to the default
                    // background, and the flag blocks any further submit whatever the request's
                    // outcome.
                    NetXUtils.submitGameRate(context, handler, view.getRatingBar(R.id.rate_my_stars).getRating() + "", game.getId(), Var.user.getToken());
                    view.getButton(R.id.comments).setBackgroundResource(R.drawable.comment_btn_default);
                    view.getButton(R.id.comments_wide).setBackgroundResource(R.drawable.comment_btn_default);
                    rateSubmitted = true;
                }
                break;
            case R.id.comments_wide:
                if (!rateSubmitted) {
                    // Mirrors the plain branch but reads the wide bar's rating.
                    NetXUtils.submitGameRate(context, handler, view.getRatingBar(R.id.rate_my_stars_wide).getRating() + "", game.getId(), Var.user.getToken());
                    view.getButton(R.id.comments).setBackgroundResource(R.drawable.comment_btn_default);
                    view.getButton(R.id.comments_wide).setBackgroundResource(R.drawable.comment_btn_default);
                    rateSubmitted = true;
                }
                break;
            case R.id.share_wide:
            case R.id.share:
                // Both share buttons send the same fixed message with the app download URL
                // appended, and the game's icon URL as the image.
                shareGame("我用星云市场下载了新游戏，快来看看吧！"+context.getString(R.string.app_download_url), game.getIcon());
                break;
            case R.id.button:
                // The action is chosen from the button's current label rather than from the game's
                // status, so it follows whatever update() or the constructor last drew.
                if ((view.getButton(R.id.button).getText().equals("下载")) || (view.getButton(R.id.button).getText().equals("升级"))) {
                    // A download starts only if Var.isWifiDownloadFile is set or the device is on
                    // Wi-Fi. Otherwise a cancelable notice says the download did not start, and
                    // nothing is queued.
                    if ((!Var.isWifiDownloadFile) && (!PhoneInfo.isWifi(context))) {
                        new AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage(
                                        "您禁止使用付费的移动网络下载下载,本次下载没有开始")
                                .setCancelable(true).show();
                    } else {
                        // A new callback bound to this context and game is built for each start
                        // and handed to the download manager along with the game.
                        GameRequestCallBack callback = new GameRequestCallBack(
                                context, game);
                        Var.downloadManager.addNewDownload(game,
                                callback);
                    }
                } else if (view.getButton(R.id.button)
                        .getText().equals("继续下载")) {
                    if ((!Var.isWifiDownloadFile) && (!PhoneInfo.isWifi(context))) {
                        new AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage(
                                        "您禁止使用付费的移动网络下载下载,本次下载没有开始")
                                .setCancelable(true).show();
                    } else {
                        GameRequestCallBack callback = new GameRequestCallBack(
                                context, game);
                        // Resume goes through the same network check and gets a fresh callback,
                        // but asks the manager to continue the existing download.
                        Var.downloadManager.resumeDownload(game,
                                callback);
                    }
                } else if ((view.getButton(R.id.button)
                        .getText().equals("安装"))
                        || (view.getButton(R.id.button)
                        .getText().equals("安装升级"))) {
                    // The install path comes from the download record for this kind and id; without
                    // one nothing is installed.
                    DownloadInfo downloadInfo = Var.downloadManager.getDownloadInfo(game.getKind(), game.getId());
                    if (downloadInfo != null) {
                        ApkInfo.InstallApk(downloadInfo.getFileSavePath(), context);
                    }
                } else if (view.getButton(R.id.button)
                        .getText().equals("启动")) {
                    // Launch goes by the game's apk value, not by any download record.
                    ApkInfo.StartApk(game.getApk(), context);
                } else if (view.getButton(R.id.button)
                        .getText().equals("暂停")) {
                    // A "暂停" (pause) label stops the download recorded for this kind and id.
                    Var.downloadManager
                            .stopDownload(Var.downloadManager
                                    .getDownloadInfo(
                                            game.getKind(),
                                            game.getId()));
                }
                // Redraws after every action, including when the network check blocked the
                // download, so the buttons match the recomputed status.
                update(game);
                break;
            case R.id.button_wide:
                // Mirror of the plain action branch, driven by the wide button's own label.
                // update() sets both labels together, so they normally agree.
                if ((view.getButton(R.id.button_wide).getText().equals("下载")) || (view.getButton(R.id.button_wide).getText().equals("升级"))) {
                    if ((!Var.isWifiDownloadFile) && (!PhoneInfo.isWifi(context))) {
                        new AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage(
                                        "您禁止使用付费的移动网络下载下载,本次下载没有开始")
                                .setCancelable(true).show();
                    } else {
                        GameRequestCallBack callback = new GameRequestCallBack(
                                context, game);
                        Var.downloadManager.addNewDownload(game,
                                callback);
                    }
                } else if (view.getButton(R.id.button_wide)
                        .getText().equals("继续下载")) {
                    if ((!Var.isWifiDownloadFile) && (!PhoneInfo.isWifi(context))) {
                        new AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage(
                                        "您禁止使用付费的移动网络下载下载,本次下载没有开始")
                                .setCancelable(true).show();
                    } else {
                        GameRequestCallBack callback = new GameRequestCallBack(
                                context, game);
                        Var.downloadManager.resumeDownload(game,
                                callback);
                    }
                } else if ((view.getButton(R.id.button_wide)
                        .getText().equals("安装"))
                        || (view.getButton(R.id.button_wide)
                        .getText().equals("安装升级"))) {
                    DownloadInfo downloadInfo = Var.downloadManager.getDownloadInfo(game.getKind(), game.getId());
                    if (downloadInfo != null) {
                        // As with the plain button, installing needs a download record and uses
                        // its saved file path.
                        ApkInfo.InstallApk(downloadInfo.getFileSavePath(), context);
                    }
                } else if (view.getButton(R.id.button_wide)
                        .getText().equals("启动")) {
                    ApkInfo.StartApk(game.getApk(), context);
                } else if (view.getButton(R.id.button_wide)
                        .getText().equals("暂停")) {
                    Var.downloadManager
                            .stopDownload(Var.downloadManager
                                    .getDownloadInfo(
                                            game.getKind(),
                                            game.getId()));
                }
                update(game);
                break;
        }
    }

    /**
     * ShareSDK is initialised before the share sheet is built. The first argument becomes the body
     * text and the logo becomes the image URL. The title comes from the share_title resource, the
     * site name from site_name, and the download URL is used for the title link, the link and the
     * site link.
     */
    private void shareGame(String title, String logo) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(context.getString(R.string.share_title));
        oks.setTitleUrl(context.getString(R.string.app_download_url));
        oks.setText(title);
        oks.setImageUrl(logo);
        oks.setUrl(context.getString(R.string.app_download_url));
        oks.setSite(context.getString(R.string.site_name));
        oks.setSiteUrl(context.getString(R.string.app_download_url));
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Shares through the system chooser titled activityTitle. With a null or empty imgPath the
     * intent is typed text/plain. With a path naming an existing regular file it is typed
     * image/jpg and carries the file as EXTRA_STREAM. A path naming no such file sets neither a
     * type nor a stream. The subject and text are attached in every case.
     */
    public void shareMsg(String activityTitle, String msgTitle, String msgText,
                         String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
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
        context.startActivity(Intent.createChooser(intent, activityTitle));// 自定义选择对话框标题
    }

    /**
     * Only forwards to BaseController. The download and rating state held here is neither saved
     * nor released on pause or resume.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
