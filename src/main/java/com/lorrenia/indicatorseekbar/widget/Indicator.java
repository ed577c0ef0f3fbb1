/*
 * Stacks two centred text views: the label on top and a fixed arrow glyph under it. Only this
 * package can create it or set its text, so the owning seek bar decides what it says, while other
 * code may restyle it or hide the arrow.
 */
package com.lorrenia.indicatorseekbar.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The label that rides above an {@link IndicatorSeekBar}'s thumb: the text, and an arrow under it
 * pointing at the thumb.
 */
public class Indicator extends LinearLayout {

    private final TextView topContentText;
    private final TextView arrow;

    Indicator(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        topContentText = new TextView(context);
        topContentText.setGravity(Gravity.CENTER);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        // 6dp to the sides and half that above and below.
        topContentText.setPadding(padding, padding / 2, padding, padding / 2);
        arrow = new TextView(context);
        arrow.setText("\u25BC");
        addView(topContentText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void setText(CharSequence text) {
        topContentText.setText(text);
    }

    CharSequence getText() {
        return topContentText.getText();
    }

    public void hideThumbArrow() {
        // GONE also drops the arrow's space, so the label gets shorter.
        arrow.setVisibility(GONE);
    }

    public void setTopContentTextBackground(int color) {
        // Colours only the text view, not the arrow under it.
        topContentText.setBackgroundColor(color);
    }

    public void setTopContentTextColor(int color) {
        topContentText.setTextColor(color);
    }
}
