/*
 * Stand-in for the JPush SDK's JPushInterface: the push service is not part of this build; only
 * the intent action and extra keys that the app's receiver reads.
 */
package cn.jpush.android.api;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
}
