package com.ixlerix.ixlerix_sdk;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Handler;

/**
 * Same screen as MyVRActivity, but head tracking lives in IxlerixSDK; each lifecycle call is
 * forwarded to sdk after super.
 */
public class TestActivity extends Activity {
	protected Runnable runable;
	protected Handler handler;
	public static int x, y;

	TestActivity$CustomDrawableView drawView = null;
	ShapeDrawable dot = new ShapeDrawable();
	float[] eulerAngles = new float[3];
	IxlerixSDK sdk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		drawView = new TestActivity$CustomDrawableView(this, this);
		setContentView(drawView);
		sdk = new IxlerixSDK(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
		sdk.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause();
	}

}
