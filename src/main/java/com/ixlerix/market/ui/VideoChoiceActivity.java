/*
 * Sets up a filter screen made of a two-column grid of videos and five horizontal selector rows
 * for sort order, theme, year, element and price. Each row is backed by its own
 * VideoChoiceHeaderAdapter. All setup happens once in initView, after the layout is inflated, and
 * the buttons and linear layouts are only looked up, not wired.
 */
package com.ixlerix.market.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.VideoChoiceHeaderAdapter;
import com.ixlerix.market.adapter.VideoRecommendedGridViewAdapter;

public class VideoChoiceActivity extends AppCompatActivity {
    private Button btn_order;
    private Button btn_theme;
    private Button btn_year;
    private Button btn_element;
    private Button btn_price;
    /**
     * This is the main result grid; the five RecyclerViews after it are the horizontal selector
     * rows.
     */
    private RecyclerView recycler_view_video;
    private RecyclerView recycler_order;
    private RecyclerView recycler_theme;
    private RecyclerView recycler_year;
    private RecyclerView recycler_element;
    private RecyclerView recycler_price;
    private LinearLayout video_choice_ll;
    private LinearLayout activity_video_choice_header;

    /**
     * initView must follow setContentView, because every findViewById call searches the inflated
     * layout and would return null before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_choice);

        initView();
    }

    public void initView(){
        activity_video_choice_header = (LinearLayout)findViewById(R.id.activity_video_choice_header);
        video_choice_ll = (LinearLayout)findViewById(R.id.video_choice_ll);
        btn_order = (Button)findViewById(R.id.btn_order);
        btn_theme = (Button)findViewById(R.id.btn_theme);
        btn_year = (Button)findViewById(R.id.btn_year);
        btn_element = (Button)findViewById(R.id.btn_element);
        btn_price = (Button)findViewById(R.id.btn_price);
        recycler_view_video = (RecyclerView)findViewById(R.id.recycler_view_video);
        recycler_order = (RecyclerView)findViewById(R.id.recycler_order);//排序
        recycler_theme = (RecyclerView)findViewById(R.id.recycler_theme);//主题
        recycler_year = (RecyclerView)findViewById(R.id.recycler_year);//年份
        recycler_element = (RecyclerView)findViewById(R.id.recycler_element);//元素
        recycler_price = (RecyclerView)findViewById(R.id.recycler_price);//价格
        // A span count of 2 puts two video items on each row. For example, six items fill three
        // rows.
        recycler_view_video.setLayoutManager(new GridLayoutManager(this,2));
        // The grid adapter is created with only a context; no data list is handed to it here.
        recycler_view_video.setAdapter(new VideoRecommendedGridViewAdapter<>(this));
        /**************切换排序******************/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Each row gets a fresh LinearLayoutManager because a layout manager can be attached to
        // only one RecyclerView at a time. Reusing one would make setLayoutManager throw when the
        // second row is set up.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_order .setLayoutManager(linearLayoutManager);
        // Every selector row receives a separate VideoChoiceHeaderAdapter instance, so no adapter
        // object is shared between rows.
        recycler_order.setAdapter(new VideoChoiceHeaderAdapter(this));
        /**************切换主题******************/
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_theme .setLayoutManager(linearLayoutManager1);
        recycler_theme.setAdapter(new VideoChoiceHeaderAdapter(this));
        /**************切换年份******************/
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_year.setLayoutManager(linearLayoutManager2);
        recycler_year.setAdapter(new VideoChoiceHeaderAdapter(this));
        /**************切换元素******************/
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_element .setLayoutManager(linearLayoutManager3);
        recycler_element.setAdapter(new VideoChoiceHeaderAdapter(this));
        /**************切换价格******************/
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this);
        linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_price .setLayoutManager(linearLayoutManager4);
        // The price row is configured last, in the same horizontal form as the other four selector
        // rows.
        recycler_price.setAdapter(new VideoChoiceHeaderAdapter(this));

    }
}
