/*
 * Temporary compile bridge, not a stand-in: com.example.paranomicplayer.ParanomicPlayerActivity is
 * the project's own panorama player (src/main/java), which comes into the build with the players'
 * issue. Until then the older generation's list and search controllers, which start it, compile
 * against this class: it only names the player and its two extras, as the real class does. Delete
 * this file when the real class is in the build (the app's own class is found first anyway).
 */
package com.example.paranomicplayer;

import android.app.Activity;

public class ParanomicPlayerActivity extends Activity {

    public static String VIDEO_ID = "ParanomicVideo";

    public static String APP_ORIENT = "AppOrientation";
}
