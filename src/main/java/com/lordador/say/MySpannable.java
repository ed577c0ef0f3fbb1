package com.lordador.say;

/**
 * The app's name for the clickable "read more / read less" span of the wall module; callers
 * override onClick.
 */
public class MySpannable extends com.lorrenia.wallmod.views.MySpannable {

    public MySpannable(boolean isUnderline) {
        super(isUnderline);
    }
}
