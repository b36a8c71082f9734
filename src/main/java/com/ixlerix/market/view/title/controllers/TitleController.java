/*
 * Drives the title bar from the global Var.currActivity and Var.currView: updateTitle picks the
 * title text and whether the left button shows, and a left-button press either sends the login
 * pager back to its first page, does nothing, or finishes the hosting activity. init registers the
 * click listener and posts the first refresh through a Handler, so the first draw runs on a later
 * pass of the message loop rather than inside init. The title follows those globals only when
 * refresh is called, and init does that once.
 */
package com.ixlerix.market.view.title.controllers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.login.LoginActivity;

public class TitleController<T> extends BaseController<T> implements View.OnClickListener{

	/**
	 * Created in init on the Looper of the thread running init, so it is null until init has run.
	 */
	public Handler handler;
	
	/**
	 * Inflates R.layout.activity_title through BaseController. The context is later cast to
	 * Activity, and under LOGIN to LoginActivity, so a context of another type makes the
	 * left-button press throw ClassCastException.
	 */
	public TitleController(Context context) {
		super(context, R.layout.activity_title);
	}

	@Override
	public void init() {
		view.getView(R.id.title_left).setOnClickListener(this);
		handler = new Handler();
		// Posting defers the first refresh to a later pass of the message loop instead of running
		// it inside init.
		handler.post(new Runnable() {
			@Override
			public void run() {
				refresh(TitleController.this);
			}
		});
	}

	/**
	 * The title never comes from data; it comes from the globals that updateTitle reads.
	 */
	@Override
	public void update(T data) {
		
	}

	@Override
	public void onClick(View v) {
		handleClick(v.getId());
	}
	
	/**
	 * Only the left title button is handled. Under LOGIN, the REGISTER and FORGET views return the
	 * pager to page 0, the LOGIN view does nothing (updateTitle hides the button there), and other
	 * views finish the activity. Under MAIN the four tab views do nothing, since the button is
	 * hidden there too. Every other activity value finishes.
	 */
	private void handleClick(int id){
		switch (id) {
			case R.id.title_left :
				switch (Var.currActivity) {
					case LOGIN: {
						switch (Var.currView) {
							case REGISTER:
								((LoginActivity)context).setCurrentItem(0);
								break;
							case FORGET:
								((LoginActivity)context).setCurrentItem(0);
								break;
							case LOGIN:
								break;
							default:
								((Activity)context).finish();
								break;
						}
						break;
					}
					case MAIN: {
						switch (Var.currView) {
							case GAME:
								break;
							case VIDEO:
								break;
							case MOVIE:
								break;
							case OTHER:
								break;
							default:
								((Activity)context).finish();
								break;
						}
						break;
					}
					case GAMEINFO: {
						((Activity)context).finish();
						break;
					}
					case VIDEOINFO: {
						((Activity)context).finish();
						break;
					}
					case USERINFO: {
						((Activity)context).finish();
						break;
					}
					case DOWNLOADINFO: {
						((Activity)context).finish();
						break;
					}
					case MINE: {
						((Activity)context).finish();
						break;
					}
					case SETTING: {
						((Activity)context).finish();
						break;
					}
					case HELP: {
						((Activity)context).finish();
						break;
					}
					case FEEDBACK: {
						((Activity)context).finish();
						break;
					}
					case ABOUT:{
						((Activity)context).finish();
						break;
					}
					default: {
						((Activity)context).finish();
						break;
					}
				}
				break;
		}
	}
	
	private void setTitle(String title) {
		view.setTextView(R.id.title_text, title);
	}
	
	/**
	 * Redraws the given controller's title from the current globals. init uses it for the first
	 * draw.
	 */
	public static void refresh(TitleController controller){
		controller.updateTitle();
	}
	
	/**
	 * Sets both the text and the left-button visibility for each state. The button is hidden only
	 * on the LOGIN page and on every MAIN view, which matches the no-op branches in handleClick.
	 * MAIN with OTHER sets no title, so the text already shown stays.
	 */
	private void updateTitle(){
		switch (Var.currActivity) {
			case LOGIN: {
				switch (Var.currView) {
					case LOGIN:
						setTitle("登陆");
						view.getView(R.id.title_left).setVisibility(View.GONE);
						break;
					case REGISTER:
						setTitle("注册");
						view.getView(R.id.title_left).setVisibility(View.VISIBLE);
						break;
					case FORGET:
						setTitle("找回密码");
						view.getView(R.id.title_left).setVisibility(View.VISIBLE);
						break;
					default:
						setTitle("云帆娱乐");
						view.getView(R.id.title_left).setVisibility(View.VISIBLE);
						break;
				}
				break;
			}
			case MAIN: {
				switch (Var.currView) {
					case GAME: {
						setTitle("虚拟游戏");
						view.getView(R.id.title_left).setVisibility(View.GONE);
						break;
					}
					case VIDEO: {
						setTitle("实境现场");
						view.getView(R.id.title_left).setVisibility(View.GONE);
						break;
					}
					case MOVIE: {
						setTitle("在线影视");
						view.getView(R.id.title_left).setVisibility(View.GONE);
						break;
					}
					case OTHER: {
						view.getView(R.id.title_left).setVisibility(View.GONE);
						break;
					}
					default: {
						setTitle("云帆娱乐");
						view.getView(R.id.title_left).setVisibility(View.GONE);
						break;
					}
				}
				break;
			}
			case GAMEINFO: {
				setTitle("游戏详情");
				view.getView(R.id.title_left).setVisibility(View.VISIBLE);
				break;
			}
			case VIDEOINFO: {
				setTitle("视频详情");
				view.getView(R.id.title_left).setVisibility(View.VISIBLE);
				break;
			}
			case USERINFO: {
				setTitle("我的资料");
				view.getView(R.id.title_left).setVisibility(View.VISIBLE);
				break;
			}
			case DOWNLOADINFO: {
				setTitle("下载列表");
				view.getView(R.id.title_left).setVisibility(View.VISIBLE);
				break;
			}
			case MINE: {
				setTitle("我的资源");
				view.getView(R.id.title_left).setVisibility(View.VISIBLE);
				break;
			}
			case SETTING: {
				setTitle("软件设置");
				view.getView(R.id.title_left).setVisibility(View.VISIBLE);
				break;
			}
			case HELP: {
				setTitle("使用帮助");
				view.getView(R.id.title_left).setVisibility(View.VISIBLE);
				break;
			}
			case FEEDBACK: {
				setTitle("意见反馈");
				view.getView(R.id.title_left).setVisibility(View.VISIBLE);
				break;
			}
			case ABOUT:{
				setTitle("关于云帆");
				view.getView(R.id.title_left).setVisibility(View.VISIBLE);
				break;
			}
			// Any activity not listed gets the default title with a visible back button, which
			// handleClick answers by finishing.
			default: {
				setTitle("云帆娱乐");
				view.getView(R.id.title_left).setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	
}
