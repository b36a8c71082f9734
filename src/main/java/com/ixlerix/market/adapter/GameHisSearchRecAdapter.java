/*
 * Lists saved search queries and, when one is tapped, runs it again as a game search. A tap
 * switches the shared RecyclerView to the game search adapter, clears its results, hides the
 * keyboard and the history and hot-search cards, saves the query again and copies it into the
 * search box. It then starts a GameSearchAsyncTask, whose callback passes the found items to that
 * adapter. The adapter also serves as the search-result listener and forwards any item list to the
 * game search adapter's setModel.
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
import com.ixlerix.market.asynctask.GameSearchAsyncTask;
import com.ixlerix.market.bean.GameQueryHistory;
import com.ixlerix.market.bean.GameSearchBean;
import com.ixlerix.market.interf.OnGameSearchCallBack;
import com.ixlerix.market.interf.OnGameSrearchResult;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class GameHisSearchRecAdapter extends RecyclerView.Adapter<GameHisSearchRecAdapter.GameHisSearchViewHolder> implements OnGameSrearchResult {

    private Context mContext;
    private List<GameQueryHistory> data = new ArrayList<>();
    private View mView;
    private EditText search_edit_text;
    private GameSearchRecViewAdapter mGameSearchRecyclerViewAdpater;
    private VideoSearchRecViewAdapter mVideoSearchRecViewAdapter;
    private RecyclerView recycler_view;
    private View search_history_card_view;
    private View search_hot_card_view;

    public GameHisSearchRecAdapter(Context mContext, RecyclerView recycler_view, EditText search_edit_text, View search_history_card_view, View search_hot_card_view, GameSearchRecViewAdapter mGameSearchRecyclerViewAdpater) {
        this.mContext = mContext;
        this.recycler_view = recycler_view;
        this.search_edit_text = search_edit_text;
        this.mGameSearchRecyclerViewAdpater = mGameSearchRecyclerViewAdpater;
        this.search_history_card_view = search_history_card_view;
        this.search_hot_card_view = search_hot_card_view;
    }

    /**
     * Reloads the history from the database and redraws; getItemCount tolerates a null result.
     */
    public void setModels() {
        data = DBUtil.getQueryHistory();
        notifyDataSetChanged();
    }

    @Override
    public GameHisSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textview, parent, false);

        return new GameHisSearchViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(GameHisSearchViewHolder holder, final int position) {
        // Non-recyclable holders keep each row's listener tied to the position it captured.
        holder.setIsRecyclable(false);
        holder.mTextView.setText(data.get(position).getQueryHistory());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Attaching the game search adapter and handing it null replaces the old result
                // list before the new search runs; how null is displayed is up to that adapter's
                // setModel.
                recycler_view.setAdapter(mGameSearchRecyclerViewAdpater);

                setOnGameSearchResult(null);

                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(search_edit_text.getWindowToken(), 0);

                search_history_card_view.setVisibility(View.GONE);
                search_hot_card_view.setVisibility(View.GONE);
                // A null or empty query is not saved again, but it is still written to the search
                // box and searched.
                String query = data.get(position).getQueryHistory();
                if (query != null && query.length() > 0) {
                    DBUtil.saveQueryHistory(query);
                }
                search_edit_text.setText(query);

                new GameSearchAsyncTask(mContext, new OnGameSearchCallBack() {
                    @Override
                    public void setOnGameSearchCallBack(GameSearchBean gameSearchBean) {

                        // Attached again when results arrive, so they land in the game search list
                        // even if the shared recycler was given another adapter while the task
                        // ran.
                        recycler_view.setAdapter(mGameSearchRecyclerViewAdpater);

                        setOnGameSearchResult(gameSearchBean.getM0().getItem());
                    }
                }).execute(UrlUtil.getGameSearchLoadUrl(query));

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts zero when setModels has stored a null list.
        int res = 0;
        if (data != null) {
            res = data.size();
        }
        return res;
    }

    class GameHisSearchViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextView;

        public GameHisSearchViewHolder(View itemView) {
            super(itemView);

            mTextView = (TextView) itemView.findViewById(R.id.tv_popwindow_typeshow);
        }
    }

    @Override
    public void setOnGameSearchResult(List<GameSearchBean.M0.Item> data) {
        mGameSearchRecyclerViewAdpater.setModel(data);
    }
}
