package com.lorrenia.wallmod.specs;

import android.app.Activity;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Image;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.models.FeedsModel;

/**
 * The three-dots icon of a post's header that opens its menu (the light icon in dark mode).
 */
@LayoutSpec
public class ImageCompnentSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop FeedsModel model, @Prop Activity activity) {
        return Image.create(c)
                .drawableRes(ExSession.getInstance(activity).isScreenDarkMode() ? R.drawable.ic_wall_post_more_dark_mode : R.drawable.ic_wall_post_more)
                .build();
    }
}
