/*
 * Drives the community, coin, phone-binding, external-entry and video-upload screens under
 * Robolectric against the backend, then checks both what the screens show and what the server
 * kept. Tests sign in through the AccountTest helpers, build activities with Robolectric, click
 * their views, and poll with AppDriver.waitFor until the asynchronous network work has landed.
 * Intents the app starts are read back one at a time with next, so each test takes them in the
 * order the screens launched them. The static fields of the Gallery provider are shared with pick
 * and the upload test, so they must be set before the upload screen queries the media store.
 */
package com.ixlerix.market;

import static com.ixlerix.market.AccountTest.newPhone;
import static com.ixlerix.market.AccountTest.next;
import static com.ixlerix.market.AccountTest.shown;
import static com.ixlerix.market.AccountTest.signIn;
import static com.ixlerix.market.AccountTest.type;
import static com.ixlerix.market.AccountTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixlerix.market.player.IxlerixPlayerActivity;
import com.ixlerix.market.lxh.upload.UploadActivity;
import com.ixlerix.market.ui.AntHomeActivity;
import com.ixlerix.market.ui.GameInfoActivity;
import com.ixlerix.market.ui.LoginActivity;
import com.ixlerix.market.ui.MainActivity;
import com.ixlerix.market.ui.MineActivity;
import com.ixlerix.market.ui.MyMoneyActivity;
import com.ixlerix.market.ui.dialog.AntHomeBoundPhonesDialog;
import com.ixlerix.market.ui.dialog.MineBoundPhonesDialog;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.MD5Util;
import com.ixlerix.market.util.OkHttpUtil;
import com.ixlerix.market.util.UrlUtil;
import com.ixlerix.market.wxapi.WXEntryActivity;
import com.ixlerix.market.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

/** Coins and WeChat pay, binding a phone, the community page, the entries from outside and the video upload. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @Before
    public void setUp() {
        // Every test begins from the AccountTest reset; the tests below sign in themselves where
        // they need an account.
        AccountTest.freshStart();
    }

    /**
     * Fetches the user info for a token and cuts the gold field out of the raw JSON text with a
     * regex: an answer holding "gold":"100" yields "100". If nothing matches, replaceAll returns
     * the whole answer unchanged, so a failed lookup shows up as a long string in the assertion.
     */
    private static String gold(String token) {
        String answer = OkHttpUtil.getStringByUrl(UrlUtil.getQueryUseInfoUrl(token));
        return answer.replaceAll(".*\"gold\":\"([^\"]*)\".*", "$1");
    }

    @Test
    public void coinsListTheRechargesAndAWeChatOrderStaysUnpaid() throws Exception {
        signIn("13800000001", "token13800000001");
        // The MY_MONEY extra is the balance the page displays, which is why "100" is expected in
        // the page text below.
        ActivityController<MyMoneyActivity> controller = Robolectric.buildActivity(MyMoneyActivity.class,
                new Intent().putExtra("MY_MONEY", "100")).setup();
        final MyMoneyActivity money = controller.get();
        final RecyclerView recharges = (RecyclerView) money.findViewById(R.id.rec_my_money);
        // "60蚁币" only appears once the recharge options have come back from the server, so this
        // wait marks the list as loaded.
        AppDriver.waitFor(() -> shown(money).contains("60蚁币"));
        String list = shown(money);
        assertTrue(list, list.contains("100") && list.contains("6元") && list.contains("300蚁币"));
        // The backend offers four recharge options.
        assertEquals(4, recharges.getAdapter().getItemCount());
        // Clicking the first option opens a confirmation AlertDialog; its positive button asks the
        // server for an order.
        recharges.getChildAt(0).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the server's order is handed to WeChat, which is not there
        AppDriver.waitFor(() -> ShadowLog.getLogsForTag("wx").stream().anyMatch(l -> l.msg.equals("appId-->wxmarketexample")));
        // No payment completed, so the server balance stays at 100.
        assertEquals("100", gold("token13800000001"));

        // WeChat's answer to a failed payment comes back through the pay entry, once however often the page resumed
        controller.pause().resume().pause().resume();
        // errCode -1 is the failure answer; the entry activity finishes as soon as it has
        // forwarded the result.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent().putExtra("errCode", -1)).setup().get();
        assertTrue(entry.isFinishing());
        // Lets queued main-thread work run, so the failure dialog exists before the dialogs are
        // counted.
        AppDriver.advance(0);
        int failed = 0;
        // Counts every framework AlertDialog shown so far whose message is "支付失败"; a count of
        // exactly 1 after two resumes shows that only one listener reacted.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog && "支付失败".equals(shadowOf((android.app.AlertDialog) d).getMessage().toString())) failed++;
        }
        assertEquals(1, failed);
    }

    @Test
    public void bindingAPhoneAsksForAPasswordWhenTheAccountHasNone() throws Exception {
        // The account has a token but an empty phone and password, which is the case the password
        // step below depends on.
        signInWithoutPassword();
        final MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Waits for the user name the server returns for this token.
        AppDriver.waitFor(() -> shown(mine).contains("微信用户二"));
        // For an account without a phone, the charge card opens the bind dialog instead of the
        // coin page.
        mine.findViewById(R.id.card_view_mine_charge_money).performClick();
        final MineBoundPhonesDialog bind = (MineBoundPhonesDialog) ShadowDialog.getLatestDialog();

        final String phone = newPhone();
        ((EditText) bind.findViewById(R.id.et_user_name)).setText(phone);
        bind.findViewById(R.id.btn_send_code).performClick();
        // Polls until the backend has recorded an SMS code for this number.
        AppDriver.waitFor(() -> BackendServer.smsCode(phone) != null);
        String code = BackendServer.smsCode(phone);
        ((EditText) bind.findViewById(R.id.et_code)).setText(code.equals("111111") ? "222222" : "111111");
        final Button button = (Button) bind.findViewById(R.id.btn_bound_phone);
        button.performClick();
        // The wrong code is refused with the "操作失败" toast, and the dialog stays open for another
        // try.
        waitForToast("操作失败");

        ((EditText) bind.findViewById(R.id.et_code)).setText(code);
        button.performClick();
        // After the right code the button text changes to "绑定" and the first step's row hides,
        // revealing the password fields because the account had no password.
        AppDriver.waitFor(() -> "绑定".equals(button.getText().toString()));
        assertEquals(View.GONE, bind.findViewById(R.id.ll_bound_phone_1).getVisibility());
        ((EditText) bind.findViewById(R.id.et_user_password)).setText("wxpass1");
        ((EditText) bind.findViewById(R.id.et_user_password_again)).setText("wxpass1");
        // Both password fields match, so the bind completes, the dialog closes and the coin page
        // is started.
        button.performClick();
        AppDriver.waitFor(() -> !bind.isShowing());
        assertEquals(MyMoneyActivity.class.getName(), next().getComponent().getClassName());
        // Logs in with the new phone and the lowercase MD5 of the password; result code "1" means
        // the server stored that pair.
        assertEquals("1", OkHttpUtil.userOperate(UrlUtil.getLoginUrl(phone, MD5Util.getMD5String("wxpass1").toLowerCase())).getResultCode());
    }

    /** As a WeChat sign-in leaves it: an account without phone or password. */
    private static void signInWithoutPassword() {
        DBUtil.saveUserState("", "", "tokenwechat0002");
    }

    @Test
    public void communityBindDialogKeepsTheNumberTyped() throws Exception {
        // Unlike the mine page, the community dialog is built directly on an AntHomeActivity and
        // shown by the test.
        signIn("13800000008", "token13800000008");
        AntHomeActivity home = Robolectric.buildActivity(AntHomeActivity.class).setup().get();
        final AntHomeBoundPhonesDialog bind = new AntHomeBoundPhonesDialog(home);
        bind.show();
        final String phone = newPhone();
        ((EditText) bind.findViewById(R.id.et_user_name)).setText(phone);
        bind.findViewById(R.id.btn_send_code).performClick();
        AppDriver.waitFor(() -> BackendServer.smsCode(phone) != null);
        ((EditText) bind.findViewById(R.id.et_code)).setText(BackendServer.smsCode(phone));
        bind.findViewById(R.id.btn_bound_phone).performClick();
        AppDriver.waitFor(() -> !bind.isShowing());
        // After binding, the typed number is stored in AppContext.userPhone.
        assertEquals(phone, AppContext.userPhone);
    }

    /**
     * Searches only the children the RecyclerView has laid out, returning the first whose texts
     * contain the title; a post scrolled off screen fails with an AssertionError.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no post " + title);
    }

    /**
     * Builds a new community page each call and waits until a known post title from the backend
     * shows, so callers get a loaded list.
     */
    private static AntHomeActivity community() throws Exception {
        final AntHomeActivity home = Robolectric.buildActivity(AntHomeActivity.class).setup().get();
        AppDriver.waitFor(() -> shown(home).contains("第一次玩VR过山车"));
        return home;
    }

    @Test
    public void communityListsThePostsLikesThemAndPlaysThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The community tab on the main screen starts AntHomeActivity.
        main.findViewById(R.id.tv_main_community).performClick();
        assertEquals(AntHomeActivity.class.getName(), next().getComponent().getClassName());

        AntHomeActivity home = community();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.ant_home_recycler);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(shown(home).contains("小星"));
        // Liking while signed out sends the user to LoginActivity instead of counting the like.
        row(list, "第一次玩VR过山车").findViewById(R.id.img_ant_home_item_support).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // The play icon starts the player with the post's video URL and the NORMAL mode.
        row(list, "第一次玩VR过山车").findViewById(R.id.img_ant_home_item_play).performClick();
        Intent play = next();
        assertEquals(IxlerixPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://cdn.example/video/circle_1.mp4", play.getStringExtra("VIDEO_URL"));
        assertEquals("NORMAL", play.getStringExtra("VIDEO_MODE"));

        // Signs in while the page is already open; the like below must use this session.
        signIn("13800000001", "token13800000001");
        TextView likes = (TextView) row(list, "第一次玩VR过山车").findViewById(R.id.tv_ant_home_support_times);
        final int before = Integer.parseInt(likes.getText().toString());
        row(list, "第一次玩VR过山车").findViewById(R.id.img_ant_home_item_support).performClick();
        // The like count rises by one on screen right after the click, without waiting for the
        // server.
        assertEquals(String.valueOf(before + 1), likes.getText().toString());

        View report = row(list, "第一次玩VR过山车");
        // The report icon only reveals the report button; clicking that button shows the "您已举报"
        // toast.
        report.findViewById(R.id.img_ant_home_jubao).performClick();
        assertEquals(View.VISIBLE, report.findViewById(R.id.tn_ant_home_jubao).getVisibility());
        report.findViewById(R.id.tn_ant_home_jubao).performClick();
        assertEquals("您已举报", ShadowToast.getTextOfLatestToast());

        // the server kept the like: a new visit shows it
        AppDriver.waitFor(() -> {
            // A fresh page is built on every poll, so the count comes from the server, not from
            // the page that was clicked.
            AntHomeActivity again = community();
            RecyclerView l = (RecyclerView) again.findViewById(R.id.ant_home_recycler);
            TextView n = (TextView) row(l, "第一次玩VR过山车").findViewById(R.id.tv_ant_home_support_times);
            return n.getText().toString().equals(String.valueOf(before + 1));
        });
    }

    @Test
    public void notificationsOpenTheScreenTheyNameAndOtherEntriesAnswer() throws Exception {
        // The extra JSON maps key "2" to the game id 1001, which ends up as the appId of the
        // detail screen.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"2\":\"1001\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        AppDriver.advance(0);
        // MainActivity first, then the screen named on top of it (one Intent object, so the record shows the last class twice)
        next();
        Intent game = next();
        assertEquals(GameInfoActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1001", game.getStringExtra("appId"));

        // A notification with only an alert text and no extra opens AppStart.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_ALERT, "新版本"));
        AppDriver.advance(0);
        assertEquals(AppStart.class.getName(), next().getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hide broadcast closes whatever popup AppContext.mPopupWindow holds; the field is
        // reset afterwards so later code does not see a dead window.
        AppContext.mPopupWindow = new PopupWindow(new View(main), 100, 100);
        AppContext.mPopupWindow.showAtLocation(main.getWindow().getDecorView(), 0, 0, 0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ixlerix.market.popwindow.hide"));
        AppDriver.advance(0);
        assertFalse(AppContext.mPopupWindow.isShowing());
        AppContext.mPopupWindow = null;

        // Opened without a WeChat intent, the entry activity finishes at once.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    /** The gallery's answer for the picked video: one row of the media store. */
    public static class Gallery extends ContentProvider {
        /**
         * Robolectric creates the provider itself, so the file and duration reach it through
         * static fields that tests set before the screen queries.
         */
        static File video;
        static long duration;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI, projection or selection, gets this single row;
            // duration and size go in as text.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "title", "duration", "_size"});
            // The _id 7 matches the content URI that pick returns to the upload screen.
            c.addRow(new Object[]{7, video.getPath(), "clip", String.valueOf(duration), String.valueOf(video.length())});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Sets the duration the gallery will report, taps add, checks the screen asked for an
     * ACTION_PICK result, and answers RESULT_OK with the URI of row 7 so the screen reads
     * Gallery's row.
     */
    private static void pick(UploadActivity upload, long duration) {
        Gallery.duration = duration;
        upload.findViewById(R.id.btn_add).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/7")));
    }

    @Test
    public void uploadSendsAShortVideoWithItsThumbnail() throws Exception {
        signIn("13800000001", "token13800000001");
        // A 200 KiB file of zero bytes gives the size column a non-zero value.
        Gallery.video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(Gallery.video)) {
            out.write(new byte[200 * 1024]);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        // The thumbnail lookup returns this 96 by 96 bitmap.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
        final UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();

        // 200000 ms is 3 min 20 s, over the limit in the toast, so no preview appears.
        pick(upload, 200000);
        assertEquals("请选择3分钟以下的视频！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, upload.findViewById(R.id.iv_video).getVisibility());

        // 60000 ms is one minute: the preview shows and the add button hides, so only one video
        // can be picked.
        pick(upload, 60000);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.iv_video).getVisibility());
        assertEquals(View.GONE, upload.findViewById(R.id.btn_add).getVisibility());
        // On this screen the action bar's search image sends the upload; without a description it
        // only shows a toast.
        upload.findViewById(R.id.img_online_actionbar_search).performClick();
        assertEquals("亲！说点什么吧", ShadowToast.getTextOfLatestToast());

        type(upload, R.id.et_describe, "周末去爬山");
        upload.findViewById(R.id.img_online_actionbar_search).performClick();
        // A complete upload finishes the activity and shows the success toast.
        AppDriver.waitFor(upload::isFinishing);
        assertEquals("上传成功,请等待审核...", ShadowToast.getTextOfLatestToast());
    }
}
