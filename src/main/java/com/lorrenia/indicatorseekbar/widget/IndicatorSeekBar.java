/*
 * Wraps a platform SeekBar whose integer position is the only progress state; min, max and the
 * tick count map a position to and from the float progress, through positionOf and progressAt.
 * Each change of position, by touch or by setProgress, refreshes the label and builds a new
 * SeekParams for the listener. The label's place is recomputed on each change and on layout, so it
 * stays over the thumb.
 */
package com.lorrenia.indicatorseekbar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lorrenia.resources.R;

/**
 * A seek bar from isb_min to isb_max with a label above the thumb. With isb_ticks_count ticks the
 * thumb stops only on the ticks, evenly spread over the range, and each tick has its text from
 * isb_tick_texts_array (else the tick's progress). The label shows the indicator text format with
 * "${TICK_TEXT}" replaced by the current tick's text.
 */
public class IndicatorSeekBar extends LinearLayout {

    private static final String TICK_TEXT = "${TICK_TEXT}";

    private final SeekBar seekBar;
    private final Indicator indicator;
    private final float min;
    private final float max;
    private final int ticksCount;
    private final CharSequence[] tickTexts;
    private String indicatorTextFormat = TICK_TEXT;
    private OnSeekChangeListener onSeekChangeListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar);
        min = a.getFloat(R.styleable.IndicatorSeekBar_isb_min, 0f);
        // max is never below min, so the range is never negative.
        max = Math.max(min, a.getFloat(R.styleable.IndicatorSeekBar_isb_max, 100f));
        float progress = a.getFloat(R.styleable.IndicatorSeekBar_isb_progress, min);
        ticksCount = a.getInt(R.styleable.IndicatorSeekBar_isb_ticks_count, 0);
        tickTexts = a.getTextArray(R.styleable.IndicatorSeekBar_isb_tick_texts_array);
        a.recycle();

        indicator = new Indicator(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        // With two or more ticks the positions are the ticks; otherwise each position is one unit
        // from min. This is set before the progress, because SeekBar limits progress to its max.
        seekBar.setMax(ticksCount > 1 ? ticksCount - 1 : Math.round(max - min));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setProgress(positionOf(progress));
        // Attached after the first progress is set, so that one is not reported; the
        // updateIndicator call at the end fills in the label instead.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                updateIndicator();
                if (onSeekChangeListener != null) {
                    SeekParams params = new SeekParams(IndicatorSeekBar.this);
                    params.progress = getProgress();
                    params.progressFloat = getProgressFloat();
                    params.fromUser = fromUser;
                    params.thumbPosition = position;
                    params.tickText = tickText(position);
                    onSeekChangeListener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (onSeekChangeListener != null) {
                    onSeekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (onSeekChangeListener != null) {
                    onSeekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
        updateIndicator();
    }

    private int positionOf(float progress) {
        float value = Math.max(min, Math.min(max, progress));
        if (ticksCount > 1) {
            // E.g. min 0, max 100 and 5 ticks: 60 maps to round(0.6 * 4) = 2, which is progress
            // 50.
            return max == min ? 0 : Math.round((value - min) / (max - min) * (ticksCount - 1));
        }
        // E.g. min 10 and max 20 without ticks: 12.6 maps to position 3, which is progress 13.
        return Math.round(value - min);
    }

    private String tickText(int position) {
        // A position past the end of the text array falls back to the rounded progress, e.g.
        // position 1 of 5 ticks over 0..100 gives 25.
        if (tickTexts != null && position < tickTexts.length) {
            return String.valueOf(tickTexts[position]);
        }
        return String.valueOf(Math.round(progressAt(position)));
    }

    private float progressAt(int position) {
        if (ticksCount > 1) {
            return min + position * (max - min) / (ticksCount - 1);
        }
        return min + position;
    }

    private void updateIndicator() {
        indicator.setText(indicatorTextFormat.replace(TICK_TEXT, tickText(seekBar.getProgress())));
        // The width inside the padding; 0 or less before layout, when placing is skipped until
        // onLayout calls this again.
        int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        // getMax is 0 when min equals max without ticks, so this check also keeps the division
        // below from dividing by zero.
        if (track > 0 && seekBar.getMax() > 0) {
            float thumbX = seekBar.getLeft() + seekBar.getPaddingLeft() + track * seekBar.getProgress() / (float) seekBar.getMax();
            // Centres the label over the thumb; e.g. with the bar at left 0, padding 16 and a
            // track of 300, position 2 of 4 gives thumbX 166, and a 60px label at left 0 moves by
            // 136.
            indicator.setTranslationX(thumbX - indicator.getLeft() - indicator.getWidth() / 2f);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateIndicator();
    }

    public int getProgress() {
        return Math.round(getProgressFloat());
    }

    public float getProgressFloat() {
        return progressAt(seekBar.getProgress());
    }

    public void setProgress(float progress) {
        seekBar.setProgress(positionOf(progress));
    }

    public void setIndicatorTextFormat(String format) {
        // A format without ${TICK_TEXT} is shown as it is.
        indicatorTextFormat = format;
        updateIndicator();
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        onSeekChangeListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Forwarded so the inner bar also stops taking touches.
        seekBar.setEnabled(enabled);
    }
}
