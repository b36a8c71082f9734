/*
 * Shows the coin balance and a list of charge options, and reacts to payment results. The starting
 * balance comes from the MY_MONEY extra that MineActivity passes. An AsyncTask loads the charge
 * list into a RecyclerView adapter. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy. On a success code it shows a dialog and re-queries the profile to
 * refresh the balance.
 */
package com.ixlerix.market.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.adapter.ChargeRecAdapter;
import com.ixlerix.market.bean.ChargeListBean;
import com.ixlerix.market.bean.QueryUserReturn;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;
import com.ixlerix.market.util.UrlUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MyMoneyActivity extends AppCompatActivity {
    private ImageView image_back;
    private TextView tv_my_money_tell;
    private Button btn_my_money_charge;
    private TextView tv_my_money;
    private ChargeRecAdapter adapter;
    private RecyclerView rec_my_money;
    /**
     * Holds the running list task; cleared when it finishes or is cancelled.
     */
    private ChargeMoneyListTask mTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
        initView();
        initData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixlerix.market.payback");
        // Registration here pairs with unregisterReceiver in onDestroy, so payment results arrive
        // only while this activity exists.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    public void initView() {
        image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_my_money_tell = (TextView) findViewById(R.id.tv_my_money_tell);
        tv_my_money_tell.setMovementMethod(LinkMovementMethod.getInstance());
        btn_my_money_charge = (Button) findViewById(R.id.btn_my_money_charge);
        tv_my_money = (TextView) findViewById(R.id.tv_my_money);
        rec_my_money = (RecyclerView) findViewById(R.id.rec_my_money);
        if (getIntent() != null) {
            // Shows the balance handed over as text, such as "35", until a payment result triggers
            // a refresh.
            tv_my_money.setText(getIntent().getStringExtra("MY_MONEY"));
        }
    }

    public void initData() {
        // The task starts before the adapter exists. onPostExecute is posted to the main thread,
        // so it cannot run until this method, and thus the setAdapter call, has finished.
        mTask = new ChargeMoneyListTask();
        mTask.execute((Void) null);
        adapter = new ChargeRecAdapter(this);
        rec_my_money.setLayoutManager(new LinearLayoutManager(this));
        rec_my_money.setAdapter(adapter);
    }

    /**
     * Handles only the payback action: errCode "0" shows a success dialog and reloads the balance,
     * "-1" shows a failure dialog, and any other code or a missing code is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ixlerix.market.payback".equals(intent.getAction())) {
                String errCode = intent.getStringExtra("errCode");
                if ("0".equals(errCode)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("支付成功");
                    builder.setPositiveButton("确定", null);
                    builder.show();
                    readNetUserInfo();
                } else if("-1".equals(errCode)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("支付失败");
                    builder.setPositiveButton("确定", null);
                    builder.show();
                }
            }
        }

    };

    /**
     * Re-fetches the profile to read the new gold value after a payment. The token is chosen the
     * same way as in MineActivity, with the in-memory token first and then the stored user's.
     */
    private void readNetUserInfo() {
        Log.e("aaa", "--> DBUtil.getUserInfo():" + DBUtil.getUserInfo());
        Log.e("aaa", "--> DBUtil.getUserInfo() != null" );
        String token;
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
                    if (netUserJson != null) {
                        Log.d("ttt", "readNetUserInfo onResponse:json " + netUserJson);
                        final QueryUserReturn queryUserReturn = JsonUtils.toBean(QueryUserReturn.class, netUserJson);
                        Log.d("ttt", "queryUserReturn-->" + queryUserReturn.getResultMsg());
                        // Sets only the gold value, without the unit MineActivity appends, and
                        // does it on the main thread via runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_my_money.setText(queryUserReturn.getResult().getGold());
                            }
                        });
                    }
                } else {
                    // Unsuccessful responses are closed; failures in onFailure change nothing.
                    response.close();
                }
            }
        });
    }

    /**
     * Fetches the charge options on a background thread and hands them to the adapter on the main
     * thread.
     */
    public class ChargeMoneyListTask extends AsyncTask<Void, Void, List<ChargeListBean>> {

        ChargeMoneyListTask() {
        }

        @Override
        protected List<ChargeListBean> doInBackground(Void... params) {
            List<ChargeListBean> chargeListBeanList = null;
            try {
                // An IOException is printed and leaves the result null, which onPostExecute
                // reports as a network error toast.
                chargeListBeanList = OkHttpUtil.chargeMoneyResultList("http://api.vrstore.example/api/v1/pay/yiList");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return chargeListBeanList;
        }

        @Override
        protected void onPostExecute(final List<ChargeListBean> result) {
            // Clearing the reference marks that no list task is in progress.
            mTask = null;
            if (result != null) {
                adapter.setDatas(result);
            } else {
                Toast.makeText(MyMoneyActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onCancelled() {
            mTask = null;
        }
    }
}
