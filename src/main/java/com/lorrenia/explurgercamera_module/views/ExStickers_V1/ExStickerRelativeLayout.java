/*
 * A FrameLayout subclass that keeps a layout listener passed in by callers and offers a setter
 * taking a flag for hiding control items.
 */
package com.lorrenia.explurgercamera_module.views.ExStickers_V1;

import android.widget.FrameLayout;

public class ExStickerRelativeLayout extends FrameLayout {

    public interface ExTextStickerLayoutListener {
    }

    private ExTextStickerLayoutListener mListener;

    protected ExStickerRelativeLayout() {
        super(null);
    }

    public void setStickerTextViewListener(ExTextStickerLayoutListener listener) {
        mListener = listener;
    }

    public void setControlItemsHidden(boolean hidden) {
        if (hidden) {
        } else {
        }
    }

}
