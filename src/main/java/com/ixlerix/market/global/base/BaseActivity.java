package com.ixlerix.market.global.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the activities of the controller generation (view/): a support FragmentActivity, so
 * that their controllers can add fragments through getSupportFragmentManager().
 */
public class BaseActivity extends FragmentActivity {

}
