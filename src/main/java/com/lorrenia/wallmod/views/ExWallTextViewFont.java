package com.lorrenia.wallmod.views;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrenia.resources.customeview.TextViewFont;

/**
 * The wall's regular-font TextView: the app-wide TextViewFont under the wall's name.
 */
public class ExWallTextViewFont extends TextViewFont {

    public ExWallTextViewFont(Context context) {
        super(context);
    }

    public ExWallTextViewFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
