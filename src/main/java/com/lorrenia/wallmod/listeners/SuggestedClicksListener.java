/*
 * Callbacks for three taps on a suggested user: profile, following and follow. Each gets the Litho
 * and Android contexts, the clicked view and the user's model.
 */
package com.lorrenia.wallmod.listeners;

import android.content.Context;
import android.view.View;

import com.lorrenia.models_module.UserModel;
import com.facebook.litho.ComponentContext;

public interface SuggestedClicksListener {

    void suggestedProfileClick(ComponentContext componentContext, Context context, View view, UserModel model);

    void suggestedFollowingClick(ComponentContext componentContext, Context context, View view, UserModel model);

    void suggestedFollowClick(ComponentContext componentContext, Context context, View view, UserModel model);

}
