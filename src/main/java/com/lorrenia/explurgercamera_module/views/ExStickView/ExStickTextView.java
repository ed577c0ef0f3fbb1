/*
 * Sticker view whose main content is a centered, white, shadowed text view of at most four lines,
 * created on first request and reused afterward. The text accessors work on that instance and do
 * nothing or return null until it exists. The listener setter hands its value to the base class.
 */
package com.lorrenia.explurgercamera_module.views.ExStickView;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

public class ExStickTextView extends ExStickView {

    private ExAutoResizeTextView tv_main;
    private TextViewListener mListener;

    public ExAutoResizeTextView getTextView() {
        return tv_main;
    }

    @Override
    public View getMainView() {
        // Later calls return the same instance, so these settings are applied only once.
        if (tv_main != null)
            return tv_main;

        tv_main = new ExAutoResizeTextView(getContext());
        tv_main.setTextColor(Color.WHITE);
        tv_main.setGravity(Gravity.CENTER);
        tv_main.setTextSize(400);
        tv_main.setShadowLayer(4, 0, 0, Color.BLACK);
        tv_main.setMaxLines(4);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        tv_main.setLayoutParams(params);

        if(getImageViewFlip() != null) getImageViewFlip().setVisibility(GONE);
        return tv_main;
    }

    public void setText(String text) {
        if (tv_main != null) {
            tv_main.setText(text);
        }
    }

    public String getText() {
        if (tv_main != null) {
            return tv_main.getText().toString();
        }
        return null;
    }

    /**
     * Unlike setText, this has no null check, so getMainView must have run first.
     */
    public void setTextColor(int color) {
        tv_main.setTextColor(color);
    }


    public void setControls(boolean isShow) {
        setControlsVisibility(isShow);
    }

    public interface TextViewListener {

    }

    public void setTextViewListener(TextViewListener textViewListener) {
        mListener = textViewListener;
        setStickerTextViewListener(mListener);
    }


}
