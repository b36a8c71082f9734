/*
 * Lists the games recorded by DBUtil.getDownloadGame() as cards showing name, outline, download
 * count, size in MB, thumbnail, a category tag and a control-method tag. Each tag gets a rounded
 * border built here, and its colour comes either from the control-method text or from the game's
 * appId taken modulo 5 or 3. Tapping a card opens GameInfoActivity for that appId. The open button
 * launches the installed package or, when there is no package name, opens the APK for the download
 * URL. Click handlers read the live adapter position, so rows deleted through removeItem do not
 * leave stale indices behind.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.bean.SaveGame;
import com.ixlerix.market.ui.GameInfoActivity;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.GameDownloadUtil;
import com.ixlerix.market.util.ImageLoaderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of SaveGame rows that setDatas, addDatas and removeItem all
 * mutate in place.
 */
public class MyGameRecViewAdapter extends RecyclerView.Adapter<MyGameRecViewAdapter.MyGameViewHolder> {
    private List<SaveGame> data;
    /**
     * Border width in pixels, shared by the category tag and the control-method tag.
     */
    int strokeWidth = 1; // 边框宽度
    /**
     * Corner radius shared by both tag borders.
     */
    private float strokeRadius = 200f;

    private Context context;
    private View mView;
    /**
     * Three colours for the control-method tag: a known control name selects one directly, and any
     * other name selects one by appId modulo 3.
     */
    int operation_hands = Color.parseColor("#4393ff"); //蓝色
    int operation_headset = Color.parseColor("#ff4343"); //红色
    int operation_head = Color.parseColor("#a943ff"); //紫色
    /**
     * Holds the last fallback index computed in onBindViewHolder, so it is overwritten on every
     * bind that reaches that branch.
     */
    private int otherOperation;
    /**
     * Five category-tag colours, indexed by appId modulo 5 in onBindViewHolder.
     */
    int strokeColor_0 = Color.parseColor("#43c8ff");//蓝色
    int strokeColor_1 = Color.parseColor("#ff43ad");//红色
    int strokeColor_2 = Color.parseColor("#8543ff");//紫色
    int strokeColor_3 = Color.parseColor("#ffa043");//橙色
    int strokeColor_4 = Color.parseColor("#43ff81");//绿色

    /**
     * Starts with an empty list, so getItemCount reports 0 until setDatas runs.
     */
    public MyGameRecViewAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Replaces the whole list with what DBUtil.getDownloadGame() returns and redraws every row.
     */
    public void setDatas() {
        data = DBUtil.getDownloadGame();
        notifyDataSetChanged();
    }


    /**
     * Appends only when the current list is non-null and already holds rows. For example, an empty
     * list plus 3 new items still shows 0 rows, although the change notification is sent either
     * way.
     */
    public void addDatas(List<SaveGame> data) {
        // 仅在已有数据时追加
        if (this.data != null) {
            if (!this.data.isEmpty())
                this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyGameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last inflated card is also kept in mView, which is overwritten on each new holder.
        mView = LayoutInflater.from(context).inflate(R.layout.item_mygame_card, null);
        return new MyGameViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final MyGameViewHolder holder, final int position) {


        holder.tv_gamerecfrg_describe.setText(data.get(position).getOutLine());

        // Shows the "install" label only when the package name is set, the saved file for the
        // download URL exists with exactly getFileSize() bytes, and that package is not installed
        // yet.
        if (data.get(position).getPackName() != null) {
            String saveFileStr = GameDownloadUtil.getSaveFileStr(data.get(position).getDownloadUrl());
            File file = new File(saveFileStr);
            if (file.exists() && file.length() == (data.get(position).getFileSize())) {
                if (!GameDownloadUtil.checkApkExist(context, data.get(position).getPackName().toString().trim())) {
                    holder.tvGamerecfrgRating.setText("安装");
                }
            }
        }


        // The holder is never recycled, so the labels and GONE visibility set conditionally below
        // cannot carry over from one game to another.
        holder.setIsRecyclable(false);
        holder.tvGamerecfrgDowncount.setText(data.get(position).getDownCount() + "人下载");
        // Converts bytes to MB by dividing by 1024 twice, so 10485760 bytes shows as "10MB".
        holder.tvGamerecfrgFilesize.setText(data.get(position).getFileSize() / 1024 / 1024 + "MB");
        holder.tvGamerecfrgName.setText(data.get(position).getAppName());
        holder.tvGamerecfrgType.setText(data.get(position).getCategoryName());
        ImageLoaderUtil.setSquareImage(data.get(position).getThumbUrl(), holder.imgGamerecfrgShowimg);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time instead of using the bound position, because
                // removeItem shifts later rows. NO_POSITION means the row is being removed or laid
                // out, and the click is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(context, GameInfoActivity.class);
                intent.putExtra("appId", data.get(pos).getAppId());
                context.startActivity(intent);

            }
        });
        holder.mBtnGamerecfrgOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // A non-null package name launches the installed app. Otherwise the download URL
                // is handed to GameDownloadUtil.openApk.
                if (data.get(pos).getPackName() != null) {
                    Log.d("ddd", "my-->" + data.get(pos).getPackName().toString());
                    GameDownloadUtil.openThirdApp(context, data.get(pos).getPackName().toString());
                } else {

                    GameDownloadUtil.openApk(context, data.get(pos).getDownloadUrl());
                }
            }
        });


        //游戏名
        String gameName = data.get(position).getAppName();
        holder.tvGamerecfrgName.setText(gameName);
        //游戏类型
        holder.tvGamerecfrgType.setText(data.get(position).getCategoryName());
        // A fresh drawable on each bind keeps rows from sharing one border object.
        GradientDrawable tvGamerecfrgType_border = new GradientDrawable();
        tvGamerecfrgType_border.setCornerRadius(strokeRadius);


        // The appId is converted to double and reduced modulo 5 to pick the colour, so appId 17
        // gives 2 and the purple stroke. A negative appId yields -1 to -4, which falls to default
        // and leaves the border without a stroke.
        int strokeColor_n = (int) (Double.valueOf(data.get(position).getAppId()) % 5);
        switch (strokeColor_n) {
            case 0:
                tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_0);
                holder.tvGamerecfrgType.setTextColor(strokeColor_0);
                break;
            case 1:
                tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_1);
                holder.tvGamerecfrgType.setTextColor(strokeColor_1);
                break;
            case 2:
                tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_2);
                holder.tvGamerecfrgType.setTextColor(strokeColor_2);
                break;
            case 3:
                tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_3);
                holder.tvGamerecfrgType.setTextColor(strokeColor_3);
                break;
            case 4:
                tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_4);
                holder.tvGamerecfrgType.setTextColor(strokeColor_4);
                break;
            default:
                break;
        }
        holder.tvGamerecfrgType.setBackground(tvGamerecfrgType_border);
        holder.tvGamerecfrgType.setText(data.get(position).getCategoryName());

        GradientDrawable mTvGamerecfrgOperation_border = new GradientDrawable();
        mTvGamerecfrgOperation_border.setCornerRadius(strokeRadius);
        String controlStr = data.get(position).getControlMethod();
        // A null or empty control method hides the tag entirely, and no border is applied.
        if (controlStr != null && !"".equals(controlStr)) {
            switch (controlStr) {
                case "双手柄":
                    mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_hands);
                    holder.mTvGamerecfrgOperation.setText(controlStr);
                    holder.mTvGamerecfrgOperation.setTextColor(operation_hands);
                    break;
                case "头控":
                    mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_head);
                    holder.mTvGamerecfrgOperation.setText(controlStr);
                    holder.mTvGamerecfrgOperation.setTextColor(operation_head);
                    break;
                case "耳机控":
                    mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_headset);
                    holder.mTvGamerecfrgOperation.setText(controlStr);
                    holder.mTvGamerecfrgOperation.setTextColor(operation_headset);
                    break;
                // An unrecognised control name keeps its own text but takes a colour from appId
                // modulo 3. For example, appId 17 gives 2, which selects the headset red.
                default:
                    holder.mTvGamerecfrgOperation.setText(controlStr);
                    otherOperation = (int) (Double.valueOf(data.get(position).getAppId()) % 3);
                    switch (otherOperation) {
                        case 0://双手柄
                            mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_hands);
                            holder.mTvGamerecfrgOperation.setTextColor(operation_hands);
                            break;
                        case 1://头控
                            mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_head);
                            holder.mTvGamerecfrgOperation.setTextColor(operation_head);
                            break;
                        case 2://耳机
                            mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_headset);
                            holder.mTvGamerecfrgOperation.setTextColor(operation_headset);
                            break;
                        default:
                            break;
                    }
                    break;
            }
            holder.mTvGamerecfrgOperation.setBackground(mTvGamerecfrgOperation_border);
        } else
            holder.mTvGamerecfrgOperation.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        int dataSize = 0;
        if (data != null) {
            dataSize = data.size();
            Log.e("2016-9我的游戏======", dataSize + "");
        }

        return dataSize;
    }


    /**
     * Caches the card's child views. Its own click handler forwards to OnChildClickListener.
     */
    class MyGameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvGamerecfrgRating;
        public TextView tvGamerecfrgDowncount;
        public TextView tvGamerecfrgFilesize;
        public TextView tvGamerecfrgName;
        private Button mBtnGamerecfrgOpen;
        public ImageView imgGamerecfrgShowimg;
        public TextView tvGamerecfrgType;
        private TextView mTvGamerecfrgOperation;
        private TextView tv_gamerecfrg_describe;
        public ImageView imgGamerecfrgShowtag;

        public MyGameViewHolder(View itemView) {
            super(itemView);
            this.tvGamerecfrgDowncount = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_downcount);
            this.tvGamerecfrgFilesize = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_filesize);
            this.tvGamerecfrgName = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_name);
            this.mBtnGamerecfrgOpen = (Button) itemView.findViewById(R.id.btn_gamerecfrg_open);
            this.tvGamerecfrgRating = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_rating);
            this.tvGamerecfrgType = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_type);
            this.imgGamerecfrgShowimg = (ImageView) itemView.findViewById(R.id.img_gamerecfrg_showimg);
            this.imgGamerecfrgShowtag = (ImageView) itemView.findViewById(R.id.img_gamerecfrg_showtag);
            this.mTvGamerecfrgOperation = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_operation);
            tv_gamerecfrg_describe = (TextView) itemView.findViewById(R.id.tv_gamerecfrg_describe);
            // onBindViewHolder later installs its own click listener on itemView, which replaces
            // this one because a View holds a single click listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Forwards the clicked view, the holder's position and the holder itself to the
            // listener registered through setOnChildClickListener.
            mOnChildClickListener.onChildClick(v, getPosition(), MyGameViewHolder.this);

        }
    }

    //自定义接口
    public interface OnChildClickListener {
        void onChildClick(View childView, int pos, RecyclerView.ViewHolder childHolder);
    }

    /**
     * Callback receiver, set only by setOnChildClickListener.
     */
    private OnChildClickListener mOnChildClickListener;


    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.mOnChildClickListener = onChildClickListener;
    }

    /**
     * The index must be within the list. Only that slot is notified, so the following rows animate
     * up and their positions shift down by one.
     */
    public void removeItem(int index) {
        data.remove(index);
        notifyItemRemoved(index);
    }


}
