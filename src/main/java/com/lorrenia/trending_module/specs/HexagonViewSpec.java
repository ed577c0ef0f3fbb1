/*
 * Turns a trend model into its hexagon avatar by handing the activity and the model's user picture
 * media path to HexagonIconView.
 */
package com.lorrenia.trending_module.specs;

import android.app.Activity;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.lorrenia.trending_module.model.TrendsModel;
import com.lorrenia.wallmod.specs.HexagonIconView;

/**
 * The small hexagon badge on a trend tile: the poster's profile picture.
 */
@LayoutSpec
public class HexagonViewSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop Activity activity, @Prop TrendsModel model) {
        // model is dereferenced without a check, so it must not be null.
        return HexagonIconView.create(c).activity(activity).mediaPath(model.getUser_Pict_MediaPath()).build();
    }
}
