/*
 * Supplies a fixed five rows of the category layout to a RecyclerView. Binding stores only the row
 * position in the holder, and the name text is left as the layout provides it. The click listener
 * on each row has an empty body, and no member uses the type parameter T.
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

public class GameCategoryGridViewAdapter<T extends GameBean> extends RecyclerView.Adapter {

    private Context mContext;
    Intent intent = new Intent();

    public GameCategoryGridViewAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_category, parent, false);
        return new GameGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameGridViewHolder viewHolder = (GameGridViewHolder) holder;
        // The holder keeps its latest bound position in a public field, which is overwritten on
        // each bind.
        viewHolder.position = position;
    }

    @Override
    public int getItemCount() {
        // The count is constant and does not depend on any data.
        return 5;
    }


    public class GameGridViewHolder extends RecyclerView.ViewHolder {

        public View mView;
        public TextView item_game_name;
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
