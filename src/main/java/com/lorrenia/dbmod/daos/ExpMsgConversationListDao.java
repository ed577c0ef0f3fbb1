package com.lorrenia.dbmod.daos;

import com.lorrenia.dbmod.tables.ExpMsgConversationList;

import java.util.List;

/**
 * Conversation list access keyed by conversationId, with counts and dates passed as strings.
 */
public interface ExpMsgConversationListDao {
    List<ExpMsgConversationList> getAll();

    ExpMsgConversationList getConversationById(String conversationId);

    void insert(ExpMsgConversationList msgConversationList);

    void deleteConversation(String conversationId);

    void deleteAllConversation();

    void updateDateTimeById(String conversationId, String dateModified);

    void updateUnReadCountById(String conversationId, String totalUnReadCount);

    void updateDataObjById(String conversationId, String conversationDataObj);

    void updateConversationDataById(String conversationId, String conversationData);

    /**
     * Overload that writes data, modified date, unread count and data object in one call.
     */
    void updateConversationDataById(String conversationId, String conversationData, String dateModified, String totalUnReadCount, String conversationDataObj);

    /**
     * Parameter order differs from the five argument overload: dateModified comes before
     * conversationData, so callers must not swap them.
     */
    void updateConversationDataV2ById(String conversationId, String dateModified, String conversationData, String totalUnReadCount, String conversationDataObj,String isPinnedConversation,String pinnedDate);

    /**
     * Returns a whole row rather than a number.
     */
    ExpMsgConversationList getTotalUnreadCount();

    void updatePinnedConversationStatusById(String conversationId, String isPinnedConversation, String pinnedDate);
}
