/*
 * Lists game search results in a vertical list. The list is fetched once when the view is created,
 * using the searchKey argument, or a default game list URL when the key is absent or empty. The
 * adapter is attached only inside the fetch callback, after it has received the M0 items. While
 * resumed, the fragment listens for a game download broadcast, and both that broadcast and each
 * resume redraw every row.
 */
package com.ixlerix.market.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.GameSearchRecViewAdapter;
import com.ixlerix.market.asynctask.GameSearchAsyncTask;
import com.ixlerix.market.bean.GameSearchBean;
import com.ixlerix.market.interf.OnGameSearchCallBack;
import com.ixlerix.market.interf.OnGameSrearchResult;
import com.ixlerix.market.util.UrlUtil;

import java.util.List;

public class SearchGameFragment extends Fragment implements OnGameSrearchResult{

    private View view;
    private GameSearchRecViewAdapter mGameSearchRecyclerViewAdapter;
    private RecyclerView recycler_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search,container,false);
        initView();
        initModel();
        initCtrl();
        return view;
    }

    /**
     * Reacts only to the game download action and ignores any other action it receives.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ixlerix.market.game.download".equals(action)){
                // A missing position extra falls back to 0. The value is passed on, but
                // refreshAdapter redraws the whole list whatever it is.
                int position = intent.getIntExtra("position" , 0);
                refreshAdapter(position);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the two balanced. The immediate
        // redraw covers broadcasts sent while paused, which were not received.
        registerReceiver();
        refreshAdapter(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This must be the same activity the receiver was registered on in onResume.
        getActivity().unregisterReceiver(mReceiver);
    }

    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixlerix.market.game.download");
        // The receiver is registered on the host activity, not on the fragment.
        getActivity().registerReceiver(mReceiver , intentFilter);
    }

    /**
     * notifyDataSetChanged rebinds all rows. The position argument is not used.
     */
    private void refreshAdapter(int position){
        mGameSearchRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void initCtrl() {
        mGameSearchRecyclerViewAdapter = new GameSearchRecViewAdapter(getContext());
    }

    /**
     * Returns null when there are no arguments or no searchKey entry.
     */
    private String getSearchKey() {
        String keyword = null;
        Bundle args = getArguments();
        if (args != null) {
            keyword = args.getString("searchKey");
        }
        return keyword;
    }

    /**
     * A non-empty key gives UrlUtil.getGameLoadUrl(key, 1, 0), while a null or empty key gives the
     * no-argument default. The null check comes before length, and getSearchKey rereads the
     * arguments on every call.
     */
    private void initModel() {
        //初始化
        new GameSearchAsyncTask(getContext(), new OnGameSearchCallBack() {
            @Override
            public void setOnGameSearchCallBack(GameSearchBean gameRankBean) {
                // The adapter receives its items before it is attached to the list.
                setOnGameSearchResult(gameRankBean.getM0().getItem());
                recycler_view.setAdapter(mGameSearchRecyclerViewAdapter);
            }
        }).execute(getSearchKey() != null && getSearchKey().length() > 0 ? UrlUtil.getGameLoadUrl(getSearchKey(),1,0) : UrlUtil.getGameLoadUrl());
    }

    private void initView() {
        recycler_view = (RecyclerView) view.findViewById(R.id.recview_searchvideofrg_search);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void setOnGameSearchResult(List<GameSearchBean.M0.Item> data) {
        // Only hands the list to the adapter; attaching the adapter is left to the fetch callback.
        mGameSearchRecyclerViewAdapter.setModel(data);
    }
}
