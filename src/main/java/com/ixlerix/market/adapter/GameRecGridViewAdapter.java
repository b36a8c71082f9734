/*
 * Supplies a fixed grid of four recommended-game tiles, each inflated from item_game_recommended.
 * Binding only records the position on the holder. Tapping any tile opens GameInfoActivity through
 * one Intent shared by every holder, with no extras added.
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
import com.ixlerix.market.bean.GameBean;
import com.ixlerix.market.ui.GameInfoActivity;

/**
 * 游戏推荐>>自定义GridView
 */
public class GameRecGridViewAdapter<T extends GameBean> extends RecyclerView.Adapter {
    /**
     * One Intent reused by every tile click; each click only sets its target class before starting
     * it, so the started screen gets no item-specific data.
     */
    Intent intent = new Intent();
    private Context context;

    public GameRecGridViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_recommended, parent, false);
        return new GameGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameGridViewHolder viewHolder = (GameGridViewHolder) holder;
        // Only the position is stored; the icon, name and score views keep what the layout gives
        // them.
        viewHolder.position = position;
    }

    @Override
    public int getItemCount() {
        // Fixed count: four tiles are always created and bound.
        return 4;
    }

    public class GameGridViewHolder extends RecyclerView.ViewHolder {
        public ImageView item_image;//游戏图标
        public TextView item_game_name;//游戏名称
        public TextView item_game_score;//游戏分数
        public View mView;
        /**
         * Rewritten on each bind, so it follows the holder to whichever tile it is currently bound
         * to.
         */
        public int position;

        public GameGridViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            item_image = (ImageView) itemView.findViewById(R.id.item_image);
            item_game_name = (TextView) itemView.findViewById(R.id.item_game_name);
            item_game_score = (TextView) itemView.findViewById(R.id.item_game_score);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(context, GameInfoActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }
}
