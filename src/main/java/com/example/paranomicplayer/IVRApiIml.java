/*
 * Implements IVRApi by passing most calls to a VRRenderer and orientation calls to the MainCamera
 * singleton. The constructor registers a touch listener on the GLSurfaceView that sends every
 * event through onTouchEvent. That method forwards events to an optional custom listener and, when
 * hand drag is on, turns finger positions into normalized coordinates for the renderer's drag
 * methods. The resource-id overloads decode bitmaps and pass them to the Bitmap overloads.
 * setRenderer has to run before any delegating method or touch event, because mRenderer starts out
 * null.
 */
package com.example.paranomicplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.example.paranomicplayer.Cameras.MainCamera;

/**
 * @说明 - IVRApi接口的实现类
 *
 */
public class IVRApiIml implements IVRApi{
	/**
	 * Used only to reach resources when decoding background bitmaps from resource ids.
	 */
	private Context mContext;
	/**
	 * Its width and height scale touch coordinates in onTouchEvent.
	 */
	private GLSurfaceView mSurfaceView;
	private VRRenderer mRenderer;
	private OnCustomTouchListener mOnTouchListener;

	public IVRApiIml(Context context, GLSurfaceView surfaceView) {
		this.mContext = context;
		this.mSurfaceView = surfaceView;

		// Every touch on the surface goes through onTouchEvent, whose result becomes this
		// listener's return value.
		mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onTouchEvent(event);
			}
		});
	}

	@Override
	public void setRenderer(VRRenderer renderer) {
		// A null renderer is ignored, so any renderer set earlier stays in place.
		if (renderer != null)
			mRenderer = renderer;
	}

	@Override
	public void setOnCustomTouchListener(OnCustomTouchListener listner) {
		mOnTouchListener = listner;
	}

	/**
	 * 设置是否双屏显示.
	 * 
	 * @param enabled
	 */
	@Override
	public void setDoubleScreenEnabled(boolean enabled) {
		mRenderer.enableDoubleScreen(enabled);
	}

	/**
	 * 是否双屏显示.
	 * 
	 * @return
	 */
	@Override
	public boolean getDoubleScreenEnabled() {
		return mRenderer.getIsDoubleScreenEnabled();
	}

	/**
	 * 设置是否开启陀螺仪.
	 * 
	 * @param enabled
	 */
	@Override
	public void setGyroscopeEnabled(boolean enabled) {
		mRenderer.enableGyroscope(enabled);
	}

	/**
	 * 获取当前陀螺仪状态.
	 * 
	 * @return
	 */
	@Override
	public boolean getGyroscopeEnabled() {
		return mRenderer.getIsGyroscopeEnabled();
	}

	/**
	 * 设置是否启用手势.
	 * 
	 * @param enabled
	 */
	@Override
	public void setHandDragEnabled(boolean enabled) {
		mRenderer.enableHandDrag(enabled);
	}

	/**
	 * 获取当前手势启用状态.
	 * 
	 * @return
	 */
	@Override
	public boolean getHandDragEnabled() {
		return mRenderer.getIsHandDragEnabled();
	}

	/**
	 * 设置屏幕为固定方向.
	 * setLandscap = true水平模式, false为竖直模式.
	 * 
	 * @param setLandscape
	 */
	@Override
	public void setOrientation(boolean setLandscape) {
		MainCamera.getInstance().setOrientation(setLandscape);
	}

	/**
	 * 恢复屏幕方向.
	 */
	@Override
	public void resetScreenOrientation() {
		MainCamera.getInstance().resetScreenOrientation();
	}

	/**
	 * 设置主界面左右眼的背景图.
	 * 
	 * @param imageLeft
	 *            左眼
	 * @param imageRight
	 *            右眼
	 * @param isStereo
	 *            是否立体显示
	 */
	@Override
	public void setBackgroundImage(Bitmap imageLeft, Bitmap imageRight, boolean isStereo) {
		mRenderer.setBackgroundImage(imageLeft, imageRight, isStereo);
	}

	/**
	 * 切换背景图像. 当前为空实现.
	 * @param useImage
	 */
	@Override
	public void switchBackgroundImage(Bitmap useImage) {
	}

	/**
	 * 调用VR生命周期. 当VR渲染恢复时，可调用该方法.
	 */
	@Override
	public void onResume() {
		mRenderer.onResume();
	}

	/**
	 * 调用VR生命周期. 当VR渲染暂停时，可调用该方法.
	 */
	@Override
	public void onPause() {
		mRenderer.onPause();
	}

	/**
	 * 销毁VR.
	 */
	@Override
	public void onDestory() {
		mRenderer.onDestory();
	}

	/**
	 * 设置左右眼的背景资源
	 * @param resourceLeft
	 * @param resourceRight
	 */
	@Override
	public void setBackgroundImage(int resourceLeft, int resourceRight, boolean isStereo) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inScaled false, each resource is decoded at its stored pixel size, with no density
		// scaling, and both eye images use the same options.
		opts.inScaled = false;
		Bitmap imgLeft = BitmapFactory.decodeResource(mContext.getResources(), resourceLeft, opts);
		Bitmap imgRight = BitmapFactory.decodeResource(mContext.getResources(), resourceRight, opts);
		setBackgroundImage(imgLeft, imgRight, isStereo);		//把左右眼切换到背景图里面
	}

	/**
	 * 切换背景资源图像.
	 * @param resource
	 */
	@Override
	public void switchBackgroundImage(int resource) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		// Decoded without density scaling, then passed to the Bitmap overload.
		Bitmap img = BitmapFactory.decodeResource(mContext.getResources(), resource, opts);
		switchBackgroundImage(img);
	}

	/**
	 * 删掉所有的背景图.
	 */
	@Override
	public void deleteBackgroundImage() {
		mRenderer.deleteBackgroundImage();
	}

	/**
	 * 当前是否拥有 激活的视频正在渲染.
	 * 
	 * @return
	 */
	@Override
	public boolean isRendering() {
		return false;
	}

	@Override
	public void setSingleVideoMode(VideoMode mode) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Read once so forwarding and drag handling see the same setting; it calls into the
		// renderer, so it also needs setRenderer first.
		boolean isDragEnabled = getHandDragEnabled();
		float normalizedX, normalizedY;
		if (mOnTouchListener != null) {
			// With drag on, ACTION_MOVE is withheld from the custom listener, while down, up and
			// every other action still reach it.
			if (e.getAction() == MotionEvent.ACTION_MOVE && isDragEnabled) {
				// 启用手势时，滑动事件只由下方的拖动处理
			} else {
				mOnTouchListener.onTouchEvent(e);		//传递事件给监听者
			}
		}

		if (isDragEnabled && e != null) {
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Maps pixels to [-1, 1]: on a 1080-pixel-wide view, x = 810 gives 810 / 1080 * 2
				// - 1 = 0.5; y grows downward, so the top edge maps to -1 and the bottom edge to
				// 1.
				normalizedX = (e.getX() / (float) mSurfaceView.getWidth()) * 2 - 1;
				normalizedY = (e.getY() / (float) mSurfaceView.getHeight()) * 2 - 1;
				mRenderer.handleSetNewPosition(normalizedX, normalizedY);		
				break;
			case MotionEvent.ACTION_UP:
				mRenderer.handleTouchUp();
				break;
			case MotionEvent.ACTION_MOVE:
				// 先把触摸点的像素坐标映射到[-1, 1]的坐标中，再交给renderer旋转视角
				normalizedX = (e.getX() / (float) mSurfaceView.getWidth()) * 2 - 1;
				normalizedY = (e.getY() / (float) mSurfaceView.getHeight()) * 2 - 1;
				mRenderer.handleTouchRotate(normalizedX, normalizedY);
				break;
			default:
				break;
			}
		}
		// Always false, so the view's own onTouchEvent still runs after this handler for every
		// event.
		return false;
	}

	// 使用了callback的模式
	public interface OnCustomTouchListener {
		/**
		 * Receives each touch event except moves while drag is on, on the thread that dispatched
		 * the touch.
		 */
		public abstract void onTouchEvent(MotionEvent e);
	}

	@Override
	public void setSemiSphereSymetricEnabled(boolean enbaled) {
		mRenderer.setEnableSemiSphereSymetric(enbaled);
	}

	@Override
	public void setSemiSphereFixedFovEnabled(boolean enabled) {
		mRenderer.setEnableSemiSphereFixedFov(enabled);
	}
}
