package com.lorrenia.resources.customeview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * Popup window for a small tooltip beside a view; it closes when touched outside.
 */
public class TooltipWindow {
    private final PopupWindow tipWindow;

    public TooltipWindow(Context context) {
        tipWindow = new PopupWindow(context);
        tipWindow.setBackgroundDrawable(new ColorDrawable(0));
        tipWindow.setOutsideTouchable(true);
        tipWindow.setFocusable(true);
    }
}
