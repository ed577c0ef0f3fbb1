/*
 * Grid layout manager that sets its span count from a fixed column width. On the first layout with
 * a positive columnWidth, it divides the space between the paddings on the cross axis by that
 * width, then lays out as an ordinary grid.
 */
package com.lordador.activitys.share;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean columnWidthChanged;


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (columnWidthChanged && columnWidth > 0) {
            int totalSpace;
            if (getOrientation() == RecyclerView.VERTICAL) {
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }

            // Integer division rounds down, with at least one span: 1040 px of space and 300 px
            // columns give 3, while 200 px of space gives 1.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            // Cleared so the count is computed only once; later size changes keep the same span
            // count.
            columnWidthChanged = false;
        }
        super.onLayoutChildren(recycler, state);
    }

    protected AutoFitGridLayoutManager(int columnWidth) {
        // The grid starts with a single span until the first layout replaces it.
        super(null,1);
        this.columnWidth = columnWidth;
        columnWidthChanged = true;
    }
}
