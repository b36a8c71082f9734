package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.ixlerix.market.global.util.ApkInfo;
import com.ixlerix.market.view.downloadbrowser.DownloadBrowser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * Download of the browser APK that online movies need: the progress dialog follows it; when done
 * the APK is installed; either way DownloadBrowser may offer the download again.
 */
public class BrowserDownloadCallback extends RequestCallBack<File> {

	private final Context context;

	public BrowserDownloadCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		ProgressDialog dialog = DownloadBrowser.getProgressDialog();
		if (dialog != null && total > 0) {
			dialog.setProgress((int) (current * 100 / total));
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		finish();
		ApkInfo.InstallApk(DownloadBrowser.getDownloadInfo().getFileSavePath(), context);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		finish();
		Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();
	}

	private void finish() {
		if (DownloadBrowser.getProgressDialog() != null) {
			DownloadBrowser.getProgressDialog().dismiss();
		}
		DownloadBrowser.setDownloadState(0);
	}
}
