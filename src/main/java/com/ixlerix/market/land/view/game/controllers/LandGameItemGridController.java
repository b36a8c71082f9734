/*
 * Drives one game cell in the landscape list. update() refreshes the bean's status, fills in icon,
 * name, kind and type, rating, size and summary, then sets the download button's label, background
 * and clickability from the status. onClick() reads the button's current label back to choose
 * whether to queue, resume, install, launch or stop a download, then asks the parent row
 * controller to update so the label is worked out again. The label strings are therefore the state
 * the two methods share, and they must match exactly on both sides.
 */
package com.ixlerix.market.land.view.game.controllers;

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

/**
 * 游戏列表子view的控制层 用于展示具体信息
 */
public class LandGameItemGridController extends BaseController<GameBean> implements View.OnClickListener {

    /**
     * Bean last passed to update(); onClick acts on it, so a click before any update would find it
     * null.
     */
    private GameBean gameBean;
    /**
     * Row controller that owns this cell; its update() re-runs update() on the row's cells after a
     * click.
     */
    private BaseController<GameBean> parentController;

    public LandGameItemGridController(Context context, BaseController<GameBean> pController) {
        super(context, R.layout.itemgame_land);
        parentController = pController;
    }

    @Override
    public void update(GameBean data) {
        // 校验游戏状态
        data.checkGameStatus(context);
        // checkGameStatus runs first so the switch below reads a status that reflects the current
        // install and download state.
        this.gameBean = data;
        // 图片
        IxleRixImageLoaderWithCache.getInstance().setNetImage(data.getIcon(), view.getImageView(R.id.iv_icon),
                R.drawable.icon_default_v, R.drawable.icon_default_h);
        view.setTextView(R.id.tv_name, data.getName());
        // The kind is used as an index into Const.KIND, so a kind outside that array's bounds
        // throws here; the result reads like "<kind name> | <type>".
        view.setTextView(R.id.tv_info, new StringBuilder(String.valueOf(Const.KIND[data.getKind()])).append(" | ")
                .append(data.getType()).toString());
        view.getRatingBar(R.id.ratingBar1).setRating(data.getEvaluate());
        // The raw byte count is turned into readable text by XUtils.longToSize.
        view.setTextView(R.id.tv_size, XUtils.longToSize(data.getSize()));
        view.setTextView(R.id.tv_content, data.getSummary());

        // 根据游戏的下载情况设置button上字的变化
        switch (data.getStatus()) {
        // 游戏点击升级
            case Const.INSTALLED_HAVEUPGRADE_NOTDOWNLOAD:
            // The upgrade label "升级" is one of the two labels onClick treats as "start a new
            // download".
            case Const.INSTALLED_MUSTUPGRADE_NOTDOWNLOAD:
                view.getButton(R.id.bt_download).setClickable(true);
                view.getButton(R.id.bt_download).setBackgroundResource(R.drawable.down);
                view.getButton(R.id.bt_download).setText("升级");
                break;
            // 游戏点击安装
            case Const.NOTINSTALL_DOWNLOADED:
                // "安装" makes onClick look up the saved file and install it.
                view.getButton(R.id.bt_download).setClickable(true);
                view.getButton(R.id.bt_download).setBackgroundResource(R.drawable.down);
                view.getButton(R.id.bt_download).setText("安装");
                break;
            // 游戏点击启动
            case Const.INSTALLED_NOUPGRADE:
                // "启动" makes onClick launch the installed app by its package.
                view.getButton(R.id.bt_download).setClickable(true);
                view.getButton(R.id.bt_download).setBackgroundResource(R.drawable.down);
                view.getButton(R.id.bt_download).setText("启动");
                break;
            // 游戏点击下载
            case Const.NOTINSTALL_NOTDOWNLOAD:
                // "下载" starts a new download on click, under the same network check as upgrades.
                view.getButton(R.id.bt_download).setClickable(true);
                view.getButton(R.id.bt_download).setBackgroundResource(R.drawable.down);
                view.getButton(R.id.bt_download).setText("下载");
                break;
            // 游戏点击安装升级
            case Const.INSTALLED_HAVEUPGRADE_DOWNLOADED:
            case Const.INSTALLED_MUSTUPGRADE_DOWNLOADED:
                // "安装升级" is handled in onClick the same way as "安装".
                view.getButton(R.id.bt_download).setClickable(true);
                view.getButton(R.id.bt_download).setBackgroundResource(R.drawable.down);
                view.getButton(R.id.bt_download).setText("安装升级");
                break;
            // 等待开始
            case Const.NOTINSTALL_WAITTDOWNLOAD:
            case Const.INSTALLED_HAVEUPGRADE_WAITTDOWNLOAD:
            case Const.INSTALLED_MUSTUPGRADE_WAITTDOWNLOAD:
                // While a download waits, the button is made inert and its background is removed,
                // so only the text shows.
                view.getButton(R.id.bt_download).setClickable(false);
                view.getButton(R.id.bt_download).setBackground(null);
                view.getButton(R.id.bt_download).setText("等待开始");
                break;
            // 进行中,显示进度百分比
            case Const.NOTINSTALL_DOWNLOADING:
            case Const.INSTALLED_HAVEUPGRADE_DOWNLOADING:
            case Const.INSTALLED_MUSTUPGRADE_DOWNLOADING:
                // While downloading, the button is inert too and its text shows the percentage
                // done.
                view.getButton(R.id.bt_download).setClickable(false);
                view.getButton(R.id.bt_download).setBackground(null);
                // Progress is read from the global download manager by the game's kind and id.
                DownloadInfo downloadInfo = Var.downloadManager.getDownloadInfo(data.getKind(), data.getId());
                if (null != downloadInfo) {
                    // A positive length guards the division; with no info or a zero length the
                    // button keeps whatever text it had before. Worked example: progress 512 of
                    // length 2048 gives 512*100/2048 = 25, shown as "25%"; multiplying before
                    // dividing keeps the integer result from rounding down to 0.
                    if (downloadInfo.getFileLength() > 0L) {
                        view.getButton(R.id.bt_download).setText(
                                new StringBuilder(String.valueOf(downloadInfo.getProgress() * 100L
                                        / downloadInfo.getFileLength())).append("%").toString());
                    }
                }
                break;
            // 暂停后可继续下载
            case Const.NOTINSTALL_DOWNLOADNOTFINISHED:
            case Const.INSTALLED_HAVEUPGRADE_DOWNLOADNOTFINISHED:
            case Const.INSTALLED_MUSTUPGRADE_DOWNLOADNOTFINISHED:
                // "继续下载" makes onClick resume the paused download.
                view.getButton(R.id.bt_download).setClickable(true);
                view.getButton(R.id.bt_download).setBackgroundResource(R.drawable.down);
                view.getButton(R.id.bt_download).setText("继续下载");
                break;
            default:
                // Any status not matched above falls back to "安装", so a click then tries to
                // install, and does so only if a DownloadInfo exists.
                view.getButton(R.id.bt_download).setClickable(true);
                view.getButton(R.id.bt_download).setBackgroundResource(R.drawable.down);
                view.getButton(R.id.bt_download).setText("安装");
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 点击下载
            case R.id.bt_download:
                // The visible label is compared with the same literal strings that update() sets,
                // so editing a label in one place without the other makes that button do nothing.
                if (view.getButton(R.id.bt_download).getText().equals("下载")
                        || view.getButton(R.id.bt_download).getText().equals("升级")) {
                    // The download goes ahead when Var.isWifiDownloadFile is true or
                    // PhoneInfo.isWifi reports Wi‑Fi; otherwise a cancelable notice is shown and
                    // nothing is queued.
                    if (Var.isWifiDownloadFile || PhoneInfo.isWifi(context)) {
                        // 初始化请求回调，传入参数为点击回调的上下文和当前下载游戏实体类
                        GameRequestCallBack callback = new GameRequestCallBack(context, gameBean);
                        // 添加一个新的下载
                        Var.downloadManager.addNewDownload(gameBean, callback);
                    } else {
                        new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("您禁止使用付费的移动网络下载下载,本次下载没有开始")
                        .setCancelable(true)
                        .show();
                    }

                } else if (view.getButton(R.id.bt_download).getText().equals("安装")
                        || view.getButton(R.id.bt_download).getText().equals("安装升级")) {
                    // 如果是安装按钮，在这里进行安装
                    // 首先获得完整信息
                    DownloadInfo downloadInfo = Var.downloadManager.getDownloadInfo(gameBean.getKind(),
                            gameBean.getId());
                    // 然后调用程序安装方法
                    if (downloadInfo != null) {
                        // Installs from the path where the download manager saved the file;
                        // nothing happens if no download record exists.
                        ApkInfo.InstallApk(downloadInfo.getFileSavePath(), context);
                    }

                } else if (view.getButton(R.id.bt_download).getText().equals("启动")) {
                    // 如果是启动按钮，启动应用
                    ApkInfo.StartApk(gameBean.getApk(), context);

                } else if (view.getButton(R.id.bt_download).getText().equals("继续下载")) {
                    if (Var.isWifiDownloadFile || PhoneInfo.isWifi(context)) {
                        // 继续下载
                        GameRequestCallBack callback = new GameRequestCallBack(context, gameBean);
                        // The callback is created here with this context and bean, the same as for
                        // a new download.
                        Var.downloadManager.resumeDownload(gameBean, callback);
                    } else {
                        // Shown when the same network check fails on resume, so the download stays
                        // paused.
                        new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("您禁止使用付费的移动网络下载下载,本次下载没有开始")
                        .setCancelable(true)
                        .show();

                    }

                } else if (view.getButton(R.id.bt_download).getText().equals("暂停")) {
                    // 暂停下载
                    DownloadInfo downloadInfo = Var.downloadManager.getDownloadInfo(gameBean.getKind(),
                            gameBean.getId());
                    // The lookup result is handed straight to stopDownload without a null check.
                    Var.downloadManager.stopDownload(downloadInfo);

                }

                // 更新父层
                parentController.update(gameBean);
                // Just before this, every handled label ends by updating the parent row, which
                // re-runs update() on the cells so the label reflects the new status.
                break;
        }

    }

    @Override
    public void init() {
        // Only the download button is wired up; onClick dispatches by view id.
        view.getButton(R.id.bt_download).setOnClickListener(this);
    }

}
