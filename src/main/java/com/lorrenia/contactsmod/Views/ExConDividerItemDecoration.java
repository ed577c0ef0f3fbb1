package com.lorrenia.contactsmod.Views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The list divider of the contacts screens, indented by marginDp at the start of each row.
 */
public class ExConDividerItemDecoration extends DividerItemDecoration {

    public ExConDividerItemDecoration(Context context, int orientation, int marginDp) {
        super(context, orientation);
        Drawable divider = getDrawable();
        if (divider != null) {
            int inset = Math.round(marginDp * context.getResources().getDisplayMetrics().density);
            setDrawable(new InsetDrawable(divider, inset, 0, 0, 0));
        }
    }
}
