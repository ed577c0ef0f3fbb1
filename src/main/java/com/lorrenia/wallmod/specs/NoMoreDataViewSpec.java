/*
 * Draws the end-of-list notice as one centred, bold text row, using the activity's string
 * resource, font helper and colour helper.
 */
package com.lorrenia.wallmod.specs;

import android.app.Activity;

import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;

@LayoutSpec
public abstract class NoMoreDataViewSpec {
    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext c,
                                    @Prop Activity activity) {
        // The text colour is whatever DarkModeOnOffUtils.getTextColorColor returns when given
        // black_text_x. Yoga counts padding inside the 50dip height, so the 14dip text sits in the
        // 35dip below the 15dip top padding.
        return Column.create(c)
                .child(Text.create(c)
                        .text(activity.getResources().getString(R.string.no_more_lorrenia_available))
                        .typeface(ExTextFontUtil.getTextBoldTypeface(activity))
                        .textColor(DarkModeOnOffUtils.getTextColorColor(activity,
                                activity.getResources().getColor(R.color.black_text_x)))
                        .textSizeDip(14)
                        .heightDip(50)
                        .paddingDip(YogaEdge.TOP,
                                15)
                        .alignSelf(YogaAlign.CENTER)
                ).build();
    } // end onCreateLayout
} // end NoMoreDataViewSpec
