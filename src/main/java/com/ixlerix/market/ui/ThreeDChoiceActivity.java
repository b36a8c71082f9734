/*
 * Sets up a filter-and-browse screen: a three-column grid of recommended items above five
 * horizontal rows for order, theme, year, element and price. All wiring happens once, from
 * onCreate through initView, after the layout is inflated. The buttons and header layouts are
 * looked up and kept in fields, but no listeners are attached to them here. Each row gets its own
 * layout manager and its own adapter instance.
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
import com.ixlerix.market.adapter.ThreeDChoiceHeaderAdapter;
import com.ixlerix.market.adapter.ThreeDRecommendedGridViewAdapter;

public class ThreeDChoiceActivity extends AppCompatActivity {
    private LinearLayout video_choice_ll,activity_video_choice_header;
    private Button btn_order;
    private Button btn_theme;
    private Button btn_year;
    private Button btn_element;
    private Button btn_price;
    private RecyclerView recycler_view_video;
    private RecyclerView recycler_order;
    private RecyclerView recycler_theme;
    private RecyclerView recycler_year;
    private RecyclerView recycler_element;
    private RecyclerView recycler_price;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_d_choice);
        initView();
    }

    /**
     * Must run after setContentView, because findViewById only searches the inflated layout.
     * Called any earlier, every lookup returns null and the first setLayoutManager call throws a
     * NullPointerException.
     */
    public void initView() {
        activity_video_choice_header = (LinearLayout) findViewById(R.id.activity_video_choice_header);
        video_choice_ll = (LinearLayout) findViewById(R.id.video_choice_ll);
        btn_order = (Button) findViewById(R.id.btn_order);
        btn_theme = (Button) findViewById(R.id.btn_theme);
        btn_year = (Button) findViewById(R.id.btn_year);
        btn_element = (Button) findViewById(R.id.btn_element);
        btn_price = (Button) findViewById(R.id.btn_price);

        recycler_view_video = (RecyclerView) findViewById(R.id.recycler_view_video);
        recycler_order = (RecyclerView) findViewById(R.id.recycler_order);
        recycler_theme = (RecyclerView) findViewById(R.id.recycler_theme);
        recycler_year = (RecyclerView) findViewById(R.id.recycler_year);
        recycler_element = (RecyclerView) findViewById(R.id.recycler_element);
        recycler_price = (RecyclerView) findViewById(R.id.recycler_price);

        // A span count of 3 places items three per row, so seven items fill rows of 3, 3 and 1.
        recycler_view_video.setLayoutManager(new GridLayoutManager(this,3));
        recycler_view_video.setAdapter(new ThreeDRecommendedGridViewAdapter<>(ThreeDChoiceActivity.this));
        // Each RecyclerView needs its own LinearLayoutManager, since one manager cannot be
        // attached to two RecyclerViews at once; sharing one would throw. HORIZONTAL makes the
        // filter row scroll sideways.
        LinearLayoutManager orderLinearLayoutManager = new LinearLayoutManager(this);
        orderLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_order.setLayoutManager(orderLinearLayoutManager);
        // Every filter row gets a fresh ThreeDChoiceHeaderAdapter, so the five rows hold no
        // adapter state in common even though they use the same class.
        recycler_order.setAdapter(new ThreeDChoiceHeaderAdapter(ThreeDChoiceActivity.this));

        LinearLayoutManager themeLinearLayoutManager = new LinearLayoutManager(this);
        themeLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_theme.setLayoutManager(themeLinearLayoutManager);
        recycler_theme.setAdapter(new ThreeDChoiceHeaderAdapter(ThreeDChoiceActivity.this));

        LinearLayoutManager yearLinearLayoutManager = new LinearLayoutManager(this);
        yearLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_year.setLayoutManager(yearLinearLayoutManager);
        recycler_year.setAdapter(new ThreeDChoiceHeaderAdapter(ThreeDChoiceActivity.this));

        LinearLayoutManager elementLinearLayoutManager = new LinearLayoutManager(this);
        elementLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_element.setLayoutManager(elementLinearLayoutManager);
        recycler_element.setAdapter(new ThreeDChoiceHeaderAdapter(ThreeDChoiceActivity.this));

        LinearLayoutManager priceLinearLayoutManager = new LinearLayoutManager(this);
        priceLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_price.setLayoutManager(priceLinearLayoutManager);
        recycler_price.setAdapter(new ThreeDChoiceHeaderAdapter(ThreeDChoiceActivity.this));
    }


}
