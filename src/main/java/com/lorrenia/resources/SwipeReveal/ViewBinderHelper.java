package com.lorrenia.resources.SwipeReveal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the open or closed state of swipe rows by item id while a RecyclerView recycles their
 * layouts. With openOnlyOne, opening one row closes the others.
 */
public class ViewBinderHelper {
    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layoutById = new HashMap<>();
    private boolean openOnlyOne = false;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    /**
     * Attaches a (possibly recycled) layout to the item id and shows that item's saved state.
     */
    public void bind(final SwipeRevealLayout layout, final String id) {
        // A recycled layout may still be registered under the id of the item it showed before.
        layoutById.values().remove(layout);
        layoutById.put(id, layout);
        layout.setDragStateChangeListener(new SwipeRevealLayout.DragStateChangeListener() {
            @Override
            public void onDragStateChanged(SwipeRevealLayout l, boolean opened) {
                if (opened) {
                    if (openOnlyOne) {
                        closeOthers(id);
                    }
                    openIds.add(id);
                } else {
                    openIds.remove(id);
                }
            }
        });
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layoutById.get(id);
        if (layout != null) {
            layout.close(true);
        }
    }

    private void closeOthers(String keepId) {
        for (String id : new HashSet<>(openIds)) {
            if (!id.equals(keepId)) {
                closeLayout(id);
            }
        }
    }
}
