/*
 * A Litho event that carries a request-conversation count string, an audio state string, a user id
 * and a MessageModel; both strings default to "".
 */
package com.lorrenia.messagemod.specs.events;

import com.lorrenia.messagemod.models.MessageModel;
import com.facebook.litho.annotations.Event;

@Event
public class MsgRefresh {
    public String _req_conv_count = "";
    public String _audio_state = "";
    public String _userId;
    public MessageModel _model;
}
