/*
 * A Robolectric test that waits for the lin row's first layout, checks that the row has children
 * so the loop cannot pass empty, and compares each child's measured width with
 * TestModActivity.getScreenWidth.
 */
package com.lorrenia.test_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.lorrenia.backend.Backend;
import com.lorrenia.test_module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test screen makes every button of its row as wide as the screen. */
@RunWith(RobolectricTestRunner.class)
public class TestModActivityTest {

    @Test
    public void everyButtonOfTheRowIsScreenWide() {
        TestModActivity activity = Robolectric.buildActivity(TestModActivity.class).setup().get();
        LinearLayout row = activity.findViewById(R.id.lin);
        Backend.await(() -> row.isLaidOut()); // its first frame
        // The expected width comes from the activity's own helper, not from a fixed number, so
        // both sides use the same screen measure.
        int screenWidth = TestModActivity.getScreenWidth(activity);
        assertTrue(row.getChildCount() > 0);
        for (int i = 0; i < row.getChildCount(); i++) {
            assertEquals(screenWidth, row.getChildAt(i).getMeasuredWidth());
        }
    }
}
