package com.TorveNex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView clipped to a hexagon with a stroked hexagon border drawn around it.
 */
@SuppressLint({ "AppCompatCustomView" })
public class HexagonBorderImageView extends ImageView
{
    private Path hexagonBorderPath;
    private Path hexagonPath;
    private Paint mBorderPaint;
    
    public HexagonBorderImageView(final Context context, final AttributeSet set) {
        super(context, set);
        this.init();
    }
    
    // n is the distance from centre to the top and bottom vertices; sqrt(2.7) times half of it
    // gives the half-width, e.g. n=100 gives about 82.
    private void calculatePath(final float n) {
        final float n2 = n / 2.0f;
        final float n3 = (float)(Math.sqrt(2.7) * n2);
        final float n4 = this.getMeasuredWidth() / 2.0f;
        final float n5 = this.getMeasuredHeight() / 2.0f;
        this.hexagonPath.reset();
        this.hexagonPath.moveTo(n4, n5 + n);
        this.hexagonPath.lineTo(n4 - n3, n5 + n2);
        this.hexagonPath.lineTo(n4 - n3, n5 - n2);
        this.hexagonPath.lineTo(n4, n5 - n);
        this.hexagonPath.lineTo(n4 + n3, n5 - n2);
        this.hexagonPath.lineTo(n4 + n3, n5 + n2);
        this.hexagonPath.close();
        // The border path is 5px smaller so the 15px stroke sits mostly inside the clip.
        final float n6 = n - 5.0f;
        final float n7 = n6 / 2.0f;
        final float n8 = (float)(Math.sqrt(2.7) * n7);
        this.hexagonBorderPath.reset();
        this.hexagonBorderPath.moveTo(n4, n5 + n6);
        this.hexagonBorderPath.lineTo(n4 - n8, n7 + n5);
        this.hexagonBorderPath.lineTo(n4 - n8, n5 - n7);
        this.hexagonBorderPath.lineTo(n4, n5 - n6);
        this.hexagonBorderPath.lineTo(n4 + n8, n5 - n7);
        this.hexagonBorderPath.lineTo(n4 + n8, n5 + n7);
        this.hexagonBorderPath.close();
        this.invalidate();
    }
    
    private void init() {
        this.hexagonPath = new Path();
        this.hexagonBorderPath = new Path();
        (this.mBorderPaint = new Paint()).setColor(-3355444);
        this.mBorderPaint.setStrokeCap(Paint.Cap.ROUND);
        this.mBorderPaint.setStrokeWidth(15.0f);
        this.mBorderPaint.setStyle(Paint.Style.STROKE);
    }
    
    @Override
    public void onDraw(final Canvas canvas) {
        try {
            // clipPath can throw on some canvases; drawing then goes on without a clip.
            canvas.clipPath(this.hexagonPath, Region.Op.INTERSECT);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // -1 is opaque white, filling the hexagon behind the image.
        canvas.drawColor(-1, PorterDuff.Mode.SRC_OVER);
        super.onDraw(canvas);
        canvas.drawPath(this.hexagonBorderPath, this.mBorderPaint);
    }
    
    @Override
    public void onMeasure(final int n, final int n2) {
        super.onMeasure(n, n2);
        final int size = View.MeasureSpec.getSize(n);
        final int size2 = View.MeasureSpec.getSize(n2);
        this.setMeasuredDimension(size, size2);
        // The radius is capped by half the width and by half the height, minus a 2px margin.
        this.calculatePath(Math.min(size / 2.0f, size2 / 2.0f) - 2.0f);
    }
    
    public void setBorderColor(final int color) {
        this.mBorderPaint.setColor(color);
        this.invalidate();
    }
    
    public void setRadius(final float n) {
        this.calculatePath(n);
    }
}
