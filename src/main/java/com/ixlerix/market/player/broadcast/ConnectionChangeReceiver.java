/*
 * Reacts to a broadcast by reading the mobile and Wi-Fi states from ConnectivityManager and
 * showing a toast for the current case: mobile data only, Wi-Fi connected, or neither connected.
 */
package com.ixlerix.market.player.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	private Boolean netConnection = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager conntivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取连接管理器

		NetworkInfo mobNetInfo = conntivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // 获取手机网络信息

		NetworkInfo wifiNetInfo = conntivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // 获取wifi网络信息

		// The three checks exclude each other, so one toast appears per broadcast, and a Wi-Fi
		// connection takes precedence over mobile data.
		if (!wifiNetInfo.isConnected() && mobNetInfo != null && mobNetInfo.isConnected()) {
			netConnection = true;
			Toast.makeText(context, "当前手机网络，请谨慎使用！", Toast.LENGTH_SHORT).show();
		}

		if (wifiNetInfo.isConnected()) {
			Toast.makeText(context, "WIFI网络已连接,请放心使用", Toast.LENGTH_SHORT).show();
		}

		// mobNetInfo is null on devices without mobile networking, and that case counts as
		// disconnected here.
		if (!wifiNetInfo.isConnected() && (mobNetInfo == null || !mobNetInfo.isConnected())) {
			netConnection = true;
			Toast.makeText(context, "网络已断开", Toast.LENGTH_SHORT).show();
		}
	}
}
