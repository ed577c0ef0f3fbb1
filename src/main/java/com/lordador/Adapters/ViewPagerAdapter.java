package com.lordador.Adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * The app's name for the fragment pager adapter of the resources module (addFragment, one page
 * per fragment in order).
 */
public class ViewPagerAdapter extends com.lorrenia.resources.adopter.ViewPagerAdapter {

    public ViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public ViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
}
