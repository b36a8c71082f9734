/*
 * Validates and sends user feedback. init wires the submit and back buttons to onClick. onClick
 * checks that the idea and contact fields are not blank, then passes both texts and a
 * FeedbackHandler to NetXUtils.feedback.
 */
package com.ixlerix.market.view.feedback.controllers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.net.NetXUtils;

import unnamed.FeedbackHandler;

public class FeedbackController<T> extends BaseController<T> implements View.OnClickListener {

	Handler handler = new FeedbackHandler(this);

	public static Context getContext(FeedbackController feedbackController) {
		return feedbackController.context;
	}

	public FeedbackController(Context context) {
		super(context, R.layout.view_feedback);
	}

	@Override
	public void init() {
		//提交反馈
		view.getButton(R.id.feedbackbutton).setOnClickListener(this);
		
		//返回按钮
		view.getView(R.id.back).setOnClickListener(this);
	}

	@Override
	public void update(T t) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedbackbutton:
			// Blankness is judged after trimming, so whitespace-only input gets the prompt. The
			// idea field is checked before contact, so a tap produces at most one toast.
			if(view.getEditText(R.id.idea).getText().toString().trim().equals(""))
			{
				Toast.makeText(context, "请输入您的反馈信息", Toast.LENGTH_SHORT).show();
			}else if(view.getEditText(R.id.contact).getText().toString().trim().equals(""))
			{
				Toast.makeText(context, "请留下您的联系方式", Toast.LENGTH_SHORT).show();
			}else
			{
				// The untrimmed texts are sent, with contact first and idea second.
				NetXUtils.feedback(context, handler, view.getEditText(R.id.contact).getText().toString(), view.getEditText(R.id.idea).getText().toString());
			}
			break;
		// Back closes the hosting screen; the constructor's context must be an Activity, or the
		// cast throws ClassCastException.
		case R.id.back:
			((Activity) context).finish();
			break;
		default:
			break;
		}
	}


}
