/*
 * Shows a player screen whose content depends on the orientation at creation: in portrait it loads
 * a guide image with Glide, and in landscape it hides the guide page and runs a six-second
 * countdown. The countdown runs on a background thread that posts one message per second to a
 * Handler, and the Handler writes the number into a text view on the thread that owns the views.
 * onClick hides the countdown page when it receives the skip view's id.
 */
package com.ixlerix.market.player.spaceplayer;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.bumptech.glide.Glide;

public class SpacePlayerActivity extends Activity implements View.OnClickListener {
	
	private ImageView enter_guide_iv;
	private ImageView exit_guide_iv;
	private ImageView count_down_iv;
	private RelativeLayout enter_guide_page;
	private TextView number_count_down_tv;
	private RelativeLayout player_count_down_page;
	private ImageView player_skip_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space_player);
		initView();
		// Must run after initView, because both branches use the views that initView looks up.
		screenDirection();
	}
	private void initView() {
		enter_guide_iv = (ImageView) findViewById(R.id.enter_guide_iv);
		exit_guide_iv = (ImageView) findViewById(R.id.exit_guide_iv);
		count_down_iv = (ImageView) findViewById(R.id.count_down_iv);
		enter_guide_page = (RelativeLayout) findViewById(R.id.enter_guide_page);
		number_count_down_tv = (TextView) findViewById(R.id.number_count_down_tv);
		player_count_down_page = (RelativeLayout) findViewById(R.id.player_count_down_page);
		player_skip_iv = (ImageView) findViewById(R.id.player_skip_iv);
	}
	private void screenDirection() {
		int direction = getResources().getConfiguration().orientation;
		if (direction == Configuration.ORIENTATION_PORTRAIT) {
			Toast.makeText(SpacePlayerActivity.this,"竖屏", Toast.LENGTH_SHORT).show();
			enterGuidePage();
		} else {// 横屏
			Toast.makeText(SpacePlayerActivity.this,"横屏", Toast.LENGTH_SHORT).show();
			playCountDown();
		}
	}
	private void enterGuidePage() {
		Glide.with(this).load(R.drawable.vertical_screen).into(enter_guide_iv);
	}
	private void exitGuidePage() {
		Glide.with(this).load(R.drawable.landscape).into(exit_guide_iv);
	}
	private void playCountDown(){
		enter_guide_page.setVisibility(View.GONE);
		player_count_down_page.setVisibility(View.VISIBLE);
		// Each call starts a new thread, and the thread stops on its own after its six steps.
		new CountDownThread().start();
	}
	private void refreshCountDown(String numberCountDown){
		number_count_down_tv.setText(numberCountDown);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.player_skip_iv:
			player_count_down_page.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	 class CountDownThread extends Thread {
		@Override
		public void run() {
			// Sends 6 down to 1 and sleeps a second after each value, so the final 1 stays on
			// screen for about a second before the thread ends; an interrupt only cuts one sleep
			// short.
			for (int time = 6; time >= 1; time--) {
				Message countDownMessage = new Message();
				countDownMessage.what = time;
				countDownHandler.sendMessage(countDownMessage);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}   
	   }
	 /**
	  * Built during construction on the thread that creates the activity, so handleMessage runs on
	  * that thread and may update views; msg.what carries the remaining seconds.
	  */
	 private Handler countDownHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String  time = String.valueOf(msg.what);
			refreshCountDown(time);
		};	  	 
	};

}
