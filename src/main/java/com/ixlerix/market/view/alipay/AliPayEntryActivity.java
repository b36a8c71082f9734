package com.ixlerix.market.view.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.view.pay.activity.PayedActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Where an Alipay payment returns to: it shows the order's result screen (PayedActivity, with the
 * "orders" extra it was given) and stays below it in acticities, which the result screen closes
 * when the user leaves it.
 */
public class AliPayEntryActivity extends BaseActivity {

	/** the open pay entry screens */
	public static List<Activity> acticities = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		acticities.add(this);
		Intent result = new Intent(this, PayedActivity.class);
		result.putExtra("orders", getIntent().getSerializableExtra("orders"));
		startActivity(result);
	}

	@Override
	protected void onDestroy() {
		acticities.remove(this);
		super.onDestroy();
	}
}
