package com.lorrenia.dbmod.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lorrenia.dbmod.tables.ExpMsgDataList;

import java.util.List;

/**
 * Room DAO for per-message rows in ExpMsgDataList. Most lookups and bulk updates are keyed on
 * conversationId, and single-row updates on msgId; temp (unsent) messages have the temp id format
 * in their msgId.
 */
@Dao
public interface ExpMsgDataListDao {
    @Insert
    void insertMessage(ExpMsgDataList expMsgDataList);

    /**
     * The status parameter is written into the msgId column, not a status column.
     */
    @Query("UPDATE ExpMsgDataList SET data=:data , deliverNSeen =:deliverStatus, msgId =:status WHERE msgId == :localId")
    void updateMsgDataById(String localId, String data, String status, String deliverStatus);

    /**
     * Rewrites a temp row with the sent message: its date, data, deliver/seen status, the server
     * message id and the conversation id.
     */
    @Query("UPDATE ExpMsgDataList SET msgDateTime =:msgDateTime , data=:data , deliverNSeen =:deliverStatus , msgId =:msgId , conversationId =:conversationId WHERE msgId == :localId")
    void updateMsgDataById(String localId, String msgDateTime, String data, String deliverStatus, String msgId, String conversationId);

    @Query("UPDATE ExpMsgDataList SET data=:data WHERE msgId == :localId")
    void updateMsgDataById(String localId, String data);

    /**
     * Sets the retry count for one message. The fetch for retry below selects only rows whose
     * count is less than a given limit.
     */
    @Query("UPDATE ExpMsgDataList SET msgRetry=:retryCount WHERE msgId == :localId")
    void updateMsgRetryStatusById(String localId , int retryCount);
    @Query("UPDATE ExpMsgDataList SET msgRetry=:retryCount WHERE msgId LIKE '%' || :tempIdFormat || '%'")
    void updateAllTempMsgRetryStatusById(String tempIdFormat , int retryCount);

    @Query("SELECT * FROM ExpMsgDataList WHERE msgId == :msgId")
    ExpMsgDataList getMsgDataById(String msgId);

    /**
     * Temp messages of the given types with the given retry status. An empty types list matches
     * no rows.
     */
    @Query("SELECT * FROM ExpMsgDataList WHERE msgId LIKE '%' || :tempIdFormat || '%' AND msgType IN (:ids) AND msgRetry == :retryStatus")
    List<ExpMsgDataList> getAllTempMessagesForUpload(String tempIdFormat , List<String> ids, int retryStatus);

    /**
     * Returns at most 100 temp messages of the given types with the given retry status.
     */
    @Query("SELECT * FROM ExpMsgDataList WHERE msgId LIKE '%' || :tempIdFormat || '%' AND msgType IN (:ids) AND msgRetry == :retryCount limit 100")
    List<ExpMsgDataList> getAllTempMessagesForRetry(String tempIdFormat , List<String> ids , int retryCount);

    /**
     * Returns at most 200 temp messages of the conversation.
     */
    @Query("SELECT * FROM ExpMsgDataList WHERE conversationId == :msgId AND msgId LIKE '%' || :tempIdFormat || '%' limit 200")
    List<ExpMsgDataList> getAllTempMessages(String msgId , String tempIdFormat);

    @Query("SELECT * FROM ExpMsgDataList WHERE conversationId == :msgId AND deliverNSeen =:deliverStatus")
    List<ExpMsgDataList> getMsgDeliverDataByConversationId(String msgId , int deliverStatus);

    @Query("UPDATE ExpMsgDataList SET `deliverNSeen`=:status WHERE conversationId == :conversationId")
    void updateMsgSeenDataByConversationId(int status, String conversationId);

    @Query("DELETE FROM ExpMsgDataList WHERE conversationId == :msgId")
    void deleteMsgByConversationId(String msgId);

    /**
     * Deletes only the rows whose msgId is in the list. An empty list deletes nothing.
     */
    @Query("DELETE FROM ExpMsgDataList WHERE msgId IN (:msgId2) AND conversationId == :msgId")
    void deleteTempMsgByConversationId(String msgId , List<String> msgId2);

    @Query("DELETE FROM ExpMsgDataList WHERE msgId == :msgId")
    void deleteMsgData(String msgId);

}
