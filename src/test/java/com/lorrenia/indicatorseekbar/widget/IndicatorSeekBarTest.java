/*
 * Checks a six-tick IndicatorSeekBar, built from attributes with max 5 and tick texts from
 * miles_range_array, both when its progress is set in code and when its inner SeekBar is touched.
 * setUp builds the bar and installs a listener that records every onSeeking SeekParams in seeks,
 * and each start or stop of a touch as a string in touches. It then measures and lays out the bar
 * 600 pixels wide so that touch coordinates map onto the track. Each test reads the last recorded
 * SeekParams and the indicator's text.
 */
package com.lorrenia.indicatorseekbar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordador.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The miles range bar of the place and bucket-list searches: six ticks named by miles_range_array. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorSeekBarTest {

    private IndicatorSeekBar bar;
    private final List<SeekParams> seeks = new ArrayList<>();
    private final List<String> touches = new ArrayList<>();

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        bar = new IndicatorSeekBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.isb_ticks_count, "6")
                .addAttribute(R.attr.isb_max, "5")
                .addAttribute(R.attr.isb_tick_texts_array, "@array/miles_range_array")
                .build());
        // ${TICK_TEXT} takes the current tick's text, so tick "25" shows as "25 Miles", as the
        // first test asserts.
        bar.setIndicatorTextFormat("${TICK_TEXT} Miles");
        bar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                seeks.add(seekParams);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                touches.add("start " + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                touches.add("stop " + seekBar.getProgress());
            }
        });
        // Without a measure and layout pass the track has no width, so a touch at x = 1 could not
        // be mapped to a tick; the height is left unspecified so the bar chooses its own.
        bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 600, bar.getMeasuredHeight());
    }

    /**
     * The indicator's first child is cast to a TextView, so this helper depends on the indicator
     * putting its text view first.
     */
    private String indicatorText() {
        return ((TextView) bar.getIndicator().getChildAt(0)).getText().toString();
    }

    @Test
    public void settingTheProgressMovesTheThumbToThatTickAndNamesIt() {
        bar.setProgress(3f);

        SeekParams last = seeks.get(seeks.size() - 1);
        assertEquals(3, last.thumbPosition);
        assertEquals(3, last.progress);
        assertEquals("25", last.tickText);
        assertFalse(last.fromUser);
        assertEquals("25 Miles", indicatorText());

        // 7 is beyond isb_max of 5, so the progress is expected to stop at 5, the last tick, whose
        // text is "100".
        bar.setProgress(7f);
        assertEquals(5, bar.getProgress());
        assertEquals("100", seeks.get(seeks.size() - 1).tickText);
    }

    @Test
    public void aTouchAtTheStartOfTheTrackPicksTheFirstTick() {
        bar.setProgress(4f);
        seeks.clear();
        // Child 1 of the bar is cast to the platform SeekBar, and touch events are sent to it
        // rather than to the wrapping bar.
        SeekBar track = (SeekBar) bar.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        float y = track.getHeight() / 2f;

        // x = 1 on a 600-pixel track is nearest tick 0 of the six, so the thumb is expected to
        // snap there; DOWN then UP, 50 ms apart, gives one start and one stop callback.
        track.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, y, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, y, 0));

        SeekParams last = seeks.get(seeks.size() - 1);
        assertTrue(last.fromUser);
        assertEquals(0, last.thumbPosition);
        assertEquals("All", last.tickText);
        assertEquals("All Miles", indicatorText());
        // Start is recorded with the progress 4 set before the touch, stop with the snapped
        // progress 0.
        assertEquals("[start 4, stop 0]", touches.toString());
    }
}
