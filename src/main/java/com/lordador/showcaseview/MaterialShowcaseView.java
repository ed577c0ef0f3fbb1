/*
 * Draws a translucent mask over its whole area with a rectangular or circular hole over the
 * target's bounds. A box of texts and two tappable texts sits at the bottom, or at the top if set.
 * The Builder fills one instance. show adds it to the activity's decor view, at once or after a
 * delay. hide removes it, records whether it was skipped and tells each registered
 * IShowcaseListener. Each text view stays hidden until it gets non-empty text, so unset parts take
 * no space.
 */
package com.lordador.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordador.showcaseview.target.Target;
import com.lordador.showcaseview.target.ViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen mask over the activity that leaves the target view uncovered and explains it with
 * a title, subtitle and content text; the dismiss text moves on, the skip text ends the walkthrough.
 */
public class MaterialShowcaseView extends FrameLayout {

    /** Preferences that remember which single-use sequences were already shown. */
    static final String PREFS_NAME = "material_showcaseview_prefs";

    /**
     * Null means no hole is cut, and the mask covers the whole view.
     */
    private Target mTarget;
    private boolean mRectangleShape = false;
    /**
     * Black at alpha 0xDD, which is 221 of 255, about 87 percent opaque.
     */
    private int mMaskColour = Color.argb(0xDD, 0, 0, 0);
    /**
     * Set by hide and read by the sequence to tell a skip from a dismiss.
     */
    private boolean mWasSkipped = false;
    /**
     * Milliseconds that show waits before attaching; 0 or less attaches at once.
     */
    private long mDelay = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinearLayout mContentBox;
    final TextView mTitle, mSubTitle, mContent, mDismiss, mSkip;
    private final List<IShowcaseListener> mListeners = new ArrayList<>();

    public MaterialShowcaseView(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default; clearing this flag lets the mask be drawn.
        setWillNotDraw(false);
        // As a clickable view, the overlay consumes taps, including taps inside the hole, so they
        // don't reach the views beneath.
        setClickable(true);
        mContentBox = new LinearLayout(context);
        mContentBox.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels: on a screen with density 2.0, pad is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mContentBox.setPadding(pad, pad, pad, pad);
        mTitle = addText(context, 20);
        mSubTitle = addText(context, 16);
        mContent = addText(context, 14);
        LinearLayout buttons = new LinearLayout(context);
        mSkip = new TextView(context);
        // Skip comes first in the row, then dismiss. Skip hides with skipped=true, dismiss with
        // false.
        mDismiss = new TextView(context);
        mSkip.setPadding(0, pad, pad, 0);
        mDismiss.setPadding(pad, pad, 0, 0);
        mSkip.setTextColor(Color.WHITE);
        mDismiss.setTextColor(Color.WHITE);
        buttons.addView(mSkip);
        buttons.addView(mDismiss);
        mContentBox.addView(buttons);
        mSkip.setOnClickListener(v -> hide(true));
        mDismiss.setOnClickListener(v -> hide(false));
        // The content box is pinned to the bottom by default; Builder.setGravity edits these same
        // layout params after they are set here.
        addView(mContentBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView addText(Context context, int sp) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(sp);
        // Hidden until setText gives it text.
        textView.setVisibility(GONE);
        mContentBox.addView(textView);
        return textView;
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        // Null or empty text hides the view; any other text shows it.
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new path is built each frame. With EVEN_ODD filling, the area covered by both the full
        // rectangle and the target shape is left unpainted, which cuts the hole.
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mTarget != null) {
            int[] own = new int[2];
            getLocationInWindow(own);
            Rect bounds = mTarget.getBounds();
            // Shifts the bounds by minus this view's position in the window, so bounds given in
            // window coordinates land in this view's coordinates. For example, if this view starts
            // at y 24, a top of 224 becomes 200.
            bounds.offset(-own[0], -own[1]);
            if (mRectangleShape) {
                path.addRect(bounds.left, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW);
            } else {
                // The circle's diameter is the larger side: a 100 by 40 target gets radius 50,
                // centered on the bounds' center.
                path.addCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.max(bounds.width(), bounds.height()) / 2f, Path.Direction.CW);
            }
        }
        mPaint.setColor(mMaskColour);
        canvas.drawPath(path, mPaint);
    }

    void addShowcaseListener(IShowcaseListener listener) {
        mListeners.add(listener);
    }

    boolean wasSkipped() {
        return mWasSkipped;
    }

    void setDelay(long delay) {
        mDelay = delay;
    }

    /** Puts the view over the whole activity window, after the configured delay. */
    public void show(Activity activity) {
        // Listeners hear onShowcaseDisplayed only after the view is attached, once any delay has
        // passed.
        postOrRun(activity, () -> {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Iterates over a copy, so a listener may register others during the callback.
            for (IShowcaseListener listener : new ArrayList<>(mListeners)) listener.onShowcaseDisplayed(this);
        });
    }

    private void postOrRun(Activity activity, Runnable runnable) {
        // Posted on the decor view, so the delayed attach runs on the UI thread.
        if (mDelay > 0) activity.getWindow().getDecorView().postDelayed(runnable, mDelay);
        else runnable.run();
    }

    public void hide(boolean skipped) {
        mWasSkipped = skipped;
        // Removes itself only when attached; listeners are told in either case.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        for (IShowcaseListener listener : new ArrayList<>(mListeners)) listener.onShowcaseDismissed(this);
    }

    /** Forgets every single-use sequence, so each shows again. */
    public static void resetAll(Context context) {
        // Clears the whole preferences file, so every sequence's stored status goes at once.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static class Builder {
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            // Only the last target set is kept.
            showcaseView.mTarget = new ViewTarget(target);
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            setText(showcaseView.mTitle, text);
            return this;
        }

        public Builder setSubTitleText(CharSequence text) {
            setText(showcaseView.mSubTitle, text);
            return this;
        }

        /** The content is HTML (lines joined with &lt;br/&gt;). */
        public Builder setContentText(String text) {
            // Null clears and hides the content. Otherwise the string is parsed as HTML in legacy
            // mode, so tags such as <br/> break lines.
            setText(showcaseView.mContent, text == null ? null : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            setText(showcaseView.mDismiss, text);
            return this;
        }

        public Builder setSkipText(CharSequence text) {
            setText(showcaseView.mSkip, text);
            return this;
        }

        public Builder withRectangleShape() {
            showcaseView.mRectangleShape = true;
            return this;
        }

        /** Where the texts stand on the screen (Gravity.TOP or Gravity.BOTTOM). */
        public Builder setGravity(int gravity) {
            ((LayoutParams) showcaseView.mContentBox.getLayoutParams()).gravity = gravity;
            return this;
        }

        public Builder setTitleTextColor(int colour) {
            // The title colour is applied to the subtitle too.
            showcaseView.mTitle.setTextColor(colour);
            showcaseView.mSubTitle.setTextColor(colour);
            return this;
        }

        public Builder setContentTextColor(int colour) {
            showcaseView.mContent.setTextColor(colour);
            return this;
        }

        public Builder setMaskColour(int colour) {
            showcaseView.mMaskColour = colour;
            return this;
        }

        /**
         * Returns the same instance on every call. show must still be called on it, either
         * directly or through a sequence.
         */
        public MaterialShowcaseView build() {
            return showcaseView;
        }
    }
}
