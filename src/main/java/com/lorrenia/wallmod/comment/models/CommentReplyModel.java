/*
 * Litho event payload with replies for the say named by parentSayId. Unlike CommentModel, its
 * restSayPageCount starts at 0, not null.
 */
package com.lorrenia.wallmod.comment.models;

import com.lorrenia.models_module.say.SayReplyResponse;
import com.facebook.litho.annotations.Event;

import java.util.List;

@Event
public class CommentReplyModel {

    public List<SayReplyResponse> sayReplyResponsesList;

    public String parentSayId;

    public Integer restSayPageCount = 0;


}
