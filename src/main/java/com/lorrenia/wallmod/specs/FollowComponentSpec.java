/*
 * Builds a fixed-size, single-line "follow" pill: a "+ " at 14dip followed by the localized follow
 * string at 12dip, centred in a 74×22dip box. The text colour and background drawable are chosen
 * by DarkModeOnOffUtils from the current context, so they follow dark mode.
 */
package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

@LayoutSpec
public abstract class FollowComponentSpec {

    @OnCreateLayout
    public static Component onCreateMountContent(
            ComponentContext c,
            @Prop Activity activity) {
        // The two parts are styled separately and then joined, so the plus sign is drawn larger
        // than the label.
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        SpannableString sText1 = new SpannableString("+ ");
        // The true argument makes the size dip, not pixels. The span covers the whole "+ " text.
        sText1.setSpan(new AbsoluteSizeSpan(14, true), 0, sText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.append(sText1);
        // The label comes from resources, so it is localized. Its length sets the span range.
        SpannableString sText = new SpannableString(activity.getResources().getString(R.string.follow));
        sText.setSpan(new AbsoluteSizeSpan(12, true), 0, sText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.append(sText);
        // heightDip and maxHeightDip are both 22, so the height is fixed. The 3dip bottom padding
        // moves the centred text up inside the box.
        return Text.create(c)
                .text(spanText)
                .isSingleLine(true)
                .typeface(ExTextFontUtil.getRobotoMediumTextTypeface(activity))
                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.BOTTOM, 3)
                .widthDip(74)
                .maxHeightDip(22)
                .heightDip(22)
                .textColorRes(DarkModeOnOffUtils.getPostsFollowTextColorRes(c.getAndroidContext()))
                .background(activity.getDrawable(DarkModeOnOffUtils.getPostsFollowDrawableRes(c.getAndroidContext())))
                .build();
    }
}
