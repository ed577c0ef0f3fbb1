package com.lordador.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items of a list over each other, each one shifted from the previous by a quarter of
 * its height, like a stack of pictures.
 */
public class OverlapDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            int height = view.getLayoutParams() != null && view.getLayoutParams().height > 0
                    ? view.getLayoutParams().height : measureHeight(view, parent);
            outRect.top = -(height * 3 / 4);
        }
    }

    private int measureHeight(View view, RecyclerView parent) {
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
