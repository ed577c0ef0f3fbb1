package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.MountSpec;
import com.facebook.litho.annotations.OnCreateMountContent;
import com.facebook.litho.annotations.OnMount;
import com.facebook.litho.annotations.Prop;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.resources.customeview.HexagonProfileView;

/**
 * Hexagon picture of a chat user or conversation (hexType 1 the sharer's, 2 a member's) in the
 * size its parent gives it; a user placeholder shows until and unless the picture loads.
 */
@MountSpec
public class ExMessageHexaViewSpec {

    @OnCreateMountContent
    static HexagonProfileView onCreateMountContent(Context context) {
        return new HexagonProfileView(context, null);
    }

    @OnMount
    static void onMount(ComponentContext c, HexagonProfileView view, @Prop String mediaPath, @Prop Activity activity,
                        @Prop(optional = true) MessageModel model, @Prop(optional = true) int hexType) {
        Glide.with(c.getAndroidContext()).load(mediaPath).placeholder(R.drawable.placeholder_circle_user)
                .error(R.drawable.placeholder_circle_user).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }
}
