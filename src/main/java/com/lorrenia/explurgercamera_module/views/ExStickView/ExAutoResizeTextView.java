package com.lorrenia.explurgercamera_module.views.ExStickView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * Text of a text sticker: drawn as large as fits the sticker (8sp to 400sp), shrinking as the
 * text grows.
 */
public class ExAutoResizeTextView extends AppCompatTextView {

    public ExAutoResizeTextView(Context context) {
        this(context, null);
    }

    public ExAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, 400, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
