package com.lorrenia.mediastorymod.fragment;

import com.lorrenia.mediastorymod.R;

/**
 * The story media page used from Android 12 on: the same as MStoryVideoFragment, playing on a
 * TextureView surface.
 */
public class MStoryVideo13Fragment extends MStoryVideoFragment {

    public static MStoryVideo13Fragment newInstance(int mediaPos) {
        return withPosition(new MStoryVideo13Fragment(), mediaPos);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_m_story_video13;
    }
}
