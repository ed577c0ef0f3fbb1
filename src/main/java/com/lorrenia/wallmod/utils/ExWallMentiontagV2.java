package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.content.Context;

import com.lorrenia.models_module.TagEntityModel;

/**
 * Clickable @mention in says and comments: the story mention span (link colour; a tap opens the
 * mentioned fellow through the wall interface), used on every screen.
 */
public class ExWallMentiontagV2 extends ExMSWallMentiontag {

    public ExWallMentiontagV2(Activity activity, Context context, boolean makeClickable, TagEntityModel tagsmodel, String post) {
        super(activity, context, makeClickable, tagsmodel, post);
    }
}
