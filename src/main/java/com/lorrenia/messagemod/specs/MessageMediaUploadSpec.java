package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.MountSpec;
import com.facebook.litho.annotations.OnCreateMountContent;
import com.facebook.litho.annotations.OnMount;
import com.facebook.litho.annotations.Prop;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.listeners.MsgListener;
import com.lorrenia.messagemod.models.MessageModel;

/**
 * Upload progress over a media message still being sent. The bar is tagged with the message id:
 * the chat screen finds it that way and moves it with the upload events.
 */
@MountSpec
public class MessageMediaUploadSpec {

    @OnCreateMountContent
    static ProgressBar onCreateMountContent(Context context) {
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        return progressBar;
    }

    @OnMount
    static void onMount(ComponentContext c, ProgressBar progressBar, @Prop MessageModel model, @Prop Activity activity,
                        @Prop(optional = true) MsgListener msgListener) {
        // A bar recycled from another message starts empty; the same message's bar keeps its progress.
        if (!model.get_message_id().equals(progressBar.getTag())) {
            progressBar.setProgress(0);
        }
        progressBar.setTag(model.get_message_id());
        Boolean uploaded = ExMessagingTestActivity.uploadedMediaMap.get(model.get_message_id());
        progressBar.setVisibility(uploaded != null && uploaded ? View.GONE : View.VISIBLE);
    }
}
