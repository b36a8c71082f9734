/*
 * Drives the older account screens in Robolectric against a locally started back end, clicking
 * real views and reading back toasts, dialogs and the shared Var state. Each test begins from
 * freshStart, which resets the static sign-in state in Var, so a session opened in one test does
 * not leak into the next. Helpers either sign in straight through NetXUtils.login (signIn) or go
 * through the login screen's fragment pages (page, open, logIn, askCode). Network replies arrive
 * asynchronously, so assertions on them poll with AppDriver.waitFor, while purely local checks
 * such as input validation read the toast right after the click.
 */
package com.ixlerix.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.global.Config;
import com.ixlerix.market.global.bean.UserBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.database.DbManager;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.about.AboutActivity;
import com.ixlerix.market.view.arimage.ArImgActivity;
import com.ixlerix.market.view.feedback.FeedbackActivity;
import com.ixlerix.market.view.help.HelpActivity;
import com.ixlerix.market.view.login.LoginActivity;
import com.ixlerix.market.view.setting.SettingActivity;
import com.ixlerix.market.view.userinfo.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

/**
 * The older generation's account screens against the back-end replacement (user.php, sms.php,
 * feedback.php): login, register, forgotten password, profile, password, logout; settings,
 * feedback, help and about.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts signed out with a blank UserBean and SMS auth
        // enabled.
        freshStart();
    }

    /** The back end runs and the older generation starts signed out. */
    static void freshStart() {
        AppDriver.startBackend();
        // A fresh UserBean instead of null, so later reads like Var.user.getToken() have an object
        // to call on.
        Var.user = new UserBean();
        Var.isLonIn = false;
        Var.setAuthEnable(true);
        // Zeroing lastTime resets the timing state kept in Var before any screen reads it.
        Var.lastTime = 0;
        // the device id (Settings.Secure.ANDROID_ID), which Robolectric's device lacks
        Var.imei = "9774d56d682e549c";
    }

    /** Signs in as the account of the server's data, as a login leaves it (Var.user from the reply). */
    static void signIn(String phone) throws Exception {
        // Cleared first because the wait below ends on Var.isLonIn; if a previous signIn left it
        // true, as in the profile test's second call, the wait would pass before this login's
        // reply arrived.
        Var.isLonIn = false;
        NetXUtils.login(RuntimeEnvironment.getApplication(), new Handler(msg -> {
            Var.user = (UserBean) msg.obj;
            // Only a reply whose arg2 equals REQUEST_STATE_SUCCEED counts as signed in; any other
            // reply leaves isLonIn false and the wait never succeeds.
            Var.isLonIn = msg.arg2 == Const.REQUEST_STATE_SUCCEED;
            return true;
        }), phone, XUtils.MD5("123456"), "test", "android");
        AppDriver.waitFor(() -> Var.isLonIn);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and the 100 ms advance lets
        // work it posted during those steps run before the test looks at its views.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppDriver.advance(100);
        return activity;
    }

    static String shown(View view) {
        return AppDriver.texts(view);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view of the login screen's page i: 0 login, 1 register, 2 forgotten password. */
    static View page(LoginActivity login, int i) {
        // The fragments come from LoginActivity in page order, and the cast is needed because
        // getFragments returns untyped elements.
        return ((Fragment) LoginActivity.getFragments(login).get(i)).getView();
    }

    static void type(View in, int id, String text) {
        ((EditText) in.findViewById(id)).setText(text);
    }

    static void logIn(LoginActivity login, String phone, String password) {
        View form = page(login, 0);
        type(form, R.id.login_username, phone);
        type(form, R.id.login_password, password);
        // Only the login page's form is filled; the other pages have their own fields with the
        // same ids, which is why page(login, 0) is looked up here.
        form.findViewById(R.id.login_submit).performClick();
    }

    @Test
    public void loginRefusesAnEmptyNameAndAWrongPasswordThenSignsInAndGoesOnToTheProfile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // The goto extra tells the login screen where to go after success, which is why a
        // UserInfoActivity is expected to be started once the login finishes.
        intent.putExtra("goto", Const.ACTIVITY_STATE.USERINFO);
        LoginActivity login = start(LoginActivity.class, intent);
        // Submitting with both fields empty is refused locally, so the toast is read at once
        // without waiting for the server.
        page(login, 0).findViewById(R.id.login_submit).performClick();
        assertEquals("用户名不能为空", toast());

        logIn(login, "13900000101", "654321");
        // The wrong-password refusal comes from the server reply, so it is polled, and the screen
        // must stay open.
        AppDriver.waitFor(() -> "用户名或密码错误".equals(toast()));
        assertFalse(Var.isLonIn);
        assertFalse(login.isFinishing());

        logIn(login, "13900000101", "123456");
        AppDriver.waitFor(() -> Var.isLonIn);
        assertEquals("老王", Var.user.getNickname());
        // The stored password is the MD5 of what was typed, matching what signIn sends.
        assertEquals(XUtils.MD5("123456"), Var.user.getPassword());
        // The last account used is remembered under the "accounts" key of the "user" preferences.
        assertEquals("13900000101", login.getSharedPreferences("user", Context.MODE_PRIVATE).getString("accounts", null));
        assertTrue(login.isFinishing());
        Activity profile = AppDriver.followStarted();
        assertTrue(profile instanceof UserInfoActivity);
        String texts = shown(profile.getWindow().getDecorView());
        for (String s : new String[]{"13900000101", "老王", "VR发烧友", "王先生", "北京市朝阳区建国路8号"}) {
            // Appending a newline makes each value match as the end of a shown line, e.g. "老王\n",
            // and the message prints all shown texts when one is missing.
            assertTrue(texts, texts.contains(s + "\n"));
        }
    }

    /** Opens page i of the login screen through its button on the login page. */
    static View open(LoginActivity login, int button, int i) {
        page(login, 0).findViewById(button).performClick();
        // The button switches the login screen's pager page; the short advance lets the switch
        // settle before the new page's view is read.
        AppDriver.advance(100);
        return page(login, i);
    }

    /** Asks the page's SMS code for the phone; the code the phone got. */
    static String askCode(View form, String phone) throws Exception {
        type(form, R.id.login_username, phone);
        form.findViewById(R.id.login_get_auth).performClick();
        AppDriver.waitFor(() -> "验证码已发送".equals(toast()));
        // The code is read from the back end rather than from the device, since the server is what
        // sends it.
        return BackendServer.smsCode(phone);
    }

    @Test
    public void registeringAsksTheSmsCodeCountsDownRefusesAWrongCodeAndSignsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        View form = open(login, R.id.login_to_register, 1);
        assertEquals(Const.VIEW_STATE.REGISTER, Var.currView);
        Button getCode = form.findViewById(R.id.login_get_auth);
        getCode.performClick();
        // With no phone typed the code button refuses at once and nothing is sent.
        assertEquals("请输入手机号", toast());

        String phone = AccountTest.newPhone();
        String code = askCode(form, phone);
        // The countdown starts at 60 when the code is sent and drops by one per second: after the
        // 1000 ms advance it shows 59.
        assertEquals("再次获取（60）", getCode.getText().toString());
        AppDriver.advance(1000);
        assertEquals("再次获取（59）", getCode.getText().toString());

        type(form, R.id.login_password, "abc123");
        // Picks a code that is guaranteed to differ from the real one: if the server sent
        // "000000", "111111" is typed instead.
        type(form, R.id.login_auth_code, code.equals("000000") ? "111111" : "000000");
        form.findViewById(R.id.login_submit).performClick();
        AppDriver.waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(Var.isLonIn);

        type(form, R.id.login_auth_code, code);
        form.findViewById(R.id.login_submit).performClick();
        AppDriver.waitFor(() -> Var.isLonIn);
        assertEquals(phone, Var.user.getUsername());
        assertTrue(login.isFinishing());
        // Moving the clock a full 60 s past the last check runs the countdown out, so the button
        // offers a new code again.
        AppDriver.advance(60000);
        assertEquals("获取验证码", getCode.getText().toString());
        // The countdown ending leaves SMS auth enabled again.
        assertTrue(Var.isAuthEnable());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        View form = open(login, R.id.login_forget, 2);
        assertEquals(Const.VIEW_STATE.FORGET, Var.currView);
        // The code is asked on the forgotten-password page, whose phone and code fields share ids
        // with the register page.
        type(form, R.id.login_auth_code, askCode(form, "13900000104"));
        type(form, R.id.login_password, "888888");
        form.findViewById(R.id.login_submit).performClick();
        AppDriver.waitFor(() -> "密码已重置，请登录".equals(toast()));
        // A successful reset returns the screen to the login page, so logIn below finds its form.
        assertEquals(Const.VIEW_STATE.LOGIN, Var.currView);

        logIn(login, "13900000104", "123456");
        // The old password must now be refused, which proves the reset reached the server and not
        // just the screen.
        AppDriver.waitFor(() -> "用户名或密码错误".equals(toast()));
        logIn(login, "13900000104", "888888");
        AppDriver.waitFor(() -> Var.isLonIn);
        assertEquals("阿四", Var.user.getNickname());
    }

    /** Turns the profile's label into its edit box, types, and leaves the box (a tap on the header). */
    static void edit(Activity profile, int label, int box, String text) {
        profile.findViewById(label).performClick();
        EditText edit = profile.findViewById(box);
        // The label click must both show the box and give it focus, otherwise the text set below
        // would not be the one edited.
        assertTrue(edit.isShown() && edit.hasFocus());
        edit.setText(text);
        profile.findViewById(R.id.userinfo_default_head_bg).performClick();
        // Leaving the box hides it again, and that step is what sends the change; each waitFor
        // below checks Var.user after the reply.
        assertFalse(edit.isShown());
    }

    @Test
    public void theProfileChangesNicknameSignatureAndContactOnTheServer() throws Exception {
        signIn("13900000102");
        UserInfoActivity profile = start(UserInfoActivity.class, null);
        edit(profile, R.id.userinfo_nickname_text, R.id.userinfo_nickname_edit, "林小");
        AppDriver.waitFor(() -> "林小".equals(Var.user.getNickname()));
        edit(profile, R.id.userinfo_signature_text, R.id.userinfo_signature_edit, "只玩VR");
        AppDriver.waitFor(() -> "只玩VR".equals(Var.user.getSignature()));
        edit(profile, R.id.userinfo_name_text, R.id.userinfo_name_edit, "林小雨");
        AppDriver.waitFor(() -> "林小雨".equals(Var.user.getName()));
        // each contact field is sent with the two others as they are
        edit(profile, R.id.userinfo_phone_text, R.id.userinfo_phone_edit, "13911112222");
        AppDriver.waitFor(() -> "13911112222".equals(Var.user.getPhone()));
        edit(profile, R.id.userinfo_addr_text, R.id.userinfo_addr_edit, "杭州市西湖区文三路1号");
        AppDriver.waitFor(() -> "杭州市西湖区文三路1号".equals(Var.user.getAddr()));
        // The name set before the phone and address edits is still there, so sending one contact
        // field did not blank the others.
        assertEquals("林小雨", Var.user.getName());
        assertEquals("林小", ((TextView) profile.findViewById(R.id.userinfo_nickname_text)).getText().toString());

        // the server kept them: a new login shows them
        signIn("13900000102");
        String texts = shown(start(UserInfoActivity.class, null).getWindow().getDecorView());
        for (String s : new String[]{"林小", "只玩VR", "林小雨", "13911112222", "杭州市西湖区文三路1号"}) {
            assertTrue(texts, texts.contains(s + "\n"));
        }
    }

    @Test
    public void thePasswordIsChangedWhenTypedTwiceAlikeAndLoggingOutEndsTheSession() throws Exception {
        signIn("13900000103");
        // Kept before logging out, because the logout clears the token in Var.user, and it is
        // needed afterwards to show the server no longer accepts it.
        String token = Var.user.getToken();
        UserInfoActivity profile = start(UserInfoActivity.class, null);
        profile.findViewById(R.id.userinfo_repass).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.newPasswordInput, "111111");
        type(dialog.getWindow().getDecorView(), R.id.repeatPasswordInput, "111112");
        dialog.findViewById(R.id.dialog_common_ok).performClick();
        assertEquals("新密码与确认密码不一致", toast());
        // A mismatch is refused locally and the dialog stays open for another try.
        assertTrue(dialog.isShowing());
        type(dialog.getWindow().getDecorView(), R.id.repeatPasswordInput, "111111");
        dialog.findViewById(R.id.dialog_common_ok).performClick();
        AppDriver.waitFor(() -> "密码修改成功".equals(toast()));
        // A successful change closes the dialog.
        assertFalse(dialog.isShowing());

        profile.findViewById(R.id.userinfo_exit).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.dialog_common_ok).performClick();
        // The exit confirmation finishes the profile, clears the login state and starts the login
        // screen, followed below.
        AppDriver.waitFor(profile::isFinishing);
        assertFalse(Var.isLonIn);
        assertNull(Var.user.getToken());
        LoginActivity login = (LoginActivity) AppDriver.followStarted();

        // the session is over on the server, and only the new password logs in
        String[] answer = new String[1];
        // Calls the server directly with the old token; the reply message arrives in msg.obj on
        // the handler.
        NetXUtils.modifyNickname(login, new Handler(msg -> {
            answer[0] = String.valueOf(msg.obj);
            return true;
        }), "x", token);
        AppDriver.waitFor(() -> answer[0] != null);
        // The server refuses the old token, so logout ended the session there and not only on the
        // device.
        assertEquals("登录已失效，请重新登录", answer[0]);
        logIn(login, "13900000103", "123456");
        AppDriver.waitFor(() -> "用户名或密码错误".equals(toast()));
        logIn(login, "13900000103", "111111");
        AppDriver.waitFor(() -> Var.isLonIn);
    }

    private static int switchImage(Activity a, int id) {
        // Reads which drawable resource the switch image was made from, which is how the on/off
        // state is checked without looking at pixels.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsAreKeptClearTheCacheShareAndShowTheArPicture() throws Exception {
        SettingActivity settings = start(SettingActivity.class, null);
        // downloads may use the mobile network at first: Wi-Fi only is off
        assertTrue(Var.isWifiDownloadFile);
        assertEquals(R.drawable.setting_switch_off, switchImage(settings, R.id.setting_download_wifi_only));
        assertEquals(R.drawable.setting_switch_off, switchImage(settings, R.id.setting_delete_installed));
        settings.findViewById(R.id.setting_download_wifi_only).performClick();
        settings.findViewById(R.id.setting_delete_installed).performClick();
        // Each tap flips its setting in Var: Wi-Fi-only downloads turn on, which sets
        // isWifiDownloadFile to false.
        assertFalse(Var.isWifiDownloadFile);
        assertTrue(Var.isInstalledClear);

        // kept: the next start reads them back
        Var.isWifiDownloadFile = true;
        Var.isInstalledClear = false;
        DbManager.loadCustomConfig(settings);
        assertFalse(Var.isWifiDownloadFile);
        assertTrue(Var.isInstalledClear);
        SettingActivity again = start(SettingActivity.class, null);
        // A new settings screen draws both switches on from the saved state.
        assertEquals(R.drawable.setting_switch_on, switchImage(again, R.id.setting_download_wifi_only));
        assertEquals(R.drawable.setting_switch_on, switchImage(again, R.id.setting_delete_installed));

        File cached = new File(again.getCacheDir(), "volley/page.tmp");
        File download = new File(Config.DOWNLOAD_DIV, "old.apk");
        download.getParentFile().mkdirs();
        cached.getParentFile().mkdirs();
        // Both files must be created fresh; the && means a failure on the first skips the second
        // and the assertion fails.
        assertTrue(cached.createNewFile() && download.createNewFile());
        again.findViewById(R.id.settting_clear_cache).performClick();
        assertEquals("缓存已被清除", toast());
        // Clearing the cache removes files both under the cache directory and in the download
        // directory.
        assertFalse(cached.exists() || download.exists());

        again.findViewById(R.id.settting_share).performClick();
        Intent share = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT, and the shared text is read
        // from that inner intent.
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("我正在使用云镜玩虚拟现实游戏"));

        again.findViewById(R.id.settting_advise).performClick();
        Activity ar = AppDriver.followStarted();
        assertTrue(ar instanceof ArImgActivity);
        ar.findViewById(R.id.ar_img).performClick();
        // The AR picture screen closes when its image is tapped.
        assertTrue(ar.isFinishing());
    }

    @Test
    public void feedbackNeedsBothFieldsAndIsSent() throws Exception {
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        View send = feedback.findViewById(R.id.feedbackbutton);
        send.performClick();
        // The feedback text is checked before the contact, so an empty form reports only the
        // missing feedback.
        assertEquals("请输入您的反馈信息", toast());
        type(feedback.getWindow().getDecorView(), R.id.idea, "商城能加上分期付款吗？");
        send.performClick();
        assertEquals("请留下您的联系方式", toast());
        type(feedback.getWindow().getDecorView(), R.id.contact, "13900000111");
        send.performClick();
        // Only a complete form goes to the server; the screen finishes after the reply and then
        // shows the thank-you toast.
        AppDriver.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
    }

    @Test
    public void helpAndAboutShowTheirPages() throws Exception {
        HelpActivity help = start(HelpActivity.class, null);
        assertEquals(Const.ACTIVITY_STATE.HELP, Var.currActivity);
        // Opening help records HELP as Var.currActivity and shows the help text.
        assertTrue(shown(help.getWindow().getDecorView()).contains("下载游戏：在游戏页选择游戏"));
        AboutActivity about = start(AboutActivity.class, null);
        String texts = shown(about.getWindow().getDecorView());
        // The about page shows a version label next to the about_text string resource.
        assertTrue(texts, texts.contains("版本：") && texts.contains(about.getString(R.string.about_text)));
    }
}
