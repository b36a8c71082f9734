/*
 * Binds circle feed items into rows that show author, title, relative time, like count, cover
 * image and avatar, and wires four actions on each row. The arrow toggles a hidden report button
 * with rotate, slide and fade animations. The report button and the like icon both pass the same
 * gate (login, then phone check, then a tag check) before they send a request and ignore its
 * result. The play icon opens the player. Each listener reads its item through the position
 * captured at bind time, and holders are made non-recyclable so that capture stays with its row.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.bean.AntHomeListBean;
import com.ixlerix.market.player.IxlerixPlayerActivity;
import com.ixlerix.market.ui.LoginActivity;
import com.ixlerix.market.ui.RoundImageView;
import com.ixlerix.market.ui.dialog.AntHomeBoundPhonesDialog;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.ImageLoaderUtil;
import com.ixlerix.market.util.OkHttpUtil;
import com.ixlerix.market.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AntHomeRecyclerAdapter extends RecyclerView.Adapter<AntHomeRecyclerAdapter.AntHomeRecyclerHolder> {

    /**
     * Starts as an empty ArrayList from the constructor; setDatas replaces the reference, so
     * addDatas later appends into whatever list the caller handed over.
     */
    private List<AntHomeListBean.M0Bean.ItemBean> data;
    private View mView;

    /**
     * Keeps the caller's list itself, not a copy, and refreshes every row.
     */
    public void setDatas(List<AntHomeListBean.M0Bean.ItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends in place with addAll, so the current list must accept additions (an unmodifiable
     * list would throw); if the list is null the new items are dropped, yet a full refresh still
     * fires.
     */
    public void addDatas(List<AntHomeListBean.M0Bean.ItemBean> data) {
        if (this.data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public AntHomeRecyclerAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    /**
     * Used to load drawables, show toasts and dialogs, and start the login and player screens.
     */
    private Context context;

    @Override
    public AntHomeRecyclerAdapter.AntHomeRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ant_home, parent, false);
        return new AntHomeRecyclerHolder(mView);
    }

    @Override
    public void onBindViewHolder(final AntHomeRecyclerHolder holder, final int position) {
        // With recycling off, this holder stays bound to one position, so the listeners below,
        // which capture position, and the report button's visibility and arrow rotation do not
        // carry over to another item while scrolling.
        holder.setIsRecyclable(false);
        holder.tn_ant_home_username.setText(data.get(position).getNickName());
        holder.tv_ant_home_title.setText(data.get(position).getTitle());
        holder.tv_ant_home_time.setText(StringUtils.friendly_time(data.get(position).getCreateTime()));
        holder.tv_ant_home_support_times.setText(data.get(position).getLikeCount() + "");

        ImageLoaderUtil.setHoriImage(data.get(position).getContentImg(), holder.img_ant_home_item_video);
        ImageLoaderUtil.setHoriImage(data.get(position).getHeadImg(), holder.img_ant_home_user_header);

        // The report button's visibility is the only toggle state; each click reads it to choose
        // between opening and closing.
        holder.img_ant_home_jubao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (holder.tn_ant_home_jubao.getVisibility() == View.GONE) {

                    // Opening turns the arrow from 0 to 90 degrees around its centre in 200 ms,
                    // and setFillAfter holds it at 90 afterwards; the report button is made
                    // visible, then slides in over 300 ms from 80 px right of its place.
                    RotateAnimation rotateAnimation = new RotateAnimation(0f, 90f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f);
                    rotateAnimation.setDuration(200);
                    rotateAnimation.setFillAfter(true);
                    holder.img_ant_home_jubao.startAnimation(rotateAnimation);

                    TranslateAnimation translateAnimation =
                            new TranslateAnimation(80, 0, 0, 0);
                    translateAnimation.setDuration(300);
                    holder.tn_ant_home_jubao.setVisibility(View.VISIBLE);
                    holder.tn_ant_home_jubao.startAnimation(translateAnimation);

                } else {
                    // Closing turns the arrow back from 90 to 0, fades the button and sets it
                    // GONE, which is the state the next click reads.
                    RotateAnimation rotateAnimation = new RotateAnimation(90f, 0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f);
                    rotateAnimation.setDuration(200);
                    rotateAnimation.setFillAfter(true);
                    holder.img_ant_home_jubao.startAnimation(rotateAnimation);

                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0f);
                    alphaAnimation.setDuration(300);
                    holder.tn_ant_home_jubao.startAnimation(alphaAnimation);
                    holder.tn_ant_home_jubao.setVisibility(View.GONE);
                }
            }
        });

        holder.tn_ant_home_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set here is what step 3 compares with the item's circle id.
                holder.tn_ant_home_jubao.setTag(data.get(position).getCircleId());
                //1.判断用户是否登录
                if (AppContext.userState.getIslogin() || DBUtil.getUserInfo() != null) {

                    //2.判断用户是否绑定了手机
                    String mobile = AppContext.userPhone;
                    // An empty string fails the pattern and opens the phone-binding dialog, while
                    // a null number passes isPhoneValid and goes straight on to the report.
                    if (isPhoneValid(mobile)) {

                        //3.判断圈子ID是否正确
                        if (holder.tn_ant_home_jubao.getTag() == data.get(position).getCircleId()) {
                            // The button is marked and the toast shown before the request is sent;
                            // both callbacks ignore the outcome, so the row looks reported whether
                            // or not the server call succeeds.
                            holder.tn_ant_home_jubao.setBackground(context.getResources().getDrawable(R.drawable.jubao_after));
                            Toast.makeText(context, "您已举报", Toast.LENGTH_SHORT).show();
                            String url = "http://open.market.example/api/v1/circle/report/" + data.get(position).getCircleId();
                            OkHttpUtil.enqueue(url, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {

                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // The response content is not read, so the body is closed here
                                    // to release the connection.
                                    response.body().close();
                                }
                            });
                        }
                    } else {
                        final AntHomeBoundPhonesDialog antHomeBoundPhonesDialog = new AntHomeBoundPhonesDialog(context);
                        antHomeBoundPhonesDialog.show();
                    }
                } else {
                    // Neither the in-memory login flag nor a stored user record was found, so the
                    // login screen opens and this tap does nothing else.
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        // Liking goes through the same login, phone and tag checks as reporting.
        holder.img_ant_home_item_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tv_ant_home_support_times.setTag(data.get(position).getCircleId());

                //1.判断用户是否登录
                if (AppContext.userState.getIslogin() || DBUtil.getUserInfo() != null) {

                    //2.判断用户是否绑定了手机
                    String mobile = AppContext.userPhone;
                    if (isPhoneValid(mobile)) {

                        //3.判断圈子ID是否正确
                        if (holder.tv_ant_home_support_times.getTag() == data.get(position).getCircleId()) {

                            // Icon and count change only on screen: with a numeric like count, the
                            // + 1 is evaluated before joining with "", so 7 shows as "8". The item
                            // itself is not updated, so a later bind shows its stored count again.
                            holder.img_ant_home_item_support.setImageResource(R.drawable.support_after);
                            holder.tv_ant_home_support_times.setText(data.get(position).getLikeCount() + 1 + "");

                            String url = "http://open.market.example/api/v1/circle/like/" + data.get(position).getCircleId();
                            OkHttpUtil.enqueue(url, new Callback() {

                                @Override
                                public void onFailure(Call call, IOException e) {

                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    response.body().close();
                                }
                            });
                        }
                    } else {
                        final AntHomeBoundPhonesDialog antHomeBoundPhonesDialog = new AntHomeBoundPhonesDialog(context);
                        antHomeBoundPhonesDialog.show();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        holder.img_ant_home_item_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item's content url and movie mode to the player as extras.
                Intent intent = new Intent(context, IxlerixPlayerActivity.class);
                intent.putExtra("VIDEO_URL", data.get(position).getContentUrl());
                intent.putExtra("VIDEO_MODE", data.get(position).getMovieMode());
                intent.putExtra("VIDEO_NAME", "");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Ids are just positions, so they shift whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Accepts 11 digits that begin with 13, 15, 17 or 18; after 15, the class [^4,\D] allows any
     * digit except 4. For example, 13812345678 matches and 15412345678 does not. A null input
     * returns true, so only a non-null number that fails the pattern leads to the binding dialog.
     */
    private boolean isPhoneValid(String userName) {
        String regExp = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$";
        if (userName != null) {
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(userName);
            return m.matches();
        }
        return true;
    }

    /**
     * Every child view is looked up once in the constructor, so binding only sets values.
     */
    public class AntHomeRecyclerHolder extends RecyclerView.ViewHolder {

        private RoundImageView img_ant_home_user_header;

        private TextView tn_ant_home_username;
        private TextView tn_ant_home_jubao;

        private TextView tv_ant_home_title;
        private TextView tv_ant_home_time;
        private TextView tv_ant_home_support_times;

        private ImageView img_ant_home_jubao;
        private ImageView img_ant_home_item_video;
        private ImageView img_ant_home_item_play;
        private ImageView img_ant_home_item_support;

        public AntHomeRecyclerHolder(View itemView) {
            super(itemView);

            img_ant_home_user_header = (RoundImageView) itemView.findViewById(R.id.img_ant_home_user_header);
            tn_ant_home_username = (TextView) itemView.findViewById(R.id.tn_ant_home_username);
            tn_ant_home_jubao = (TextView) itemView.findViewById(R.id.tn_ant_home_jubao);
            tv_ant_home_title = (TextView) itemView.findViewById(R.id.tv_ant_home_title);
            tv_ant_home_time = (TextView) itemView.findViewById(R.id.tv_ant_home_time);
            tv_ant_home_support_times = (TextView) itemView.findViewById(R.id.tv_ant_home_support_times);
            img_ant_home_jubao = (ImageView) itemView.findViewById(R.id.img_ant_home_jubao);
            img_ant_home_item_video = (ImageView) itemView.findViewById(R.id.img_ant_home_item_video);
            img_ant_home_item_play = (ImageView) itemView.findViewById(R.id.img_ant_home_item_play);
            img_ant_home_item_support = (ImageView) itemView.findViewById(R.id.img_ant_home_item_support);

        }
    }
}
