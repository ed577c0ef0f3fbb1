/*
 * Stores and reads TableProfileExMedia rows in a RoomDatabase, with each object held as a
 * six-column row keyed by postId. Writes run inside an explicit transaction. Inserts go through an
 * insertion adapter and clearing through a shared statement, both built once in the constructor,
 * while the status update compiles fresh SQL on each call. Reads acquire a RoomSQLiteQuery, run it
 * with DBUtil.query, and copy each cursor row into a new TableProfileExMedia through its setters.
 * Each instance method begins by asserting that no suspending transaction is active, because it
 * uses blocking begin and end transaction calls on the same database.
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

import com.lorrenia.dbmod.tables.TableProfileExMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TableProfileExMediaDao_Impl implements TableProfileExMediaDao {
  /**
   * Database that every query, statement and transaction below runs against; the adapters and
   * shared statements are bound to it when the constructor runs.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TableProfileExMedia> __insertionAdapterOfTableProfileExMedia;

  private final EntityDeletionOrUpdateAdapter<TableProfileExMedia> __deletionAdapterOfTableProfileExMedia;

  private final EntityDeletionOrUpdateAdapter<TableProfileExMedia> __updateAdapterOfTableProfileExMedia;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProfileExMediaPostData;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaStoryViewStatus;

  public TableProfileExMediaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT makes a constraint violation throw instead of replacing or skipping the row,
    // so insertTrends fails rather than overwriting data.
    this.__insertionAdapterOfTableProfileExMedia = new EntityInsertionAdapter<TableProfileExMedia>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `TableProfileExMedia` (`postId`,`exMediaViewStatus`,`exMediaData`,`postData`,`extraInfo`,`mediaStoryViewStatus`) VALUES (?,?,?,?,?,?)";
      }

      // Placeholders 1 to 6 follow the column order in the INSERT text; nullable String fields are
      // bound as SQL NULL, and the two int status fields are widened to long.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TableProfileExMedia entity) {
        if (entity.getPostId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPostId());
        }
        statement.bindLong(2, entity.getExMediaViewStatus());
        if (entity.getExMediaData() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getExMediaData());
        }
        if (entity.getPostData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPostData());
        }
        if (entity.getExtraInfo() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getExtraInfo());
        }
        statement.bindLong(6, entity.getMediaStoryViewStatus());
      }
    };
    this.__deletionAdapterOfTableProfileExMedia = new EntityDeletionOrUpdateAdapter<TableProfileExMedia>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `TableProfileExMedia` WHERE `postId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TableProfileExMedia entity) {
        if (entity.getPostId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPostId());
        }
      }
    };
    this.__updateAdapterOfTableProfileExMedia = new EntityDeletionOrUpdateAdapter<TableProfileExMedia>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `TableProfileExMedia` SET `postId` = ?,`exMediaViewStatus` = ?,`exMediaData` = ?,`postData` = ?,`extraInfo` = ?,`mediaStoryViewStatus` = ? WHERE `postId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TableProfileExMedia entity) {
        if (entity.getPostId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPostId());
        }
        statement.bindLong(2, entity.getExMediaViewStatus());
        if (entity.getExMediaData() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getExMediaData());
        }
        if (entity.getPostData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPostData());
        }
        if (entity.getExtraInfo() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getExtraInfo());
        }
        statement.bindLong(6, entity.getMediaStoryViewStatus());
        // WHERE clause key
        if (entity.getPostId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPostId());
        }
      }
    };
    this.__preparedStmtOfUpdateProfileExMediaPostData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tableprofileexmedia SET postData=? WHERE postId == ?";
        return _query;
      }
    };
    // Has no WHERE clause, so running it removes every row; being shared lets nukeTable reuse one
    // compiled statement between acquire and release.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tableprofileexmedia";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaStoryViewStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tableprofileexmedia SET mediaStoryViewStatus=? WHERE postId == ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction: if row 3 of 5 aborts, the exception skips
   * setTransactionSuccessful and endTransaction rolls back rows 1 and 2 as well. An empty list
   * commits an empty transaction.
   */
  @Override
  public void insertTrends(final List<TableProfileExMedia> trends) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableProfileExMedia.insert(trends);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the outer finally,
    // so it goes back to the shared pool even when the delete or the commit throws.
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

  @Override
  public List<TableProfileExMedia> getAll() {
    // There is no ORDER BY, so the list comes back in whatever order SQLite scans the table, and
    // callers must not rely on insertion order.
    final String _sql = "SELECT * FROM tableprofileexmedia";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop; getColumnIndexOrThrow throws
      // if a column is renamed or missing, so schema changes surface here rather than as misplaced
      // values.
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfExMediaViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exMediaViewStatus");
      final int _cursorIndexOfExMediaData = CursorUtil.getColumnIndexOrThrow(_cursor, "exMediaData");
      final int _cursorIndexOfPostData = CursorUtil.getColumnIndexOrThrow(_cursor, "postData");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfMediaStoryViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaStoryViewStatus");
      // Sized from the cursor's row count so the list does not grow while it is being filled.
      final List<TableProfileExMedia> _result = new ArrayList<TableProfileExMedia>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableProfileExMedia _item;
        _item = new TableProfileExMedia();
        final String _tmpPostId;
        // Text columns are checked with isNull so that SQL NULL stays null on the entity; the int
        // status columns below skip that check and are read straight into primitives.
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        _item.setPostId(_tmpPostId);
        final int _tmpExMediaViewStatus;
        _tmpExMediaViewStatus = _cursor.getInt(_cursorIndexOfExMediaViewStatus);
        _item.setExMediaViewStatus(_tmpExMediaViewStatus);
        final String _tmpExMediaData;
        if (_cursor.isNull(_cursorIndexOfExMediaData)) {
          _tmpExMediaData = null;
        } else {
          _tmpExMediaData = _cursor.getString(_cursorIndexOfExMediaData);
        }
        _item.setExMediaData(_tmpExMediaData);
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
      // Both cleanups sit in finally so that an exception thrown while mapping a row still closes
      // the cursor and returns the query object to the RoomSQLiteQuery pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TableProfileExMedia> getExMediaDataForLimitWithoutOrder() {
    // Runs the same query and mapping as getAll, with no LIMIT or ORDER BY, so it returns every
    // row in table order.
    final String _sql = "SELECT * FROM tableprofileexmedia";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfExMediaViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exMediaViewStatus");
      final int _cursorIndexOfExMediaData = CursorUtil.getColumnIndexOrThrow(_cursor, "exMediaData");
      final int _cursorIndexOfPostData = CursorUtil.getColumnIndexOrThrow(_cursor, "postData");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfMediaStoryViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaStoryViewStatus");
      final List<TableProfileExMedia> _result = new ArrayList<TableProfileExMedia>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableProfileExMedia _item;
        _item = new TableProfileExMedia();
        final String _tmpPostId;
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        _item.setPostId(_tmpPostId);
        final int _tmpExMediaViewStatus;
        _tmpExMediaViewStatus = _cursor.getInt(_cursorIndexOfExMediaViewStatus);
        _item.setExMediaViewStatus(_tmpExMediaViewStatus);
        final String _tmpExMediaData;
        if (_cursor.isNull(_cursorIndexOfExMediaData)) {
          _tmpExMediaData = null;
        } else {
          _tmpExMediaData = _cursor.getString(_cursorIndexOfExMediaData);
        }
        _item.setExMediaData(_tmpExMediaData);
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
  public TableProfileExMedia getProfileExMediaPostData(final String postId) {
    // The query is acquired with room for one argument, which is the postId bound at index 1.
    final String _sql = "SELECT * FROM tableprofileexmedia WHERE postId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null postId is bound as NULL, and because postId == NULL is never true in SQL, the lookup
    // then finds no row and the method returns null.
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfExMediaViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exMediaViewStatus");
      final int _cursorIndexOfExMediaData = CursorUtil.getColumnIndexOrThrow(_cursor, "exMediaData");
      final int _cursorIndexOfPostData = CursorUtil.getColumnIndexOrThrow(_cursor, "postData");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfMediaStoryViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaStoryViewStatus");
      final TableProfileExMedia _result;
      // Only the first matching row is mapped, and any further rows are ignored; when no row
      // matches, the result is null instead of an exception.
      if(_cursor.moveToFirst()) {
        _result = new TableProfileExMedia();
        final String _tmpPostId;
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        _result.setPostId(_tmpPostId);
        final int _tmpExMediaViewStatus;
        _tmpExMediaViewStatus = _cursor.getInt(_cursorIndexOfExMediaViewStatus);
        _result.setExMediaViewStatus(_tmpExMediaViewStatus);
        final String _tmpExMediaData;
        if (_cursor.isNull(_cursorIndexOfExMediaData)) {
          _tmpExMediaData = null;
        } else {
          _tmpExMediaData = _cursor.getString(_cursorIndexOfExMediaData);
        }
        _result.setExMediaData(_tmpExMediaData);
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

  @Override
  public void updateTrendViewStatus(final int mediaViewStatus, final List<String> postIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE tableprofileexmedia SET exMediaViewStatus=");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE postId in (");
    // A null list still gets one placeholder, which is bound to NULL below and matches no row; an
    // empty list produces "in ()", which SQLite treats as false, so the update changes nothing.
    final int _inputSize = postIds == null ? 1 : postIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled directly instead of through a SharedSQLiteStatement, because the SQL text differs
    // for each list size and cannot be shared between calls.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mediaViewStatus);
    // Index 1 is taken by the status, so the ids start at 2 and move forward one per item in list
    // order.
    _argIndex = 2;
    if (postIds == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : postIds) {
        // A null item is bound as NULL and therefore matches no row, while the remaining ids are
        // still updated.
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex ++;
      }
    }
    // The transaction covers only the execution; binding happens before it starts, so a binding
    // failure leaves no transaction open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because every column maps directly to a String or an int, so no type
   * converters are needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
