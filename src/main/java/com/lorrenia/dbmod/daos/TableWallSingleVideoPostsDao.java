/*
 * Declares, without implementing, the calls the program can make for TableWallSingleVideoPosts
 * records: a list insert returning a Long array, a no-argument table call, a full listing, a
 * status update keyed by postId, and three queries taking a postId and a status.
 */
package com.lorrenia.dbmod.daos;

import com.lorrenia.dbmod.tables.TableWallSingleVideoPosts;

import java.util.List;

public interface TableWallSingleVideoPostsDao {

    Long[] insertTrends(List<TableWallSingleVideoPosts> tableWallSingleVideoTrending);

    void nukeTable();

    List<TableWallSingleVideoPosts> getAll();

    void updateMediaStoryViewStatus(int viewStatus, String postId);

    List<TableWallSingleVideoPosts> getMediaStoryWithoutPostId(String postId, int mediaStoryViewStatus);

    List<TableWallSingleVideoPosts> getMediaStoryWithoutPostIdRandom(String postId, int mediaStoryViewStatus);

    List<String> getPostIdsWithViewStatus(String postId, int viewStatus);

}
