/*
 * Lists saved video search queries and turns a tap on one into a new search. setModels loads the
 * history from DBUtil. A tap hides the keyboard and the history panel, saves the query again, puts
 * it in the search box and runs VideoSearchAsyncTask. When the task calls back, the same
 * RecyclerView is switched to the results adapter, and the returned items reach that adapter
 * through setOnSearchVideoResult.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.asynctask.VideoSearchAsyncTask;
import com.ixlerix.market.bean.VideoQueryHistory;
import com.ixlerix.market.bean.VideoSearchBean;
import com.ixlerix.market.interf.OnSearchVideoResult;
import com.ixlerix.market.interf.OnVideoSearchCallBack;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录和历史
 */
public class VideoHisSearchRecAdapter extends RecyclerView.Adapter<VideoHisSearchRecAdapter.VideoHisSearchViewHolder> implements OnSearchVideoResult{
    private Context mContext;
    private View mView;
    private List<VideoQueryHistory> data = new ArrayList<>();
    private EditText search_edit_text;
    private LinearLayout search_ll_history_and_hot;
    /**
     * Results adapter passed in by the creator; the shared RecyclerView is switched to it once a
     * search returns.
     */
    private VideoSearchRecViewAdapter mSearchVideoAdapter;
    private RecyclerView recycler_view;
    /**
     * Platform value passed to UrlUtil.getVideoSearchLoadUrl; it stays 1, as nothing in this class
     * changes it.
     */
    private int platform = 1;

    public VideoHisSearchRecAdapter(Context context, RecyclerView recyclerView, EditText search_edit_text, LinearLayout search_ll_history_and_hot, VideoSearchRecViewAdapter mSearchVideoAdapter) {
        mContext = context;
        this.search_edit_text = search_edit_text ;
        this.search_ll_history_and_hot = search_ll_history_and_hot;
        this.mSearchVideoAdapter  = mSearchVideoAdapter;
        this.recycler_view = recyclerView;
    }
    public void setModels() {
        // Replaces the list with whatever DBUtil returns; getItemCount treats a null result as
        // zero rows.
        data = DBUtil.getVideoQueryHistory();
        notifyDataSetChanged();
    }

    @Override
    public VideoHisSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_textview, parent, false);
        return new VideoHisSearchViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(VideoHisSearchViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so it is not handed back to show another position
        // with this row's click listener.
        holder.setIsRecyclable(false);
        holder.mTextView.setText(data.get(position).getVideoQueryHistory());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(search_edit_text.getWindowToken(), 0);

                search_ll_history_and_hot.setVisibility(View.GONE);
                final String itemDesc = data.get(position).getVideoQueryHistory();
                // Only non-empty text is saved again, so an empty entry is never written back.
                if(itemDesc != null && itemDesc.length() > 0){
                    DBUtil.saveVideoQueryHistory(itemDesc);
                }

                search_edit_text.setText(itemDesc);
                // A null query starts no search, although the keyboard and the panel have already
                // been hidden above.
                if (itemDesc != null){
                    new VideoSearchAsyncTask(mContext, new OnVideoSearchCallBack() {
                        @Override
                        public void setOnVideoSearchCallBack(VideoSearchBean data) {
                            // The adapter is swapped before the data is set, so the results list
                            // takes the place of the history in the same RecyclerView.
                            recycler_view.setAdapter(mSearchVideoAdapter);
                            setOnSearchVideoResult(data.getM0().getItem());
                        }
                    }).execute(UrlUtil.getVideoSearchLoadUrl(itemDesc, platform));
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts zero rows when the list is null.
        int res= 0;
        if(data != null){
            res = data.size();
        }
        return res;
    }

    @Override
    public void setOnSearchVideoResult(List<VideoSearchBean.M0.Item> data) {
        // Results are dropped when no results adapter was supplied.
        if (mSearchVideoAdapter != null){
            mSearchVideoAdapter.setModels(data);
        }
    }


    class VideoHisSearchViewHolder extends RecyclerView.ViewHolder{
        private TextView mTextView;
        public VideoHisSearchViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_popwindow_typeshow);
        }
    }
}
