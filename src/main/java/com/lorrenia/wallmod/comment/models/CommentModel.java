/*
 * Litho event payload with a comment list and a nullable Integer count.
 */
package com.lorrenia.wallmod.comment.models;

import com.facebook.litho.annotations.Event;

import java.util.List;

@Event
public class CommentModel {

    public List<CommentsModel> commentsModel;

    public Integer restSayPageCount;
}
