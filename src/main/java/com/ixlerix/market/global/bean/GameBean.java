/*
 * Holds one game's listing data and works out a display status. The status combines whether the
 * package named by apk is installed, how the installed version code compares with the server's
 * current and minimum codes, and the state of any download recorded for this game. checkGameStatus
 * writes the result into status, which getStatus returns. status changes only through
 * checkGameStatus or setStatus, so it goes stale until checkGameStatus is called again. Equality
 * and hashing use the id alone.
 */
package com.ixlerix.market.global.bean;

import android.content.Context;

import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.download.DownloadInfo;
import com.ixlerix.market.global.util.ApkInfo;
import com.ixlerix.market.global.variables.Var;
import com.lidroid.xutils.http.HttpHandler.State;

import java.util.List;

/**
 * 游戏信息
 */
public class GameBean extends IxleRixBean {

    private static final long serialVersionUID = 3513268326773290298L;

    /**
     * 应用id
     */
    private String id;

    /**
     * 应用名称
     */
    private String name;

    /**
     * 应用图标
     */
    private String icon;

    /**
     * 上线日期
     */
    private String date;

    /**
     * 应用类型
     */
    private String type;

    /**
     * 版本
     */
    private String verName;

    /**
     * 版本代号
     */
    private String verCode;

    /**
     * 评分
     */
    private float evaluate;

    /**
     * apk地址
     */
    private String url;

    /**
     * 应用包名
     */
    private String apk;

    /**
     * 最低版本号
     */
    private String min_ver;

    /**
     * 状态
     */
    private int status;

    /**
     * 是否热门
     */
    private boolean isHot;

    /**
     * 广告图
     */
    private String banner;

    /**
     * 介绍
     */
    private String intro;

    /**
     * 更新说明
     */
    private String updateDes;

    /**
     * 供应商名称
     */
    private String cpName;

    /**
     * 主力游戏介绍
     */
    private String summary;

    /**
     * 评论数量
     */
    private int commentCount;

    /**
     * 下载数量
     */
    private String count;

    /**
     * 大小
     */
    private long size;

    /**
     * 图片地址
     */
    private List<ScreenshotBean> images;

    public GameBean() {
        // Sets the kind to Const.KIND_GAME; getDlState passes this kind together with the id when
        // it asks the download manager for this game's record.
        setKind(Const.KIND_GAME);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    /**
     * verCode is text, but checkGameStatus parses it with Integer.parseInt, so it must hold a
     * decimal integer whenever the game is installed.
     */
    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public float getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(float evaluate) {
        this.evaluate = evaluate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApk() {
        return apk;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    /**
     * Like verCode, min_ver must parse as a decimal integer whenever the game is installed.
     */
    public String getMin_ver() {
        return min_ver;
    }

    public void setMin_ver(String min_ver) {
        this.min_ver = min_ver;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUpdateDes() {
        return updateDes;
    }

    public void setUpdateDes(String updateDes) {
        this.updateDes = updateDes;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public List<ScreenshotBean> getImages() {
        return images;
    }

    public void setImages(List<ScreenshotBean> images) {
        this.images = images;
    }

    /**
     * 判断当前游戏的状态
     */
    public void checkGameStatus(Context context) {
        // Version codes are compared only when the package is installed; otherwise only the
        // download state decides the status.
        if (ApkInfo.CheckApkExist(getApk(), context)) {
            // 已经安装
            int installedApkVerCode = ApkInfo
                    .GetInstalledApkVersionCode(getApk(), context);
            // Both parses throw NumberFormatException on null or non-numeric text, before any
            // status is set.
            int serverApkVerCode = Integer.parseInt(getVerCode());
            int serverMinVerCode = Integer.parseInt(getMin_ver());
            // Example: with minimum 7 and server 10, installed 5 lands here and installed 8 goes
            // to the next branch. Installed 10 or more reaches INSTALLED_NOUPGRADE without any
            // download lookup.
            if (installedApkVerCode < serverMinVerCode) {
                // 已安装当前版本低于最低支持版本号
                State state = getDlState();
                // Having no download record at all counts as not downloaded.
                if (state == null) {
                    setStatus(Const.INSTALLED_MUSTUPGRADE_NOTDOWNLOAD);
                } else {
                    // WAITING maps to waiting, STARTED and LOADING to downloading, CANCELLED and
                    // FAILURE to unfinished, and SUCCESS to downloaded; the other two branches
                    // repeat this mapping with their own constants.
                    switch (state) {
                    case WAITING:
                        setStatus(Const.INSTALLED_MUSTUPGRADE_WAITTDOWNLOAD);
                        break;
                    case STARTED:
                    case LOADING:
                        setStatus(Const.INSTALLED_MUSTUPGRADE_DOWNLOADING);
                        break;
                    case CANCELLED:
                    case FAILURE:
                        setStatus(Const.INSTALLED_MUSTUPGRADE_DOWNLOADNOTFINISHED);
                        break;
                    case SUCCESS:
                        setStatus(Const.INSTALLED_MUSTUPGRADE_DOWNLOADED);
                        break;
                    default:
                        // Any other state falls back to not downloaded, the same as a missing
                        // record.
                        setStatus(Const.INSTALLED_MUSTUPGRADE_NOTDOWNLOAD);
                        break;
                    }
                }
            } else if ((installedApkVerCode < serverApkVerCode)
                    && (installedApkVerCode >= serverMinVerCode)) {
                // 已安装当前版本低于服务器版本，但大于等于最低支持版本号，则需要显示升级
                State state = getDlState();
                // Optional upgrade case, so this branch uses the HAVEUPGRADE constants instead of
                // the MUSTUPGRADE ones.
                if (state == null) {
                    setStatus(Const.INSTALLED_HAVEUPGRADE_NOTDOWNLOAD);
                } else {
                    switch (state) {
                    case WAITING:
                        setStatus(Const.INSTALLED_HAVEUPGRADE_WAITTDOWNLOAD);
                        break;
                    case STARTED:
                    case LOADING:
                        setStatus(Const.INSTALLED_HAVEUPGRADE_DOWNLOADING);
                        break;
                    case CANCELLED:
                    case FAILURE:
                        setStatus(Const.INSTALLED_HAVEUPGRADE_DOWNLOADNOTFINISHED);
                        break;
                    case SUCCESS:
                        setStatus(Const.INSTALLED_HAVEUPGRADE_DOWNLOADED);
                        break;
                    default:
                        setStatus(Const.INSTALLED_HAVEUPGRADE_NOTDOWNLOAD);
                        break;
                    }
                }
            } else {
                // The installed code is at or above the server's code, so no upgrade is offered
                // and the download state is not consulted.
                setStatus(Const.INSTALLED_NOUPGRADE);
            }
        } else {
            // 未安装
            State state = getDlState();
            // Not installed: the status depends only on the download record and uses the
            // NOTINSTALL constants.
            if (state == null) {
                setStatus(Const.NOTINSTALL_NOTDOWNLOAD);
            } else {
                switch (state) {
                case WAITING:
                    setStatus(Const.NOTINSTALL_WAITTDOWNLOAD);
                    break;
                case STARTED:
                case LOADING:
                    setStatus(Const.NOTINSTALL_DOWNLOADING);
                    break;
                case CANCELLED:
                case FAILURE:
                    setStatus(Const.NOTINSTALL_DOWNLOADNOTFINISHED);
                    break;
                case SUCCESS:
                    setStatus(Const.NOTINSTALL_DOWNLOADED);
                    break;
                default:
                    setStatus(Const.NOTINSTALL_NOTDOWNLOAD);
                    break;
                }
            }
        }
    }

    /**
     * 获取当前游戏的下载状态
     */
    private State getDlState() {
        // Returns null when the manager has no record for this kind and id, which checkGameStatus
        // treats as not downloaded.
        DownloadInfo downloadInfo = Var.downloadManager.getDownloadInfo(
                getKind(), getId());
        return (downloadInfo == null) ? null : downloadInfo.getState();
    }

    /**
     * 重写equals比较是否为同一个对象
     */
    @Override
    public boolean equals(Object o) {
        // Any GameBean, including a subclass instance, is compared by id alone; version, status
        // and all other fields are ignored.
        if (!(o instanceof GameBean)) {
            return false;
        }
        // This bean's id must be non-null here, or calling equals throws NullPointerException.
        return getId().equals(((GameBean)o).getId());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; equal ids give equal hashes, which keeps hashCode consistent with
        // equals.
        return (getId() == null) ? 0 : getId().hashCode();
    }
}
