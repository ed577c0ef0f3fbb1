/*
 * Lets search pages ask their host to show or hide the keyboard.
 */
package com.lordador.wallsearch;

public interface WallSearchListener {
    public void showHideKeyboard(boolean isShow);
}
