/*
 * Litho event payload carrying two card color strings for refresh.
 */
package com.lorrenia.wallmod.comment.event;

import com.facebook.litho.annotations.Event;

@Event
public class RefreshCommentModel {

    public String cardBGColor;

    public String cardClipColor;
}
