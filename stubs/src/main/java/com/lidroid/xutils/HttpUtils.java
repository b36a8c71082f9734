/*
 * Stand-in for xUtils 2's HttpUtils: download(...) and send(...) run through OkHttp 3 on this
 * object's thread pool (its size set by configRequestThreadPoolSize); each returns the
 * HttpHandler that does the work and calls the RequestCallBack back on the main thread.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public HttpUtils() {
        executor.allowCoreThreadTimeOut(true);
    }

    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        // the core size may never exceed the maximum, so the order of the two calls matters
        if (threadPoolSize > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(threadPoolSize);
            executor.setCorePoolSize(threadPoolSize);
        } else {
            executor.setCorePoolSize(threadPoolSize);
            executor.setMaximumPoolSize(threadPoolSize);
        }
        return this;
    }

    /** Downloads url into the file target; with autoResume an existing part is continued. */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>("GET", url, target, autoResume, autoRename, callBack);
        executor.execute(handler);
        return handler;
    }

    /** Sends a request whose answer body reaches callBack as a String. */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        StringBuilder fullUrl = new StringBuilder(url);
        if (params != null) {
            for (String[] param : params.getQueryStringParams()) {
                fullUrl.append(fullUrl.indexOf("?") < 0 ? '?' : '&')
                        .append(encode(param[0])).append('=').append(encode(param[1]));
            }
        }
        HttpHandler<T> handler = new HttpHandler<T>(method.name(), fullUrl.toString(), null, false, false, callBack);
        executor.execute(handler);
        return handler;
    }

    private static String encode(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
