/*
 * Backs a RecyclerView of message rows, each read from the USERNAME, MESSAGE and EXTRA strings of
 * a Bundle. Slot 0 always holds null, so the first row keeps its layout's own text. addItem
 * inserts each new Bundle at slot 1, which puts the newest directly below that row. Each row
 * writes the same text into a left set and a right set of views.
 */
package com.ixlerix.market.player;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlerix.market.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerDanmuRecyclerAdapter extends RecyclerView.Adapter<PlayerDanmuRecyclerAdapter.PlayerDanmuRecyclerViewHolder> {

    private Context context;
    private List<Bundle> lists;

    public PlayerDanmuRecyclerAdapter(Context context) {
        this.context = context;
        this.lists = new ArrayList<>();
        lists.add(0, null);
    }

    public void addItem(Bundle danmu) {
        lists.add(1, danmu);
        // Only the inserted position is announced and the rows already shown shift down by one, so
        // adding B to [null, A] gives [null, B, A].
        notifyItemInserted(1);
    }

    @Override
    public PlayerDanmuRecyclerAdapter.PlayerDanmuRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_danmu_double, parent, false);
        return new PlayerDanmuRecyclerAdapter.PlayerDanmuRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayerDanmuRecyclerAdapter.PlayerDanmuRecyclerViewHolder holder, final int position) {
        // Holders are not reused, so a colour set for an EXTRA of "1" never carries over to
        // another item's row.
        holder.setIsRecyclable(false);
        if (lists.get(position) != null) {
            // For USERNAME "a" and MESSAGE "hi", a normal row shows "a：" then "hi"; the first pair
            // of views is set only for EXTRA "10000".
            holder.tv_danmu_2_l.setText(lists.get(position).getString("USERNAME") + "：");
            holder.tv_danmu_2_r.setText(lists.get(position).getString("USERNAME") + "：");
            holder.tv_danmu_3_l.setText(lists.get(position).getString("MESSAGE"));
            holder.tv_danmu_3_r.setText(lists.get(position).getString("MESSAGE"));
            // EXTRA "10000" adds a welcome prefix and puts a space after the name in place of the
            // full-width colon; the null check keeps a Bundle without EXTRA on the plain path.
            if (lists.get(position).getString("EXTRA") != null && lists.get(position).getString("EXTRA").equals("10000")) {
                holder.tv_danmu_1_l.setText("欢迎 ");
                holder.tv_danmu_1_r.setText("欢迎 ");
                holder.tv_danmu_2_l.setText(lists.get(position).getString("USERNAME") + " ");
                holder.tv_danmu_2_r.setText(lists.get(position).getString("USERNAME") + " ");
            }
            if (lists.get(position).getString("EXTRA") != null && lists.get(position).getString("EXTRA").equals("1")) {
                holder.tv_danmu_2_l.setTextColor(context.getResources().getColor(R.color.danmu_official));
                holder.tv_danmu_2_r.setTextColor(context.getResources().getColor(R.color.danmu_official));
            }
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class PlayerDanmuRecyclerViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_danmu_1_l, tv_danmu_2_l, tv_danmu_3_l, tv_danmu_1_r, tv_danmu_2_r, tv_danmu_3_r;

        public PlayerDanmuRecyclerViewHolder(View itemView) {
            super(itemView);
            tv_danmu_1_l = (TextView) itemView.findViewById(R.id.tv_danmu_1_l);
            tv_danmu_2_l = (TextView) itemView.findViewById(R.id.tv_danmu_2_l);
            tv_danmu_3_l = (TextView) itemView.findViewById(R.id.tv_danmu_3_l);
            tv_danmu_1_r = (TextView) itemView.findViewById(R.id.tv_danmu_1_r);
            tv_danmu_2_r = (TextView) itemView.findViewById(R.id.tv_danmu_2_r);
            tv_danmu_3_r = (TextView) itemView.findViewById(R.id.tv_danmu_3_r);
        }
    }
}
