package com.lorrenia.resources.customeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Hexagon-clipped profile picture used by the Litho profile components.
 */
public class HexagonProfileView extends HexagonImageView {

    public HexagonProfileView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
