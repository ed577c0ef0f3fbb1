/*
 * Declares the callbacks through which message views hand user actions to an implementer. Every
 * method receives the ComponentContext, the MessageModel of the affected message and a View; some
 * also get a conversation id, a checked state or a refresh handler.
 */
package com.lorrenia.messagemod.listeners;

import android.view.View;

import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.specs.events.MsgRefresh;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventHandler;

public interface MsgListener {
    /**
     * This is the only callback given an EventHandler, typed to MsgRefresh, which the implementer
     * can use to send a refresh event back.
     */
    void onAudioMessageClick(
            ComponentContext c,
            MessageModel messageModel,
            View audioIcon,
            EventHandler<MsgRefresh> eventHandler
    );

    void onMessageLongClick(
            ComponentContext c,
            MessageModel messageModel,
            View mesgView,
            String conversationId
    );

    void onMessageKudoGiven(
            ComponentContext c,
            MessageModel messageModel,
            View mesgView
    );

    void onRepliedToClick(
            ComponentContext c,
            MessageModel messageModel,
            View view
    );

    void onForwardRadioClick(
            ComponentContext c,
            MessageModel messageModel,
            View view,
            boolean isChecked
    );

    void onForwardIconClick(
            ComponentContext c,
            MessageModel messageModel,
            View view,
            boolean isChecked
    );

    void onTapToRetryMessageClick(ComponentContext c,
            MessageModel messageModel,
                                  View view
    );
}
