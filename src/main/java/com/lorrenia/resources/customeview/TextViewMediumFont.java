package com.lorrenia.resources.customeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrenia.resources.utils.ExTextFontUtil;

/**
 * TextView that uses the shared medium typeface; the layout editor keeps the default font.
 */
@SuppressLint("AppCompatCustomView")
public class TextViewMediumFont extends AppCompatTextView {

    public TextViewMediumFont(Context context) {
        this(context, null);
    }

    public TextViewMediumFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(ExTextFontUtil.getTextMediumTypeface(getContext()));
        }
    }
}
