/*
 * Builds a tabbed screen of online categories. An async request for category data runs first; its
 * callback adds one tab and one OnlineFragment per category item, each fragment receiving its
 * categoryId in a Bundle. The callback then wires the pager adapter to the ViewPager and
 * TabLayout. onCreate calls initView, then initModel, which starts the request, then intiCtrl,
 * which creates the adapter. setAdapters in the callback relies on that adapter already existing.
 */
package com.ixlerix.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.OnlineFrgPagAdapter;
import com.ixlerix.market.asynctask.OnlineTypeAsyncTask;
import com.ixlerix.market.bean.OnlineTypeBean;
import com.ixlerix.market.fragment.OnlineFragment;
import com.ixlerix.market.interf.OnOnlineTypeCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OnlineActivity extends AppCompatActivity {
    private List<String> mTitles;
    private OnlineFrgPagAdapter mOnlineFrgPagAdapter;
    private List<Fragment> mFragments;
    private TabLayout mTabLayout;
    private ViewPager mViewpagerOnlineactShow;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView mImgOnlineSearch;
    private ImageView image_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);
        initView();
        initModel();
        // The adapter is created after the request has started; the callback's setAdapters uses
        // it, so the callback must arrive after this call.
        intiCtrl();
    }

    /**
     * setAdapter comes before setModel, which hands the adapter the fragments built in the
     * callback. setupWithViewPager then rebuilds the TabLayout's tabs from the adapter, replacing
     * those added in the loop.
     */
    private void setAdapters() {
        mViewpagerOnlineactShow.setAdapter(mOnlineFrgPagAdapter);
        mOnlineFrgPagAdapter.setModel(mFragments);
        mTabLayout.setupWithViewPager(mViewpagerOnlineactShow);
        mTabLayout.setTabsFromPagerAdapter(mOnlineFrgPagAdapter);
    }

    private void intiCtrl() {
        // Receives mTitles, which is still empty at this point and is filled by the category
        // callback.
        mOnlineFrgPagAdapter = new OnlineFrgPagAdapter(getSupportFragmentManager(), mTitles);
    }

    private void initModel() {
        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();
        // For each category item, the callback appends its name to mTitles, adds a tab and creates
        // a fragment whose arguments carry that item's categoryId, keeping titles and fragments in
        // the same order. For example, three items give three titles, three tabs and three
        // fragments before setAdapters runs.
        new OnlineTypeAsyncTask(getApplicationContext(), new OnOnlineTypeCallBack() {
            @Override
            public void setOnOnlineTypeCallBack(OnlineTypeBean data) {
                List<OnlineTypeBean.M0.Item> item = data.getM0().getItem();
                for (int i = 0; i < item.size(); i++) {
                    String categoryName = item.get(i).getCategoryName();
                    mTitles.add(categoryName);
                    TabLayout.Tab tab = mTabLayout.newTab();
                    mTabLayout.addTab(tab.setText(categoryName));
                    int categoryId = item.get(i).getCategoryId();
                    OnlineFragment onlineFragment = new OnlineFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("categoryId", categoryId);
                    onlineFragment.setArguments(bundle);
                    mFragments.add(onlineFragment);
                }
                setAdapters();
            }
        }).execute("http://api.vrstore.example/api/v1/category/3");
    }

    public void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewpagerOnlineactShow = (ViewPager) findViewById(R.id.viewpager_onlineact_show);
        mImgOnlineSearch = (ImageView) findViewById(R.id.img_online_actionbar_search);
        mImgOnlineSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen using the application context.
                startActivity(new Intent(getApplicationContext(), SearchVideoActivity.class));
            }
        });
        image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session calls are wrapped so any Throwable they raise cannot break the
        // activity lifecycle.
        try {
            MobclickAgent.onResume(this);
        } catch (Throwable e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPause(this);
        } catch (Throwable e) {

        }
    }
}
