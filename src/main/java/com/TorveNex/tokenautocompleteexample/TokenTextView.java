package com.TorveNex.tokenautocompleteexample;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view a tag token is drawn with inside a {@link TagCompletionView} (layout contact_token).
 */
public class TokenTextView extends AppCompatTextView {

    public TokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
