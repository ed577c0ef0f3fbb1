package com.lorrenia.dbmod.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lorrenia.dbmod.tables.ExpMsgDataList;

import java.util.List;

/**
 * Room DAO for per-message rows in expmsgdataList. Most lookups and bulk updates are keyed on
 * conversationId, and single-row updates on localId.
 */
@Dao
public interface ExpMsgDataListDao {
    @Insert
    void insertMessage(ExpMsgDataList expMsgDataList);

    /**
     * The status parameter is written into the messageId column, not a status column.
     */
    @Query("UPDATE expmsgdataList SET data=:data , msgDeliverStatus =:deliverStatus, messageId =:status WHERE localId == :localId")
    void updateMsgDataById(String localId, String data, String status, String deliverStatus);

    /**
     * Same as the update above, plus updateDateTime and deliverTime.
     */
    @Query("UPDATE expmsgdataList SET data=:data , msgDeliverStatus =:deliverStatus , messageId =:status , updateDateTime =:updateDateTime , deliverTime =:deliverTime WHERE localId == :localId")
    void updateMsgDataById(String localId, String data, String status, String deliverStatus, String updateDateTime, String deliverTime);

    @Query("UPDATE expmsgdataList SET data=:data WHERE localId == :localId")
    void updateMsgDataById(String localId, String data);

    /**
     * Sets the retry count for one message. The fetch for retry below selects only rows whose
     * count is less than a given limit.
     */
    @Query("UPDATE expmsgdataList SET tempUploadRetryCount=:retryCount WHERE localId == :localId")
    void updateMsgRetryStatusById(String localId , int retryCount);
    @Query("UPDATE expmsgdataList SET tempUploadRetryCount=:retryCount WHERE conversationId == :conversationId")
    void updateAllTempMsgRetryStatusById(String conversationId , int retryCount);

    @Query("SELECT * FROM expmsgdataList WHERE localId == :msgId")
    ExpMsgDataList getMsgDataById(String msgId);

    /**
     * An empty ids list matches no rows. pageCount caps how many rows come back.
     */
    @Query("SELECT * FROM expmsgdataList WHERE conversationId == :conversationId AND messageId IN (:ids)  limit :pageCount")
    List<ExpMsgDataList> getAllTempMessagesForUpload(String conversationId , List<String> ids, int pageCount);

    /**
     * Returns at most 100 rows, and only those still under the retry limit.
     */
    @Query("SELECT * FROM expmsgdataList WHERE conversationId == :conversationId AND messageId IN (:ids) AND tempUploadRetryCount < :retryCount limit 100")
    List<ExpMsgDataList> getAllTempMessagesForRetry(String conversationId , List<String> ids , int retryCount);

    /**
     * Returns at most 200 rows. Here the delivery status is compared as a string.
     */
    @Query("SELECT * FROM expmsgdataList WHERE conversationId == :msgId AND msgDeliverStatus =:msgDeliverStatus limit 200")
    List<ExpMsgDataList> getAllTempMessages(String msgId , String msgDeliverStatus);

    /**
     * Here the delivery status is passed as an int, unlike getAllTempMessages.
     */
    @Query("SELECT * FROM expmsgdataList WHERE conversationId == :msgId AND msgDeliverStatus =:deliverStatus")
    List<ExpMsgDataList> getMsgDeliverDataByConversationId(String msgId , int deliverStatus);

    @Query("UPDATE expmsgdataList SET `msgSeenStatus`=:status WHERE conversationId == :conversationId")
    void updateMsgSeenDataByConversationId(int status, String conversationId);

    @Query("DELETE FROM expmsgdataList WHERE conversationId == :msgId")
    void deleteMsgByConversationId(String msgId);

    /**
     * Deletes only the rows whose delivery status is in the list. An empty list deletes nothing.
     */
    @Query("DELETE FROM expmsgdataList WHERE msgDeliverStatus IN (:msgId2) AND conversationId == :msgId")
    void deleteTempMsgByConversationId(String msgId , List<String> msgId2);

    /**
     * Same SQL as deleteMsgByConversationId.
     */
    @Query("DELETE FROM expmsgdataList WHERE conversationId == :msgId")
    void deleteMsgData(String msgId);

}
