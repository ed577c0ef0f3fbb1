package com.lorrenia.resources.customeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app-wide regular-font TextView: the contacts module's TextViewFont under this package, with
 * the one-argument constructor that code-built views use.
 */
public class TextViewFont extends com.lorrenia.contactsmod.Views.TextViewFont {

    public TextViewFont(Context context) {
        super(context, null);
    }

    public TextViewFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
