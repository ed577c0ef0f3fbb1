/*
 * Keeps one static PostSaveListener slot. It stays null until registerPostSaveMod is called, and
 * each later registration replaces the previous one.
 */
package com.lorrenia.postsavemod.listeners;

import android.app.Activity;

public abstract class PostSaveLibrary {
    public static PostSaveListener postSaveLibrary;

    public interface PostSaveListener {
        void preparePostSaveMediaStoryList(Activity mActivity, int mediaPosition);
    }

    public static void registerPostSaveMod(PostSaveListener mPostSaveListener) {
        postSaveLibrary = mPostSaveListener;
    }
}
