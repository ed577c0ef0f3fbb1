/*
 * Builds all ripple views and their animators once in the constructor, from the rb_* attributes
 * with fallbacks to resources and constants. Start and stop only toggle the views' visibility and
 * run or end the single AnimatorSet. The ripples are added before the layout's own children are
 * inflated, so they sit at the lowest indices and are drawn beneath them. Each RippleView draws
 * one circle with the shared Paint, sized so that a ring's stroke stays inside the view.
 */
package com.lorrenia.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame that sends circles out from its centre behind its children: each circle grows to
 * rb_scale times its size and fades, the rb_rippleAmount circles starting one after another over
 * rb_duration, for as long as the animation runs. rb_type 0 fills the circles, 1 draws rings.
 */
public class RippleBackground extends RelativeLayout {

    private static final int DEFAULT_DURATION = 3000;
    private static final int DEFAULT_AMOUNT = 6;
    private static final float DEFAULT_SCALE = 6.0f;
    private static final int TYPE_FILL = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<View> rippleViews = new ArrayList<>();
    private float rippleRadius;
    private float rippleStrokeWidth;
    private AnimatorSet animatorSet;
    private boolean animationRunning;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        int rippleColor = a.getColor(R.styleable.RippleBackground_rb_color, getResources().getColor(R.color.ripple_background_color));
        rippleStrokeWidth = a.getDimension(R.styleable.RippleBackground_rb_strokeWidth, getResources().getDimension(R.dimen.rippleStrokeWidth));
        rippleRadius = a.getDimension(R.styleable.RippleBackground_rb_radius, getResources().getDimension(R.dimen.rippleRadius));
        int duration = a.getInt(R.styleable.RippleBackground_rb_duration, DEFAULT_DURATION);
        // At least one ripple, so the per-ripple delay below never divides by zero.
        int amount = Math.max(1, a.getInt(R.styleable.RippleBackground_rb_rippleAmount, DEFAULT_AMOUNT));
        float scale = a.getFloat(R.styleable.RippleBackground_rb_scale, DEFAULT_SCALE);
        int type = a.getInt(R.styleable.RippleBackground_rb_type, TYPE_FILL);
        a.recycle();

        paint.setColor(rippleColor);
        if (type == TYPE_FILL) {
            paint.setStyle(Paint.Style.FILL);
            // Filled circles have no stroke, so the width is zeroed to keep it out of both the
            // view size and the drawn radius.
            rippleStrokeWidth = 0;
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(rippleStrokeWidth);
        }

        // The diameter plus the stroke on both sides: radius 64 px with a 2 px stroke gives 132
        // px. The circle is then drawn at radius 66 - 2 = 64, so the stroke, centred on that edge,
        // ends 1 px inside the view; filled, the view is 128 px.
        int size = (int) (2 * (rippleRadius + rippleStrokeWidth));
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < amount; i++) {
            View ripple = new RippleView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT, TRUE);
            // Inserting at index i keeps the ripples first in the child list, in creation order.
            addView(ripple, i, params);
            ripple.setVisibility(INVISIBLE);
            rippleViews.add(ripple);
            // Staggers the starts evenly: 3000 ms and 6 ripples give delays of 0, 500, ..., 2500
            // ms.
            long delay = (long) i * duration / amount;
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleX", 1.0f, scale), duration, delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleY", 1.0f, scale), duration, delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "alpha", 1.0f, 0f), duration, delay));
        }
        animatorSet = new AnimatorSet();
        // Set on the AnimatorSet, the interpolator applies to each of its animators.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
    }

    private static Animator repeating(ObjectAnimator animator, int duration, long delay) {
        // The start delay applies only before the first run and repeats restart at once, so the
        // stagger lasts as long as the set runs.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public void startRippleAnimation() {
        // The flag makes a repeated call have no effect: a second start does not restart the set,
        // and a stop without a start does nothing.
        if (!animationRunning) {
            for (View ripple : rippleViews) {
                // Shown only now; the ripples stay invisible between a stop and the next start.
                ripple.setVisibility(VISIBLE);
            }
            animatorSet.start();
            animationRunning = true;
        }
    }

    public void stopRippleAnimation() {
        if (animationRunning) {
            animatorSet.end();
            for (View ripple : rippleViews) {
                ripple.setVisibility(INVISIBLE);
            }
            animationRunning = false;
        }
    }

    private class RippleView extends View {

        RippleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Uses the shorter side so the circle fits even if the view is not square.
            float centre = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(centre, centre, centre - rippleStrokeWidth, paint);
        }
    }
}
