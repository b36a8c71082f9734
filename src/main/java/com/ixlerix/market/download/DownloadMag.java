/*
 * Starts a file download through xUtils HttpUtils: each call builds a new client with the given
 * thread-pool size and returns that transfer's handler.
 */
package com.ixlerix.market.download;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class DownloadMag {
	private HttpUtils mHttpUtils;
	private HttpHandler mHttpHandler;
	
	 
	public HttpHandler download(String downloadUrl,int threadPoolSize, String target,
			boolean isResume,boolean isAutoRename,RequestCallBack<File> callBack) 
	{   
		 mHttpUtils = new HttpUtils();
		 mHttpUtils.configRequestThreadPoolSize(threadPoolSize);
		 //开始
		 mHttpHandler = mHttpUtils.download(downloadUrl, target, isResume, isAutoRename, callBack);
		
		// The field holds only the latest handler; each call overwrites it.
		return mHttpHandler;
	}

}
