/*
 * Controller for the dialog_use_networing layout whose only behaviour is to copy the state of its
 * do-not-tip-again checkbox into the global Var.isNotShowNetworkingTip flag; update ignores its
 * model.
 */
package com.ixlerix.market.view.dialog.networking;

import android.content.Context;
import android.widget.CompoundButton;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.variables.Var;

/**
 * 使用3g网络对话框
 */
public class NetWorkingDialogController extends BaseController<Object> implements CompoundButton.OnCheckedChangeListener {

    
    public NetWorkingDialogController(Context context) {
        super(context, R.layout.dialog_use_networing);
    }

    @Override
    public void init() {
        view.getCheckBox(R.id.yes_do_not_tip_again).setOnCheckedChangeListener(this);
    }
    
    @Override
    public void update(Object model) {
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The flag is static shared state, so unchecking the box sets it back to false for every
		// reader.
		Var.isNotShowNetworkingTip = isChecked;
	}

}
