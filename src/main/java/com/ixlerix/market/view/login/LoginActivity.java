/*
 * Hosts the login, register and forgot-password screens as three pages of a ViewPager. initViews
 * builds the fragments in that order, gives the pager a LoginPagerAdapter and opens on the login
 * page. setCurrentItem both moves the pager and records the matching page in Var.currView.
 * onResume sets Var.currActivity and records the shown page again. Umeng page and session tracking
 * is opened in onResume and closed in onPause.
 */
package com.ixlerix.market.view.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.constant.Const.ACTIVITY_STATE;
import com.ixlerix.market.global.constant.Const.VIEW_STATE;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.login.fragments.ForgetPasswordFragment;
import com.ixlerix.market.view.login.fragments.LoginFragment;
import com.ixlerix.market.view.login.fragments.RegisterFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginPagerAdapter;
import unnamed.ViewPagerTouchListener;

/**
 * 登录、注册、忘记密码主入口
 * 逻辑内容：
 * 添加登录、注册、忘记密码界面
 * 并设置界面滑动切换及初始界面显示
 */
public class LoginActivity extends BaseActivity {
	/**
	 * Static accessors let other classes, given the activity, read the fragment list and the
	 * pager; the list is returned as a raw List.
	 */
	public static List getFragments(LoginActivity activity){return activity.fragments;}
	public static ViewPager getViewPager(LoginActivity activity){return activity.viewPager;}
	private ViewPager viewPager; //可滑动视图控件
	private List<Fragment> fragments; //Fragment界面集合
	private LoginFragment loginFragment; //登录界面
	private RegisterFragment registerFragment; //注册界面
	private ForgetPasswordFragment forgetPasswordFragment; //忘记密码界面
	private FragmentPagerAdapter pagerAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_login_pager);
		initViews();
	}
	/**
	 * 初始化界面、View组件、界面切换事件
	 */
	private void initViews(){
		viewPager = (ViewPager)findViewById(R.id.loginPagers); //初始化ViewPager
		viewPager.setOnTouchListener(new ViewPagerTouchListener(this)); //设置触摸监听事件
		//以下均为初始化fragment方法
		fragments = new ArrayList<Fragment>(); //创建界面集合
		// The adapter receives the activity itself, and the fragment list is filled below before
		// setAdapter is called.
		pagerAdapter = new LoginPagerAdapter(this, this.getSupportFragmentManager());//创建界面切换适配器
		loginFragment = new LoginFragment(); //创建登录界面Fragment
		registerFragment = new RegisterFragment(); //创建注册界面Fragment
		forgetPasswordFragment = new ForgetPasswordFragment();  //创建忘记密码界面Fragment
		// Insertion order fixes the page indexes that setCurrentItem maps: 0 is login, 1 is
		// register and 2 is forgot password.
		fragments.add(loginFragment); //向集合中添加元素
		fragments.add(registerFragment);//向集合中添加元素
		fragments.add(forgetPasswordFragment);//向集合中添加元素
		viewPager.setAdapter(pagerAdapter); //设置ViewPager适配器
		setCurrentItem(0); //设置初始界面为登录界面
	}
	/**
	 * 切换子界面的方法
	 * 登录、注册、忘记密码界面切换
	 */
	public void setCurrentItem(int item){
		viewPager.setCurrentItem(item); //切换到相应界面
		// Any index other than 0, 1 or 2 still goes to the pager but leaves Var.currView
		// unchanged.
		switch(item){ //根据item选择界面
		case 0: //登录界面
			Var.currView = VIEW_STATE.LOGIN;
			break;
		case 1: //注册界面
			Var.currView = VIEW_STATE.REGISTER;
			break;
		case 2: //忘记密码界面
			Var.currView = VIEW_STATE.FORGET;
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// These calls mirror the ones in onResume in reverse order, so page and session tracking
		// stay paired.
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume(); //更新当前activity状态
		Var.currActivity = ACTIVITY_STATE.LOGIN;
		// Resuming records the current view of the page the pager shows.
		setCurrentItem(viewPager.getCurrentItem());
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
	}
}
