/*
 * Checks the camera's timer menu under Robolectric, with camera and storage permissions granted up
 * front. The test confirms the choices panel starts hidden and that the timer button lies fully
 * inside the window once a frame has laid it out. It then clicks the button and the 3s choice and
 * reads which views are shown and what the chosen label says.
 */
package com.lorrenia.explurgercamera_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.explurgercamera_module.activities.LorreniaCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The camera's timer: the timer button opens its choices (Off, 3s, 10s); a choice closes them and shows the delay the shot waits. */
@RunWith(RobolectricTestRunner.class)
public class LorreniaCameraActivityTest {

    @Test
    public void chosenTimerIsShown() {
        // Granted before the activity is built, since setup runs create through resume at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LorreniaCameraActivity camera = Robolectric.buildActivity(LorreniaCameraActivity.class).setup().get();
        View choices = camera.findViewById(R.id.linTimerTypeRoot);
        TextView chosen = camera.findViewById(R.id.txtTimerValueSelected);
        assertFalse(choices.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the screen out
        View timer = camera.findViewById(R.id.timer_view);
        int[] at = new int[2];
        timer.getLocationInWindow(at);
        // The button's top in window coordinates plus its height must not pass the decor view's
        // height, so the button is not cut off below the screen.
        assertTrue(timer.getHeight() > 0 && at[1] + timer.getHeight() <= camera.getWindow().getDecorView().getHeight());

        timer.performClick();
        assertTrue(choices.isShown());
        TextView threeSeconds = camera.findViewById(R.id.txtTimer3sVal);
        assertEquals("3s", threeSeconds.getText().toString());
        threeSeconds.performClick();
        assertFalse(choices.isShown());
        assertTrue(chosen.isShown());
        assertEquals("3s", chosen.getText().toString());
        // Off and 10s are only checked for having click listeners, not clicked.
        assertTrue(camera.findViewById(R.id.txtTimerOFFVal).hasOnClickListeners() && camera.findViewById(R.id.txtTimer10sVal).hasOnClickListeners());
    }
}
