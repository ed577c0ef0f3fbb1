/*
 * Implements the conversation-list DAO on Room. One INSERT OR REPLACE adapter writes whole
 * ExpMsgConversationList rows, a set of shared prepared UPDATE and DELETE statements change or
 * remove rows matched by conversationId, and three queries read rows back into new entity objects.
 * Every column except id is handled as a nullable string: it is bound with bindNull or bindString
 * and read back with isNull and getString. Each update and delete method follows the same order:
 * assert that no suspending transaction is open, acquire its shared statement, bind parameters by
 * position, run it inside a transaction, and release the statement in a finally block. The
 * constructor builds all the adapters and statements up front against the RoomDatabase held in
 * __db.
 */
package com.lorrenia.dbmod.daos;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorrenia.dbmod.tables.ExpMsgConversationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExpMsgConversationListDao_Impl implements ExpMsgConversationListDao {
  // Database that every adapter, statement and query in this class is built on and run against.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insert for every row written.
  private final EntityInsertionAdapter<ExpMsgConversationList> __insertionAdapterOfExpMsgConversationList;

  // Compiled on first use and then reused across calls; acquire and release must be paired around
  // each use so the next caller can take the statement again.
  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationDataById;

  // Single-column data update, shared by the two-argument updateConversationDataById and by
  // updateDataObjById.
  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationDataById_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationDataV1ById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationDataV2ById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnReadCountById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDateTimeById;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePinnedConversationStatusById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationNameAndImageById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConversation;

  // Takes no parameters, so deleteAllConversation binds nothing before running it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllConversation;

  public ExpMsgConversationListDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExpMsgConversationList = new EntityInsertionAdapter<ExpMsgConversationList>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity that has not been saved yet gets
        // its key from the database instead of writing row 0. OR REPLACE means a row that clashes
        // on a unique key is removed and the new row takes its place, instead of the insert
        // failing.
        return "INSERT OR REPLACE INTO `ExpMsgConversationList` (`id`,`conversationId`,`data`,`unreadCount`,`muteStatus`,`conversationName`,`conversationImage`,`isPinnedConversation`,`updateDateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ExpMsgConversationList value) {
        // The id is bound as a number with no null check; with the nullif in the query, 0 means
        // "assign a new key".
        statement.bindLong(1, value.getId());
        // Each nullable string column is bound as SQL NULL when the getter returns null, because
        // bindString cannot take a null value.
        if (value.getConversationId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getConversationId());
        }
        if (value.getData() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getData());
        }
        if (value.getUnreadCount() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getUnreadCount());
        }
        if (value.getMuteStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getMuteStatus());
        }
        if (value.getConversationName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getConversationName());
        }
        if (value.getConversationImage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getConversationImage());
        }
        if (value.getIsPinnedConversation() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getIsPinnedConversation());
        }
        if (value.getUpdateDateTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getUpdateDateTime());
        }
      }
    };
    // Parameters 1 to 4 set data, conversationName, conversationImage and unreadCount in that
    // order, and parameter 5 is the conversationId in the WHERE clause.
    this.__preparedStmtOfUpdateConversationDataById = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "UPDATE expmsgconversationlist SET data=? , conversationName=? , conversationImage=? , unreadCount=? WHERE conversationId == ?";
        return _query;
      }
    };
    // Changes only the data column and leaves the other columns of the row as they are.
    this.__preparedStmtOfUpdateConversationDataById_1 = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "UPDATE expmsgconversationlist SET data=? WHERE conversationId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateConversationDataV1ById = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "UPDATE expmsgconversationlist SET data=? , conversationName=? , conversationImage=? , unreadCount=? , isPinnedConversation=? WHERE conversationId == ?";
        return _query;
      }
    };
    // Seven parameters: the six SET columns in order, then conversationId last for the WHERE
    // clause.
    this.__preparedStmtOfUpdateConversationDataV2ById = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "UPDATE expmsgconversationlist SET data=? , conversationName=? , conversationImage=? , unreadCount=? , isPinnedConversation=? , updateDateTime=? WHERE conversationId == ?";
        return _query;
      }
    };
    // Stores the unread count as a string, the same type the insert adapter binds for that column.
    this.__preparedStmtOfUpdateUnReadCountById = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "UPDATE expmsgconversationlist SET unreadCount=? WHERE conversationId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDateTimeById = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "UPDATE expmsgconversationlist SET updateDateTime=? WHERE conversationId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePinnedConversationStatusById = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "UPDATE expmsgconversationlist SET isPinnedConversation=? WHERE conversationId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateConversationNameAndImageById = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "UPDATE expmsgconversationlist SET conversationName=? and conversationImage =? and data=? WHERE conversationId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteConversation = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Removes every row with this conversationId, so duplicate rows for one conversation are
        // all deleted.
        final String _query = "DELETE FROM expmsgconversationlist WHERE conversationId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllConversation = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Empties the whole table; there is no WHERE clause.
        final String _query = "DELETE FROM expmsgconversationlist";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ExpMsgConversationList expMsgConversationList) {
    // Room throws here if called from a coroutine-suspending transaction, because this blocking
    // call could otherwise run on a different connection than that transaction.
    __db.assertNotSuspendingTransaction();
    // The adapter's insert runs inside its own transaction; if it throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExpMsgConversationList.insert(expMsgConversationList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateConversationDataById(final String conversationId, final String data,
      final String conversationName, final String conversationImage, final String unreadCount) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be returned with release, which the outer
    // finally below guarantees.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversationDataById.acquire();
    // Indexes follow the order of the ? placeholders in the SQL: the four SET values first, then
    // conversationId, which sits in the WHERE clause.
    int _argIndex = 1;
    if (data == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, data);
    }
    _argIndex = 2;
    if (conversationName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationName);
    }
    _argIndex = 3;
    if (conversationImage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationImage);
    }
    _argIndex = 4;
    if (unreadCount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, unreadCount);
    }
    _argIndex = 5;
    // A null conversationId is bound as NULL, and "conversationId == NULL" is never true in SQL,
    // so the update then changes no rows and does not fail.
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    // The outer try releases the statement even when the update throws; the inner try ends the
    // transaction, and it commits only if setTransactionSuccessful was reached.
    try {
      __db.beginTransaction();
      try {
        // The count of changed rows is returned but ignored, so a conversationId with no matching
        // row passes silently.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateConversationDataById.release(_stmt);
    }
  }

  @Override
  public void updateConversationDataById(final String conversationId, final String data) {
    __db.assertNotSuspendingTransaction();
    // Uses the same shared data-only statement as updateDataObjById, so the two methods perform
    // the same update.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversationDataById_1.acquire();
    int _argIndex = 1;
    if (data == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, data);
    }
    _argIndex = 2;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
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
      __preparedStmtOfUpdateConversationDataById_1.release(_stmt);
    }
  }

  @Override
  public void updateConversationDataV2ById(final String conversationId, final String data,
      final String conversationName, final String conversationImage, final String unreadCount,
      final String isPinnedConversation, final String updateDateTime) {
    __db.assertNotSuspendingTransaction();
    // Writes all six non-key columns of the conversation in one statement, for example data, name,
    // image, "3" unread, pin flag and time for conversationId "c1".
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversationDataV2ById.acquire();
    int _argIndex = 1;
    if (data == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, data);
    }
    _argIndex = 2;
    if (conversationName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationName);
    }
    _argIndex = 3;
    if (conversationImage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationImage);
    }
    _argIndex = 4;
    if (unreadCount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, unreadCount);
    }
    _argIndex = 5;
    if (isPinnedConversation == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isPinnedConversation);
    }
    _argIndex = 6;
    if (updateDateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updateDateTime);
    }
    // conversationId is bound last because it fills the WHERE placeholder after the six SET
    // values.
    _argIndex = 7;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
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
      __preparedStmtOfUpdateConversationDataV2ById.release(_stmt);
    }
  }

  @Override
  public void updateUnReadCountById(final String conversationId, final String unreadCount) {
    __db.assertNotSuspendingTransaction();
    // Binds unreadCount as a string; a null value stores NULL in the column rather than 0.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnReadCountById.acquire();
    int _argIndex = 1;
    if (unreadCount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, unreadCount);
    }
    _argIndex = 2;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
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
      __preparedStmtOfUpdateUnReadCountById.release(_stmt);
    }
  }

  @Override
  public void updateDataObjById(final String conversationId, final String data) {
    __db.assertNotSuspendingTransaction();
    // Same statement and bindings as the two-argument updateConversationDataById, so it changes
    // only the data column of matching rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversationDataById_1.acquire();
    int _argIndex = 1;
    if (data == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, data);
    }
    _argIndex = 2;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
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
      __preparedStmtOfUpdateConversationDataById_1.release(_stmt);
    }
  }

  @Override
  public void updateDateTimeById(final String conversationId, final String updateDateTime) {
    __db.assertNotSuspendingTransaction();
    // Binds updateDateTime as a string, the same value getAll sorts on as its second key.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDateTimeById.acquire();
    int _argIndex = 1;
    if (updateDateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updateDateTime);
    }
    _argIndex = 2;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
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
      __preparedStmtOfUpdateDateTimeById.release(_stmt);
    }
  }

  @Override
  public void updatePinnedConversationStatusById(final String conversationId,
      final String isPinnedConversation) {
    __db.assertNotSuspendingTransaction();
    // Binds the pin flag as a string, the first key getAll sorts on.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePinnedConversationStatusById.acquire();
    int _argIndex = 1;
    if (isPinnedConversation == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isPinnedConversation);
    }
    _argIndex = 2;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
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
      __preparedStmtOfUpdatePinnedConversationStatusById.release(_stmt);
    }
  }

  @Override
  public void deleteConversation(final String conversationId) {
    __db.assertNotSuspendingTransaction();
    // Binds only conversationId; with null, no row matches and nothing is deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConversation.acquire();
    int _argIndex = 1;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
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
      __preparedStmtOfDeleteConversation.release(_stmt);
    }
  }

  @Override
  public void deleteAllConversation() {
    __db.assertNotSuspendingTransaction();
    // Nothing is bound because the DELETE has no parameters; the transaction and release steps
    // still run.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllConversation.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllConversation.release(_stmt);
    }
  }

  @Override
  public List<ExpMsgConversationList> getAll() {
    // GROUP BY returns one row per conversationId, so two stored rows for "c1" come back as a
    // single entry. Results list rows by isPinnedConversation descending first, and by
    // updateDateTime descending within equal pin values.
    final String _sql = "SELECT *  FROM expmsgconversationlist group by conversationId order by isPinnedConversation desc,updateDateTime desc";
    // Takes a pooled query object with zero bind arguments; it is handed back with release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor into memory, so rows are read straight
    // from the open cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name from the SELECT * result; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfMuteStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "muteStatus");
      final int _cursorIndexOfConversationName = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationName");
      final int _cursorIndexOfConversationImage = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationImage");
      final int _cursorIndexOfIsPinnedConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinnedConversation");
      final int _cursorIndexOfUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDateTime");
      // Sizes the list to the row count up front; an empty table yields an empty list, never null.
      final List<ExpMsgConversationList> _result = new ArrayList<ExpMsgConversationList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExpMsgConversationList _item;
        _item = new ExpMsgConversationList();
        final int _tmpId;
        // The id is read with getInt and no null check, unlike the string columns below.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpConversationId;
        // Each string column is checked with isNull first, so a SQL NULL becomes a Java null
        // instead of being passed to getString.
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        _item.setConversationId(_tmpConversationId);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        final String _tmpUnreadCount;
        if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
          _tmpUnreadCount = null;
        } else {
          _tmpUnreadCount = _cursor.getString(_cursorIndexOfUnreadCount);
        }
        _item.setUnreadCount(_tmpUnreadCount);
        final String _tmpMuteStatus;
        if (_cursor.isNull(_cursorIndexOfMuteStatus)) {
          _tmpMuteStatus = null;
        } else {
          _tmpMuteStatus = _cursor.getString(_cursorIndexOfMuteStatus);
        }
        _item.setMuteStatus(_tmpMuteStatus);
        final String _tmpConversationName;
        if (_cursor.isNull(_cursorIndexOfConversationName)) {
          _tmpConversationName = null;
        } else {
          _tmpConversationName = _cursor.getString(_cursorIndexOfConversationName);
        }
        _item.setConversationName(_tmpConversationName);
        final String _tmpConversationImage;
        if (_cursor.isNull(_cursorIndexOfConversationImage)) {
          _tmpConversationImage = null;
        } else {
          _tmpConversationImage = _cursor.getString(_cursorIndexOfConversationImage);
        }
        _item.setConversationImage(_tmpConversationImage);
        final String _tmpIsPinnedConversation;
        if (_cursor.isNull(_cursorIndexOfIsPinnedConversation)) {
          _tmpIsPinnedConversation = null;
        } else {
          _tmpIsPinnedConversation = _cursor.getString(_cursorIndexOfIsPinnedConversation);
        }
        _item.setIsPinnedConversation(_tmpIsPinnedConversation);
        final String _tmpUpdateDateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateDateTime)) {
          _tmpUpdateDateTime = null;
        } else {
          _tmpUpdateDateTime = _cursor.getString(_cursorIndexOfUpdateDateTime);
        }
        _item.setUpdateDateTime(_tmpUpdateDateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query, even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ExpMsgConversationList getTotalUnreadCount() {
    // An aggregate with no GROUP BY always returns exactly one row. SUM adds the string counts as
    // numbers: rows with "2" and "3" give 5. The id comes from one of the summed rows.
    final String _sql = "select id,SUM(unreadCount) as unreadCount from ExpMsgConversationList";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are fixed at 0 and 1 because the SELECT names exactly id and unreadCount in that
      // order.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfUnreadCount = 1;
      final ExpMsgConversationList _result;
      // For this aggregate query this branch is taken even on an empty table; only the column
      // values differ.
      if(_cursor.moveToFirst()) {
        _result = new ExpMsgConversationList();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUnreadCount;
        // On an empty table SUM returns NULL, so unreadCount is set to null rather than "0".
        if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
          _tmpUnreadCount = null;
        } else {
          // The numeric sum is read back as text, so 5 comes back as "5" and goes into the
          // entity's string unreadCount.
          _tmpUnreadCount = _cursor.getString(_cursorIndexOfUnreadCount);
        }
        // Only id and unreadCount are set; all other fields of the returned entity keep their
        // default values.
        _result.setUnreadCount(_tmpUnreadCount);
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
  public ExpMsgConversationList getConversationById(final String conversationId) {
    // Only the first matching row is read; if several rows share this conversationId, the rest are
    // ignored.
    final String _sql = "SELECT * FROM expmsgconversationlist WHERE conversationId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null conversationId binds NULL, which "==" never matches, so the method then returns null.
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfMuteStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "muteStatus");
      final int _cursorIndexOfConversationName = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationName");
      final int _cursorIndexOfConversationImage = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationImage");
      final int _cursorIndexOfIsPinnedConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinnedConversation");
      final int _cursorIndexOfUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDateTime");
      final ExpMsgConversationList _result;
      // When no row matches, moveToFirst is false and the method returns null instead of an empty
      // entity.
      if(_cursor.moveToFirst()) {
        _result = new ExpMsgConversationList();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        _result.setConversationId(_tmpConversationId);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _result.setData(_tmpData);
        final String _tmpUnreadCount;
        if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
          _tmpUnreadCount = null;
        } else {
          _tmpUnreadCount = _cursor.getString(_cursorIndexOfUnreadCount);
        }
        _result.setUnreadCount(_tmpUnreadCount);
        final String _tmpMuteStatus;
        if (_cursor.isNull(_cursorIndexOfMuteStatus)) {
          _tmpMuteStatus = null;
        } else {
          _tmpMuteStatus = _cursor.getString(_cursorIndexOfMuteStatus);
        }
        _result.setMuteStatus(_tmpMuteStatus);
        final String _tmpConversationName;
        if (_cursor.isNull(_cursorIndexOfConversationName)) {
          _tmpConversationName = null;
        } else {
          _tmpConversationName = _cursor.getString(_cursorIndexOfConversationName);
        }
        _result.setConversationName(_tmpConversationName);
        final String _tmpConversationImage;
        if (_cursor.isNull(_cursorIndexOfConversationImage)) {
          _tmpConversationImage = null;
        } else {
          _tmpConversationImage = _cursor.getString(_cursorIndexOfConversationImage);
        }
        _result.setConversationImage(_tmpConversationImage);
        final String _tmpIsPinnedConversation;
        if (_cursor.isNull(_cursorIndexOfIsPinnedConversation)) {
          _tmpIsPinnedConversation = null;
        } else {
          _tmpIsPinnedConversation = _cursor.getString(_cursorIndexOfIsPinnedConversation);
        }
        _result.setIsPinnedConversation(_tmpIsPinnedConversation);
        final String _tmpUpdateDateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateDateTime)) {
          _tmpUpdateDateTime = null;
        } else {
          _tmpUpdateDateTime = _cursor.getString(_cursorIndexOfUpdateDateTime);
        }
        _result.setUpdateDateTime(_tmpUpdateDateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool on every path, including the null
      // result.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to an int or a String and needs no type
  // converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
