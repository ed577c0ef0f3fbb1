/*
 * Turns a numeric edit field into a row of six boxes. onDraw paints the boxes and digits itself
 * and never calls the inherited drawing, so no normal text or cursor is drawn. A text watcher
 * reports the current text and its length to the listener after every edit, deletions included,
 * not only when six digits are in.
 */
package com.TorveNex.otpview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field for a 6-digit one-time code, drawn as six boxes with one digit in each; the box for the
 * next digit is outlined in the text colour, the others in the hint colour. Each change is reported
 * to the OnCompleteListener with the number of digits entered.
 */
public class OtpEditText extends AppCompatEditText {

    /**
     * Number of boxes, and also the most characters the length filter lets in.
     */
    private static final int LENGTH = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private OnCompleteListener onCompleteListener;

    public OtpEditText(Context context) {
        this(context, null);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field accepts only numbers and at most LENGTH characters; the cursor and background
        // are hidden because the boxes replace them.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        // Stroke is 2 dp, for example 6 px on a density-3 screen.
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        digitPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change with the full text, so the listener must check the
                // length itself, for example for 6.
                if (onCompleteListener != null) {
                    onCompleteListener.onTextChanged(s, s.length());
                }
            }
        });
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Editable text = getText();
        // The count of entered digits decides which boxes get a digit and which box is
        // highlighted.
        int entered = text == null ? 0 : text.length();
        // The boxes are inset by the stroke width so their outlines are not clipped at the edges.
        float inset = boxPaint.getStrokeWidth();
        // Example: width 600, no padding, stroke 4, height 120 gives slot 100 and side min(92,
        // 112) = 92, so the boxes are square and fit both ways.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) LENGTH;
        float side = Math.min(slot - 2 * inset, getHeight() - getPaddingTop() - getPaddingBottom() - 2 * inset);
        // Boxes are centred on the full height; top and bottom padding only shrink the side.
        float top = (getHeight() - side) / 2f;
        digitPaint.setColor(getCurrentTextColor());
        digitPaint.setTextSize(getTextSize());
        for (int i = 0; i < LENGTH; i++) {
            float centre = getPaddingLeft() + slot * i + slot / 2f;
            box.set(centre - side / 2f, top, centre + side / 2f, top + side);
            // Only the box at the index of the next digit uses the text colour; with all six
            // digits entered, every box uses the hint colour.
            boxPaint.setColor(i == entered ? getCurrentTextColor() : getCurrentHintTextColor());
            canvas.drawRect(box, boxPaint);
            if (i < entered) {
                // Ascent is negative, so subtracting the average of descent and ascent puts the
                // digit's visual middle on the box's centre line.
                float baseline = box.centerY() - (digitPaint.descent() + digitPaint.ascent()) / 2f;
                canvas.drawText(String.valueOf(text.charAt(i)), centre, baseline, digitPaint);
            }
        }
    }
}
