/*
 * Validates the three password fields, finds the signed-in user's access token, and runs a
 * ChangePasswordTask that sends the MD5 of both passwords to the server off the UI thread. While
 * the task runs, mTask is set and the button is disabled, which blocks a second submit;
 * onPostExecute and onCancelled clear both again. The server's message is always shown. Only
 * result code "1" stores the new password in AppContext.userState and in the database, then closes
 * the screen. Without a token, the user is sent to LoginActivity instead.
 */
package com.ixlerix.market.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.bean.User;
import com.ixlerix.market.bean.UserOperateResult;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.MD5Util;
import com.ixlerix.market.util.OkHttpUtil;
import com.ixlerix.market.util.UrlUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

/**
 * @description 账号安全：修改密码. Sends the MD5 of the old and the new password with the user's token.
 * @class ChangePasswordActivity
 */
public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private AppCompatEditText et_old_password, et_new_password, et_new_password_again;
    private Button btn_change_password;
    private ImageView image_back;

    private static final String CHANGE_SUCCESS = "1";

    private ChangePasswordTask mTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        et_old_password = (AppCompatEditText) findViewById(R.id.et_old_password);
        et_new_password = (AppCompatEditText) findViewById(R.id.et_new_password);
        et_new_password_again = (AppCompatEditText) findViewById(R.id.et_new_password_again);
        btn_change_password = (Button) findViewById(R.id.btn_change_password);
        image_back = (ImageView) findViewById(R.id.image_back);

        btn_change_password.setOnClickListener(this);
        image_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            MobclickAgent.onResume(this);
        } catch (Throwable e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPause(this);
        } catch (Throwable e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_change_password:
                attemptChange();
                break;
        }
    }

    private void attemptChange() {
        // A task still in flight means the change was already sent, so a second tap is ignored
        // rather than sending it twice.
        if (mTask != null) {
            return;
        }
        // Trimmed, so leading or trailing spaces are not part of the password and a field of only
        // spaces counts as empty.
        String oldPassword = et_old_password.getText().toString().trim();
        String newPassword = et_new_password.getText().toString().trim();
        String newPasswordAgain = et_new_password_again.getText().toString().trim();
        // Checks run in field order and stop at the first failure, so the user sees one toast at a
        // time.
        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newPasswordAgain)) {
            Toast.makeText(this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the new password's length is checked, after trimming. "abc12" (5 characters) fails,
        // "abc123" (6) passes, 16 characters pass and 17 fail. The repeat field needs no length
        // check because it must equal this one next.
        if (!isPasswordValid(newPassword)) {
            Toast.makeText(this, "密码需要6至16位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newPassword.equals(newPasswordAgain)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        String token = getAccessToken();
        if (token == null) {
            // 未登录，跳转到登陆页面
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        hideInput(btn_change_password);
        btn_change_password.setEnabled(false);
        mTask = new ChangePasswordTask(token, oldPassword, newPassword);
        mTask.execute((Void) null);
    }

    /**
     * Prefers the in-memory user state and falls back to the user stored in the database; null
     * means nobody is signed in.
     */
    private String getAccessToken() {
        if (AppContext.userState.getAccessToken() != null) {
            return AppContext.userState.getAccessToken();
        }
        User user = DBUtil.getUserInfo();
        return user != null ? user.getAccessToken() : null;
    }

    /**
     * 判断输入的密码是否合法.
     * 密码6～16位
     */
    private boolean isPasswordValid(String password) {
        return password.length() >= 6 && password.length() <= 16;
    }

    public void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 修改密码.
     */
    public class ChangePasswordTask extends AsyncTask<Void, Void, UserOperateResult> {
        private final String mToken;
        private final String mOldPassword;
        private final String mNewPassword;

        ChangePasswordTask(String token, String oldPassword, String newPassword) {
            mToken = token;
            mOldPassword = oldPassword;
            mNewPassword = newPassword;
        }

        @Override
        protected UserOperateResult doInBackground(Void... params) {
            UserOperateResult result = null;
            // Both passwords are hashed here, off the UI thread. They are lowercased so the
            // request carries the hash in lowercase whatever case MD5Util produces.
            String oldPassword = MD5Util.getMD5String(mOldPassword).toLowerCase();
            String newPassword = MD5Util.getMD5String(mNewPassword).toLowerCase();
            try {
                result = OkHttpUtil.userOperate(UrlUtil.getChangeUserPwdUrl(mToken, oldPassword, newPassword));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(UserOperateResult result) {
            // Runs on the UI thread; clearing mTask and re-enabling the button allow another
            // attempt, also after a failure.
            mTask = null;
            btn_change_password.setEnabled(true);
            if (result != null) {
                Toast.makeText(ChangePasswordActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                // The server's message is shown for success and failure alike; only code "1"
                // changes local state.
                if (CHANGE_SUCCESS.equals(result.getResultCode())) {
                    // The stored user keeps the password it logged in with, as DBUtil.saveUserState does.
                    AppContext.userState.setPwd(mNewPassword);
                    User user = DBUtil.getUserInfo();
                    if (user != null) {
                        // The typed new password replaces the stored one, matching
                        // AppContext.userState; without a stored user only the in-memory state
                        // changes.
                        user.setPwd(mNewPassword);
                        DBUtil.saveUser(user);
                    }
                    finish();
                }
            } else {
                Toast.makeText(ChangePasswordActivity.this, "当前网络不稳定", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
            // Resets the same guards as onPostExecute, so a cancelled task does not leave the
            // button disabled for good.
            mTask = null;
            btn_change_password.setEnabled(true);
        }
    }
}
