/*
 * Callback that reports whether the on-screen keyboard has become visible.
 */
package com.lorrenia.resources.listeners;

public interface OnKeyboardVisibilityListener {
    void onVisibilityChanged(boolean visible);
}
