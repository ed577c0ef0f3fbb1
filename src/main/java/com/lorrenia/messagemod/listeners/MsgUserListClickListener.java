/*
 * Callbacks for a user list: a tap passes only the MessageModel, while a long press also passes
 * the context, View and conversation id.
 */
package com.lorrenia.messagemod.listeners;

import android.view.View;

import com.lorrenia.messagemod.models.MessageModel;
import com.facebook.litho.ComponentContext;

public interface MsgUserListClickListener {
    void onUserClick(MessageModel messageModel);
    void onconversationLongClick(
            ComponentContext c,
            MessageModel messageModel,
            View mesgView,
            String conversationId
    );
}
