package com.TorveNex;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.lordador.Logs.MyLog;

/**
 * Autocomplete field that logs each filtering request and only lets tokens starting with '@'
 * match.
 */
public class ExMultiAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView
{
    public ExMultiAutoCompleteTextView(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    @Override
    public void performFiltering(final CharSequence charSequence, int i, final int n, final int n2) {
        final StringBuilder sb = new StringBuilder();
        sb.append(charSequence);
        sb.append(" / ");
        sb.append(i);
        sb.append(" / ");
        sb.append(n);
        MyLog.ShowELog("ExMultiAutoCompleteTextView performFiltering", sb.toString());
        CharSequence subSequence;
        // For an '@' token the start moves past the '@' so the symbol itself is not part of the
        // filter text.
        if (charSequence.charAt(i) == '@') {
            subSequence = charSequence;
            ++i;
        }
        else {
            // Mask everything after the token start so it does not match
            subSequence = charSequence.subSequence(0, i);
            for (int position = i; position < n; ++position) {
                subSequence = subSequence + "*";
            }
        }
        super.performFiltering(subSequence, i, n, n2);
    }
}
