/*
 * Litho event payload carrying a list of Feed wrappers.
 */
package com.lorrenia.wallmod.models;

import com.facebook.litho.annotations.Event;

import java.util.List;

@Event
public class FeedModel {
    public List<Feed> feeds;
}
