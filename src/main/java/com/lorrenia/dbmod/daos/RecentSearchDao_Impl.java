/*
 * Implements RecentSearchDao on a RoomDatabase, reading and writing rows of the RecentSearch table
 * through SQL held in adapters and shared statements built once in the constructor. Each write
 * acquires its statement, binds its arguments in placeholder order with null mapped to SQL NULL,
 * runs it inside a transaction and then releases the statement. Each read binds its argument to a
 * pooled RoomSQLiteQuery, walks the cursor and copies all ten columns into new RecentSearch
 * objects, closing the cursor and releasing the query when done. Each DAO method first asserts
 * that the caller is not inside a suspending transaction.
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

import com.lorrenia.dbmod.tables.RecentSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps one database handle and a fixed set of SQL holders for the whole life of the instance;
 * shared statements are handed out through acquire and returned through release, so repeated calls
 * reuse them instead of building new ones.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentSearchDao_Impl implements RecentSearchDao {
  // Database that every adapter and statement below is bound to; it also supplies the begin,
  // success and end calls that wrap each write.
  private final RoomDatabase __db;

  // Insert adapter using INSERT OR REPLACE: a row whose key collides with an existing one replaces
  // that row instead of failing.
  private final EntityInsertionAdapter<RecentSearch> __insertionAdapterOfRecentSearch;

  // Insert adapter using INSERT OR ABORT, the one insert() goes through; a key collision throws
  // and the surrounding transaction is not marked successful, so nothing is written.
  private final EntityInsertionAdapter<RecentSearch> __insertionAdapterOfRecentSearch_1;

  // Deletes by the entity's id alone; the other fields of the object passed in play no part in
  // which row goes.
  private final EntityDeletionOrUpdateAdapter<RecentSearch> __deletionAdapterOfRecentSearch;

  // Writes every column of an entity back onto the row that has the same id.
  private final EntityDeletionOrUpdateAdapter<RecentSearch> __updateAdapterOfRecentSearch;

  // Statement that empties the whole table; it takes no arguments.
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  // Deletes by lookupCode; used by deleteRecord.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  // Deletes by lookupType; used by deleteRecordByLookupType.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordByLookupType;

  // Sets count and both dates for a lookupCode; used by updateHashTagCount.
  private final SharedSQLiteStatement __preparedStmtOfUpdateHashTagCount;

  // Sets both dates for a lookupCode; used by updateRecentSearchDate.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecentSearchDate;

  // Sets count, both dates and status for a lookupCode; used by updateRecentSearchDateStatus.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecentSearchDateStatus;

  // Rewrites one lookupType value to another across the table.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecentSearchLookupType;

  // Builds every adapter and shared statement against the given database; each one returns its SQL
  // text from createQuery and is kept for the instance's lifetime.
  public RecentSearchDao_Impl(@NonNull RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearch = new EntityInsertionAdapter<RecentSearch>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL before it reaches the id column, so an entity
        // with id 0 is inserted without that literal key, while an entity with id 7 is written
        // with id 7.
        return "INSERT OR REPLACE INTO `RecentSearch` (`id`,`lookupCode`,`lookupValue`,`lookupType`,`lookupDescription`,`lookupCount`,`lookupImg`,`createdDate`,`modifyDate`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, RecentSearch value) {
        // id is bound as a long from the entity's getter; every other field is a nullable String
        // and is bound as NULL when absent, since bindString is never handed null here.
        stmt.bindLong(1, value.getId());
        // Positions 2 to 10 must stay in the same order as the column list in createQuery; moving
        // one bind shifts a value into the wrong column without any error.
        if (value.getLookupCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLookupCode());
        }
        if (value.getLookupValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLookupValue());
        }
        if (value.getLookupType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLookupType());
        }
        if (value.getLookupDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLookupDescription());
        }
        // lookupCount is a String on the entity, so it is stored as text rather than as a number.
        if (value.getLookupCount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLookupCount());
        }
        if (value.getLookupImg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLookupImg());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedDate());
        }
        if (value.getModifyDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getModifyDate());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStatus());
        }
      }
    };
    // Binding is the same as in the REPLACE adapter above; only the conflict clause in the SQL
    // differs.
    this.__insertionAdapterOfRecentSearch_1 = new EntityInsertionAdapter<RecentSearch>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // ABORT makes a conflicting insert fail with an exception rather than overwrite the row
        // already there.
        return "INSERT OR ABORT INTO `RecentSearch` (`id`,`lookupCode`,`lookupValue`,`lookupType`,`lookupDescription`,`lookupCount`,`lookupImg`,`createdDate`,`modifyDate`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, RecentSearch value) {
        stmt.bindLong(1, value.getId());
        if (value.getLookupCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLookupCode());
        }
        if (value.getLookupValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLookupValue());
        }
        if (value.getLookupType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLookupType());
        }
        if (value.getLookupDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLookupDescription());
        }
        if (value.getLookupCount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLookupCount());
        }
        if (value.getLookupImg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLookupImg());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedDate());
        }
        if (value.getModifyDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getModifyDate());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStatus());
        }
      }
    };
    this.__deletionAdapterOfRecentSearch = new EntityDeletionOrUpdateAdapter<RecentSearch>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `RecentSearch` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, RecentSearch value) {
        // Only the key is bound, so an entity whose id matches no row deletes nothing and raises
        // no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRecentSearch = new EntityDeletionOrUpdateAdapter<RecentSearch>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Eleven placeholders: ten for the SET list and the eleventh for the WHERE key.
        return "UPDATE OR ABORT `RecentSearch` SET `id` = ?,`lookupCode` = ?,`lookupValue` = ?,`lookupType` = ?,`lookupDescription` = ?,`lookupCount` = ?,`lookupImg` = ?,`createdDate` = ?,`modifyDate` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, RecentSearch value) {
        // Slots 1 to 10 mirror the insert adapters' bind order so one column list serves both
        // statements.
        stmt.bindLong(1, value.getId());
        if (value.getLookupCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLookupCode());
        }
        if (value.getLookupValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLookupValue());
        }
        if (value.getLookupType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLookupType());
        }
        if (value.getLookupDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLookupDescription());
        }
        if (value.getLookupCount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLookupCount());
        }
        if (value.getLookupImg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLookupImg());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedDate());
        }
        if (value.getModifyDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getModifyDate());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStatus());
        }
        // The eleventh slot repeats getId(), so the row is matched and its id rewritten with the
        // same value; for id 5 both slot 1 and slot 11 receive 5 and the key stays 5.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause: every row in the table is removed.
        final String _query = "DELETE FROM recentSearch";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // == is SQLite's equality operator, the same as =; a NULL argument matches no rows because
        // NULL never compares equal to anything.
        final String _query = "DELETE FROM recentSearch WHERE lookupCode == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordByLookupType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row sharing the given type, which may be many rows at once.
        final String _query = "DELETE FROM recentSearch WHERE lookupType == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHashTagCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder order is count, createdDate, modifyDate, then the lookupCode key; every row
        // carrying that code is updated, not just the first.
        final String _query = "UPDATE recentSearch SET lookupCount=? ,createdDate=?,modifyDate=?  WHERE lookupCode == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecentSearchDate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // createdDate and modifyDate come before the lookupCode key, the order the caller binds
        // them in.
        final String _query = "UPDATE recentSearch SET createdDate=?,modifyDate=?  WHERE lookupCode == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecentSearchDateStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // status sits at slot 4, ahead of the lookupCode key at slot 5, which is not the order the
        // matching method takes its parameters in.
        final String _query = "UPDATE recentSearch SET lookupCount=? ,createdDate=?,modifyDate=?,status=?  WHERE lookupCode == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecentSearchLookupType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The new type is the first placeholder and the old type the second; every row of the old
        // type moves to the new one.
        final String _query = "UPDATE recentSearch SET lookupType=?  WHERE lookupType == ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RecentSearch recentSearch) {
    // Room's guard against a blocking call made inside a suspending transaction; it throws before
    // any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Goes through the ABORT adapter, so a row whose id already exists makes this throw; the
      // finally block then ends the transaction without it being marked successful, which rolls it
      // back.
      __insertionAdapterOfRecentSearch_1.insert(recentSearch);
      // Marking success only after the insert returns is what lets endTransaction commit; without
      // this call the insert would be rolled back every time.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(final String lookupCode) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it has to be handed back by release in the outer
    // finally so later calls can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
    int _argIndex = 1;
    // A null code binds as SQL NULL, which matches no rows, so deleteRecord(null) deletes nothing.
    if (lookupCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lookupCode);
    }
    // Two nested finally blocks: the inner one ends the transaction even if the delete throws, the
    // outer one releases the statement even if beginning or ending the transaction throws.
    try {
      __db.beginTransaction();
      try {
        // The number of affected rows is discarded, so callers cannot tell whether anything was
        // deleted.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteRecord.release(_stmt);
    }
  }

  @Override
  public void deleteRecordByLookupType(final String lookupType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordByLookupType.acquire();
    int _argIndex = 1;
    // A null type deletes nothing, for the same reason as in deleteRecord.
    if (lookupType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lookupType);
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
      // Released even when the delete throws, so the statement is never left checked out.
      __preparedStmtOfDeleteRecordByLookupType.release(_stmt);
    }
  }

  @Override
  public void updateHashTagCount(final String count, final String createdDate,
      final String modifyDate, final String lookupCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHashTagCount.acquire();
    // The argument index is reset before each bind to follow the SQL's placeholder order rather
    // than counting upward.
    int _argIndex = 1;
    if (count == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, count);
    }
    _argIndex = 2;
    if (createdDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, createdDate);
    }
    _argIndex = 3;
    if (modifyDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, modifyDate);
    }
    _argIndex = 4;
    if (lookupCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lookupCode);
    }
    try {
      __db.beginTransaction();
      try {
        // Updates every row with the given lookupCode; if none has it, the call still succeeds and
        // changes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing after endTransaction keeps the statement unavailable to other callers until this
      // update has committed or rolled back.
      __preparedStmtOfUpdateHashTagCount.release(_stmt);
    }
  }

  @Override
  public void updateRecentSearchDate(final String lookupCode, final String createdDate,
      final String modifyDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecentSearchDate.acquire();
    // Binding follows the SQL, not the parameter list: createdDate goes to slot 1, modifyDate to
    // slot 2, and lookupCode, though passed first, to slot 3.
    int _argIndex = 1;
    if (createdDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, createdDate);
    }
    _argIndex = 2;
    if (modifyDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, modifyDate);
    }
    _argIndex = 3;
    if (lookupCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lookupCode);
    }
    try {
      __db.beginTransaction();
      try {
        // A null lookupCode leaves every row untouched, since the WHERE clause cannot match NULL.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateRecentSearchDate.release(_stmt);
    }
  }

  @Override
  public void updateRecentSearchDateStatus(final String count, final String createdDate,
      final String modifiedDate, final String lookupCode, final String status) {
    __db.assertNotSuspendingTransaction();
    // Parameters arrive as count, createdDate, modifiedDate, lookupCode, status, but are bound in
    // the SQL's order, which puts status before lookupCode.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecentSearchDateStatus.acquire();
    int _argIndex = 1;
    if (count == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, count);
    }
    _argIndex = 2;
    if (createdDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, createdDate);
    }
    _argIndex = 3;
    if (modifiedDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, modifiedDate);
    }
    // status, the fifth parameter, fills slot 4 while lookupCode, the fourth, fills slot 5 as the
    // WHERE key; swapping these two binds would write the code into status and match rows on the
    // status value.
    _argIndex = 4;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 5;
    if (lookupCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lookupCode);
    }
    try {
      __db.beginTransaction();
      try {
        // Runs as one transaction, so the four columns change together or not at all.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateRecentSearchDateStatus.release(_stmt);
    }
  }

  @Override
  public List<RecentSearch> getAllHashTagRecentSearch(final String lookupType) {
    // Same query as getAllRecentSearchByLookupType: rows of one type, largest createdDate first;
    // createdDate is bound as a string, so rows are ordered by comparing those stored values.
    final String _sql = "SELECT * FROM recentSearch WHERE lookupType == ? ORDER BY createdDate DESC";
    // Pooled query sized for one argument; release in the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lookupType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lookupType);
    }
    // The check runs after binding but before the query reaches the database.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned rather than a copy, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop, and each lookup throws if the result
      // lacks that column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLookupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupCode");
      final int _cursorIndexOfLookupValue = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupValue");
      final int _cursorIndexOfLookupType = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupType");
      final int _cursorIndexOfLookupDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupDescription");
      final int _cursorIndexOfLookupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupCount");
      final int _cursorIndexOfLookupImg = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupImg");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyDate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Pre-sized to the row count; a type with no rows yields an empty list, never null.
      final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentSearch _item;
        _item = new RecentSearch();
        final int _tmpId;
        // id is read with getInt, matching the int the entity's setter takes.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLookupCode;
        // Each text column keeps NULL as null instead of reading it through getString.
        if (_cursor.isNull(_cursorIndexOfLookupCode)) {
          _tmpLookupCode = null;
        } else {
          _tmpLookupCode = _cursor.getString(_cursorIndexOfLookupCode);
        }
        _item.setLookupCode(_tmpLookupCode);
        final String _tmpLookupValue;
        if (_cursor.isNull(_cursorIndexOfLookupValue)) {
          _tmpLookupValue = null;
        } else {
          _tmpLookupValue = _cursor.getString(_cursorIndexOfLookupValue);
        }
        _item.setLookupValue(_tmpLookupValue);
        final String _tmpLookupType;
        if (_cursor.isNull(_cursorIndexOfLookupType)) {
          _tmpLookupType = null;
        } else {
          _tmpLookupType = _cursor.getString(_cursorIndexOfLookupType);
        }
        _item.setLookupType(_tmpLookupType);
        final String _tmpLookupDescription;
        if (_cursor.isNull(_cursorIndexOfLookupDescription)) {
          _tmpLookupDescription = null;
        } else {
          _tmpLookupDescription = _cursor.getString(_cursorIndexOfLookupDescription);
        }
        _item.setLookupDescription(_tmpLookupDescription);
        final String _tmpLookupCount;
        if (_cursor.isNull(_cursorIndexOfLookupCount)) {
          _tmpLookupCount = null;
        } else {
          _tmpLookupCount = _cursor.getString(_cursorIndexOfLookupCount);
        }
        _item.setLookupCount(_tmpLookupCount);
        final String _tmpLookupImg;
        if (_cursor.isNull(_cursorIndexOfLookupImg)) {
          _tmpLookupImg = null;
        } else {
          _tmpLookupImg = _cursor.getString(_cursorIndexOfLookupImg);
        }
        _item.setLookupImg(_tmpLookupImg);
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        _item.setCreatedDate(_tmpCreatedDate);
        final String _tmpModifyDate;
        if (_cursor.isNull(_cursorIndexOfModifyDate)) {
          _tmpModifyDate = null;
        } else {
          _tmpModifyDate = _cursor.getString(_cursorIndexOfModifyDate);
        }
        _item.setModifyDate(_tmpModifyDate);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        // Rows are appended in cursor order, so the list keeps the ORDER BY direction.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query frees both even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RecentSearch> getAllRecentSearchByLookupType(final String lookupType) {
    // Identical SQL and mapping to getAllHashTagRecentSearch, so both return the same rows in the
    // same order for a given type.
    final String _sql = "SELECT * FROM recentSearch WHERE lookupType == ? ORDER BY createdDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type matches nothing and gives an empty list.
    if (lookupType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lookupType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLookupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupCode");
      final int _cursorIndexOfLookupValue = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupValue");
      final int _cursorIndexOfLookupType = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupType");
      final int _cursorIndexOfLookupDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupDescription");
      final int _cursorIndexOfLookupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupCount");
      final int _cursorIndexOfLookupImg = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupImg");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyDate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // An empty result gives an empty list rather than null.
      final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentSearch _item;
        _item = new RecentSearch();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLookupCode;
        if (_cursor.isNull(_cursorIndexOfLookupCode)) {
          _tmpLookupCode = null;
        } else {
          _tmpLookupCode = _cursor.getString(_cursorIndexOfLookupCode);
        }
        _item.setLookupCode(_tmpLookupCode);
        final String _tmpLookupValue;
        if (_cursor.isNull(_cursorIndexOfLookupValue)) {
          _tmpLookupValue = null;
        } else {
          _tmpLookupValue = _cursor.getString(_cursorIndexOfLookupValue);
        }
        _item.setLookupValue(_tmpLookupValue);
        final String _tmpLookupType;
        if (_cursor.isNull(_cursorIndexOfLookupType)) {
          _tmpLookupType = null;
        } else {
          _tmpLookupType = _cursor.getString(_cursorIndexOfLookupType);
        }
        _item.setLookupType(_tmpLookupType);
        final String _tmpLookupDescription;
        if (_cursor.isNull(_cursorIndexOfLookupDescription)) {
          _tmpLookupDescription = null;
        } else {
          _tmpLookupDescription = _cursor.getString(_cursorIndexOfLookupDescription);
        }
        _item.setLookupDescription(_tmpLookupDescription);
        final String _tmpLookupCount;
        if (_cursor.isNull(_cursorIndexOfLookupCount)) {
          _tmpLookupCount = null;
        } else {
          _tmpLookupCount = _cursor.getString(_cursorIndexOfLookupCount);
        }
        _item.setLookupCount(_tmpLookupCount);
        final String _tmpLookupImg;
        if (_cursor.isNull(_cursorIndexOfLookupImg)) {
          _tmpLookupImg = null;
        } else {
          _tmpLookupImg = _cursor.getString(_cursorIndexOfLookupImg);
        }
        _item.setLookupImg(_tmpLookupImg);
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        _item.setCreatedDate(_tmpCreatedDate);
        final String _tmpModifyDate;
        if (_cursor.isNull(_cursorIndexOfModifyDate)) {
          _tmpModifyDate = null;
        } else {
          _tmpModifyDate = _cursor.getString(_cursorIndexOfModifyDate);
        }
        _item.setModifyDate(_tmpModifyDate);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs in the finally block, so an exception while mapping still closes the cursor
      // and returns the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RecentSearch> getAllRecentSearchByLookupTypeASC(final String lookupType) {
    // Only the sort direction differs from the query above: smallest createdDate first, so for
    // createdDate values "a" and "b", the "a" row comes first.
    final String _sql = "SELECT * FROM recentSearch WHERE lookupType == ? ORDER BY createdDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type matches nothing and returns an empty list.
    if (lookupType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lookupType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLookupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupCode");
      final int _cursorIndexOfLookupValue = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupValue");
      final int _cursorIndexOfLookupType = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupType");
      final int _cursorIndexOfLookupDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupDescription");
      final int _cursorIndexOfLookupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupCount");
      final int _cursorIndexOfLookupImg = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupImg");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyDate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Pre-sized to the row count of the ascending result.
      final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentSearch _item;
        _item = new RecentSearch();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLookupCode;
        if (_cursor.isNull(_cursorIndexOfLookupCode)) {
          _tmpLookupCode = null;
        } else {
          _tmpLookupCode = _cursor.getString(_cursorIndexOfLookupCode);
        }
        _item.setLookupCode(_tmpLookupCode);
        final String _tmpLookupValue;
        if (_cursor.isNull(_cursorIndexOfLookupValue)) {
          _tmpLookupValue = null;
        } else {
          _tmpLookupValue = _cursor.getString(_cursorIndexOfLookupValue);
        }
        _item.setLookupValue(_tmpLookupValue);
        final String _tmpLookupType;
        if (_cursor.isNull(_cursorIndexOfLookupType)) {
          _tmpLookupType = null;
        } else {
          _tmpLookupType = _cursor.getString(_cursorIndexOfLookupType);
        }
        _item.setLookupType(_tmpLookupType);
        final String _tmpLookupDescription;
        if (_cursor.isNull(_cursorIndexOfLookupDescription)) {
          _tmpLookupDescription = null;
        } else {
          _tmpLookupDescription = _cursor.getString(_cursorIndexOfLookupDescription);
        }
        _item.setLookupDescription(_tmpLookupDescription);
        final String _tmpLookupCount;
        if (_cursor.isNull(_cursorIndexOfLookupCount)) {
          _tmpLookupCount = null;
        } else {
          _tmpLookupCount = _cursor.getString(_cursorIndexOfLookupCount);
        }
        _item.setLookupCount(_tmpLookupCount);
        final String _tmpLookupImg;
        if (_cursor.isNull(_cursorIndexOfLookupImg)) {
          _tmpLookupImg = null;
        } else {
          _tmpLookupImg = _cursor.getString(_cursorIndexOfLookupImg);
        }
        _item.setLookupImg(_tmpLookupImg);
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        _item.setCreatedDate(_tmpCreatedDate);
        final String _tmpModifyDate;
        if (_cursor.isNull(_cursorIndexOfModifyDate)) {
          _tmpModifyDate = null;
        } else {
          _tmpModifyDate = _cursor.getString(_cursorIndexOfModifyDate);
        }
        _item.setModifyDate(_tmpModifyDate);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      // The list is built fresh on each call, so later changes to the table do not show in it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RecentSearch getRecentSearch(final String lookupCode) {
    // No ORDER BY and no LIMIT: if several rows share the code, which one comes first is left to
    // SQLite.
    final String _sql = "SELECT * FROM recentSearch WHERE lookupCode == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lookupCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lookupCode);
    }
    // The guard runs only after binding, just before the database is queried.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLookupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupCode");
      final int _cursorIndexOfLookupValue = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupValue");
      final int _cursorIndexOfLookupType = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupType");
      final int _cursorIndexOfLookupDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupDescription");
      final int _cursorIndexOfLookupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupCount");
      final int _cursorIndexOfLookupImg = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupImg");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyDate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final RecentSearch _result;
      // Only the first row is mapped; when no row matches, the method returns null rather than an
      // empty object.
      if (_cursor.moveToFirst()) {
        _result = new RecentSearch();
        final int _tmpId;
        // Same column-by-column copy as the list queries, applied to a single row.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpLookupCode;
        if (_cursor.isNull(_cursorIndexOfLookupCode)) {
          _tmpLookupCode = null;
        } else {
          _tmpLookupCode = _cursor.getString(_cursorIndexOfLookupCode);
        }
        _result.setLookupCode(_tmpLookupCode);
        final String _tmpLookupValue;
        if (_cursor.isNull(_cursorIndexOfLookupValue)) {
          _tmpLookupValue = null;
        } else {
          _tmpLookupValue = _cursor.getString(_cursorIndexOfLookupValue);
        }
        _result.setLookupValue(_tmpLookupValue);
        final String _tmpLookupType;
        if (_cursor.isNull(_cursorIndexOfLookupType)) {
          _tmpLookupType = null;
        } else {
          _tmpLookupType = _cursor.getString(_cursorIndexOfLookupType);
        }
        _result.setLookupType(_tmpLookupType);
        final String _tmpLookupDescription;
        if (_cursor.isNull(_cursorIndexOfLookupDescription)) {
          _tmpLookupDescription = null;
        } else {
          _tmpLookupDescription = _cursor.getString(_cursorIndexOfLookupDescription);
        }
        _result.setLookupDescription(_tmpLookupDescription);
        final String _tmpLookupCount;
        if (_cursor.isNull(_cursorIndexOfLookupCount)) {
          _tmpLookupCount = null;
        } else {
          _tmpLookupCount = _cursor.getString(_cursorIndexOfLookupCount);
        }
        _result.setLookupCount(_tmpLookupCount);
        final String _tmpLookupImg;
        if (_cursor.isNull(_cursorIndexOfLookupImg)) {
          _tmpLookupImg = null;
        } else {
          _tmpLookupImg = _cursor.getString(_cursorIndexOfLookupImg);
        }
        _result.setLookupImg(_tmpLookupImg);
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        _result.setCreatedDate(_tmpCreatedDate);
        final String _tmpModifyDate;
        if (_cursor.isNull(_cursorIndexOfModifyDate)) {
          _tmpModifyDate = null;
        } else {
          _tmpModifyDate = _cursor.getString(_cursorIndexOfModifyDate);
        }
        _result.setModifyDate(_tmpModifyDate);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
      } else {
        // Callers must handle null for a missing code.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and query are freed whether a row was found or not.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to a plain int or String that needs no type
  // converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
