package com.lorrenia.trending_module.specs.explurges;

import android.app.Activity;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.fresco.FrescoImage;

/**
 * The picture of one cell of the media grid (a photo, or a video's thumbnail), loaded by Fresco.
 */
@LayoutSpec
public class ProfileMediaGridItemViewSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop String mediaPath, @Prop Activity activity) {
        return FrescoImage.create(c)
                .fadeDuration(100)
                .controller(Fresco.newDraweeControllerBuilder().setUri(mediaPath == null ? Uri.EMPTY : Uri.parse(mediaPath)).build())
                .build();
    }
}
