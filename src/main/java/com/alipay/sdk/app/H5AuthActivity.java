/*
 * Shows the page named by the intent's "url" extra in a full-window WebView and signals AuthTask's
 * shared lock on exit. onCreate checks the url with i.a, configures the WebView and hands pages
 * and downloads to AuthWebViewClient and AuthDownloadListener, each given this activity. The
 * static methods let that outside code read the handler and the timeout runnable, set the two
 * flags, and show or drop the a instance held in b. finish always notifies AuthTask.a_3 before
 * closing.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alipay.sdk.util.i;
import com.alipay.sdk.widget.a;

import java.lang.reflect.Method;

import unnamed.AuthDownloadListener;
import unnamed.AuthWebViewClient;
import unnamed.TimeoutRunnable;

public class H5AuthActivity extends Activity {
	/**
	 * Built in onCreate on the main looper; stays null if onCreate exits early.
	 */
	private Handler c;
	private Runnable f;
	private WebView a;
	private a b;
	/**
	 * Set only by a(activity) and never cleared here; onBackPressed reads it.
	 */
	private boolean e;
	private boolean d;

	public H5AuthActivity() {
		this.e = false;
		this.d = false;
		this.f = new TimeoutRunnable(this);
	}

	// Wakes up whoever waits on the AuthTask lock
	private static void a() {
		Object lock = AuthTask.a_3;
		synchronized (lock) {
			try {
				lock.notify();
			} catch (Exception ex) {
			}

		}
	}

	public static boolean a(H5AuthActivity activity) {
		activity.e = true;
		return true;
	}

	/**
	 * Creates the a instance on first use and calls its b(); if that throws, the field is reset so
	 * the next call starts fresh. c(activity) repeats this for outside callers.
	 */
	private void b() {
		if (this.b == null) {
			this.b = new a(this);
		}

		try {
			this.b.b();
		} catch (Exception ex) {
			this.b = null;
		}

	}

	public static boolean a(H5AuthActivity activity, boolean value) {
		activity.d = value;
		return value;
	}

	public static boolean b(H5AuthActivity activity) {
		return activity.d;
	}

	/**
	 * Calls c() only when a() reports true, then drops the reference either way; f(activity) does
	 * the same for outside callers.
	 */
	private void c() {
		if (this.b != null && this.b.a()) {
			this.b.c();
		}

		this.b = null;
	}

	public static void c(H5AuthActivity activity) {
		if (activity.b == null) {
			activity.b = new a(activity);
		}

		try {
			activity.b.b();
		} catch (Exception ex) {
			activity.b = null;
		}

	}

	public static Runnable d(H5AuthActivity activity) {
		return activity.f;
	}

	public static Handler e(H5AuthActivity activity) {
		return activity.c;
	}

	public static void f(H5AuthActivity activity) {
		if (activity.b != null && activity.b.a()) {
			activity.b.c();
		}

		activity.b = null;
	}

	@Override
	public void finish() {
		// notify must run while holding AuthTask.a_3 and wakes one waiting thread; exceptions are
		// swallowed so closing still proceeds.
		Object lock = AuthTask.a_3;
		synchronized (lock) {
			try {
				lock.notify();
			} catch (Exception ex) {
			}

		}

		super.finish();
	}

	@Override
	public void onBackPressed() {
		// With page history the press never navigates back: it closes only once e is set, storing
		// a result built from m.NETWORK_ERROR, and is otherwise ignored. Without history it stores
		// l.a() and closes.
		if (this.a.canGoBack()) {
			if (this.e) {
				m result = m.a(m.NETWORK_ERROR.a());
				l.a = l.a(result.a(), result.b(), "");
				this.finish();
			}
		} else {
			l.a = l.a();
			this.finish();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		String url;
		try {
			Bundle extras = this.getIntent().getExtras();
			// Missing extras or a failed read end the activity before the WebView exists, so
			// onDestroy skips cleanup.
			if (extras == null) {
				this.finish();
				return;
			}

			url = extras.getString("url");
		} catch (Exception ex) {
			this.finish();
			return;
		}

		if (!i.a(url)) {
			this.finish();
		} else {
			// Feature 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView.
			super.requestWindowFeature(1);
			this.c = new Handler(this.getMainLooper());
			LinearLayout layout = new LinearLayout(this.getApplicationContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
			layout.setOrientation(1);
			this.setContentView(layout, params);
			this.a = new WebView(this.getApplicationContext());
			params.weight = 1.0F;
			this.a.setVisibility(0);
			layout.addView(this.a, params);
			WebSettings settings = this.a.getSettings();
			settings.setUserAgentString(settings.getUserAgentString() + i.c(this.getApplicationContext()));
			settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			settings.setSupportMultipleWindows(true);
			settings.setJavaScriptEnabled(true);
			settings.setSavePassword(false);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);
			settings.setAllowFileAccess(false);
			settings.setTextSize(WebSettings.TextSize.NORMAL);
			this.a.setVerticalScrollbarOverlay(true);
			this.a.setWebViewClient(new AuthWebViewClient(this, (byte) 0));
			this.a.setDownloadListener(new AuthDownloadListener(this));
			this.a.loadUrl(url);
			// Reflection keeps this working where the method is absent; any failure is ignored,
			// and the page load has already started.
			if (Build.VERSION.SDK_INT >= 7) {
				// Enable DOM storage through reflection
				try {
					Method domStorageMethod = this.a.getSettings().getClass().getMethod("setDomStorageEnabled", new Class[]{Boolean.TYPE});
					if (domStorageMethod != null) {
						domStorageMethod.invoke(this.a.getSettings(), new Object[]{Boolean.valueOf(true)});
					}
				} catch (Exception ex) {
				}
			}

			// Remove the searchBoxJavaBridge_ interface from the WebView
			try {
				Class<?> webViewClass = this.a.getClass();
				Method removeMethod = webViewClass.getMethod("removeJavascriptInterface", new Class[]{String.class});
				if (removeMethod != null) {
					Object[] args = new Object[1];
					args[0] = "searchBoxJavaBridge_";
					removeMethod.invoke(this.a, args);
					return;
				}
			} catch (Exception ex) {
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling after destroy keeps a second call from touching a destroyed WebView.
		if (this.a != null) {
			this.a.removeAllViews();
			this.a.destroy();
			this.a = null;
		}

	}
}
