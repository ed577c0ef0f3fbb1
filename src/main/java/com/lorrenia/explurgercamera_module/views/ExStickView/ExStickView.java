/*
 * Abstract base for sticker views: a FrameLayout built on a context from ResourceLibrary, with a
 * stored text listener, a flip image accessor, and visibility setters that subclasses call.
 */
package com.lorrenia.explurgercamera_module.views.ExStickView;

import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrenia.resources.utils.ResourceLibrary;

public abstract class ExStickView extends FrameLayout {

    private ImageView iv_flip;

    private ExStickTextView.TextViewListener mListener;
    public void setStickerTextViewListener(ExStickTextView.TextViewListener listener) {
        mListener = listener;
    }

    /**
     * Takes no Context; the one passed to FrameLayout comes from ResourceLibrary, and subclasses
     * create their child views with it through getContext().
     */
    protected ExStickView() {
        super(ResourceLibrary.myResource.getApplicationContextFromApp());
    }

    public abstract View getMainView();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Inverts the flag, so hidden true becomes isShow false.
     */
    public void setControlItemsHidden(boolean hidden) {
        setControlsVisibility(!hidden);
    }
    public View getImageViewFlip() {
        return iv_flip;
    }

    public void setControlsVisibility(boolean isShow) {
        if (isShow) {
        } else {
        }
    }
}
