/*
 * Room data access for recent emoji rows: the constructor prepares an insertion adapter and a
 * shared delete statement, and each call binds its arguments, runs against the shared database and
 * releases what it used. Writes run in their own transaction and roll back if the statement
 * throws. getAll reads all rows, highest id first, into new EmojiRecent objects.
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

import com.lorrenia.dbmod.tables.EmojiRecent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EmojiRecentDao_Impl implements EmojiRecentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EmojiRecent> __insertionAdapterOfEmojiRecent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEmoji;

  public EmojiRecentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmojiRecent = new EntityInsertionAdapter<EmojiRecent>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) stores NULL for an id of 0, so a new emoji built with id 0 gets its key
        // from the database when id is an integer primary key; OR ABORT makes a conflicting insert
        // throw.
        return "INSERT OR ABORT INTO `EmojiRecent` (`id`,`emoji`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final EmojiRecent value) {
        stmt.bindLong(1, value.getId());
        if (value.getEmoji() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmoji());
        }
      }
    };
    this.__preparedStmtOfDeleteEmoji = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row holding this emoji, so duplicate entries go together; a null emoji
        // binds NULL and removes nothing.
        final String _query = "DELETE FROM EmojiRecent where emoji=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final EmojiRecent emojiRecent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure throws here and skips setTransactionSuccessful, so endTransaction
      // rolls the insert back.
      __insertionAdapterOfEmojiRecent.insert(emojiRecent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEmoji(final String emoji) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmoji.acquire();
    int _argIndex = 1;
    if (emoji == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emoji);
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
      // Handed back in the finally so the shared statement is free for the next delete even after
      // a failure.
      __preparedStmtOfDeleteEmoji.release(_stmt);
    }
  }

  @Override
  public List<EmojiRecent> getAll() {
    // Sorting by id descending puts later inserts first when ids grow with each insert; there is
    // no limit, so all rows are read.
    final String _sql = "SELECT * FROM EmojiRecent order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
      // Capacity comes from the row count; an empty table returns an empty list, never null.
      final List<EmojiRecent> _result = new ArrayList<EmojiRecent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EmojiRecent _item;
        _item = new EmojiRecent();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpEmoji;
        if (_cursor.isNull(_cursorIndexOfEmoji)) {
          _tmpEmoji = null;
        } else {
          _tmpEmoji = _cursor.getString(_cursorIndexOfEmoji);
        }
        _item.setEmoji(_tmpEmoji);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
