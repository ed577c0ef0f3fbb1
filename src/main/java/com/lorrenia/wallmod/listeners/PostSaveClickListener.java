package com.lorrenia.wallmod.listeners;

import com.lorrenia.wallmod.models.FeedsModel;

/**
 * Callback so a post's UI can reflect save and unsave taps.
 */
public interface PostSaveClickListener {
    /*
     *Update Post UI on Save Click.
     */
    void updatePostUIOnSaveClick();
    /*
     *Update Post UI on UnSave Click.
     */
    void updatePostUIOnUnSaveClick(FeedsModel feedSavePosition);
}
