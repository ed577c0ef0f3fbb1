/*
 * Litho event payload identifying a deletion; isReplyDeleted starts false.
 */
package com.lorrenia.wallmod.comment.event;

import com.facebook.litho.annotations.Event;

@Event
public class DeleteCommentModel {

    public String deletedSayId;

    public String replySayId;

    public boolean isReplyDeleted = false;
}
