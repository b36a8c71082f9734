/*
 * Downloads the playlist index at the first argument with HttpClient, writes the whole body to a
 * fixed file under AppConfig.DEFAULT_SAVE_FILE_PATH, then on the main thread reads that file back
 * line by line and logs it. doInBackground returns null in every case, so the file on disk, not
 * the task result, carries the data from one phase to the next. If the download fails,
 * onPostExecute reads whatever file an earlier run left, or logs the exception when none exists.
 */
package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixlerix.market.AppConfig;
import com.loopj.android.http.HttpGet;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class M3u8IndexDownloadAsyncTask extends
		AsyncTask<String, Integer, byte[]> {
	private Context context;
	private String m3u8Index = "m3u8Index.txt";
	private String urlHeader;

	public M3u8IndexDownloadAsyncTask(Context context, String urlHeader) {
		this.context = context;
		this.urlHeader = urlHeader;
	}

	/**
	 * @description 使用HttpClient建立链接后，得到的是一个HttpResponse消息
	 */
	@Override
	protected byte[] doInBackground(String... params) {
		byte[] data = null;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		InputStream in = null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(params[0]);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// Any status other than 200 skips both reading and writing, leaving the old file in
			// place.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				Log.e("m3u8", "httpResponse.getStatusLine().getStatusCode() == 200");
				in = httpResponse.getEntity().getContent();
				long fileLength = httpResponse.getEntity().getContentLength();
				// The body is read in 1024-byte chunks into memory, so the whole index is held
				// before it is written.
				byte[] bytes = new byte[1024];
				int totalLength = 0;
				int length = 0;
				while ((length = in.read(bytes)) != -1) {
					totalLength += length;
					int progress = (int) (totalLength * 1.0f / fileLength * 100);
					outputStream.write(bytes, 0, length);
				}
				data = outputStream.toByteArray();
				if (data != null) {
					String retFile = AppConfig.DEFAULT_SAVE_FILE_PATH
							+ m3u8Index;
					File file = new File(retFile);
					// An earlier copy is deleted so the file holds only the latest download.
					if (file.exists())
						file.delete();
					FileOutputStream os = null;
					try {
						os = new FileOutputStream(file);
						os.write(data, 0, data.length);
						Log.e("m3u8", "file.write");
					} catch (Exception e) {
						e.printStackTrace();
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
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(byte[] bytes) {
		super.onPostExecute(bytes);
		BufferedReader br = null;
		try {
			// Reads the same path doInBackground wrote; onPostExecute runs only after
			// doInBackground returns, so the write has finished.
			File file = new File(AppConfig.DEFAULT_SAVE_FILE_PATH + m3u8Index);
			InputStreamReader isr = new InputStreamReader(new FileInputStream(
					file), "UTF-8");
			br = new BufferedReader(isr);
			String strAll = "";
			String mimeTypeLine = null;
			while ((mimeTypeLine = br.readLine()) != null) {
				Log.e("m3u8", mimeTypeLine);
				// Lines are joined without separators, only for the single summary log.
				strAll = strAll + mimeTypeLine;
				if(mimeTypeLine.startsWith("/")){
					// Lines starting with "/" are resolved against urlHeader up to its last slash:
					// urlHeader "a/b/index" and line "/seg1" give "a/b/seg1". A urlHeader with no
					// "/" gives lastIndexOf -1, and the substring throws into the catch below.
					String url = urlHeader.substring(0, urlHeader.lastIndexOf("/"))+ mimeTypeLine;
					Log.e("m3u8", url );
				}
			}
			Log.e("m3u8", strAll);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
