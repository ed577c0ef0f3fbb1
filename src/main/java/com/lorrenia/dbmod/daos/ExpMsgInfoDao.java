package com.lorrenia.dbmod.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lorrenia.dbmod.tables.ExpMsgInfo;

import java.util.List;

/**
 * Room DAO for the delivery/seen records in ExpMsgInfo, one per message and user.
 */
@Dao
public interface ExpMsgInfoDao {
    @Insert
    void insertMessage(ExpMsgInfo expMsgInfo);

    /**
     * Updates the row of this message and user.
     */
    @Query("UPDATE ExpMsgInfo SET requestType =:requestType, data =:data, dateTime =:dateTime, userFirstName =:userFirstName, userProfilePic =:userProfilePic WHERE msgId == :msgId AND userId == :userId")
    void updateMsgData(String msgId, String userId, String requestType, String data, String dateTime, String userFirstName, String userProfilePic);

    @Query("SELECT * FROM ExpMsgInfo WHERE msgId == :msgId AND userId == :userId")
    ExpMsgInfo getMsgInfoByMsgId(String msgId, String userId);
    /**
     * Rows of this message with the given request type (deliver or seen).
     */
    @Query("SELECT * FROM ExpMsgInfo WHERE msgId == :msgId AND requestType == :requestType ORDER BY id ASC")
    List<ExpMsgInfo> getMsgInfoByRequestType(String msgId, String requestType);

}
