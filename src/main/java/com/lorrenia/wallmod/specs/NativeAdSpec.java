/*
 * Takes the native ad object from the feed model and lays its headline, body and call-to-action
 * texts out in a padded white column.
 */
package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.graphics.Color;

import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaEdge;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.FeedsModel;

/**
 * An AdMob native ad card in the feed: the loaded ad of the post slot (headline, body, call to
 * action); empty while the slot has no ad.
 */
@LayoutSpec
public class NativeAdSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop Activity activity, @Prop FeedsModel model,
                                    @Prop(optional = true) WallClicksListener wallClicksListener) {
        // The ad is read from the model at layout time, so the card shows it only once the slot's
        // model holds a loaded ad.
        com.google.android.gms.ads.nativead.NativeAd ad = model.getAdmobNativeAd();
        Column.Builder card = Column.create(c).paddingDip(YogaEdge.ALL, 12).backgroundColor(Color.WHITE);
        // Without an ad, the column is returned with no children, still padded 12dp on white.
        if (ad != null) {
            // The texts stack in a fixed order: the body sits 6dp below the headline, and the blue
            // call to action sits 8dp below the body.
            card.child(Text.create(c).text(ad.getHeadline()).textSizeSp(16).textColor(Color.BLACK))
                    .child(Text.create(c).text(ad.getBody()).textSizeSp(13).textColor(Color.DKGRAY).marginDip(YogaEdge.TOP, 6))
                    .child(Text.create(c).text(ad.getCallToAction()).textSizeSp(14).textColor(Color.parseColor("#3897F0")).marginDip(YogaEdge.TOP, 8));
        }
        return card.build();
    }
}
