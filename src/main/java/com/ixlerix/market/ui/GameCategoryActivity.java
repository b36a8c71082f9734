/*
 * Shows the games of one category, fetched page by page from the URL that
 * UrlUtil.getGameCategoryActivityUrl builds from categoryId and a page number. onCreate reads the
 * intent extras, initView wires the views and the refresh and load-more listener, and initData
 * fetches page 1 through GameRecAsyncTask. A successful first fetch goes to setOnGameRecResult,
 * which replaces the adapter data and hides the loading overlay, while load-more appends the
 * following pages. pageNo is the page counter shared by refresh and load-more. While the screen is
 * resumed, a receiver for the download broadcast redraws the list.
 */
package com.ixlerix.market.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.GameRecRecViewAdapter;
import com.ixlerix.market.asynctask.GameRecAsyncTask;
import com.ixlerix.market.bean.GameRecBean;
import com.ixlerix.market.interf.OnGameRecCallBack;
import com.ixlerix.market.interf.OnGameRecResult;
import com.ixlerix.market.shswiperefresh.core.SHSwipeRefreshLayout;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.util.UrlUtil;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 游戏标签详情页
 */
public class GameCategoryActivity extends AppCompatActivity implements OnGameRecResult
{
	private TextView tv_activity_title;
	private RecyclerView recycler_game_category_activity;
	private RelativeLayout before_load;
	private ImageView image_back, main_actionbar_search;
	private ImageView img_game_category_loading;
	private SHSwipeRefreshLayout swipe_refresh_layout;
	/**
	 * Last page requested: refresh sets it back to 1, and load-more raises it before each request.
	 */
	private int pageNo = 1;
	private int categoryId;
	private String activityName;
	private GameRecRecViewAdapter gameRecyclerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_category);

		// The title may be absent, so the title view keeps its layout text; a missing categoryId
		// falls back to 0. Callers put the id as an int or as text ("22").
		activityName = getIntent().getStringExtra("categoryName");
		Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("categoryId");
		// Parsing toString() accepts both an Integer and a String extra, but a non-numeric text
		// value throws NumberFormatException here.
		categoryId = id == null ? 0 : Integer.parseInt(id.toString());

		// initView must run first, because initData's callback and setOnGameRecResult use the
		// views and the adapter that it creates.
		initView();
		initData();
	}

	public void initView()
	{
		tv_activity_title = (TextView) findViewById(R.id.tv_activity_title);
		if (activityName != null)
		{
			tv_activity_title.setText(activityName);
		}

		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				GameCategoryActivity.this.finish();
			}
		});

		main_actionbar_search = (ImageView) findViewById(R.id.main_actionbar_search);
		main_actionbar_search.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//跳转到游戏搜索页
				startActivity(new Intent(GameCategoryActivity.this, SearchGameActivity.class));
			}
		});

		before_load = (RelativeLayout) findViewById(R.id.before_load);

		img_game_category_loading = (ImageView) findViewById(R.id.img_game_category_loading);
		// The loading animation shows at once; it is replaced by the failure image when there is
		// no network or the first request returns null.
		Glide.with(this).load(R.drawable.loading_loading).into(img_game_category_loading);

		//如果当前没有网络连接
		if (!NetUtils.isNetworkConnected(this))
		{
			Glide.with(this).load(R.drawable.loading_failed).into(img_game_category_loading);
			// Tapping the failure image shows the loading animation again and retries page 1; the
			// listener stays attached after a success.
			img_game_category_loading.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Glide.with(GameCategoryActivity.this).load(R.drawable.loading_loading).into(img_game_category_loading);
					initData();
				}
			});
		}


		swipe_refresh_layout = (SHSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		recycler_game_category_activity = (RecyclerView) findViewById(R.id.recycler_game_category_activity);

		//上下拉加载
		swipe_refresh_layout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				if (NetUtils.isNetworkConnected(GameCategoryActivity.this))
				{
					initData();
					// Setting pageNo after initData starts does not change that request, because
					// initData always asks for page 1.
					pageNo = 1;
				}
				else
				{
					Toast.makeText(GameCategoryActivity.this, "没有网络连接", Toast.LENGTH_SHORT).show();
					// finishRefresh is still needed here, otherwise the refresh indicator keeps
					// spinning.
					swipe_refresh_layout.finishRefresh();
				}
			}

			@Override
			public void onRefreshPulStateChange(float v, int i)
			{

			}

			// The page number is incremented when the URL is built and kept if the reply is
			// empty, but stepped back if it is null. For example, pageNo 2 becomes 3 and page 3 is requested.
			@Override
			public void onLoading()
			{
				//判断网络是否可用
				if (NetUtils.isNetworkConnected(GameCategoryActivity.this))
				{
					//调用异步任务联网获取数据
					final int requestedPage = ++pageNo;
					new GameRecAsyncTask(GameCategoryActivity.this, new OnGameRecCallBack()
					{
						@Override
						public void setOnGameRecCallBack(GameRecBean data)
						{
							if (data != null)
							{
								// An empty item list means there is nothing more to add; the list
								// is left unchanged and only the toast shows.
								if (data.getM0().getItem().size() > 0)
								{
									gameRecyclerAdapter.addDatas(data.getM0().getItem());
								}
								else
								{
									Toast.makeText(GameCategoryActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
								}
							}
							else if (pageNo == requestedPage)
							{
								// The same page is requested again on the next load-more.
								pageNo--;
							}

							// Called on every outcome, so the load-more footer always stops.
							swipe_refresh_layout.finishLoadmore();
						}
					}).execute(UrlUtil.getGameCategoryActivityUrl(categoryId, requestedPage));
				}
				else
				{
					Toast.makeText(GameCategoryActivity.this, "没有网络连接", Toast.LENGTH_SHORT).show();
					swipe_refresh_layout.finishLoadmore();
				}
			}

			@Override
			public void onLoadmorePullStateChange(float v, int i)
			{

			}
		});

		// The adapter is created once and reused by refresh, load-more and the broadcast receiver.
		gameRecyclerAdapter = new GameRecRecViewAdapter(this);
		recycler_game_category_activity.setLayoutManager(new LinearLayoutManager(this));
		recycler_game_category_activity.setAdapter(gameRecyclerAdapter);
	}

	private void initData()
	{
		// 调用异步任务联网请求游戏信息
		new GameRecAsyncTask(this, new OnGameRecCallBack()
		{
			@Override
			public void setOnGameRecCallBack(GameRecBean data)
			{
				// A null result means the request failed: the refresh indicator stops, the failure
				// image shows, and tapping it retries.
				if (data == null)
				{
					swipe_refresh_layout.finishRefresh();
					Glide.with(GameCategoryActivity.this).load(R.drawable.loading_failed).into(img_game_category_loading);
					img_game_category_loading.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							Glide.with(GameCategoryActivity.this).load(R.drawable.loading_loading).into(img_game_category_loading);
							initData();
						}
					});
				}
				else
				{
					// The same adapter instance is set again on each successful page-1 load.
					recycler_game_category_activity.setAdapter(gameRecyclerAdapter);
					//显示解析得到的游戏列表
					GameCategoryActivity.this.setOnGameRecResult(data.getM0().getItem());
				}
			}
		}).execute(UrlUtil.getGameCategoryActivityUrl(categoryId, 1));
	}


	/**
	 * 回到页面时注册广播接收者并刷新列表
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		// 注册广播的接收者

		registerReceiver();

		// 刷新列表
		refreshAdapter(0);

		// Analytics errors are swallowed so they cannot break the lifecycle call.
		try
		{
			MobclickAgent.onResume(this);
		}
		catch (Throwable e)
		{
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();

		//	注销广播的接收者
		unregisterReceiver(mReceiver);
		// The receiver is registered in onResume and unregistered here, so each pause matches a
		// prior resume.
		try
		{
			MobclickAgent.onPause(this);
		}
		catch (Throwable e)
		{
		}

	}


	//创建一个广播的接收者:接收广播、判断广播类型、展示结果
	private BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// Only the download action is acted on; other actions are ignored.
			if ("com.ixlerix.market.game.download".equals(action))
			{
				int position = intent.getIntExtra("position", 0);
				// position defaults to 0 and is passed on, but refreshAdapter redraws every row
				// whatever it is.
				refreshAdapter(position);
			}
		}
	};

	//注册广播接收者的方法
	private void registerReceiver()
	{
		//创建intentfilter
		IntentFilter intentFilter = new IntentFilter();

		//添加要广播监听的action
		intentFilter.addAction("com.ixlerix.market.game.download");

		//开始注册
		registerReceiver(mReceiver, intentFilter);
	}

	//刷新Adapter
	private void refreshAdapter(int position)
	{
		gameRecyclerAdapter.notifyDataSetChanged();
	}

	@Override
	public void setOnGameRecResult(List<GameRecBean.M0.Item> data)
	{
		// The overlay is hidden on the first success, and this class never shows it again.
		before_load.setVisibility(View.GONE);

		gameRecyclerAdapter.setDatas(data);
		swipe_refresh_layout.finishRefresh();
	}
}
