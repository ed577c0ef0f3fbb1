package com.lorrenia.dbmod.daos;

import com.lorrenia.dbmod.tables.RecentSearch;

import java.util.List;

/**
 * Recent searches keyed by lookupCode and grouped by lookupType; lists come newest first by
 * createdDate unless the name says ASC.
 */
public interface RecentSearchDao {
    void insert(RecentSearch recentSearch);

    void deleteRecord(String lookupCode);

    void deleteRecordByLookupType(String lookupType);

    void updateHashTagCount(String count, String createdDate, String modifyDate, String lookupCode);

    void updateRecentSearchDate(String lookupCode, String createdDate, String modifyDate);

    void updateRecentSearchDateStatus(String count, String createdDate, String modifiedDate, String lookupCode, String status);

    List<RecentSearch> getAllHashTagRecentSearch(String lookupType);

    List<RecentSearch> getAllRecentSearchByLookupType(String lookupType);

    List<RecentSearch> getAllRecentSearchByLookupTypeASC(String lookupType);

    RecentSearch getRecentSearch(String lookupCode);
}
