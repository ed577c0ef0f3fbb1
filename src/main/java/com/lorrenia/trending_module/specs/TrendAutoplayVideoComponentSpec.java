/*
 * Builds a layout that adds nothing of its own. The generated TrendAutoplayVideoComponent passes
 * its stored props into onCreateLayout, which hands all six on unchanged to a
 * TrendCoreVideoComponent and returns that as the whole layout.
 */
package com.lorrenia.trending_module.specs;

import android.app.Activity;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.wallmod.models.AppDataModel;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;

@LayoutSpec
public abstract class TrendAutoplayVideoComponentSpec {
    /**
     * activity and appDataModel are required. The four optional props are null when the caller
     * never set them, and that null is passed on unchanged.
     */
    @OnCreateLayout
    public static Component onCreateLayout(
            ComponentContext c,
            @Prop Activity activity,
            @Prop AppDataModel appDataModel,
            @Prop(optional = true) Integer mRecyclerScrollState,
            @Prop(optional = true) ResponseListener responseListener,
            @Prop(optional = true) Runnable firstLoadRunnable,
            @Prop(optional = true) DynamicValue<Integer> mRecyclerFirstLoad) {
        // Each setter copies one prop onto a new core component, so the order of the calls carries
        // no meaning. Every optional prop is forwarded too, even when null.
        return TrendCoreVideoComponent.create(c)
                .activity(activity)
                .mRecyclerScrollState(mRecyclerScrollState)
                .mRecyclerFirstLoad(mRecyclerFirstLoad)
                .responseListener(responseListener)
                .firstLoadRunnable(firstLoadRunnable)
                .appDataModel(appDataModel)
                .build();
    }
}
