/*
 * Callbacks for picking a suggested user and asking for the next page.
 */
package com.lorrenia.messagemod.listeners;

import com.lorrenia.messagemod.models.MessageModel;

public interface SuggestedUsersClickListener {
    void userSelectedStatus(MessageModel messageModel);

    void requestNextPage();
}
