package com.lorrenia.wallmod.specs;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.lorrenia.messagemod.specs.MsgProgressCircularLayout;

/**
 * The spinner row at the end of a list that is loading its next page, tinted from the card colour
 * ("#RRGGBB"; anything else gives grey): the messages' progress row.
 */
@LayoutSpec
public class ProgressCircularLayoutSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop String cardBGColor) {
        return MsgProgressCircularLayout.create(c).cardBGColor(cardBGColor).build();
    }
}
