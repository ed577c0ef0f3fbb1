/*
 * The label joins the kudos word with the model's count. A tap notifies up to two optional
 * listeners in turn: first the wall listener with the post's model, then the kudo listener asked
 * to update the card. Both receive the same model object the label was built from.
 */
package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.graphics.Color;

import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaJustify;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.FeedsModel;
import com.sackcentury.shinebuttonlib.ShineButton;

/**
 * The Kudos button of a post card with the post's kudos count: a tap gives one more kudos (up to three, a fourth takes them back), then the card redraws.
 */
@LayoutSpec
public class KudosSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop FeedsModel model, @Prop Activity activity) {
        // A count that is null, empty or "0" shows the bare word; "5" gives the word followed by "
        // 5".
        String count = model.getTotalPostKudos();
        return Row.create(c)
                .justifyContent(YogaJustify.CENTER)
                .alignItems(YogaAlign.CENTER)
                .child(Text.create(c)
                        .text(c.getAndroidContext().getString(R.string.wall_kudos) + (count == null || count.isEmpty() || count.equals("0") ? "" : " " + count))
                        .textSizeSp(14)
                        .textColor(DarkModeOnOffUtils.getPostsDurationTextColor(c.getAndroidContext())))
                .clickHandler(Kudos.onButtonClick(c))
                .build();
    }

    @OnEvent(ClickEvent.class)
    static void onButtonClick(ComponentContext c, @Prop FeedsModel model, @Prop(optional = true) WallClicksListener wallClicksListener,
                              @Prop(optional = true) CardElementSpec.KudoClickListener kudoClickListener) {
        if (wallClicksListener != null) {
            // The wall listener's call takes six ShineButton views, each built new here from the
            // component's context for this tap.
            wallClicksListener.kudosClick(c.getAndroidContext(), model, new ShineButton(c.getAndroidContext()), new ShineButton(c.getAndroidContext()),
                    new ShineButton(c.getAndroidContext()), new ShineButton(c.getAndroidContext()), new ShineButton(c.getAndroidContext()),
                    new ShineButton(c.getAndroidContext()));
        }
        // Runs after the wall listener, so the card update sees any change that call made to the
        // model.
        if (kudoClickListener != null) {
            kudoClickListener.updatePostUIOnKudoClick(model);
        }
    }
}
