/*
 * An ItemTouchHelper callback that, while a swipe is active, disables an attached
 * SwipeRefreshLayout and re-enables it on any other state. For
 * NotificationAdapter.NotificationViewHolder rows, it routes selection, drawing and clearing to
 * the viewForeground layer only, so the rest of the row stays put. Completed swipes are reported
 * to the listener with the row's adapter position, and drag moves are always accepted.
 */
package com.lordador.notification.views.adapters;

import android.graphics.Canvas;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    private RecyclerItemTouchHelperListener listener;
    /**
     * Read only in onSelectedChanged, where a null value skips the enable toggle.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Callback for a swiped item, its direction and adapter position.
     */
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    /**
     * dragDirs and swipeDirs are ItemTouchHelper direction flags; listener is called unchecked in
     * onSwiped, so it must not be null.
     */
    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }
    private int _mCurrentSwipePos = -1;
    private boolean swipeBack = false;

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // toggle is true only for a swipe, so idle or drag states (viewHolder is null when idle)
        // turn refreshing back on.
        boolean toggle = actionState == ItemTouchHelper.ACTION_STATE_SWIPE;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(!toggle);
        }
        if (viewHolder != null) {
            if (viewHolder instanceof NotificationAdapter.NotificationViewHolder) {
                NotificationAdapter.NotificationViewHolder myViewHolder = (NotificationAdapter.NotificationViewHolder) viewHolder;
                RelativeLayout view = myViewHolder.viewForeground;
                // The default selection handling is applied to the foreground layer instead of the
                // whole item view.
                ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(view);
            }
        }
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder instanceof NotificationAdapter.NotificationViewHolder) {
            NotificationAdapter.NotificationViewHolder myViewHolder = (NotificationAdapter.NotificationViewHolder) viewHolder;
            RelativeLayout view = myViewHolder.viewForeground;
            ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, view, dX, dY,
                    actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof NotificationAdapter.NotificationViewHolder) {
            NotificationAdapter.NotificationViewHolder myViewHolder = (NotificationAdapter.NotificationViewHolder) viewHolder;
            RelativeLayout view = myViewHolder.viewForeground;
            // Resets the foreground translation when the interaction ends, so a reused row is not
            // left offset.
            ItemTouchHelper.Callback.getDefaultUIUtil().clearView(view);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only the foreground is passed to onDraw, e.g. a swipe of dX = -400 px draws it at -100
        // px while the item view itself is not translated.
        if (viewHolder instanceof NotificationAdapter.NotificationViewHolder) {
            NotificationAdapter.NotificationViewHolder myViewHolder = (NotificationAdapter.NotificationViewHolder) viewHolder;
            RelativeLayout view = myViewHolder.viewForeground;
            // the foreground moves a quarter of the swipe distance
            ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, view, dX / 4, dY,
                    actionState, isCurrentlyActive);

        }

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true without changing the list reports every drag step as done; drags happen
        // only if dragDirs was non-zero.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe completes, so it may be RecyclerView.NO_POSITION if
        // the adapter changed meanwhile.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }
}
