/*
 * Touch callbacks: touch-down, plus touch-up with or without a float.
 */
package com.lorrenia.explurgercamera_module.listeners;

public interface OnImageEventsListener {
    void detectTouchUp(float number);

    void detectTouchUp();

    void detectTouchDown();
}
