package com.lordador.Adapters;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the ViewPager that only code can page (see the resources module's).
 */
public class NonSwipeableViewPager extends com.lorrenia.resources.adopter.NonSwipeableViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
