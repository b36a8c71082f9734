/*
 * Supplies rows for a game ranking grid, inflating item_game_rank for each one. The count is fixed
 * at two, and binding only records the row position on its holder.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.bean.GameBean;

/**
 * 游戏排行>>自定义GridView
 *
 */
public class GameRankGridViewAdapter<T extends GameBean> extends RecyclerView.Adapter {
    Intent intent = new Intent();
    private Context context;
    public GameRankGridViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_rank, parent, false);
        return new GameGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameGridViewHolder viewHolder = (GameGridViewHolder) holder;
        // Only the position is stored; the name view keeps whatever text the layout itself gives
        // it.
        viewHolder.position = position;
    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data, so exactly two rows are created and bound.
        return 2;
    }

    public class GameGridViewHolder extends RecyclerView.ViewHolder {
            public TextView item_game_name;//排行榜名称
            public View mView;
            /**
             * Rewritten on each bind, so it follows the holder to whichever row it is currently
             * bound to.
             */
            public int position;

        public GameGridViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            item_game_name = (TextView) itemView.findViewById(R.id.item_game_name);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

    }

}
