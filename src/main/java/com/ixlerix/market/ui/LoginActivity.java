/*
 * Logs a user in with a phone number and password. attemptLogin checks the fields, hides the
 * keyboard, swaps the form for a progress view and starts UserLoginTask, which hashes the password
 * with MD5 and calls the login URL in the background. On result code "1", the name, password and
 * token are saved through DBUtil and the name is remembered for prefilling. The activity then
 * finishes with RESULT_OK; any other code or a null result only shows a toast and restores the
 * form. mAuthTask acts as a lock that is non-null while a login runs.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.bean.OldLoginName;
import com.ixlerix.market.bean.UserOperateResult;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.MD5Util;
import com.ixlerix.market.util.OkHttpUtil;
import com.ixlerix.market.util.UrlUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

/**
 * @description 登录activity. RegisterActivity passes "username" and "password" to prefill the form;
 * otherwise the last account name that logged in is shown.
 * @class LoginActivity
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private AppCompatEditText et_user_name, et_pass_word;
    private Button btn_login;
    private TextView tv_login_register;  //跳转到注册页面
    private ImageView image_back;
    private View mProgressView;
    private View mLoginFormView;

    /**
     * Result code for a successful login; compared as a string, so anything else counts as
     * failure.
     */
    private static final String LOGIN_SUCCESS = "1";

    /**
     * Set when a login starts and cleared in onPostExecute or onCancelled; while it is non-null,
     * further taps on the login button are ignored.
     */
    private UserLoginTask mAuthTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initView();
        initData();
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

    /**
     * 控件初始化.
     */
    public void initView() {
        mLoginFormView = findViewById(R.id.login_form);
        mProgressView = findViewById(R.id.login_progress);
        et_user_name = (AppCompatEditText) findViewById(R.id.et_user_name);
        et_pass_word = (AppCompatEditText) findViewById(R.id.et_pass_word);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_login_register = (TextView) findViewById(R.id.tv_login_register);
        image_back = (ImageView) findViewById(R.id.image_back);

        btn_login.setOnClickListener(this);
        tv_login_register.setOnClickListener(this);
        image_back.setOnClickListener(this);
    }

    /**
     * 填入注册页面传来的账号密码，没有时填入上次登录的账号.
     */
    private void initData() {
        // Intent extras take priority: the stored last name is used only when no username extra is
        // given, and a password is filled only from the extra.
        String userName = getIntent().getStringExtra("username");
        String password = getIntent().getStringExtra("password");
        if (userName == null) {
            OldLoginName oldLoginName = DBUtil.getOldLoginName();
            if (oldLoginName != null) {
                userName = oldLoginName.getOldName();
            }
        }
        if (userName != null) {
            et_user_name.setText(userName);
            // Puts the cursor after the prefilled text so typing continues at the end.
            et_user_name.setSelection(et_user_name.getText().length());
        }
        if (password != null) {
            et_pass_word.setText(password);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_login_register:
                // RegisterActivity opens a new login screen once the account exists, so this one closes.
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.btn_login:
                attemptLogin();
                break;
        }
    }

    /**
     * 登录.
     */
    private void attemptLogin() {
        if (mAuthTask != null) {
            return;
        }
        String userName = et_user_name.getText().toString().trim();
        // Trimmed, so leading or trailing spaces are not part of the password sent, and a password
        // made only of spaces counts as empty.
        String password = et_pass_word.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        hideInput(btn_login);
        // The form is hidden before the task starts, so it cannot be edited or submitted again
        // mid-request.
        showProgress(true);
        mAuthTask = new UserLoginTask(userName, password);
        mAuthTask.execute((Void) null);
    }

    /**
     * 隐藏软键盘.
     */
    public void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showProgress(boolean show) {
        // Exactly one of the form and the spinner is visible; GONE rather than INVISIBLE means the
        // hidden one takes no layout space.
        mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 登录验证
     */
    public class UserLoginTask extends AsyncTask<Void, Void, UserOperateResult> {

        private final String mUserName;
        private final String mPassword;

        UserLoginTask(String userName, String password) {
            mUserName = userName;
            mPassword = password;
        }

        @Override
        protected UserOperateResult doInBackground(Void... params) {
            // Runs on a background thread; an IOException leaves the result null, which
            // onPostExecute reports as an unstable network.
            UserOperateResult loginResult = null;
            // 将登录密码转为32位小写的字符串，再进行登录操作
            String password = MD5Util.getMD5String(mPassword).toLowerCase();
            try {
                // The request carries the name and the hashed password, not the typed one.
                loginResult = OkHttpUtil.userOperate(UrlUtil.getLoginUrl(mUserName, password));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return loginResult;
        }

        @Override
        protected void onPostExecute(UserOperateResult result) {
            // Cleared first so the user can retry after any outcome.
            mAuthTask = null;
            showProgress(false);
            if (result != null) {
                if (LOGIN_SUCCESS.equals(result.getResultCode())) {
                    // 保存用户登录信息到数据库 (also marks AppContext.userState as logged in)
                    DBUtil.saveUserState(mUserName, mPassword, result.getAccessToken());
                    // Remembered separately so initData can prefill the name the next time this
                    // screen opens without extras.
                    DBUtil.saveOldUserName(mUserName);
                    Toast.makeText(LoginActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                    // Lets a caller that started this screen for a result know that the login
                    // succeeded.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(LoginActivity.this, "当前网络不稳定", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
            // A cancelled task also releases the lock and brings the form back, so the button
            // works again.
            mAuthTask = null;
            showProgress(false);
        }
    }
}
