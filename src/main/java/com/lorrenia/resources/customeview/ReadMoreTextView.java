/*
 * Keeps the full text from setText and shows either a cut copy ending in "... Read more" or the
 * whole text ending in " Read less". Tapping the link flips readMore and redraws. In lines mode
 * the text first shows uncut, then is redrawn cut once layout reports its lines.
 */
package com.lorrenia.resources.customeview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

/**
 * TextView that shows long text cut short with a "Read more" link, and the whole text with a
 * "Read less" link once expanded. Trim mode 0 cuts after trimLines lines, mode 1 after trimLength
 * characters.
 */
public class ReadMoreTextView extends TextViewFont {
    public static final int TRIM_MODE_LINES = 0;
    public static final int TRIM_MODE_LENGTH = 1;
    private static final String ELLIPSIZE = "... ";
    private static final String READ_MORE = "Read more";
    private static final String READ_LESS = " Read less";

    private CharSequence fullText;
    private BufferType bufferType;
    private boolean readMore = true;
    private int trimMode = TRIM_MODE_LINES;
    private int trimLines = 2;
    private int trimLength = 240;
    /**
     * Character offset where the cut copy ends in lines mode; -1 means no cut is known yet.
     */
    private int lineEndIndex = -1;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrimMode(int trimMode) {
        this.trimMode = trimMode;
    }

    public void setTrimLines(int trimLines) {
        this.trimLines = trimLines;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Each new text starts collapsed and drops the previous cut offset.
        fullText = text;
        bufferType = type;
        lineEndIndex = -1;
        readMore = true;
        if (trimMode == TRIM_MODE_LINES && text != null && text.length() > 0) {
            // The cut point needs the laid-out lines, so it is found after the next layout pass.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing it first makes the listener run only once per setText.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Layout layout = getLayout();
                    // Only text longer than trimLines lines is cut. A trimLines of 0 or less is
                    // skipped, since it would ask for line -1.
                    if (layout != null && layout.getLineCount() > trimLines && trimLines > 0) {
                        // This is the offset just past line number trimLines; with 2, it is the
                        // end of the second line.
                        lineEndIndex = layout.getLineEnd(trimLines - 1);
                        showText();
                    }
                }
            });
        }
        showText();
    }

    private void showText() {
        // super.setText goes straight to TextView's version, so it does not loop back into this
        // class's override, and fullText keeps the original text.
        super.setText(displayText(), bufferType);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private CharSequence displayText() {
        if (fullText == null) {
            return null;
        }
        int cut = trimMode == TRIM_MODE_LENGTH ? trimLength : lineEndIndex;
        // Text no longer than the cut is shown whole with no link. In length mode, a 240-character
        // text shows whole and a 241-character one is cut.
        if (cut < 0 || cut >= fullText.length()) {
            return fullText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (readMore) {
            // Leaves room for "... " (4) and "Read more" (9) so the cut copy stays cut characters
            // long: with cut 100, 87 characters plus 13 make 100.
            int end = Math.max(0, cut - ELLIPSIZE.length() - READ_MORE.length());
            builder.append(fullText, 0, end).append(ELLIPSIZE);
            appendToggle(builder, READ_MORE);
        } else {
            builder.append(fullText);
            appendToggle(builder, READ_LESS);
        }
        return builder;
    }

    private void appendToggle(SpannableStringBuilder builder, String label) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                readMore = !readMore;
                showText();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getCurrentTextColor());
                ds.setFakeBoldText(true);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
