/*
 * Edits the nickname shown on UserInfoActivity's open screen, reaching it through the static
 * UserInfoActivity.instance. Confirming writes the new name to that screen's text view and to
 * AppContext's two user objects at once, dismisses the dialog, and sends the update in the
 * background. A failed or rejected update puts the old name back through restoreNickname, while
 * cancelling just dismisses. UserInfoActivity.instance must be set and alive whenever the dialog
 * is created or a reply arrives.
 */
package com.ixlerix.market.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.bean.UpdateUserReturn;
import com.ixlerix.market.ui.UserInfoActivity;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;
import com.ixlerix.market.util.UrlUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NicknameDialog extends Dialog{
    public AppCompatEditText et_dialog_nickname;
    /**
     * Holds the name shown when the dialog was created; restoreNickname writes it back after a
     * failed update.
     */
    public String nickNameOld;

    public NicknameDialog(Context context) {
        super(context);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_text);

        // Read from the activity's view, not from stored user data, so it is whatever that screen
        // currently shows.
        nickNameOld = UserInfoActivity.instance.tv_user_info_nickname.getText().toString();

        et_dialog_nickname = (AppCompatEditText)findViewById(R.id.et_dialog_nickname);
        et_dialog_nickname.setText(nickNameOld);
        //全选原昵称
        et_dialog_nickname.setSelection(0,et_dialog_nickname.length());
        // Also reselects all the text whenever the field regains focus.
        et_dialog_nickname.setSelectAllOnFocus(true);

        TextView tv_dialog_nickname_positive = (TextView)findViewById(R.id.tv_dialog_nickname_positive);
        TextView tv_dialog_nickname_negative = (TextView)findViewById(R.id.tv_dialog_nickname_negative);
        tv_dialog_nickname_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity's view gets the raw text, but both stores get it trimmed, so
                // entering " abc " displays the spaces and stores abc.
                UserInfoActivity.instance.tv_user_info_nickname.setText(et_dialog_nickname.getText().toString());
                String nickname = UserInfoActivity.instance.tv_user_info_nickname.getText().toString().trim();
                AppContext.queryUserReturn.setNickName(nickname);
                AppContext.userState.setNickName(nickname);

                //提交到服务器
                if(DBUtil.getUserInfo()!=null) {
                        // Sent only when DBUtil has a stored user; otherwise the change stays on
                        // the screen and in AppContext and is never rolled back.
                        OkHttpUtil.enqueue(UrlUtil.getUpdateUserNickNameUrl(nickname, DBUtil.getUserInfo().getAccessToken()), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                restoreNickname();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    String ret = response.body().string();
                                    if (ret != null) {
                                        final UpdateUserReturn updateUserReturn = JsonUtils.toBean(UpdateUserReturn.class, ret);
                                        // A body that doesn't parse leaves the new name in place
                                        // and shows no toast.
                                        if (updateUserReturn != null) {
                                            Message msg = UserInfoActivity.instance.mHandler.obtainMessage(3);
                                            // Code 1 also saves AppContext.userState through
                                            // DBUtil. Either way the server's result message is
                                            // shown on the activity's UI thread, and any other
                                            // code restores the old name.
                                            if (updateUserReturn.getResultCode() == 1) {
                                                DBUtil.saveUser(AppContext.userState);
                                                UserInfoActivity.instance.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(UserInfoActivity.instance, updateUserReturn.getResultMsg(), Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                                msg.obj = "操作成功";

                                            } else {
                                                UserInfoActivity.instance.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(UserInfoActivity.instance, updateUserReturn.getResultMsg(), Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                                restoreNickname();
                                                msg.obj = "操作失败";
                                            }
                                        }
                                    }
                                } else {
                                    // For a non-2xx status, the body is closed unread and the old
                                    // name restored, the same as for an IO failure.
                                    response.body().close();
                                    restoreNickname();
                                }
                            }
                        });
                }
                // Dismisses at once without waiting for the reply, so the callbacks work only
                // through UserInfoActivity.instance and nickNameOld.
                dismiss();
            }
        });
        tv_dialog_nickname_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Called from network callbacks, so it switches to the activity's UI thread before touching
     * the view. It resets the view to the old name and both stores to its trimmed form.
     */
    private void restoreNickname() {
        UserInfoActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserInfoActivity.instance.tv_user_info_nickname.setText(nickNameOld);
                AppContext.queryUserReturn.setNickName(nickNameOld.trim());
                AppContext.userState.setNickName(nickNameOld.trim());
            }
        });
    }
}
