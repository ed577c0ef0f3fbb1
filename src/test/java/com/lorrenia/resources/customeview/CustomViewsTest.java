/*
 * Builds each of the app's custom views in a bare Activity or the application context, drives it
 * by hand, and checks the visible result. The read-more and hexagon tests need native graphics:
 * one for real line breaking, the other for pixels drawn into a bitmap. The swipe test puts two
 * SwipeRevealLayout rows in a vertical list, gives them sizes with layout(), and drives their open
 * state through one ViewBinderHelper. Closing is animated, so settle() steps it to its end. The
 * helpers at the bottom build rows, size views and tap the read-more span.
 */
package com.lorrenia.resources.customeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorrenia.resources.SwipeReveal.SwipeRevealLayout;
import com.lorrenia.resources.SwipeReveal.ViewBinderHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The app's own views: font views, the read-more text, the hexagon picture and the swipe rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomViewsTest {

    @Test
    public void fontViewsUseTheAppFonts() {
        Application app = RuntimeEnvironment.getApplication();
        // Each font view is built from the context alone, so a non-null typeface must come from
        // the view's own setup.
        assertNotNull(new TextViewFont(app).getTypeface());
        assertNotNull(new TextViewBoldFont(app).getTypeface());
        assertNotNull(new TextViewMediumFont(app).getTypeface());
        assertNotNull(new EditTextFont(app).getTypeface());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lines are broken by real text measuring
    public void longTextIsCutWithReadMoreAndExpandsOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReadMoreTextView text = new ReadMoreTextView(activity);
        // Trimming counts lines rather than characters, with at most 2 lines shown before the
        // toggle.
        text.setTrimMode(ReadMoreTextView.TRIM_MODE_LINES);
        text.setTrimLines(2);
        // A width of 60 px fits only a word or two per line, so 40 words must run far past the
        // 2-line limit and be cut.
        activity.setContentView(text, new ViewGroup.LayoutParams(60, ViewGroup.LayoutParams.WRAP_CONTENT));
        StringBuilder say = new StringBuilder();
        // Builds "word0 word1 … word39 ": 10 six-character pieces plus 30 seven-character pieces,
        // 270 characters in all.
        for (int i = 0; i < 40; i++) say.append("word").append(i).append(' ');
        text.setText(say.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // its lines are broken at the next frame

        String shown = text.getText().toString();
        assertTrue(shown, shown.endsWith("... Read more"));
        // Shorter than the 270-character source proves words were dropped, not just a suffix
        // added.
        assertTrue(shown.length() < say.length());

        clickToggle(text);
        // Once expanded, the whole original text comes first and the toggle label follows it.
        assertTrue(text.getText().toString().startsWith(say.toString()));
        assertTrue(text.getText().toString().endsWith("Read less"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is really drawn
    public void hexagonPictureShowsItsOutlineOverTheImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HexagonImageView picture = new HexagonImageView(activity, null);
        picture.setImageDrawable(new ColorDrawable(Color.BLUE));
        // The view is not attached to a window, so it is measured and laid out at exactly 100 by
        // 100 by hand before drawing.
        picture.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        picture.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(drawn));

        assertEquals(Color.BLUE, drawn.getPixel(50, 50)); // the image inside
        // Pixel (15, 50) lies on the left edge of the outline, while the centre pixel above is
        // inside the image.
        assertEquals(Color.LTGRAY, drawn.getPixel(15, 50)); // the outline along the left side
    }

    @Test
    public void swipeRowsKeepTheirStateAndOnlyOneStaysOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeRevealLayout first = row(activity), second = row(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(first);
        list.addView(second);
        activity.setContentView(list);
        // Gives both rows real sizes before they are opened, since opening depends on the measured
        // width.
        layout(list);

        ViewBinderHelper binder = new ViewBinderHelper();
        // With open-only-one, opening the second row starts closing the first.
        binder.setOpenOnlyOne(true);
        binder.bind(first, "0");
        binder.bind(second, "1");
        // Opened with false, the row is already open when isOpened is checked on the next line,
        // without stepping an animation.
        first.open(false);
        assertTrue(first.isOpened());
        second.open(false);
        // The first row's close runs through computeScroll steps, so its state is checked only
        // after settle.
        settle(first);
        assertTrue(second.isOpened());
        assertFalse(first.isOpened());

        // a recycled row bound to item "1" shows it open again
        binder.bind(first, "1");
        assertTrue(first.isOpened());
        // Marks item "1" closed in the binder, so the next row bound to "1" comes up closed,
        // unlike the bind above.
        binder.closeLayout("1");
        binder.bind(second, "1");
        assertFalse(second.isOpened());
    }

    /**
     * Each row gets two children: a fixed 100×60 view and a full-width FrameLayout 60 px tall.
     */
    private static SwipeRevealLayout row(Activity activity) {
        SwipeRevealLayout row = new SwipeRevealLayout(activity);
        row.addView(new View(activity), new ViewGroup.LayoutParams(100, 60));
        row.addView(new FrameLayout(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        return row;
    }

    /** Runs the close animation to its end. */
    private static void settle(SwipeRevealLayout row) {
        // 60 steps of 20 ms give 1.2 s of looper time, and computeScroll is called each step
        // because no drawn frame calls it here.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            row.computeScroll();
        }
    }

    private static void layout(View view) {
        // 300 px wide exactly, height up to 2000, so the list takes the rows' own 60 px heights.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Runs the tree's global-layout listeners by hand, as a real layout pass would.
        view.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    private static void clickToggle(ReadMoreTextView text) {
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Exactly one clickable span must exist, the read-more toggle, before its onClick stands
        // in for a tap.
        assertEquals(1, spans.length);
        spans[0].onClick(text);
    }
}
