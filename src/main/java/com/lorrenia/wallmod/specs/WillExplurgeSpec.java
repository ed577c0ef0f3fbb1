/*
 * Builds a one-line text row from the post's destination and its optional future date, in the
 * secondary text colour used for post durations.
 */
package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.models.FeedsModel;

/**
 * Strip of a "will explurge" post: the place the creator will go to and when.
 */
@LayoutSpec
public class WillExplurgeSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop FeedsModel model, @Prop Activity activity) {
        // TextUtils.isEmpty covers both null and empty, so a missing place is formatted as an
        // empty argument rather than the word null.
        String text = c.getAndroidContext().getString(R.string.wall_will_explurge, TextUtils.isEmpty(model.getToPlace()) ? "" : model.getToPlace());
        // The date is appended after a spaced middle dot only when present; for example place
        // Paris and date tomorrow give the formatted string followed by " · tomorrow".
        if (!TextUtils.isEmpty(model.getPostFutureDate())) {
            text += " \u00B7 " + model.getPostFutureDate();
        }
        return Row.create(c)
                .alignItems(YogaAlign.CENTER)
                .paddingDip(YogaEdge.HORIZONTAL, 12)
                .child(Text.create(c).text(text).textSizeSp(13).textColor(DarkModeOnOffUtils.getPostsDurationTextColor(c.getAndroidContext())))
                .build();
    }
}
