/*
 * Forwards the sticker icon's touches to the sticker view: a press does nothing, each move zooms
 * the current sticker from the event, and lifting the finger ends the zoom.
 */
package com.lorrenia.explurgercamera_module.views.ExStickers;

import android.view.MotionEvent;

/**
 * Dragging this icon scales the current sticker about its centre.
 */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.onZoomFinished();
    }
}
