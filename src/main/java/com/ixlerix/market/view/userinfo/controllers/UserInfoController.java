/*
 * Runs the user profile screen. Each editable field (nickname, signature, name, phone, address)
 * shows as a label that turns into an edit box when tapped. Leaving the box copies its text back
 * to the label and, if the text changed, sends a modify request with the token from Var.user.
 * Replies come back to handler, which copies confirmed values into Var.user or, on any other
 * result, redraws every field from Var.user. focusedView links onFocusChange, which records the
 * box that gained focus, to the header-background tap that hides it again.
 */
package com.ixlerix.market.view.userinfo.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.UserBean;
import com.ixlerix.market.global.bean.UserModifyBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.constant.Finals;
import com.ixlerix.market.global.constant.WebParams;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.variables.Var;

public class UserInfoController extends BaseController<UserBean> implements DialogInterface.OnClickListener, View.OnClickListener, View.OnFocusChangeListener{
	/**
	 * Records the last edit box that gained focus; it is never reset here. It is null until the
	 * first box is focused, a case the header tap checks for.
	 */
	private View focusedView;
	private EditText passwordInput;
	/**
	 * USERINFO_MODIFY_SUCCESS copies the saved values. Any other message restores every label and
	 * edit box from Var.user, so unsaved text is not shown as stored, and shows the reply's message.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A success state always selects the success branch. On any other state, msg.what
			// decides the branch, so any value besides USERINFO_MODIFY_SUCCESS falls to the
			// restoring default.
			switch (msg.arg2 == Const.REQUEST_STATE_SUCCEED ? Finals.USERINFO_MODIFY_SUCCESS : msg.what) {
				case Finals.USERINFO_MODIFY_SUCCESS:
					// A success reply is expected to carry a UserModifyBean in obj.
					UserModifyBean modifyBean = (UserModifyBean) msg.obj;
					// The returned bean is matched against the WebParams fields (the values last
					// sent), and each match is copied into Var.user.
					if(modifyBean.getNickname().equals(WebParams.USERINFO_nickname.nickname))
						Var.user.setNickname(modifyBean.getNickname());
					if(modifyBean.getSignature().equals(WebParams.USERINFO_signature.signature))
						Var.user.setSignature(modifyBean.getSignature());
					if(modifyBean.getName().equals(WebParams.USERINFO_contact.name))
						Var.user.setName(modifyBean.getName());
					if(modifyBean.getPhone().equals(WebParams.USERINFO_contact.phone))
						Var.user.setPhone(modifyBean.getPhone());
					if(modifyBean.getAddr().equals(WebParams.USERINFO_contact.addr))
						Var.user.setAddr(modifyBean.getAddr());
					break;
				default:
					update(Var.user);
					// String.valueOf turns a null obj into the text "null" rather than throwing.
					Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	/**
	 * update runs right after super and reads Var.user directly, so Var.user must be non-null
	 * before this screen is built or the constructor throws.
	 */
	public UserInfoController(Context context) {
		super(context, R.layout.activity_userinfo);
		update(Var.user);
	}

	/**
	 * Labels are wired to onClick and their edit boxes to onFocusChange, in pairs. The password
	 * button is wired in update instead.
	 */
	@Override
	public void init() {
		view.getView(R.id.userinfo_default_head_bg).setOnClickListener(this);
		view.getTextView(R.id.userinfo_nickname_text).setOnClickListener(this);
		view.getEditText(R.id.userinfo_nickname_edit).setOnFocusChangeListener(this);
		view.getTextView(R.id.userinfo_signature_text).setOnClickListener(this);
		view.getEditText(R.id.userinfo_signature_edit).setOnFocusChangeListener(this);
		view.getTextView(R.id.userinfo_name_text).setOnClickListener(this);
		view.getEditText(R.id.userinfo_name_edit).setOnFocusChangeListener(this);
		view.getTextView(R.id.userinfo_phone_text).setOnClickListener(this);
		view.getEditText(R.id.userinfo_phone_edit).setOnFocusChangeListener(this);
		view.getTextView(R.id.userinfo_addr_text).setOnClickListener(this);
		view.getEditText(R.id.userinfo_addr_edit).setOnFocusChangeListener(this);
		view.getView(R.id.title_left).setOnClickListener(this);
		view.getButton(R.id.userinfo_exit).setOnClickListener(this);
		view.getImageView(R.id.user_default_head).setOnClickListener(this);
	}

	/**
	 * Ignores data and reads Var.user, so any call redraws the global user. Each field fills both
	 * its label and its edit box, so the next tap starts from the stored value. The default head
	 * image is hidden on every call.
	 */
	@Override
	public void update(UserBean data) {
		this.view.setTextView(R.id.userinfo_username_text, Var.user.getUsername());
		this.view.setTextView(R.id.userinfo_nickname_text, Var.user.getNickname());
		this.view.getEditText(R.id.userinfo_nickname_edit).setText(Var.user.getNickname());
		this.view.setTextView(R.id.userinfo_signature_text, Var.user.getSignature());
		this.view.getEditText(R.id.userinfo_signature_edit).setText(Var.user.getSignature());
		this.view.setTextView(R.id.userinfo_name_text, Var.user.getName());
		this.view.getEditText(R.id.userinfo_name_edit).setText(Var.user.getName());
		this.view.setTextView(R.id.userinfo_phone_text, Var.user.getPhone());
		this.view.getEditText(R.id.userinfo_phone_edit).setText(Var.user.getPhone());
		this.view.setTextView(R.id.userinfo_addr_text, Var.user.getAddr());
		this.view.getEditText(R.id.userinfo_addr_edit).setText(Var.user.getAddr());
		this.view.getButton(R.id.userinfo_repass).setOnClickListener(this);
		this.view.getImageView(R.id.user_default_head).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left:
				((Activity)context).finish();
				break;
			// Ends editing by hiding the recorded box and showing its label again. This branch
			// sends nothing itself.
			case R.id.userinfo_default_head_bg:
				if(focusedView != null)
					switch (focusedView.getId()) {
						case R.id.userinfo_nickname_edit:
							focusedView.setVisibility(View.GONE);
							view.getTextView(R.id.userinfo_nickname_text).setVisibility(View.VISIBLE);
								break;
						case R.id.userinfo_signature_edit:
							focusedView.setVisibility(View.GONE);
							view.getTextView(R.id.userinfo_signature_text).setVisibility(View.VISIBLE);
								break;
						case R.id.userinfo_name_edit:
							focusedView.setVisibility(View.GONE);
							view.getTextView(R.id.userinfo_name_text).setVisibility(View.VISIBLE);
								break;
						case R.id.userinfo_phone_edit:
							focusedView.setVisibility(View.GONE);
							view.getTextView(R.id.userinfo_phone_text).setVisibility(View.VISIBLE);
								break;
						case R.id.userinfo_addr_edit:
							focusedView.setVisibility(View.GONE);
							view.getTextView(R.id.userinfo_addr_text).setVisibility(View.VISIBLE);
								break;
					}
				break;
			case R.id.userinfo_nickname_text:
				// Swaps the label for its edit box. The box gets the label text with the cursor at
				// the end, then is shown and focused, and onFocusChange records it in focusedView.
				// Finally the soft keyboard is toggled. The same steps repeat for each field
				// below.
				v.setVisibility(View.GONE);
				view.getEditText(R.id.userinfo_nickname_edit).setText(view.getTextView(R.id.userinfo_nickname_text).getText());
				view.getEditText(R.id.userinfo_nickname_edit).setSelection(view.getEditText(R.id.userinfo_nickname_edit).length());
				view.getEditText(R.id.userinfo_nickname_edit).setVisibility(View.VISIBLE);
				view.getEditText(R.id.userinfo_nickname_edit).requestFocus();
				((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,InputMethodManager.HIDE_IMPLICIT_ONLY );
				break;
			case R.id.userinfo_signature_text:
				v.setVisibility(View.GONE);
				view.getEditText(R.id.userinfo_signature_edit).setText(view.getTextView(R.id.userinfo_signature_text).getText());
				view.getEditText(R.id.userinfo_signature_edit).setSelection(view.getEditText(R.id.userinfo_signature_edit).length());
				view.getEditText(R.id.userinfo_signature_edit).setVisibility(View.VISIBLE);
				view.getEditText(R.id.userinfo_signature_edit).requestFocus();
				((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,InputMethodManager.HIDE_IMPLICIT_ONLY );
				break;
			case R.id.userinfo_name_text:
				v.setVisibility(View.GONE);
				view.getEditText(R.id.userinfo_name_edit).setText(view.getTextView(R.id.userinfo_name_text).getText());
				view.getEditText(R.id.userinfo_name_edit).setSelection(view.getEditText(R.id.userinfo_name_edit).length());
				view.getEditText(R.id.userinfo_name_edit).setVisibility(View.VISIBLE);
				view.getEditText(R.id.userinfo_name_edit).requestFocus();
				((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,InputMethodManager.HIDE_IMPLICIT_ONLY );
				break;
			case R.id.userinfo_phone_text:
				v.setVisibility(View.GONE);
				view.getEditText(R.id.userinfo_phone_edit).setText(view.getTextView(R.id.userinfo_phone_text).getText());
				view.getEditText(R.id.userinfo_phone_edit).setSelection(view.getEditText(R.id.userinfo_phone_edit).length());
				view.getEditText(R.id.userinfo_phone_edit).setVisibility(View.VISIBLE);
				view.getEditText(R.id.userinfo_phone_edit).requestFocus();
				((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,InputMethodManager.HIDE_IMPLICIT_ONLY );
				break;
			case R.id.userinfo_addr_text:
				v.setVisibility(View.GONE);
				view.getEditText(R.id.userinfo_addr_edit).setText(view.getTextView(R.id.userinfo_addr_text).getText());
				view.getEditText(R.id.userinfo_addr_edit).setSelection(view.getEditText(R.id.userinfo_addr_edit).length());
				view.getEditText(R.id.userinfo_addr_edit).setVisibility(View.VISIBLE);
				view.getEditText(R.id.userinfo_addr_edit).requestFocus();
				((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,InputMethodManager.HIDE_IMPLICIT_ONLY );
				break;
			// Both dialogs take this controller's context, which ExitDialog casts to Activity.
			case R.id.userinfo_repass:
				new RePassWordDialog(context).show();
				break;
			case R.id.userinfo_exit:
				new ExitDialog(context).show();
				break;
		}
	}
	
	/**
	 * On gaining focus, the box is only recorded in focusedView. On losing it, the label still
	 * holds the last shown value, so comparing label and box detects an edit, and only then is a
	 * request sent. The label is then overwritten with the box text whether or not the server
	 * accepts it. A failed reply later restores it through handler's call to update.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.userinfo_nickname_edit:
				if(!hasFocus){
					// The comparison must read the label before the lines below overwrite it. In
					// the other order the two would always match and no request would go out.
					if(!view.getTextView(R.id.userinfo_nickname_text).getText().toString().equals(view.getEditText(R.id.userinfo_nickname_edit).getText().toString()))
						NetXUtils.modifyNickname(context, handler, view.getEditText(R.id.userinfo_nickname_edit).getText().toString(), Var.user.getToken());
					v.setVisibility(View.GONE);
					view.getTextView(R.id.userinfo_nickname_text).setText(view.getEditText(R.id.userinfo_nickname_edit).getText());
					view.getTextView(R.id.userinfo_nickname_text).setVisibility(View.VISIBLE);
				}else
					focusedView=v;
				break;
			case R.id.userinfo_signature_edit:
				if(!hasFocus){
					if(!view.getTextView(R.id.userinfo_signature_text).getText().toString().equals(view.getEditText(R.id.userinfo_signature_edit).getText().toString()))
						NetXUtils.modifySignature(context, handler, view.getEditText(R.id.userinfo_signature_edit).getText().toString(), Var.user.getToken());
					v.setVisibility(View.GONE);
					view.getTextView(R.id.userinfo_signature_text).setText(view.getEditText(R.id.userinfo_signature_edit).getText());
					view.getTextView(R.id.userinfo_signature_text).setVisibility(View.VISIBLE);
				}else
					focusedView=v;
				break;
			case R.id.userinfo_name_edit:
				if(!hasFocus){
					// Name, phone and address travel in one modifyContact request. The edited
					// field comes from its edit box and the other two from their labels. For
					// example, editing phone to 123 sends the name label, 123, and the address
					// label.
					if(!view.getTextView(R.id.userinfo_name_text).getText().toString().equals(view.getEditText(R.id.userinfo_name_edit).getText().toString()))
						NetXUtils.modifyContact(context, handler, view.getEditText(R.id.userinfo_name_edit).getText().toString(), view.getTextView(R.id.userinfo_phone_text).getText().toString(), view.getTextView(R.id.userinfo_addr_text).getText().toString(), Var.user.getToken());
					v.setVisibility(View.GONE);
					view.getTextView(R.id.userinfo_name_text).setText(view.getEditText(R.id.userinfo_name_edit).getText());
					view.getTextView(R.id.userinfo_name_text).setVisibility(View.VISIBLE);
				}else
					focusedView=v;
				break;
			case R.id.userinfo_phone_edit:
				if(!hasFocus){
					if(!view.getTextView(R.id.userinfo_phone_text).getText().toString().equals(view.getEditText(R.id.userinfo_phone_edit).getText().toString()))
						NetXUtils.modifyContact(context, handler, view.getTextView(R.id.userinfo_name_text).getText().toString(), view.getEditText(R.id.userinfo_phone_edit).getText().toString(), view.getTextView(R.id.userinfo_addr_text).getText().toString(), Var.user.getToken());
					v.setVisibility(View.GONE);
					view.getTextView(R.id.userinfo_phone_text).setText(view.getEditText(R.id.userinfo_phone_edit).getText());
					view.getTextView(R.id.userinfo_phone_text).setVisibility(View.VISIBLE);
				}else
					focusedView=v;
				break;
			case R.id.userinfo_addr_edit:
				if(!hasFocus){
					if(!view.getTextView(R.id.userinfo_addr_text).getText().toString().equals(view.getEditText(R.id.userinfo_addr_edit).getText().toString()))
						NetXUtils.modifyContact(context, handler, view.getTextView(R.id.userinfo_name_text).getText().toString(), view.getTextView(R.id.userinfo_phone_text).getText().toString(), view.getEditText(R.id.userinfo_addr_edit).getText().toString(), Var.user.getToken());
					v.setVisibility(View.GONE);
					view.getTextView(R.id.userinfo_addr_text).setText(view.getEditText(R.id.userinfo_addr_edit).getText());
					view.getTextView(R.id.userinfo_addr_text).setVisibility(View.VISIBLE);
				}else
					focusedView=v;
				break;
		}
	}
	
	/**
	 * -1 is the value of DialogInterface.BUTTON_POSITIVE, and other buttons do nothing. The reply
	 * goes to the same handler as the profile edits.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == -1){
			NetXUtils.modifyPwd(context, handler, passwordInput.getText().toString(), Var.user.getToken());
		}
	}
}
