/*
 * Lists game categories inside a popup and loads the games of the tapped category into a
 * RecyclerView. A click sets the category button's text, stores the category id in
 * AppContext.urlGameCategoryIdMap and starts a GameSearchAsyncTask for that category's rank URL.
 * The popup is dismissed and GameCategoryFragment.isClick is reset right away, without waiting for
 * the task. When the task calls back, the target RecyclerView is given this adapter's own
 * GameSearchRecViewAdapter, and the parsed items reach it through setOnGameSearchResult.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.asynctask.GameSearchAsyncTask;
import com.ixlerix.market.bean.GameSearchBean;
import com.ixlerix.market.bean.GameTypeBean;
import com.ixlerix.market.fragment.GameCategoryFragment;
import com.ixlerix.market.interf.OnGameSearchCallBack;
import com.ixlerix.market.interf.OnGameSrearchResult;
import com.ixlerix.market.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * GameCategoryFragment顶部标题栏点击分类显示GridView的Item适配器
 *
 */
public class GameTypeRecAdapter extends RecyclerView.Adapter<GameTypeRecAdapter.ItemViewHolder>
        implements OnGameSrearchResult {
    private List<GameTypeBean.M0.Item> data = new ArrayList<>();
    private View mView;
    private Context mContext;
    private PopupWindow mPopupWindow;
    private RecyclerView mRecyclerviewGamecatefgShow;
    private Button btn_category_type;
    private GameSearchRecViewAdapter mGameSearchRecyclerViewAdapter;

    public GameTypeRecAdapter(Context context, PopupWindow popupWindow,
                              RecyclerView recyclerViewGamecatefgShow, Button btn_category_type) {
        // Created here and owned by this adapter; the same instance is set on the target view
        // after every category click, so each search replaces its model.
        mGameSearchRecyclerViewAdapter = new GameSearchRecViewAdapter(context);
        this.mContext = context;
        this.mPopupWindow = popupWindow;
        this.mRecyclerviewGamecatefgShow = recyclerViewGamecatefgShow;
        this.btn_category_type = btn_category_type;
    }

    public void setModel(List<GameTypeBean.M0.Item> data) {
        // Keeps the caller's list itself rather than a copy, so later addModel calls append into
        // that same list.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addModel(List<GameTypeBean.M0.Item> items) {
        // Needs a non-null list: it appends to whatever setModel last installed, or to the initial
        // empty list.
        this.data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.item_textview_2, parent, false);
        return new ItemViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.mTvPopwindowTypeshow.setText(data.get(position).getCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //标题栏(选择分类) 分类图标文字显示
                btn_category_type.setText(data.get(position).getCategoryName());
                // Written under the single key "urlCategoryId", so each click overwrites the
                // previous category id.
                AppContext.urlGameCategoryIdMap.put("urlCategoryId", data.get(position).getCategoryId());
                //加载分类对应游戏列表图标
                new GameSearchAsyncTask(mContext, new OnGameSearchCallBack() {
                    @Override
                    public void setOnGameSearchCallBack(GameSearchBean result) {
                        // Set only when the result arrives, so the target view keeps its previous
                        // adapter until then.
                        mRecyclerviewGamecatefgShow.setAdapter(mGameSearchRecyclerViewAdapter);
                        //返回  分类游戏搜索结果 解析Item集合
                        setOnGameSearchResult(result.getM0().getItem());
                    }
                }).execute(UrlUtil.getGameCateRankLoadUrl(data.get(position).getCategoryId()));

                //关闭popupwindow
                mPopupWindow.dismiss();
                //重置分类Fragment按钮点击标记
                GameCategoryFragment.isClick = false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setModel counts as zero rows rather than failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public void setOnGameSearchResult(List<GameSearchBean.M0.Item> result) {
        // Replaces the result adapter's model with the parsed category games.
        mGameSearchRecyclerViewAdapter.setModel(result);
    }

    /**
     * 内部类> ViewHolder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvPopwindowTypeshow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTvPopwindowTypeshow = (TextView) itemView.findViewById(R.id.tv_popwindow_typeshow);
        }
    }
}
