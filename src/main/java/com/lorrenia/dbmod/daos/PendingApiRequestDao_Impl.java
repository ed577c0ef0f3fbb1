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
import com.lorrenia.dbmod.tables.PendingApiRequest;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class PendingApiRequestDao_Impl implements PendingApiRequestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PendingApiRequest> __insertionAdapterOfPendingApiRequest;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  public PendingApiRequestDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingApiRequest = new EntityInsertionAdapter<PendingApiRequest>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `PendingApiRequest` (`id`,`apiId`,`apiUrl`,`requestData`,`createdDate`,`updatedDate`,`status`,`apiFailedCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final PendingApiRequest entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getApiId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getApiId());
        }
        if (entity.getApiUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getApiUrl());
        }
        if (entity.getRequestData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRequestData());
        }
        if (entity.getCreatedDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCreatedDate());
        }
        if (entity.getUpdatedDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUpdatedDate());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStatus());
        }
        statement.bindLong(8, entity.getApiFailedCount());
      }
    };
    this.__preparedStmtOfUpdateRecord = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE PendingApiRequest SET requestData=? WHERE apiId == ? AND apiUrl == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM PendingApiRequest WHERE apiId == ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PendingApiRequest pendingApiRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPendingApiRequest.insert(pendingApiRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecord(final String apiId, final String apiUrl, final String requestData) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecord.acquire();
    int _argIndex = 1;
    if (requestData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, requestData);
    }
    _argIndex = 2;
    if (apiId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, apiId);
    }
    _argIndex = 3;
    if (apiUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, apiUrl);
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
      __preparedStmtOfUpdateRecord.release(_stmt);
    }
  }

  @Override
  public void deleteRecord(final String apiId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
    int _argIndex = 1;
    if (apiId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, apiId);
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
      __preparedStmtOfDeleteRecord.release(_stmt);
    }
  }

  @Override
  public List<PendingApiRequest> getAll() {
    final String _sql = "SELECT * FROM PendingApiRequest";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "apiId");
      final int _cursorIndexOfApiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "apiUrl");
      final int _cursorIndexOfRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "requestData");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfApiFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "apiFailedCount");
      final List<PendingApiRequest> _result = new ArrayList<PendingApiRequest>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PendingApiRequest _item;
        _item = new PendingApiRequest();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpApiId;
        if (_cursor.isNull(_cursorIndexOfApiId)) {
          _tmpApiId = null;
        } else {
          _tmpApiId = _cursor.getString(_cursorIndexOfApiId);
        }
        _item.setApiId(_tmpApiId);
        final String _tmpApiUrl;
        if (_cursor.isNull(_cursorIndexOfApiUrl)) {
          _tmpApiUrl = null;
        } else {
          _tmpApiUrl = _cursor.getString(_cursorIndexOfApiUrl);
        }
        _item.setApiUrl(_tmpApiUrl);
        final String _tmpRequestData;
        if (_cursor.isNull(_cursorIndexOfRequestData)) {
          _tmpRequestData = null;
        } else {
          _tmpRequestData = _cursor.getString(_cursorIndexOfRequestData);
        }
        _item.setRequestData(_tmpRequestData);
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        _item.setCreatedDate(_tmpCreatedDate);
        final String _tmpUpdatedDate;
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmpUpdatedDate = null;
        } else {
          _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
        }
        _item.setUpdatedDate(_tmpUpdatedDate);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final int _tmpApiFailedCount;
        _tmpApiFailedCount = _cursor.getInt(_cursorIndexOfApiFailedCount);
        _item.setApiFailedCount(_tmpApiFailedCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PendingApiRequest getPendingApiRequest(final String apiId) {
    final String _sql = "SELECT * FROM PendingApiRequest WHERE apiId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (apiId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apiId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "apiId");
      final int _cursorIndexOfApiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "apiUrl");
      final int _cursorIndexOfRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "requestData");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfApiFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "apiFailedCount");
      final PendingApiRequest _result;
      if (_cursor.moveToFirst()) {
        _result = new PendingApiRequest();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpApiId;
        if (_cursor.isNull(_cursorIndexOfApiId)) {
          _tmpApiId = null;
        } else {
          _tmpApiId = _cursor.getString(_cursorIndexOfApiId);
        }
        _result.setApiId(_tmpApiId);
        final String _tmpApiUrl;
        if (_cursor.isNull(_cursorIndexOfApiUrl)) {
          _tmpApiUrl = null;
        } else {
          _tmpApiUrl = _cursor.getString(_cursorIndexOfApiUrl);
        }
        _result.setApiUrl(_tmpApiUrl);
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
        final int _tmpApiFailedCount;
        _tmpApiFailedCount = _cursor.getInt(_cursorIndexOfApiFailedCount);
        _result.setApiFailedCount(_tmpApiFailedCount);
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
  public PendingApiRequest getPendingApiRequest(final String apiId, final String apiUrl) {
    final String _sql = "SELECT * FROM PendingApiRequest WHERE apiId == ? AND apiUrl == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (apiId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apiId);
    }
    _argIndex = 2;
    if (apiUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apiUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "apiId");
      final int _cursorIndexOfApiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "apiUrl");
      final int _cursorIndexOfRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "requestData");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfApiFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "apiFailedCount");
      final PendingApiRequest _result;
      if (_cursor.moveToFirst()) {
        _result = new PendingApiRequest();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpApiId;
        if (_cursor.isNull(_cursorIndexOfApiId)) {
          _tmpApiId = null;
        } else {
          _tmpApiId = _cursor.getString(_cursorIndexOfApiId);
        }
        _result.setApiId(_tmpApiId);
        final String _tmpApiUrl;
        if (_cursor.isNull(_cursorIndexOfApiUrl)) {
          _tmpApiUrl = null;
        } else {
          _tmpApiUrl = _cursor.getString(_cursorIndexOfApiUrl);
        }
        _result.setApiUrl(_tmpApiUrl);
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
        final int _tmpApiFailedCount;
        _tmpApiFailedCount = _cursor.getInt(_cursorIndexOfApiFailedCount);
        _result.setApiFailedCount(_tmpApiFailedCount);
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
  public List<PendingApiRequest> getPendingApiRequestByStatus(final String status) {
    final String _sql = "SELECT * FROM PendingApiRequest WHERE status == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "apiId");
      final int _cursorIndexOfApiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "apiUrl");
      final int _cursorIndexOfRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "requestData");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfApiFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "apiFailedCount");
      final List<PendingApiRequest> _result = new ArrayList<PendingApiRequest>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PendingApiRequest _item;
        _item = new PendingApiRequest();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpApiId;
        if (_cursor.isNull(_cursorIndexOfApiId)) {
          _tmpApiId = null;
        } else {
          _tmpApiId = _cursor.getString(_cursorIndexOfApiId);
        }
        _item.setApiId(_tmpApiId);
        final String _tmpApiUrl;
        if (_cursor.isNull(_cursorIndexOfApiUrl)) {
          _tmpApiUrl = null;
        } else {
          _tmpApiUrl = _cursor.getString(_cursorIndexOfApiUrl);
        }
        _item.setApiUrl(_tmpApiUrl);
        final String _tmpRequestData;
        if (_cursor.isNull(_cursorIndexOfRequestData)) {
          _tmpRequestData = null;
        } else {
          _tmpRequestData = _cursor.getString(_cursorIndexOfRequestData);
        }
        _item.setRequestData(_tmpRequestData);
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        _item.setCreatedDate(_tmpCreatedDate);
        final String _tmpUpdatedDate;
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmpUpdatedDate = null;
        } else {
          _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
        }
        _item.setUpdatedDate(_tmpUpdatedDate);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final int _tmpApiFailedCount;
        _tmpApiFailedCount = _cursor.getInt(_cursorIndexOfApiFailedCount);
        _item.setApiFailedCount(_tmpApiFailedCount);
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
