/*
 * Shows the same rotating and shifting bitmap, with the angles taken from IxlerixSDK on every
 * draw. sdk is created in onCreate after setContentView and before any resume or draw, so the
 * forwarded calls and onDraw find it set.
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

/**
 * Same screen as MyVRActivity, but head tracking lives in IxlerixSDK; each lifecycle call is
 * forwarded to sdk after super.
 */
public class TestActivity extends Activity {
	protected Runnable runable;
	protected Handler handler;
	public static int x, y;

	CustomDrawableView drawView = null;
	ShapeDrawable dot = new ShapeDrawable();
	float[] eulerAngles = new float[3];
	IxlerixSDK sdk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		drawView = new CustomDrawableView(this, this);
		setContentView(drawView);
		// Must stay here: onResume, onPause, onStop and onDraw all dereference sdk.
		sdk = new IxlerixSDK(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume();
	}

	@Override
	protected void onStart() {
		// onStart is not forwarded to the SDK.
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

	public static class CustomDrawableView extends View {

		final static int DOT_WIDTH = 50;
		final static int DOT_HEIGHT = 50;
		final TestActivity activity;

		private Context context;
		private Bitmap bitmap;

		public CustomDrawableView(TestActivity outerClass,Context context) {
			super(context);
			this.activity = outerClass;
			this.context = context;
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.smile);

			outerClass.dot = new ShapeDrawable(new OvalShape());
			outerClass.dot.getPaint().setColor(0xff74AC23);
			outerClass.dot.setBounds(TestActivity.x, TestActivity.y, TestActivity.x
					+ DOT_WIDTH, TestActivity.y + DOT_HEIGHT);
		}

		@Override
		protected void onDraw(Canvas canvas) {

			Paint paint = new Paint();
			paint.setColor(0xff0000ff);

			// The field is replaced by whatever array the SDK returns, on each frame, before the
			// angles are read.
			activity.eulerAngles = activity.sdk.getEulerAngles();
			Log.i("scy", "---->" + Math.toDegrees(activity.eulerAngles[0]));

			// Same transform as MyVRActivity's view: rotate by the z angle about the centre, then
			// shift by the y and x angles, with a full 360° turn moving a whole width or height.
			canvas.rotate((float) Math.toDegrees(activity.eulerAngles[2]),
					this.getWidth() / 2, this.getHeight() / 2);

			canvas.translate((float) Math.toDegrees(activity.eulerAngles[1])
					* this.getWidth() / 360, (float) Math.toDegrees(activity.eulerAngles[0])
					* this.getHeight() / 360);

			canvas.drawBitmap(bitmap, 0, 0 , paint);
			// Keep redrawing so the view follows the head movement
			this.invalidate();
		}
	}
}
