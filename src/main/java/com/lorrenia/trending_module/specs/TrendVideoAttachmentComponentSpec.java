/*
 * Wraps one autoplay video component: the layout takes the six props it receives and passes each
 * one unchanged to TrendAutoplayVideoComponent, whose built component becomes this component's
 * whole layout.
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
public abstract class TrendVideoAttachmentComponentSpec {
  @OnCreateLayout
  public static Component onCreateLayout(
          ComponentContext c,
          @Prop Activity activity,
          @Prop AppDataModel appDataModel,
          @Prop(optional = true) Integer mRecyclerScrollState,
          @Prop(optional = true) ResponseListener responseListener,
          @Prop(optional = true) Runnable firstLoadRunnable,
          @Prop(optional = true) DynamicValue<Integer> mRecyclerFirstLoad) {

    // Optional props that the caller never set arrive here as null and are forwarded as null; no
    // default value is substituted along the way.
    return TrendAutoplayVideoComponent.create(c)
            .activity(activity)
            .mRecyclerScrollState(mRecyclerScrollState)
            .mRecyclerFirstLoad(mRecyclerFirstLoad)
            .responseListener(responseListener)
            .firstLoadRunnable(firstLoadRunnable)
            .appDataModel(appDataModel)
            .build();
  }
}
