/*
 * Spaces the cells of a grid RecyclerView evenly: each item's column comes from its adapter
 * position, and the spacing is split between neighbouring cells, with the outer edges either
 * padded or left flush.
 */
package com.lorrenia.businessmod.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecorationV1 extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecorationV1(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
    @Override public void getItemOffsets(Rect outRect, View view,
                                         RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Each item is assumed to fill one span, so position 7 with spanCount 3 lands in column 1.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 3 and spacing 30, the left/right pairs are 30/10, 20/20 and 10/30, so
            // every gap between cells and each outer edge is 30; only the first row gets a top
            // margin.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With the same figures the pairs are 0/20, 10/10 and 20/0: inner gaps stay 30 and the
            // outer edges get none.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }

}
