/*
 * Icon action that deletes on release only: down and move do nothing, and onActionUp has
 * StickerView remove the current sticker, which then notifies onStickerDeleted.
 */
package com.lorrenia.explurgercamera_module.views.ExStickers;

import android.view.MotionEvent;

/**
 * Removes the current sticker when its icon is released.
 */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
