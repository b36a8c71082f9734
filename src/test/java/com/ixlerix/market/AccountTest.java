/*
 * Drives the account screens under Robolectric against the local back end, checking both what each
 * screen shows and what the server then holds. Each test starts from freshStart, which starts the
 * back end and empties the app's static sign-in state; signed-in tests then call signIn to write
 * the stored user a login would leave. The helpers type into fields, read visible text through
 * AppDriver.texts, wait on toasts, and pop started activity intents in order with next. Server
 * state is checked afterwards through OkHttpUtil and UrlUtil calls, such as a login with the MD5
 * of a password.
 */
package com.ixlerix.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlerix.market.bean.User;
import com.ixlerix.market.ui.ChangePasswordActivity;
import com.ixlerix.market.ui.ContactUsActivity;
import com.ixlerix.market.ui.FeedbackActivity;
import com.ixlerix.market.ui.LocalVideoActivity;
import com.ixlerix.market.ui.LoginActivity;
import com.ixlerix.market.ui.MineActivity;
import com.ixlerix.market.ui.MyMoneyActivity;
import com.ixlerix.market.ui.RegisterActivity;
import com.ixlerix.market.ui.UserInfoActivity;
import com.ixlerix.market.ui.dialog.NicknameDialog;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.MD5Util;
import com.ixlerix.market.util.OkHttpUtil;
import com.ixlerix.market.util.UrlUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** Register, log in, my page, profile, password, feedback and contact against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Runs before each test so that no sign-in carries over, through the static AppContext
        // fields, from a test run earlier in the same JVM.
        freshStart();
    }

    /** The back end runs and the app starts as a fresh process: nobody signed in. */
    static void freshStart() {
        AppDriver.startBackend();
        // An empty User takes the place of whatever an earlier test left in the shared static
        // field.
        AppContext.userState = new User();
        AppContext.userPhone = null;
    }

    /** The state a login leaves (LoginActivity's DBUtil.saveUserState) for an account of the server's data. */
    static void signIn(String phone, String token) {
        // The stored password is "123456", which passwordChangeNeedsTheOldPassword uses as the
        // correct old password. Only local storage is written, so the token must be one the back
        // end accepts; anExpiredSignInSendsMyPageToTheLoginScreen passes one it refuses.
        DBUtil.saveUserState(phone, "123456", token);
    }

    /** A phone number no account of the server has. */
    static String newPhone() {
        // Example: a nanoTime remainder of 42 becomes 100000042, and dropping its leading 1 keeps
        // eight digits with leading zeros, "00000042", which gives "13900000042". The 139 prefix
        // keeps it apart from the 138 numbers of the server accounts these tests use.
        return "139" + String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String shown(Activity a) {
        // Reads the whole window, so the text of any visible view counts, not only the activity's
        // content.
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    static void waitForToast(final String text) throws Exception {
        // Compares with the latest toast only, so a toast whose text matches an earlier one passes
        // at once; callers reset ShadowToast before waiting for a repeated message.
        AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent next() {
        // Pops the next started activity intent, so each call consumes one; when no activity was
        // started it returns null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void registerSendsTheSmsCodeAndOpensTheLoginScreenFilledIn() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A number the back end already has, so the code request is refused and the field is
        // expected to be emptied.
        type(register, R.id.et_user_name, "13800000001");
        register.findViewById(R.id.btn_send_code).performClick();
        waitForToast("该手机号已注册");
        assertEquals("", ((EditText) register.findViewById(R.id.et_user_name)).getText().toString());

        final String phone = newPhone();
        type(register, R.id.et_user_name, phone);
        register.findViewById(R.id.btn_send_code).performClick();
        // Both the server having recorded a code and the button showing its countdown text are
        // awaited, so the code is read only after the request has completed.
        AppDriver.waitFor(() -> BackendServer.smsCode(phone) != null
                && ((TextView) register.findViewById(R.id.btn_send_code)).getText().toString().matches("小星验证\\d+秒"));
        type(register, R.id.et_code, BackendServer.smsCode(phone));
        type(register, R.id.et_pass_word, "pass1234");
        register.findViewById(R.id.btn_register).performClick();
        // A successful registration is expected to finish RegisterActivity by itself.
        AppDriver.waitFor(register::isFinishing);

        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // LoginActivity is built from the captured intent, which checks that the phone and the
        // password travel in it to fill the form.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertEquals(phone, ((EditText) screen.findViewById(R.id.et_user_name)).getText().toString());
        assertEquals("pass1234", ((EditText) screen.findViewById(R.id.et_pass_word)).getText().toString());
        // the server keeps the MD5 of the password
        assertEquals("1", OkHttpUtil.userOperate(UrlUtil.getLoginUrl(phone, MD5Util.getMD5String("pass1234").toLowerCase())).getResultCode());
    }

    @Test
    public void loginKeepsTheUserAndAWrongPasswordIsRefused() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This account's password is expected to be abc123, so abc1234 is refused and no user is
        // saved.
        type(login, R.id.et_user_name, "13800000002");
        type(login, R.id.et_pass_word, "abc1234");
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("用户名或密码错误");
        assertNull(DBUtil.getUserInfo());

        type(login, R.id.et_pass_word, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        AppDriver.waitFor(login::isFinishing);
        User user = DBUtil.getUserInfo();
        assertEquals("13800000002", user.getName());
        assertTrue(AppContext.userState.getIslogin());
        // The saved access token is sent back to the server; a resultCode of 1 shows the login
        // stored a token the server accepts.
        String answer = OkHttpUtil.getStringByUrl(UrlUtil.getQueryUseInfoUrl(user.getAccessToken()));
        assertTrue(answer, answer.contains("\"resultCode\":1"));
    }

    @Test
    public void myPageShowsTheUserOpensItsEntriesClearsTheCacheAndLogsOut() throws Exception {
        MineActivity guest = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Signed out, the header shows the login/register label, and clicking it opens
        // LoginActivity.
        assertTrue(shown(guest).contains("登录/注册"));
        guest.findViewById(R.id.card_view_mine_header).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        signIn("13800000001", "token13800000001");
        // A file of 1024 × 1024 = 1,048,576 bytes in the cache directory is expected to read as
        // 1.00MB on my page, and 0.00MB once the cache is cleared.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024 * 1024]);
        }
        final MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The name and the balance come from the server, so they are awaited rather than asserted
        // at once.
        AppDriver.waitFor(() -> shown(mine).contains("小星") && shown(mine).contains("100蚁币"));
        assertTrue(shown(mine).contains("1.00MB"));

        // cards and screens are parallel arrays: the card at index i must start the activity at
        // index i. Because next pops intents in order, a card that started two activities or none
        // would throw every later pair out of step.
        int[] cards = {R.id.card_view_mine_header, R.id.card_view_mine_account_safe, R.id.card_view_mine_feedback,
                R.id.card_view_mine_contect_us, R.id.card_view_mine_local_video, R.id.card_view_mine_charge_money};
        Class<?>[] screens = {UserInfoActivity.class, ChangePasswordActivity.class, FeedbackActivity.class,
                ContactUsActivity.class, LocalVideoActivity.class, MyMoneyActivity.class};
        for (int i = 0; i < cards.length; i++) {
            mine.findViewById(cards[i]).performClick();
            Intent started = next();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The balance of 100 shown on the page is expected in MyMoneyActivity's intent as the
            // string extra "MY_MONEY".
            if (screens[i] == MyMoneyActivity.class) assertEquals("100", started.getStringExtra("MY_MONEY"));
            if (screens[i] == ContactUsActivity.class) {
                // ContactUsActivity is built from the started intent to check the version text it
                // shows.
                assertTrue(shown(Robolectric.buildActivity(ContactUsActivity.class, started).setup().get()).contains("版本号：1.0"));
            }
        }

        // Clearing the cache is checked right after the click, with no wait.
        mine.findViewById(R.id.card_view_mine_clear_cache).performClick();
        assertFalse(cached.exists());
        assertEquals("0.00MB", ((TextView) mine.findViewById(R.id.cachesize_tv)).getText().toString());

        // Logout is expected to clear the stored user and return the header to the guest label at
        // once.
        mine.findViewById(R.id.btn_mine_logout).performClick();
        assertNull(DBUtil.getUserInfo());
        assertTrue(shown(mine).contains("登录/注册"));
    }

    @Test
    public void anExpiredSignInSendsMyPageToTheLoginScreen() throws Exception {
        // "expired" is a token the back end refuses, so my page should finish, show the expiry
        // toast and start LoginActivity.
        signIn("13800000001", "expired");
        final MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        AppDriver.waitFor(mine::isFinishing);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void profileChangesAreKeptByTheServer() throws Exception {
        signIn("13800000006", "token13800000006");
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The profile is loaded from the server, so the nickname and the unknown-sex label are
        // awaited.
        AppDriver.waitFor(() -> shown(info).contains("阿六") && shown(info).contains("未知"));

        info.findViewById(R.id.user_info_nickname).performClick();
        NicknameDialog nickname = (NicknameDialog) ShadowDialog.getLatestDialog();
        // The dialog's text field is set directly through its public field.
        nickname.et_dialog_nickname.setText("六六");
        nickname.findViewById(R.id.tv_dialog_nickname_positive).performClick();
        waitForToast("修改成功");

        info.findViewById(R.id.user_info_sex).performClick();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // The nickname change already left the same success toast, so without this reset the
        // waitForToast below would pass before the sex change had been answered.
        ShadowToast.reset();
        // Item 1 of the sex list; the reloaded screen later shows 女 for it.
        sex.getListView().performItemClick(null, 1, 1);
        waitForToast("修改成功");

        // the birthday and the avatar answer with the screen's own message
        info.findViewById(R.id.user_info_birthday).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May, and the reloaded screen shows
        // 1995-5-20.
        birthday.updateDate(1995, 4, 20);
        birthday.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitForToast("操作成功");

        // avatar: from the gallery, cropped, uploaded
        info.findViewById(R.id.user_info_header).performClick();
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        source.getListView().performItemClick(null, 1, 1);
        ShadowActivity shadow = shadowOf(info);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The gallery result is fed back by hand with a content URI; the screen is expected to
        // answer with a crop request.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The birthday change left the same toast text, so it is reset before the upload.
        ShadowToast.reset();
        // The crop result carries a 208 by 208 bitmap in the "data" extra, which the screen is
        // expected to upload as the avatar.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(208, 208, Bitmap.Config.ARGB_8888)));
        waitForToast("操作成功");

        // A new screen loads the profile again, so the server, not the first screen's fields, must
        // hold all three changes.
        final UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        AppDriver.waitFor(() -> shown(again).contains("六六") && shown(again).contains("女") && shown(again).contains("1995-5-20"));
        String answer = OkHttpUtil.getStringByUrl(UrlUtil.getQueryUseInfoUrl("token13800000006"));
        // After the upload, the user's record should hold an uploaded head image path.
        assertTrue(answer, answer.contains("img/head/upload_"));
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        signIn("13800000007", "token13800000007");
        final ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The old password is wrong on purpose; the screen must refuse it and stay open.
        type(change, R.id.et_old_password, "000000");
        type(change, R.id.et_new_password, "654321");
        type(change, R.id.et_new_password_again, "654321");
        change.findViewById(R.id.btn_change_password).performClick();
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());

        // 123456 is the password signIn stored, so the change now goes through.
        type(change, R.id.et_old_password, "123456");
        change.findViewById(R.id.btn_change_password).performClick();
        AppDriver.waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The server accepts a login with the lowercase MD5 of the new password.
        assertEquals("1", OkHttpUtil.userOperate(UrlUtil.getLoginUrl("13800000007", MD5Util.getMD5String("654321").toLowerCase())).getResultCode());
    }

    @Test
    public void feedbackNeedsTextAndReachesTheServer() throws Exception {
        signIn("13800000001", "token13800000001");
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(feedback, R.id.et_feedback_contact, "13800000001");
        // With a contact but no content, the refusal toast is checked right after the click,
        // without waiting.
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        assertEquals("请输入您的反馈信息", ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.et_feedback_content, "播放器很好用");
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        // Finishing is awaited, since the feedback is expected to reach the server before the
        // screen closes.
        AppDriver.waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
