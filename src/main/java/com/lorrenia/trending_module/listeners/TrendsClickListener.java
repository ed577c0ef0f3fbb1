/*
 * Callback contract for opening a post's media story by post ID.
 */
package com.lorrenia.trending_module.listeners;

public interface TrendsClickListener {

    void startMediaStory(String postID);
}
