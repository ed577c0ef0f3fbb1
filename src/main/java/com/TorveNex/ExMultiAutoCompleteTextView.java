/*
 * An auto-complete field that changes what reaches the parent filtering. A token beginning with
 * '@' is searched from the character after it, and any other token is hidden behind asterisks.
 */
package com.TorveNex;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.lordador.Logs.MyLog;

public class ExMultiAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView
{
    public ExMultiAutoCompleteTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void performFiltering(final CharSequence text, int start, final int end, final int keyCode) {
        MyLog.ShowELog("ExMultiAutoCompleteTextView performFiltering", text + " / " + start + " / " + end);
        CharSequence subSequence;
        // start must index a character of text. For example, with "hi @jo" and start 3, filtering
        // runs from 4, so the query is "jo".
        if (text.charAt(start) == '@') {
            subSequence = text;
            ++start;
        }
        else {
            // Mask everything after the token start so it does not match
            subSequence = text.subSequence(0, start);
            // For example, "hi bob" with start 3 and end 6 becomes "hi ***". Any text after end is
            // dropped, and the result is a String.
            for (int position = start; position < end; ++position) {
                subSequence = subSequence + "*";
            }
        }
        super.performFiltering(subSequence, start, end, keyCode);
    }
}
