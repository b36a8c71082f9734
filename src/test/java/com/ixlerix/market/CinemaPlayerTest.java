/*
 * Plays videos in IxlerixPlayerActivity from each way in (the local list, a view intent, a
 * community post, a live stream) and checks modes, screen layout, gestures, live chat and network
 * loss. After a player starts, the test reads its renderer by reflection and calls glFrames, so
 * the renderer builds its scene and runs queued work, then advances the main looper so UI updates
 * posted back are run. Each address is first registered with decodes, so that ShadowMediaPlayer
 * can prepare it with a known length. Chat messages are posted with
 * RongIMClient.getInstance().sendMessage and awaited in the player's danmu list.
 */
package com.ixlerix.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.paranomicplayer.IVRApi;
import com.ixlerix.market.adapter.MainLocalVideoAdapter;
import com.ixlerix.market.bean.LocalVideoBean;
import com.ixlerix.market.player.IxlerixPlayerActivity;
import com.ixlerix.market.player.VRContentRenderer;
import com.ixlerix.market.ui.AntHomeActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The cinema player (player.IxlerixPlayerActivity). Robolectric has no GL context: its GLES20 calls
 * do nothing, and the test plays the GL thread's part (surface created, changed, one frame). The
 * decoder is Robolectric's MediaPlayer, which knows each video's duration and keeps the clock.
 */
@RunWith(RobolectricTestRunner.class)
public class CinemaPlayerTest {

    @Before
    public void setUp() {
        // Also resets the crash hook, so AppDriver.waitFor fails a test on an exception in a
        // background thread.
        AppDriver.startBackend();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Surface created and sized, then one frame drawn: scenes, players and queued tasks run. */
    static void glFrames(GLSurfaceView.Renderer renderer) {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1920, 1080);
        // One frame runs the work queued before it; mode and size changes made later need another
        // onDrawFrame, which the tests call after each choice.
        renderer.onDrawFrame(null);
    }

    static void decodes(String url, int durationMs) {
        // The duration given sets the video length the player reports; 0 is used for a live
        // stream.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    private static IxlerixPlayerActivity start(Intent intent) {
        return Robolectric.buildActivity(IxlerixPlayerActivity.class, intent).setup().get();
    }

    private static VRContentRenderer renderer(IxlerixPlayerActivity player) {
        // The renderer is a private field of the activity, read by name.
        return ReflectionHelpers.getField(player, "mRenderer");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A drag as the controller reads it: the first move sets where it is measured from. */
    private static void drag(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // The repeated first point adds no distance and fixes the origin, so the second move is
        // measured from x, y.
        touch(view, MotionEvent.ACTION_MOVE, x, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void saveImage(String name, int width, int height) throws Exception {
        File file = new File(AppConfig.DEFAULT_SAVE_FILE_PATH + name);
        // The save directory may not exist yet, so its parents are made first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void localVideoFromTheListPlaysWithModeSizeAndScreenChoosers() throws Exception {
        // 64-pixel-wide backgrounds, so the renderer using these rather than its built-in image
        // shows in the bitmap width.
        saveImage("playerLeft", 64, 32);
        saveImage("playerRight", 64, 32);
        List<LocalVideoBean> videos = new ArrayList<>();
        for (String name : new String[]{"海底世界", "雪山飞行"}) {
            LocalVideoBean video = new LocalVideoBean();
            video.setName(name);
            video.setPath("/sdcard/Movies/" + name + ".mp4");
            video.setDuration("120000");
            videos.add(video);
        }
        // Only the second video is registered; it is the one bound and clicked.
        decodes("/sdcard/Movies/雪山飞行.mp4", 120000);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        MainLocalVideoAdapter adapter = new MainLocalVideoAdapter(list);
        adapter.setDatas(videos);
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(new FrameLayout(list), 0);
        // Binds position 1, the second video, to a single holder and clicks it as the list would.
        adapter.onBindViewHolder((MainLocalVideoAdapter.LocalVideoHolder) card, 1);
        card.itemView.performClick();

        // The click starts the player through an intent, which followStarted builds and resumes.
        IxlerixPlayerActivity player = (IxlerixPlayerActivity) AppDriver.followStarted();
        VRContentRenderer renderer = renderer(player);
        glFrames(renderer);
        // Runs the UI updates queued on the main thread during the frame.
        AppDriver.advance(0);
        assertEquals("雪山飞行", text(player, R.id.title_l));
        assertEquals(IVRApi.VideoMode.NORMAL, renderer.mPlayer.getmVideoMode());
        assertTrue(renderer.mPlayer.isRenderPlayerRendering());
        // 120000 ms is 2 minutes, shown as 02:00.
        assertEquals("02:00", text(player, R.id.total_time));
        // the saved backgrounds, not the built-in one
        assertEquals(64, ((Bitmap) ReflectionHelpers.getField(renderer, "mBackgroundLeft")).getWidth());

        // the first decoded frame ends the loading
        renderer.mPlayer.onFrameAvailable(null);
        AppDriver.advance(0);
        assertEquals(View.GONE, player.findViewById(R.id.img_loading).getVisibility());

        player.findViewById(R.id.rl_play_mode_l).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_mode_choice).getVisibility());
        player.findViewById(R.id.tv_mode_stereo_planar).performClick();
        AppDriver.advance(0);
        // The mode change takes effect on the next frame, so a frame is drawn before the mode is
        // read.
        renderer.onDrawFrame(null);
        assertEquals(IVRApi.VideoMode.STEREO_PLANAR, renderer.mPlayer.getmVideoMode());
        assertEquals("平面立体", text(player, R.id.tv_play_mode_l));
        // In stereo planar mode the renderer is expected to leave double screen.
        assertFalse(renderer.getIsDoubleScreenEnabled());
        player.findViewById(R.id.rl_play_mode_l).performClick();
        player.findViewById(R.id.tv_mode_ixlerix_medium).performClick();
        renderer.onDrawFrame(null);
        assertEquals(IVRApi.VideoMode.IXLERIX_MEDIUM, renderer.mPlayer.getmVideoMode());
        // The size row is hidden in this mode.
        assertEquals(View.GONE, player.findViewById(R.id.rl_play_video_size).getVisibility());

        player.findViewById(R.id.rl_play_mode_l).performClick();
        player.findViewById(R.id.tv_mode_normal).performClick();
        AppDriver.advance(0);
        // Back in normal mode, double screen is on again and the size chooser is used.
        assertTrue(renderer.getIsDoubleScreenEnabled());
        player.findViewById(R.id.rl_play_video_size).performClick();
        player.findViewById(R.id.tv_size_small).performClick();
        renderer.onDrawFrame(null);
        // The small size gives a rectangle 60 wide.
        assertEquals(60, renderer.mPlayer.rectSize.width);
        assertEquals("小", text(player, R.id.tv_play_video_size));

        // img_mode_change toggles double screen off, then on again.
        player.findViewById(R.id.img_mode_change).performClick();
        AppDriver.advance(0);
        assertFalse(renderer.getIsDoubleScreenEnabled());
        player.findViewById(R.id.img_mode_change).performClick();
        AppDriver.advance(0);
        assertTrue(renderer.getIsDoubleScreenEnabled());
    }

    @Test
    public void gesturesSeekAndSetBrightnessAndVolumeAndTheIndicatorPauses() throws Exception {
        String path = "/sdcard/Movies/海底世界.mp4";
        decodes(path, 120000);
        // Brightness 200 of 255 and music volume 8 are the baselines the vertical drags are
        // measured against.
        Settings.System.putInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        IxlerixPlayerActivity player = start(new Intent(app(), IxlerixPlayerActivity.class)
                .putExtra("VIDEO_URL", path).putExtra("VIDEO_MODE", "NORMAL").putExtra("VIDEO_NAME", "海底世界"));
        VRContentRenderer renderer = renderer(player);
        glFrames(renderer);
        AppDriver.advance(0);
        renderer.mPlayer.onFrameAvailable(null);
        AppDriver.advance(0);
        View layer = player.findViewById(R.id.click_layer);
        // Drag lengths are given in dip and multiplied by density to become pixels.
        float density = player.getResources().getDisplayMetrics().density;

        // horizontal: 1 s on for each 160 dip over a 120 s video
        drag(layer, 1200, 300, 1200 + 320 * density, 300);
        AppDriver.advance(0);
        long position = renderer.mPlayer.getCurrentPosition();
        // 320 dip is two steps of 160 dip, so 2000 ms on from 0; the 100 ms margin allows for the
        // player clock running meanwhile.
        assertTrue(String.valueOf(position), position >= 2000 && position < 2100);
        // a held drag in two steps of 160 dip, the first seek done before the second move: 1 s on for each step
        touch(layer, MotionEvent.ACTION_DOWN, 1200, 300);
        touch(layer, MotionEvent.ACTION_MOVE, 1200, 300);
        touch(layer, MotionEvent.ACTION_MOVE, 1200 + 160 * density, 300);
        // The advance lets the first seek finish before the second move, so the second step is
        // counted from the new position.
        AppDriver.advance(0);
        touch(layer, MotionEvent.ACTION_MOVE, 1200 + 320 * density, 300);
        touch(layer, MotionEvent.ACTION_UP, 1200 + 320 * density, 300);
        AppDriver.advance(0);
        long held = renderer.mPlayer.getCurrentPosition();
        // Again 2000 ms on, from where the first drag left it.
        assertTrue(String.valueOf(held), held >= position + 2000 && held < position + 2100);
        // vertical on the left half: brightness; on the right half: volume
        drag(layer, 100, 300, 100, 300 + 100 * density);
        // 100 dip down on the left half lowers brightness from 200 to 195, set on the window as
        // 195/255.
        assertEquals(195 / 255f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        drag(layer, 1500, 300, 1500, 300 - 100 * density);
        // 100 dip up on the right half raises the volume from 8 to 9.
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        player.findViewById(R.id.indictor_l).performClick();
        // The indicator pauses rendering, and a second click resumes it.
        assertFalse(renderer.mPlayer.isRenderPlayerRendering());
        player.findViewById(R.id.indictor_l).performClick();
        assertTrue(renderer.mPlayer.isRenderPlayerRendering());
    }

    @Test
    public void liveStreamShowsItsOnlineCountAndTheChatOfItsRoom() throws Exception {
        String url = "rtmp://live.example/live/ocean";
        // A live stream has no length, so it is registered with duration 0.
        decodes(url, 0);
        // VIDEO_ID names the chat room, and LIVE_TIME_START, 65 s ago, drives the elapsed live
        // time.
        ActivityController<IxlerixPlayerActivity> live = Robolectric.buildActivity(IxlerixPlayerActivity.class,
                new Intent(app(), IxlerixPlayerActivity.class).putExtra("VIDEO_URL", url).putExtra("VIDEO_MODE", "PARANOMIC")
                        .putExtra("VIDEO_NAME", "海洋直播").putExtra("VIDEO_ID", "room-ocean")
                        .putExtra("LIVE_TIME_START", System.currentTimeMillis() - 65000)).setup();
        IxlerixPlayerActivity player = live.get();
        VRContentRenderer renderer = renderer(player);
        glFrames(renderer);
        // Next the online count and live time are awaited: 65 s elapsed reads 00:01:05, dropping
        // the first three characters leaves 01:05, and the prefix 01:0 holds until 01:09.
        assertEquals(IVRApi.VideoMode.PARANOMIC, renderer.mPlayer.getmVideoMode());
        // one member in the chat room (this viewer) and the server's number
        AppDriver.waitFor(() -> text(player, R.id.tv_player_live_num).equals("2047人"));
        // hours, minutes and seconds since the start
        AppDriver.waitFor(() -> text(player, R.id.tv_live_time).substring(3).startsWith("01:0"));

        // a picture from another viewer is not shown as chat
        MessageContent picture = new MessageContent() {
        };
        // An anonymous MessageContent, not a TextMessage, is sent first with a sender; only the
        // later text message is awaited in the list.
        picture.setUserInfo(new UserInfo("u3", "小红", null));
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, "room-ocean", picture, null, null, null, null);
        // another viewer's message
        TextMessage other = TextMessage.obtain("欢迎来到海底");
        other.setExtra("0");
        other.setUserInfo(new UserInfo("u2", "小明", null));
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, "room-ocean", other, null, null, null, null);
        RecyclerView danmu = (RecyclerView) player.findViewById(R.id.recycler_player_danmu);
        // texts ends each view's text with a newline, so the sender name with its colon and the
        // message read as "小明：\n欢迎来到海底".
        AppDriver.waitFor(() -> AppDriver.texts(danmu).contains("小明：\n欢迎来到海底"));

        // The input icon opens the danmu input box.
        player.findViewById(R.id.img_danmu_input).performClick();
        View input = player.findViewById(R.id.rl_player_danmu_input);
        assertEquals(View.VISIBLE, input.getVisibility());
        // nothing typed: nothing sent and the box stays
        player.findViewById(R.id.tv_player_danmu_input_send).performClick();
        assertEquals(View.VISIBLE, input.getVisibility());
        ((TextView) player.findViewById(R.id.et_player_danmu_input)).setText("好美的珊瑚");
        player.findViewById(R.id.tv_player_danmu_input_send).performClick();
        // A non-empty send closes the box, and the message then shows in the same list.
        assertEquals(View.GONE, input.getVisibility());
        AppDriver.waitFor(() -> AppDriver.texts(danmu).contains("好美的珊瑚"));
        // Destroying the controller runs the player's teardown before the next test.
        live.destroy();
    }

    @Test
    public void liveStreamOnADeviceWithoutMobileRadioSaysWhenTheNetworkIsLost() throws Exception {
        String url = "rtmp://live.example/live/ocean";
        decodes(url, 0);
        // no mobile radio, and the Wi-Fi is not connected
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null network info for TYPE_MOBILE leaves the device without a mobile radio; the
        // broadcast below makes the player check the network again.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        start(new Intent(app(), IxlerixPlayerActivity.class).putExtra("VIDEO_URL", url).putExtra("VIDEO_MODE", "PARANOMIC")
                .putExtra("VIDEO_NAME", "海洋直播").putExtra("VIDEO_ID", "room-ocean")
                .putExtra("LIVE_TIME_START", System.currentTimeMillis() - 65000));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.advance(0);
        assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void communityPostPlaysInItsOwnMode() throws Exception {
        decodes("http://cdn.example/video/circle_4.mp4", 30000);
        AntHomeActivity community = Robolectric.buildActivity(AntHomeActivity.class).setup().get();
        RecyclerView posts = (RecyclerView) community.findViewById(R.id.ant_home_recycler);
        // The community list is filled from the server, so its four posts are awaited.
        AppDriver.waitFor(() -> posts.getAdapter().getItemCount() == 4);
        // The RecyclerView has no parent to size it, so it is measured and laid out by hand, 9000
        // px tall, so that a holder for position 3 exists.
        posts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        posts.layout(0, 0, 1080, 9000);
        posts.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.img_ant_home_item_play).performClick();

        IxlerixPlayerActivity player = (IxlerixPlayerActivity) AppDriver.followStarted();
        VRContentRenderer renderer = renderer(player);
        glFrames(renderer);
        // The fourth post's video plays in PARANOMIC mode.
        assertEquals(IVRApi.VideoMode.PARANOMIC, renderer.mPlayer.getmVideoMode());
    }

    @Test
    public void viewIntentPlaysItsAddressFlatOnTheBuiltInBackground() throws Exception {
        String url = "http://cdn.example/video/ocean.mp4";
        decodes(url, 60000);
        // Without the saved left background, the renderer should fall back to its built-in image.
        new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "playerLeft").delete();
        List<ShadowMediaPlayer> opened = new ArrayList<>();
        // Records each shadow player created, so the last one's data source can be checked.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> opened.add(shadow));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/mp4");
        // The manifest's view filter for video/mp4 resolves to the player.
        assertEquals(IxlerixPlayerActivity.class.getName(),
                app().getPackageManager().resolveActivity(view, 0).activityInfo.name);

        IxlerixPlayerActivity player = start(view.setClass(app(), IxlerixPlayerActivity.class)
                .putExtra("VIDEO_MODE", "IXLERIX_HIGH"));
        VRContentRenderer renderer = renderer(player);
        glFrames(renderer);
        // The intent asks for IXLERIX_HIGH, yet a view intent plays flat, in NORMAL mode.
        assertEquals(IVRApi.VideoMode.NORMAL, renderer.mPlayer.getmVideoMode());
        // The last player opened got the intent's address.
        assertEquals(DataSource.toDataSource(url), opened.get(opened.size() - 1).getDataSource());
        Bitmap background = ReflectionHelpers.getField(renderer, "mBackgroundLeft");
        // The built-in background has the width of the footballr drawable.
        assertEquals(background.getWidth(), android.graphics.BitmapFactory.decodeResource(player.getResources(), R.drawable.footballr).getWidth());
    }
}
