/*
 * Shows a small popup list of viewing modes next to an anchor view and routes taps on its entries
 * to a shared ModeMenuClickListener built around this instance. The constructor inflates the
 * layout, configures a non-focusable popup, displays it at once and wires each entry. Callers then
 * use update to either recolor the entry for a mode index or trigger that entry's click
 * programmatically.
 */
package com.example.paranomicplayer.UI;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.paranomicplayer.R;

import unnamed.ModeMenuClickListener;

public class ModeMenu {
	private View.OnClickListener clickListener;
	private Context context;
	private VideoController videoController;
	private PopupWindow popup;
	private TextView normalText;
	private TextView normal3dText;
	private TextView paranomicNormalText;
	private TextView paranomic3dText;
	private TextView paranomicIxlerixText;
	static private String menuTag="MainMenu";

	/**
	 * Static accessor for the controller passed to the constructor.
	 */
	public static VideoController getVideoController(ModeMenu menu) {
		return menu.videoController;
	}
	
	/**
	 * The popup is shown immediately, so root must already be laid out and its parent must be a
	 * RelativeLayout, or the cast fails.
	 */
	public ModeMenu(Context context, View root, VideoController videoController){
		this.clickListener=new ModeMenuClickListener(this);
		this.videoController = videoController;
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.mode_menu, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setBackgroundResource(R.color.video_edit_bg_color);
		view.setAlpha(0.8f);
		
		// A transparent background drawable together with outside-touchable lets taps outside the
		// popup dismiss it, and non-focusable keeps key input with the activity.
		popup = new PopupWindow(context);
		popup.setWidth(dip2px(context, 80));
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setContentView(view);
		popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);  
		popup.setFocusable(false);  
		popup.setOutsideTouchable(true);
		popup.setTouchable(true);
		popup.setIgnoreCheekPress();
		popup.setAnimationStyle(-1);
		
		// The y offset is half the gap between parent and anchor heights; for a parent 120 px tall
		// and an anchor 60 px tall the popup drops 30 px below the anchor.
		popup.showAsDropDown(root , 0, (((RelativeLayout)root.getParent()).getHeight() -root.getHeight())/2);
		
		normalText = (TextView) view.findViewById(R.id.normal);
		normalText.setOnClickListener(this.clickListener);

		normal3dText = (TextView) view.findViewById(R.id.normal_3d);
		normal3dText.setOnClickListener(this.clickListener);

		paranomicNormalText = (TextView) view.findViewById(R.id.paranomic_normal);
		paranomicNormalText.setOnClickListener(this.clickListener);

		// This entry is hidden and gets no click listener, unlike the other four.
		paranomic3dText = (TextView) view.findViewById(R.id.paranomic_3d);
		paranomic3dText.setVisibility(View.GONE);

		paranomicIxlerixText = (TextView) view.findViewById(R.id.paranomic_ixlerix);
		paranomicIxlerixText.setOnClickListener(this.clickListener);
	}

	
	public PopupWindow getPopup() {
		return popup;
	}
	
	
	
	/**
	 * Index 0, 1, 2, 3 and 8 select normal, normal 3D, panoramic normal, ixlerix and panoramic 3D.
	 * When isOnItemClick is 0, textColor is treated as a color resource id and applied; any other
	 * value fires the entry's click listener instead. Other indices do nothing.
	 */
	public void update(int curViewModeIndex, int textColor, int isOnItemClick){
		switch (curViewModeIndex) {
		case 0:
			if(isOnItemClick==0){
				normalText.setTextColor(context.getResources().getColor(textColor));
			}else{
				normalText.performClick();
			}
			break;
		case 1:
			if(isOnItemClick==0){
				normal3dText.setTextColor(context.getResources().getColor(textColor));
			}else{
				normal3dText.performClick();
			}
			break;
		case 2:
			if(isOnItemClick==0){
				paranomicNormalText.setTextColor(context.getResources().getColor(textColor));
			}else{
				paranomicNormalText.performClick();
			}
			
			break;
		case 8:
			if(isOnItemClick==0){
				paranomic3dText.setTextColor(context.getResources().getColor(textColor));
			}else{
				paranomic3dText.performClick();
			}
			
			break;
		case 3:
			if(isOnItemClick==0){
				paranomicIxlerixText.setTextColor(context.getResources().getColor(textColor));
			}else{
				paranomicIxlerixText.performClick();
			}
			
		default:
			break;
		}
	}
	
	
	/**
	 * Multiplies by display density and adds 0.5 so that the int cast rounds; at density 2.0, 80
	 * dp gives 160.5 and then 160 px.
	 */
	public static int dip2px(Context context, float paramFloat){
        float f = context.getResources().getDisplayMetrics().density;
        return (int)(0.5F + paramFloat * f);
    }
	
	
	
}
