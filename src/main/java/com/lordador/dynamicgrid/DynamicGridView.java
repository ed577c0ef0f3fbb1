/*
 * Leaves touches to GridView until edit mode is on with a picked-up position; then it consumes
 * every touch, and each move over another reorderable cell has the adapter move the item there
 * before the drag position follows it. Lifting or cancelling ends the drag and fires the drop
 * listener but keeps edit mode on; stopEditMode turns it off.
 */
package com.lordador.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView whose items can be dragged to a new place while it is in edit mode: the dragged item
 * follows the finger from cell to cell and the listeners hear each move and the drop. The adapter
 * must be a DynamicGridAdapterInterface.
 */
public class DynamicGridView extends GridView {

    public interface OnDropListener {
        void onActionDrop();
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private boolean editMode;
    /**
     * Adapter position of the item under the finger, INVALID_POSITION when nothing is being
     * dragged.
     */
    private int dragPosition = INVALID_POSITION;
    private OnDropListener onDropListener;
    private OnDragListener onDragListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDropListener(OnDropListener onDropListener) {
        this.onDropListener = onDropListener;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    /**
     * Starts edit mode with the item at position picked up.
     */
    public void startEditMode(int position) {
        // Edit mode turns on even when nothing can be picked up; touches then still go to
        // GridView.
        editMode = true;
        if (position != INVALID_POSITION && getInterface().canReorder(position)) {
            dragPosition = position;
            if (onDragListener != null) {
                onDragListener.onDragStarted(position);
            }
        }
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
    }

    public boolean isEditMode() {
        return editMode;
    }

    private DynamicGridAdapterInterface getInterface() {
        // Throws ClassCastException if the adapter doesn't implement the interface.
        return (DynamicGridAdapterInterface) getAdapter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode || dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                // pointToPosition gives INVALID_POSITION between cells or past the last item, so
                // such moves do nothing.
                if (target != INVALID_POSITION && target != dragPosition && getInterface().canReorder(target)) {
                    getInterface().reorderItems(dragPosition, target);
                    if (onDragListener != null) {
                        // Told before dragPosition updates, so it gets the old and new positions,
                        // for instance 2 then 5.
                        onDragListener.onDragPositionsChanged(dragPosition, target);
                    }
                    dragPosition = target;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                if (onDropListener != null) {
                    onDropListener.onActionDrop();
                }
                return true;
            default:
                // Other actions, such as the first down, are consumed too, so the grid doesn't
                // scroll or click during a drag.
                return true;
        }
    }
}
