/*
 * Binds a phone number to the signed-in account in two pages: the first takes the phone number and
 * an SMS code, the second a password entered twice. Requesting a code validates the number and
 * starts a 60-second countdown on the send button. The bind button's label selects the first-page
 * or password-page flow. Network callbacks report only through handler messages, which switch
 * pages with an animation or show a failure toast. A successful bind dismisses the dialog and
 * opens MyMoneyActivity.
 */
package com.ixlerix.market.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.bean.BoundPhoneResultBean;
import com.ixlerix.market.bean.UserOperateResult;
import com.ixlerix.market.ui.MyMoneyActivity;
import com.ixlerix.market.util.DBUtil;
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
 * Listens to its own two buttons, since initView registers it on both.
 */
public class MineBoundPhonesDialog extends Dialog implements View.OnClickListener {

    /**
     * These view references are filled by initView and are null before onCreate has run.
     */
    private AppCompatEditText et_user_name;
    private AppCompatEditText et_user_password;
    private AppCompatEditText et_user_password_again;
    private AppCompatEditText et_code;
    /**
     * The phone-and-code page and the password page; removeAnimation hides the first and animates
     * the second in.
     */
    private LinearLayout ll_bound_phone_1;
    private LinearLayout ll_bound_phone_2;
    private Button btn_bound_phone;
    private TimeButton btn_send_code;

public static final int NEXTPAGE = 1;//切换到设置密码页
public static final int TOASET_BAD = 2;//提示操作失败

    public MineBoundPhonesDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mine_bound_phonest);


        // initView needs the layout set first, or findViewById finds nothing.
        initView();
    }

    public void initView() {
        ll_bound_phone_1 = (LinearLayout)findViewById(R.id.ll_bound_phone_1);
        ll_bound_phone_2 = (LinearLayout)findViewById(R.id.ll_bound_phone_2);
        et_user_name = (AppCompatEditText)findViewById(R.id.et_user_name);
        et_code = (AppCompatEditText)findViewById(R.id.et_code);
        et_user_password = (AppCompatEditText)findViewById(R.id.et_user_password);
        et_user_password_again = (AppCompatEditText)findViewById(R.id.et_user_password_again);
        btn_bound_phone = (Button)findViewById(R.id.btn_bound_phone);
        btn_bound_phone.setOnClickListener(this);
        btn_send_code = (TimeButton)findViewById(R.id.btn_send_code);
        btn_send_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_send_code:
                // An invalid number only shows a toast; the countdown and the request start only
                // for numbers that isPhoneValid accepts.
                if (isPhoneValid(et_user_name.getText().toString())) {
                    // Sets up a 60-step countdown labelled with 秒 (seconds) that ends back on
                    // 发送验证码 (send code). It starts before the request and keeps running if the
                    // request fails.
                    btn_send_code.setMaxTime(60);
                    btn_send_code.setTopString("");
                    btn_send_code.setBottomString("秒");
                    btn_send_code.setEndString("发送验证码");

                    btn_send_code.start();

                    // Success is silent. An IO failure, a non-2xx status, an unparseable reply or
                    // a result code other than 1 each post TOASET_BAD, so the toast appears on
                    // handler's thread.
                    OkHttpUtil.enqueue(UrlUtil.getVerifiCodeUrl(et_user_name.getText().toString().trim().trim()), new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("aaa", "onFailure");
                            handler.sendEmptyMessage(TOASET_BAD);

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String verifiCodeResult = response.body().string();
                                Log.e("aaa", verifiCodeResult);

                                UserOperateResult returnBean = JsonUtils.toBean(UserOperateResult.class, verifiCodeResult);
                                // Prefixing "" makes the comparison textual, whatever type
                                // getResultCode returns.
                                if (returnBean == null || !("" + returnBean.getResultCode()).equals("1")) {
                                    handler.sendEmptyMessage(TOASET_BAD);
                                }
                            } else {
                                // Closes the whole response, releasing its body, before reporting
                                // failure.
                                response.close();
                                handler.sendEmptyMessage(TOASET_BAD);
                            }
                        }
                    });
                } else {
                    Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_bound_phone:
                // The label is the only page state. 下一步 (next) means the first page, and once
                // removeAnimation writes 绑定 (bind), every later click goes to the password branch.
                if (((Button) v).getText().equals("下一步")) {
                    // Both fields must pass before the first request goes out, for example
                    // 13900000000 with the code 123456.
                    if (isPhoneValid(et_user_name.getText().toString())&&isCodeValid(et_code.getText().toString())) {
                        doBoundPhoneWithoutPwd();
                    } else {
                        Toast.makeText(getContext(), "请输入正确的手机号码和验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Checks the length first, then equality of the two entries; each failure
                    // shows a toast and returns without sending anything.
                    if (!isPasswordValid(et_user_password.getText().toString())) {
                        Toast.makeText(getContext(), "密码需要6至16位", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(!et_user_password.getText().toString().equals(et_user_password_again.getText().toString())){
                        Toast.makeText(getContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    doBoundPhone();
                }
                break;
        }
    }

    /**
     * Runs from handler on NEXTPAGE. The first page moves 800 px left in 200 ms and is set GONE.
     * The second enters from 800 px right in 300 ms while fading from 0.1 to full alpha over 800
     * ms.
     */
    public void removeAnimation(){
        //向左边划出
        TranslateAnimation animationDismiss = new TranslateAnimation(
                Animation.ABSOLUTE,
                0f,
                Animation.ABSOLUTE,
                -800f,
                Animation.ABSOLUTE,
                0f,
                Animation.ABSOLUTE,
                0f
        );
        animationDismiss.setDuration(200);
        //向左边进入
        TranslateAnimation animationShow = new TranslateAnimation(
                Animation.ABSOLUTE,
                800f,
                Animation.ABSOLUTE,
                0f,
                Animation.ABSOLUTE,
                0f,
                Animation.ABSOLUTE,
                0f
        );
        animationShow.setDuration(300);
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.1f, 1.0f);
        fadeInAnimation.setDuration(800);
        ll_bound_phone_1.startAnimation(animationDismiss);
        ll_bound_phone_1.setVisibility(View.GONE);
        // With false, each child animation keeps its own interpolator and duration.
        AnimationSet showSet = new AnimationSet(false);
        showSet.addAnimation(animationShow);
        showSet.addAnimation(fadeInAnimation);
        ll_bound_phone_2.startAnimation(showSet);
        // Changes which branch onClick takes for the bind button.
        btn_bound_phone.setText("绑定");
    }

    //发送绑定请求
    public void doBoundPhone(){
        // Hides the keyboard, then sends the lowercased MD5Util digest of the password with the
        // code, the phone number and DBUtil's stored access token.
        hideInput(btn_bound_phone);
         String passwordMD5 = MD5Util.getMD5String(et_user_password.getText().toString()).toLowerCase();

        // Result code 1 dismisses this dialog and starts MyMoneyActivity from the dialog's
        // context. Any other code, a non-2xx status or an IO error shows the failure toast.
        OkHttpUtil.boundPhone("http://api.vendor.example/api/v1/user/bind/",passwordMD5,et_code.getText().toString(),et_user_name.getText().toString(),DBUtil.getUserInfo().getAccessToken(),new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("aaa", "onFailure");
                handler.sendEmptyMessage(TOASET_BAD);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();

                    Log.e("aaa", "result-->" + result);
                    BoundPhoneResultBean boundPhoneResultBean = JsonUtils.toBean(BoundPhoneResultBean.class, result);

                    if(("" + boundPhoneResultBean.getResultCode()).equals("1")){

                        dismiss();
                        Intent intent = new Intent(getContext(), MyMoneyActivity.class);
                        getContext().startActivity(intent);
                    }else{
                        handler.sendEmptyMessage(TOASET_BAD);
                    }
                } else {
                    response.close();
                    handler.sendEmptyMessage(TOASET_BAD);
                }
            }
        });
    }

    //发送绑定请求
    public void doBoundPhoneWithoutPwd(){
        // Hides the keyboard and takes the access token from AppContext.userState, or from
        // DBUtil's stored user when that token is null.
        hideInput(btn_bound_phone);
        String accessToken = "";
        if(AppContext.userState.getAccessToken()!=null){
            accessToken =AppContext.userState.getAccessToken();
        }else{
            accessToken = DBUtil.getUserInfo().getAccessToken();
        }

        OkHttpUtil.boundPhoneWithoutPwd("http://api.vendor.example/api/v1/user/bind/",et_code.getText().toString(),et_user_name.getText().toString(),accessToken,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("aaa", "onFailure");
                handler.sendEmptyMessage(TOASET_BAD);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    Log.e("aaa", "result-->" + result);
                    BoundPhoneResultBean boundPhoneResultBean = JsonUtils.toBean(BoundPhoneResultBean.class, result);

                    // Code 1 finishes like doBoundPhone: it dismisses the dialog and opens
                    // MyMoneyActivity. Code 2 posts NEXTPAGE, so the password page appears and its
                    // bind click calls doBoundPhone. Other codes fail.
                    if(("" + boundPhoneResultBean.getResultCode()).equals("1")){

                        dismiss();
                        Intent intent = new Intent(getContext(), MyMoneyActivity.class);
                        getContext().startActivity(intent);
                    }else if(("" + boundPhoneResultBean.getResultCode()).equals("2")){
                        handler.sendEmptyMessage(NEXTPAGE);
                    }else{
                        handler.sendEmptyMessage(TOASET_BAD);
                    }
                } else {
                    response.close();
                    handler.sendEmptyMessage(TOASET_BAD);
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the dialog. Network callbacks post here so that animation and toasts run on that
     * thread.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == NEXTPAGE){
                removeAnimation();
            }else if(msg.what == TOASET_BAD){
                Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        };
    };

    /**
     * Accepts eleven digits with the prefix 13, 15 (except 154), 17 or 18. For example,
     * 13900000000 passes, while 15400000000 fails, as does any text containing spaces. The pattern
     * is compiled on every call.
     */
    private boolean isPhoneValid(String userName) {
        String match = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(match);
        Matcher matcher = pattern.matcher(userName);
        return matcher.matches();
    }

    /**
     * Requires six characters, all digits: 123456 passes, while 12345 and 12345a fail.
     */
    private boolean isCodeValid(String code) {
        return code.length() == 6 && code.matches("[0-9]+");
    }

    /**
     * Checks inclusive length bounds only: 6 to 16 characters pass, whatever they contain.
     */
    private boolean isPasswordValid(String password) {
        return password.length()>=6&&password.length()<=16;
    }

    /**
     * Hides the soft keyboard using the given view's window token.
     */
    public  void hideInput(View view) {
        InputMethodManager imm = ((InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
