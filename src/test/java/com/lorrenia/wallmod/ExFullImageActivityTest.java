/*
 * Drives the full-image screen through Robolectric: each test builds the activity from an intent
 * whose extras carry the photo, then checks what the zoom view loads or that a close action calls
 * finish.
 */
package com.lorrenia.wallmod;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.wallmod.media.zoomable.ZoomableDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Full-screen image, opened from a feed card's place photo: the photo is loaded into the zoom view; close ends the screen. */
@RunWith(RobolectricTestRunner.class)
public class ExFullImageActivityTest {

    @Test
    public void showsTheCardsPhotoAndCloses() {
        String photo = "http://127.0.0.1:1/media/places/lisbon.jpg";
        // The photo goes in both INTENT_DATA1 and INTENT_DATA4, with the two extras between them
        // left empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExFullImageActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, photo).putExtra(ExIntentKeys.INTENT_DATA2, "")
                .putExtra(ExIntentKeys.INTENT_DATA3, "").putExtra(ExIntentKeys.INTENT_DATA4, photo);
        ExFullImageActivity screen = Robolectric.buildActivity(ExFullImageActivity.class, intent).setup().get();

        ZoomableDraweeView image = screen.findViewById(R.id.img_fresco_photo_preview);
        // The controller's string is both the failure message and the thing checked, so a failing
        // run shows what the view actually loaded.
        assertTrue(String.valueOf(image.getController()), String.valueOf(image.getController()).contains(photo));

        screen.findViewById(R.id.exImageClose).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A finger swept rightward across the photo closes the screen. */
    @Test
    public void rightwardSwipeCloses() {
        // Only INTENT_DATA1 is set, so the screen must also start when the other extras are
        // absent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExFullImageActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, "http://127.0.0.1:1/media/places/lisbon.jpg");
        ExFullImageActivity screen = Robolectric.buildActivity(ExFullImageActivity.class, intent).setup().get();

        // All three events share this down time; the finger travels 300 px right (100 to 400) and
        // only 10 px down, and the events go through the activity's dispatch rather than to a
        // view.
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 500, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 250, 505, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 400, 510, 0));
        assertTrue(screen.isFinishing());
    }
}
