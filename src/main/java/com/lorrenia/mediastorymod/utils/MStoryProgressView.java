package com.lorrenia.mediastorymod.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrenia.trending_module.views.StoriesProgressViewV1;

/**
 * The media story's row of progress bars, one per media of the post: the trending stories'
 * progress view under the story module's name.
 */
public class MStoryProgressView extends StoriesProgressViewV1 {

    public MStoryProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
