package com.ixlerix.market.global.lbs;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Finds the device's place through the Baidu location client and reports it to the
 * ILocationCallBack: onLocationSucceed for a GPS or network fix, else onLocationFailure with the
 * client's location type as the error code.
 */
public class LocationUtils implements BDLocationListener {

	private static Context appContext;

	private static LocationUtils instance;

	private LocationClient client;

	private ILocationCallBack callBack;

	/** 在使用前调用一次 */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static LocationUtils getInstance(ILocationCallBack callBack) {
		if (instance == null) {
			instance = new LocationUtils();
		}
		instance.callBack = callBack;
		return instance;
	}

	private LocationUtils() {
		client = new LocationClient(appContext);
		client.registerLocationListener(this);
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (callBack == null) {
			return;
		}
		int type = location == null ? BDLocation.TypeNone : location.getLocType();
		if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
			callBack.onLocationSucceed(location);
		} else {
			callBack.onLocationFailure(location, String.valueOf(type));
		}
	}
}
