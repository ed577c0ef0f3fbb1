package com.lorrenia.resources.customeview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Player view of the media preview screens, built on ExoPlayer's PlayerView.
 */
public class FixedExoPlayerView extends PlayerView {

    public FixedExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
