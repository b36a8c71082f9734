package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.alipay.sdk.app.H5AuthActivity;

/**
 * A download the auth page starts (such as the Alipay app's installer) goes to the system, which
 * opens the address in a browser.
 */
public class AuthDownloadListener implements DownloadListener {

    private final H5AuthActivity activity;

    public AuthDownloadListener(H5AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
