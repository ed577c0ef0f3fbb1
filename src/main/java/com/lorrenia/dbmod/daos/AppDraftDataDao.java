/*
 * Declares lookups, insert, delete and requestData update for draft rows found by postId,
 * optionally with sayId.
 */
package com.lorrenia.dbmod.daos;

import com.lorrenia.dbmod.tables.AppDraftData;

public interface AppDraftDataDao {
    AppDraftData getAppDraftData(String postId);

    AppDraftData getAppDraftData(String postId, String sayId);

    void insert(AppDraftData appDraftData);

    void deleteRecord(String postId);

    void updateRecord(String postId, String requestData);

}
