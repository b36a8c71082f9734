/*
 * Shows video search results as rows of a RecyclerView list, one row per item in the adapter's
 * list. setModels replaces that list and addModel appends to it, and each then asks the view to
 * refresh. onCreateViewHolder inflates a row and wraps its child views in a SearchVideoHolder.
 * onBindViewHolder fills that holder with the duration, title, play count, image and up to three
 * colored tag labels, then sets a tap handler that may open the video detail screen. The tag
 * colors come from index fields kept on the adapter itself, which are reset at the start of each
 * row's tags.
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
import com.ixlerix.market.bean.VideoSearchBean;
import com.ixlerix.market.ui.VideoInfoActivity;
import com.ixlerix.market.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchRecViewAdapter extends RecyclerView.Adapter<VideoSearchRecViewAdapter.SearchVideoHolder> {

    /**
     * Compared with an item's content model id in the tap handler; only items carrying this id
     * open the detail screen.
     */
    private static final String REALITYSCENE_ID = "2";
    private static final String ONLIENFILE_ID = "3";
    /**
     * Border width passed to GradientDrawable.setStroke for every tag label, in pixels.
     */
    int strokeWidth = 1;
    private float strokeRadius = 200;
    /**
     * The four tag colors, picked by an index from 0 to 3 that onBindViewHolder computes per row
     * and per tag.
     */
    int strokeColor_0 = Color.parseColor("#4393FF");    //blue
    int strokeColor_1 = Color.parseColor("#FF9A9A");    //red
    int strokeColor_2 = Color.parseColor("#B486FF");    //purple
    int strokeColor_3 = Color.parseColor("#F5931A");    //orange
    /**
     * Holds the current tag while the tag loop runs; it is shared by all rows and is only
     * meaningful during one binding.
     */
    String describeText;
    private Context context;
    private List<VideoSearchBean.M0.Item> data;
    /**
     * Refers to the most recently inflated row view; each call to onCreateViewHolder overwrites
     * it.
     */
    private View mView;
    /**
     * Color indexes for the first, second and third tag of the row being bound. Case 0 of the tag
     * loop sets all three to the same starting value, which cases 1 and 2 then shift.
     */
    private int strokeColor_n_1, strokeColor_n_2, strokeColor_n_3;

    public VideoSearchRecViewAdapter(Context context) {
        // The adapter starts with an empty list, which addModel appends to.
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Keeps the given list itself as the data source. With a null list, getItemCount returns 0 and
     * onBindViewHolder skips all of its work.
     */
    public void setModels(List<VideoSearchBean.M0.Item> models) {
        data = models;
        notifyDataSetChanged();
    }

    public void addModel(List<VideoSearchBean.M0.Item> item) {

        // Items are appended whenever a current list exists, even an empty one. Called on a
        // null list, the new items are dropped, but the adapter is still notified. The append
        // changes the same list object that was passed to setModels.
        if (data != null) {
            // When a current list exists, passing a null item list makes addAll throw
            // NullPointerException.
            data.addAll(item);
        }
        // Refreshes every row rather than only the appended range.
        notifyDataSetChanged();

    }

    @Override
    public SearchVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the parent supplies the layout params but
        // RecyclerView does the attaching.
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_video, parent, false);
        return new SearchVideoHolder(mView);
    }

    @Override
    public void onBindViewHolder(SearchVideoHolder holder, final int position) {
        if (data != null) {
            // A duration whose hour part is "00:" loses those three characters, so "00:03:25"
            // shows as "03:25" while "01:03:25" stays whole. A duration shorter than three
            // characters makes substring throw.
            String videoTime = data.get(position).getDuration();
            if ("00:".equals(videoTime.substring(0,3))){
                holder.search_video_time.setText(videoTime.substring(3));
            }else {
                holder.search_video_time.setText(videoTime);
            }

            holder.item_game_title.setText(data.get(position).getTitle());
            // A play count of 0 is shown as a random number from 5 to 504, since the random value
            // lies in [5, 505) before the int cast. It is drawn anew on every binding, so the same
            // row can show a different number each time it is rebound.
            holder.item_game_playnum.setText((data.get(position).getPlaySize() == 0 ? (int) (Math.random() * 500 + 5) + "人看过" : data.get(position).getPlaySize() + "人看过"));
            ImageLoaderUtil.setSquareImage(data.get(position).getImgUrl(), holder.item_image);

            // 得到标签数组
            String[] describeTextArray = data.get(position).getTag().split(",");
            holder.tv_video_type_two.setVisibility(View.GONE);
            holder.tv_video_type_three.setVisibility(View.GONE);
            // 遍历数组，赋值给标签，第一个是类型，第二个开始的都是描述。
            for (int i = 0; i < describeTextArray.length; i++) {

                describeText = describeTextArray[i];
                // split always returns at least one element, even for an empty tag string, so case
                // 0 always runs first. It resets the shared index fields before cases 1 and 2 read
                // them. Only the first three tags are shown, and any later ones are ignored.
                // Labels beyond the tag count were hidden above, so a recycled holder does not
                // show what an earlier binding set on them.
                switch (i) {
                    case 0:
                        GradientDrawable tvGamerecfrgType_border = new GradientDrawable();
                        tvGamerecfrgType_border.setCornerRadius(200);
                        // The row's starting color index is the movie id, parsed as a number,
                        // modulo 4: id "7" gives 3 (orange) and "12" gives 0 (blue). A non-numeric
                        // id makes Double.valueOf throw NumberFormatException. A negative id gives
                        // a negative remainder that matches no case, so the label gets no stroke
                        // color and keeps its earlier text color.
                        strokeColor_n_1 = (int) ( Double.valueOf(data.get(position).getMovieId()) % 4 );
                        strokeColor_n_2 = strokeColor_n_1;
                        strokeColor_n_3 = strokeColor_n_1;
                        switch(strokeColor_n_1){
                            case 0:
                                tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_0);
                                holder.tv_video_type_one.setTextColor(strokeColor_0);
                                break;
                            case 1:
                                tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_1);
                                holder.tv_video_type_one.setTextColor(strokeColor_1);
                                break;
                            case 2:
                                tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_2);
                                holder.tv_video_type_one.setTextColor(strokeColor_2);
                                break;
                            case 3:
                                tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_3);
                                holder.tv_video_type_one.setTextColor(strokeColor_3);
                                break;
                        }

                        // Each label gets a new drawable on every binding, so the border of a
                        // recycled row is replaced, not changed in place.
                        holder.tv_video_type_one.setBackground(tvGamerecfrgType_border);
                        holder.tv_video_type_one.setText(describeText);
                        Log.e("视频类型", data.get(position).getTag());
                        holder.tv_video_type_one.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        GradientDrawable tvGamerecfrgType_border2 = new GradientDrawable();
                        tvGamerecfrgType_border2.setCornerRadius(200);

                        // The second tag uses the next color index and wraps after 3, giving
                        // (start + 1) mod 4. Start 3 gives 0 (blue), and start 1 gives 2 (purple).
                        if (strokeColor_n_2 < 3) {
                            strokeColor_n_2 += 1;
                            switch(strokeColor_n_2){
                                case 0:
                                    tvGamerecfrgType_border2.setStroke(strokeWidth, strokeColor_0);
                                    holder.tv_video_type_two.setTextColor(strokeColor_0);
                                    break;
                                case 1:
                                    tvGamerecfrgType_border2.setStroke(strokeWidth, strokeColor_1);
                                    holder.tv_video_type_two.setTextColor(strokeColor_1);
                                    break;
                                case 2:
                                    tvGamerecfrgType_border2.setStroke(strokeWidth, strokeColor_2);
                                    holder.tv_video_type_two.setTextColor(strokeColor_2);
                                    break;
                                case 3:
                                    tvGamerecfrgType_border2.setStroke(strokeWidth, strokeColor_3);
                                    holder.tv_video_type_two.setTextColor(strokeColor_3);
                                    break;
                            }
                        } else {
                            // Only a start index of 3 or more reaches this branch, and it wraps to
                            // 0, so the switch below always takes its first case.
                            strokeColor_n_2 = 0;
                            switch(strokeColor_n_2){
                                case 0:
                                    tvGamerecfrgType_border2.setStroke(strokeWidth, strokeColor_0);
                                    holder.tv_video_type_two.setTextColor(strokeColor_0);
                                    break;
                                case 1:
                                    tvGamerecfrgType_border2.setStroke(strokeWidth, strokeColor_1);
                                    holder.tv_video_type_two.setTextColor(strokeColor_1);
                                    break;
                                case 2:
                                    tvGamerecfrgType_border2.setStroke(strokeWidth, strokeColor_2);
                                    holder.tv_video_type_two.setTextColor(strokeColor_2);
                                    break;
                                case 3:
                                    tvGamerecfrgType_border2.setStroke(strokeWidth, strokeColor_3);
                                    holder.tv_video_type_two.setTextColor(strokeColor_3);
                                    break;
                            }
                        }

                        holder.tv_video_type_two.setBackground(tvGamerecfrgType_border2);
                        holder.tv_video_type_two.setText(describeTextArray[i]);
                        Log.e("视频类型", data.get(position).getTag());
                        holder.tv_video_type_two.setVisibility(View.VISIBLE);

                        GradientDrawable mTvGamerecfrgOperation_border = new GradientDrawable();
                        mTvGamerecfrgOperation_border.setCornerRadius(200);
                        break;
                    case 2:
                        GradientDrawable tvGamerecfrgType_border3 = new GradientDrawable();
                        tvGamerecfrgType_border3.setCornerRadius(200);

                        // The third tag uses (start + 2) mod 4. Start 0 gives 2 and start 1 gives
                        // 3 here, start 2 wraps to 0 in the next branch, and start 3 becomes 1 in
                        // the last branch. With the second tag at start + 1, a start index from 0
                        // to 3 gives the three labels of a row three different colors.
                        if (strokeColor_n_3 < 2) {
                            strokeColor_n_3 = strokeColor_n_3 + 2;
                            switch(strokeColor_n_3){
                                case 0:
                                    tvGamerecfrgType_border3.setStroke(strokeWidth, strokeColor_0);
                                    holder.tv_video_type_three.setTextColor(strokeColor_0);
                                    break;
                                case 1:
                                    tvGamerecfrgType_border3.setStroke(strokeWidth, strokeColor_1);
                                    holder.tv_video_type_three.setTextColor(strokeColor_1);
                                    break;
                                case 2:
                                    tvGamerecfrgType_border3.setStroke(strokeWidth, strokeColor_2);
                                    holder.tv_video_type_three.setTextColor(strokeColor_2);
                                    break;
                                case 3:
                                    tvGamerecfrgType_border3.setStroke(strokeWidth, strokeColor_3);
                                    holder.tv_video_type_three.setTextColor(strokeColor_3);
                                    break;
                            }
                        } else if (strokeColor_n_3 == 2){
                            strokeColor_n_3 = 0;
                            Log.e("dbg","strokeColor_n_3=0");
                            switch(strokeColor_n_3){
                                case 0:
                                    tvGamerecfrgType_border3.setStroke(strokeWidth, strokeColor_0);
                                    holder.tv_video_type_three.setTextColor(strokeColor_0);
                                    break;
                                case 1:
                                    tvGamerecfrgType_border3.setStroke(strokeWidth, strokeColor_1);
                                    holder.tv_video_type_three.setTextColor(strokeColor_1);
                                    break;
                                case 2:
                                    tvGamerecfrgType_border3.setStroke(strokeWidth, strokeColor_2);
                                    holder.tv_video_type_three.setTextColor(strokeColor_2);
                                    break;
                                case 3:
                                    tvGamerecfrgType_border3.setStroke(strokeWidth, strokeColor_3);
                                    holder.tv_video_type_three.setTextColor(strokeColor_3);
                                    break;
                            }
                        } else {
                            // Reached for a start index of 3, whose third color is red; the switch
                            // below always takes its case 1.
                            strokeColor_n_3 = 1;
                            Log.e("dbg","strokeColor_n_3=1");
                            switch(strokeColor_n_3){
                                case 0:
                                    tvGamerecfrgType_border3.setStroke(strokeWidth, strokeColor_0);
                                    holder.tv_video_type_three.setTextColor(strokeColor_0);
                                    break;
                                case 1:
                                    tvGamerecfrgType_border3.setStroke(strokeWidth, strokeColor_1);
                                    holder.tv_video_type_three.setTextColor(strokeColor_1);
                                    break;
                                case 2:
                                    tvGamerecfrgType_border3.setStroke(strokeWidth, strokeColor_2);
                                    holder.tv_video_type_three.setTextColor(strokeColor_2);
                                    break;
                                case 3:
                                    tvGamerecfrgType_border3.setStroke(strokeWidth, strokeColor_3);
                                    holder.tv_video_type_three.setTextColor(strokeColor_3);
                                    break;
                            }
                        }

                        holder.tv_video_type_three.setBackground(tvGamerecfrgType_border3);
                        holder.tv_video_type_three.setText(describeTextArray[i]);
                        Log.e("视频类型", data.get(position).getTag());
                        holder.tv_video_type_three.setVisibility(View.VISIBLE);
                        break;
                }
            }


            //视频点击监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent stays null unless the item's content model id equals
                    // REALITYSCENE_ID, so for any other id a tap does nothing.
                    Intent intent = null;
                    String movieId = data.get(position).getMovieId();
                    if (REALITYSCENE_ID.equals(data.get(position).getContentModelId())) {
                        //现实场景

                        intent = new Intent(context, VideoInfoActivity.class);
                    }

                    if (intent != null) {
                        // The detail screen receives the item's movie id as a string extra under
                        // the key "movieId".
                        intent.putExtra("movieId", movieId);
                        context.startActivity(intent);
                    }

                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which matches the null check in onBindViewHolder, so no row
        // is ever bound against a missing list.
        int res = 0;
        if (data != null) {
            res = data.size();
        }
        return res;
    }

    /**
     * Caches a row's child views once per inflated row, so binding does not search the view tree
     * again. As a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class SearchVideoHolder extends RecyclerView.ViewHolder {
        public ImageView item_image;
        public Button btn_download;

        public TextView item_game_title;
        public TextView item_game_type;
        public TextView item_game_size;
        public TextView item_game_playnum;
        public TextView item_game_score;

        /**
         * The three tag labels and the duration text. They are private, so in this adapter only
         * onBindViewHolder writes them.
         */
        private TextView tv_video_type_one, tv_video_type_two, tv_video_type_three, search_video_time;

        /**
         * Looks up each child by id in the inflated row. item_game_type and item_game_size are not
         * looked up here and stay null.
         */
        public SearchVideoHolder(View itemView) {
            super(itemView);
            item_image = (ImageView) itemView.findViewById(R.id.item_image);
            item_game_title = (TextView) itemView.findViewById(R.id.item_game_title);
            item_game_playnum = (TextView) itemView.findViewById(R.id.item_game_playnum);
            item_game_score = (TextView) itemView.findViewById(R.id.item_game_score);
            btn_download = (Button) itemView.findViewById(R.id.btn_download);

            tv_video_type_one = (TextView) itemView.findViewById(R.id.tv_video_type_one);
            tv_video_type_two = (TextView) itemView.findViewById(R.id.tv_video_type_two);
            tv_video_type_three = (TextView) itemView.findViewById(R.id.tv_video_type_three);
            search_video_time = (TextView) itemView.findViewById(R.id.search_video_time);
        }
    }
}
