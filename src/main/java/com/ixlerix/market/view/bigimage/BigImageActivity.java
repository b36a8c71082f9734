package com.ixlerix.market.view.bigimage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.net.image.IxleRixImageLoader;

/**
 * A picture shown over the whole screen: the image at the "url" extra (the placeholder when it
 * cannot be had); a tap closes it. Started again on top (SINGLE_TOP), it shows the new picture.
 */
public class BigImageActivity extends BaseActivity implements View.OnClickListener {

	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setBackgroundColor(0xff000000);
		imageView.setOnClickListener(this);
		setContentView(imageView);
		show(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		show(intent);
	}

	private void show(Intent intent) {
		IxleRixImageLoader.getInstance().setNetImage(intent.getStringExtra("url"), imageView, R.drawable.bg_64,
				R.drawable.bg_64);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
