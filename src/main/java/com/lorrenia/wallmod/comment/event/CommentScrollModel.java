/*
 * Litho event payload carrying a scroll type and an animation flag.
 */
package com.lorrenia.wallmod.comment.event;

import com.facebook.litho.annotations.Event;

@Event
public class CommentScrollModel {

    public String dataScrollType;

    public boolean applyAnimation = false;
}
