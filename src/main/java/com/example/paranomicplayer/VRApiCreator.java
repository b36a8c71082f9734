/*
 * Factory that builds the IVRApi implementation bound to a context and a GLSurfaceView.
 */
package com.example.paranomicplayer;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * @说明 - VRApi接口创建的工厂类
 *
 */
public class VRApiCreator {
	public static IVRApiIml createVRApi(Context context, GLSurfaceView surfaceView) {
		return new IVRApiIml(context, surfaceView);
	}
}
