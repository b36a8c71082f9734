/*
 * Shows game categories in a RecyclerView, one row per map, with the image at "picUrl" and the
 * "categoryName" text. Callers fill it with setDatas, which keeps the caller's own list, or with
 * addDatas, which appends to the list already held; both then redraw every row. A tap on a row
 * starts GameCategoryActivity with that row's category id and name as extras.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.ui.GameCategoryActivity;
import com.ixlerix.market.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainGameCategoryRecAdapter extends RecyclerView.Adapter<MainGameCategoryRecAdapter.MainGameCategoryRecHolder>{
    private List<Map<String, Object>> data = new ArrayList<>();
    private Context mContext;
    private View mView;

    public MainGameCategoryRecAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The list is stored by reference, not copied, so a later addDatas call or an outside edit
     * changes the same list.
     */
    public void setDatas(List<Map<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addDatas(List<Map<String, Object>> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MainGameCategoryRecHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // mView holds only the view inflated last; each holder keeps its own views.
        mView = LayoutInflater.from(mContext).inflate(R.layout.item_main_game_recycler,parent, false);
        return new MainGameCategoryRecHolder(mView);
    }

    @Override
    public void onBindViewHolder(final MainGameCategoryRecHolder holder, final int position) {
        // Holders bound here are not handed back for reuse, so each row keeps its own views and
        // click listener.
        holder.setIsRecyclable(false);
        ImageLoaderUtil.setSquareImage((String) data.get(position).get("picUrl"),holder.img_main_video_rec_item);
        holder.tv_main_video_rec_item.setText((String) data.get(position).get("categoryName"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the list when tapped, using the position captured at bind
                // time.
                if (data !=null && data.size()>0 ){
                    Intent intent = new Intent(mContext,GameCategoryActivity.class);
                    // The id must be held as a Double, or the cast throws ClassCastException; it
                    // is rounded and turned into text, so 12.0 gives "12" and 7.6 gives "8".
                    intent.putExtra("categoryId",""+Math.round((double)data.get(position).get("categoryId")));
                    intent.putExtra("categoryName",(String)data.get(position).get("categoryName"));
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the order of the list, not the items in it.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MainGameCategoryRecHolder extends RecyclerView.ViewHolder {
        private ImageView img_main_video_rec_item;
        private TextView tv_main_video_rec_item;
        public MainGameCategoryRecHolder(View itemView) {
            super(itemView);
            tv_main_video_rec_item = (TextView)itemView.findViewById(R.id.tv_main_video_rec_item);
            img_main_video_rec_item =(ImageView)itemView.findViewById(R.id.img_main_video_rec_item);
        }
    }
}
