/*
 * Stand-in for okhttputils' RequestCall: runs the request through OkHttp 3 and calls the
 * StringCallback back on the main thread (onResponse with the body of a 2xx answer, onError
 * otherwise). The request id passed to the callback is always 0.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Headers headers;

    public RequestCall(String url, Headers headers) {
        this.url = url;
        this.headers = headers;
    }

    public void execute(final StringCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).headers(headers).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            // A null or malformed URL is reported here through onError; okhttputils instead throws
            // IllegalArgumentException for a null URL already in GetBuilder.build().
            MAIN.post(() -> callback.onError(null, e, 0));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code: " + response.code());
                    }
                    String body = response.body().string();
                    MAIN.post(() -> callback.onResponse(body, 0));
                } catch (IOException e) {
                    MAIN.post(() -> callback.onError(call, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }
}
