/*
 * Compares the post creator's token with the session user's token to decide whether the removal
 * action is offered. Both actions go through click handlers of this spec. Removal goes to the
 * required sensitive-view listener with the action string, and the terms link goes to the
 * library's static wall entry when one is set.
 */
package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.graphics.Color;

import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.WallLibrary;

/**
 * Cover over a post's media that the moderation blocked (flag "2"): the media stays hidden; the
 * creator may remove the post ("Remove It"), anyone may read the terms it goes against.
 */
@LayoutSpec
public class BlockedContentSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop int viewWidth, @Prop int viewHeight, @Prop Activity activity,
                                    @Prop String postCreatorToken) {
        // The viewer counts as owner only when the stored user token equals the creator's; a null
        // creator token means no removal option.
        boolean own = postCreatorToken != null && postCreatorToken.equals(ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey));
        // The cover takes the exact pixel size passed in, so it sits over the media it hides, with
        // a dark fill and centred text.
        Column.Builder cover = Column.create(c)
                .widthPx(viewWidth)
                .heightPx(viewHeight)
                .backgroundColor(Color.parseColor("#202020"))
                .justifyContent(YogaJustify.CENTER)
                .alignItems(YogaAlign.CENTER)
                .paddingDip(YogaEdge.ALL, 16)
                .child(Text.create(c).textRes(R.string.wall_blocked_content).textColor(Color.WHITE).textSizeSp(15))
                .child(Text.create(c).textRes(R.string.wall_learn_more).textColor(Color.WHITE).textSizeSp(14)
                        .marginDip(YogaEdge.TOP, 12).paddingDip(YogaEdge.ALL, 8)
                        .clickHandler(BlockedContent.onTermsClick(c)));
        // Only the owner gets a third child, so the column holds two texts for others and three
        // for the creator.
        if (own) {
            // The action string is bound as an event param, so the listener receives exactly
            // "Remove It".
            cover.child(Text.create(c).textRes(R.string.wall_remove_it).textColor(Color.WHITE).textSizeSp(14)
                    .paddingDip(YogaEdge.ALL, 8)
                    .clickHandler(BlockedContent.onActionClick(c, "Remove It")));
        }
        return cover.build();
    }

    @OnEvent(ClickEvent.class)
    static void onActionClick(ComponentContext c, @Param String action,
                              @Prop CardElementSpec.SensitiveViewClickListener sensitiveViewClickListener) {
        // sensitiveViewClickListener is a required prop, so every cover must be given one.
        sensitiveViewClickListener.sensitiveActionRight(action);
    }

    @OnEvent(ClickEvent.class)
    static void onTermsClick(ComponentContext c, @Prop Activity activity) {
        // myWall is a static field that may be unset; in that case the terms link does nothing.
        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.openTermsOfServiceForBlockedContent(activity);
        }
    }
}
