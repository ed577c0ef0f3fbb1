/*
 * Declares data-access operations on TableTrending rows: bulk insert returning a Long array, reads
 * of all rows or by post ids, view status or view order, limited story lists that exclude one post
 * id, field updates keyed by post id, and clearing the table.
 */
package com.lorrenia.dbmod.daos;

import com.lorrenia.dbmod.tables.TableTrending;

import java.util.List;

public interface TableTrendingDao {

    Long[] insertTrends(List<TableTrending> trends);

    List<TableTrending> getAll();

    List<TableTrending> getTrendsForPostIds(List<String> postIds);

    List<String> getTrendPostIdsByViewStatus(int viewStatus);

    List<TableTrending> getAllByViewOrder();

    List<TableTrending> getMediaStoryWithoutPostIdRandom(String postId, int limit);

    List<TableTrending> getMediaStoryWithoutPostId(String postId, int limit);

    void updateTrendViewStatus(int viewStatus, List<String> postIds);

    TableTrending getTrendPostData(String postId);

    void updateTrendPostData(String postId, String postData);

    void updateMediaStoryViewStatus(int mediaStoryViewStatus, String postId);

    void nukeTable();
}
