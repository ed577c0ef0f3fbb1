/*
 * An ImageView clipped to a hexagon with vertices at its top and bottom. onMeasure takes the size
 * straight from the specs and derives a radius. calculatePath turns the radius into a clip path
 * and a slightly smaller border path around the view centre. onDraw clips, fills white, draws the
 * image and then strokes the border. setRadius and setBorderColor change the shape or colour
 * afterwards and trigger a redraw.
 */
package com.TorveNex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint({ "AppCompatCustomView" })
public class HexagonBorderImageView extends ImageView
{
    // The inset outline that is stroked on top of the image.
    private Path hexagonBorderPath;
    // The outline used to clip everything drawn.
    private Path hexagonPath;
    // A light grey stroke 15 px wide with round caps. Its colour can be changed through
    // setBorderColor.
    private Paint mBorderPaint;
    
    public HexagonBorderImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }
    
    // radius is the distance from centre to the top and bottom vertices; sqrt(2.7) times half of
    // it gives the half-width, e.g. a radius of 100 gives about 82.
    private void calculatePath(final float radius) {
        final float halfRadius = radius / 2.0f;
        final float halfWidth = (float)(Math.sqrt(2.7) * halfRadius);
        // The centre comes from the measured size. Before the first measure both values are 0, so
        // a setRadius call at that point centres the hexagon at the view's origin.
        final float centerX = this.getMeasuredWidth() / 2.0f;
        final float centerY = this.getMeasuredHeight() / 2.0f;
        this.hexagonPath.reset();
        // Vertices go from the bottom, through the lower left, upper left, top and upper right, to
        // the lower right, and close() joins back to the bottom.
        this.hexagonPath.moveTo(centerX, centerY + radius);
        this.hexagonPath.lineTo(centerX - halfWidth, centerY + halfRadius);
        this.hexagonPath.lineTo(centerX - halfWidth, centerY - halfRadius);
        this.hexagonPath.lineTo(centerX, centerY - radius);
        this.hexagonPath.lineTo(centerX + halfWidth, centerY - halfRadius);
        this.hexagonPath.lineTo(centerX + halfWidth, centerY + halfRadius);
        this.hexagonPath.close();
        // The border sits 5 px inside the clip. For example, a radius of 100 gives a border radius
        // of 95, a half radius of 47.5 and a half width of about 78. Half of the 15 px stroke
        // (7.5) reaches past the clip at the vertices and is cut off there.
        final float borderRadius = radius - 5.0f;
        final float borderHalfRadius = borderRadius / 2.0f;
        final float borderHalfWidth = (float)(Math.sqrt(2.7) * borderHalfRadius);
        this.hexagonBorderPath.reset();
        this.hexagonBorderPath.moveTo(centerX, centerY + borderRadius);
        this.hexagonBorderPath.lineTo(centerX - borderHalfWidth, borderHalfRadius + centerY);
        this.hexagonBorderPath.lineTo(centerX - borderHalfWidth, centerY - borderHalfRadius);
        this.hexagonBorderPath.lineTo(centerX, centerY - borderRadius);
        this.hexagonBorderPath.lineTo(centerX + borderHalfWidth, centerY - borderHalfRadius);
        this.hexagonBorderPath.lineTo(centerX + borderHalfWidth, centerY + borderHalfRadius);
        this.hexagonBorderPath.close();
        // Invalidating here means a setRadius call redraws without waiting for a new layout.
        this.invalidate();
    }
    
    private void init() {
        this.hexagonPath = new Path();
        this.hexagonBorderPath = new Path();
        (this.mBorderPaint = new Paint()).setColor(Color.LTGRAY);
        this.mBorderPaint.setStrokeCap(Paint.Cap.ROUND);
        this.mBorderPaint.setStrokeWidth(15.0f);
        this.mBorderPaint.setStyle(Paint.Style.STROKE);
    }
    
    @Override
    public void onDraw(final Canvas canvas) {
        // If clipping throws, the stack trace is printed and drawing goes on without the clip.
        try {
            canvas.clipPath(this.hexagonPath, Region.Op.INTERSECT);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Opaque white fills the hexagon behind the image.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OVER);
        // The image is drawn over the white fill inside the clip. The border is drawn last, so it
        // lies on top of the image.
        super.onDraw(canvas);
        canvas.drawPath(this.hexagonBorderPath, this.mBorderPaint);
    }
    
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The parent's measured size is replaced by the raw spec sizes whatever the spec mode is.
        // A size of 0 gives a radius of -2.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int height = View.MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(width, height);
        // The radius is capped by half the width and by half the height, minus a 2px margin.
        this.calculatePath(Math.min(width / 2.0f, height / 2.0f) - 2.0f);
    }
    
    public void setBorderColor(final int color) {
        this.mBorderPaint.setColor(color);
        this.invalidate();
    }
    
    public void setRadius(final float radius) {
        // The radius set here holds only until the next onMeasure, which recomputes the path from
        // the size.
        this.calculatePath(radius);
    }
}
