/*
 * Hosts three tabbed game pages (recommended, ranking and category) in a ViewPager linked to a
 * TabLayout, with header buttons for search and back. initView must run before initModel, because
 * initModel uses the pager and tab views that initView looks up. Both Umeng analytics calls are
 * wrapped so that their failures are ignored.
 */
package com.ixlerix.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.OnlineFrgPagAdapter;
import com.ixlerix.market.fragment.GameCategoryFragment;
import com.ixlerix.market.fragment.GameRankFragment;
import com.ixlerix.market.fragment.GameRecFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏页：推荐、排行、分类三个标签页.
 */
public class GameActivity extends AppCompatActivity {
    private List<String> mTitles;
    private List<Fragment> mFragments;
    private OnlineFrgPagAdapter mGameFrgPagAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewpagerGameactShow;
    private ImageView mImgGameSearch;
    private ImageView image_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        initView();
        initModel();
    }

    private void initModel() {
        // Titles and fragments are matched by index, so a new tab needs an entry at the same
        // position in both lists.
        mTitles = new ArrayList<>();
        mTitles.add("推荐");
        mTitles.add("排行");
        mTitles.add("分类");
        mFragments = new ArrayList<>();
        mFragments.add(new GameRecFragment());
        mFragments.add(new GameRankFragment());
        mFragments.add(new GameCategoryFragment());

        // The adapter receives the titles at construction and the fragments through setModel after
        // it is attached; the TabLayout is linked last, so the pager already has its adapter when
        // the tabs are built.
        mGameFrgPagAdapter = new OnlineFrgPagAdapter(getSupportFragmentManager(), mTitles);
        mViewpagerGameactShow.setAdapter(mGameFrgPagAdapter);
        mGameFrgPagAdapter.setModel(mFragments);
        mTabLayout.setupWithViewPager(mViewpagerGameactShow);
    }

    public void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewpagerGameactShow = (ViewPager) findViewById(R.id.viewpager_gameact_show);
        mImgGameSearch = (ImageView) findViewById(R.id.img_game_actionbar_search);
        // The search icon opens SearchGameActivity on top of this screen, which stays open beneath
        // it.
        mImgGameSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SearchGameActivity.class));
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
        try {
            // Any Throwable from analytics is swallowed so it cannot end the screen.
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
