/*
 * A Litho layout spec: Litho generates a component from it, and onCreateLayout builds a full-width
 * row with a 35dp indeterminate spinner centred in it and 5dp of padding above and below. The
 * activity prop supplies both the spinner drawable and its colour.
 */
package com.lorrenia.profilemod.rewards.specs;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Progress;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;

/**
 * The spinner under the reward categories while the next page loads (UserRewardsListSpec shows it
 * while isBottomProgress is 1).
 */
@LayoutSpec
public abstract class RewardsBottomLoaderViewSpec {
    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext c, @Prop Activity activity) {
        // The tint is whatever DarkModeOnOffUtils.getRewardTextColor returns for this activity,
        // given the grey colour resource as its second argument.
        Drawable progressDrawable = ContextCompat.getDrawable(activity, R.drawable.ex_progressbar_circular);
        progressDrawable.setTint(DarkModeOnOffUtils.getRewardTextColor(activity, ContextCompat.getColor(activity, R.color.grey)));
        return Row.create(c)
                .widthPercent(100)
                .justifyContent(YogaJustify.CENTER)
                .paddingDip(YogaEdge.VERTICAL, 5)
                .child(Progress.create(c).indeterminateDrawable(progressDrawable).widthDip(35).heightDip(35))
                .build();
    }
}
