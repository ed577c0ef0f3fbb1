/*
 * Implements TableTrendingDao on top of Room, reading and writing TableTrending rows in one SQLite
 * table. Writes either go through the REPLACE insert adapter or through shared UPDATE and DELETE
 * statements, which are acquired, bound, run inside a transaction and then released. Reads bind
 * arguments to a pooled RoomSQLiteQuery, copy each cursor row field by field into a new
 * TableTrending, and close the cursor and release the query in a finally block. Every instance
 * method first asserts that it is not running inside a suspending transaction on the one shared
 * RoomDatabase. The two list-based methods build their SQL on each call, because the number of
 * placeholders depends on the list size.
 */
package com.lorrenia.dbmod.daos;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorrenia.dbmod.tables.TableTrending;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The only state is the database handle plus the adapters and statement holders built once in the
 * constructor, and every method reuses them. Each call still opens and ends its own transaction or
 * query.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TableTrendingDao_Impl implements TableTrendingDao {
  // Every method runs against this one handle: its beginTransaction and endTransaction pairs, its
  // query calls and its assertNotSuspendingTransaction checks all go through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TableTrending> __insertionAdapterOfTableTrending;

  // Adapter used by insertTrends. Its REPLACE conflict clause means that a row clashing with an
  // existing row on a unique or primary key constraint replaces the old row instead of aborting
  // the whole batch.
  private final EntityInsertionAdapter<TableTrending> __insertionAdapterOfTableTrending_1;

  private final EntityDeletionOrUpdateAdapter<TableTrending> __deletionAdapterOfTableTrending;

  private final EntityDeletionOrUpdateAdapter<TableTrending> __updateAdapterOfTableTrending;

  // A shared statement compiles its SQL when it is first acquired and is handed back with release.
  // Each caller releases in a finally block, so the statement is available again even when
  // execution throws.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTrendPostData;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaStoryViewStatus;

  // Only creates the adapters and statement holders. No SQL runs here, and each query string is
  // compiled when it is first used.
  public TableTrendingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTableTrending = new EntityInsertionAdapter<TableTrending>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `TableTrending` (`postId`,`trendViewStatus`,`trendData`,`postData`,`extraInfo`,`mediaStoryViewStatus`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final TableTrending value) {
        if (value.getPostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPostId());
        }
        stmt.bindLong(2, value.getTrendViewStatus());
        if (value.getTrendData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrendData());
        }
        if (value.getPostData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPostData());
        }
        if (value.getExtraInfo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtraInfo());
        }
        stmt.bindLong(6, value.getMediaStoryViewStatus());
      }
    };
    // The column list fixes the bind positions: postId 1, trendViewStatus 2, trendData 3, postData
    // 4, extraInfo 5, mediaStoryViewStatus 6. Changing the list or the bind calls alone would
    // shift values into the wrong columns.
    this.__insertionAdapterOfTableTrending_1 = new EntityInsertionAdapter<TableTrending>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TableTrending` (`postId`,`trendViewStatus`,`trendData`,`postData`,`extraInfo`,`mediaStoryViewStatus`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final TableTrending value) {
        // A null string field is written as SQL NULL through bindNull instead of being passed to
        // bindString.
        if (value.getPostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPostId());
        }
        // The two status values are bound with bindLong and have no null branch, unlike the four
        // string columns.
        stmt.bindLong(2, value.getTrendViewStatus());
        if (value.getTrendData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrendData());
        }
        if (value.getPostData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPostData());
        }
        if (value.getExtraInfo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtraInfo());
        }
        stmt.bindLong(6, value.getMediaStoryViewStatus());
      }
    };
    this.__deletionAdapterOfTableTrending = new EntityDeletionOrUpdateAdapter<TableTrending>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `TableTrending` WHERE `postId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final TableTrending value) {
        if (value.getPostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPostId());
        }
      }
    };
    this.__updateAdapterOfTableTrending = new EntityDeletionOrUpdateAdapter<TableTrending>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `TableTrending` SET `postId` = ?,`trendViewStatus` = ?,`trendData` = ?,`postData` = ?,`extraInfo` = ?,`mediaStoryViewStatus` = ? WHERE `postId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final TableTrending value) {
        if (value.getPostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPostId());
        }
        stmt.bindLong(2, value.getTrendViewStatus());
        if (value.getTrendData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrendData());
        }
        if (value.getPostData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPostData());
        }
        if (value.getExtraInfo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtraInfo());
        }
        stmt.bindLong(6, value.getMediaStoryViewStatus());
        if (value.getPostId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPostId());
        }
      }
    };
    // The SQL places postData before postId, the reverse of the parameter order of
    // updateTrendPostData. That method therefore binds postData at index 1 and postId at index 2.
    this.__preparedStmtOfUpdateTrendPostData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A NULL postId argument matches no row, because an equality test against NULL is never
        // true in SQL.
        final String _query = "UPDATE tabletrending SET postData=? WHERE postId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tabletrending";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaStoryViewStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // viewStatus goes to index 1 and postId to index 2, the same order as the parameters of
        // updateMediaStoryViewStatus.
        final String _query = "UPDATE tabletrending SET mediaStoryViewStatus=? WHERE postId == ?";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction. setTransactionSuccessful is reached only after
  // every row is written, so if any insert throws, endTransaction rolls all of them back. The
  // returned array holds one boxed row id per entity, in list order: a list of two entities gives
  // an array of two ids.
  @Override
  public Long[] insertTrends(final List<TableTrending> table_trending) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long[] _result = __insertionAdapterOfTableTrending_1.insertAndReturnIdsArrayBox(table_trending);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Replaces only the postData column of the rows whose postId equals the argument, leaving the
  // other columns unchanged. The row count from executeUpdateDelete is discarded, so an unknown
  // postId changes nothing and raises no error.
  @Override
  public void updateTrendPostData(final String postId, final String postData) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the try, but the outer finally releases the statement however the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTrendPostData.acquire();
    int _argIndex = 1;
    if (postData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postData);
    }
    _argIndex = 2;
    if (postId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postId);
    }
    try {
      // The inner finally ends the transaction, which rolls back the update if executeUpdateDelete
      // threw before setTransactionSuccessful.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateTrendPostData.release(_stmt);
    }
  }

  // Removes every row with one DELETE that has no WHERE clause, inside a transaction. On an empty
  // table it simply deletes zero rows.
  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  // For example, (1, "p7") binds 1 at index 1 and "p7" at index 2, setting mediaStoryViewStatus to
  // 1 only on the rows with postId "p7". A null postId updates nothing.
  @Override
  public void updateMediaStoryViewStatus(final int viewStatus, final String postId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaStoryViewStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, viewStatus);
    _argIndex = 2;
    if (postId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateMediaStoryViewStatus.release(_stmt);
    }
  }

  // Returns every row as a new TableTrending. With no ORDER BY, SQLite guarantees no particular
  // order, and an empty table gives an empty list, never null.
  @Override
  public List<TableTrending> getAll() {
    final String _sql = "SELECT * FROM tabletrending";
    // Takes a query object with zero arguments from Room's pool; the release in the finally block
    // returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, not once per row.
      // getColumnIndexOrThrow throws if the result lacks any of these six columns.
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfTrendViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trendViewStatus");
      final int _cursorIndexOfTrendData = CursorUtil.getColumnIndexOrThrow(_cursor, "trendData");
      final int _cursorIndexOfPostData = CursorUtil.getColumnIndexOrThrow(_cursor, "postData");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfMediaStoryViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaStoryViewStatus");
      // The list is sized to the cursor's row count, so it does not grow while it is being filled.
      final List<TableTrending> _result = new ArrayList<TableTrending>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableTrending _item;
        _item = new TableTrending();
        final String _tmpPostId;
        // Each string column is tested with isNull first, so a NULL value stays null on the
        // entity.
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        _item.setPostId(_tmpPostId);
        final int _tmpTrendViewStatus;
        // The int columns are read directly with getInt, without an isNull check.
        _tmpTrendViewStatus = _cursor.getInt(_cursorIndexOfTrendViewStatus);
        _item.setTrendViewStatus(_tmpTrendViewStatus);
        final String _tmpTrendData;
        if (_cursor.isNull(_cursorIndexOfTrendData)) {
          _tmpTrendData = null;
        } else {
          _tmpTrendData = _cursor.getString(_cursorIndexOfTrendData);
        }
        _item.setTrendData(_tmpTrendData);
        final String _tmpPostData;
        if (_cursor.isNull(_cursorIndexOfPostData)) {
          _tmpPostData = null;
        } else {
          _tmpPostData = _cursor.getString(_cursorIndexOfPostData);
        }
        _item.setPostData(_tmpPostData);
        final String _tmpExtraInfo;
        if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
          _tmpExtraInfo = null;
        } else {
          _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        }
        _item.setExtraInfo(_tmpExtraInfo);
        final int _tmpMediaStoryViewStatus;
        _tmpMediaStoryViewStatus = _cursor.getInt(_cursorIndexOfMediaStoryViewStatus);
        _item.setMediaStoryViewStatus(_tmpMediaStoryViewStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query also run when mapping throws, so neither is
      // left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TableTrending> getAllByViewOrder() {
    // Sorted ascending by trendViewStatus: rows with statuses 2, 0, 1 come back as 0, 1, 2. Rows
    // with equal status have no guaranteed order among themselves.
    final String _sql = "SELECT * FROM tabletrending order by trendViewStatus";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup and field-by-field mapping work exactly as in getAll.
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfTrendViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trendViewStatus");
      final int _cursorIndexOfTrendData = CursorUtil.getColumnIndexOrThrow(_cursor, "trendData");
      final int _cursorIndexOfPostData = CursorUtil.getColumnIndexOrThrow(_cursor, "postData");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfMediaStoryViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaStoryViewStatus");
      final List<TableTrending> _result = new ArrayList<TableTrending>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableTrending _item;
        _item = new TableTrending();
        final String _tmpPostId;
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        _item.setPostId(_tmpPostId);
        final int _tmpTrendViewStatus;
        _tmpTrendViewStatus = _cursor.getInt(_cursorIndexOfTrendViewStatus);
        _item.setTrendViewStatus(_tmpTrendViewStatus);
        final String _tmpTrendData;
        if (_cursor.isNull(_cursorIndexOfTrendData)) {
          _tmpTrendData = null;
        } else {
          _tmpTrendData = _cursor.getString(_cursorIndexOfTrendData);
        }
        _item.setTrendData(_tmpTrendData);
        final String _tmpPostData;
        if (_cursor.isNull(_cursorIndexOfPostData)) {
          _tmpPostData = null;
        } else {
          _tmpPostData = _cursor.getString(_cursorIndexOfPostData);
        }
        _item.setPostData(_tmpPostData);
        final String _tmpExtraInfo;
        if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
          _tmpExtraInfo = null;
        } else {
          _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        }
        _item.setExtraInfo(_tmpExtraInfo);
        final int _tmpMediaStoryViewStatus;
        _tmpMediaStoryViewStatus = _cursor.getInt(_cursorIndexOfMediaStoryViewStatus);
        _item.setMediaStoryViewStatus(_tmpMediaStoryViewStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The SQL is rebuilt on every call because the IN list needs one placeholder per id. For ids
  // ["a","b","c"] the statement is "... WHERE postId in (?,?,?)" with 3 arguments, and "a", "b",
  // "c" are bound at indices 1, 2 and 3.
  @Override
  public List<TableTrending> getTrendsForPostIds(final List<String> postIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM tabletrending WHERE postId in (");
    // A null list still gets one placeholder, which is bound as NULL. Membership against NULL is
    // never true, so no rows return. An empty list gives "in ()", which SQLite evaluates as false,
    // so the result is also empty.
    final int _inputSize = (postIds == null) ? 1 : postIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (postIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Null entries are bound as NULL and match nothing. Duplicate ids do not duplicate rows,
      // since IN only tests membership, and the result order does not follow the order of the
      // input list.
      for (String _item : postIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        // The index advances once per element, so element k ends up at index k+1, matching the
        // placeholders appended above.
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfTrendViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trendViewStatus");
      final int _cursorIndexOfTrendData = CursorUtil.getColumnIndexOrThrow(_cursor, "trendData");
      final int _cursorIndexOfPostData = CursorUtil.getColumnIndexOrThrow(_cursor, "postData");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfMediaStoryViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaStoryViewStatus");
      final List<TableTrending> _result = new ArrayList<TableTrending>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableTrending _item_1;
        _item_1 = new TableTrending();
        final String _tmpPostId;
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        _item_1.setPostId(_tmpPostId);
        final int _tmpTrendViewStatus;
        _tmpTrendViewStatus = _cursor.getInt(_cursorIndexOfTrendViewStatus);
        _item_1.setTrendViewStatus(_tmpTrendViewStatus);
        final String _tmpTrendData;
        if (_cursor.isNull(_cursorIndexOfTrendData)) {
          _tmpTrendData = null;
        } else {
          _tmpTrendData = _cursor.getString(_cursorIndexOfTrendData);
        }
        _item_1.setTrendData(_tmpTrendData);
        final String _tmpPostData;
        if (_cursor.isNull(_cursorIndexOfPostData)) {
          _tmpPostData = null;
        } else {
          _tmpPostData = _cursor.getString(_cursorIndexOfPostData);
        }
        _item_1.setPostData(_tmpPostData);
        final String _tmpExtraInfo;
        if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
          _tmpExtraInfo = null;
        } else {
          _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        }
        _item_1.setExtraInfo(_tmpExtraInfo);
        final int _tmpMediaStoryViewStatus;
        _tmpMediaStoryViewStatus = _cursor.getInt(_cursorIndexOfMediaStoryViewStatus);
        _item_1.setMediaStoryViewStatus(_tmpMediaStoryViewStatus);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row whose postId equals the argument, or null when there is none. A null argument
  // always gives null, because the == comparison with NULL is never true.
  @Override
  public TableTrending getTrendPostData(final String postId) {
    final String _sql = "SELECT * FROM tabletrending WHERE postId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfTrendViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trendViewStatus");
      final int _cursorIndexOfTrendData = CursorUtil.getColumnIndexOrThrow(_cursor, "trendData");
      final int _cursorIndexOfPostData = CursorUtil.getColumnIndexOrThrow(_cursor, "postData");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfMediaStoryViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaStoryViewStatus");
      final TableTrending _result;
      // moveToFirst returns false on an empty cursor, which makes the result null. Any rows after
      // the first are ignored.
      if(_cursor.moveToFirst()) {
        _result = new TableTrending();
        final String _tmpPostId;
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        _result.setPostId(_tmpPostId);
        final int _tmpTrendViewStatus;
        _tmpTrendViewStatus = _cursor.getInt(_cursorIndexOfTrendViewStatus);
        _result.setTrendViewStatus(_tmpTrendViewStatus);
        final String _tmpTrendData;
        if (_cursor.isNull(_cursorIndexOfTrendData)) {
          _tmpTrendData = null;
        } else {
          _tmpTrendData = _cursor.getString(_cursorIndexOfTrendData);
        }
        _result.setTrendData(_tmpTrendData);
        final String _tmpPostData;
        if (_cursor.isNull(_cursorIndexOfPostData)) {
          _tmpPostData = null;
        } else {
          _tmpPostData = _cursor.getString(_cursorIndexOfPostData);
        }
        _result.setPostData(_tmpPostData);
        final String _tmpExtraInfo;
        if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
          _tmpExtraInfo = null;
        } else {
          _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        }
        _result.setExtraInfo(_tmpExtraInfo);
        final int _tmpMediaStoryViewStatus;
        _tmpMediaStoryViewStatus = _cursor.getInt(_cursorIndexOfMediaStoryViewStatus);
        _result.setMediaStoryViewStatus(_tmpMediaStoryViewStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only the postId values of rows whose trendViewStatus equals the argument. Because the
  // query selects a single column, that column is read at index 0 without a lookup by name.
  @Override
  public List<String> getTrendPostIdsByViewStatus(final int trendViewstatus) {
    final String _sql = "SELECT postId FROM tabletrending WHERE trendViewStatus == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trendViewstatus);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A matching row with a NULL postId adds a null element to the list instead of being
        // skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows with the given mediaStoryViewStatus, excluding the row whose postId equals
  // the argument. For rows p1 (status 0), p2 (status 0) and p3 (status 1), the arguments ("p1", 0)
  // give [p2]. Under SQL NULL rules `!=` is never true when either side is NULL, so a null postId
  // argument returns an empty list, and rows whose postId is NULL are never returned.
  @Override
  public List<TableTrending> getMediaStoryWithoutPostId(final String postId,
      final int mediaStoryViewStatus) {
    final String _sql = "SELECT * FROM tabletrending WHERE postId != ? and mediaStoryViewStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // postId is bound at index 1 and the status at index 2, following the order of the
    // placeholders in the SQL.
    int _argIndex = 1;
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, mediaStoryViewStatus);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfTrendViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trendViewStatus");
      final int _cursorIndexOfTrendData = CursorUtil.getColumnIndexOrThrow(_cursor, "trendData");
      final int _cursorIndexOfPostData = CursorUtil.getColumnIndexOrThrow(_cursor, "postData");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfMediaStoryViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaStoryViewStatus");
      final List<TableTrending> _result = new ArrayList<TableTrending>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableTrending _item;
        _item = new TableTrending();
        final String _tmpPostId;
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        _item.setPostId(_tmpPostId);
        final int _tmpTrendViewStatus;
        _tmpTrendViewStatus = _cursor.getInt(_cursorIndexOfTrendViewStatus);
        _item.setTrendViewStatus(_tmpTrendViewStatus);
        final String _tmpTrendData;
        if (_cursor.isNull(_cursorIndexOfTrendData)) {
          _tmpTrendData = null;
        } else {
          _tmpTrendData = _cursor.getString(_cursorIndexOfTrendData);
        }
        _item.setTrendData(_tmpTrendData);
        final String _tmpPostData;
        if (_cursor.isNull(_cursorIndexOfPostData)) {
          _tmpPostData = null;
        } else {
          _tmpPostData = _cursor.getString(_cursorIndexOfPostData);
        }
        _item.setPostData(_tmpPostData);
        final String _tmpExtraInfo;
        if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
          _tmpExtraInfo = null;
        } else {
          _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        }
        _item.setExtraInfo(_tmpExtraInfo);
        final int _tmpMediaStoryViewStatus;
        _tmpMediaStoryViewStatus = _cursor.getInt(_cursorIndexOfMediaStoryViewStatus);
        _item.setMediaStoryViewStatus(_tmpMediaStoryViewStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same filter and NULL behaviour as getMediaStoryWithoutPostId. Because of order by
  // random(), SQLite shuffles the matching rows on each call, so two calls with the same arguments
  // can list the same rows in different orders.
  @Override
  public List<TableTrending> getMediaStoryWithoutPostIdRandom(final String postId,
      final int mediaStoryViewStatus) {
    final String _sql = "SELECT * FROM tabletrending WHERE postId != ? and mediaStoryViewStatus = ? order by random()";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, mediaStoryViewStatus);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfTrendViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trendViewStatus");
      final int _cursorIndexOfTrendData = CursorUtil.getColumnIndexOrThrow(_cursor, "trendData");
      final int _cursorIndexOfPostData = CursorUtil.getColumnIndexOrThrow(_cursor, "postData");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfMediaStoryViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaStoryViewStatus");
      final List<TableTrending> _result = new ArrayList<TableTrending>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableTrending _item;
        _item = new TableTrending();
        final String _tmpPostId;
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        _item.setPostId(_tmpPostId);
        final int _tmpTrendViewStatus;
        _tmpTrendViewStatus = _cursor.getInt(_cursorIndexOfTrendViewStatus);
        _item.setTrendViewStatus(_tmpTrendViewStatus);
        final String _tmpTrendData;
        if (_cursor.isNull(_cursorIndexOfTrendData)) {
          _tmpTrendData = null;
        } else {
          _tmpTrendData = _cursor.getString(_cursorIndexOfTrendData);
        }
        _item.setTrendData(_tmpTrendData);
        final String _tmpPostData;
        if (_cursor.isNull(_cursorIndexOfPostData)) {
          _tmpPostData = null;
        } else {
          _tmpPostData = _cursor.getString(_cursorIndexOfPostData);
        }
        _item.setPostData(_tmpPostData);
        final String _tmpExtraInfo;
        if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
          _tmpExtraInfo = null;
        } else {
          _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        }
        _item.setExtraInfo(_tmpExtraInfo);
        final int _tmpMediaStoryViewStatus;
        _tmpMediaStoryViewStatus = _cursor.getInt(_cursorIndexOfMediaStoryViewStatus);
        _item.setMediaStoryViewStatus(_tmpMediaStoryViewStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sets trendViewStatus on every row whose postId is in the list. The statement is compiled with
  // compileStatement on each call, not taken from a shared holder, because the placeholder count
  // depends on the list size. With viewStatus 3 and ids ["a","b"] the SQL is "... SET
  // trendViewStatus=? WHERE postId in (?,?)", binding 3 at index 1, "a" at 2 and "b" at 3.
  @Override
  public void updateTrendViewStatus(final int viewStatus, final List<String> postId) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE tabletrending SET trendViewStatus=");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE postId in (");
    // A null list yields one placeholder bound as NULL, and an empty list yields "in ()". Neither
    // matches any row, so nothing is updated.
    final int _inputSize = (postId == null) ? 1 : postId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, viewStatus);
    // The ids start at index 2 because index 1 holds the new status value.
    _argIndex = 2;
    if (postId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : postId) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // Only the execution runs inside the transaction, since binding is already done.
    // endTransaction rolls back if executeUpdateDelete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list: every column here is read and written directly as a String or a number,
  // so no type converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
