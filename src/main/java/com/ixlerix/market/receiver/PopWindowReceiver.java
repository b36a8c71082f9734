/*
 * Dismisses the popup window shared through AppContext when a broadcast with the hide action
 * arrives; other actions are ignored.
 */
package com.ixlerix.market.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlerix.market.AppContext;

public class PopWindowReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if("com.ixlerix.market.popwindow.hide".equals(intent.getAction())){
			// The check lets a hide broadcast arrive before any popup has been stored without
			// failing.
			if(AppContext.mPopupWindow != null){
				AppContext.mPopupWindow.dismiss();
			}
		}
	}

}
