/*
 * Handles the push library's notification-opened broadcast. It reads the notification's extra
 * string, picks a target screen from a key at a fixed character position, and starts that screen
 * with an id or URL cut from the same string. When their checks pass, keys 1, 2, 3, 5 and 6 start
 * MainActivity first and then the target activity, reusing one Intent. Unknown keys and missing or
 * short extras fall back to AppStart, and key 4 does nothing.
 */
package com.ixlerix.market.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ixlerix.market.AppStart;
import com.ixlerix.market.ui.AdsdetailsActivity;
import com.ixlerix.market.ui.GameCategoryActivity;
import com.ixlerix.market.ui.GameInfoActivity;
import com.ixlerix.market.ui.MainActivity;
import com.ixlerix.market.ui.VideoActivity;
import com.ixlerix.market.ui.VideoInfoActivity;

/**
 * 功能描述:極光消息接受處理<br>
 */
public class JpushBroadCastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Only the opened action is handled; for any other action this method does nothing.
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.e("jpush", "extras:" + extras);

			Intent jpushintent = new Intent();
			// A receiver's context is not an Activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			jpushintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// At least 9 characters are needed so that both substrings below stay in bounds; null
			// or shorter extras go to AppStart instead.
			if(extras!=null && extras.length()>8) {
				// The key is the single character at index 2. The value is everything from index 6
				// up to, but not including, the last two characters: for a 12-character string it
				// is the four characters at indices 6 to 9.
				String extraKey = extras.substring(2, 3);
				String extravalue = extras.substring(6, (extras.length() - 2));

				Log.e("jpush", "extraKey-->" + extraKey);
				Log.e("jpush", "extravalue-->" + extravalue);

				// A switch on a String compares with equals, so the key must match exactly.
				switch (extraKey) {
					case "1"://网页地址
						// The value must contain http somewhere; otherwise nothing is started.
						if (extravalue.length()>0 && extravalue.contains("http")) {
							// MainActivity is started before the target screen. The same Intent is
							// then given a new class and extras for the second start.
							jpushintent.setClass(context, MainActivity.class);
							context.startActivity(jpushintent);
							jpushintent.setClass(context, AdsdetailsActivity.class);
							jpushintent.putExtra("url", extravalue);
							context.startActivity(jpushintent);
						}
						break;
					case "2"://GameId
						if (extravalue.length()>0) {
							jpushintent.setClass(context, MainActivity.class);
							context.startActivity(jpushintent);
							jpushintent.setClass(context, GameInfoActivity.class);
							jpushintent.putExtra("appId", extravalue);
							context.startActivity(jpushintent);
						}
						break;
					case "3": //VideoObjectId
					// Keys 3 and 5 share this branch, and both pass the value as movieId.
					case "5":
						if(extravalue.length()>0){
							jpushintent.setClass(context, MainActivity.class);
							context.startActivity(jpushintent);
							jpushintent.setClass(context, VideoInfoActivity.class);
							jpushintent.putExtra("movieId", extravalue);
							context.startActivity(jpushintent);
						}
						break;
					case "6": // Banner
						// Needs at least 11 characters because this branch reads a sub-type at
						// index 4 and cuts the value again from index 8; at 11 characters the
						// value is the single character at index 8.
						if (extras.length() > 10 && extravalue.length()>0) {
							extravalue = extras.substring(8, (extras.length() - 2));
							// Sub-type 1 opens the game category screen; the category name comes
							// from the notification's alert text, not from the extras.
							if ("1".equals(extras.substring(4, 5))) {//游戏
								jpushintent.setClass(context, MainActivity.class);
								context.startActivity(jpushintent);
								jpushintent.setClass(context, GameCategoryActivity.class);
								jpushintent.putExtra("banner", "Banner");
								jpushintent.putExtra("categoryId", extravalue);
								jpushintent.putExtra("categoryName", bundle.getString(JPushInterface.EXTRA_ALERT));
								context.startActivity(jpushintent);

							} else if ("2".equals(extras.substring(4, 5))) {//视频
								// Sub-type 2 opens VideoActivity with the value as
								// bannerCategoryId and a fixed 0 as bannerObjectNameId.
								jpushintent.setClass(context, MainActivity.class);
								context.startActivity(jpushintent);
								jpushintent.setClass(context, VideoActivity.class);
								jpushintent.putExtra("banner", "Banner");
								jpushintent.putExtra("bannerCategoryId", extravalue);
								jpushintent.putExtra("bannerCategoryName", bundle.getString(JPushInterface.EXTRA_ALERT));
								jpushintent.putExtra("bannerObjectNameId", 0);
								context.startActivity(jpushintent);
							}
						}
						// Any sub-type other than 1 or 2 reaches here without starting an
						// activity.
						break;
					// Key 4 is matched but starts no activity, so opening such a notification
					// causes no navigation.
					case "4":

						break;

					default://extraKey为其他值时
						// Any other key, including a non-digit character, launches AppStart
						// instead of a detail screen.
						jpushintent.setClass(context, AppStart.class);
						context.startActivity(jpushintent);
						break;
				}
			}else {//extras为空或过短时
				jpushintent.setClass(context, AppStart.class);
				context.startActivity(jpushintent);
			}
		}
	}
}
