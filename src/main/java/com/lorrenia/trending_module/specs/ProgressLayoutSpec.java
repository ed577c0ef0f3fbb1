/*
 * Builds a loading view: a column holding one 40 by 40 dip indeterminate progress spinner,
 * centered across the column, with its drawable tinted grey.
 */
package com.lorrenia.trending_module.specs;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lorrenia.trending_module.R;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.widget.Progress;
import com.facebook.yoga.YogaAlign;

/**
 * Loading view showing a centered, grey tinted progressbar.
 *
 */
@LayoutSpec
public abstract class ProgressLayoutSpec {
    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext componentContext) {
        Drawable progressDrawableIcon =
                componentContext.getAndroidContext().getDrawable(R.drawable.ex_trend_progressbar_circular);
        // The tint color comes from the shared resources package's R, not this module's R, and
        // ContextCompat resolves it against the Android context.
        progressDrawableIcon.setTint(ContextCompat.getColor(componentContext.getAndroidContext(),
                com.lorrenia.resources.R.color.grey));

        // For a column, alignSelf CENTER centers the spinner horizontally. Vertical placement is
        // left to whatever parent hosts this column.
        return Column.create(componentContext)
                .child(Progress.create(componentContext)
                        .indeterminateDrawable(progressDrawableIcon)
                        .widthDip(40)
                        .heightDip(40)
                        .alignSelf(YogaAlign.CENTER)
                        .build())
                .build();
    }
}
