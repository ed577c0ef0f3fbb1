package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.MountSpec;
import com.facebook.litho.annotations.OnCreateMountContent;
import com.facebook.litho.annotations.OnMount;
import com.facebook.litho.annotations.OnUnmount;
import com.facebook.litho.annotations.Prop;
import com.lorrenia.messagemod.models.MessageModel;

/**
 * Shows the banner ad a conversation row has loaded (AdMob, else Ad Manager) under that row.
 */
@MountSpec
public class ExMsgBannerAdSpec {

    @OnCreateMountContent
    static FrameLayout onCreateMountContent(Context context) {
        return new FrameLayout(context);
    }

    @OnMount
    static void onMount(ComponentContext c, FrameLayout frame, @Prop MessageModel model, @Prop Activity activity,
                        @Prop(optional = true) MsgUserListElementSpec.showAdListener showAdListener) {
        View adView = model.getmAdmobAdView() != null ? model.getmAdmobAdView() : model.getAdManagerAdView();
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            frame.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @OnUnmount
    static void onUnmount(ComponentContext c, FrameLayout frame) {
        frame.removeAllViews();
    }
}
