/*
 * Lists recharge items, each row showing an item's description and code, and starts a WeChat
 * payment when a row is tapped. A tap picks the access token and asks for confirmation. It then
 * sends the item id, device MAC address, IMEI and token to the unified-order endpoint. On a
 * successful reply, the returned order fields are parsed into a PayReq and handed to the WeChat
 * SDK; the payment outcome is not handled here.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.bean.ChargeAdvanceBean;
import com.ixlerix.market.bean.ChargeListBean;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.MyUtils;
import com.ixlerix.market.util.OkHttpUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ChargeRecAdapter extends RecyclerView.Adapter<ChargeRecAdapter.ChargeMoneyHolder> {

    /**
     * Starts empty; setDatas swaps in the caller's list without copying it.
     */
    private List<ChargeListBean> data;
    private View mView;

    public void setDatas(List<ChargeListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public ChargeRecAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    private Context context;

    @Override
    public ChargeMoneyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge, parent, false);
        return new ChargeMoneyHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ChargeMoneyHolder holder, final int position) {

        // The description fills the yibi view and the code fills the rmb view; the same code also
        // appears in the confirm message.
        holder.tv_money_yibi.setText(data.get(position).getItemDesc());
        holder.tv_money_rmb.setText(data.get(position).getItemCode());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resolved when the row is tapped, not when the dialog is confirmed. The in-memory
                // token wins; otherwise the stored user's token is used, so a stored user record
                // is expected whenever the in-memory token is null.
                final String payToken = AppContext.userState.getAccessToken()!=null?AppContext.userState.getAccessToken():DBUtil.getUserInfo().getAccessToken();

                new AlertDialog.Builder(context).setMessage("使用微信支付" + data.get(position).getItemCode()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Runs only after the user confirms.
                        OkHttpUtil.WechartPayAdvance("https://open.market.example/api/v1/pay/unifiedOrder/", MyUtils.getLocalMacAddressFromWifiInfo(context), data.get(position).getItemId(), MyUtils.getIMEI(context), payToken, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // A network failure is only logged, and the user sees no message.
                                Log.e("aaa","onFailure");
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    Log.e("aaa", "response-->" + response.toString());

                                    // This callback runs on OkHttp's background thread. string()
                                    // reads the whole body and closes it, so only the non-success
                                    // branch needs an explicit close.
                                    String result = response.body().string();
                                    ChargeAdvanceBean chargeAdvanceBean = JsonUtils.toBean(ChargeAdvanceBean.class, result);

                                    IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
                                    // The app id from the reply is registered with the SDK before
                                    // sending, and the same id fills the request.
                                    msgApi.registerApp(chargeAdvanceBean.getAppid());

                                    PayReq request = new PayReq();
                                    request.appId = chargeAdvanceBean.getAppid();
                                    request.partnerId = chargeAdvanceBean.getPartnerid();
                                    request.prepayId = chargeAdvanceBean.getPrepayid();
                                    // packageValue is a fixed literal; the other request fields
                                    // all come from the parsed reply.
                                    request.packageValue = "Sign=WXPay";
                                    request.nonceStr = chargeAdvanceBean.getNoncestr();
                                    request.timeStamp = chargeAdvanceBean.getTimestamp();
                                    request.sign = chargeAdvanceBean.getSign();
                                    // Hands the request to the WeChat app; this code neither waits
                                    // for nor reads the payment result.
                                    msgApi.sendReq(request);

                                    Log.e("wx", "appId-->" + request.appId);
                                    Log.e("wx", "partnerId-->" + request.partnerId);
                                    Log.e("wx", "packageValue-->" + request.packageValue);
                                    Log.e("wx", "timeStamp-->" + request.timeStamp);
                                } else {
                                    response.body().close();
                                }
                            }
                        });
                    }
                }).setNegativeButton("取消", null).setCancelable(true).show();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ChargeMoneyHolder extends RecyclerView.ViewHolder {

        private TextView tv_money_yibi;
        private TextView tv_money_rmb;

        public ChargeMoneyHolder(View itemView) {
            super(itemView);

            tv_money_yibi = (TextView) itemView.findViewById(R.id.tv_money_yibi);
            tv_money_rmb = (TextView) itemView.findViewById(R.id.tv_money_rmb);
        }
    }
}
