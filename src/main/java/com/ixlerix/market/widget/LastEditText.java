/*
 * Holds the cursor at the end of the text: onSelectionChanged moves any selection placed elsewhere
 * back to the end.
 */
package com.ixlerix.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText whose cursor always stays after the last character (the player's danmu input).
 */
public class LastEditText extends EditText {

    public LastEditText(Context context) {
        super(context);
    }

    public LastEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Testing both ends stops the recursion: setSelection calls this method again, which then
        // finds both ends at the text's end and returns.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }

}
