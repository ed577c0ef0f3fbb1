/*
 * Builds the author's hexagon icon stretched to fill its parent and wires its tap back into the
 * same spec, where the optional listener receives the author's token. Without a listener the tap
 * does nothing.
 */
package com.lorrenia.wallmod.comment.specs;

import android.app.Activity;

import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.lorrenia.wallmod.comment.CommentClickListener;
import com.lorrenia.wallmod.specs.HexagonIconView;

/**
 * The hexagon picture of a say's or reply's author; a tap opens the author's profile.
 */
@LayoutSpec
public class CommentUserIconViewSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop Activity activity, @Prop String mediaPath) {
        // The click handler is this spec's generated onIconClick event, so activity and
        // userTokenKey reach the handler as props of the same component.
        return HexagonIconView.create(c).mediaPath(mediaPath).activity(activity)
                .widthPercent(100).heightPercent(100)
                .clickHandler(CommentUserIconView.onIconClick(c))
                .build();
    }

    @OnEvent(ClickEvent.class)
    static void onIconClick(ComponentContext c, @Prop Activity activity, @Prop(optional = true) CommentClickListener commentClickListener,
                            @Prop String userTokenKey) {
        // commentClickListener is optional, so a list that passes none gets an icon that ignores
        // taps.
        if (commentClickListener != null) {
            commentClickListener.userProfileIconClick(activity, userTokenKey);
        }
    }
}
