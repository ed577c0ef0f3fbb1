/*
 * Wraps a hexagon icon that fills its parent and makes it tappable only when a wall clicks
 * listener is given; a tap forwards the model and hexType unchanged to the listener's
 * profileIconClick.
 */
package com.lorrenia.wallmod.specs;

import android.app.Activity;

import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.FeedsModel;

/**
 * Hexagon profile picture in a post's header. With a clicks listener, a tap opens the profile of
 * the post's sharer (hexType 1) or creator (hexType 2).
 */
@LayoutSpec
public class WallProfilePicViewSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop String mediaPath, @Prop Activity activity,
                                     @Prop(optional = true) WallClicksListener wallClicksListener) {
        Component.Builder<?> picture = HexagonIconView.create(c).mediaPath(mediaPath).activity(activity)
                .widthPercent(100).heightPercent(100);
        // The handler is attached only here, so onProfilePicClick can run only when the listener
        // is non-null, which is why it calls the listener without a check.
        if (wallClicksListener != null) {
            picture.clickHandler(WallProfilePicView.onProfilePicClick(c));
        }
        return picture.build();
    }

    @OnEvent(ClickEvent.class)
    static void onProfilePicClick(ComponentContext c, @Prop(optional = true) WallClicksListener wallClicksListener,
                                  @Prop(optional = true) FeedsModel model, @Prop(optional = true) int hexType) {
        // hexType is optional and is 0 when the caller omits it, and model may likewise be null.
        wallClicksListener.profileIconClick(c.getAndroidContext(), model, hexType);
    }
}
