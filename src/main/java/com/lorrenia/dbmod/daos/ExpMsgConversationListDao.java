/*
 * Declares storage for message conversation rows found by a conversation id string: list all,
 * fetch one, insert, delete one or all, read the unread total, and update single fields or wider
 * groups of fields in one call. Every parameter, counts, dates and the pinned flag included, is
 * passed as a String.
 */
package com.lorrenia.dbmod.daos;

import com.lorrenia.dbmod.tables.ExpMsgConversationList;

import java.util.List;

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
     * Overload that writes data, name, image and unread count in one call.
     */
    void updateConversationDataById(String conversationId, String conversationData, String conversationName, String conversationImage, String totalUnReadCount);

    /**
     * Same as the five argument overload, plus the pinned flag and the update time.
     */
    void updateConversationDataV2ById(String conversationId, String conversationData, String conversationName, String conversationImage, String totalUnReadCount, String isPinnedConversation, String updateDateTime);

    /**
     * Returns an ExpMsgConversationList rather than a number, so callers read the total from that
     * object.
     */
    ExpMsgConversationList getTotalUnreadCount();

    void updatePinnedConversationStatusById(String conversationId, String isPinnedConversation);
}
