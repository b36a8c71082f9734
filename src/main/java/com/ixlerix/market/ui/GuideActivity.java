/*
 * Shows a three-page introduction in a ViewPager of three fragments over a full-screen, animated
 * background. A row of three dot indicators follows the selected page. On the last page the row is
 * hidden and a start button appears, which opens MainActivity and closes this screen. Back ends
 * the whole process.
 */
package com.ixlerix.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.MyAdapter;
import com.ixlerix.market.fragment.Guide1Fragment;
import com.ixlerix.market.fragment.Guide2Fragment;
import com.ixlerix.market.fragment.Guide3Fragment;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity
{
	private LinearLayout ll_guide_detector;

	private ImageView img_guide_detector_1;
	private ImageView img_guide_detector_2;
	private ImageView img_guide_detector_3;
	private TextView tv_guide_detector_start;
	private ImageView img_guide_background;

	private ViewPager viewPager;
	private List<Fragment> fragments;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		/**
		 * 初始化View
		 */
		initView();

	}

	/**
	 * 初始化View的方法
	 */
	public void initView()
	{
		// The system UI flags are set on the background view; IMMERSIVE_STICKY lets the bars come
		// back briefly on an edge swipe and then hide again.
		img_guide_background = (ImageView) findViewById(R.id.img_guide_background);
		//隐藏状态栏和导航栏
		img_guide_background.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		//开始动画
		Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_guide_activity);
		img_guide_background.startAnimation(scaleAnimation);

		ll_guide_detector = (LinearLayout) findViewById(R.id.ll_guide_detector);
		img_guide_detector_1 = (ImageView) findViewById(R.id.img_guide_detector_1);
		img_guide_detector_2 = (ImageView) findViewById(R.id.img_guide_detector_2);
		img_guide_detector_3 = (ImageView) findViewById(R.id.img_guide_detector_3);
		tv_guide_detector_start = (TextView) findViewById(R.id.tv_guide_detector_start);

		tv_guide_detector_start.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 进入主页面，关闭当前页面
				Intent intent = new Intent(GuideActivity.this, MainActivity.class);
				startActivity(intent);

				// Finishing here means that Back from MainActivity does not return to the guide.
				GuideActivity.this.finish();
			}
		});

		/**
		 * 底部细节指示器动画
		 */
		//透明渐变动画：从半透明到不透明
		final AlphaAnimation alphaAnimationShow = new AlphaAnimation(0.3f, 1.0f);
		//动画时间
		alphaAnimationShow.setDuration(200);
		//从不透明到完全透明
		final AlphaAnimation alphaAnimationLlHide = new AlphaAnimation(1.0f, 0.0f);
		// The dot row fades out over 500 ms after a 200 ms delay, and the start button fades in
		// over 1000 ms after 400 ms, so the two fades overlap from 400 ms to 700 ms.
		alphaAnimationLlHide.setDuration(500);
		alphaAnimationLlHide.setStartOffset(200);
		final AlphaAnimation alphaAnimationLlShow = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimationLlShow.setDuration(1000);
		alphaAnimationLlShow.setStartOffset(400);

		/**
		 * viewPager的设置
		 */
		//viewpager部分
		viewPager = (ViewPager) findViewById(R.id.view_pager_guide);
		// The order of adding sets the page order, so indexes 0 to 2 match the switch cases below.
		fragments = new ArrayList<>();
		Guide1Fragment guide1Fragemnt = new Guide1Fragment();
		Guide2Fragment guide2Fragemnt = new Guide2Fragment();
		Guide3Fragment guide3Fragemnt = new Guide3Fragment();

		fragments.add(guide1Fragemnt);
		fragments.add(guide2Fragemnt);
		fragments.add(guide3Fragemnt);

		//给viewPager设置适配器
		MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(myAdapter);

		// Keeps one page on each side of the current one, so from the middle page all three
		// fragments stay created.
		viewPager.setOffscreenPageLimit(1);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				// Only positions 0 to 2 exist, and each has a case; only selection is handled, not
				// scroll progress.
				switch (position)
				{
					case 0:
						img_guide_detector_1.setImageResource(R.drawable.guide_detector_selected);
						img_guide_detector_2.setImageResource(R.drawable.guide_detector_unselected);
						img_guide_detector_3.setImageResource(R.drawable.guide_detector_unselected);

						// The selected dot and one other dot flash from 30% to full opacity in 200
						// ms; page 0 animates dots 1 and 2, and page 2 animates dots 2 and 3.
						img_guide_detector_1.startAnimation(alphaAnimationShow);
						img_guide_detector_2.startAnimation(alphaAnimationShow);

						// Coming back from the last page shows the dot row again and hides the
						// start button.
						ll_guide_detector.setVisibility(View.VISIBLE);
						tv_guide_detector_start.setVisibility(View.GONE);
						break;
					case 1:
						img_guide_detector_1.setImageResource(R.drawable.guide_detector_unselected);
						img_guide_detector_2.setImageResource(R.drawable.guide_detector_selected);
						img_guide_detector_3.setImageResource(R.drawable.guide_detector_unselected);

						img_guide_detector_2.startAnimation(alphaAnimationShow);
						img_guide_detector_1.startAnimation(alphaAnimationShow);

						ll_guide_detector.setVisibility(View.VISIBLE);
						tv_guide_detector_start.setVisibility(View.GONE);
						break;
					case 2:
						img_guide_detector_1.setImageResource(R.drawable.guide_detector_unselected);
						img_guide_detector_2.setImageResource(R.drawable.guide_detector_unselected);
						img_guide_detector_3.setImageResource(R.drawable.guide_detector_selected);

						img_guide_detector_2.startAnimation(alphaAnimationShow);
						img_guide_detector_3.startAnimation(alphaAnimationShow);
						ll_guide_detector.setVisibility(View.GONE);
						tv_guide_detector_start.setVisibility(View.VISIBLE);

						// The dots fade out and the start button fades in with the offsets set
						// above.
						ll_guide_detector.startAnimation(alphaAnimationLlHide);
						tv_guide_detector_start.startAnimation(alphaAnimationLlShow);
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}
		});


	}

	@Override
	public void onBackPressed()
	{
		// Ends the whole process instead of just finishing this activity.
		System.exit(0);
	}

}
