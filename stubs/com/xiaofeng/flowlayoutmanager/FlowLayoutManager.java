// Stand-in for xiaofeng's FlowLayoutManager (not served): lays items left to right, wrapping to a new row when a row is full; scrolls vertically.
package com.xiaofeng.flowlayoutmanager;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Each layout pass adds and positions every item, and scrolling only shifts the attached views, so
 * no view is recycled while scrolling.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
  private int scrollOffset;
  private int contentHeight;

  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams() {
    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    detachAndScrapAttachedViews(recycler);
    int left = getPaddingLeft(), right = getWidth() - getPaddingRight();
    int x = left, y = getPaddingTop(), rowHeight = 0;
    for (int i = 0; i < state.getItemCount(); i++) {
      View child = recycler.getViewForPosition(i);
      addView(child);
      measureChildWithMargins(child, 0, 0);
      RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
      int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
      int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
      if (x > left && x + w > right) {
        x = left;
        y += rowHeight;
        rowHeight = 0;
      }
      layoutDecoratedWithMargins(child, x, y - scrollOffset, x + w, y + h - scrollOffset);
      x += w;
      rowHeight = Math.max(rowHeight, h);
    }
    contentHeight = y + rowHeight + getPaddingBottom();
    scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
  }

  @Override
  public boolean canScrollVertically() {
    return true;
  }

  @Override
  public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
    int max = Math.max(0, contentHeight - getHeight());
    int consumed = Math.max(-scrollOffset, Math.min(dy, max - scrollOffset));
    scrollOffset += consumed;
    offsetChildrenVertical(-consumed);
    return consumed;
  }
}
