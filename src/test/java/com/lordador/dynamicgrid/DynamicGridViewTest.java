/*
 * Drives a three-column DynamicGridView through one drag under Robolectric. The grid is measured
 * and laid out at 300x300 so its cells have real positions, and touch() aims each event at a
 * cell's centre. The test starts edit mode on item 0 and sends a move and an up over the last
 * cell. It then checks the listener calls it heard and the adapter's new order.
 */
package com.lordador.dynamicgrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The image order screen's grid: in edit mode a picked item follows the finger to the cell it is
 * dragged over, the screen hears each move, and lifting the finger drops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicGridViewTest {

    /**
     * The point is the cell's centre in grid coordinates: a cell at left 200, width 100, top 0 and
     * height 100 gives (250, 50). Down time and event time are both now.
     */
    private static MotionEvent touch(int action, View cell) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
    }

    @Test
    public void draggedItemMovesToTheCellUnderTheFinger() {
        Application app = RuntimeEnvironment.getApplication();
        DynamicGridView grid = new DynamicGridView(app);
        grid.setNumColumns(3);
        // Each cell is a new TextView 100 pixels tall, so the three items fill one row of the
        // three-column grid.
        BaseDynamicGridAdapter adapter = new BaseDynamicGridAdapter(app, Arrays.asList("a", "b", "c"), 3) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = new TextView(parent.getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                cell.setText((String) getItem(position));
                return cell;
            }
        };
        grid.setAdapter(adapter);
        // Without measure and layout the grid has no children, and getChildAt(2) would be null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);
        View lastCell = grid.getChildAt(2);
        final List<String> heard = new ArrayList<>();
        grid.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                heard.add("start " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                heard.add("move " + oldPosition + ">" + newPosition);
            }
        });
        grid.setOnDropListener(() -> heard.add("drop"));

        // Edit mode is started on item 0 directly, so no ACTION_DOWN is sent and the first event
        // is a move.
        grid.startEditMode(0);
        grid.onTouchEvent(touch(MotionEvent.ACTION_MOVE, lastCell));
        grid.onTouchEvent(touch(MotionEvent.ACTION_UP, lastCell));

        // The jump from cell 0 to cell 2 is heard as one move, not as 0>1 then 1>2.
        assertEquals(Arrays.asList("start 0", "move 0>2", "drop"), heard);
        // b at 0 shows that the items after a shift back toward the gap; a swap of a with c would
        // leave c at 0.
        assertEquals("b", adapter.getItem(0));
        assertEquals("a", adapter.getItem(2));
        // Lifting the finger drops the item but leaves edit mode on, and only stopEditMode ends
        // it.
        assertTrue(grid.isEditMode());
        grid.stopEditMode();
        assertFalse(grid.isEditMode());
    }
}
