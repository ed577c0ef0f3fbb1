/*
 * An ImageView that measures as usual, then sets its height to its measured width, so it always
 * lays out as a square.
 */
package com.lordador.pickimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int w = getMeasuredWidth();
        setMeasuredDimension(w,w);
    }
}
