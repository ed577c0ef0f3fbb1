package com.lorrenia.resources.customeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lorrenia.resources.utils.ExTextFontUtil;

/**
 * EditText that uses the shared regular typeface; the layout editor keeps the default font.
 */
@SuppressLint("AppCompatCustomView")
public class EditTextFont extends AppCompatEditText {

    public EditTextFont(Context context) {
        this(context, null);
    }

    public EditTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(ExTextFontUtil.getTextTypeface(getContext()));
        }
    }

    private boolean pasteAllowed = true;

    /**
     * With false, the paste action of the text menu does nothing.
     */
    public void setPasteAllowed(boolean pasteAllowed) {
        this.pasteAllowed = pasteAllowed;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (!pasteAllowed && (id == android.R.id.paste || id == android.R.id.pasteAsPlainText)) {
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
