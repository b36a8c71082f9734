/*
 * Builds the two-page orders screen: a back button, two tab views and a swipeable pager holding an
 * AllOrdersFragment and an UnfinishedFragment, in that order. Pages come from an
 * OrdersPagerAdapter that is given this controller and the activity's support fragment manager.
 * Page changes are reported to an OrdersPageChangeListener. A tab click moves the pager and
 * refreshes the chosen fragment. Tab backgrounds follow the shared Var.currView whenever
 * refreshTabs is called.
 */
package com.ixlerix.market.view.orders.controllers;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.customui.viewpager.CustomViewPager;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.orders.fragments.AllOrdersFragment;
import com.ixlerix.market.view.orders.fragments.UnfinishedFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrdersPageChangeListener;
import unnamed.OrdersPagerAdapter;

public class OrdersController extends BaseController<List<OrdersBean>> implements View.OnClickListener {
    private CustomViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    private View backButton;

    private View allOrdersTab;
    private View unfinishedTab;

    private AllOrdersFragment allOrdersFragment;
    private UnfinishedFragment unfinishedFragment;

    // Gives the pager adapter access to the fragment list.
    public static List getFragments(OrdersController controller) {
        return controller.fragments;
    }

    public OrdersController(Context context) {
        super(context, R.layout.view_orders);
    }

    @Override
    public void init() {
        backButton = view.getView(R.id.btn_orders_backbutton);
        backButton.setOnClickListener(this);

        allOrdersTab = view.getView(R.id.tab_all_orders);
        allOrdersTab.setOnClickListener(this);

        unfinishedTab = view.getView(R.id.tab_unfinished);
        unfinishedTab.setOnClickListener(this);

        viewPager = (CustomViewPager) view.getViewPager(R.id.vp_orders);
        viewPager.setOnPageChangeListener(new OrdersPageChangeListener(this));
        // Swiping is enabled, so the page can change without a tab click.
        viewPager.setScrollble(true);

        fragments = new ArrayList<Fragment>();

        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        pagerAdapter = new OrdersPagerAdapter(this, ((FragmentActivity)context).getSupportFragmentManager());
        allOrdersFragment = new AllOrdersFragment();
        unfinishedFragment = new UnfinishedFragment();

        // Index 0 is all orders and index 1 is unfinished; the indexes used in onClick and for the
        // first page rely on this order.
        fragments.add(allOrdersFragment);
        fragments.add(unfinishedFragment);

        viewPager.setAdapter(pagerAdapter);
        setCurrentItem(0);
    }

    @Override
    public void update(List<OrdersBean> ordersBeanList) {
        // Only asks the pager adapter to refresh; the list argument is ignored.
        pagerAdapter.notifyDataSetChanged();
    }

    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_orders_backbutton:
                ((Activity)context).finish();
                break;
            case R.id.tab_all_orders:
                setCurrentItem(0);
                // The fragment is refreshed on every click of its tab, even when its page is
                // already showing.
                allOrdersFragment.update();
                break;
            case R.id.tab_unfinished:
                setCurrentItem(1);
                unfinishedFragment.update();
                break;
        }
    }

    /**
     * Static entry for callers that hold only a controller reference; it repaints both tabs from
     * the current Var.currView.
     */
    public static void refreshTabs(OrdersController controller) {
        controller.updateTabBackground();
    }

    private void updateTabBackground() {
        // Any other Var.currView value leaves both backgrounds as they were, so the view state has
        // to be set before this runs.
        switch (Var.currView) {
            case ALLORDERS:
                allOrdersTab.setBackgroundResource(R.drawable.orders_tab_all_on);
                unfinishedTab.setBackgroundResource(R.drawable.orders_tab_unfinished);
                break;
            case UNFINISHEDORDERS:
                allOrdersTab.setBackgroundResource(R.drawable.orders_tab_all);
                unfinishedTab.setBackgroundResource(R.drawable.orders_tab_unfinished_on);
                break;
        }
    }
}
