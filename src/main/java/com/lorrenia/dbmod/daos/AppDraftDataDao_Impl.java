/*
 * Room data access for the AppDraftData table: the constructor prepares insert SQL and shared
 * statements once, and each public method binds its arguments, runs against the shared
 * RoomDatabase, and releases what it acquired. Writes run in a transaction marked successful only
 * after the statement finishes, so a thrown error rolls it back. The two lookups borrow a pooled
 * query, map at most one row into a new AppDraftData, and return null when nothing matches. Rows
 * are found by postId alone or by postId with sayId, and a null argument is bound as SQL NULL,
 * which never satisfies an == test.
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

import com.lorrenia.dbmod.tables.AppDraftData;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AppDraftDataDao_Impl implements AppDraftDataDao {
  /**
   * The database that every statement, query and transaction in this class runs against, supplied
   * once by the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Turns one AppDraftData into one INSERT by binding its twelve fields in column order; insert
   * goes through it.
   */
  private final EntityInsertionAdapter<AppDraftData> __insertionAdapterOfAppDraftData;

  private final EntityDeletionOrUpdateAdapter<AppDraftData> __deletionAdapterOfAppDraftData;

  private final EntityDeletionOrUpdateAdapter<AppDraftData> __updateAdapterOfAppDraftData;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  /**
   * Shared compiled statement behind deleteRecord, reused across calls through acquire and release
   * rather than compiled each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordApiIdByApiUrl;

  /**
   * Shared compiled statement behind updateRecord; its first placeholder is the new requestData
   * and its second is the postId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecord;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecord_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecordWithDate;

  /**
   * Only the SQL text is fixed here; a statement is compiled when it is first acquired, so
   * building this object does no database work.
   */
  public AppDraftDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppDraftData = new EntityInsertionAdapter<AppDraftData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) stores NULL in place of an id of 0, so a new draft built with id 0 gets its
        // key chosen by SQLite when id is an integer primary key, while an id of 7 is stored as 7;
        // OR ABORT makes a duplicate key throw and end the statement.
        return "INSERT OR ABORT INTO `AppDraftData` (`id`,`postId`,`sayId`,`sayReplyId`,`sayModel`,`requestData`,`createdDate`,`updatedDate`,`status`,`type`,`sayTagUser`,`sayHashTag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final AppDraftData value) {
        // Bind indexes 1 to 12 follow the column list in the SQL above, so adding or reordering a
        // column means renumbering every bind below it.
        stmt.bindLong(1, value.getId());
        // A null field is bound as SQL NULL through bindNull, because the Android bindString does
        // not accept null.
        if (value.getPostId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPostId());
        }
        if (value.getSayId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSayId());
        }
        if (value.getSayReplyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSayReplyId());
        }
        if (value.getSayModel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSayModel());
        }
        if (value.getRequestData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRequestData());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedDate());
        }
        if (value.getUpdatedDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdatedDate());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getType());
        }
        if (value.getSayTagUser() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSayTagUser());
        }
        if (value.getSayHashTag() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSayHashTag());
        }
      }
    };
    this.__deletionAdapterOfAppDraftData = new EntityDeletionOrUpdateAdapter<AppDraftData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `AppDraftData` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final AppDraftData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAppDraftData = new EntityDeletionOrUpdateAdapter<AppDraftData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `AppDraftData` SET `id` = ?,`postId` = ?,`sayId` = ?,`sayReplyId` = ?,`sayModel` = ?,`requestData` = ?,`createdDate` = ?,`updatedDate` = ?,`status` = ?,`type` = ?,`sayTagUser` = ?,`sayHashTag` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final AppDraftData value) {
        stmt.bindLong(1, value.getId());
        if (value.getPostId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPostId());
        }
        if (value.getSayId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSayId());
        }
        if (value.getSayReplyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSayReplyId());
        }
        if (value.getSayModel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSayModel());
        }
        if (value.getRequestData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRequestData());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedDate());
        }
        if (value.getUpdatedDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdatedDate());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getType());
        }
        if (value.getSayTagUser() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSayTagUser());
        }
        if (value.getSayHashTag() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSayHashTag());
        }
        stmt.bindLong(13, value.getId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM AppDraftData";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM AppDraftData WHERE postId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordApiIdByApiUrl = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM AppDraftData WHERE postId == ? AND sayId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecord = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE AppDraftData SET requestData=? WHERE postId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecord_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE AppDraftData SET requestData=? WHERE postId == ? AND sayId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecordWithDate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE AppDraftData SET requestData=?, updatedDate=? WHERE postId == ?";
        return _query;
      }
    };
  }

  /**
   * Stores one draft in its own transaction; a constraint failure from OR ABORT throws before
   * setTransactionSuccessful, so endTransaction rolls back and nothing is stored.
   */
  @Override
  public void insert(final AppDraftData appDraftData) {
    // Room guard run before the blocking work; it throws when this is called from inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppDraftData.insert(appDraftData);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, committing only when setTransactionSuccessful was reached
      // and rolling back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose postId equals the argument, whatever its sayId; a null postId binds
   * NULL and deletes nothing.
   */
  @Override
  public void deleteRecord(final String postId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, or compiles a separate one for this call if another
    // caller is holding it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
    int _argIndex = 1;
    if (postId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postId);
    }
    // The outer finally hands the statement back even when the delete throws, so later calls can
    // still reuse it.
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is discarded, so a caller cannot tell whether any draft
        // matched.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteRecord.release(_stmt);
    }
  }

  /**
   * Overwrites requestData on all rows with this postId, including rows that differ in sayId, and
   * leaves every other column, updatedDate too, as it was.
   */
  @Override
  public void updateRecord(final String postId, final String requestData) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecord.acquire();
    // Bind order follows the SQL, not the parameter list: called with postId p1 and requestData r,
    // it binds r at index 1 and p1 at index 2.
    int _argIndex = 1;
    if (requestData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, requestData);
    }
    _argIndex = 2;
    if (postId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postId);
    }
    try {
      __db.beginTransaction();
      try {
        // A postId with no rows is not an error: zero rows change and the transaction still
        // commits.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateRecord.release(_stmt);
    }
  }

  /**
   * Returns the draft for a postId, or null when there is none; when several rows share the postId
   * only the first the cursor yields is returned, and with no ORDER BY which row that is is not
   * fixed.
   */
  @Override
  public AppDraftData getAppDraftData(final String postId) {
    // In SQLite == is the same equality test as =, so a NULL on either side never counts as equal.
    final String _sql = "SELECT * FROM AppDraftData WHERE postId == ?";
    // Borrows a pooled query object sized for one argument; the release in the finally returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor and null gives no cancellation signal, so the
    // cursor reads live from the database and has to be closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; a column missing from
      // the result throws rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfSayId = CursorUtil.getColumnIndexOrThrow(_cursor, "sayId");
      final int _cursorIndexOfSayReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "sayReplyId");
      final int _cursorIndexOfSayModel = CursorUtil.getColumnIndexOrThrow(_cursor, "sayModel");
      final int _cursorIndexOfRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "requestData");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSayTagUser = CursorUtil.getColumnIndexOrThrow(_cursor, "sayTagUser");
      final int _cursorIndexOfSayHashTag = CursorUtil.getColumnIndexOrThrow(_cursor, "sayHashTag");
      final AppDraftData _result;
      // Only the first row is mapped; an empty result goes to the else branch and yields null.
      if(_cursor.moveToFirst()) {
        _result = new AppDraftData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPostId;
        // isNull is checked before getString so a stored NULL comes back as a Java null; the id
        // column above is read with no such check.
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        _result.setPostId(_tmpPostId);
        final String _tmpSayId;
        if (_cursor.isNull(_cursorIndexOfSayId)) {
          _tmpSayId = null;
        } else {
          _tmpSayId = _cursor.getString(_cursorIndexOfSayId);
        }
        _result.setSayId(_tmpSayId);
        final String _tmpSayReplyId;
        if (_cursor.isNull(_cursorIndexOfSayReplyId)) {
          _tmpSayReplyId = null;
        } else {
          _tmpSayReplyId = _cursor.getString(_cursorIndexOfSayReplyId);
        }
        _result.setSayReplyId(_tmpSayReplyId);
        final String _tmpSayModel;
        if (_cursor.isNull(_cursorIndexOfSayModel)) {
          _tmpSayModel = null;
        } else {
          _tmpSayModel = _cursor.getString(_cursorIndexOfSayModel);
        }
        _result.setSayModel(_tmpSayModel);
        final String _tmpRequestData;
        if (_cursor.isNull(_cursorIndexOfRequestData)) {
          _tmpRequestData = null;
        } else {
          _tmpRequestData = _cursor.getString(_cursorIndexOfRequestData);
        }
        _result.setRequestData(_tmpRequestData);
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        _result.setCreatedDate(_tmpCreatedDate);
        final String _tmpUpdatedDate;
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmpUpdatedDate = null;
        } else {
          _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
        }
        _result.setUpdatedDate(_tmpUpdatedDate);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpSayTagUser;
        if (_cursor.isNull(_cursorIndexOfSayTagUser)) {
          _tmpSayTagUser = null;
        } else {
          _tmpSayTagUser = _cursor.getString(_cursorIndexOfSayTagUser);
        }
        _result.setSayTagUser(_tmpSayTagUser);
        final String _tmpSayHashTag;
        if (_cursor.isNull(_cursorIndexOfSayHashTag)) {
          _tmpSayHashTag = null;
        } else {
          _tmpSayHashTag = _cursor.getString(_cursorIndexOfSayHashTag);
        }
        _result.setSayHashTag(_tmpSayHashTag);
      } else {
        // No match gives null rather than an empty AppDraftData, so callers must check for null
        // before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when a column lookup or mapping throws, so neither the cursor nor the pooled
      // query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup narrowed to one postId and sayId pair; a null for either binds NULL, matches no
   * row and so returns null.
   */
  @Override
  public AppDraftData getAppDraftData(final String postId, final String sayId) {
    final String _sql = "SELECT * FROM AppDraftData WHERE postId == ? AND sayId == ?";
    // Sized for two arguments: index 1 takes postId and index 2 takes sayId, in the order they
    // appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    _argIndex = 2;
    if (sayId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sayId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfSayId = CursorUtil.getColumnIndexOrThrow(_cursor, "sayId");
      final int _cursorIndexOfSayReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "sayReplyId");
      final int _cursorIndexOfSayModel = CursorUtil.getColumnIndexOrThrow(_cursor, "sayModel");
      final int _cursorIndexOfRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "requestData");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSayTagUser = CursorUtil.getColumnIndexOrThrow(_cursor, "sayTagUser");
      final int _cursorIndexOfSayHashTag = CursorUtil.getColumnIndexOrThrow(_cursor, "sayHashTag");
      final AppDraftData _result;
      // As in the postId-only lookup, only the first matching row is mapped and any further rows
      // are ignored.
      if(_cursor.moveToFirst()) {
        _result = new AppDraftData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPostId;
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        _result.setPostId(_tmpPostId);
        final String _tmpSayId;
        if (_cursor.isNull(_cursorIndexOfSayId)) {
          _tmpSayId = null;
        } else {
          _tmpSayId = _cursor.getString(_cursorIndexOfSayId);
        }
        _result.setSayId(_tmpSayId);
        final String _tmpSayReplyId;
        if (_cursor.isNull(_cursorIndexOfSayReplyId)) {
          _tmpSayReplyId = null;
        } else {
          _tmpSayReplyId = _cursor.getString(_cursorIndexOfSayReplyId);
        }
        _result.setSayReplyId(_tmpSayReplyId);
        final String _tmpSayModel;
        if (_cursor.isNull(_cursorIndexOfSayModel)) {
          _tmpSayModel = null;
        } else {
          _tmpSayModel = _cursor.getString(_cursorIndexOfSayModel);
        }
        _result.setSayModel(_tmpSayModel);
        final String _tmpRequestData;
        if (_cursor.isNull(_cursorIndexOfRequestData)) {
          _tmpRequestData = null;
        } else {
          _tmpRequestData = _cursor.getString(_cursorIndexOfRequestData);
        }
        _result.setRequestData(_tmpRequestData);
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        _result.setCreatedDate(_tmpCreatedDate);
        final String _tmpUpdatedDate;
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmpUpdatedDate = null;
        } else {
          _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
        }
        _result.setUpdatedDate(_tmpUpdatedDate);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpSayTagUser;
        if (_cursor.isNull(_cursorIndexOfSayTagUser)) {
          _tmpSayTagUser = null;
        } else {
          _tmpSayTagUser = _cursor.getString(_cursorIndexOfSayTagUser);
        }
        _result.setSayTagUser(_tmpSayTagUser);
        final String _tmpSayHashTag;
        if (_cursor.isNull(_cursorIndexOfSayHashTag)) {
          _tmpSayHashTag = null;
        } else {
          _tmpSayHashTag = _cursor.getString(_cursorIndexOfSayHashTag);
        }
        _result.setSayHashTag(_tmpSayHashTag);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because each column of AppDraftData maps to a String or an int, so Room needs no type
   * converters for this DAO.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
