/*
 * Android input filter that rejects a whole inserted chunk when any of its chars is a surrogate or
 * an other-symbol character.
 */
package com.lordador.Utils;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiExcludeFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for(int index = start; index < end; index++) {
            int type = Character.getType(source.charAt(index));

            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                // An empty result drops the entire insertion, not just the matching char, so
                // pasting "ab" plus one emoji inserts nothing.
                return "";
            }
        }
        // Null tells the framework to keep the input unchanged.
        return null;
    }
}
