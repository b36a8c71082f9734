package com.ixlerix.ixlerix_sdk;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Handler;

import com.ixlerix.ixlerix_sdk.sensor.HeadTracker;
import com.ixlerix.ixlerix_sdk.sensor.HeadTransform;

import unnamed.HeadTrackerRunnable;

public class MyVRActivity extends Activity {
	protected Runnable runable;
	public Handler handler;
	/**
	 * Static and shared by every instance; the view reads them once, in its constructor, to place
	 * the dot.
	 */
	public static int x, y;

	MyVRActivity$CustomDrawableView drawView = null;
	ShapeDrawable dot = new ShapeDrawable();

	private HeadTracker headTracker;
	private HeadTransform headTransform;

	/** Rotation angles about the x, y and z axes */
	private float[] eulerAngles = new float[3];

	public static HeadTracker getHeadTracker(MyVRActivity activity) {
		return activity.headTracker;
	}

	public static HeadTransform getHeadTransform(MyVRActivity activity) {
		return activity.headTransform;
	}

	public static float[] getEulerAngles(MyVRActivity activity) {
		return activity.eulerAngles;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		drawView = new MyVRActivity$CustomDrawableView(this, this);
		setContentView(drawView);
	}

	@Override
	protected void onResume() {
		super.onResume();

		initHandler();

		// Tracker and transform are rebuilt on every resume; onPause stops tracking and removes
		// the runnable, so each resume starts clean.
		headTracker = HeadTracker.createFromContext(this);
		headTracker.startTracking();
		headTransform = new HeadTransform();

		handler.post(runable);
	}

	@Override
	protected void onPause() {
		super.onPause();
		headTracker.stopTracking();
		handler.removeCallbacks(runable);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Repeats the onPause cleanup.
		headTracker.stopTracking();
		handler.removeCallbacks(runable);
	}

	/**
	 * Called from onResume, so the handler is bound to the main looper; the runnable is recreated
	 * each time.
	 */
	void initHandler() {
		handler = new Handler();
		runable = new HeadTrackerRunnable(this);
	}
}
