/*
 * Shows video search results in a vertical list for the searchKey argument. onCreateView finds the
 * list, creates the adapter, and then starts the search. With a null or empty key, no request is
 * made and the list stays without an adapter. The callback attaches the adapter and then passes it
 * the M0 items.
 */
package com.ixlerix.market.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.VideoSearchRecViewAdapter;
import com.ixlerix.market.asynctask.VideoSearchAsyncTask;
import com.ixlerix.market.bean.VideoSearchBean;
import com.ixlerix.market.interf.OnSearchVideoResult;
import com.ixlerix.market.interf.OnVideoSearchCallBack;
import com.ixlerix.market.util.UrlUtil;

import java.util.List;

public class SearchVideoFragment extends Fragment implements OnSearchVideoResult {
    private View view;
    public RecyclerView recycler_view;
    public VideoSearchRecViewAdapter mSearchVideoRecAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search, container, false);
        initView();
        // initCtrl comes before initModel, so the adapter exists before any request is started.
        initCtrl();
        initModel();
        return view;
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

    private void initCtrl() {
        mSearchVideoRecAdapter = new VideoSearchRecViewAdapter(getContext());
    }

    /**
     * The key is checked for null before its length, so a missing key skips the request instead of
     * throwing.
     */
    private void initModel() {
        //搜索视频
        if (getSearchKey() != null && getSearchKey().length() > 0) {
            new VideoSearchAsyncTask(getContext(), new OnVideoSearchCallBack() {
                @Override
                public void setOnVideoSearchCallBack(VideoSearchBean data) {
                    // The adapter is attached first, and setModels then gives it the M0 items.
                    recycler_view.setAdapter(mSearchVideoRecAdapter);
                    setOnSearchVideoResult(data.getM0().getItem());
                }
            }).execute(UrlUtil.getVideoSearchLoadUrl(getSearchKey()));
        }
    }

    private void initView() {
        recycler_view = (RecyclerView) view.findViewById(R.id.recview_searchvideofrg_search);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Only calls super, because the list is fully set up in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void setOnSearchVideoResult(List<VideoSearchBean.M0.Item> data) {
        // Passes the items straight to the adapter's setModels.
        mSearchVideoRecAdapter.setModels(data);
    }
}
