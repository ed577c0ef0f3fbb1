/*
 * Stores and reads rows of the TableWallSingleVideoPosts table through Room's SQLite wrappers,
 * mapping each row to and from a TableWallSingleVideoPosts object with six columns: postId, two
 * int status columns and three text columns. The constructor builds every statement object up
 * front against one shared RoomDatabase; each public method then borrows the statement it needs
 * and runs it. Each write runs inside a begin/setSuccessful/end transaction so a thrown error
 * rolls it back. Reads build a fresh object per cursor row and always close the cursor and release
 * the query in a finally block.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorrenia.dbmod.tables.TableWallSingleVideoPosts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the DAO over one RoomDatabase; every adapter and shared statement below is created
 * once in the constructor and reused, so the instance holds no per-call state beyond those pooled
 * statements.
 */
@SuppressWarnings("unchecked")
public final class TableWallSingleVideoPostsDao_Impl implements TableWallSingleVideoPostsDao {
  /**
   * Database that owns the connection, the transactions and the statement pools used by every
   * method here.
   */
  private final RoomDatabase __db;

  /**
   * Plain insert adapter whose conflict policy is ABORT, so a row that breaks a table constraint
   * makes the insert throw.
   */
  private final EntityInsertionAdapter<TableWallSingleVideoPosts> __insertionAdapterOfTableWallSingleVideoPosts;

  /**
   * Insert adapter with REPLACE policy; insertTrends uses it so a conflicting existing row is
   * swapped for the new one instead of failing.
   */
  private final EntityInsertionAdapter<TableWallSingleVideoPosts> __replaceAdapterOfTableWallSingleVideoPosts;

  /**
   * Deletes a row matched only on postId; the other fields of the passed object play no part.
   */
  private final EntityDeletionOrUpdateAdapter<TableWallSingleVideoPosts> __deletionAdapterOfTableWallSingleVideoPosts;

  /**
   * Rewrites all six columns of the row whose postId matches the object's postId.
   */
  private final EntityDeletionOrUpdateAdapter<TableWallSingleVideoPosts> __updateAdapterOfTableWallSingleVideoPosts;

  /**
   * Pooled statement that overwrites postData for one postId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTrendPostData;

  /**
   * Pooled statement that empties the whole table; nukeTable borrows it.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  /**
   * Pooled statement that sets mediaStoryViewStatus for one postId; updateMediaStoryViewStatus
   * borrows it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaStoryViewStatus;

  public TableWallSingleVideoPostsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTableWallSingleVideoPosts = new EntityInsertionAdapter<TableWallSingleVideoPosts>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Column order here fixes the bind indexes below: postId is 1 and mediaStoryViewStatus is
        // 6, so reordering columns means renumbering every bind call.
        return "INSERT OR ABORT INTO `TableWallSingleVideoPosts` (`postId`,`trendViewStatus`,`trendData`,`postData`,`extraInfo`,`mediaStoryViewStatus`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final TableWallSingleVideoPosts value) {
        // String fields may be null and are bound as SQL NULL, while the two int fields are
        // primitives and are always bound as numbers, widened to long.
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
    this.__replaceAdapterOfTableWallSingleVideoPosts = new EntityInsertionAdapter<TableWallSingleVideoPosts>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing key is deleted first and then the
        // new row is inserted, so all six columns come from the new object.
        return "INSERT OR REPLACE INTO `TableWallSingleVideoPosts` (`postId`,`trendViewStatus`,`trendData`,`postData`,`extraInfo`,`mediaStoryViewStatus`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final TableWallSingleVideoPosts value) {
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
    this.__deletionAdapterOfTableWallSingleVideoPosts = new EntityDeletionOrUpdateAdapter<TableWallSingleVideoPosts>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deleting an object whose postId is null binds NULL, and since "= NULL" is never true in
        // SQLite no row is removed.
        return "DELETE FROM `TableWallSingleVideoPosts` WHERE `postId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final TableWallSingleVideoPosts value) {
        if (value.getPostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPostId());
        }
      }
    };
    this.__updateAdapterOfTableWallSingleVideoPosts = new EntityDeletionOrUpdateAdapter<TableWallSingleVideoPosts>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Seven placeholders: six SET values plus the key in the WHERE clause. Both the new postId
        // and the key come from the same getter, so this adapter cannot change a row's postId.
        return "UPDATE OR ABORT `TableWallSingleVideoPosts` SET `postId` = ?,`trendViewStatus` = ?,`trendData` = ?,`postData` = ?,`extraInfo` = ?,`mediaStoryViewStatus` = ? WHERE `postId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final TableWallSingleVideoPosts value) {
        // The six SET values are bound in the same order as the insert adapters, so indexes 1 to 6
        // mean the same columns in all three.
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
        // WHERE clause key
        if (value.getPostId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPostId());
        }
      }
    };
    this.__preparedStmtOfUpdateTrendPostData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The table name is written in lower case, which still matches the quoted mixed-case name
        // because SQLite table names ignore case; "==" is SQLite's equality operator, the same as
        // "=".
        final String _query = "UPDATE tablewallsinglevideoposts SET postData=? WHERE postId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM tablewallsinglevideoposts";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaStoryViewStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only mediaStoryViewStatus changes; a postId that matches no row leaves the table
        // untouched without error.
        final String _query = "UPDATE tablewallsinglevideoposts SET mediaStoryViewStatus=? WHERE postId == ?";
        return _query;
      }
    };
  }

  @Override
  public Long[] insertTrends(final List<TableWallSingleVideoPosts> topLikedPosts) {
    // Room check that this blocking call is not made from inside a suspending transaction, where
    // it would fail.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the call.
    __db.beginTransaction();
    try {
      // Returns the row ids as boxed Longs in list order, one per element; for a list of three
      // posts the array has three entries, and an empty list gives an empty array.
      final Long[] _result = __replaceAdapterOfTableWallSingleVideoPosts.insertAndReturnIdsArrayBox(topLikedPosts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // Borrowing the shared statement avoids recompiling the SQL on every call; the outer finally
    // hands it back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows that executeUpdateDelete returns is not passed on to the
        // caller.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public void updateMediaStoryViewStatus(int trendViewStatus, String postId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaStoryViewStatus.acquire();
    // Arguments are bound before the transaction starts: index 1 takes the int argument as the new
    // mediaStoryViewStatus, index 2 takes postId as the row key.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, trendViewStatus);
    _argIndex = 2;
    // A null postId binds NULL, and "postId == NULL" matches no row, so the call then changes
    // nothing.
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

  @Override
  public List<TableWallSingleVideoPosts> getAll() {
    // No ORDER BY, so the list comes back in whatever order SQLite returns the rows.
    final String _sql = "SELECT * FROM tablewallsinglevideoposts";
    // Zero bind arguments; the pooled query object is returned in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag asks DBUtil for the cursor without copying it into memory, and the null means
    // the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; if a column is absent the
      // lookup throws rather than reading the wrong column.
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfTrendViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trendViewStatus");
      final int _cursorIndexOfTrendData = CursorUtil.getColumnIndexOrThrow(_cursor, "trendData");
      final int _cursorIndexOfPostData = CursorUtil.getColumnIndexOrThrow(_cursor, "postData");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfMediaStoryViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaStoryViewStatus");
      // getCount sizes the list up front; an empty table yields an empty list, never null.
      final List<TableWallSingleVideoPosts> _result = new ArrayList<TableWallSingleVideoPosts>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableWallSingleVideoPosts _item;
        _item = new TableWallSingleVideoPosts();
        final String _tmpPostId;
        // Text columns are checked for NULL so the object gets null rather than a value read from
        // a NULL cell; the int columns are read directly with getInt.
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
      // The cursor is closed and the query released even if mapping a row throws, so neither leaks
      // on failure.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TableWallSingleVideoPosts> getMediaStoryWithoutPostId(String postId,
      int mediaStoryViewStatus) {
    // Returns rows whose postId differs from the argument and whose mediaStoryViewStatus equals
    // it; with postId "a" and status 1, rows ("a",1) and ("b",0) are dropped and ("c",1) is kept.
    // A null postId makes "!= NULL" never true, so the list is then empty.
    final String _sql = "SELECT * FROM tablewallsinglevideoposts WHERE postId != ? and mediaStoryViewStatus = ?";
    // Two placeholders are declared, matching the two bind calls that follow.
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
      final List<TableWallSingleVideoPosts> _result = new ArrayList<TableWallSingleVideoPosts>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableWallSingleVideoPosts _item;
        _item = new TableWallSingleVideoPosts();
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

  @Override
  public List<TableWallSingleVideoPosts> getMediaStoryWithoutPostIdRandom(String postId,
      int mediaStoryViewStatus) {
    // Same filter as getMediaStoryWithoutPostId, but order by random() reshuffles the result on
    // every call, so two calls over the same data may list the rows in different orders.
    final String _sql = "SELECT * FROM tablewallsinglevideoposts WHERE postId != ? and mediaStoryViewStatus = ? order by random()";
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
      final List<TableWallSingleVideoPosts> _result = new ArrayList<TableWallSingleVideoPosts>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableWallSingleVideoPosts _item;
        _item = new TableWallSingleVideoPosts();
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

  @Override
  public List<String> getPostIdsWithViewStatus(String postId, int mediaStoryViewStatus) {
    // Same filter as getMediaStoryWithoutPostId, but only the postId column is selected, so each
    // row is read at cursor index 0.
    final String _sql = "SELECT postId FROM tablewallsinglevideoposts WHERE postId != ? and mediaStoryViewStatus = ?";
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmp;
        // A row whose postId is NULL is added to the list as a null entry rather than skipped.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result.add(_tmp);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps straight to a String or an int, so no type converters are
   * required.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
