/*
 * A mention editor whose paste action can be switched off. While mIsPasteAllowed is false, picking
 * paste from the text menu is consumed and does nothing, and every other menu action goes to the
 * parent class.
 */
package com.lordador.bottomsheets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;

import androidx.annotation.NonNull;

import com.linkedin.android.spyglass.ui.MentionsEditText;

public class ExpMentionEditText extends MentionsEditText {
    public ExpMentionEditText(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
    }

    /**
     * Starts as true, so paste works until setPasteAllowed(false) is called.
     */
    boolean mIsPasteAllowed = true;

    public void setPasteAllowed(boolean condition) {
        mIsPasteAllowed = condition;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            if (mIsPasteAllowed) return super.onTextContextMenuItem(id);
            else {
                // Paste is blocked: consume the action
                return true;
            }
        } else return super.onTextContextMenuItem(id);
    }
}
