package com.lorrenia.wallmod.specs;

import android.app.Activity;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;

/**
 * The "+ Follow" pill of a suggested fellow's card whose follow status is unknown, on the disabled
 * background.
 */
@LayoutSpec
public abstract class FollowDisableComponentSpec {

    @OnCreateLayout
    public static Component onCreateMountContent(ComponentContext c, @Prop Activity activity) {
        return FollowComponent.create(c).activity(activity)
                .background(activity.getDrawable(DarkModeOnOffUtils.getPostsFollowDisableDrawableRes(c.getAndroidContext())))
                .build();
    }
}
