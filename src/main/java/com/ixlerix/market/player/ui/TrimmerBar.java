/*
 * Draws a horizontal scrub bar with a draggable thumb and elapsed and total time labels,
 * converting between video time and pixel offsets across the bar's usable width. create sets the
 * duration and the thumb half-width that the length calculation needs, and setTrimmerProgress does
 * nothing until a duration has been set. Touches on the root turn the finger position back into a
 * time and report it to the registered VideoController, which seeks to that time on release.
 */
package com.ixlerix.market.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlerix.market.R;

public class TrimmerBar extends LinearLayout{
	public enum GestureState {
		IDEL, DOWN, UP, MOVE, ADJUST, POINTER_DOWN, POINTER_ZOOM
	}
	private GestureState mGestureType = GestureState.IDEL;
	private VideoController mController;
	private View mProgressRoot = null;
	private int mProgressPosition;
	private long mVideoPos;
	private long mCurTime;
	private long mLastVideoPos;
	private long testPos = 0;

	private static final String FORMAT_STR = "%02d";
	private ImageView mProgressThumb;
	private View mProgressLine;
	private int mHalfWidthOfProgreesThumb;
	private long mDuration;
	private static int DEFAULT_DURATION = 500;

	private TextView mElapsedTime;
	private TextView mTotalTime;
	private FrameLayout.LayoutParams mProgressThumbParams;
	private FrameLayout.LayoutParams mProgressLineParams;
	
	
	public TrimmerBar(Context context) {
		super(context);
		init(context);
	}

	public TrimmerBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
    
	public GestureState getGestureState() {
		return mGestureType;
	}

	public void setGestureState(GestureState mGestureState) {
		this.mGestureType = mGestureState;
	}
    
	public void create(long duration) {
		mDuration = duration;
		// A zero duration becomes 500, so later divisions by mDuration never divide by zero.
		if (mDuration == 0) {
			mDuration = DEFAULT_DURATION;
		}

		mCurTime = 0;
		
		// Half the thumb's natural width; getTrimmerBarLength subtracts twice this so the thumb
		// stays inside the bar.
		mHalfWidthOfProgreesThumb = mProgressThumb.getDrawable()
				.getIntrinsicWidth() / 2;

		mElapsedTime.setText(formatTime(mCurTime));
		mTotalTime.setText(formatTime(mDuration));

		mProgressLineParams.leftMargin = 0;
		// Expresses the left padding as a time at the current pixel-to-time scale.
		mLastVideoPos = mProgressRoot.getPaddingLeft() * mDuration /getTrimmerBarLength();
	}
    
	public void registerVideoController(VideoController mController) {
		this.mController = mController;
	}

	public void setTrimmerProgress(long curPos) {
		if(0 != mDuration){
			// Example: a length of 400 px, a duration of 200000 and a curPos of 50000 give
			// 50000*400/200000 = 100 px. The multiplication is done in long before the int cast.
			mProgressPosition = (int) (curPos * getTrimmerBarLength() / mDuration);
			mProgressThumbParams.leftMargin = mProgressPosition;
			mProgressThumb.setLayoutParams(mProgressThumbParams);

			mElapsedTime.setText(formatTime(curPos));
			mProgressLineParams.rightMargin = getTrimmerBarLength() 
					- mProgressPosition;
		    testPos = curPos;
		}
	}
    

	private OnTouchListener mTouchListener = new OnTouchListener() {
		@Override public boolean onTouch(View view, MotionEvent event) {
			// Measured from the left padding, so it matches the thumb's left margin.
			int xPos = (int) event.getX() - mProgressRoot.getPaddingLeft();
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mGestureType = GestureState.DOWN;
				break;

			case MotionEvent.ACTION_UP:
				mGestureType = GestureState.UP;
				break;

			case MotionEvent.ACTION_MOVE:
				mGestureType = GestureState.MOVE;
				break;
			}
			if (mProgressRoot.getVisibility() == View.VISIBLE) {
				Log.i("TrimmerBar", "TrimmerBar update bar1 ");
				if (mGestureType == GestureState.DOWN) {
					// Put the controller in its idle state as the drag starts.
					mController.setIdel();
				}
				
				int pos_min = mProgressRoot.getPaddingLeft();
				int pos_max = getTrimmerBarLength();
				
				// Clamps the finger to the bar: with a padding of 20 and a length of 400, x = -5
				// becomes 20 and x = 450 becomes 400.
				if(xPos < pos_min){
					mProgressPosition = pos_min;
				}else if(xPos > pos_max){
					mProgressPosition = pos_max;
				}else{
					mProgressPosition = xPos;
				}
				
				// On release, seeks to the time stored by the last DOWN or MOVE and lets the
				// controller resume. Every other state recomputes that time and sends it as a
				// preview.
				if (mGestureType == GestureState.UP) {
					mController.setCurrentPosition(mVideoPos);
					mController.recover();
					Log.i("TrimmerBar","TrimmerBar update bar2 ");
				} else {
					mVideoPos = mProgressPosition * mDuration/getTrimmerBarLength();
					mController.setTrimmerProgress(mVideoPos);
					Log.i("TrimmerBar","TrimmerBar update bar3 ");
				}
			}
			// Returning true consumes ACTION_DOWN, which Android requires before it delivers the
			// gesture's later MOVE and UP events to this listener.
			return true;
		}
	};
	
	/**
	 * Inflates the trimmer layout and binds its views.
	 */
	private void init(Context context) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.trimmer_bar, this);

		mProgressRoot = rootView.findViewById(R.id.trimmer_root);
		
		// Touches are taken on the whole root, not only on the thumb, so tapping anywhere jumps
		// the position.
		mProgressRoot.setOnTouchListener(mTouchListener);
		
		mProgressThumb = (ImageView) rootView.findViewById(R.id.progress_thumb);
		mProgressThumbParams = (android.widget.FrameLayout.LayoutParams) mProgressThumb
				.getLayoutParams();

		mProgressLine = rootView.findViewById(R.id.trimmer_line_progress);
		mProgressLineParams = (FrameLayout.LayoutParams) mProgressLine
				.getLayoutParams();

		mElapsedTime = (TextView) rootView.findViewById(R.id.elapsed_time);
		mTotalTime = (TextView) rootView.findViewById(R.id.total_time);
	}

	private int getTrimmerBarLength(){
		// The thumb's usable travel: the width minus both paddings minus the thumb width. It reads
		// the current width, so it reflects the size after layout.
		return mProgressRoot.getWidth() - mProgressRoot.getPaddingLeft() - mProgressRoot.getPaddingRight() - (mHalfWidthOfProgreesThumb*2);
	}
	
	private String formatTime(long milis) {
		StringBuffer sb = new StringBuffer();
		// Adding 500 rounds to the nearest second. The minutes include hours times 60, so 3725400
		// becomes 3725 s and prints "62:05".
		milis += 500;
		long s = milis / 1000;
		String strTime = String
				.format(FORMAT_STR, s / 3600 * 60 + s % 3600 / 60);
		sb.append(strTime).append(":");
		strTime = String.format(FORMAT_STR, s % 60);
		sb.append(strTime);
		return sb.toString();
	}


}
