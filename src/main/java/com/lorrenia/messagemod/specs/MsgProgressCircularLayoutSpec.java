/*
 * Builds a horizontally centred circular loading spinner tinted to match a card's background
 * colour. onCreateLayout tints a private copy of the circular progress drawable. It places the
 * 35dp spinner between two empty flexible texts in a full-width row with 5dp top and bottom
 * padding, wrapped in a full-width column.
 */
package com.lorrenia.messagemod.specs;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Progress;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaEdge;

@LayoutSpec
public abstract class MsgProgressCircularLayoutSpec {
    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext c,@Prop String cardBGColor){
        // mutate() gives this drawable its own state, so setTint does not recolour other users of
        // the same drawable resource.
        Drawable progressDrawable =
                c.getAndroidContext().getDrawable(R.drawable.ex_progressbar_circular).mutate();
        // A null cardBGColor throws here. A value starting with "#" is darkened and used as the tint.
        // Anything else, including an empty string, falls back to grey. A malformed "#" value
        // makes Color.parseColor throw.
        if(cardBGColor.length()>0 && cardBGColor.startsWith("#"))
            progressDrawable.setTint(ExCommonMethods.getInstance().convertColorInDarken(Color.parseColor(cardBGColor)));
        else
            progressDrawable.
                    setTint(ContextCompat.getColor(c.getAndroidContext(),R.color.grey));

        Row.Builder builder= Row.create(c);
        builder.widthPercent(100);
        // This empty Text and the matching one after the spinner both grow equally, which keeps
        // the spinner centred in the row.
        builder.child(Text.create(c).text("").flexGrow(1).build());
        builder
                .child(
                        Progress.create(c)
                                .indeterminateDrawable(progressDrawable)
                                .flexGrow(1)
                                .widthDip(35)
                                .heightDip(35)
                                .build());
        builder.child(Text.create(c).text("").flexGrow(1).build());

        // The padding is applied to the row builder just before it is built, so both edges use
        // 5dp.
        return Column.create(c)
                .widthPercent(100)
                .child(builder.paddingDip(YogaEdge.TOP, 5).paddingDip(YogaEdge.BOTTOM, 5).build()).build();
    }
}
