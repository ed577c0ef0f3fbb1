/*
 * Produces a small centred text label whose background drawable is chosen from the session's
 * dark-mode flag each time the layout is built.
 */
package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.text.Layout;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.models.FeedsModel;

/**
 * The three-dots control of a post's header that opens its menu: its word on the placeholder (the light one in dark mode).
 */
@LayoutSpec
public class ImageCompnentSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop FeedsModel model, @Prop Activity activity) {
        // The dark-mode flag is read from the session at layout time, so a mode change shows only
        // when the card is laid out again. Dark mode takes the dark drawable; otherwise the light
        // one is used.
        return Text.create(c)
                .textRes(R.string.lay_more)
                .textSizeSp(10)
                .maxLines(1)
                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                .verticalGravity(VerticalGravity.CENTER)
                .backgroundRes(ExSession.getInstance(activity).isScreenDarkMode() ? R.drawable.ic_wall_post_more_dark_mode : R.drawable.ic_wall_post_more)
                .build();
    }
}
