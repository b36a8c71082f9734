/*
 * Fetches the whole image into memory through OkHttpUtil and writes it in one call. Only after a
 * successful write is the time code recorded on the UI thread, so the database holds a time code
 * only for an image that was actually saved.
 */
package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.ixlerix.market.AppConfig;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.OkHttpUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads one player background image from params[0] to AppConfig.DEFAULT_SAVE_FILE_PATH +
 * fileName ("playerLeft" or "playerRight", read by IxlerixPlayerActivity) and, once saved,
 * records its time code with DBUtil.savePlayerBackground.
 */
public class PlayerBackgroundImageDownloadAsyncTask extends AsyncTask<String, Integer, Boolean> {
	private Context context;
	private String fileName;
	private String timeCode;

	public PlayerBackgroundImageDownloadAsyncTask(Context context, String fileName, String timeCode) {
		this.context = context;
		this.fileName = fileName;
		this.timeCode = timeCode;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		byte[] data = OkHttpUtil.getBytesByUrl(params[0]);
		// A failed or empty fetch leaves any earlier file untouched and records nothing.
		if (data == null || data.length == 0) {
			return false;
		}
		File file = new File(AppConfig.DEFAULT_SAVE_FILE_PATH + fileName);
		FileOutputStream os = null;
		try {
			file.getParentFile().mkdirs();
			os = new FileOutputStream(file);
			os.write(data, 0, data.length);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// A failed write deletes the partial file, so no broken image is left under the name
			// the player reads.
			file.delete();
			return false;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean saved) {
		if (saved) {
			DBUtil.savePlayerBackground(timeCode);
		}
	}
}
