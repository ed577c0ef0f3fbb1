package com.lorrenia.bucketlistmod.litho.specs;

import android.app.Activity;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.wallmod.specs.HexagonIconView;

/**
 * Hexagon avatar of a user in the bucket list's user rows; the row sets its size and its click.
 */
@LayoutSpec
public class UserHexagonViewSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop String mediaPath, @Prop Activity activity,
                                    @Prop(optional = true) UserModel model, @Prop(optional = true) int hexType) {
        return HexagonIconView.create(c).mediaPath(mediaPath).activity(activity)
                .widthPercent(100).heightPercent(100).build();
    }
}
