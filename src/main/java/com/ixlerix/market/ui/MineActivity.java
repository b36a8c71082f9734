/*
 * Builds the user's "mine" screen, whose cards and controls depend on whether a user counts as
 * logged in, either by the in-memory flag in AppContext.userState or by a user row that DBUtil
 * still returns. onCreate binds the views and shows the cache size. onResume calls judgeLogin each
 * time the screen returns. When logged in, judgeLogin fires readNetUserInfo, whose background
 * callback fills the nickname, coin balance, avatar and the phone field. onClick later reads that
 * phone field to choose between the balance page and the phone-binding dialog, so the charge
 * card's behaviour depends on whether that request has completed.
 */
package com.ixlerix.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.bean.QueryUserReturn;
import com.ixlerix.market.bean.User;
import com.ixlerix.market.ui.dialog.MineBoundPhonesDialog;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.ImageLoaderUtil;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.util.OkHttpUtil;
import com.ixlerix.market.util.UrlUtil;
import com.ixlerix.market.util.clearcache.MyDataCleanManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MineActivity extends AppCompatActivity implements View.OnClickListener {

    private CardView card_view_mine_header;
    private CardView card_view_mine_account_safe;
    private CardView card_view_mine_local_video;
    private CardView card_view_mine_feedback;
    private CardView card_view_mine_contect_us;
    private ImageView image_back;
    private RoundImageView mine_header_image;
    private Button btn_mine_logout;
    private CardView card_view_mine_charge_money;
    private TextView tv_mine_head_signature;
    private TextView tv_mine_my_money;
    private TextView cachesize_tv;
    private CardView card_view_mine_clear_cache;
    /**
     * Cache size text from MyDataCleanManager, kept so the clear-cache click can compare it
     * against the literal "0.00MB".
     */
    private String dataSize;
    /**
     * Starts empty, so it fails isPhoneValid until readNetUserInfo stores the server's phone;
     * written from the network callback and read in onClick.
     */
    private String phone="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        initView();
        initData();

    }

    /**
     * Asks MyDataCleanManager for the total cache size once per creation; any exception leaves
     * dataSize null.
     */
    private void initData() {
        dataSize=null;
        try {
            dataSize = MyDataCleanManager.getTotalCacheSize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null dataSize reaches setText here, which TextView shows as empty text.
        cachesize_tv.setText(dataSize);
    }

    public void initView() {
        tv_mine_head_signature = (TextView) findViewById(R.id.tv_mine_head_signature);
        card_view_mine_header = (CardView) findViewById(R.id.card_view_mine_header);
        card_view_mine_account_safe = (CardView) findViewById(R.id.card_view_mine_account_safe);
        card_view_mine_local_video = (CardView) findViewById(R.id.card_view_mine_local_video);
        card_view_mine_feedback = (CardView) findViewById(R.id.card_view_mine_feedback);
        card_view_mine_contect_us = (CardView) findViewById(R.id.card_view_mine_contect_us);
        image_back = (ImageView) findViewById(R.id.image_back);
        mine_header_image = (RoundImageView) findViewById(R.id.mine_header_image);
        btn_mine_logout = (Button) findViewById(R.id.btn_mine_logout);
        card_view_mine_charge_money = (CardView) findViewById(R.id.card_view_mine_charge_money);
        tv_mine_my_money = (TextView) findViewById(R.id.tv_mine_my_money);
        cachesize_tv = (TextView) findViewById(R.id.cachesize_tv);
        card_view_mine_clear_cache = (CardView) findViewById(R.id.card_view_mine_clear_cache);
        card_view_mine_header.setOnClickListener(this);
        card_view_mine_account_safe.setOnClickListener(this);
        card_view_mine_local_video.setOnClickListener(this);
        card_view_mine_feedback.setOnClickListener(this);
        card_view_mine_contect_us.setOnClickListener(this);
        image_back.setOnClickListener(this);
        btn_mine_logout.setOnClickListener(this);
        card_view_mine_charge_money.setOnClickListener(this);
        card_view_mine_clear_cache.setOnClickListener(this);
    }

    /**
     * Re-checks login on every resume, so coming back from the login or user-info screens
     * refreshes the cards and triggers a fresh profile request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        judgeLogin();
        // The analytics session call is wrapped so any Throwable it raises cannot break the
        // lifecycle callback.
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
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.card_view_mine_header:
                // Either the in-memory flag or a stored user is enough to count as logged in; the
                // same two-part test appears in the feedback case and, inverted, in judgeLogin.
                if (AppContext.userState.getIslogin() || DBUtil.getUserInfo()!=null) {
                    //跳转到个人信息页面
                    intent.setClass(this, UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    //跳转到登陆页面
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.card_view_mine_account_safe:
                intent.setClass(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.card_view_mine_local_video:
                //本地视频
                intent.setClass(this, LocalVideoActivity.class);
                startActivity(intent);
                break;
            case R.id.card_view_mine_feedback:
                if (AppContext.userState.getIslogin() || DBUtil.getUserInfo()!=null) {
                   //跳转到登陆过后的反馈页面
                    intent.setClass(this, FeedbackActivity.class);
                }else {
                    //跳转到登陆页面
                    intent.setClass(this, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.card_view_mine_contect_us:
                //跳转到联系我们页面
                intent.setClass(this, ContactUsActivity.class);
                startActivity(intent);
                break;
            case R.id.image_back:
                finish();
                break;
            // Logout clears both login sources, the flag and the stored users, then judgeLogin
            // re-evaluates them to redraw the screen.
            case R.id.btn_mine_logout:
                AppContext.userState.setIslogin(false);
                DBUtil.deleteAllUser();
                Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show();
                judgeLogin();
                break;
            case R.id.card_view_mine_charge_money:
                Log.e("phone","click-->"+phone);
                // A valid phone opens the balance page, passing the coin count with its
                // two-character unit removed by getTvMineMyMoney. Otherwise the bind-phone dialog
                // is offered, but only when a network connection exists.
                if (isPhoneValid(phone)) {
                    intent.setClass(this, MyMoneyActivity.class);
                    intent.putExtra("MY_MONEY", getTvMineMyMoney());
                    startActivity(intent);
                }else {
                    if (NetUtils.isNetworkConnected(this)){
                        MineBoundPhonesDialog mineBoundPhonesDialog = new MineBoundPhonesDialog(this);
                        mineBoundPhonesDialog.show();
                    }else {
                        Toast.makeText(MineActivity.this,"您没有网络连接",Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.card_view_mine_clear_cache:
                // Only the exact text "0.00MB" counts as nothing to clear; any other value,
                // including null, runs the clear.
                if ("0.00MB".equals(dataSize)){
                    Toast.makeText(MineActivity.this,"亲，暂无缓存可清！",Toast.LENGTH_SHORT).show();
                }else{
                    MyDataCleanManager.clearAllCache(getApplicationContext());
                    Toast.makeText(MineActivity.this,"本次清空"+cachesize_tv.getText().toString()+"缓存",Toast.LENGTH_SHORT).show();
                    cachesize_tv.setText("0.00MB");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Accepts exactly 11 digits starting with 13, 15, 17 or 18; after 15 the class excludes 4,
     * commas and non-digits. For example, "13812345678" matches and "15412345678" does not.
     */
    private boolean isPhoneValid(String userName) {
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$");
        Matcher m = p.matcher(userName);
        return m.matches();
    }

    /**
     * Drops the last two characters, the coin unit appended in readNetUserInfo. For example,
     * "35蚁币" (length 4) gives "35". Text of two characters or fewer yields "0".
     */
    private String getTvMineMyMoney() {
        String moneyText = tv_mine_my_money.getText().toString();
        String strMoney = "0";
        if (moneyText.length() > 2) {
            strMoney = moneyText.substring(0, moneyText.length() - 2);
        }
        return strMoney;
    }


    /**
     * Logged out, it hides logout (INVISIBLE keeps its space), removes the account and charge
     * cards and shows the login prompt and grey avatar. Logged in, it shows them, uses the stored
     * nickname or a placeholder, then refreshes from the server.
     */
    public void judgeLogin() {
        if (!AppContext.userState.getIslogin() && DBUtil.getUserInfo()==null) {
            btn_mine_logout.setVisibility(View.INVISIBLE);
            card_view_mine_account_safe.setVisibility(View.GONE);
            card_view_mine_charge_money.setVisibility(View.GONE);
            tv_mine_head_signature.setText("登录/注册");
            mine_header_image.setImageResource(R.drawable.user_header_gray);
        } else {
            btn_mine_logout.setVisibility(View.VISIBLE);
            card_view_mine_account_safe.setVisibility(View.VISIBLE);
            card_view_mine_charge_money.setVisibility(View.VISIBLE);
            mine_header_image.setImageResource(R.drawable.user_header_login);
            User userInfo = DBUtil.getUserInfo();
            if (userInfo!=null) {
                tv_mine_head_signature.setText(userInfo.getNickName());
            } else {
                tv_mine_head_signature.setText("请设置昵称");
            }
            // Runs on every logged-in resume, so the server's nickname, balance and avatar
            // overwrite the local values shown just above.
            readNetUserInfo();
        }
    }

    /**
     * Requests the profile with the access token and updates the screen from the result code: 1
     * fills in the profile, 0 sends the user back to login, and any other code changes nothing. A
     * network failure is ignored.
     */
    private void readNetUserInfo() {

        Log.e("aaa", "--> DBUtil.getUserInfo():" + DBUtil.getUserInfo());
        String token;

            // The in-memory token wins; the stored user's token is used only when the in-memory
            // one is null.
            if(AppContext.userState.getAccessToken()!=null){
                token=AppContext.userState.getAccessToken();

            }else{
                token=DBUtil.getUserInfo().getAccessToken();
            }
        OkHttpUtil.enqueue(UrlUtil.getQueryUseInfoUrl(token), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String netUserJson = response.body().string();
                    Log.d("ttt", "readNetUserInfo onResponse:json " + netUserJson);
                    final QueryUserReturn queryUserReturn = JsonUtils.toBean(QueryUserReturn.class, netUserJson);
                    Log.d("ttt", "queryUserReturn-->"+queryUserReturn.getResultMsg());
                    if (queryUserReturn.getResultCode() ==1) {
                        // String concatenation turns a null phone into the text "null", which then
                        // fails isPhoneValid.
                        phone=""+queryUserReturn.getResult().getPhone();
                        Log.e("phone","getnet-->"+phone);
                        // Views are touched only inside runOnUiThread because the response
                        // callback can arrive off the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_mine_head_signature.setText(queryUserReturn.getResult().getNickName());
                                if(queryUserReturn.getResult().getGold()!=null){
                                    // The coin unit appended here is what getTvMineMyMoney strips
                                    // off before passing the balance to MyMoneyActivity.
                                    tv_mine_my_money.setText(queryUserReturn.getResult().getGold() + "蚁币");
                                }else{
                                    tv_mine_my_money.setText("0" + "蚁币");
                                }
                                // With an empty nickname and a valid phone, the last four digits
                                // stand in for the name. For example, "13812345678" shows "5678".
                                if (queryUserReturn.getResult().getNickName().equals("")&&isPhoneValid(phone)){
                                    tv_mine_head_signature.setText(phone.substring(phone.length()-4,phone.length()));
                                }
                                ImageLoaderUtil.setHeadImage(queryUserReturn.getResult().getHeadImg(),mine_header_image);
                            }
                        });
                    } else if (queryUserReturn.getResultCode() == 0) {

                        // Result code 0 shows the server message, closes this screen and opens
                        // login. finish does not end run, so the startActivity below still
                        // executes.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(MineActivity.this, queryUserReturn.getResultMsg(), Toast.LENGTH_SHORT).show();
                                finish();

                                Intent intent = new Intent(MineActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    // Unsuccessful responses are closed without reading the body; the successful
                    // branch consumes the body with string().
                    response.close();
                }
            }
        });
    }
}
