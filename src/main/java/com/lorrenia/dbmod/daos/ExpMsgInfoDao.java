package com.lorrenia.dbmod.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lorrenia.dbmod.tables.ExpMsgInfo;

import java.util.List;

/**
 * Room DAO for per-request records in expmsginfo, which are looked up by conversation and message.
 */
@Dao
public interface ExpMsgInfoDao {
    @Insert
    void insertMessage(ExpMsgInfo expMsgInfo);

    /**
     * Updates every row with this conversationId. The deliverStatus parameter is stored in the
     * statusList column.
     */
    @Query("UPDATE expmsginfo SET responseBody =:responseBody,statusList =:deliverStatus, messageId =:messageId, messageType =:messageType, updateDateTime =:updateDateTime, errorCode =:errorCode WHERE conversationId == :conversationId")
    void updateMsgData(String responseBody, String messageType, String messageId, String deliverStatus,String  errorCode, String updateDateTime,  String conversationId);

    /**
     * The arguments are (messageId, conversationId), in that order, and msgId binds to
     * conversationId.
     */
    @Query("SELECT * FROM expmsginfo WHERE conversationId == :msgId AND messageId == :messageId")
    ExpMsgInfo getMsgInfoByMsgId(String messageId, String msgId);
    /**
     * Rows are returned oldest first by msgId.
     */
    @Query("SELECT * FROM expmsginfo WHERE messageType == :requestType AND conversationId==:conversationId ORDER BY msgId ASC")
    List<ExpMsgInfo> getMsgInfoByRequestType(String requestType, String conversationId);

}
