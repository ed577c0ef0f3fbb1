/*
 * FrameLayout that keeps stickers in a list in draw order and handles touch itself. onDraw paints
 * every sticker, then border lines and corner icons around currentSticker unless locked.
 * onTouchEvent sends a gesture either to the icon under the finger, whose StickerIconEvent gets
 * down, move and up, or to the topmost sticker under it, which becomes current and is dragged once
 * past the touch slop; release reports a drag, click or double tap. Icon events call back into
 * removeCurrentSticker, zoomCurrentSticker and onZoomFinished, which share currentSticker and
 * lastX/lastY with the touch code.
 */
package com.lorrenia.explurgercamera_module.views.ExStickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer that holds stickers over a preview: draws them, lets the finger drag the touched one,
 * draws a border and corner icons (delete, zoom) around the current one, and reports each
 * operation to its listener.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    /**
     * Draw order: later entries are drawn on top and hit-tested first.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gets the border and icons and is what drag, zoom, replace and removal act on; null when
     * nothing is selected.
     */
    private Sticker currentSticker;
    /**
     * Icon hit on ACTION_DOWN; while set, the whole gesture goes to its event instead of dragging.
     */
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener onStickerOperationListener;
    /**
     * locked hides border and icons and hands touches to FrameLayout; scaleAllowed gates
     * zoomCurrentSticker only.
     */
    private boolean locked, scaleAllowed = true, showBorder = true, showIcons = true;
    /**
     * down* is where the gesture began, for the slop test; last* is the previous point, used for
     * drag deltas and by zoomCurrentSticker as the earlier finger position.
     */
    private float downX, downY, lastX, lastY;
    private boolean moved;
    /**
     * Event time of the previous click, compared against the double-tap timeout.
     */
    private long lastClickTime;
    private final int touchSlop;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this turns it on so stickers are painted.
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        // Density-scaled distance in pixels a finger may move before a touch counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setScaleAllowed(boolean scaleAllowed) {
        this.scaleAllowed = scaleAllowed;
    }

    public void setBorderVisiblity(boolean visible) {
        showBorder = visible;
        invalidate();
    }

    public void setBorderIconsVisiblity(boolean visible) {
        showIcons = visible;
        invalidate();
    }

    /** Adds the sticker centred in this view and makes it the current one. */
    public void addSticker(@NonNull final Sticker sticker) {
        // Before layout the size is 0 and centring would be wrong, so the add is posted again and
        // retried until the view has a size.
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    addSticker(sticker);
                }
            });
            return;
        }
        // Replaces any earlier matrix with a pure centring translation: a 200x100 sticker in a
        // 1080x1920 view is placed at 440, 910.
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerAdded(sticker);
    }

    /** Puts the sticker in place of the current one, where the current one stands. */
    public boolean replace(@NonNull Sticker sticker) {
        if (currentSticker == null) return false;
        // Copies position and scale, and the list slot keeps the old sticker's draw order; the
        // listener is not called here.
        sticker.getMatrix().set(currentSticker.getMatrix());
        stickers.set(stickers.indexOf(currentSticker), sticker);
        currentSticker = sticker;
        invalidate();
        return true;
    }

    public boolean removeCurrentSticker() {
        if (currentSticker == null) return false;
        Sticker removed = currentSticker;
        // The listener is called after the sticker leaves the list and the selection is cleared.
        stickers.remove(removed);
        currentSticker = null;
        invalidate();
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerDeleted(removed);
        return true;
    }

    public void removeAllStickers() {
        // No listener callback is made for this bulk removal.
        stickers.clear();
        currentSticker = null;
        invalidate();
    }

    /** Scales the current sticker about its centre so its corner follows the finger. */
    void zoomCurrentSticker(MotionEvent event) {
        if (currentSticker == null || !scaleAllowed) return;
        PointF c = currentSticker.getMappedCenter();
        // The scale factor is the ratio of the finger's distance from the centre now to that at
        // the previous point: 100 then 150 scales by 1.5 about the centre. onTouchEvent updates
        // lastX/lastY only after calling the icon's onActionMove, so these still hold the previous
        // point; a zero distance skips scaling to avoid dividing by zero.
        float before = (float) Math.hypot(lastX - c.x, lastY - c.y);
        float after = (float) Math.hypot(event.getX() - c.x, event.getY() - c.y);
        if (before > 0) currentSticker.getMatrix().postScale(after / before, after / before, c.x, c.y);
        invalidate();
    }

    void onZoomFinished() {
        if (currentSticker != null && onStickerOperationListener != null)
            onStickerOperationListener.onStickerZoomFinished(currentSticker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // Nothing selected, or locked: stickers only.
        if (currentSticker == null || locked) return;
        float[] p = currentSticker.getMappedCorners();
        if (showBorder) {
            // Corner order is left-top, right-top, left-bottom, right-bottom; the four lines are
            // the top, left, right and bottom edges, following any transform.
            canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
            canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
            canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
        }
        if (showIcons) {
            for (BitmapStickerIcon icon : icons) {
                // Clamped to 0..3 and doubled into an x index: RIGHT_TOP (1) reads p[2], p[3].
                int i = Math.max(0, Math.min(3, icon.getPosition())) * 2;
                icon.draw(canvas, p[i], p[i + 1]);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Locked: stickers cannot be selected or moved here.
        if (locked) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                currentIcon = null;
                // Icons are tested only when something is selected and icons are shown, at their
                // last drawn spots; if several overlap the touch, the last in the list wins.
                if (currentSticker != null && showIcons) {
                    for (BitmapStickerIcon icon : icons) {
                        if (icon.isHit(x, y)) currentIcon = icon;
                    }
                }
                if (currentIcon != null) {
                    if (currentIcon.getIconEvent() != null) currentIcon.getIconEvent().onActionDown(this, event);
                    // Returning true claims the gesture, so its move and up events come here.
                    return true;
                }
                Sticker touched = null;
                // Back to front, stopping at the first hit, so the topmost sticker is picked.
                for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                    if (stickers.get(i).contains(x, y)) touched = stickers.get(i);
                }
                // Returning false declines the gesture on empty space, so no move or up follows;
                // the current sticker stays selected.
                if (touched == null) return false;
                currentSticker = touched;
                invalidate();
                if (onStickerOperationListener != null) onStickerOperationListener.onStickerTouchedDown(touched);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Latches true once the finger leaves the slop circle and stays true for the
                // gesture.
                if (Math.hypot(x - downX, y - downY) > touchSlop) moved = true;
                if (currentIcon != null) {
                    if (currentIcon.getIconEvent() != null) currentIcon.getIconEvent().onActionMove(this, event);
                } else if (currentSticker != null && moved) {
                    // Applies only the delta since the previous event, so the distance covered
                    // inside the slop is not added to the move.
                    currentSticker.getMatrix().postTranslate(x - lastX, y - lastY);
                    invalidate();
                }
                // Updated after the icon handler so zoomCurrentSticker sees the previous point.
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    if (currentIcon.getIconEvent() != null) currentIcon.getIconEvent().onActionUp(this, event);
                    currentIcon = null;
                } else if (currentSticker != null && onStickerOperationListener != null) {
                    // A gesture counts as a click only if the finger never left the slop.
                    if (moved) {
                        onStickerOperationListener.onStickerDragFinished(currentSticker);
                    } else {
                        onStickerOperationListener.onStickerClicked(currentSticker);
                        // Each click is reported, and one within the timeout of the previous also
                        // as a double tap; e.g. clicks at 1000 and 1200 ms with a 300 ms timeout
                        // give a double tap on the second.
                        if (event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                            onStickerOperationListener.onStickerDoubleTapped(currentSticker);
                        }
                        lastClickTime = event.getEventTime();
                    }
                }
                return true;
            // Other actions, such as extra pointers or cancel, are consumed without effect.
            default:
                return true;
        }
    }
}
