package com.lorrenia.explurgercamera_module.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView with rounded corners (8dp): the thumbnail of the last capture on the camera screens
 * and the filter previews.
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path mClip = new Path();
    private final float mRadius;
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        mBorder.setColor(0);
    }

    /** Colour of the rounded outline drawn around the image (transparent until set). */
    public void setBorderColor(int color) {
        mBorder.setColor(color);
        invalidate();
    }

    /** Width of the outline, given as a dimension resource (e.g. R.dimen.margin_2). */
    public void setBorderWidth(int dimenRes) {
        mBorder.setStrokeWidth(getResources().getDimension(dimenRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        float inset = mBorder.getStrokeWidth() / 2;
        canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), mRadius, mRadius, mBorder);
    }
}
