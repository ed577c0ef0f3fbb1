/*
 * Draws a cover sized in pixels to the media beneath it, holding a notice and one action text;
 * which action appears depends on whether the signed-in user's session token equals the post
 * creator's token, and a tap hands that action's literal string to the sensitive-view listener.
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

/**
 * Cover over a post's media that the moderation flagged as sensitive (flag "1"): the creator may
 * remove the post ("Remove It"), anyone else may view the media ("View").
 */
@LayoutSpec
public class SensitiveContentSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop int viewWidth, @Prop int viewHeight, @Prop Activity activity,
                                    @Prop String postCreatorToken) {
        // A null creator token never matches, so such posts always get the view action rather than
        // the remove one.
        boolean own = postCreatorToken != null && postCreatorToken.equals(ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey));
        // viewWidth and viewHeight are pixel values, not dp, and the eight-digit colour carries a
        // leading alpha pair, so the cover is not fully opaque.
        return Column.create(c)
                .widthPx(viewWidth)
                .heightPx(viewHeight)
                .backgroundColor(Color.parseColor("#E6202020"))
                .justifyContent(YogaJustify.CENTER)
                .alignItems(YogaAlign.CENTER)
                .paddingDip(YogaEdge.ALL, 16)
                .child(Text.create(c).textRes(R.string.wall_sensitive_content).textColor(Color.WHITE).textSizeSp(15))
                .child(Text.create(c)
                        .textRes(own ? R.string.wall_remove_it : R.string.wall_view_media)
                        .textColor(Color.WHITE)
                        .textSizeSp(14)
                        .marginDip(YogaEdge.TOP, 12)
                        .paddingDip(YogaEdge.ALL, 8)
                        .clickHandler(SensitiveContent.onActionClick(c, own ? "Remove It" : "View")))
                .build();
    }

    /**
     * The action is fixed at layout time and arrives as an event parameter, so the listener
     * receives exactly "Remove It" or "View".
     */
    @OnEvent(ClickEvent.class)
    static void onActionClick(ComponentContext c, @Param String action,
                              @Prop CardElementSpec.SensitiveViewClickListener sensitiveViewClickListener) {
        // The listener is a required prop, so Litho insists on it when the component is built and
        // no null check is made here.
        sensitiveViewClickListener.sensitiveActionRight(action);
    }
}
