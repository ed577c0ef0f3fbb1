package com.lorrenia.resources.customeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app-wide bold-font TextView: the contacts module's TextViewBoldFont under this package, with
 * the one-argument constructor that code-built views use.
 */
public class TextViewBoldFont extends com.lorrenia.contactsmod.Views.TextViewBoldFont {

    public TextViewBoldFont(Context context) {
        super(context, null);
    }

    public TextViewBoldFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
