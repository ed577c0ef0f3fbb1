/*
 * A text view that sets its typeface, on creation, to the one
 * ExTextFontUtil.getRobotoRegularTextTypeface returns.
 */
package com.TorveNex;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrenia.resources.utils.ExTextFontUtil;

public class ClickableTextView extends AppCompatTextView
{
    public ClickableTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }
    
    private void init() {
        // In the layout editor's edit mode the font helper is not called and the default typeface
        // stays.
        if (!this.isInEditMode()) {
            this.setTypeface(ExTextFontUtil.getRobotoRegularTextTypeface(this.getContext()));
        }
    }
}
