/*
 * Event class for Litho's @Event mechanism, dispatched through an EventHandler and carrying its
 * data in public fields.
 */
package com.lorrenia.messagemod.models;

import com.facebook.litho.annotations.Event;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Event
public class MsgEventModel {
    /**
     * Initialized fields start at fixed defaults, such as eventType "1", _pageNo 1 and
     * _cardBgColor "#FFFFFF". The lists, the maps, convMsgObj, _pinned_conversation_ids and
     * _msgObj have no initializer and stay null unless set.
     */
    public String eventType ="1";
    public String searchWord ="";
    public String userId ="";
    public int _pageNo =1;
    public String _deleteMsgId ="";
    public String _serverMsgId ="";
    public String _tempMsgId ="";
    public String _cardBgColor ="#FFFFFF";
    public String _deleteConversationId ="";
    public int _kudosCount =0;

    public List<Message> feeds;
    public List<Message> dFeeds;
    public List<Message> sFeeds;

    public Map<String, MessageModel> feedsMap;
    public Map<String, Message> convListMap;
    public int _conv_msg_unread_count =0;
    public String _ConversationId ="";
    public String _Conversation_last_msg ="";
    public String _Conversation_last_msg_type ="";
    public String _Conversation_last_msg_date_time ="";

    public JSONObject convMsgObj;
    public String _pinned_conversation_ids;

    public String _msgObj;

}
