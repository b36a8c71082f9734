/*
 * Robolectric tests for the panorama player, the space guide, the head-tracking demos and the H5
 * auth page. The panorama renderer and controller keep their modes in static fields, which outlive
 * a test in the same JVM, so setUp restores them before every test. The panorama helper builds the
 * player, hands its private renderer to CinemaPlayerTest.glFrames, and flushes the main looper.
 * The localVideo helper writes a placeholder file and registers a decode duration for it. Head
 * tracking is driven by a rotation-vector sensor that must be added before the activity is built,
 * with quaternions computed by turn. The auth tests run a second thread that waits on a monitor
 * for the result the page hands back.
 */
package com.ixlerix.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.H5AuthActivity;
import com.example.paranomicplayer.ParanomicPlayerActivity;
import com.example.paranomicplayer.ParanomicRenderer;
import com.example.paranomicplayer.ParanomicSurfaceView;
import com.ixlerix.ixlerix_sdk.MyVRActivity;
import com.ixlerix.ixlerix_sdk.TestActivity;
import com.ixlerix.market.player.spaceplayer.SpacePlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The panorama player (paranomicplayer.ParanomicPlayerActivity), the space guide, the head-tracking
 * demos and the Alipay H5 auth page. As in CinemaPlayerTest, the test plays the GL thread's part.
 */
@RunWith(RobolectricTestRunner.class)
public class VrPlayersTest {

    @Before
    public void setUp() {
        AppDriver.startBackend();
        // a new process: the panorama player's shared flags at their first values
        ParanomicRenderer.showPlanar = true;
        ParanomicRenderer.showPlanar_3D = false;
        ParanomicRenderer.show360Parano = false;
        ParanomicRenderer.showIxlerixParano = false;
        ParanomicRenderer.isGyroscope = false;
        ParanomicSurfaceView.isMp4S = false;
        com.example.paranomicplayer.UI.VideoController.TITLE_NUM = 3;
        com.example.paranomicplayer.UI.VideoController.MAX_TITLES = 4;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The video id is either a file path or an http URL, and the player takes a different route
     * for each: isMp4S becomes true only for the URL. The controller is returned so a test can
     * pause and resume the player.
     */
    private static ActivityController<ParanomicPlayerActivity> panorama(String video) {
        ActivityController<ParanomicPlayerActivity> controller = Robolectric.buildActivity(ParanomicPlayerActivity.class,
                new Intent(app(), ParanomicPlayerActivity.class).putExtra(ParanomicPlayerActivity.VIDEO_ID, video)).setup();
        ParanomicSurfaceView view = (ParanomicSurfaceView) controller.get().findViewById(R.id.video_gl_view);
        // The renderer is a private field of the surface view, read by reflection.
        CinemaPlayerTest.glFrames(ReflectionHelpers.getField(view, "renderer"));
        // Runs the tasks that setup and the GL hand-off posted to the main looper, so playback
        // state is settled before the tests assert on it.
        AppDriver.advance(0);
        return controller;
    }

    private static String localVideo(int durationMs) throws Exception {
        // Every call writes the same file in the app's files directory, overwriting the last one.
        // The 16 bytes are only there so the file exists.
        File movie = new File(app().getFilesDir(), "全景海底.mp4");
        try (FileOutputStream out = new FileOutputStream(movie)) {
            out.write(new byte[16]);
        }
        CinemaPlayerTest.decodes(movie.getPath(), durationMs);
        return movie.getPath();
    }

    private static SensorManager rotationSensor() {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the activity is built, so the activity's lookup of the
        // default rotation-vector sensor finds it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        return sensors;
    }

    /** The phone turned by the angle about its own y axis (up, held upright). */
    private static void turn(SensorManager sensors, double degrees) {
        // A turn by θ about the y axis is the quaternion (0, sin θ/2, 0, cos θ/2), in the sensor's
        // x, y, z, w order. For 40°, half is 20°, which gives y ≈ 0.342 and w ≈ 0.940.
        double half = Math.toRadians(degrees) / 2;
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR))
                .setValues(new float[]{0, (float) Math.sin(half), 0, (float) Math.cos(half)}).build());
    }

    private static void press(Activity activity, int keyCode) {
        // Calls onKeyDown directly with no matching key-up, so only the activity's key-down
        // handling is tested.
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void localPanoramaPlaysNativelyWithItsModeMenuTrimmersGyroscopeAndReset() throws Exception {
        SensorManager sensors = rotationSensor();
        ParanomicPlayerActivity player = panorama(localVideo(90000)).get();
        ParanomicSurfaceView view = (ParanomicSurfaceView) player.findViewById(R.id.video_gl_view);
        ParanomicRenderer renderer = ReflectionHelpers.getField(view, "renderer");
        assertFalse(ParanomicSurfaceView.isMp4S);
        assertTrue(view.isPlaying());
        // A 90 000 ms video shows as 01:30.
        assertEquals("01:30", text(player, R.id.total_time));
        assertEquals(View.VISIBLE, player.findViewById(R.id.v_trimmer1).getVisibility());

        player.findViewById(R.id.btn_mode).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking the normal panorama entry switches the static flags from planar to 360 panorama,
        // relabels the button and closes the menu.
        menu.getContentView().findViewById(R.id.paranomic_normal).performClick();
        assertTrue(ParanomicRenderer.show360Parano && !ParanomicRenderer.showPlanar);
        assertEquals("全景", text(player, R.id.btn_mode));
        assertFalse(menu.isShowing());
        // Draws one frame in the new mode. The renderer is called with a null GL10.
        renderer.onDrawFrame(null);

        // dragging a trimmer past its end seeks to the end, which pauses
        View bar = player.findViewById(R.id.v_trimmer).findViewById(R.id.range_root);
        long now = SystemClock.uptimeMillis();
        // The move to x = 5000 lies beyond the bar's width, so the trimmer clamps to the end. The
        // player then seeks to 90 000 ms, the full duration, and stops playing.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5000, 5, 0));
        AppDriver.advance(0);
        assertEquals(90000, view.getCurrentPosition());
        assertFalse(view.isPlaying());

        // the gyroscope follows the head; reset makes where it looks now the front
        player.findViewById(R.id.gyroscope).performClick();
        assertTrue(ParanomicRenderer.isGyroscope);
        assertEquals(View.VISIBLE, player.findViewById(R.id.reset).getVisibility());
        turn(sensors, 40);
        renderer.onDrawFrame(null);
        // A turn of +40° about y reads as −40° in Euler angle 1, so the sign is reversed. The
        // reset then brings that angle back to 0.
        assertEquals(-40, Math.toDegrees(view.getIxlerixSDK().getEulerAngles()[1]), 0.01);
        player.findViewById(R.id.reset).performClick();
        assertEquals(0, Math.toDegrees(view.getIxlerixSDK().getEulerAngles()[1]), 0.01);
    }

    @Test
    public void remoteKeysWalkTheTitlesAndPickAModeFromTheMenu() throws Exception {
        ParanomicPlayerActivity player = panorama(localVideo(60000)).get();
        // Two volume-up presses move the hover highlight onto the mode button, which is shown by
        // its hover text color.
        press(player, KeyEvent.KEYCODE_VOLUME_UP);
        press(player, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(player.getResources().getColor(R.color.hover_color),
                ((TextView) player.findViewById(R.id.btn_mode)).getCurrentTextColor());
        // the headset key opens the mode menu; volume up moves to its second entry, which it picks
        press(player, KeyEvent.KEYCODE_HEADSETHOOK);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        press(player, KeyEvent.KEYCODE_VOLUME_UP);
        press(player, KeyEvent.KEYCODE_HEADSETHOOK);
        // The second menu entry selects planar 3D, so showPlanar_3D is set and showPlanar is
        // cleared.
        assertTrue(ParanomicRenderer.showPlanar_3D && !ParanomicRenderer.showPlanar);
        assertEquals("3D", text(player, R.id.btn_mode));
        // Back finishes the player once the menu has closed.
        press(player, KeyEvent.KEYCODE_BACK);
        assertTrue(player.isFinishing());
    }

    @Test
    public void onlinePanoramaPlaysThroughExoPlayerAsStereoFisheye() throws Exception {
        ActivityController<ParanomicPlayerActivity> controller = panorama("http://cdn.example/video/pano.mp4");
        ParanomicPlayerActivity player = controller.get();
        ParanomicSurfaceView view = (ParanomicSurfaceView) player.findViewById(R.id.video_gl_view);
        // An http video sets isMp4S and hides both trimmers.
        assertTrue(ParanomicSurfaceView.isMp4S);
        assertEquals(View.GONE, player.findViewById(R.id.v_trimmer).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.v_trimmer1).getVisibility());
        // the 3D control is clicked for it: the gyroscope is on
        assertTrue(ParanomicRenderer.isGyroscope);
        assertTrue(view.isPlaying());
        ParanomicRenderer renderer = ReflectionHelpers.getField(view, "renderer");
        renderer.onDrawFrame(null);
        // Pausing the controller stops playback.
        controller.pause();
        assertFalse(view.isPlaying());
        // back, the GL thread sets the video surface up again and lets the old one go
        android.view.Surface before = view.getMediaSurface();
        controller.resume();
        CinemaPlayerTest.glFrames(renderer);
        AppDriver.advance(0);
        assertFalse(before.isValid());
    }

    @Test
    public void spaceGuideShowsThePictureUpright() {
        SpacePlayerActivity guide = Robolectric.buildActivity(SpacePlayerActivity.class).setup().get();
        // In the default portrait configuration, the guide page is shown and the countdown is
        // hidden.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.enter_guide_page).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.player_count_down_page).getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void spaceGuideCountsDownInLandscapeAndSkipEndsIt() throws Exception {
        SpacePlayerActivity guide = Robolectric.buildActivity(SpacePlayerActivity.class).setup().get();
        View page = guide.findViewById(R.id.player_count_down_page);
        assertEquals(View.VISIBLE, page.getVisibility());
        // Seeing 6 and then 5 shows that the countdown steps down by one as looper time passes.
        // Skip hides the page before the countdown ends.
        AppDriver.waitFor(() -> text(guide, R.id.number_count_down_tv).equals("6"));
        AppDriver.waitFor(() -> text(guide, R.id.number_count_down_tv).equals("5"));
        guide.findViewById(R.id.player_skip_iv).performClick();
        assertEquals(View.GONE, page.getVisibility());
    }

    @Test
    public void headTrackingDemosFollowTheRotationSensor() throws Exception {
        SensorManager sensors = rotationSensor();
        ActivityController<MyVRActivity> demo = Robolectric.buildActivity(MyVRActivity.class).setup();
        turn(sensors, 30);
        // Gives the demo 20 ms to take the sensor event into its Euler angles, which then read
        // −30° for a +30° turn.
        AppDriver.advance(20);
        assertEquals(-30, Math.toDegrees(MyVRActivity.getEulerAngles(demo.get())[1]), 0.01);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Draws the decor view into an offscreen bitmap, so the demo's drawing path runs with live
        // angles.
        demo.get().getWindow().getDecorView().draw(canvas);
        demo.pause();
        // Pausing must unregister every listener from the sensor manager.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        turn(sensors, -20);
        test.getWindow().getDecorView().draw(canvas);
        // The angles are a private field, read after drawing the decor view. A −20° turn reads as
        // +20°.
        float[] angles = ReflectionHelpers.getField(test, "eulerAngles");
        assertEquals(20, Math.toDegrees(angles[1]), 0.01);
    }

    private static Thread waitForAuthEnd(AtomicReference<String> result) throws InterruptedException {
        // The latch is counted down inside the synchronized block. Once await returns, the caller
        // either holds the monitor or is already waiting, and the test's thread cannot notify
        // until wait() releases the monitor, so no notify is missed.
        CountDownLatch waiting = new CountDownLatch(1);
        Thread caller = new Thread(() -> {
            synchronized (AuthTask.a_3) {
                waiting.countDown();
                try {
                    // Waits at most 10 s. If interrupted, it returns without touching result, so
                    // result keeps whatever value it held before.
                    AuthTask.a_3.wait(10000);
                } catch (InterruptedException e) {
                    return;
                }
                result.set(com.alipay.sdk.app.l.a);
            }
        });
        caller.start();
        waiting.await();
        return caller;
    }

    @Test
    public void authPageLoadsItsUrlAndBackTellsTheCallerItWasCancelled() throws Exception {
        String url = "https://auth.example/h5/authorize?app=market";
        H5AuthActivity page = Robolectric.buildActivity(H5AuthActivity.class,
                new Intent(app(), H5AuthActivity.class).putExtra("url", url)).setup().get();
        // The WebView is the first child of the first child of the content view.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // a page that does not load within 30 s: the loading goes, and back reports a network error
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        AppDriver.advance(30000);
        assertFalse(loading.isShowing());
        shadowOf(web).setCanGoBack(true);
        AtomicReference<String> result = new AtomicReference<>();
        Thread caller = waitForAuthEnd(result);
        // Even though the WebView reports history, back after the timeout ends the page and hands
        // the caller the network-error result string.
        page.onBackPressed();
        caller.join(5000);
        assertTrue(page.isFinishing());
        assertEquals("resultStatus={6002};memo={网络连接出错};result={}", result.get());

        // on the first page back is a cancel
        H5AuthActivity again = Robolectric.buildActivity(H5AuthActivity.class,
                new Intent(app(), H5AuthActivity.class).putExtra("url", url)).setup().get();
        // result still holds the first run's value. The startsWith check passes only if this
        // second caller stores the new cancel result, status 6001.
        caller = waitForAuthEnd(result);
        again.onBackPressed();
        caller.join(5000);
        assertTrue(result.get().startsWith("resultStatus={6001}"));
    }

    @Test
    public void authPageWithoutAWebAddressEndsAtOnce() {
        H5AuthActivity page = Robolectric.buildActivity(H5AuthActivity.class,
                new Intent(app(), H5AuthActivity.class).putExtra("url", "alipays://platformapi/startapp")).setup().get();
        assertTrue(page.isFinishing());
    }
}
