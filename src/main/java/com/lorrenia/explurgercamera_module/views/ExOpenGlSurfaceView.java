/*
 * A GLSurfaceView that measures itself as a square: it takes the sizes offered by the parent,
 * shrinks the longer side to the shorter one and records the result as its measured size.
 */
package com.lorrenia.explurgercamera_module.views;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class ExOpenGlSurfaceView extends GLSurfaceView  {

    public ExOpenGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Width-to-height ratio of 1, so both branches give a square; e.g. portrait with 1080x1920
        // offered: 1080 is not greater than 1920, so height becomes 1080 and the view measures
        // 1080x1080.
        double ratio = 1.0 / 1.0;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (measuredWidth > (measuredHeight * ratio)) {
                measuredWidth = (int)((measuredHeight * ratio) +0.5);
            } else {
                measuredHeight = (int)((measuredWidth / ratio)+0.5);
            }
        } else {
            if (measuredHeight > (measuredWidth * ratio)) {
                measuredHeight = (int) ((measuredWidth * ratio) + 0.5);
            } else {
                measuredWidth = (int) ((measuredHeight / ratio) + 0.5);
            }
        }
        setMeasuredDimension(measuredWidth,measuredHeight);
    }


}
