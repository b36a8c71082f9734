package com.ixlerix.market.view.arimage;

import android.os.Bundle;
import android.view.View;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseActivity;

/**
 * The AR picture of the settings screen (its "advise" entry): the marker image to point the
 * headset's camera at, over the whole screen; a tap closes it.
 */
public class ArImgActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ar_img);
		findViewById(R.id.ar_img).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
