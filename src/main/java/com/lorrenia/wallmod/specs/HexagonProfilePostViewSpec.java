/*
 * Resolves the background colour once per layout, then centres a square hexagon icon sized at 60
 * percent of the column's width.
 */
package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.graphics.Color;

import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaJustify;

/**
 * A profile picture post: the new picture in a hexagon, centred on the post's background colour
 * (BGColor; white when it is not a colour).
 */
@LayoutSpec
public class HexagonProfilePostViewSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop Activity activity, @Prop String mediaPath,
                                    @Prop(optional = true) String BGColor) {
        // Any parse failure falls back to white, such as a missing BGColor or "abc"; "#FF0000"
        // gives red.
        int background;
        try {
            background = Color.parseColor(BGColor);
        } catch (Exception e) {
            background = Color.WHITE;
        }
        // aspectRatio 1 makes the icon's height equal its width, which is 60 percent of the
        // parent.
        return Column.create(c)
                .widthPercent(100)
                .heightPercent(100)
                .backgroundColor(background)
                .justifyContent(YogaJustify.CENTER)
                .alignItems(YogaAlign.CENTER)
                .child(HexagonIconView.create(c).mediaPath(mediaPath).activity(activity).widthPercent(60).aspectRatio(1f))
                .build();
    }
}
