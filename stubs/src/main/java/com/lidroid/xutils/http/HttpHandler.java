/*
 * Stand-in for xUtils 2's HttpHandler: one request, performed through OkHttp 3 on a pool thread
 * (see HttpUtils). A download (target != null) writes the body into the target file, continuing
 * an existing part with a Range header when autoResume is set, reports progress with onLoading
 * (the last report has current == total) and ends with onSuccess(ResponseInfo<File>). Otherwise
 * the body is handed over as a String. cancel() stops the request and calls onCancelled.
 * Every callback runs on the main thread.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request runs as a plain Runnable over an OkHttp call here, instead of as xUtils 2's
 * asynchronous task over Apache HttpClient. onLoading always reports isUploading as false. A
 * request other than GET is sent with an empty body.
 */
public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final String method;
    private final String url;
    private final String target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private volatile Call call;

    public HttpHandler(String method, String url, String target, boolean autoResume, boolean autoRename,
                       RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops a request that has not finished yet; a finished one stays as it is. */
    public void cancel() {
        synchronized (this) {
            if (cancelled || state == State.SUCCESS || state == State.FAILURE) {
                return;
            }
            cancelled = true;
            state = State.CANCELLED;
        }
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        post(() -> callBack.onCancelled());
    }

    @Override
    public void run() {
        if (!moveTo(State.STARTED)) {
            return;
        }
        post(() -> callBack.onStart());
        try {
            File file = target == null ? null : new File(target);
            long have = file != null && autoResume && file.isFile() ? file.length() : 0;
            Request.Builder request = new Request.Builder().url(url)
                    .method(method, "GET".equals(method) ? null : RequestBody.create(null, new byte[0]));
            if (have > 0) {
                request.header("Range", "bytes=" + have + "-");
            }
            call = CLIENT.newCall(request.build());
            if (cancelled) {
                return;
            }
            try (Response response = call.execute()) {
                if (file == null) {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        succeed(body);
                    } else {
                        fail(new HttpException(response.code() + " " + response.message()), body);
                    }
                } else if (response.code() == 416 && have > 0) {
                    // nothing left to fetch: the file is already whole
                    progress(have, have);
                    // A 416 answer to a resumed download counts as success here, whereas xUtils 2
                    // reports it through onFailure.
                    succeed(file);
                } else if (!response.isSuccessful()) {
                    fail(new HttpException(response.code() + " " + response.message()), response.message());
                } else {
                    download(response, file, have > 0 && response.code() == 206 ? have : 0);
                }
            }
        } catch (Exception e) {
            if (!cancelled) {
                fail(new HttpException(e), e.getMessage());
            }
        }
    }

    private void download(Response response, File file, long have) throws Exception {
        long length = response.body().contentLength();
        long total = length < 0 ? -1 : have + length;
        long current = have;
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, have > 0)) {
            byte[] buffer = new byte[8192];
            long lastReport = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (cancelled) {
                    return;
                }
                out.write(buffer, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS && current != total) {
                    lastReport = now;
                    progress(total, current);
                }
            }
        }
        if (autoRename) {
            file = rename(file, response.header("Content-Disposition"));
        }
        progress(current, current);
        succeed(file);
    }

    /** Renames the file to the name the server gives in Content-Disposition, if any. */
    private static File rename(File file, String disposition) {
        int at = disposition == null ? -1 : disposition.indexOf("filename=");
        if (at < 0) {
            return file;
        }
        String name = new File(disposition.substring(at + 9).split(";")[0].replace("\"", "").trim()).getName();
        File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
        return name.length() > 0 && file.renameTo(renamed) ? renamed : file;
    }

    private synchronized boolean moveTo(State next) {
        if (cancelled) {
            return false;
        }
        state = next;
        return true;
    }

    private void progress(long total, long current) {
        if (moveTo(State.LOADING)) {
            post(() -> {
                if (!cancelled) {
                    callBack.onLoading(total, current, false);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void succeed(Object result) {
        if (moveTo(State.SUCCESS)) {
            post(() -> callBack.onSuccess(new ResponseInfo<T>((T) result)));
        }
    }

    private void fail(HttpException error, String msg) {
        if (moveTo(State.FAILURE)) {
            post(() -> callBack.onFailure(error, msg));
        }
    }

    private void post(Runnable r) {
        if (callBack != null) {
            MAIN.post(r);
        }
    }
}
