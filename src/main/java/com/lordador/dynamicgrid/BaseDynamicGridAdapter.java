/*
 * Keeps two lists filled from the same items: mItems is the shown order that drags and removals
 * change, and mIds keeps the first order so an item's index there serves as its stable id.
 * Subclasses supply the views; each change here notifies the grid.
 */
package com.lordador.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a DynamicGridView over its own copy of the items; a drag moves an item in that copy.
 * Items keep their id while they move, so the grid can follow them.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter implements DynamicGridAdapterInterface {

    private final Context mContext;
    private final List<Object> mItems = new ArrayList<>();
    private final List<Object> mIds = new ArrayList<>();
    private final int mColumnCount;

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.mContext = context;
        this.mColumnCount = columnCount;
        mItems.addAll(items);
        mIds.addAll(items);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's index in the first order, so the item that started at 0 still
        // reports id 0 after it is moved to 2.
        return mIds.indexOf(mItems.get(position));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public void remove(Object item) {
        // Only the shown order loses the item; its slot in mIds stays.
        mItems.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public boolean canReorder(int position) {
        return true;
    }

    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        // A target at or past the end is ignored.
        if (newPosition < getCount()) {
            mItems.add(newPosition, mItems.remove(originalPosition));
            notifyDataSetChanged();
        }
    }

    @Override
    public int getColumnCount() {
        return mColumnCount;
    }
}
