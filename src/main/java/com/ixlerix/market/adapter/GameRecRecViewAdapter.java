/*
 * Binds recommended game items to card views and runs each card's download lifecycle: it picks the
 * action button's label, starts and cancels downloads through AppContext's download manager, and
 * follows package install, replace and remove broadcasts and connectivity changes. Per-game state
 * is shared through AppContext.gameDownloadState, keyed by download URL, and
 * AppContext.progressMap, which holds progress on a 0–360 scale, so a row's state survives
 * rebinding. The button's label text decides what a click does, so every path that changes a state
 * also rewrites that label. Each bind builds two receivers for its row, stores them on the holder
 * and registers them. Attaching the view registers them again and detaching it unregisters them.
 */
package com.ixlerix.market.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.asynctask.UploadDownTimeTask;
import com.ixlerix.market.bean.GameRecBean;
import com.ixlerix.market.eventbus.DownloadControl;
import com.ixlerix.market.ui.GameInfoActivity;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.GameDownloadUtil;
import com.ixlerix.market.util.ImageLoaderUtil;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.views.DownLoadView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class GameRecRecViewAdapter extends
		RecyclerView.Adapter<GameRecRecViewAdapter.GameRecViewHolder> {

	private Context context;

	private static final String GAMESEARCH_ACTION = "GameSearchDownloadCancel";
	private static final String GAMEREC_ACTION = "GameRecDownloadCancel";
	private static final String GAMERANK_ACTION = "GameRankDownloadCancel";

	/**
	 * Completion value on the 0–360 progress scale. onLoading computes 360 * current / total,
	 * which reaches 360 only once current equals total.
	 */
	private static final int DOWNLOADVOER = 360;// 识别码，下载完成
	private OnProgressLisnter mOnProgressLisnter;

	private int downloadState = 0;
	int operation_hands = Color.parseColor("#4393ff");
	int operation_headset = Color.parseColor("#ff4343");
	int operation_head = Color.parseColor("#a943ff");

	int strokeColor_0 = Color.parseColor("#43ffc3");
	int strokeColor_1 = Color.parseColor("#ff43ad");
	int strokeColor_2 = Color.parseColor("#4fbfff");
	int strokeColor_3 = Color.parseColor("#ff8f8f");
	int strokeColor_4 = Color.parseColor("#fb86ff");
	int strokeColor_5 = Color.parseColor("#ffa841");

	int strokeWidth = 2;
	private float strokeRadius = 200f;
	private Random r = new Random();
	/**
	 * Holds appId mod 3 when the control method matches none of the named cases. It is set during
	 * binding and chooses one of the three operation colors.
	 */
	private int otherOperation; // 随机获取背景色

	// one handle per game (by download URL), so pausing a row stops that row's download
	private Map<String, HttpHandler> mHttpHandlers = new HashMap<>();
	/**
	 * Rebuilt on every bind for the row being bound and then handed to the holder.
	 * registerReceivers copies the holder's receiver back into this field because
	 * registerNetReceiver registers the field, not a parameter.
	 */
	private BroadcastReceiver connectionChangeReceiver;
	public String loadState = "下载中";

	private BroadcastReceiver installReceiver;
	/**
	 * URLs whose download began from a "下载" click. Binding shows downSize + 1 for these rows, so a
	 * count bumped on click (for example 120 shown as "121人下载") survives rebinding.
	 */
	private Set<String> mDownSizePlusUrls = new HashSet<>();
	private List<GameRecBean.M0.Item> data;

	/**
	 * Keeps the caller's list itself rather than a copy. Later changes the caller makes to that
	 * list appear on the next refresh.
	 */
	public void setDatas(List<GameRecBean.M0.Item> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current list and refreshes. If the list is null, only the refresh happens.
	 * The argument must be non-null whenever a list exists, because addAll is called with it.
	 */
	public void addDatas(List<GameRecBean.M0.Item> data) {
		if (this.data != null) {
			if (this.data != null) {
				this.data.addAll(data);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Starts with an empty list so getItemCount and addDatas work before setDatas is called.
	 */
	public GameRecRecViewAdapter(Context context) {
		this.context = context;
		this.data = new ArrayList<>();
	}

	private View mView;

	@Override
	public GameRecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		mView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_game_card, parent, false);
		return new GameRecViewHolder(mView);
	}

	public void setOnProgressListener(OnProgressLisnter onProgressLisnter) {
		this.mOnProgressLisnter = onProgressLisnter;
	}

	/**
	 * Registers whatever installReceiver holds at call time. The "package" data scheme lets
	 * package broadcasts match, and those broadcasts carry the package name as the data's
	 * scheme-specific part, which the receiver compares with apkName.
	 */
	private void registerInstallListener() {
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		intentFilter.addDataScheme("package");
		context.registerReceiver(installReceiver, intentFilter);

	}

	/**
	 * Registers whatever connectionChangeReceiver holds at call time, so callers must set that
	 * field first.
	 */
	private void registerNetReceiver() {
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(connectionChangeReceiver, filter);

	}

	/**
	 * The order is: saved state sets button visibility, file size and install status set the
	 * label, receivers are rebuilt and registered, click handlers are set, text, tags and icon are
	 * filled, and finally progressMap may overwrite the label before the progress view is drawn.
	 */
	@Override
	public void onBindViewHolder(final GameRecViewHolder holder,
			final int position) {

		// 设置描述
		holder.tv_gamerecfrg_describe.setText(data.get(position).getOutline());

		// With recycling off, this holder is not reused for another position. Its receivers,
		// button tag and image tag therefore stay tied to one game.
		holder.setIsRecyclable(false);


		// Opens the detail screen with the appId. The extra named "downloadUrl" carries the saved
		// progress value for this URL from progressMap, or null if there is none, not the URL
		// string.
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GameInfoActivity.class);
				intent.putExtra("appId", data.get(position).getAppId());
				intent.putExtra("downloadUrl", AppContext.progressMap.get(data.get(position).getDownloadUrl()));
				context.startActivity(intent);
			}

		});
		// 判断状态，并且根据状态进行进度处理
		if (data.get(position).getDownloadUrl() != null
				&& AppContext.gameDownloadState.get(data.get(position)
				.getDownloadUrl()) != null) {
			// Runs only when the item has a URL and a saved state. State 2 (downloading) shows the
			// progress view, and 3, 4 and 5 show the button. Any other code is reset to 0.
			switch (AppContext.gameDownloadState.get(data.get(position).getDownloadUrl())) {
				case 2:
					// 当前正在下载，点击后变成暂停
					holder.btnGamerecfrgDownload.setVisibility(View.GONE);
					holder.mMyviewGamerecfrgProgress.setVisibility(View.VISIBLE);
					break;
				case 3:
				case 4:
				case 5:
					// 当前后台处于暂停状态，点击后变成继续
					holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
					holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
					break;
				default:
					// 其他状态一律还原为初态
					AppContext.gameDownloadState.put(data.get(position).getDownloadUrl() , 0);
					break;
			}
		}

		// An installed package sets "打开" first. The chain below skips its file cases for installed
		// apps but can still reach the offline branch.
		if (GameDownloadUtil.checkApkExist(context, data.get(position)
				.getApkName().toString().trim()) == true) {
			holder.tvGamerecfrgDownload.setText("打开");
			holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_open);
		}
		// The save path comes from the URL, and the file's length is compared with the item's
		// fileSize. With fileSize 52428800, a file of 52428800 bytes gives "安装", a file of
		// 10485760 bytes gives "继续", and no file gives "下载".
		String saveFileStr = GameDownloadUtil.getSaveFileStr(data.get(position)
				.getDownloadUrl());
		File file = new File(saveFileStr);
		//需判断缓存文件的大小以便进行不同的操作
		if (file.exists()
				&& file.length() == data.get(position)
				.getFileSize()
				&& !GameDownloadUtil.checkApkExist(context, data.get(position)
				.getApkName().toString().trim())) {
			// 文件已下载完整但未安装，按钮改为安装
			holder.tvGamerecfrgDownload.setText("安装");
			holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_installation);
		} else if (!file.exists()
				&& !GameDownloadUtil.checkApkExist(context, data.get(position)
				.getApkName().toString().trim())) {
			// 文件未下载，进入该页面，按钮还原，文件不存在
			holder.tvGamerecfrgDownload.setText("下载");
		} else if (file.exists()
				&& file.length() > 0
				&& file.length() < data.get(position).getFileSize()
				&& !GameDownloadUtil.checkApkExist(context, data.get(position)
				.getApkName().toString().trim())){
			holder.tvGamerecfrgDownload.setText("继续");
			holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
		}else if (data.get(position).getDownloadUrl() != null && AppContext.gameDownloadState.get(data.get(position).getDownloadUrl()) != null
				&& !NetUtils.isNetworkConnected(context)) {
			if (2 == AppContext.gameDownloadState.get(data.get(position).getDownloadUrl())) {
				AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 3);
				holder.tvGamerecfrgDownload.setText("继续");
				holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
				holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
				holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
				Toast.makeText(context, "当前无网络连接", Toast.LENGTH_SHORT).show();
			}
		}
		// 判断手机网络类型
		connectionChangeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mobNetInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiNetInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				// Counts as offline when mobile info is missing or disconnected and Wi-Fi is
				// disconnected. Only a row in state 2 changes, to state 3 with the continue
				// button.
				if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
					// 网络连接中断的提示
					if (data.get(position).getDownloadUrl() != null
							&& AppContext.gameDownloadState.get(data.get(position).getDownloadUrl()) != null
							&& 2 == AppContext.gameDownloadState.get(data.get(position).getDownloadUrl())) {
						// 正在下载时断网，改为暂停状态

						AppContext.gameDownloadState.put(data.get(position)
								.getDownloadUrl(), 3);
						holder.tvGamerecfrgDownload.setText("继续");
						holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
						holder.btnGamerecfrgDownload
								.setBackgroundResource(R.drawable.load_continue);
						holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
						Toast.makeText(context, "当前无网络连接", Toast.LENGTH_SHORT)
								.show();
					}
				} else if (mobNetInfo != null && mobNetInfo.isConnected() && !wifiNetInfo.isConnected() && mobileTraffic) {
					Toast.makeText(context, "当前使用的是数据流量，请慎重下载", Toast.LENGTH_SHORT)
							.show();
					Log.e("数据流量", "123");
					mobileTraffic = false;
				}
			}
		};
		// Handles package broadcasts for this row. Added and replaced packages move the row to
		// state 5 and show "打开". A removal of this row's package resets it to state 0 with "下载".
		installReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null) {
					// Compares the broadcast's package name with the trimmed apkName. The data URI
					// is read without a null check.
					boolean isThisGame = data.get(position).getApkName().toString().trim()
							.equals(intent.getData().getSchemeSpecificPart());
					if (isThisGame && intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
						holder.tvGamerecfrgDownload.setText("打开");
						// 进入应用后，设置当前状态为点击末态
						AppContext.gameDownloadState.put(data.get(position)
								.getDownloadUrl(), 5);
					}
					// 这里的动作是针对之前有安装过，并且更新版本，点击安装之后收到的广播动作
					if (isThisGame && intent.getAction().equals(
							Intent.ACTION_PACKAGE_REPLACED)) {

						holder.tvGamerecfrgDownload.setText("打开");
						holder.btnGamerecfrgDownload
								.setBackgroundResource(R.drawable.load_open);
						// 进入应用后，设置当前状态为点击末态
						AppContext.gameDownloadState.put(data.get(position)
								.getDownloadUrl(), 5);

					}// 这个动作是针对广播卸载移除的
					// The download record is deleted for any removed package, not only this row's.
					// Because every registered row has its own receiver, the deletion runs once
					// per registered row.
					if (intent.getAction().equals(
							Intent.ACTION_PACKAGE_REMOVED)) {
						DBUtil.deleteDownloadGameByPackname(intent.getData()
								.getSchemeSpecificPart());
						Log.e("应用卸载了=============",
								"DBUtil.deleteDownloadGameByPackname(intent.getData().getSchemeSpecificPart())");

						if (isThisGame) {
							holder.tvGamerecfrgDownload.setText("下载");
							AppContext.gameDownloadState.put(data.get(position)
									.getDownloadUrl(), 0);
						}
					}
				}
			}
		};
		// The holder's old receivers must be unregistered before their references are replaced.
		// Otherwise they would stay registered and keep writing to this holder with no way to
		// remove them.
		unregisterReceivers(holder);
		holder.netReceiver = connectionChangeReceiver;
		holder.pkgReceiver = installReceiver;
		registerReceivers(holder);

		// 按钮标签与当前下载地址一致时，按保存的状态显示按钮文字
		if (data.get(position).getDownloadUrl() != null
				&& holder.btnGamerecfrgDownload.getTag() != null
				&& data.get(position).getDownloadUrl()
				.equals(holder.btnGamerecfrgDownload.getTag().toString().trim())) { 

			int state = AppContext.gameDownloadState.get(data.get(position).getDownloadUrl());
			holder.tvGamerecfrgDownload.setText(GameDownloadUtil
					.getGameStateStr(state));

		}
		// 设置点击事件
		holder.mMyviewGamerecfrgProgress
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loadState = "暂停";
						Log.e("wyy",
								"holder.mMyviewGamerecfrgProgress.setOnClickListener");
						HttpHandler mHttpHandler = mHttpHandlers.get(data.get(position).getDownloadUrl());
						if (mHttpHandler != null){
							mHttpHandler.cancel();
							holder.tvGamerecfrgDownload.setText("继续");
							holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
							holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
							holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
						}
						else{
							EventBus.getDefault().post(new DownloadControl("暂停", data.get(position).getAppId()));
							holder.tvGamerecfrgDownload.setText("继续");
							holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
							holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
							holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);
						}

						AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 3);
					}

				});

		// Dispatches on the trimmed label text. "下载" has no break and falls into "继续" after
		// bumping the count and recording the URL. A label such as "42%" matches no case and does
		// nothing.
		holder.btnGamerecfrgDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewGroup parent = (ViewGroup) v.getParent();
				switch (holder.tvGamerecfrgDownload.getText().toString().trim()) {
					case "下载":
						holder.tvGamerecfrgDowncount.setText((data.get(position)
										.getDownSize() + 1) + "人下载");
						mDownSizePlusUrls.add(data.get(position).getDownloadUrl());
					case "继续":
						if (NetUtils.isNetworkConnected(context)) {
							// Reports the download for this appId through UploadDownTimeTask
							// before the transfer starts. This happens only when a network
							// connection exists.
							new UploadDownTimeTask(context)
									.execute("http://api.store.example/api/v1/app/down/"
											+ data.get(position).getAppId());
							// The tag marks this button as owning the URL. The tag checks in
							// onLoading and in later binds depend on it.
							holder.btnGamerecfrgDownload.setTag(data.get(position)
									.getDownloadUrl());
							if (holder.btnGamerecfrgDownload.getTag().toString()
									.equals(data.get(position).getDownloadUrl())) {
								AppContext.gameDownloadState.put(
										data.get(position).getDownloadUrl(), 2);
							}
							downloadState = 1;

							holder.btnGamerecfrgDownload
									.setVisibility(View.GONE);
							holder.mMyviewGamerecfrgProgress
									.setVisibility(View.VISIBLE);

							// The returned handler is stored under the URL in mHttpHandlers, so a
							// click on the progress view can cancel this transfer.
							HttpHandler mHttpHandler = AppContext
									.getDownloadMag(context)
									.download(
											data.get(position)
													.getDownloadUrl(),
											1,
											GameDownloadUtil
													.getSaveFileStr(data.get(
															position)
															.getDownloadUrl()),
											true, false,
											new RequestCallBack<File>() {

												@Override
												public void onSuccess(
														ResponseInfo<File> responseInfo) {
												}

												// Shows the failure message and moves the row back
												// to the paused state 3 with the continue button, so
												// the next click resumes through the "继续" case.
												@Override
												public void onFailure(
														HttpException e,
														String msg) {

													Toast.makeText(context,
															msg,
															Toast.LENGTH_SHORT).show();
													AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 3);
													holder.tvGamerecfrgDownload.setText("继续");
													holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
													holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_continue);
													holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);

												}

												@Override
												public void onLoading(long total,
																	  long current, boolean isUploading) {

													if (holder.btnGamerecfrgDownload.getTag().toString().equals(data.get(position).getDownloadUrl())) {
														AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 2);
													}
													// Scales bytes to 0–360 and yields 0 when total is
													// unknown. For example, 25 MB of 100 MB gives 90,
													// which a later bind shows as 90 / 3.6 = 25%.
													int progress = total > 0 ? (int) (360 * current / total) : 0;
													// Sends the same value both ways: as an EventBus
													// DownloadControl event with the appId, and to the
													// optional listener together with the raw byte
													// counts.
													EventBus.getDefault().post(
															new DownloadControl(
																	progress,data.get(position).getAppId()));
													if (mOnProgressLisnter != null)
														mOnProgressLisnter
																.setProgress(
																		progress,
																		current,
																		total);

													// Stores progress by URL and rebinds every row.
													// onBindViewHolder then rewrites the percent label
													// from progressMap, and each loading callback
													// rebuilds all rows' receivers.
													AppContext.progressMap.put(data.get(position).getDownloadUrl(), progress);
													notifyDataSetChanged();

													// Exactly 360 marks completion. The row moves to
													// state 4 with the install button, the installer is
													// launched, and the download and install records are
													// saved.
													if (progress == DOWNLOADVOER) {
														holder.tvGamerecfrgDownload
																.setText("安装");
														// 下载完成，设置当前状态为待安装
														AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 4);
														holder.btnGamerecfrgDownload.setVisibility(View.VISIBLE);
														holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_installation);
														holder.mMyviewGamerecfrgProgress.setVisibility(View.GONE);

														GameDownloadUtil.installApk(context, GameDownloadUtil.getSaveFileStr(data.get(position).getDownloadUrl()));
														saveDownloadInfo(position);
													}
												}
											});
							mHttpHandlers.put(data.get(position).getDownloadUrl(), mHttpHandler);
							break;
						}else{
							Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
							break;
						}
					// Launches the installer for the saved file, stores state 5 and saves the
					// records.
					case "安装":
						GameDownloadUtil.installApk(context, GameDownloadUtil
								.getSaveFileStr(data.get(position)
										.getDownloadUrl()));

						// 进入应用后，设置当前状态为点击末态
						AppContext.gameDownloadState.put(data.get(position).getDownloadUrl(), 5);

						saveDownloadInfo(position);
						break;
					// Launches the installed app by its apkName.
					case "打开":
						Log.d("ddd","Rec pa-->"+ data.get(position).getApkName());
						GameDownloadUtil.openThirdApp(context,data.get(position).getApkName().toString());
						break;
				}
			}

		});

		// 设置下载量和文件大小
		holder.tvGamerecfrgDowncount.setText(data.get(position).getDownSize()
				+ "人下载");
		// Keeps the one-higher count for rows whose download began from "下载".
		if (mDownSizePlusUrls.contains(data.get(position).getDownloadUrl())){
			holder.tvGamerecfrgDowncount.setText((data.get(position).getDownSize() + 1)
					+ "人下载");
		}

		// Shows the size in megabytes, so 157286400 bytes shows as 150MB.
		holder.tvGamerecfrgFilesize.setText(data.get(position).getFileSize()
				/ 1024 / 1024 + "MB");

		// 设置项目名称
		String gameName = data.get(position).getAppName();
		holder.tvGamerecfrgName.setText(gameName);

		// 设置项目类型
		holder.tvGamerecfrgType.setText(data.get(position).getCategoryName());
		// 设置项目类型标签背景色
		GradientDrawable tvGamerecfrgType_border = new GradientDrawable();
		tvGamerecfrgType_border.setCornerRadius(strokeRadius);

		// The type tag color index is appId mod 6. An appId of 1003 gives 1003 % 6 = 1, so
		// strokeColor_1 is used. A non-numeric appId makes Double.valueOf throw
		// NumberFormatException.
		int strokeColor_n = (int) (Double.valueOf(data.get(position).getAppId()) % 6);
		switch (strokeColor_n) {
			case 0:
				tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_0);// 设置边框线粗细与颜色
				holder.tvGamerecfrgType.setTextColor(strokeColor_0);// 设置字体颜色
			break;
			case 1:
				tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_1);// 设置边框线粗细与颜色
				holder.tvGamerecfrgType.setTextColor(strokeColor_1);// 设置字体颜色
			break;
			case 2:
				tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_2);// 设置边框线粗细与颜色
				holder.tvGamerecfrgType.setTextColor(strokeColor_2);// 设置字体颜色
			break;
			case 3:
				tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_3);// 设置边框线粗细与颜色
				holder.tvGamerecfrgType.setTextColor(strokeColor_3);// 设置字体颜色
			break;
			case 4:
				tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_4);// 设置边框线粗细与颜色
				holder.tvGamerecfrgType.setTextColor(strokeColor_4);// 设置字体颜色
			break;
			case 5:
				tvGamerecfrgType_border.setStroke(strokeWidth, strokeColor_5);// 设置边框线粗细与颜色
				holder.tvGamerecfrgType.setTextColor(strokeColor_5);// 设置字体颜色
			break;
		}
		holder.tvGamerecfrgType.setBackground(tvGamerecfrgType_border);

		holder.tvGamerecfrgType.setText(data.get(position).getCategoryName());// 游戏品类后缀
		// 设置操作方式标签背景色
		GradientDrawable mTvGamerecfrgOperation_border = new GradientDrawable();
		mTvGamerecfrgOperation_border.setCornerRadius(strokeRadius);

		data.get(position).getTag().toString().split(",");
		String controlStr = data.get(position).getControlMethod();
		Log.e("getTag", data.get(position).getTag() + "");

		// A null or empty control method hides the operation tag. Otherwise the tag is shown with
		// a rounded border.
		if (controlStr != null && !"".equals(controlStr)) {
			switch (controlStr) {
				case "双手柄":
					mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_hands);// 设置边框线粗细与颜色

					holder.mTvGamerecfrgOperation.setText(controlStr);
					holder.mTvGamerecfrgOperation
							.setTextColor(operation_hands);// 设置字体颜色
					holder.mTvGamerecfrgOperation.setVisibility(View.VISIBLE);
					break;
				case "头控":
					mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_head);// 设置边框线粗细与颜色

					holder.mTvGamerecfrgOperation.setText(controlStr);
					holder.mTvGamerecfrgOperation
							.setTextColor(operation_head);// 设置字体颜色
					holder.mTvGamerecfrgOperation.setVisibility(View.VISIBLE);
					break;
				case "耳机控":
					mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_headset);// 设置边框线粗细与颜色

					holder.mTvGamerecfrgOperation.setText(controlStr);
					holder.mTvGamerecfrgOperation
							.setTextColor(operation_headset);// 设置字体颜色
					holder.mTvGamerecfrgOperation.setVisibility(View.VISIBLE);
					break;
				// Any other control method is colored by appId mod 3. For example 1003 % 3 = 1
				// picks operation_head.
				default:
					holder.mTvGamerecfrgOperation.setText(controlStr);
					// 其他操作方式按APP ID对3取余选择背景色
					otherOperation = (int) (Double.valueOf(data.get(position)
							.getAppId()) % 3);
					switch (otherOperation) {
						case 0:
							mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_hands);// 设置边框线粗细与颜色
							holder.mTvGamerecfrgOperation
									.setTextColor(operation_hands);// 设置字体颜色
							holder.mTvGamerecfrgOperation
									.setVisibility(View.VISIBLE);
							break;
						case 1:
							mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_head);// 设置边框线粗细与颜色
							holder.mTvGamerecfrgOperation
									.setTextColor(operation_head);// 设置字体颜色
							holder.mTvGamerecfrgOperation
									.setVisibility(View.VISIBLE);
							break;
						case 2:
							mTvGamerecfrgOperation_border.setStroke(strokeWidth, operation_headset);// 设置边框线粗细与颜色
							holder.mTvGamerecfrgOperation
									.setTextColor(operation_headset);// 设置字体颜色
							holder.mTvGamerecfrgOperation
									.setVisibility(View.VISIBLE);
							break;
					}
					break;
			}
			holder.mTvGamerecfrgOperation
					.setBackground(mTvGamerecfrgOperation_border);
		} else {
			holder.mTvGamerecfrgOperation.setVisibility(View.GONE);
		}

		// 加载游戏图标，标签与下载地址相同时不重复加载
		if (holder.imgGamerecfrgShowimg.getTag() != null) {
			if(!holder.imgGamerecfrgShowimg.getTag().toString()
						.equals(data.get(position).getDownloadUrl())){
				ImageLoaderUtil.setSquareImage(data.get(position).getIconUrl(),
						holder.imgGamerecfrgShowimg);
			}
		}else{
			ImageLoaderUtil.setSquareImage(data.get(position).getIconUrl(),
					holder.imgGamerecfrgShowimg);
		}
		holder.imgGamerecfrgShowimg.setTag(data.get(position).getDownloadUrl());

		// pro stays 0 for rows without saved progress, so their progress view draws empty.
		int pro = 0, currentProgress = 0;
		if (AppContext.progressMap.get(data.get(position).getDownloadUrl()) != null) {
			pro = AppContext.progressMap.get(data.get(position).getDownloadUrl());

			// If the saved state maps to "继续", that label is kept. Otherwise the label is the
			// percent pro / 3.6, so pro 180 shows "50%".
			if (GameDownloadUtil.getGameStateStr(
					AppContext.gameDownloadState.get(data.get(position).getDownloadUrl())).equals("继续")) {
				holder.tvGamerecfrgDownload.setText("继续");
			}else {
				currentProgress = (int) (pro / 3.6);
				holder.tvGamerecfrgDownload.setText(currentProgress + "%");
			}
			// A finished 100% falls back to "下载". The file and install checks below then replace
			// it with "安装" or "打开" where they apply.
			if (currentProgress == 100) {
				holder.tvGamerecfrgDownload.setText("下载");
			}
			if (file.exists()
					&& file.length() == data.get(position)
					.getFileSize()
					&& !GameDownloadUtil.checkApkExist(context, data.get(position)
					.getApkName().toString().trim())) {
				// 文件已下载完整但未安装，按钮改为安装
				holder.tvGamerecfrgDownload.setText("安装");
				holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_installation);
			}
			if (GameDownloadUtil.checkApkExist(context, data.get(position)
					.getApkName().toString().trim()) == true) {
				holder.tvGamerecfrgDownload.setText("打开");
				holder.tvGamerecfrgDownload.setTextColor(Color.BLACK);
				holder.btnGamerecfrgDownload.setBackgroundResource(R.drawable.load_open);
			}
		}

		// Draws the progress view with pro on the same 0–360 scale used by onLoading.
		holder.mMyviewGamerecfrgProgress.setDownloadView(Color.RED, 7,
					pro);
	}

	/**
	 * 保存安装记录与下载记录
	 *
	 * @param position
	 */
	private void saveDownloadInfo(int position) {
		// Saves the install history for the appId first, then the full download record built from
		// the item's fields.
		DBUtil.saveInstallGameHis(data.get(position).getAppId(), true);

		GameRecBean.M0.Item item = data.get(position);
		if (item != null) {
			DBUtil.saveDownloadGame(item.getAppId(), item.getApkName(),
					item.getAppName(), data.get(position).getIconUrl(),
					item.getCategoryName(), data.get(position).getDownSize(),
					item.getFileSize(),
					item.getRating(), item.getDownloadUrl(), item.getOutline());

		}
	}

	/**
	 * Registers the holder's receivers again when its view returns to the window, if they were
	 * unregistered.
	 */
	@Override
	public void onViewAttachedToWindow(GameRecViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		registerReceivers(holder);
	}

	/**
	 * Unregisters the holder's receivers so a detached row stops reacting to broadcasts.
	 */
	@Override
	public void onViewDetachedFromWindow(GameRecViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		unregisterReceivers(holder);
	}

	/**
	 * The flag pairs each registration with one unregistration. Receivers are registered only when
	 * the holder already has them from a bind.
	 */
	private void registerReceivers(GameRecViewHolder holder) {
		if (!holder.receiversRegistered && holder.netReceiver != null) {
			// Copies the holder's receivers into the fields because registerNetReceiver and
			// registerInstallListener register the fields.
			connectionChangeReceiver = holder.netReceiver;
			installReceiver = holder.pkgReceiver;
			registerNetReceiver();
			registerInstallListener();
			holder.receiversRegistered = true;
		}
	}

	private void unregisterReceivers(GameRecViewHolder holder) {
		// Skips unregistering when nothing is registered, since Context.unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		if (holder.receiversRegistered) {
			context.unregisterReceiver(holder.netReceiver);
			context.unregisterReceiver(holder.pkgReceiver);
			holder.receiversRegistered = false;
		}
	}

	@Override
	public int getItemCount() {
		// Returns 0 when setDatas was given null.
		return data != null ? data.size() : 0;
	}

	/**
	 * 自定义ViewHolder
	 **/
	public class GameRecViewHolder extends RecyclerView.ViewHolder {

		// 下载按钮，根据不同状态设置相应显示
		public Button btnGamerecfrgDownload;
		public Button mBtnGamerecfrgInstall;
		public Button mBtnGamerecfrgOpen;
		public TextView tvGamerecfrgRating;
		public TextView tvGamerecfrgName;
		public TextView tvGamerecfrgType;
		public TextView tvGamerecfrgDownload;
		public TextView tvGamerecfrgFilesize;
		public TextView tvGamerecfrgDowncount;
		public TextView tv_gamerecfrg_describe;
		public TextView mTvGamerecfrgOperation;
		// 展示图以及标签
		public ImageView imgGamerecfrgShowimg;
		public ImageView imgGamerecfrgShowtag;
		public DownLoadView mMyviewGamerecfrgProgress;
		/**
		 * Receivers owned by this holder and whether they are currently registered with the
		 * context. Binding and attach/detach keep these two in step.
		 */
		BroadcastReceiver netReceiver;
		BroadcastReceiver pkgReceiver;
		boolean receiversRegistered;

		/**
		 * Looks up the card's child views once from item_game_card, so binding never searches the
		 * view tree.
		 */
		public GameRecViewHolder(View itemView) {
			super(itemView);

			// 下载量
			tvGamerecfrgDowncount = (TextView) itemView
					.findViewById(R.id.tv_gamerecfrg_downcount);
			// 文件大小
			tvGamerecfrgFilesize = (TextView) itemView
					.findViewById(R.id.tv_gamerecfrg_filesize);
			// 游戏名称
			tvGamerecfrgName = (TextView) itemView
					.findViewById(R.id.tv_gamerecfrg_name);
			// 下载、继续
			tvGamerecfrgDownload = (TextView) itemView
					.findViewById(R.id.tv_gamerecfrg_download);
			// 游戏类型
			tvGamerecfrgType = (TextView) itemView
					.findViewById(R.id.tv_gamerecfrg_type);
			// 下载按钮
			btnGamerecfrgDownload = (Button) itemView
					.findViewById(R.id.btn_gamerecfrg_download);
			// 下载进度
			mMyviewGamerecfrgProgress = (DownLoadView) itemView
					.findViewById(R.id.myview_gamerecfrg_progress);
			// 安装
			mBtnGamerecfrgInstall = (Button) itemView
					.findViewById(R.id.btn_gamerecfrg_install);
			// 打开
			mBtnGamerecfrgOpen = (Button) itemView
					.findViewById(R.id.btn_gamerecfrg_open);
			// 简介
			tv_gamerecfrg_describe = (TextView) itemView
					.findViewById(R.id.tv_gamerecfrg_describe);
			// 展示图
			imgGamerecfrgShowimg = (ImageView) itemView
					.findViewById(R.id.img_gamerecfrg_showimg);
			// 游戏标签
			imgGamerecfrgShowtag = (ImageView) itemView
					.findViewById(R.id.img_gamerecfrg_showtag);
			// 操作标签
			mTvGamerecfrgOperation = (TextView) itemView
					.findViewById(R.id.tv_gamerecfrg_operation);

		}
	}

	/**
	 * Called on every loading callback with progress on the 0–360 scale plus the current and total
	 * byte counts.
	 */
	public interface OnProgressLisnter {
		void setProgress(int progress, long current, long total);
	}

	/**
	 * Static, so it is shared by every adapter instance. While it is true, the connectivity
	 * receiver shows the mobile-data warning once and then clears it.
	 */
	public static boolean mobileTraffic;
}
