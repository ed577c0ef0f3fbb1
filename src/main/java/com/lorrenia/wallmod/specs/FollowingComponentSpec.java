/*
 * Builds one text component of fixed size, with its text colour and background drawable picked
 * from the current dark-mode setting through DarkModeOnOffUtils.
 */
package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.R;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaEdge;

/**
 * The "Following" pill of a suggested fellow's card.
 */
@LayoutSpec
public abstract class FollowingComponentSpec {

    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext c, @Prop Activity activity) {
        // The string is wrapped in a span so its size is set inside the text itself rather than by
        // a textSize prop.
        SpannableString sText = new SpannableString(activity.getResources().getString(R.string.following));
        // AbsoluteSizeSpan with dip set to true gives 12dp text over the whole string, from index
        // 0 to its length.
        sText.setSpan(new AbsoluteSizeSpan(12, true), 0, sText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The pill is fixed at 74 by 22 dip, and maxHeight equal to height stops it from growing.
        // The 3 dip bottom padding lifts the centred single line.
        return Text.create(c)
                .text(sText)
                .isSingleLine(true)
                .typeface(ExTextFontUtil.getRobotoMediumTextTypeface(activity))
                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.BOTTOM, 3)
                .widthDip(74)
                .maxHeightDip(22)
                .heightDip(22)
                .textColorRes(DarkModeOnOffUtils.getPostsFollowingTextColorRes(c.getAndroidContext()))
                .background(activity.getDrawable(DarkModeOnOffUtils.getPostsFollowingDrawableRes(c.getAndroidContext())))
                .build();
    }
}
