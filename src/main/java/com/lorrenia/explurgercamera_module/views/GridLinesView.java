/*
 * Draws a rule-of-thirds grid of two vertical and two horizontal white 1-pixel lines over a square
 * area. onMeasure shrinks the longer offered side to equal the shorter one, and onDraw splits the
 * view's actual width and height into thirds. setGridVisiblity toggles the lines and forces a
 * redraw so the change shows at once.
 */
package com.lorrenia.explurgercamera_module.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GridLinesView extends View {

    private Paint paint;
    /**
     * True by default, so the grid shows until hidden.
     */
    private boolean grid = true;

    public GridLinesView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public GridLinesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Stroke width is in canvas units, i.e. pixels, and is not scaled by screen density.
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(255, 255, 255, 255));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Square measure; e.g. landscape with 1920x1080 offered: 1080 is not greater than 1920, so
        // width becomes 1080 and the view measures 1080x1080.
        double ratio = 1.0 / 1.0;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (measuredWidth > (measuredHeight * ratio)) {
                measuredWidth = (int) ((measuredHeight * ratio) + 0.5);
            } else {
                measuredHeight = (int) ((measuredWidth / ratio) + 0.5);
            }
        } else {
            if (measuredHeight > (measuredWidth * ratio)) {
                measuredHeight = (int) ((measuredWidth * ratio) + 0.5);
            } else {
                measuredWidth = (int) ((measuredHeight / ratio) + 0.5);
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setGridVisiblity(boolean grid){
        this.grid = grid;
        // Without invalidate the new flag would only show on the next redraw triggered elsewhere.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When false nothing is drawn, leaving the view transparent over what lies beneath.
        if(grid) {
            int width = getWidth();
            int height = getHeight();

            // Integer division: width 1000 gives 333, so lines fall at 333 and 666 and the right
            // third is 334 pixels wide.
            int gridWidth = width / 3;
            canvas.drawLine(gridWidth * 2, 0, gridWidth * 2, height, paint);
            canvas.drawLine(gridWidth, 0, gridWidth, height, paint);

            // Height is split the same way, so any remainder pixels fall into the bottom third.
            int gridHeight = height / 3;
            canvas.drawLine(0, gridHeight * 2, width, gridHeight * 2, paint);
            canvas.drawLine(0, gridHeight, width, gridHeight, paint);
        }
    }
}
