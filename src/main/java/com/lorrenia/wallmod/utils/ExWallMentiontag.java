package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.utils_module.ExAnalyticsUtil;

/**
 * Clickable @mention in a post's text on the wall: like the say mention, and a tap also records
 * the post's caption engagement (analyticsData, when there is one).
 */
public class ExWallMentiontag extends ExMSWallMentiontag {

    private final ExAnalyticsUtil.Data analyticsData;

    public ExWallMentiontag(Activity activity, Context context, boolean makeClickable, TagEntityModel tagsmodel, String post, ExAnalyticsUtil.Data analyticsData) {
        super(activity, context, makeClickable, tagsmodel, post);
        this.analyticsData = analyticsData;
    }

    @Override
    public void onClick(View view) {
        if (isMakeClickable && analyticsData != null) {
            ExAnalyticsUtil.getInstance().AnalyticsCapture(mactivity, analyticsData);
        }
        super.onClick(view);
    }
}
