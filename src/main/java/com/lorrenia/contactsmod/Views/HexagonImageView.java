/*
 * Draws an ImageView's content clipped to a hexagon with a pointed top and bottom, and strokes a
 * slightly smaller hexagon over it as an outline. onMeasure takes the size from the measure specs
 * and rebuilds both paths around the view center. onDraw clips to the outer path, clears that area
 * to transparent, lets ImageView draw, then strokes the inner path with the shared border paint.
 * The setters change that paint or the radius and request a redraw.
 */
package com.lorrenia.contactsmod.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class HexagonImageView extends ImageView {
    private Path hexagonPath;
    private Path hexagonBorderPath;

    private Paint mBorderPaint;

    public HexagonImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        hexagonPath = new Path();
        hexagonBorderPath = new Path();
        // Default outline is light gray, 10 px wide, stroke only with round caps;
        // setBorderPaintLarge and setBorderColor later change this same paint.
        mBorderPaint = new Paint();
        mBorderPaint.setColor(Color.LTGRAY);
        mBorderPaint.setStrokeCap(Paint.Cap.ROUND);
        mBorderPaint.setStrokeWidth(10);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The path is built around the current measured center, so a call before the first measure
     * centers it at 0,0, and each later onMeasure replaces this radius with its own.
     */
    public void setRadius(float radius) {
        calculatePath(radius);
    }

    /**
     * Widens the outline from 10 px to 15 px, as on the large level picture.
     */
    public void setBorderPaintLarge() {
        mBorderPaint.setStrokeWidth(15);
        invalidate();
    }

    /**
     * The value goes straight to Paint.setColor, so it must be a packed ARGB color.
     */
    public void setBorderColor(int colorId){
        mBorderPaint.setColor(colorId);
        invalidate();
    }
    private void calculatePath(float radius) {
        // Horizontal reach of the side vertices; for radius 98 it is 49 times sqrt(2.7), about
        // 80.5 px.
        float radiusCosOf30 = (float) (radius / 2f * Math.sqrt(2.7));
        float centerX = getMeasuredWidth() / 2f;
        float centerY = getMeasuredHeight() / 2f;
        hexagonPath.reset();
        hexagonPath.moveTo(centerX, centerY + radius);
        hexagonPath.lineTo(centerX - radiusCosOf30, centerY + (radius / 2f));
        hexagonPath.lineTo(centerX - radiusCosOf30, centerY - (radius / 2f));
        hexagonPath.lineTo(centerX, centerY - radius);
        hexagonPath.lineTo(centerX + radiusCosOf30, centerY - (radius / 2f));
        hexagonPath.lineTo(centerX + radiusCosOf30, centerY + (radius / 2f));
        hexagonPath.close();

        // The outline path shares the center, but its vertex radius is 5 px smaller, which is half
        // the default stroke width.
        float radiusBorder = radius - 5f;

        float radiusCosOf30Border = (float) (radiusBorder / 2f * Math.sqrt(2.7));
        hexagonBorderPath.reset();
        hexagonBorderPath.moveTo(centerX, centerY + radiusBorder);
        hexagonBorderPath.lineTo(centerX - radiusCosOf30Border, centerY + (radiusBorder / 2f));
        hexagonBorderPath.lineTo(centerX - radiusCosOf30Border, centerY - (radiusBorder / 2f));
        hexagonBorderPath.lineTo(centerX, centerY - radiusBorder);
        hexagonBorderPath.lineTo(centerX + radiusCosOf30Border, centerY - (radiusBorder / 2f));
        hexagonBorderPath.lineTo(centerX + radiusCosOf30Border, centerY + (radiusBorder / 2f));
        hexagonBorderPath.close();
        invalidate();
    }
    @Override
    public void onDraw(Canvas canvas) {

        try {
            // A clip failure is only printed, and the image then draws unclipped.
            canvas.clipPath(hexagonPath, Region.Op.INTERSECT);
        } catch (Exception e ){
            e.printStackTrace();
        }
        // Clipping comes first so that this clear, and the image drawn after it, affect only the
        // hexagon.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
        super.onDraw(canvas);

        // The outline is drawn last and lies inside the clip hexagon, so the image does not cover it.
        canvas.drawPath(hexagonBorderPath, mBorderPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes come straight from the specs whatever their mode, so the view fills the space
        // it is offered and ignores the drawable's size.
        int threeFourthWidth = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Must run before calculatePath, which reads getMeasuredWidth and getMeasuredHeight to
        // find the center.
        setMeasuredDimension(threeFourthWidth, height);
        // Radius is the smaller of half the width and half the height, less 2 px. For 200 x 300 it
        // is min(100, 150) - 2 = 98.
        calculatePath(Math.min((((float) threeFourthWidth) / 2f), ((float) height) / 2f) - 2f);

    }
}
