/*
 * Builds the date-of-birth dialog through SpinnerDatePickerDialogBuilder, shows it in a bare
 * Robolectric activity and drives its three NumberPicker wheels as a user would. Each test finds
 * the wheels by walking the dialog's view tree and turns them through the picker's own change
 * path. It then presses Done or Cancel and checks what reached the two callback fields. Months
 * count from 0 here, as the expected dates show: 1 is February and 5 is June.
 */
package com.example.spinnerdatepickerlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import com.lordador.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The date-of-birth dialog as the profile screens build it: wheels, the max-date rule, Done and Cancel. */
@RunWith(RobolectricTestRunner.class)
public class SpinnerDatePickerDialogTest {

    private AppCompatActivity activity;
    /**
     * Set only by the date callback, as {year, month, day}; it stays null when the dialog is
     * cancelled, which the cancel test asserts.
     */
    private int[] chosen;
    /**
     * The DatePicker view handed to the cancel listener, compared by identity in the cancel test.
     */
    private DatePicker cancelled;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Every dialog shares the same themes, title and 2011-5-15 maximum, so tests differ only in
     * the starting date; idling the main looper for 100 ms after show lets the window lay out
     * before the wheels are searched.
     */
    private DatePickerDialog showDialog(int year, int month, int day) {
        DatePickerDialog dialog = new SpinnerDatePickerDialogBuilder()
                .context(activity)
                .callback((view, y, m, d) -> chosen = new int[]{y, m, d})
                .onCancel(view -> cancelled = view)
                .spinnerTheme(R.style.DatePickerSpinner)
                .defaultDate(year, month, day)
                .dialogTheme(R.style.DialogTheme)
                .customTitle("Date of birth")
                .maxDate(2011, 5, 15)
                .showTitle(true)
                .build();
        dialog.show();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return dialog;
    }

    /** Day, month and year wheels, in that order. */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        // Depth-first walk in child order; a NumberPicker is collected without looking inside it,
        // so its own child views are never counted as further wheels.
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The user turns a wheel to a value: the wheel moves and tells its listener, as a fling ends. */
    private static void turn(NumberPicker wheel, int value) {
        // The public setValue does not call the value-change listener, so the private
        // setValueInternal(value, true) is called through reflection to make the dialog react as
        // it does after a fling.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    private static void click(DatePickerDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void doneHandsTheChosenDateWithTheDayKeptInsideTheMonth() {
        DatePickerDialog dialog = showDialog(1990, 2, 31);
        List<NumberPicker> wheels = wheels(dialog.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(3, wheels.size());

        // The year is turned first, giving 31 March 1992; only then does the month turn to
        // February, whose 29 days in 1992 bring the day down from 31 to 29.
        turn(wheels.get(2), 1992);
        turn(wheels.get(1), 1);
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        assertArrayEquals(new int[]{1992, 1, 29}, chosen);
    }

    @Test
    public void aDateAfterTheMaxDateIsHeldAtTheMaxDate() {
        DatePickerDialog dialog = showDialog(2015, 0, 1);
        List<NumberPicker> wheels = wheels(dialog.getWindow().getDecorView(), new ArrayList<>());
        // The start date 2015-0-1 lies past the maximum; the wheels' upper bounds become the max
        // date's year, month and day, and Done hands back that date.
        assertEquals(2011, wheels.get(2).getMaxValue());
        assertEquals(5, wheels.get(1).getMaxValue());
        assertEquals(15, wheels.get(0).getMaxValue());

        click(dialog, DialogInterface.BUTTON_POSITIVE);

        assertArrayEquals(new int[]{2011, 5, 15}, chosen);
    }

    @Test
    public void cancelTellsTheCancelListenerAndSetsNoDate() {
        DatePickerDialog dialog = showDialog(1990, 2, 5);

        click(dialog, DialogInterface.BUTTON_NEGATIVE);

        assertSame(wheels(dialog.getWindow().getDecorView(), new ArrayList<>()).get(0).getParent().getParent(), cancelled);
        assertEquals(null, chosen);
    }
}
