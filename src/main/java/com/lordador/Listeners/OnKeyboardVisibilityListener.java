/*
 * Single callback reporting a visibility change as a boolean, true when visible.
 */
package com.lordador.Listeners;

public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
