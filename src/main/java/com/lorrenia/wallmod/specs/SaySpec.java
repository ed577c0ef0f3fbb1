/*
 * Lays out a centred text button whose label is the say string plus the post's says count, and
 * forwards a tap with the post's model to the wall clicks listener's sayClick; the listener is
 * optional, so without one the button is drawn but does nothing.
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

/**
 * The Say button of a post card with the post's says count: a tap opens the post's says.
 */
@LayoutSpec
public class SaySpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop FeedsModel model, @Prop Activity activity) {
        // The count comes from the model as a string: null, empty or "0" shows the bare label, and
        // any other value is appended after a space, so "12" gives the say string followed by "
        // 12".
        String count = model.getTotalPostSays();
        return Row.create(c)
                .justifyContent(YogaJustify.CENTER)
                .alignItems(YogaAlign.CENTER)
                .child(Text.create(c)
                        .text(c.getAndroidContext().getString(R.string.wall_say) + (count == null || count.isEmpty() || count.equals("0") ? "" : " " + count))
                        .textSizeSp(14)
                        .textColor(DarkModeOnOffUtils.getPostsDurationTextColor(c.getAndroidContext())))
                .clickHandler(Say.onButtonClick(c))
                .build();
    }

    @OnEvent(ClickEvent.class)
    static void onButtonClick(ComponentContext c, @Prop FeedsModel model, @Prop(optional = true) WallClicksListener wallClicksListener,
                              @Prop(optional = true) CardElementSpec.KudoClickListener kudoClickListener) {
        // With no listener given, the tap is dropped without any effect.
        if (wallClicksListener != null) {
            // No view is passed, only the Android context and the model.
            wallClicksListener.sayClick(c.getAndroidContext(), null, model);
        }
    }
}
