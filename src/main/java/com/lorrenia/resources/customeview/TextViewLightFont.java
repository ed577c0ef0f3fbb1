package com.lorrenia.resources.customeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrenia.resources.utils.ExTextFontUtil;

/**
 * TextView that uses the shared light typeface; the layout editor keeps the default font.
 */
@SuppressLint("AppCompatCustomView")
public class TextViewLightFont extends AppCompatTextView {

    public TextViewLightFont(Context context) {
        this(context, null);
    }

    public TextViewLightFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(ExTextFontUtil.getTextLightTypeface(getContext()));
        }
    }
}
