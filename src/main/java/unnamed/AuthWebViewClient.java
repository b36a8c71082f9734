package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.H5AuthActivity;

/**
 * The auth page's WebView client: the loading dialog shows while a page loads, for at most
 * TIMEOUT_MS (TimeoutRunnable); a page that fails to load lets back end the auth page with a
 * network error.
 */
public class AuthWebViewClient extends WebViewClient {
    private static final long TIMEOUT_MS = 30000;

    private final H5AuthActivity activity;

    /**
     * The byte only tells this constructor apart; it carries nothing.
     */
    public AuthWebViewClient(H5AuthActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        H5AuthActivity.a(activity, true);
        H5AuthActivity.c(activity);
        Handler handler = H5AuthActivity.e(activity);
        handler.removeCallbacks(H5AuthActivity.d(activity));
        handler.postDelayed(H5AuthActivity.d(activity), TIMEOUT_MS);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        H5AuthActivity.a(activity, false);
        H5AuthActivity.f(activity);
        H5AuthActivity.e(activity).removeCallbacks(H5AuthActivity.d(activity));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        H5AuthActivity.a(activity);
    }
}
