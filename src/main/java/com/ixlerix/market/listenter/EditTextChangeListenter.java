package com.ixlerix.market.listenter;

import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the search box of SearchAllActivity: when the box is emptied the result tabs are
 * hidden (a search shows them again).
 */
public class EditTextChangeListenter implements TextWatcher {

    private TabLayout tabLayout;

    public EditTextChangeListenter(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() == 0) {
            tabLayout.setVisibility(View.GONE);
        }
    }

}
