/*
 * An AppCompatTextView that applies ExTextFontUtil's regular typeface when created. It skips that
 * step in the layout editor's edit mode.
 */
package com.lorrenia.contactsmod.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrenia.resources.utils.ExTextFontUtil;

@SuppressLint("AppCompatCustomView")
public class TextViewFont extends AppCompatTextView {

    /**
     * This is the only constructor: it takes a Context and XML attributes, which is the form used
     * when inflating from a layout.
     */
    public TextViewFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // In edit mode the typeface lookup is skipped, and the default font stays.
        if (!isInEditMode()) {
            Typeface tf = ExTextFontUtil.getTextTypeface(getContext());
            setTypeface(tf);
        }
    }

}
