/*
 * Registers an account keyed by a phone number. Tapping the send-code button first checks the
 * number with the server; only when the answer is "1" does it start a 60-second countdown on the
 * button and request a verification code, otherwise it clears the number and shows the server
 * message. The register button or the password field's editor action runs attemptRegister, which
 * checks the fields in a fixed order and then starts UserRegisterTask. That task sends an MD5 hash
 * of the password and, on success, opens LoginActivity with the entered credentials and closes
 * this screen. Every UI change from the network callbacks goes through runOnUiThread.
 */
package com.ixlerix.market.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.bean.User;
import com.ixlerix.market.bean.UserOperateResult;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.MD5Util;
import com.ixlerix.market.util.OkHttpUtil;
import com.ixlerix.market.util.UrlUtil;
import com.ixlerix.market.views.TimeButton;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * @description 注册activity.
 * @class RegisterActivity
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_register_protocol;  //市场注册协议
    private Button btn_register;       //注册按钮
    private TimeButton btn_send_code;   //发送手机验证码按钮
    private AppCompatEditText et_user_name,et_pass_word,et_code;
    private ImageView image_back;
    private ImageView img_password_visiable; //密码是否明文显示

    /**
     * Both codes are "1"; the meaning depends on which request returned it: the register request
     * uses it for success, the check request for a free number.
     */
    private static final String REGISTER_SUCCESS = "1";//注册成功
    private static final String REGISTER_CAN = "1";//可以注册


    /**
     * Starts false, so the password is masked at first; each tap on img_password_visiable flips
     * it.
     */
    private boolean isPasswordVisiable;

    /**
     * Reused across attempts; attemptRegister overwrites its name and password each time.
     */
    private User user = new User();

    // UI references.
    private View mProgressView;
    private View mRegisterFormView;
    /**
     * Non-null while a registration request runs, which makes attemptRegister return early;
     * onPostExecute and onCancelled set it back to null.
     */
    private UserRegisterTask mAuthTask = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initView();
    }

    /**
     * 控件初始化.
     */
    public void initView() {
        mRegisterFormView = findViewById(R.id.register_form);
        mProgressView = findViewById(R.id.register_progress);


        et_user_name = (AppCompatEditText) findViewById(R.id.et_user_name);
        et_pass_word = (AppCompatEditText) findViewById(R.id.et_pass_word);
        et_code = (AppCompatEditText) findViewById(R.id.et_code);
        btn_send_code = (TimeButton) findViewById(R.id.btn_send_code);
        tv_register_protocol = (TextView) findViewById(R.id.tv_register_protocol);
        btn_register=(Button)findViewById(R.id.btn_register);
        image_back=(ImageView)findViewById(R.id.image_back);
        img_password_visiable = (ImageView) findViewById(R.id.img_password_visiable);

        btn_send_code.setOnClickListener(this);
        tv_register_protocol.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        image_back.setOnClickListener(this);
        img_password_visiable.setOnClickListener(this);

        et_pass_word.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The IME action id R.id.register or IME_NULL (the enter key) submits the form;
                // returning true consumes the event, and other actions fall through.
                if (id == R.id.register || id == EditorInfo.IME_NULL) {
                    attemptRegister();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_send_code:
                // The untrimmed field text must match the phone pattern before any request is
                // sent; otherwise only the toast at the bottom of this case is shown.
                if(isPhoneValid(et_user_name.getText().toString())) {
                    //匹配手机号码是否已经注册
                    OkHttpUtil.enqueue(UrlUtil.getCheckRegisterUrl(et_user_name.getText().toString().trim()), new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("meizu","onFailure");
                            RegisterActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "当前网络不稳定", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A non-success response is closed and dropped without any message to
                            // the user.
                            if (!response.isSuccessful()) {
                                response.close();
                                return;
                            }
                            if (response.isSuccessful()) {
                                // The body is read once here; if it cannot be turned into a
                                // result, nothing happens.
                                final UserOperateResult checkResult = JsonUtils.toBean(UserOperateResult.class, response.body().string());
                                if(checkResult != null) {
                                    // Any code other than "1", including a missing one, goes to
                                    // the already-registered branch.
                                    if(REGISTER_CAN.equals(checkResult.getResultCode())){  //未注册 发送验证码给手机号码
                                        RegisterActivity.this.runOnUiThread(new Runnable() {
                                            public void run() {
                                                // The countdown starts as soon as the number is
                                                // known to be free, before the code request below
                                                // has been sent or answered.
                                                btn_send_code.setMaxTime(60);
                                                btn_send_code.setTopString("小星验证");
                                                btn_send_code.setBottomString("秒");
                                                btn_send_code.setEndString("发送验证码");
                                                btn_send_code.start();
                                            }
                                        });

                                        Log.e("meizu","checkResult.getResultCode() == REGISTER_CAN");


                                        // The number is read again from the field when this
                                        // callback runs, not taken from the value that was
                                        // checked.
                                        OkHttpUtil.enqueue(UrlUtil.getVerifiCodeUrl(et_user_name.getText().toString().trim().trim()), new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                RegisterActivity.this.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        Toast.makeText(getApplicationContext(), "当前网络不稳定", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                if (!response.isSuccessful()) {
                                                    response.close();
                                                    return;
                                                }
                                                if (response.isSuccessful()) {
                                                    Log.e("meizu","onResponse");

                                                    // The server's message is shown whatever result code
                                                    // it carries.
                                                    final UserOperateResult operateResult = JsonUtils.toBean(UserOperateResult.class, response.body().string());
                                                    if(operateResult != null) {
                                                        RegisterActivity.this.runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                Log.e("meizu","runOnUiThread");

                                                                Toast.makeText(getApplicationContext(),operateResult.getResultMsg(),Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }

                                                }
                                            }
                                        });
                                    }else{      //已注册 提示用户名已存在
                                        RegisterActivity.this.runOnUiThread( new Runnable() {
                                            public void run() {
                                                Log.e("meizu","已注册");

                                                // Clears the number so the user has to enter a
                                                // different one.
                                                et_user_name.setText(null);
                                                Toast.makeText(getApplicationContext(),checkResult.getResultMsg(),Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });
                }else{
                    Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_password_visiable://图片切换密码框明文显示
                if (isPasswordVisiable){
                    // The variation is combined with TYPE_CLASS_TEXT in both branches; the cursor
                    // is then moved to the end of the text after the input type changes.
                    et_pass_word.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    et_pass_word.setSelection(et_pass_word.getText().length());
                    img_password_visiable.setImageResource(R.drawable.password_invisable);
                    isPasswordVisiable=false;
                }else{
                    et_pass_word.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    et_pass_word.setSelection(et_pass_word.getText().length());
                    img_password_visiable.setImageResource(R.drawable.password_visable);
                    isPasswordVisiable=true;
                }
                break;
            case R.id.tv_register_protocol://跳转到市场注册协议页面
                Intent intent=new Intent(RegisterActivity.this,AdsdetailsActivity.class);
                intent.putExtra("url","http://static.vrshop.example/h5/xieyi/");
                startActivity(intent);
                break;
            case R.id.btn_register://点击注册按钮
                attemptRegister();
                break;
        }
    }

    /**
     * 注册.
     */
    private void attemptRegister() {
        // Ignores repeated taps while a registration task is still running.
        if (mAuthTask != null) {
            return;
        }

        // Reset errors.
        et_user_name.setError(null);
        et_pass_word.setError(null);
        et_code.setError(null);

        // Store values at the time of the register attempt.
        user.setName(et_user_name.getText().toString().trim());
        user.setPwd(et_pass_word.getText().toString().trim());
        String code = et_code.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid userName, if the user entered one.
        if (TextUtils.isEmpty(user.getName())) {
            et_user_name.setError(getString(R.string.error_no_phone));
            focusView = et_user_name;
            cancel = true;
        } else if (!isPhoneValid(user.getName())) {
            et_user_name.setError(getString(R.string.error_invalid_phone));
            focusView = et_user_name;
            cancel = true;
        } else if(isPhoneValid(user.getName()) && TextUtils.isEmpty(code)){
            et_code.setError(getString(R.string.error_no_code));
            focusView = et_code;
            cancel = true;
        } else if(!TextUtils.isEmpty(code) && !isCodeValid(code)){
            et_code.setError(getString(R.string.error_invalid_code));
            focusView = et_code;
            cancel = true;
        } else if (!TextUtils.isEmpty(user.getPwd()) && !isPasswordValid(user.getPwd())) {
            et_pass_word.setError(getString(R.string.error_invalid_password));
            focusView = et_pass_word;
            cancel = true;
        } else if (isPhoneValid(user.getName()) && isCodeValid(code)&& TextUtils.isEmpty(user.getPwd())) {
            et_pass_word.setError(getString(R.string.error_no_password));
            focusView = et_pass_word;
            cancel = true;
        }

        // Every branch that sets cancel also sets focusView, so focusView is not null here.
        if (cancel) {
            // There was an error; don't attempt register and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user register attempt.
            hideInput(btn_register);
            showProgress(true);
            // Phone and password are read from the fields again and trimmed; code is passed as
            // entered.
            mAuthTask = new UserRegisterTask(et_user_name.getText().toString().trim(), et_pass_word.getText().toString().trim(),code);
            mAuthTask.execute((Void) null);
        }
    }

    /**
     * 判断输入的手机号码是否合法.
     * */
    private boolean isPhoneValid(String userName) {
        // Accepts 11 digits starting with 13, 15, 17 or 18. After 15 the class [^4,\D] allows any
        // digit except 4, so "15412345678" fails and "13812345678" passes. The pattern is compiled
        // on every call.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$");
        Matcher m = p.matcher(userName);
        return m.matches();
    }
    /**
     * 判断输入的验证码是否合法.
     * */
    private boolean isCodeValid(String code) {
        // Exactly six characters, all ASCII digits; "12a456" fails.
        return code.length() == 6 && code.matches("[0-9]+");
    }

    /**
     * 判断输入的密码是否合法.
     * 密码6～16位
     */
    private boolean isPasswordValid(String password) {
        // Length from 6 to 16 inclusive: 5 characters fail and 16 pass. No character rules apply.
        return password.length() >= 6 && password.length() <=16;
    }

    /**
     * 隐藏软键盘.
     */
    public void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the token of the given view's window; flags 0.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Shows the progress UI and hides the register form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // Each view's visibility is set at once and again when its alpha animation ends, so the
        // last state requested is the one that stays.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mRegisterFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        mRegisterFormView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRegisterFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Represents an asynchronous registration task.
     */
    public class UserRegisterTask extends AsyncTask<Void, Void, UserOperateResult> {

        /**
         * Captured when the task is created, so edits made to the form while it runs do not change
         * the request.
         */
        private final String mUserName;
        private final String mPassword;
        private final String mVerifiCode;

        UserRegisterTask(String userName, String password,String verifiCode) {
            mUserName = userName;
            mPassword = password;
            mVerifiCode = verifiCode;
        }
        @Override
        protected UserOperateResult doInBackground(Void... params) {
            UserOperateResult loginResult = null;
            // The URL gets the lowercase MD5 hex of the password, not the typed text.
            String password = MD5Util.getMD5String(mPassword).toLowerCase();
            try {
                // An IOException leaves the result null, which onPostExecute reports as an
                // unstable network.
                loginResult = OkHttpUtil.userOperate(UrlUtil.getRegisterUrl(mUserName,password,mVerifiCode));

            } catch (IOException e) {
                e.printStackTrace();
            }
            return loginResult;  //结果：1 注册成功
        }

        @Override
        protected void onPostExecute(final UserOperateResult result) {
            // Cleared first so a later attempt is allowed whatever the outcome.
            mAuthTask = null;
            showProgress(false);
            if(result != null){
                // On success the typed username and password are passed to LoginActivity, and this
                // screen finishes so Back does not return to the form.
                if(result.getResultCode().equals(REGISTER_SUCCESS)){
                    Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
                    intent.putExtra("username",et_user_name.getText().toString().trim());
                    intent.putExtra("password",et_pass_word.getText().toString().trim());
                    startActivity(intent);

                    Toast.makeText(RegisterActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                    RegisterActivity.this.finish();
                }else{
                    // Any other code keeps the form open and shows the server's message.
                    Toast.makeText(RegisterActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(RegisterActivity.this, "当前网络不稳定", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
            // Cancellation resets the guard and restores the form, the same as a finished request.
            mAuthTask = null;
            showProgress(false);
        }
    }
}
