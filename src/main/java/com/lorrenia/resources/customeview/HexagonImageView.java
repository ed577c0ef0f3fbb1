package com.lorrenia.resources.customeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app-wide hexagon-clipped image view: the contacts module's HexagonImageView under this
 * package.
 */
public class HexagonImageView extends com.lorrenia.contactsmod.Views.HexagonImageView {

    public HexagonImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
