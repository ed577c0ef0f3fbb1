/*
 * An EditText that shrinks its text so the widest line fits between its compound paddings.
 * maxSizePx holds the requested size, from the constructor's resolved size or the last setTextSize
 * call; fit() re-runs after text, size or view-size changes, starting from maxSizePx and stepping
 * down 1px until the text fits or reaches 8sp.
 */
package com.lorrenia.explurgercamera_module.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Sticker text input: the text size set on it is the largest used; a line too wide for the field
 * is drawn smaller until it fits (down to MIN_SP).
 */
public class AutoFitEditText extends AppCompatEditText {

    private static final float MIN_SP = 8f;
    /**
     * Upper bound in pixels; fit() always restarts from here, so text grows back after lines get
     * shorter.
     */
    private float maxSizePx;

    public AutoFitEditText(Context context) {
        super(context);
        maxSizePx = getTextSize();
    }

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSizePx = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Converted to pixels so fit() compares sizes in the same unit measureText uses.
        maxSizePx = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(unit, size);
        fit();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        // Before layout the width is 0, so fit() returns and waits for onSizeChanged.
        int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || maxSizePx <= 0) return;
        float minPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_SP, getResources().getDisplayMetrics());
        float size = maxSizePx;
        // Split on explicit newlines only; e.g. "ab\ncdef" is sized by "cdef". An empty field
        // gives one empty line of width 0, so the full size.
        String[] lines = String.valueOf(getText()).split("\n");
        getPaint().setTextSize(size);
        while (size > minPx && widest(lines) > available) {
            // e.g. 60px text measuring 330 in a 300px field drops 1px at a time until it fits or
            // reaches minPx.
            size -= 1f;
            getPaint().setTextSize(size);
        }
        // Calling super bypasses the override, so maxSizePx keeps the requested size and fit() is
        // not re-entered from here.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private float widest(String[] lines) {
        float w = 0;
        for (String line : lines) w = Math.max(w, getPaint().measureText(line));
        return w;
    }
}
