/*
 * Room store for queued API requests, looked up by apiId, apiId with apiUrl, or status; each write
 * runs in its own transaction.
 */
package com.lorrenia.dbmod.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lorrenia.dbmod.tables.PendingApiRequest;

import java.util.List;

/**
 * Requests waiting to be sent, keyed by apiId.
 */
@Dao
public interface PendingApiRequestDao {
    @Query("SELECT * FROM PendingApiRequest")
    List<PendingApiRequest> getAll();

    /**
     * Null when nothing matches; if several rows share this apiId, only one is mapped.
     */
    @Query("SELECT * FROM PendingApiRequest WHERE apiId == :apiId")
    PendingApiRequest getPendingApiRequest(String apiId);

    @Query("SELECT * FROM PendingApiRequest WHERE apiId == :apiId AND apiUrl == :apiUrl")
    PendingApiRequest getPendingApiRequest(String apiId, String apiUrl);

    @Query("SELECT * FROM PendingApiRequest WHERE status == :status")
    List<PendingApiRequest> getPendingApiRequestByStatus(String status);

    /**
     * Uses INSERT OR ABORT, so a constraint conflict throws instead of replacing the row.
     */
    @Insert
    void insert(PendingApiRequest pendingApiRequest);

    @Query("UPDATE PendingApiRequest SET requestData=:requestData WHERE apiId == :apiId AND apiUrl == :apiUrl")
    void updateRecord(String apiId, String apiUrl, String requestData);

    /**
     * Removes every row with this apiId, whatever its apiUrl.
     */
    @Query("DELETE FROM PendingApiRequest WHERE apiId == :apiId")
    void deleteRecord(String apiId);
}
