/*
 * Runs one blocking OkHttp request on the background thread, streams the body to a file named
 * after the URL's last path segment, and passes whole-percent progress to the dialog on the UI
 * thread. A null result marks any failure, whether a non-success status, a missing body or an I/O
 * error, and sends onPostExecute down the broadcast path; a file result closes the dialog and
 * starts the installer.
 */
package com.ixlerix.market.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.ixlerix.market.AppConfig;
import com.ixlerix.market.util.GameDownloadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the APK at params[0] into AppConfig.DEFAULT_SAVE_FILE_PATH, showing the progress in
 * the given ProgressDialog, then hands it to the package installer. When the download breaks
 * off it sends "com.ixlerix.market.updatedownload" (update = "toast_and_canclable"), which
 * MainActivity answers with a toast and a cancelable dialog.
 */
public class DownloadUpdateAsyncTask extends AsyncTask<String, Integer, File> {
	private Context context;
	private ProgressDialog progressDialog;

	public DownloadUpdateAsyncTask(Context context, ProgressDialog progressDialog) {
		this.context = context;
		this.progressDialog = progressDialog;
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
	}

	@Override
	protected File doInBackground(String... params) {
		// A URL ending in /files/app.apk saves app.apk; a URL with no path falls back to
		// update.apk.
		String fileName = Uri.parse(params[0]).getLastPathSegment();
		if (fileName == null || fileName.length() == 0) {
			fileName = "update.apk";
		}
		File apkFile = new File(AppConfig.DEFAULT_SAVE_FILE_PATH + fileName);
		InputStream in = null;
		OutputStream out = null;
		try {
			Response response = new OkHttpClient().newCall(new Request.Builder().url(params[0]).build()).execute();
			ResponseBody body = response.body();
			if (!response.isSuccessful() || body == null) {
				response.close();
				return null;
			}
			// contentLength is -1 when the server sends no length; then no progress is published
			// and the bar stays at 0 until the download ends.
			long total = body.contentLength();
			apkFile.getParentFile().mkdirs();
			in = body.byteStream();
			out = new FileOutputStream(apkFile);
			byte[] buffer = new byte[8192];
			long done = 0;
			int percent = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				// Publishes only when the whole percent changes: a 10,000,000-byte file gives at
				// most 100 updates instead of about 1,220, one per 8 KB read.
				if (total > 0 && (int) (done * 100 / total) != percent) {
					percent = (int) (done * 100 / total);
					publishProgress(percent);
				}
			}
			return apkFile;
		} catch (Exception e) {
			e.printStackTrace();
			// A partly written package cannot be installed.
			apkFile.delete();
			return null;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progressDialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(File apkFile) {
		if (apkFile != null) {
			progressDialog.dismiss();
			context.startActivity(GameDownloadUtil.getInstallApkIntent(apkFile));
		} else {
			progressDialog.setCancelable(true);
			Intent intent = new Intent("com.ixlerix.market.updatedownload");
			intent.putExtra("update", "toast_and_canclable");
			context.sendBroadcast(intent);
		}
	}
}
