/*
 * Seek bar that maps a playback position in milliseconds to a thumb offset in pixels and back,
 * with elapsed and total time labels. prepare must run first to set the duration and thumb size;
 * until then setCurrentPosition skips its layout work. Touches on the track go to a
 * TrimmerBarTouchListener, which uses the static accessors. Drag offsets build up in touchOffset,
 * and clampAndSeek turns them into currentPos; update then pushes the result to the thumb and to
 * the registered listener. currentPos and touchOffset are static, so every instance shares them.
 */
package com.example.paranomicplayer.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.paranomicplayer.ParanomicPlayerActivity;
import com.example.paranomicplayer.R;

import unnamed.TrimmerBarTouchListener;

public class TrimmerBar extends LinearLayout {
	private View rangeRoot;
	private ImageView thumb;
	private int thumbHalfWidth;
	private View rangeLine;
	private FrameLayout.LayoutParams rangeLineParams;
	private TextView elapsedText, totalText;
	private FrameLayout.LayoutParams thumbParams;
	private ParanomicPlayerActivity.ControllerListener listener;
	private int duration;
	private static int currentPos;
	private int progressX;
	private boolean isPrepared = false;
	/**
	 * Current touch phase, set through setGestureState or updateGestureState.
	 */
	private GestureState gestureState = GestureState.IDEL;
	private static final String TIME_FORMAT = "%02d";
	/**
	 * Used when prepare gets a zero duration, so the divisions by duration never hit zero.
	 */
	private static int defaultDuration = 500;
	private static float touchOffset = 0;

	public enum GestureState {
		IDEL,
		DOWN,
		UP,
		MOVE,
		ADJUST,
		POINTER_DOWN,
		POINTER_ZOOM
	}

	public static View getRangeRoot(TrimmerBar bar) {
		return bar.rangeRoot;
	}

	public static ImageView getThumb(TrimmerBar bar) {
		return bar.thumb;
	}

	public TrimmerBar(Context context) {
		super(context);
		initViews(context);
	}

	public TrimmerBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public static boolean isPrepared(TrimmerBar bar) {
		return bar.isPrepared;
	}

	public static void updateGestureState(TrimmerBar bar, GestureState gestureState) {
		bar.gestureState = gestureState;
	}

	/**
	 * Resets the shared position to 0 and measures the thumb, which getProgressBarWidth subtracts
	 * from the track.
	 */
	public void prepare(int duration) {
		this.duration = duration;
        if(this.duration==0){
            this.duration=defaultDuration;
        }
		currentPos = 0;
		thumbHalfWidth = thumb.getDrawable().getIntrinsicWidth() / 2;
		elapsedText.setText(formatTime(currentPos));
		totalText.setText(formatTime(this.duration));
		rangeLineParams.leftMargin = 0;
		setCurrentPosition(currentPos);
        isPrepared = true;
	}


	public void setCurrentPosition(int position) {
		currentPos = position;
		if (duration != 0) {
			// Multiplies in long to avoid int overflow; a 1000 px track at 30000 of 60000 ms gives
			// progressX 500. The range line's right margin ends it under the thumb.
			progressX = (int) ((long) getProgressBarWidth() * position / duration);
			thumbParams.leftMargin = progressX;
			thumb.setLayoutParams(thumbParams);
			elapsedText.setText(formatTime(currentPos));
			rangeLineParams.rightMargin = getProgressBarWidth() - progressX;
		}
	}

	public void updateThumbPosition(){
	}

	/**
	 * Syncs the drag accumulator with the thumb's pixel offset so a new drag starts from where the
	 * thumb is.
	 */
	public void updateTouchPos(){
		touchOffset=progressX;
	}

	public void setUpdateListener(ParanomicPlayerActivity.ControllerListener listener) {
		this.listener = listener;
	}

	public GestureState getGestureState() {
		return gestureState;
	}

	public void setGestureState(GestureState gestureState) {
		this.gestureState = gestureState;
	}

	/**
	 * Runs from the constructor after field initializers, so touchListener already exists when it
	 * is attached here.
	 */
	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.trimmer_bar, this);
		rangeRoot = view.findViewById(R.id.range_root);
		rangeRoot.setOnTouchListener(touchListener);
		thumb = (ImageView) view.findViewById(R.id.progress_thumb);
		thumbParams = (FrameLayout.LayoutParams) thumb.getLayoutParams();
		rangeLine = view.findViewById(R.id.range_line);
		rangeLineParams = (FrameLayout.LayoutParams) rangeLine.getLayoutParams();
		elapsedText = (TextView) view.findViewById(R.id.elapsed_time);
		totalText = (TextView) view.findViewById(R.id.total_time);
	}
	
	/**
	 * Usable travel is the track minus padding and a full thumb width, which keeps the thumb
	 * inside the track at both ends.
	 */
	private int getProgressBarWidth() {
		return Math.abs(rangeRoot.getWidth() - rangeRoot.getPaddingLeft() - rangeRoot.getPaddingRight() - thumbHalfWidth * 2);
	}

	/**
	 * Ignored while hidden. The offset is added only when isPlaying is true; either way the
	 * accumulated value is clamped, converted and pushed out.
	 */
	public void updateVideo(float offset, boolean isPlaying) {
		if (getVisibility() != VISIBLE) {
			return;
		}
		if (isPlaying) {
			touchOffset += offset;
		}
		int offsetX = (int) touchOffset;
		clampAndSeek(offsetX);
		update();
	}

	/**
	 * Negative offsets also reset touchOffset to 0, while offsets past the end are clamped only
	 * locally. With a 1000 px track and 60000 ms duration, 250 px gives 15000 ms.
	 */
	private void clampAndSeek(int offsetX) {
		if (offsetX < 0) {
			offsetX = 0;
			touchOffset = 0.0f;
		} else if (offsetX > getProgressBarWidth()) {
			offsetX = getProgressBarWidth();
		}
		currentPos = (int) ((long) duration * offsetX / getProgressBarWidth());
	}

	/**
	 * The listener hears about positions only while the bar is visible, but the thumb is always
	 * moved. A thumb clamped to the far end yields currentPos equal to duration, which also fires
	 * updateToEnd.
	 */
	public void update() {
		if (getVisibility() == VISIBLE) {
			notifyCurrentPos(currentPos);
		}
		setCurrentPosition(currentPos);
		if (currentPos == duration) {
			notifyEnd();
		}
	}

	private void notifyCurrentPos(int currentPos) {
		if (listener != null) {
			listener.updateCurPos(currentPos);
		}
	}

	private void notifyEnd() {
		if (listener != null) {
			listener.updateToEnd();
		}
	}
	
	private OnTouchListener touchListener = new TrimmerBarTouchListener(this);

	/**
	 * Rounds to the nearest second and folds hours into minutes, so there is no hour field:
	 * 3725400 ms gives 3725 s, then 60 + 2 = 62 minutes and 5 seconds, shown as "62:05".
	 */
	private String formatTime(long t) {
		StringBuffer buffer = new StringBuffer();
		long total = (500 + t) / 1000;
		buffer.append(String.format(TIME_FORMAT, (total / 3600 * 60 + total % 3600 / 60))).append(":");
		buffer.append(String.format(TIME_FORMAT, total % 60));
		return buffer.toString();
	}

}
