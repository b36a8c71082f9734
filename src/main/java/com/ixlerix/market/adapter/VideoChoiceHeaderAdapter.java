/*
 * Presents ten fixed header tag chips whose background toggles between the primary colour and
 * white on each tap. Each holder's click listener flips its own flag and records it in
 * choiceStates under the holder's bound position. onBindViewHolder restores the flag and colour
 * from that array, so selections survive scrolling and holder reuse.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlerix.market.R;

/**
 * 视频，电影头部标签类型
 */
public class VideoChoiceHeaderAdapter extends RecyclerView.Adapter {


    private Context context;
    Intent intent = new Intent();
    /**
     * Tap state per position; SparseBooleanArray.get returns false for a missing key, so untouched
     * chips start unselected.
     */
    private SparseBooleanArray choiceStates = new SparseBooleanArray();

    public VideoChoiceHeaderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_choice_header, parent, false);
        return new VideoChoiceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoChoiceHolder viewHolder = (VideoChoiceHolder) holder;
        viewHolder.position = position;
        // Reloading the flag on every bind matters because holders are reused: without it a
        // recycled chip would keep the previous position's state and colour.
        viewHolder.isChoice = choiceStates.get(position);
        viewHolder.choice_relative.setBackgroundColor(context.getResources().getColor(viewHolder.isChoice ? R.color.colorPrimary : R.color.white));
    }

    @Override
    public int getItemCount() {
        // Always ten chips; the count does not depend on any data.
        return 10;
    }
    public class VideoChoiceHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView item_video_choice;
        public int position;
        public RelativeLayout choice_relative;
        public boolean isChoice;
        public VideoChoiceHolder(View itemView) {
            super(itemView);
            mView = itemView;
            item_video_choice = (TextView) itemView.findViewById(R.id.item_video_choice);
            choice_relative = (RelativeLayout) itemView.findViewById(R.id.choice_relative);

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: the first tap on position 3 makes it primary and stores true, and a
                    // second tap makes it white and stores false.
                    if (!isChoice){
                        choice_relative.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                        isChoice = true;
                    } else {
                        choice_relative.setBackgroundColor(context.getResources().getColor(R.color.white));
                        isChoice = false;
                    }
                    choiceStates.put(position, isChoice);
                }
            });
        }
    }
}
