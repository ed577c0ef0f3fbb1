package com.lorrenia.resources.customeview;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round profile image with an adjustable border; the CircleImageView library does the drawing.
 */
public class ExpAppImageView extends CircleImageView {

    public ExpAppImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
