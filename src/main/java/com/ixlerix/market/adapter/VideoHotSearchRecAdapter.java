/*
 * Shows hot video search terms and turns a tap on one into a video search. Each row displays the
 * item code. A tap hides the keyboard and the history and hot-search panels, saves the item
 * description as query history, puts it in the search box and starts a VideoSearchAsyncTask on the
 * platform-1 search URL. When the task calls back, the shared results list is switched to the
 * supplied VideoSearchRecViewAdapter, and the result items are pushed into it through
 * setOnSearchVideoResult.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.asynctask.VideoSearchAsyncTask;
import com.ixlerix.market.bean.GameVideoHotSearchBean;
import com.ixlerix.market.bean.VideoSearchBean;
import com.ixlerix.market.interf.OnSearchVideoResult;
import com.ixlerix.market.interf.OnVideoSearchCallBack;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoHotSearchRecAdapter extends RecyclerView.Adapter<VideoHotSearchRecAdapter.GameVideoHotSearchViewHolder>
        implements OnSearchVideoResult {
    /**
     * Hot-search items in display order. setModel keeps the reference it is given, so addModel
     * later appends straight into the caller's list.
     */
    private List<GameVideoHotSearchBean.M0.Item> data;
    private View mInflate;
    private Context context;
    /**
     * Platform code sent with every tapped term to UrlUtil.getVideoSearchLoadUrl; nothing here
     * changes it from 1.
     */
    private int plateform=1;

    private GameSearchRecViewAdapter mGameSearchRecyclerViewAdpater;
    private RecyclerView recycler_view;
    private View search_history_card_view;
    private View search_hot_card_view;
    private EditText search_edit_text;
    private VideoSearchRecViewAdapter mSearchVideoAdapter;

    public VideoHotSearchRecAdapter(Context context, RecyclerView recycler_view, View search_history_card_view, View search_hot_card_view,
                                    EditText search_edit_text, VideoSearchRecViewAdapter mSearchVideoAdapter) {
        this.context = context;
        this.mSearchVideoAdapter=mSearchVideoAdapter;
        this.recycler_view = recycler_view;
        this.search_hot_card_view = search_hot_card_view;
        this.search_history_card_view = search_history_card_view;
        this.search_edit_text = search_edit_text;
        data = new ArrayList<>();
    }

    /**
     * Replaces the whole list and redraws every row. A null list is accepted, because getItemCount
     * then reports 0.
     */
    public void setModel(List<GameVideoHotSearchBean.M0.Item> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends only when the current list is non-null and non-empty. With [a, b] and [c], the rows
     * become a, b, c. With an empty current list, the new items are dropped and only a refresh
     * happens, so the first page must come through setModel.
     */
    public void addModel(List<GameVideoHotSearchBean.M0.Item> data) {
        if (this.data != null) {
            if (this.data != null && !this.data.isEmpty()) {
                this.data.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public GameVideoHotSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mInflate is overwritten on each call, so it ends up holding the last row created.
        mInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot, parent, false);
        return new GameVideoHotSearchViewHolder(mInflate);
    }

    @Override
    public void onBindViewHolder(GameVideoHotSearchViewHolder holder, final int position) {
        // Marking the holder non-recyclable keeps each bound row and its listener tied to one
        // position instead of reusing them for another.
        holder.setIsRecyclable(false);
        // The row shows the item code, but a tap searches with the item description; the two
        // fields can differ.
        holder.mTextView.setText(data.get(position).getItemCode());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭键盘
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(search_edit_text.getWindowToken(), 0);

                search_history_card_view.setVisibility(View.GONE);
                search_hot_card_view.setVisibility(View.GONE);
                // A null or empty description skips the history, the search box and the network
                // search. The keyboard and both panels have already been hidden by this point.
                String name = data.get(position).getItemDesc();
                if (name != null && name.length() > 0) {
                    if (name != null && name.length() > 0) {
                        DBUtil.saveVideoQueryHistory(name);
                    }
                    search_edit_text.setText(name);
                    // The callback swaps the results list onto the search adapter before filling
                    // it, so the results replace whatever that list showed before.
                    new VideoSearchAsyncTask(context, new OnVideoSearchCallBack() {
                        @Override
                        public void setOnVideoSearchCallBack(VideoSearchBean data) {
                            recycler_view.setAdapter(mSearchVideoAdapter);
                            setOnSearchVideoResult(data.getM0().getItem());
                        }
                    }
                    ).execute(UrlUtil.getVideoSearchLoadUrl(name,plateform));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        return size;
    }

    class GameVideoHotSearchViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public GameVideoHotSearchViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_searchact_hotsearch);
        }
    }

    /**
     * Forwards the result items to the search adapter; this adapter's hot-search list is left as
     * it is.
     */
    @Override
    public void setOnSearchVideoResult(List<VideoSearchBean.M0.Item> data) {
        mSearchVideoAdapter.setModels(data);
    }
}
