/*
 * Draws a bitmap that shifts and turns with the device's orientation. onResume builds the handler
 * and HeadTrackerRunnable, starts a new HeadTracker, creates a HeadTransform and posts the
 * runnable. onPause and onStop stop the tracker and remove the runnable. Each onDraw reads the
 * shared eulerAngles array through its static accessor and then invalidates, so the view redraws
 * every frame with the latest values.
 */
package com.ixlerix.ixlerix_sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.ixlerix.ixlerix_sdk.sensor.HeadTracker;
import com.ixlerix.ixlerix_sdk.sensor.HeadTransform;

import unnamed.HeadTrackerRunnable;

public class MyVRActivity extends Activity {
	protected Runnable runable;
	public Handler handler;
	public static int x, y;

	CustomDrawableView drawView = null;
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

	/**
	 * Returns the array itself, so values written into it reach the next onDraw without
	 * reassigning the field.
	 */
	public static float[] getEulerAngles(MyVRActivity activity) {
		return activity.eulerAngles;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		drawView = new CustomDrawableView(this, this);
		setContentView(drawView);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Must come before the post below, since it creates the runnable that is posted.
		initHandler();

		// A fresh tracker and transform are made on every resume, replacing the previous ones.
		headTracker = HeadTracker.createFromContext(this);
		headTracker.startTracking();
		headTransform = new HeadTransform();

		handler.post(runable);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause runs before onStop, so on the usual path tracking is stopped and the callback
		// removed twice.
		headTracker.stopTracking();
		handler.removeCallbacks(runable);
	}

	@Override
	protected void onStop() {
		super.onStop();
		headTracker.stopTracking();
		handler.removeCallbacks(runable);
	}

	void initHandler() {
		handler = new Handler();
		runable = new HeadTrackerRunnable(this);
	}

	public static class CustomDrawableView extends View {

		final static int DOT_WIDTH = 50;
		final static int DOT_HEIGHT = 50;
		final MyVRActivity activity;

		private Context context;
		private Bitmap bitmap;

		public CustomDrawableView(MyVRActivity outerClass,Context context) {
			super(context);
			this.activity = outerClass;
			this.context = context;
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.smile);

			outerClass.dot = new ShapeDrawable(new OvalShape());
			outerClass.dot.getPaint().setColor(0xff74AC23);
			outerClass.dot.setBounds(MyVRActivity.x, MyVRActivity.y, MyVRActivity.x
					+ DOT_WIDTH, MyVRActivity.y + DOT_HEIGHT);
		}

		@Override
		protected void onDraw(Canvas canvas) {

			Paint paint = new Paint();
			paint.setColor(0xff0000ff);

			Log.i("scy",
					"---->"
							+ Math.toDegrees(MyVRActivity.getEulerAngles(activity)[0]));

			// Turns the canvas about the view centre by the z angle. For a 1080x1920 view and 1.57
			// rad, the bitmap rotates about 90° around (540, 960).
			canvas.rotate((float) Math.toDegrees(MyVRActivity.getEulerAngles(activity)[2]),
					this.getWidth() / 2, this.getHeight() / 2);

			// One degree moves 1/360 of the view's size. A y angle of 0.5 rad (about 28.6°) on a
			// 1080-wide view shifts the bitmap right by about 86 px, and the x angle moves it down
			// the same way by height.
			canvas.translate((float) Math.toDegrees(MyVRActivity.getEulerAngles(activity)[1])
					* this.getWidth() / 360, (float) Math.toDegrees(MyVRActivity.getEulerAngles(activity)[0])
					* this.getHeight() / 360);

			canvas.drawBitmap(bitmap, 0, 0 , paint);
			// Keep redrawing so the view follows the head movement
			this.invalidate();
		}
	}
}
