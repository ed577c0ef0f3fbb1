/*
 * Callback to refresh the UI of one feed item from its model.
 */
package com.lorrenia.wallmod.listeners;

import com.lorrenia.wallmod.models.FeedsModel;

public interface WallListener {

    void updateExplurgeItemUI(FeedsModel feedsModel);
}
