/*
 * Drives the settings screen. init wires the click listeners and sets each switch image from the
 * shared Var flags. onClick flips the matching flag and redraws its switch, or it clears caches,
 * opens another screen or starts a ShareSDK share. Every click, whatever the view, ends by saving
 * the custom config through DbManager, so a changed flag is persisted at once. update is empty
 * because the screen takes its state from Var. shareMsg builds a plain Android send chooser as a
 * separate way to share.
 */
package com.ixlerix.market.view.setting.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixlerix.market.R;
import com.ixlerix.market.global.Config;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.database.DbManager;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.arimage.ArImgActivity;

import java.io.File;

public class SettingController<T> extends BaseController<T> implements View.OnClickListener{
	public SettingController(Context cxt) {
		super(cxt, R.layout.activity_setting);
	}

	@Override
	public void init() {
		view.getView(R.id.back).setOnClickListener(this);
		view.getImageView(R.id.setting_download_wifi_only).setOnClickListener(this);
		view.getImageView(R.id.setting_delete_installed).setOnClickListener(this);
		view.getButton(R.id.settting_clear_cache).setOnClickListener(this);
		view.getButton(R.id.settting_advise).setOnClickListener(this);
		view.getButton(R.id.settting_share).setOnClickListener(this);
		// The switch images mirror the current Var flags when the screen opens. Wi-Fi only is on
		// while isWifiDownloadFile (mobile downloads allowed) is off.
		if (!Var.isWifiDownloadFile) {
			view.getImageView(R.id.setting_download_wifi_only).setImageResource(R.drawable.setting_switch_on);
		} else {
			view.getImageView(R.id.setting_download_wifi_only).setImageResource(R.drawable.setting_switch_off);
		}
		// The delete-installed switch uses the direct sense: it shows on while isInstalledClear is
		// true.
		if (Var.isInstalledClear) {
			view.getImageView(R.id.setting_delete_installed).setImageResource(R.drawable.setting_switch_on);
		} else {
			view.getImageView(R.id.setting_delete_installed).setImageResource(R.drawable.setting_switch_off);
		}
	}

	@Override
	public void update(T data) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			((Activity) context).finish();
			break;
		case R.id.setting_download_wifi_only:
			// The flag is flipped first and the image is then drawn from the new value, so the
			// switch and the flag stay in step (on: mobile downloads refused).
			Var.isWifiDownloadFile = !Var.isWifiDownloadFile;
			if (!Var.isWifiDownloadFile) {
				view.getImageView(R.id.setting_download_wifi_only).setImageResource(R.drawable.setting_switch_on);
			} else {
				view.getImageView(R.id.setting_download_wifi_only).setImageResource(R.drawable.setting_switch_off);
			}
			break;
		case R.id.setting_delete_installed:
			// Flipped and then redrawn like the Wi-Fi switch, but with the direct sense.
			Var.isInstalledClear = !Var.isInstalledClear;
			if (Var.isInstalledClear) {
				view.getImageView(R.id.setting_delete_installed).setImageResource(R.drawable.setting_switch_on);
			} else {
				view.getImageView(R.id.setting_delete_installed).setImageResource(R.drawable.setting_switch_off);
			}
			break;
		case R.id.setting_2g_load_img:
			Var.is2GLoadImage = !Var.is2GLoadImage;
			if (Var.is2GLoadImage) {
				view.getImageView(R.id.setting_2g_load_img).setImageResource(R.drawable.setting_switch_on);
			} else {
				view.getImageView(R.id.setting_2g_load_img).setImageResource(R.drawable.setting_switch_off);
			}
			break;
		case R.id.settting_clear_cache:
			// Empties the internal and external cache directories, then the error log and download
			// locations named in Config, before the toast is shown.
			XUtils.cleanInternalCache(context);
			XUtils.cleanExternalCache(context);
			XUtils.cleanCustomCache(Config.ERROR_LOG);
			XUtils.cleanCustomCache(Config.DOWNLOAD_DIV);
			Toast.makeText(context, "缓存已被清除", Toast.LENGTH_SHORT).show();
			break;
		case R.id.settting_advise:
			Intent intent1 = new Intent();
			intent1.setClass(context, ArImgActivity.class);
			// SINGLE_TOP reuses ArImgActivity when it is already on top instead of stacking a
			// second copy.
			intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent1);
			break;
		case R.id.settting_share:
			shareApp("我正在使用云镜玩虚拟现实游戏，还不赶紧来试试？", "http://cdn.example/icon_market.png");
			break;
		default:
			break;
		}
		// Runs after every branch, including back and unknown ids, so the current Var flags are
		// written out on each click.
		DbManager.saveCustomConfig(context);
	}

    /**
     * 功能: 调用第三方分享
     * 参数: @param mMsgText
     * 参数: @param imgPath
     * 返回类型: void
     */
    private void shareApp(String mMsgText, String imgPath) {
		ShareSDK.initSDK(context);
		// 创建分享对象
		OnekeyShare oks = new OnekeyShare();
		// 关闭SSO授权
		oks.disableSSOWhenAuthorize();
		// The title, title link, page link and site link all come from string resources; three of
		// them share app_share_url.
		oks.setTitle(context.getString(R.string.share_title));
		oks.setTitleUrl(context.getString(R.string.app_share_url));
		oks.setText(mMsgText);
		oks.setImageUrl(imgPath);
		oks.setUrl(context.getString(R.string.app_share_url));
		oks.setSite(context.getString(R.string.site_name));
		oks.setSiteUrl(context.getString(R.string.app_share_url));
		// 启动分享GUI
		oks.show(context);
    }
    
    /**
     * 功能: 调用第三方软件分享
     * 参数: @param title
     * 参数: @param msgTitle
     * 参数: @param msgText
     * 参数: @param imgPath
     * 返回类型: void
     */
    public  void shareMsg(String title, String msgTitle, String msgText, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A missing or empty path, or a path that is not an existing regular file, falls back to
        // text/plain, so the text is still shared.
        if (imgPath == null || imgPath.equals("")) {
        	
            intent.setType("text/plain"); // 纯文本
        } else {
            File f = new File(imgPath);
            if (f != null && f.exists() && f.isFile()) {
            	
                intent.setType("image/jpg");
                // The image is attached as a file Uri in EXTRA_STREAM under a JPEG type.
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            } else {
                intent.setType("text/plain");
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        // NEW_TASK lets the chooser start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
