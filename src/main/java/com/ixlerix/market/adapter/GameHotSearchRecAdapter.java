/*
 * Shows hot search keywords in a list, and when one is tapped runs a game search for it and shows
 * the results in that same list. Each click hides the soft keyboard and the history and hot cards,
 * saves a non-empty keyword to the query history, writes the keyword into the search box and
 * starts a GameSearchAsyncTask. When the task calls back, the shared RecyclerView is switched to
 * the result adapter passed to the constructor. The parsed items then reach that adapter through
 * setOnGameSearchResult.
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
import com.ixlerix.market.bean.GameSearchBean;
import com.ixlerix.market.bean.GameVideoHotSearchBean;
import com.ixlerix.market.interf.OnGameSearchCallBack;
import com.ixlerix.market.interf.OnGameSrearchResult;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索项RecyclerView适配器
 *
 */
public class GameHotSearchRecAdapter extends RecyclerView.Adapter<GameHotSearchRecAdapter.GameVideoHotSearchViewHolder> implements OnGameSrearchResult {
    private Context context;
    private List<GameVideoHotSearchBean.M0.Item> data;//GameVideoHotSearchBean.M0.Item
    private GameSearchRecViewAdapter mGameSearchRecyclerViewAdpater;//搜索结果显示
    private RecyclerView recycler_view;
    private View search_hot_card_view;
    private View search_history_card_view;
    private EditText search_edit_text;
    /**
     * Holds the view most recently inflated by onCreateViewHolder; each new holder overwrites it.
     */
    private View mInflate;

    /**
     * 设置游戏Item集合
     *
     * @param items 游戏Item集合
     */
    public void setModel(List<GameVideoHotSearchBean.M0.Item> items) {
        this.data = items;
        notifyDataSetChanged();
    }

    public void addModel(List<GameVideoHotSearchBean.M0.Item> items) {
        // Items are appended to the list, even an empty one. With a null list they are dropped,
        // but the view is still refreshed.
        if (data != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }


    public GameHotSearchRecAdapter(Context context, RecyclerView recycler_view,
                                   View search_history_card_view, View search_hot_card_view,
                                   EditText search_edit_text, GameSearchRecViewAdapter mGameSearchRecyclerViewAdpater) {
        this.context = context;

        this.mGameSearchRecyclerViewAdpater = mGameSearchRecyclerViewAdpater;
        this.recycler_view = recycler_view;
        this.search_hot_card_view = search_hot_card_view;
        this.search_history_card_view = search_history_card_view;
        this.search_edit_text = search_edit_text;
        // Starts with an empty list so getItemCount and addModel work before setModel is called;
        // setModel can later replace it with any list, including null.
        data = new ArrayList<>();
    }

    @Override
    public GameVideoHotSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflate =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot, parent, false);
        return new GameVideoHotSearchViewHolder(mInflate);
    }

    @Override
    public void onBindViewHolder(GameVideoHotSearchViewHolder holder, int position) {
        // Keeps this holder out of RecyclerView's reuse pool, so it is not handed to another row
        // after it scrolls away.
        holder.setIsRecyclable(false);
        // The row shows the item code, while a click searches with the item description read
        // below.
        holder.mTextView.setText(data.get(position).getItemCode());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭虚拟键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(search_edit_text.getWindowToken(), 0);

                search_history_card_view.setVisibility(View.GONE);
                search_hot_card_view.setVisibility(View.GONE);
                // The keyword is read from data at click time through the bound position, so it
                // reflects whatever list the adapter holds when the row is tapped.
                String keyWord = data.get(position).getItemDesc();//关键字搜索
                // Only a non-null, non-empty keyword goes into history; the search box update and
                // the search request below still run for an empty or null keyword.
                if (keyWord != null && keyWord.length() > 0) {
                    //将此次的查询记录保存在数据库中
                    DBUtil.saveQueryHistory(keyWord);
                }
                search_edit_text.setText(keyWord);
                //按关键字搜索游戏
                new GameSearchAsyncTask(context, new OnGameSearchCallBack() {
                    @Override
                    public void setOnGameSearchCallBack(GameSearchBean result) {

                        // The swap to the result adapter waits for the callback, so the hot list
                        // stays attached until results arrive.
                        recycler_view.setAdapter(mGameSearchRecyclerViewAdpater);
                        //返回  游戏搜索结果 解析Item集合
                        setOnGameSearchResult(result.getM0().getItem());
                    }
                }).execute(UrlUtil.getGameSearchLoadUrl(keyWord));

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setModel counts as zero rows rather than failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public void setOnGameSearchResult(List<GameSearchBean.M0.Item> gameSearchBeanItems) {
        // Replaces the result adapter's model with the parsed search items.
        mGameSearchRecyclerViewAdpater.setModel(gameSearchBeanItems);
    }

    class GameVideoHotSearchViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public GameVideoHotSearchViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_searchact_hotsearch);
        }
    }
}
