package unnamed;

import com.alipay.sdk.app.H5AuthActivity;

/**
 * Posted by AuthWebViewClient when a page starts loading. If the page is still loading when it
 * runs, the loading dialog goes and the page counts as failed, so back then ends the auth page
 * with a network error.
 */
public class TimeoutRunnable implements Runnable {

    private final H5AuthActivity activity;

    public TimeoutRunnable(H5AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (H5AuthActivity.b(activity)) {
            H5AuthActivity.a(activity, false);
            H5AuthActivity.f(activity);
            H5AuthActivity.a(activity);
        }
    }
}
