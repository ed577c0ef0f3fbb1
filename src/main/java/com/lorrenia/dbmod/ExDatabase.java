/*
 * Declares one abstract accessor for each of its fourteen DAOs; callers reach them through
 * ExDbClient.getInstance(context).getAppDatabase().
 */
package com.lorrenia.dbmod;

import androidx.room.RoomDatabase;

import com.lorrenia.dbmod.daos.AppDraftDataDao;
import com.lorrenia.dbmod.daos.EmojiRecentDao;
import com.lorrenia.dbmod.daos.ExpMsgConversationListDao;
import com.lorrenia.dbmod.daos.ExpMsgDataListDao;
import com.lorrenia.dbmod.daos.ExpMsgInfoDao;
import com.lorrenia.dbmod.daos.HomeDao;
import com.lorrenia.dbmod.daos.MasterDataDao;
import com.lorrenia.dbmod.daos.PendingApiRequestDao;
import com.lorrenia.dbmod.daos.RecentSearchDao;
import com.lorrenia.dbmod.daos.TableExploreDao;
import com.lorrenia.dbmod.daos.TableNivuBotDao;
import com.lorrenia.dbmod.daos.TableProfileExMediaDao;
import com.lorrenia.dbmod.daos.TableTrendingDao;
import com.lorrenia.dbmod.daos.TableWallSingleVideoPostsDao;

/**
 * The app's Room database (schema version 29); ExDatabase_Impl holds the tables and builds the DAOs.
 */
public abstract class ExDatabase extends RoomDatabase {
    /**
     * ExDbClient builds the database without allowMainThreadQueries, so Room rejects DAO queries
     * made on the main thread.
     */
    public abstract HomeDao homeDao();

    public abstract EmojiRecentDao emojiRecentDao();

    public abstract MasterDataDao masterDataDao();

    public abstract PendingApiRequestDao pendingApiRequestDao();

    public abstract RecentSearchDao recentSearchDao();

    /**
     * The accessor name trendtableDao does not match its type TableTrendingDao; callers must use
     * the name as written.
     */
    public abstract TableTrendingDao trendtableDao();

    public abstract TableProfileExMediaDao profileExMediaDao();

    public abstract AppDraftDataDao appDraftDataDao();

    public abstract ExpMsgConversationListDao expMsgConversationListDao();

    /**
     * Its generated implementation runs every insert, update and delete in its own transaction.
     * getAllTempMessagesForRetry returns at most 100 rows and getAllTempMessages at most 200.
     */
    public abstract ExpMsgDataListDao expMsgDataListDao();

    public abstract ExpMsgInfoDao expMsgInfoDao();

    public abstract TableExploreDao tableExploreDao();

    public abstract TableWallSingleVideoPostsDao tableWallSingleVideoPostsDao();

    public abstract TableNivuBotDao tableNivuBotDao();
}
