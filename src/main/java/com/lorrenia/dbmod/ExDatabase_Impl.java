/*
 * Implements the app's Room database on top of ExDatabase. createOpenHelper gives SQLite a
 * RoomOpenHelper callback, and that callback creates seventeen tables plus Room's bookkeeping
 * table. On each open it checks that every table's columns, keys and indexes match what the
 * entities expect, then points the base class at the live connection. createInvalidationTracker
 * names the same tables so observers learn about changes, and clearAllTables empties them all in
 * one transaction before compacting the file. DAO objects are built lazily on first request,
 * cached in volatile fields, and all share this database instance.
 */
package com.lorrenia.dbmod;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lorrenia.dbmod.daos.AppDraftDataDao;
import com.lorrenia.dbmod.daos.AppDraftDataDao_Impl;
import com.lorrenia.dbmod.daos.BucketListDao;
import com.lorrenia.dbmod.daos.BucketListDao_Impl;
import com.lorrenia.dbmod.daos.EmojiRecentDao;
import com.lorrenia.dbmod.daos.EmojiRecentDao_Impl;
import com.lorrenia.dbmod.daos.ExpMsgConversationListDao;
import com.lorrenia.dbmod.daos.ExpMsgConversationListDao_Impl;
import com.lorrenia.dbmod.daos.ExpMsgDataListDao;
import com.lorrenia.dbmod.daos.ExpMsgDataListDao_Impl;
import com.lorrenia.dbmod.daos.ExpMsgInfoDao;
import com.lorrenia.dbmod.daos.ExpMsgInfoDao_Impl;
import com.lorrenia.dbmod.daos.HomeDao;
import com.lorrenia.dbmod.daos.HomeDao_Impl;
import com.lorrenia.dbmod.daos.MasterDataDao;
import com.lorrenia.dbmod.daos.MasterDataDao_Impl;
import com.lorrenia.dbmod.daos.PendingApiRequestDao;
import com.lorrenia.dbmod.daos.PendingApiRequestDao_Impl;
import com.lorrenia.dbmod.daos.RecentSearchDao;
import com.lorrenia.dbmod.daos.RecentSearchDao_Impl;
import com.lorrenia.dbmod.daos.TableApiCacheDao;
import com.lorrenia.dbmod.daos.TableApiCacheDao_Impl;
import com.lorrenia.dbmod.daos.TableExploreDao;
import com.lorrenia.dbmod.daos.TableExploreDao_Impl;
import com.lorrenia.dbmod.daos.TableNivuBotConversationsDao;
import com.lorrenia.dbmod.daos.TableNivuBotConversationsDao_Impl;
import com.lorrenia.dbmod.daos.TableNivuBotDao;
import com.lorrenia.dbmod.daos.TableNivuBotDao_Impl;
import com.lorrenia.dbmod.daos.TableProfileExMediaDao;
import com.lorrenia.dbmod.daos.TableProfileExMediaDao_Impl;
import com.lorrenia.dbmod.daos.TableTrendingDao;
import com.lorrenia.dbmod.daos.TableTrendingDao_Impl;
import com.lorrenia.dbmod.daos.TableWallSingleVideoPostsDao;
import com.lorrenia.dbmod.daos.TableWallSingleVideoPostsDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every table list in this class must stay in step with the others and with the entity classes.
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables
 * each repeat the table names by hand. A table added to only some of them would be created but not
 * validated, not observed, or not cleared.
 */
@SuppressWarnings("unchecked")
public final class ExDatabase_Impl extends ExDatabase {
  /**
   * Cached DAO instances stay null until the matching accessor first runs. volatile makes a fully
   * built instance visible to threads that read the field outside the synchronized block, and the
   * double-checked accessors depend on that.
   */
  private volatile HomeDao _homeDao;

  private volatile EmojiRecentDao _emojiRecentDao;

  /**
   * Each of these fields is assigned at most once per database instance, inside the lock, so every
   * caller receives the same DAO object for the database's lifetime.
   */
  private volatile MasterDataDao _masterDataDao;

  private volatile PendingApiRequestDao _pendingApiRequestDao;

  private volatile RecentSearchDao _recentSearchDao;

  /**
   * This field is filled by trendtableDao, not by an accessor whose name matches the field.
   */
  private volatile TableTrendingDao _tableTrendingDao;

  /**
   * This field is filled by profileExMediaDao.
   */
  private volatile TableProfileExMediaDao _tableProfileExMediaDao;

  private volatile AppDraftDataDao _appDraftDataDao;

  private volatile ExpMsgConversationListDao _expMsgConversationListDao;

  private volatile ExpMsgDataListDao _expMsgDataListDao;

  private volatile ExpMsgInfoDao _expMsgInfoDao;

  private volatile TableExploreDao _tableExploreDao;

  private volatile TableWallSingleVideoPostsDao _tableWallSingleVideoPostsDao;

  /**
   * Like the fields above, this one is read without locking on every call after the first, so it
   * must never be reset to null while the database is in use.
   */
  private volatile TableNivuBotDao _tableNivuBotDao;

  /**
   * Builds the SQLiteOpenHelper that the base class uses for every connection. The schema work in
   * the inline delegate runs when the helper first opens a connection, not when this method
   * returns. A fresh file gets createAllTables, an older one gets migrations, and every open gets
   * validation and tracker setup.
   */
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // 29 is the schema version compared with the file's stored version. When the file is older,
    // RoomOpenHelper runs the Migration objects from the configuration, or, if no path exists and
    // destructive fallback was allowed, it calls dropAllTables and then createAllTables. The first
    // string passed after the delegate is the identity hash and must equal the value
    // createAllTables writes into room_master_table. The second is a legacy hash that is also
    // accepted on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(29) {
      // Creates every table and index for a new file. IF NOT EXISTS turns each statement into a
      // no-op for objects already present, so running it again after dropAllTables or on a partly
      // built file does not throw.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // AUTOINCREMENT makes SQLite record the highest id ever issued in sqlite_sequence, so ids
        // are never reused. If rows 1 to 57 existed and were all deleted, the next insert still
        // gets 58.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Home` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `postId` TEXT, `data` TEXT)");
        // This unique index is on a nullable column. A second row with the same postId text
        // violates it, so the insert fails, or under a REPLACE conflict strategy the older row is
        // removed. Any number of rows may hold NULL, because SQLite treats NULLs as distinct in
        // unique indexes.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Home_postId` ON `Home` (`postId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EmojiRecent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `emoji` TEXT)");
        // masterDataType has no index or uniqueness, so the schema lets several rows share one
        // type. updatedDate is TEXT, so it orders as a string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MasterData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `masterDataType` TEXT, `data` TEXT, `updatedDate` TEXT)");
        // apiFailedCount is the only NOT NULL column besides id and has no default, so a raw
        // INSERT that omits it is rejected by SQLite. The date and status columns are plain TEXT
        // and compare as strings.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PendingApiRequest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apiId` TEXT, `apiUrl` TEXT, `requestData` TEXT, `createdDate` TEXT, `updatedDate` TEXT, `status` TEXT, `apiFailedCount` INTEGER NOT NULL)");
        // lookupCount is stored as TEXT, so any comparison or ORDER BY on it works on strings:
        // '10' sorts before '9'.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lookupCode` TEXT, `lookupValue` TEXT, `lookupType` TEXT, `lookupDescription` TEXT, `lookupCount` TEXT, `lookupImg` TEXT, `createdDate` TEXT, `modifyDate` TEXT, `status` TEXT)");
        // The key is the postId text itself rather than a row counter, so a second row for the
        // same post conflicts with the first instead of adding a duplicate. Both view-status
        // INTEGER columns are NOT NULL with no default.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TableTrending` (`postId` TEXT NOT NULL, `trendViewStatus` INTEGER NOT NULL, `trendData` TEXT, `postData` TEXT, `extraInfo` TEXT, `mediaStoryViewStatus` INTEGER NOT NULL, PRIMARY KEY(`postId`))");
        // This is a named unique index on the primary-key column. onValidateSchema expects it by
        // name, uniqueness and order, so a migration that leaves it out fails validation even
        // though the primary key exists.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TableTrending_postId` ON `TableTrending` (`postId`)");
        // Same shape as TableTrending, with exMedia-prefixed columns. It is also keyed by postId
        // and has its own named unique index that validation expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TableProfileExMedia` (`postId` TEXT NOT NULL, `exMediaViewStatus` INTEGER NOT NULL, `exMediaData` TEXT, `postData` TEXT, `extraInfo` TEXT, `mediaStoryViewStatus` INTEGER NOT NULL, PRIMARY KEY(`postId`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TableProfileExMedia_postId` ON `TableProfileExMedia` (`postId`)");
        // Each draft gets a fresh id, and nothing constrains postId, sayId or sayReplyId, so the
        // schema allows several drafts to refer to the same post or say.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AppDraftData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `postId` TEXT, `sayId` TEXT, `sayReplyId` TEXT, `sayModel` TEXT, `requestData` TEXT, `createdDate` TEXT, `updatedDate` TEXT, `status` TEXT, `type` TEXT, `sayTagUser` TEXT, `sayHashTag` TEXT)");
        // unreadCount, muteStatus and isPinnedConversation are TEXT, so comparisons on them are
        // string comparisons. conversationId has no unique index, so nothing in the schema keeps
        // one row per conversation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ExpMsgConversationList` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversationId` TEXT, `data` TEXT, `unreadCount` TEXT, `muteStatus` TEXT, `conversationName` TEXT, `conversationImage` TEXT, `isPinnedConversation` TEXT, `updateDateTime` TEXT)");
        // deliverNSeen and msgRetry are the NOT NULL integers. msgDateTime is nullable TEXT, so
        // ordering by it is chronological only if the stored strings sort that way.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ExpMsgDataList` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversationId` TEXT, `conversationTokenKey` TEXT, `msgId` TEXT, `msgType` TEXT, `data` TEXT, `conversationdata` TEXT, `unreadCount` TEXT, `deliverNSeen` INTEGER NOT NULL, `msgDateTime` TEXT, `msgRetry` INTEGER NOT NULL)");
        // Like the other message tables, this one has no index on conversationId or msgId, so
        // lookups by either column scan the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ExpMsgInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversationId` TEXT, `msgId` TEXT, `data` TEXT, `userId` TEXT, `userTokenKey` TEXT, `requestType` TEXT, `dateTime` TEXT, `userFirstName` TEXT, `userProfilePic` TEXT)");
        // maxAge and ageType are NOT NULL integers. The cached response and createdDateTime may be
        // NULL, and no index or uniqueness covers apiType or apiUrlPayload.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TableApiCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apiType` TEXT, `apiUrlPayload` TEXT, `maxAge` INTEGER NOT NULL, `ageType` INTEGER NOT NULL, `response` TEXT, `createdDateTime` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `TableExplore` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT, `data` TEXT, `extra` TEXT, `updatedDate` TEXT)");
        // Same columns and key as TableTrending, but no unique index is created here. Only the
        // primary key stops duplicate postIds, and the validator expects an empty index set for
        // this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TableWallSingleVideoPosts` (`postId` TEXT NOT NULL, `trendViewStatus` INTEGER NOT NULL, `trendData` TEXT, `postData` TEXT, `extraInfo` TEXT, `mediaStoryViewStatus` INTEGER NOT NULL, PRIMARY KEY(`postId`))");
        // Keyed by the placeId text, so each place id appears at most once. The remaining columns,
        // including the dates, are nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TableBucketList` (`placeId` TEXT NOT NULL, `placeName` TEXT, `placeImage` TEXT, `approvalStatus` TEXT, `data` TEXT, `addedDate` TEXT, `updatedDate` TEXT, PRIMARY KEY(`placeId`))");
        // TableNivuBot and TableNivuBotConversations both have a sessionID column, but no foreign
        // key links them, so deleting rows from one leaves the other untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TableNivuBot` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionID` TEXT, `messageId` TEXT, `sender` TEXT, `text` TEXT, `extra` TEXT, `creationDate` TEXT, `updatedDate` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `TableNivuBotConversations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionID` TEXT, `text` TEXT, `extra` TEXT, `creationDate` TEXT, `updatedDate` TEXT)");
        // Room's bookkeeping table. RoomOpenHelper reads identity_hash from it on open to catch a
        // file whose schema changed without a version change.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash into a single row with id 42. OR REPLACE overwrites that row
        // instead of adding a second one if the statement runs again. The value must equal the
        // first hash handed to RoomOpenHelper, or opening the file fails.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '11415aa611fb059bea0696daadf2b5c3')");
      }

      // Used for destructive fallback. It drops each entity table, which loses all their rows, but
      // leaves room_master_table in place; createAllTables then overwrites its hash row.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Dropping a table also drops its indexes, so index_Home_postId and the other named
        // indexes need no separate statement.
        db.execSQL("DROP TABLE IF EXISTS `Home`");
        db.execSQL("DROP TABLE IF EXISTS `EmojiRecent`");
        db.execSQL("DROP TABLE IF EXISTS `MasterData`");
        db.execSQL("DROP TABLE IF EXISTS `PendingApiRequest`");
        db.execSQL("DROP TABLE IF EXISTS `RecentSearch`");
        db.execSQL("DROP TABLE IF EXISTS `TableTrending`");
        db.execSQL("DROP TABLE IF EXISTS `TableProfileExMedia`");
        db.execSQL("DROP TABLE IF EXISTS `AppDraftData`");
        db.execSQL("DROP TABLE IF EXISTS `ExpMsgConversationList`");
        db.execSQL("DROP TABLE IF EXISTS `ExpMsgDataList`");
        db.execSQL("DROP TABLE IF EXISTS `ExpMsgInfo`");
        db.execSQL("DROP TABLE IF EXISTS `TableApiCache`");
        db.execSQL("DROP TABLE IF EXISTS `TableExplore`");
        db.execSQL("DROP TABLE IF EXISTS `TableWallSingleVideoPosts`");
        db.execSQL("DROP TABLE IF EXISTS `TableBucketList`");
        db.execSQL("DROP TABLE IF EXISTS `TableNivuBot`");
        db.execSQL("DROP TABLE IF EXISTS `TableNivuBotConversations`");
        // mCallbacks holds the callbacks registered on the builder and may be null when none were
        // added, hence the guard. Callbacks run in registration order, after all drops have
        // finished, so they can react to the loss of data.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs for a new file after the tables exist and the hash is written, so builder callbacks
      // can seed rows against a complete schema.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        // Without registered callbacks nothing else happens here, since table creation already
        // took place in createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs each time a connection opens, after creation or migration and after the hash check,
      // so everything below sees a schema that passed validation.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Stores the live connection in the base class field that its query and transaction
        // helpers use. It is set before the tracker setup and user callbacks because both may
        // issue statements through the base class.
        mDatabase = db;
        // Installs the invalidation tracker's bookkeeping on this connection so later writes to
        // tracked tables can be detected. Without it, observers would not hear about changes.
        internalInitInvalidationTracker(db);
        // User onOpen callbacks run last, once the connection and tracker are ready, so they may
        // read or write the database.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Before any migration step, removes the triggers Room uses to keep FTS tables in sync, so
      // migrations that alter tables are not hampered by them. None of the tables created here is
      // an FTS table.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing runs after migrating. The schema check happens in the same upgrade step and throws
      // if the migrations left any table in a different shape.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      // Compares, table by table in creation order, the shape the entities expect with what the
      // file holds. It returns at the first mismatch, so the message names only that table. A
      // false result makes RoomOpenHelper throw and the open fails.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase db) {
        // Expected Home columns, keyed by name. Each Column gives the name, SQLite type, not-null
        // flag and position in the primary key, where 1 marks the first key column and 0 a column
        // outside the key. So id here is the whole single-column key.
        final HashMap<String, TableInfo.Column> _columnsHome = new HashMap<String, TableInfo.Column>(3);
        _columnsHome.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHome.put("postId", new TableInfo.Column("postId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHome.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets still take part in the comparison. A foreign key declared in the file but not
        // here makes the tables unequal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHome = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHome = new HashSet<TableInfo.Index>(1);
        // The index is compared by name, uniqueness, column list and sort order. Renaming
        // index_Home_postId or dropping UNIQUE in a migration therefore fails validation.
        _indicesHome.add(new TableInfo.Index("index_Home_postId", true, Arrays.asList("postId"), Arrays.asList("ASC")));
        final TableInfo _infoHome = new TableInfo("Home", _columnsHome, _foreignKeysHome, _indicesHome);
        // Reads the table's actual columns, foreign keys and indexes from the file. A missing
        // table yields an info with no columns, which then fails the comparison.
        final TableInfo _existingHome = TableInfo.read(db, "Home");
        if (!_infoHome.equals(_existingHome)) {
          // The message names the table and its entity class and prints both shapes, expected
          // first and found second. Comparing the two is how to find the column or index a
          // migration got wrong.
          return new RoomOpenHelper.ValidationResult(false, "Home(com.lorrenia.dbmod.tables.Home).\n"
                  + " Expected:\n" + _infoHome + "\n"
                  + " Found:\n" + _existingHome);
        }
        // EmojiRecent expects only the autoincrement id and a nullable emoji column, with no
        // indexes.
        final HashMap<String, TableInfo.Column> _columnsEmojiRecent = new HashMap<String, TableInfo.Column>(2);
        _columnsEmojiRecent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiRecent.put("emoji", new TableInfo.Column("emoji", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmojiRecent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmojiRecent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmojiRecent = new TableInfo("EmojiRecent", _columnsEmojiRecent, _foreignKeysEmojiRecent, _indicesEmojiRecent);
        final TableInfo _existingEmojiRecent = TableInfo.read(db, "EmojiRecent");
        if (!_infoEmojiRecent.equals(_existingEmojiRecent)) {
          return new RoomOpenHelper.ValidationResult(false, "EmojiRecent(com.lorrenia.dbmod.tables.EmojiRecent).\n"
                  + " Expected:\n" + _infoEmojiRecent + "\n"
                  + " Found:\n" + _existingEmojiRecent);
        }
        // MasterData expects four columns with nothing indexed, matching its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsMasterData = new HashMap<String, TableInfo.Column>(4);
        _columnsMasterData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasterData.put("masterDataType", new TableInfo.Column("masterDataType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasterData.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasterData.put("updatedDate", new TableInfo.Column("updatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMasterData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMasterData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMasterData = new TableInfo("MasterData", _columnsMasterData, _foreignKeysMasterData, _indicesMasterData);
        final TableInfo _existingMasterData = TableInfo.read(db, "MasterData");
        if (!_infoMasterData.equals(_existingMasterData)) {
          return new RoomOpenHelper.ValidationResult(false, "MasterData(com.lorrenia.dbmod.tables.MasterData).\n"
                  + " Expected:\n" + _infoMasterData + "\n"
                  + " Found:\n" + _existingMasterData);
        }
        // The capacity argument only sizes the map. The eight entries below, one per column
        // created for PendingApiRequest, are what is compared.
        final HashMap<String, TableInfo.Column> _columnsPendingApiRequest = new HashMap<String, TableInfo.Column>(8);
        _columnsPendingApiRequest.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingApiRequest.put("apiId", new TableInfo.Column("apiId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingApiRequest.put("apiUrl", new TableInfo.Column("apiUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingApiRequest.put("requestData", new TableInfo.Column("requestData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingApiRequest.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingApiRequest.put("updatedDate", new TableInfo.Column("updatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingApiRequest.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The not-null flag must agree with the NOT NULL in the CREATE statement. Otherwise a
        // freshly created file would fail its own validation.
        _columnsPendingApiRequest.put("apiFailedCount", new TableInfo.Column("apiFailedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingApiRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingApiRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingApiRequest = new TableInfo("PendingApiRequest", _columnsPendingApiRequest, _foreignKeysPendingApiRequest, _indicesPendingApiRequest);
        final TableInfo _existingPendingApiRequest = TableInfo.read(db, "PendingApiRequest");
        if (!_infoPendingApiRequest.equals(_existingPendingApiRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "PendingApiRequest(com.lorrenia.dbmod.tables.PendingApiRequest).\n"
                  + " Expected:\n" + _infoPendingApiRequest + "\n"
                  + " Found:\n" + _existingPendingApiRequest);
        }
        // RecentSearch expects ten columns, all nullable TEXT except the id key.
        final HashMap<String, TableInfo.Column> _columnsRecentSearch = new HashMap<String, TableInfo.Column>(10);
        _columnsRecentSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("lookupCode", new TableInfo.Column("lookupCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("lookupValue", new TableInfo.Column("lookupValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("lookupType", new TableInfo.Column("lookupType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("lookupDescription", new TableInfo.Column("lookupDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("lookupCount", new TableInfo.Column("lookupCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("lookupImg", new TableInfo.Column("lookupImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("modifyDate", new TableInfo.Column("modifyDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearch = new TableInfo("RecentSearch", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
        final TableInfo _existingRecentSearch = TableInfo.read(db, "RecentSearch");
        if (!_infoRecentSearch.equals(_existingRecentSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "RecentSearch(com.lorrenia.dbmod.tables.RecentSearch).\n"
                  + " Expected:\n" + _infoRecentSearch + "\n"
                  + " Found:\n" + _existingRecentSearch);
        }
        // TableTrending is the first table here keyed by a TEXT column rather than an integer id.
        final HashMap<String, TableInfo.Column> _columnsTableTrending = new HashMap<String, TableInfo.Column>(6);
        // Position 1 with type TEXT matches PRIMARY KEY(`postId`). A file keyed on another column,
        // such as an added integer id, fails the comparison.
        _columnsTableTrending.put("postId", new TableInfo.Column("postId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableTrending.put("trendViewStatus", new TableInfo.Column("trendViewStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableTrending.put("trendData", new TableInfo.Column("trendData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableTrending.put("postData", new TableInfo.Column("postData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableTrending.put("extraInfo", new TableInfo.Column("extraInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableTrending.put("mediaStoryViewStatus", new TableInfo.Column("mediaStoryViewStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableTrending = new HashSet<TableInfo.ForeignKey>(0);
        // For TableTrending to pass, both the primary key and this named unique index must exist
        // on postId.
        final HashSet<TableInfo.Index> _indicesTableTrending = new HashSet<TableInfo.Index>(1);
        _indicesTableTrending.add(new TableInfo.Index("index_TableTrending_postId", true, Arrays.asList("postId"), Arrays.asList("ASC")));
        final TableInfo _infoTableTrending = new TableInfo("TableTrending", _columnsTableTrending, _foreignKeysTableTrending, _indicesTableTrending);
        final TableInfo _existingTableTrending = TableInfo.read(db, "TableTrending");
        if (!_infoTableTrending.equals(_existingTableTrending)) {
          return new RoomOpenHelper.ValidationResult(false, "TableTrending(com.lorrenia.dbmod.tables.TableTrending).\n"
                  + " Expected:\n" + _infoTableTrending + "\n"
                  + " Found:\n" + _existingTableTrending);
        }
        // TableProfileExMedia mirrors TableTrending's key and index rules, with exMedia-prefixed
        // columns in place of the trend ones.
        final HashMap<String, TableInfo.Column> _columnsTableProfileExMedia = new HashMap<String, TableInfo.Column>(6);
        _columnsTableProfileExMedia.put("postId", new TableInfo.Column("postId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableProfileExMedia.put("exMediaViewStatus", new TableInfo.Column("exMediaViewStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableProfileExMedia.put("exMediaData", new TableInfo.Column("exMediaData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableProfileExMedia.put("postData", new TableInfo.Column("postData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableProfileExMedia.put("extraInfo", new TableInfo.Column("extraInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableProfileExMedia.put("mediaStoryViewStatus", new TableInfo.Column("mediaStoryViewStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableProfileExMedia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableProfileExMedia = new HashSet<TableInfo.Index>(1);
        _indicesTableProfileExMedia.add(new TableInfo.Index("index_TableProfileExMedia_postId", true, Arrays.asList("postId"), Arrays.asList("ASC")));
        final TableInfo _infoTableProfileExMedia = new TableInfo("TableProfileExMedia", _columnsTableProfileExMedia, _foreignKeysTableProfileExMedia, _indicesTableProfileExMedia);
        final TableInfo _existingTableProfileExMedia = TableInfo.read(db, "TableProfileExMedia");
        if (!_infoTableProfileExMedia.equals(_existingTableProfileExMedia)) {
          return new RoomOpenHelper.ValidationResult(false, "TableProfileExMedia(com.lorrenia.dbmod.tables.TableProfileExMedia).\n"
                  + " Expected:\n" + _infoTableProfileExMedia + "\n"
                  + " Found:\n" + _existingTableProfileExMedia);
        }
        // AppDraftData expects twelve columns, all nullable TEXT except the autoincrement id, with
        // no indexes.
        final HashMap<String, TableInfo.Column> _columnsAppDraftData = new HashMap<String, TableInfo.Column>(12);
        _columnsAppDraftData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDraftData.put("postId", new TableInfo.Column("postId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDraftData.put("sayId", new TableInfo.Column("sayId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDraftData.put("sayReplyId", new TableInfo.Column("sayReplyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDraftData.put("sayModel", new TableInfo.Column("sayModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDraftData.put("requestData", new TableInfo.Column("requestData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDraftData.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDraftData.put("updatedDate", new TableInfo.Column("updatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDraftData.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDraftData.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDraftData.put("sayTagUser", new TableInfo.Column("sayTagUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDraftData.put("sayHashTag", new TableInfo.Column("sayHashTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppDraftData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppDraftData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppDraftData = new TableInfo("AppDraftData", _columnsAppDraftData, _foreignKeysAppDraftData, _indicesAppDraftData);
        final TableInfo _existingAppDraftData = TableInfo.read(db, "AppDraftData");
        if (!_infoAppDraftData.equals(_existingAppDraftData)) {
          return new RoomOpenHelper.ValidationResult(false, "AppDraftData(com.lorrenia.dbmod.tables.AppDraftData).\n"
                  + " Expected:\n" + _infoAppDraftData + "\n"
                  + " Found:\n" + _existingAppDraftData);
        }
        // ExpMsgConversationList expects nine columns, all nullable TEXT except id.
        final HashMap<String, TableInfo.Column> _columnsExpMsgConversationList = new HashMap<String, TableInfo.Column>(9);
        _columnsExpMsgConversationList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgConversationList.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgConversationList.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgConversationList.put("unreadCount", new TableInfo.Column("unreadCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgConversationList.put("muteStatus", new TableInfo.Column("muteStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgConversationList.put("conversationName", new TableInfo.Column("conversationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgConversationList.put("conversationImage", new TableInfo.Column("conversationImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgConversationList.put("isPinnedConversation", new TableInfo.Column("isPinnedConversation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgConversationList.put("updateDateTime", new TableInfo.Column("updateDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpMsgConversationList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpMsgConversationList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpMsgConversationList = new TableInfo("ExpMsgConversationList", _columnsExpMsgConversationList, _foreignKeysExpMsgConversationList, _indicesExpMsgConversationList);
        final TableInfo _existingExpMsgConversationList = TableInfo.read(db, "ExpMsgConversationList");
        if (!_infoExpMsgConversationList.equals(_existingExpMsgConversationList)) {
          return new RoomOpenHelper.ValidationResult(false, "ExpMsgConversationList(com.lorrenia.dbmod.tables.ExpMsgConversationList).\n"
                  + " Expected:\n" + _infoExpMsgConversationList + "\n"
                  + " Found:\n" + _existingExpMsgConversationList);
        }
        // ExpMsgDataList expects eleven columns. Column names are matched exactly as written, so a
        // column renamed in the file but not here fails validation.
        final HashMap<String, TableInfo.Column> _columnsExpMsgDataList = new HashMap<String, TableInfo.Column>(11);
        _columnsExpMsgDataList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgDataList.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgDataList.put("conversationTokenKey", new TableInfo.Column("conversationTokenKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgDataList.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgDataList.put("msgType", new TableInfo.Column("msgType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgDataList.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgDataList.put("conversationdata", new TableInfo.Column("conversationdata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgDataList.put("unreadCount", new TableInfo.Column("unreadCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // deliverNSeen and msgRetry are the table's not-null integers, matching the CREATE
        // statement.
        _columnsExpMsgDataList.put("deliverNSeen", new TableInfo.Column("deliverNSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgDataList.put("msgDateTime", new TableInfo.Column("msgDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgDataList.put("msgRetry", new TableInfo.Column("msgRetry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpMsgDataList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpMsgDataList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpMsgDataList = new TableInfo("ExpMsgDataList", _columnsExpMsgDataList, _foreignKeysExpMsgDataList, _indicesExpMsgDataList);
        final TableInfo _existingExpMsgDataList = TableInfo.read(db, "ExpMsgDataList");
        if (!_infoExpMsgDataList.equals(_existingExpMsgDataList)) {
          return new RoomOpenHelper.ValidationResult(false, "ExpMsgDataList(com.lorrenia.dbmod.tables.ExpMsgDataList).\n"
                  + " Expected:\n" + _infoExpMsgDataList + "\n"
                  + " Found:\n" + _existingExpMsgDataList);
        }
        // ExpMsgInfo expects nine nullable TEXT columns besides id, and no index on conversationId
        // or msgId.
        final HashMap<String, TableInfo.Column> _columnsExpMsgInfo = new HashMap<String, TableInfo.Column>(10);
        _columnsExpMsgInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgInfo.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgInfo.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgInfo.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgInfo.put("userTokenKey", new TableInfo.Column("userTokenKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgInfo.put("requestType", new TableInfo.Column("requestType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgInfo.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgInfo.put("userFirstName", new TableInfo.Column("userFirstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpMsgInfo.put("userProfilePic", new TableInfo.Column("userProfilePic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpMsgInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpMsgInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpMsgInfo = new TableInfo("ExpMsgInfo", _columnsExpMsgInfo, _foreignKeysExpMsgInfo, _indicesExpMsgInfo);
        final TableInfo _existingExpMsgInfo = TableInfo.read(db, "ExpMsgInfo");
        if (!_infoExpMsgInfo.equals(_existingExpMsgInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "ExpMsgInfo(com.lorrenia.dbmod.tables.ExpMsgInfo).\n"
                  + " Expected:\n" + _infoExpMsgInfo + "\n"
                  + " Found:\n" + _existingExpMsgInfo);
        }
        // TableApiCache declares no unique index, so nothing in the schema stops two cache rows
        // for the same apiType and payload.
        final HashMap<String, TableInfo.Column> _columnsTableApiCache = new HashMap<String, TableInfo.Column>(7);
        _columnsTableApiCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableApiCache.put("apiType", new TableInfo.Column("apiType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableApiCache.put("apiUrlPayload", new TableInfo.Column("apiUrlPayload", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // maxAge and ageType are declared not-null INTEGER, as in the CREATE statement.
        _columnsTableApiCache.put("maxAge", new TableInfo.Column("maxAge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableApiCache.put("ageType", new TableInfo.Column("ageType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableApiCache.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableApiCache.put("createdDateTime", new TableInfo.Column("createdDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableApiCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableApiCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableApiCache = new TableInfo("TableApiCache", _columnsTableApiCache, _foreignKeysTableApiCache, _indicesTableApiCache);
        final TableInfo _existingTableApiCache = TableInfo.read(db, "TableApiCache");
        if (!_infoTableApiCache.equals(_existingTableApiCache)) {
          return new RoomOpenHelper.ValidationResult(false, "TableApiCache(com.lorrenia.dbmod.tables.TableApiCache).\n"
                  + " Expected:\n" + _infoTableApiCache + "\n"
                  + " Found:\n" + _existingTableApiCache);
        }
        // TableExplore expects five columns, and category has no index or uniqueness.
        final HashMap<String, TableInfo.Column> _columnsTableExplore = new HashMap<String, TableInfo.Column>(5);
        _columnsTableExplore.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableExplore.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableExplore.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableExplore.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableExplore.put("updatedDate", new TableInfo.Column("updatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableExplore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableExplore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableExplore = new TableInfo("TableExplore", _columnsTableExplore, _foreignKeysTableExplore, _indicesTableExplore);
        final TableInfo _existingTableExplore = TableInfo.read(db, "TableExplore");
        if (!_infoTableExplore.equals(_existingTableExplore)) {
          return new RoomOpenHelper.ValidationResult(false, "TableExplore(com.lorrenia.dbmod.tables.TableExplore).\n"
                  + " Expected:\n" + _infoTableExplore + "\n"
                  + " Found:\n" + _existingTableExplore);
        }
        // TableWallSingleVideoPosts reuses TableTrending's column names and key, but its expected
        // index set is empty.
        final HashMap<String, TableInfo.Column> _columnsTableWallSingleVideoPosts = new HashMap<String, TableInfo.Column>(6);
        _columnsTableWallSingleVideoPosts.put("postId", new TableInfo.Column("postId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableWallSingleVideoPosts.put("trendViewStatus", new TableInfo.Column("trendViewStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableWallSingleVideoPosts.put("trendData", new TableInfo.Column("trendData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableWallSingleVideoPosts.put("postData", new TableInfo.Column("postData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableWallSingleVideoPosts.put("extraInfo", new TableInfo.Column("extraInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableWallSingleVideoPosts.put("mediaStoryViewStatus", new TableInfo.Column("mediaStoryViewStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableWallSingleVideoPosts = new HashSet<TableInfo.ForeignKey>(0);
        // Empty to match the CREATE statement, which declares no index for this table. An index
        // added to this table by a migration fails validation.
        final HashSet<TableInfo.Index> _indicesTableWallSingleVideoPosts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableWallSingleVideoPosts = new TableInfo("TableWallSingleVideoPosts", _columnsTableWallSingleVideoPosts, _foreignKeysTableWallSingleVideoPosts, _indicesTableWallSingleVideoPosts);
        final TableInfo _existingTableWallSingleVideoPosts = TableInfo.read(db, "TableWallSingleVideoPosts");
        if (!_infoTableWallSingleVideoPosts.equals(_existingTableWallSingleVideoPosts)) {
          return new RoomOpenHelper.ValidationResult(false, "TableWallSingleVideoPosts(com.lorrenia.dbmod.tables.TableWallSingleVideoPosts).\n"
                  + " Expected:\n" + _infoTableWallSingleVideoPosts + "\n"
                  + " Found:\n" + _existingTableWallSingleVideoPosts);
        }
        // TableBucketList has placeId as its TEXT primary key at position 1. Every other column is
        // nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsTableBucketList = new HashMap<String, TableInfo.Column>(7);
        _columnsTableBucketList.put("placeId", new TableInfo.Column("placeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBucketList.put("placeName", new TableInfo.Column("placeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBucketList.put("placeImage", new TableInfo.Column("placeImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBucketList.put("approvalStatus", new TableInfo.Column("approvalStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBucketList.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBucketList.put("addedDate", new TableInfo.Column("addedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBucketList.put("updatedDate", new TableInfo.Column("updatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableBucketList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableBucketList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableBucketList = new TableInfo("TableBucketList", _columnsTableBucketList, _foreignKeysTableBucketList, _indicesTableBucketList);
        final TableInfo _existingTableBucketList = TableInfo.read(db, "TableBucketList");
        if (!_infoTableBucketList.equals(_existingTableBucketList)) {
          return new RoomOpenHelper.ValidationResult(false, "TableBucketList(com.lorrenia.dbmod.tables.TableBucketList).\n"
                  + " Expected:\n" + _infoTableBucketList + "\n"
                  + " Found:\n" + _existingTableBucketList);
        }
        // TableNivuBot expects eight columns, with no index on sessionID or messageId.
        final HashMap<String, TableInfo.Column> _columnsTableNivuBot = new HashMap<String, TableInfo.Column>(8);
        _columnsTableNivuBot.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableNivuBot.put("sessionID", new TableInfo.Column("sessionID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableNivuBot.put("messageId", new TableInfo.Column("messageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableNivuBot.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableNivuBot.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableNivuBot.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableNivuBot.put("creationDate", new TableInfo.Column("creationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableNivuBot.put("updatedDate", new TableInfo.Column("updatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableNivuBot = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableNivuBot = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableNivuBot = new TableInfo("TableNivuBot", _columnsTableNivuBot, _foreignKeysTableNivuBot, _indicesTableNivuBot);
        final TableInfo _existingTableNivuBot = TableInfo.read(db, "TableNivuBot");
        if (!_infoTableNivuBot.equals(_existingTableNivuBot)) {
          return new RoomOpenHelper.ValidationResult(false, "TableNivuBot(com.lorrenia.dbmod.tables.TableNivuBot).\n"
                  + " Expected:\n" + _infoTableNivuBot + "\n"
                  + " Found:\n" + _existingTableNivuBot);
        }
        // TableNivuBotConversations is the last table checked. Passing it means every earlier
        // table already matched.
        final HashMap<String, TableInfo.Column> _columnsTableNivuBotConversations = new HashMap<String, TableInfo.Column>(6);
        _columnsTableNivuBotConversations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableNivuBotConversations.put("sessionID", new TableInfo.Column("sessionID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableNivuBotConversations.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableNivuBotConversations.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableNivuBotConversations.put("creationDate", new TableInfo.Column("creationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableNivuBotConversations.put("updatedDate", new TableInfo.Column("updatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableNivuBotConversations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableNivuBotConversations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableNivuBotConversations = new TableInfo("TableNivuBotConversations", _columnsTableNivuBotConversations, _foreignKeysTableNivuBotConversations, _indicesTableNivuBotConversations);
        final TableInfo _existingTableNivuBotConversations = TableInfo.read(db, "TableNivuBotConversations");
        if (!_infoTableNivuBotConversations.equals(_existingTableNivuBotConversations)) {
          return new RoomOpenHelper.ValidationResult(false, "TableNivuBotConversations(com.lorrenia.dbmod.tables.TableNivuBotConversations).\n"
                  + " Expected:\n" + _infoTableNivuBotConversations + "\n"
                  + " Found:\n" + _existingTableNivuBotConversations);
        }
        // Reached only when every table compared equal. The message is null because it is shown
        // only for failures.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "11415aa611fb059bea0696daadf2b5c3", "c06a8430884b9ac3dd92193b8d7ed499");
    // Passes the database file name from the builder together with the RoomOpenHelper callback. A
    // null name gives an in-memory database that disappears when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so whichever SQLite helper implementation
    // it produces receives the same callback and schema logic.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes observers may subscribe to. A table missing from this list
   * cannot be observed through the tracker.
   */
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables, so no shadow table needs mapping to a content table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // There are no database views, so no view needs its underlying tables recorded.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the tables created above exactly, since the tracker attaches its change
    // detection to them by name.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Home","EmojiRecent","MasterData","PendingApiRequest","RecentSearch","TableTrending","TableProfileExMedia","AppDraftData","ExpMsgConversationList","ExpMsgDataList","ExpMsgInfo","TableApiCache","TableExplore","TableWallSingleVideoPosts","TableBucketList","TableNivuBot","TableNivuBotConversations");
  }

  /**
   * Deletes every row from every entity table but keeps the tables, indexes and schema hash, so
   * the database stays open and valid. It does blocking disk work and must run off the main
   * thread.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Opens or reuses the writable connection. If no connection was open yet, this can trigger
    // creation or migration through the callback above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the base class instead of the raw connection so the tracker's setup is in place to
      // record these deletes, and so a call inside a caller's transaction nests in it.
      super.beginTransaction();
      // Clears one table at a time inside a single transaction. A failure part way means the
      // transaction is never marked successful, so every delete is rolled back and no table is
      // left half cleared. DELETE does not reset sqlite_sequence, so autoincrement ids continue
      // from their old maximum.
      _db.execSQL("DELETE FROM `Home`");
      _db.execSQL("DELETE FROM `EmojiRecent`");
      _db.execSQL("DELETE FROM `MasterData`");
      _db.execSQL("DELETE FROM `PendingApiRequest`");
      _db.execSQL("DELETE FROM `RecentSearch`");
      _db.execSQL("DELETE FROM `TableTrending`");
      _db.execSQL("DELETE FROM `TableProfileExMedia`");
      _db.execSQL("DELETE FROM `AppDraftData`");
      _db.execSQL("DELETE FROM `ExpMsgConversationList`");
      _db.execSQL("DELETE FROM `ExpMsgDataList`");
      _db.execSQL("DELETE FROM `ExpMsgInfo`");
      _db.execSQL("DELETE FROM `TableApiCache`");
      _db.execSQL("DELETE FROM `TableExplore`");
      _db.execSQL("DELETE FROM `TableWallSingleVideoPosts`");
      _db.execSQL("DELETE FROM `TableBucketList`");
      _db.execSQL("DELETE FROM `TableNivuBot`");
      _db.execSQL("DELETE FROM `TableNivuBotConversations`");
      // Reached only if all seventeen deletes succeeded. Without this call, endTransaction rolls
      // the work back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction on every path. The base class then lets the tracker tell observers of
      // the cleared tables once no transaction remains open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If clearAllTables ran inside a caller's outer transaction, the deletes are still
      // uncommitted and SQLite refuses VACUUM inside a transaction, so compaction is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the pages freed by the deletes, which can shrink it on
        // disk.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Tells the base class which type converter classes each DAO implementation needs. Converters
   * supplied to the builder are checked against this map when the database is set up.
   */
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each entry asks the DAO implementation class itself, so the list follows whatever converters
    // that class reports.
    _typeConvertersMap.put(HomeDao.class, HomeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmojiRecentDao.class, EmojiRecentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MasterDataDao.class, MasterDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PendingApiRequestDao.class, PendingApiRequestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecentSearchDao.class, RecentSearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TableTrendingDao.class, TableTrendingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TableProfileExMediaDao.class, TableProfileExMediaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppDraftDataDao.class, AppDraftDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExpMsgConversationListDao.class, ExpMsgConversationListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExpMsgDataListDao.class, ExpMsgDataListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExpMsgInfoDao.class, ExpMsgInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TableApiCacheDao.class, TableApiCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TableExploreDao.class, TableExploreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TableWallSingleVideoPostsDao.class, TableWallSingleVideoPostsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BucketListDao.class, BucketListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TableNivuBotDao.class, TableNivuBotDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TableNivuBotConversationsDao.class, TableNivuBotConversationsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration needs a spec object, so the set stays empty.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * There are no automatic migrations. Upgrading a file from an older version to 29 relies
   * entirely on Migration objects given to the builder, or on destructive fallback.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the cached DAO without locking on
   * later calls, and the second null check inside the lock stops two threads that both saw null
   * from building two instances.
   */
  @Override
  public HomeDao homeDao() {
    if (_homeDao != null) {
      return _homeDao;
    } else {
      // Locks on the database object itself, so every accessor shares one monitor. Other code
      // synchronizing on this instance waits while a DAO is being built.
      synchronized(this) {
        if(_homeDao == null) {
          // The DAO receives this database and works through its connections, transactions and
          // invalidation tracker.
          _homeDao = new HomeDao_Impl(this);
        }
        // Returns from inside the lock, so the caller gets the instance stored by whichever thread
        // created it first.
        return _homeDao;
      }
    }
  }

  /**
   * Same locked, lazy creation as homeDao, cached in _emojiRecentDao.
   */
  @Override
  public EmojiRecentDao emojiRecentDao() {
    if (_emojiRecentDao != null) {
      return _emojiRecentDao;
    } else {
      synchronized(this) {
        if(_emojiRecentDao == null) {
          _emojiRecentDao = new EmojiRecentDao_Impl(this);
        }
        return _emojiRecentDao;
      }
    }
  }

  /**
   * Builds the MasterData DAO once per database instance and then returns the cached object.
   */
  @Override
  public MasterDataDao masterDataDao() {
    if (_masterDataDao != null) {
      return _masterDataDao;
    } else {
      synchronized(this) {
        if(_masterDataDao == null) {
          _masterDataDao = new MasterDataDao_Impl(this);
        }
        return _masterDataDao;
      }
    }
  }

  /**
   * Every caller shares the single instance stored in _pendingApiRequestDao after the first call.
   */
  @Override
  public PendingApiRequestDao pendingApiRequestDao() {
    if (_pendingApiRequestDao != null) {
      return _pendingApiRequestDao;
    } else {
      synchronized(this) {
        if(_pendingApiRequestDao == null) {
          _pendingApiRequestDao = new PendingApiRequestDao_Impl(this);
        }
        return _pendingApiRequestDao;
      }
    }
  }

  /**
   * The recent-search DAO is created on first use under the shared database lock.
   */
  @Override
  public RecentSearchDao recentSearchDao() {
    if (_recentSearchDao != null) {
      return _recentSearchDao;
    } else {
      synchronized(this) {
        if(_recentSearchDao == null) {
          _recentSearchDao = new RecentSearchDao_Impl(this);
        }
        return _recentSearchDao;
      }
    }
  }

  /**
   * The accessor is named trendtableDao, unlike its field and DAO type. It builds and caches
   * TableTrendingDao_Impl the same way as the others.
   */
  @Override
  public TableTrendingDao trendtableDao() {
    if (_tableTrendingDao != null) {
      return _tableTrendingDao;
    } else {
      synchronized(this) {
        if(_tableTrendingDao == null) {
          _tableTrendingDao = new TableTrendingDao_Impl(this);
        }
        return _tableTrendingDao;
      }
    }
  }

  /**
   * profileExMediaDao creates and caches the TableProfileExMedia DAO under the same lock.
   */
  @Override
  public TableProfileExMediaDao profileExMediaDao() {
    if (_tableProfileExMediaDao != null) {
      return _tableProfileExMediaDao;
    } else {
      synchronized(this) {
        if(_tableProfileExMediaDao == null) {
          _tableProfileExMediaDao = new TableProfileExMediaDao_Impl(this);
        }
        return _tableProfileExMediaDao;
      }
    }
  }

  /**
   * The draft DAO's constructor runs at most once, while the database monitor is held.
   */
  @Override
  public AppDraftDataDao appDraftDataDao() {
    if (_appDraftDataDao != null) {
      return _appDraftDataDao;
    } else {
      synchronized(this) {
        if(_appDraftDataDao == null) {
          _appDraftDataDao = new AppDraftDataDao_Impl(this);
        }
        return _appDraftDataDao;
      }
    }
  }

  /**
   * The conversation-list DAO is cached after first creation, so repeated calls cost one volatile
   * read.
   */
  @Override
  public ExpMsgConversationListDao expMsgConversationListDao() {
    if (_expMsgConversationListDao != null) {
      return _expMsgConversationListDao;
    } else {
      synchronized(this) {
        if(_expMsgConversationListDao == null) {
          _expMsgConversationListDao = new ExpMsgConversationListDao_Impl(this);
        }
        return _expMsgConversationListDao;
      }
    }
  }

  /**
   * The message-list DAO follows the same double-checked pattern and is created only when first
   * requested.
   */
  @Override
  public ExpMsgDataListDao expMsgDataListDao() {
    if (_expMsgDataListDao != null) {
      return _expMsgDataListDao;
    } else {
      synchronized(this) {
        if(_expMsgDataListDao == null) {
          _expMsgDataListDao = new ExpMsgDataListDao_Impl(this);
        }
        return _expMsgDataListDao;
      }
    }
  }

  /**
   * The message-info DAO is built lazily and shared by all callers of this database instance.
   */
  @Override
  public ExpMsgInfoDao expMsgInfoDao() {
    if (_expMsgInfoDao != null) {
      return _expMsgInfoDao;
    } else {
      synchronized(this) {
        if(_expMsgInfoDao == null) {
          _expMsgInfoDao = new ExpMsgInfoDao_Impl(this);
        }
        return _expMsgInfoDao;
      }
    }
  }

  /**
   * The explore DAO is created once under the database lock, then returned without locking.
   */
  @Override
  public TableExploreDao tableExploreDao() {
    if (_tableExploreDao != null) {
      return _tableExploreDao;
    } else {
      synchronized(this) {
        if(_tableExploreDao == null) {
          _tableExploreDao = new TableExploreDao_Impl(this);
        }
        return _tableExploreDao;
      }
    }
  }

  /**
   * The single-video-posts DAO is cached in its volatile field after the first synchronized
   * creation.
   */
  @Override
  public TableWallSingleVideoPostsDao tableWallSingleVideoPostsDao() {
    if (_tableWallSingleVideoPostsDao != null) {
      return _tableWallSingleVideoPostsDao;
    } else {
      synchronized(this) {
        if(_tableWallSingleVideoPostsDao == null) {
          _tableWallSingleVideoPostsDao = new TableWallSingleVideoPostsDao_Impl(this);
        }
        return _tableWallSingleVideoPostsDao;
      }
    }
  }

  /**
   * The TableNivuBot DAO is created on first request and reused for every later call on this
   * instance.
   */
  @Override
  public TableNivuBotDao tableNivuBotDao() {
    if (_tableNivuBotDao != null) {
      return _tableNivuBotDao;
    } else {
      synchronized(this) {
        if(_tableNivuBotDao == null) {
          _tableNivuBotDao = new TableNivuBotDao_Impl(this);
        }
        return _tableNivuBotDao;
      }
    }
  }
}
