/*
 * Shows hot video search terms and runs a video search when one is tapped, as the single-list
 * variant does. It also moves the results list into a pager. Each row shows the item code. A tap
 * hides the keyboard and both panels, stores the item description as history, fills the search box
 * and starts a VideoSearchAsyncTask on the platform-1 URL. The callback attaches the supplied
 * results adapter to recycler_view and fills it. The same tap also changes the caller's list of
 * pager pages and pushes that list to SearchAllPagAdapter, so the results list becomes a page.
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

public class VideoHotSearchRecAdapters extends RecyclerView.Adapter<VideoHotSearchRecAdapters.GameVideoHotSearchViewHolder>
        implements OnSearchVideoResult {
    /**
     * The reference passed to setModel is kept as is, so addModel appends into the caller's list.
     */
    private List<GameVideoHotSearchBean.M0.Item> data;
    private View mInflate;
    private Context context;
    /**
     * Platform code sent with every search URL; nothing here changes it from 1.
     */
    private int plateform=1;

    private GameSearchRecViewAdapter mGameSearchRecyclerViewAdpater;
    private RecyclerView recycler_view;
    private View search_history_card_view;
    private View search_hot_card_view;
    private EditText search_edit_text;
    private VideoSearchRecViewAdapter mSearchVideoAdapter;
    /**
     * The caller's page list, changed in place on a tap; SearchAllPagAdapter is given this same
     * object.
     */
    private List<RecyclerView> mRecyclerViews;
    private SearchAllPagAdapter mSearchAllPagerAdapter;

    public VideoHotSearchRecAdapters(List<RecyclerView> mRecyclerViews, SearchAllPagAdapter mSearchAllPagerAdapter, Context context, RecyclerView recycler_view, View search_history_card_view, View search_hot_card_view,
                                     EditText search_edit_text, VideoSearchRecViewAdapter mSearchVideoAdapter) {
        this.context = context;
        this.mSearchVideoAdapter = mSearchVideoAdapter;
        this.recycler_view = recycler_view;
        this.search_hot_card_view = search_hot_card_view;
        this.search_history_card_view = search_history_card_view;
        this.search_edit_text = search_edit_text;
        this.mSearchAllPagerAdapter=mSearchAllPagerAdapter;
        this.mRecyclerViews=mRecyclerViews;
        data = new ArrayList<>();
    }

    /**
     * Replaces the list and redraws every row. Null is accepted, because getItemCount then reports
     * 0.
     */
    public void setModel(List<GameVideoHotSearchBean.M0.Item> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends only onto a non-null, non-empty list. [a, b] plus [c] gives a, b, c, but an empty
     * list stays empty and only refreshes.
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
        // Non-recyclable holders keep each row bound to its own position and listener.
        holder.setIsRecyclable(false);
        // The row shows the item code, while the query comes from the item description.
        holder.mTextView.setText(data.get(position).getItemCode());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭键盘
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(search_edit_text.getWindowToken(), 0);

                search_history_card_view.setVisibility(View.GONE);
                search_hot_card_view.setVisibility(View.GONE);
                // A null or empty description skips the history, the search box and the search.
                // The keyboard and panels are already hidden, and the page list is still updated
                // below.
                String name = data.get(position).getItemDesc();
                if (name != null && name.length() > 0) {
                    if (name != null && name.length() > 0) {
                        DBUtil.saveVideoQueryHistory(name);
                    }
                    search_edit_text.setText(name);
                    // The callback attaches the results adapter to recycler_view before filling
                    // it, so the results replace whatever that list showed.
                    new VideoSearchAsyncTask(context, new OnVideoSearchCallBack() {
                        @Override
                        public void setOnVideoSearchCallBack(VideoSearchBean data) {
                            recycler_view.setAdapter(mSearchVideoAdapter);
                            setOnSearchVideoResult(data.getM0().getItem());
                        }
                    }
                    ).execute(UrlUtil.getVideoSearchLoadUrl(name,plateform));
                }

                // This runs on every tap, including taps with an empty description. mRecyclerViews
                // must hold at least one view, or remove(0) throws. The first page is dropped and
                // recycler_view is appended, so [A, B] becomes [B, recycler_view]. Once
                // recycler_view is a page, later taps leave the list as it is.
                if (!mRecyclerViews.contains(recycler_view)) {
                    mRecyclerViews.remove(0);
                    mRecyclerViews.add(recycler_view);
                }
                // The pager gets the list after every tap, even when the list did not change, so
                // its pages always follow mRecyclerViews.
                mSearchAllPagerAdapter.setModel(mRecyclerViews);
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
     * Forwards the search results to the results adapter; the hot-search rows stay as they are.
     */
    @Override
    public void setOnSearchVideoResult(List<VideoSearchBean.M0.Item> data) {
        mSearchVideoAdapter.setModels(data);
    }
}
