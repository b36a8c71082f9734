/*
 * Collects a feedback text and a contact detail and posts them to the server for the logged-in
 * user. commitFeedback checks both fields, checks connectivity, takes an access token from the
 * in-memory user state or else the stored user, then sends an asynchronous OkHttp form POST. The
 * OkHttp callbacks run off the main thread, so both outcomes go through showResult. On the UI
 * thread, showResult re-enables the submit button and closes the screen only when the server's
 * result code is "1".
 */
package com.ixlerix.market.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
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
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.util.UrlUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @description 意见反馈 (logged-in users only; MineActivity sends others to the login screen).
 * Both fields are required; they are posted as the form fields "question" and "contact" to the
 * user's feedback URL.
 * @class FeedbackActivity
 */
public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    private AppCompatEditText et_feedback_content, et_feedback_contact;
    private Button btn_feedback_commit;
    private ImageView image_back;

    /**
     * Result code the server sends for accepted feedback; it is compared as a string, so any other
     * value, including null, keeps the screen open.
     */
    private static final String FEEDBACK_SUCCESS = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        et_feedback_content = (AppCompatEditText) findViewById(R.id.et_feedback_content);
        et_feedback_contact = (AppCompatEditText) findViewById(R.id.et_feedback_contact);
        btn_feedback_commit = (Button) findViewById(R.id.btn_feedback_commit);
        image_back = (ImageView) findViewById(R.id.image_back);

        btn_feedback_commit.setOnClickListener(this);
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
            case R.id.btn_feedback_commit:
                commitFeedback();
                break;
        }
    }

    private void commitFeedback() {
        // Both values are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        String question = et_feedback_content.getText().toString().trim();
        String contact = et_feedback_contact.getText().toString().trim();
        if (question.equals("")) {
            Toast.makeText(this, "请输入您的反馈信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (contact.equals("")) {
            Toast.makeText(this, "请留下您的联系方式", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "您没有网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // The in-memory token wins; the database copy is read only when it is null, and with no
        // stored user the person is sent to login and this screen closes without posting.
        String token;
        if (AppContext.userState.getAccessToken() != null) {
            token = AppContext.userState.getAccessToken();
        } else {
            User user = DBUtil.getUserInfo();
            if (user == null) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                return;
            }
            token = user.getAccessToken();
        }
        hideInput(btn_feedback_commit);
        // Stays disabled until showResult runs, so a second tap cannot send the same feedback
        // again while the request is in flight.
        btn_feedback_commit.setEnabled(false);

        FormBody body = new FormBody.Builder()
                .add("question", question)
                .add("contact", contact)
                .build();
        Request request = new Request.Builder().url(UrlUtil.getUserFeedbackUrl(token)).post(body).build();
        // enqueue returns at once; the callbacks arrive on an OkHttp worker thread, not the main
        // thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("feedback", "onFailure");
                // A transport failure is reported as a null result, the same as a non-2xx reply.
                showResult(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                UserOperateResult result = null;
                // Only a 2xx response is parsed; string() reads the whole body and closes it. Any
                // other status closes the response and is reported as a null result.
                if (response.isSuccessful()) {
                    result = JsonUtils.toBean(UserOperateResult.class, response.body().string());
                } else {
                    response.close();
                }
                showResult(result);
            }
        });
    }

    /**
     * Common end point for every request outcome: null means no usable reply and gives a generic
     * unstable-network toast; otherwise the server's own message is shown.
     */
    private void showResult(final UserOperateResult result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btn_feedback_commit.setEnabled(true);
                if (result == null) {
                    Toast.makeText(FeedbackActivity.this, "当前网络不稳定", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FeedbackActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                    if (FEEDBACK_SUCCESS.equals(result.getResultCode())) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Hides the soft keyboard through the window token of the given view, so any view attached to
     * this window can be passed.
     */
    public void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
