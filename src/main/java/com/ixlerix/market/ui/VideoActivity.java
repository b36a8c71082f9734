/*
 * Shows video categories as swipeable tabs. onCreate looks up the views and starts a category
 * request whose callback builds one VideoFragment and one tab title per returned item, then
 * creates the pager adapter that the callback later attaches. The callback picks the starting page
 * from the launching intent: either the page whose category matches a banner's category, or a
 * stored page index. The search icon opens SearchVideoActivity and the back icon closes the
 * screen, while onResume and onPause report to the analytics agent.
 */
package com.ixlerix.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.OnlineFrgPagAdapter;
import com.ixlerix.market.asynctask.VideoTypeAsyncTask;
import com.ixlerix.market.bean.VideoTypeBean;
import com.ixlerix.market.fragment.VideoFragment;
import com.ixlerix.market.interf.OnVideoTypeCallBack;
import com.ixlerix.market.views.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends AppCompatActivity {
    private ImageView image_back;
    private TabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    private OnlineFrgPagAdapter mOnlineFrgPagAdapter;
    private List<Fragment> mFragments;
    private List<String> mTitles;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView mImgVideoSearch;
    /**
     * Index of the page shown first when not launched from a banner. It is read from the
     * "video_fragment_id" extra and defaults to 0.
     */
    private int fragmentId;
    private String videoProjectName;
    private TextView tv_activity_title_video;

    /**
     * initView must run first because the request callback started in initModel writes to
     * mTabLayout, mViewPager and the title view. initCtrl creates the adapter that setAdapters
     * dereferences, so the callback has to run after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        initView();
        initModel();
        initCtrl();
    }

    /**
     * Binds the built fragments to the pager and the pager to the tab strip. setupWithViewPager
     * and setTabsFromPagerAdapter rebuild the tabs from the adapter's page titles, so the tabs
     * added one by one in the callback loops are replaced here.
     */
    private void setAdapters() {
        mViewPager.setAdapter(mOnlineFrgPagAdapter);
        mOnlineFrgPagAdapter.setModel(mFragments);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mOnlineFrgPagAdapter);

    }

    private void initCtrl() {
        // This is created after initModel has started the request; setAdapters, called from that
        // request's callback, needs this field to be non-null.
        mOnlineFrgPagAdapter = new OnlineFrgPagAdapter(getSupportFragmentManager(), mTitles);

    }

    private void initModel() {

        getIntent();

        mTitles = new ArrayList<>();

        mFragments = new ArrayList<>();

        // The callback receives the parsed VideoTypeBean and builds one fragment, one title and
        // one tab for each item in data.getM0().getItem().
        new VideoTypeAsyncTask(this.getApplicationContext(), new OnVideoTypeCallBack() {

            @Override
            public void setOnVideoTypeCallBack(VideoTypeBean data) {


                List<VideoTypeBean.M0.Item> item = data.getM0().getItem();

                String banner = getIntent().getStringExtra("banner");
                if ("Banner".equals(banner)) {

                    // Stays 0 when no item matches, so the first page is shown; if several items
                    // match, the last match wins. Example: categoryIds 5, 7, 9 with extra "7" give
                    // bannerIndex 1.
                    int bannerIndex = 0;
                    for (int i = 0; i < item.size(); i++) {
                        VideoFragment mFragment = new VideoFragment();
                        Bundle data2 = new Bundle();
                        // Each fragment gets its own item's categoryId; the page whose categoryId
                        // matches the "bannerCategoryId" extra becomes the starting page. parseInt
                        // throws NumberFormatException if that extra is missing or not numeric.
                        // This branch does not set the title.
                        data2.putInt("categoryId", data.getM0().getItem().get(i).getCategoryId());
                        if (data.getM0().getItem().get(i).getCategoryId() == Integer.parseInt(getIntent().getStringExtra("bannerCategoryId"))) {
                            bannerIndex = i;
                        }
                        mFragment.setArguments(data2);
                        mTitles.add(data.getM0().getItem().get(i).getCategoryName());
                        mTabLayout.addTab(mTabLayout.newTab().setText(data.getM0().getItem().get(i).getCategoryName()));
                        mFragments.add(mFragment);
                    }
                    // setCurrentItem comes after setAdapters because the pager has no pages to
                    // select before its adapter is set.
                    setAdapters();
                    mViewPager.setCurrentItem(bannerIndex);
                } else {

                    for (int i = 0; i < item.size(); i++) {
                        VideoFragment mFragment = new VideoFragment();
                        Bundle data1 = new Bundle();
                        // Each VideoFragment learns its category only through this "categoryId"
                        // argument.
                        data1.putInt("categoryId", data.getM0().getItem().get(i).getCategoryId());
                        mFragment.setArguments(data1);
                        mTitles.add(data.getM0().getItem().get(i).getCategoryName());
                        mTabLayout.addTab(mTabLayout.newTab().setText(data.getM0().getItem().get(i).getCategoryName()));
                        mFragments.add(mFragment);
                    }
                    setAdapters();

                    // ViewPager clamps an index past the last page to the last page, so a stale
                    // stored index still shows a valid tab.
                    fragmentId = getIntent().getIntExtra("video_fragment_id", 0);
                    videoProjectName = getIntent().getStringExtra("video_project_name");

                    // When the "video_project_name" extra is missing, videoProjectName is null and
                    // the title view is left empty.
                    tv_activity_title_video.setText(videoProjectName);
                    mViewPager.setCurrentItem(fragmentId);
                }
            }
        }).execute("http://open.market.example/api/v1/category/2");

    }

    public void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_videoact_type);
        mViewPager = (NoScrollViewPager) findViewById(R.id.viewpager_videoact_show);
        mImgVideoSearch = (ImageView) findViewById(R.id.img_video_actionbar_search);
        mImgVideoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),SearchVideoActivity.class);
                startActivity(intent);
            }
        });
        image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_activity_title_video = (TextView)findViewById(R.id.tv_activity_title_video);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any Throwable from the analytics call is swallowed, errors included, so an analytics
        // failure does not interrupt the activity lifecycle.
        try {
            MobclickAgent.onResume(this);
        } catch (Throwable e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This uses the same swallow-everything guard as onResume, so pausing continues even if
        // analytics throws.
        try {
            MobclickAgent.onPause(this);
        } catch (Throwable e) {

        }
    }

}
