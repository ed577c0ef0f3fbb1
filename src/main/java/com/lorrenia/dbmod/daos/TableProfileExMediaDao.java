package com.lorrenia.dbmod.daos;

import com.lorrenia.dbmod.tables.TableProfileExMedia;

import java.util.List;

/**
 * Data access for the profile's explurge media rows, keyed by postId.
 */
public interface TableProfileExMediaDao {
    void insertTrends(List<TableProfileExMedia> trends);

    void nukeTable();

    List<TableProfileExMedia> getAll();

    List<TableProfileExMedia> getExMediaDataForLimitWithoutOrder();

    TableProfileExMedia getProfileExMediaPostData(String postId);

    void updateTrendViewStatus(int mediaViewStatus, List<String> postIds);
}
