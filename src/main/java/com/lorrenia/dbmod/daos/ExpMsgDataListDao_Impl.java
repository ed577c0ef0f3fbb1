package com.lorrenia.dbmod.daos;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.lorrenia.dbmod.tables.ExpMsgDataList;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExpMsgDataListDao_Impl implements ExpMsgDataListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExpMsgDataList> __insertionAdapterOfExpMsgDataList;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMsgDataById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMsgDataById_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMsgDataById_2;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMsgRetryStatusById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllTempMsgRetryStatusById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMsgSeenDataByConversationId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMsgByConversationId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMsgData;

  public ExpMsgDataListDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExpMsgDataList = new EntityInsertionAdapter<ExpMsgDataList>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `ExpMsgDataList` (`id`,`msgId`,`conversationId`,`unreadCount`,`msgType`,`conversationTokenKey`,`msgDateTime`,`deliverNSeen`,`msgRetry`,`conversationdata`,`data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ExpMsgDataList entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getMsgId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMsgId());
        }
        if (entity.getConversationId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getConversationId());
        }
        if (entity.getUnreadCount() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUnreadCount());
        }
        if (entity.getMsgType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMsgType());
        }
        if (entity.getConversationTokenKey() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getConversationTokenKey());
        }
        if (entity.getMsgDateTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMsgDateTime());
        }
        statement.bindLong(8, entity.getDeliverNSeen());
        statement.bindLong(9, entity.getMsgRetry());
        if (entity.getConversationdata() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getConversationdata());
        }
        if (entity.getData() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getData());
        }
      }
    };
    this.__preparedStmtOfUpdateMsgDataById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ExpMsgDataList SET data=? , deliverNSeen =?, msgId =? WHERE msgId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMsgDataById_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ExpMsgDataList SET msgDateTime =? , data=? , deliverNSeen =? , msgId =? , conversationId =? WHERE msgId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMsgDataById_2 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ExpMsgDataList SET data=? WHERE msgId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMsgRetryStatusById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ExpMsgDataList SET msgRetry=? WHERE msgId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllTempMsgRetryStatusById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ExpMsgDataList SET msgRetry=? WHERE msgId LIKE '%' || ? || '%'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMsgSeenDataByConversationId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ExpMsgDataList SET `deliverNSeen`=? WHERE conversationId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMsgByConversationId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ExpMsgDataList WHERE conversationId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMsgData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ExpMsgDataList WHERE msgId == ?";
        return _query;
      }
    };
  }

  @Override
  public void insertMessage(final ExpMsgDataList expMsgDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExpMsgDataList.insert(expMsgDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMsgDataById(final String localId, final String data, final String status,
      final String deliverStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsgDataById.acquire();
    int _argIndex = 1;
    if (data == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, data);
    }
    _argIndex = 2;
    if (deliverStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deliverStatus);
    }
    _argIndex = 3;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 4;
    if (localId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localId);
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
      __preparedStmtOfUpdateMsgDataById.release(_stmt);
    }
  }

  @Override
  public void updateMsgDataById(final String localId, final String msgDateTime, final String data,
      final String deliverStatus, final String msgId, final String conversationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsgDataById_1.acquire();
    int _argIndex = 1;
    if (msgDateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgDateTime);
    }
    _argIndex = 2;
    if (data == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, data);
    }
    _argIndex = 3;
    if (deliverStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deliverStatus);
    }
    _argIndex = 4;
    if (msgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgId);
    }
    _argIndex = 5;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    _argIndex = 6;
    if (localId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localId);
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
      __preparedStmtOfUpdateMsgDataById_1.release(_stmt);
    }
  }

  @Override
  public void updateMsgDataById(final String localId, final String data) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsgDataById_2.acquire();
    int _argIndex = 1;
    if (data == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, data);
    }
    _argIndex = 2;
    if (localId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localId);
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
      __preparedStmtOfUpdateMsgDataById_2.release(_stmt);
    }
  }

  @Override
  public void updateMsgRetryStatusById(final String localId, final int retryCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsgRetryStatusById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, retryCount);
    _argIndex = 2;
    if (localId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localId);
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
      __preparedStmtOfUpdateMsgRetryStatusById.release(_stmt);
    }
  }

  @Override
  public void updateAllTempMsgRetryStatusById(final String tempIdFormat, final int retryCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllTempMsgRetryStatusById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, retryCount);
    _argIndex = 2;
    if (tempIdFormat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tempIdFormat);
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
      __preparedStmtOfUpdateAllTempMsgRetryStatusById.release(_stmt);
    }
  }

  @Override
  public void updateMsgSeenDataByConversationId(final int status, final String conversationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsgSeenDataByConversationId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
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
      __preparedStmtOfUpdateMsgSeenDataByConversationId.release(_stmt);
    }
  }

  @Override
  public void deleteMsgByConversationId(final String msgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMsgByConversationId.acquire();
    int _argIndex = 1;
    if (msgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgId);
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
      __preparedStmtOfDeleteMsgByConversationId.release(_stmt);
    }
  }

  @Override
  public void deleteMsgData(final String msgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMsgData.acquire();
    int _argIndex = 1;
    if (msgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgId);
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
      __preparedStmtOfDeleteMsgData.release(_stmt);
    }
  }

  @Override
  public ExpMsgDataList getMsgDataById(final String msgId) {
    final String _sql = "SELECT * FROM ExpMsgDataList WHERE msgId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfConversationTokenKey = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationTokenKey");
      final int _cursorIndexOfMsgDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgDateTime");
      final int _cursorIndexOfDeliverNSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverNSeen");
      final int _cursorIndexOfMsgRetry = CursorUtil.getColumnIndexOrThrow(_cursor, "msgRetry");
      final int _cursorIndexOfConversationdata = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationdata");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final ExpMsgDataList _result;
      if (_cursor.moveToFirst()) {
        _result = new ExpMsgDataList();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _result.setMsgId(_tmpMsgId);
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        _result.setConversationId(_tmpConversationId);
        final String _tmpUnreadCount;
        if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
          _tmpUnreadCount = null;
        } else {
          _tmpUnreadCount = _cursor.getString(_cursorIndexOfUnreadCount);
        }
        _result.setUnreadCount(_tmpUnreadCount);
        final String _tmpMsgType;
        if (_cursor.isNull(_cursorIndexOfMsgType)) {
          _tmpMsgType = null;
        } else {
          _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        }
        _result.setMsgType(_tmpMsgType);
        final String _tmpConversationTokenKey;
        if (_cursor.isNull(_cursorIndexOfConversationTokenKey)) {
          _tmpConversationTokenKey = null;
        } else {
          _tmpConversationTokenKey = _cursor.getString(_cursorIndexOfConversationTokenKey);
        }
        _result.setConversationTokenKey(_tmpConversationTokenKey);
        final String _tmpMsgDateTime;
        if (_cursor.isNull(_cursorIndexOfMsgDateTime)) {
          _tmpMsgDateTime = null;
        } else {
          _tmpMsgDateTime = _cursor.getString(_cursorIndexOfMsgDateTime);
        }
        _result.setMsgDateTime(_tmpMsgDateTime);
        final int _tmpDeliverNSeen;
        _tmpDeliverNSeen = _cursor.getInt(_cursorIndexOfDeliverNSeen);
        _result.setDeliverNSeen(_tmpDeliverNSeen);
        final int _tmpMsgRetry;
        _tmpMsgRetry = _cursor.getInt(_cursorIndexOfMsgRetry);
        _result.setMsgRetry(_tmpMsgRetry);
        final String _tmpConversationdata;
        if (_cursor.isNull(_cursorIndexOfConversationdata)) {
          _tmpConversationdata = null;
        } else {
          _tmpConversationdata = _cursor.getString(_cursorIndexOfConversationdata);
        }
        _result.setConversationdata(_tmpConversationdata);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _result.setData(_tmpData);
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
  public List<ExpMsgDataList> getAllTempMessagesForUpload(final String tempIdFormat,
      final List<String> ids, final int retryStatus) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ExpMsgDataList WHERE msgId LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' AND msgType IN (");
    final int _inputSize = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND msgRetry == ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (tempIdFormat == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tempIdFormat);
    }
    _argIndex = 2;
    if (ids == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : ids) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, retryStatus);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfConversationTokenKey = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationTokenKey");
      final int _cursorIndexOfMsgDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgDateTime");
      final int _cursorIndexOfDeliverNSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverNSeen");
      final int _cursorIndexOfMsgRetry = CursorUtil.getColumnIndexOrThrow(_cursor, "msgRetry");
      final int _cursorIndexOfConversationdata = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationdata");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<ExpMsgDataList> _result = new ArrayList<ExpMsgDataList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExpMsgDataList _item_1;
        _item_1 = new ExpMsgDataList();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item_1.setMsgId(_tmpMsgId);
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        _item_1.setConversationId(_tmpConversationId);
        final String _tmpUnreadCount;
        if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
          _tmpUnreadCount = null;
        } else {
          _tmpUnreadCount = _cursor.getString(_cursorIndexOfUnreadCount);
        }
        _item_1.setUnreadCount(_tmpUnreadCount);
        final String _tmpMsgType;
        if (_cursor.isNull(_cursorIndexOfMsgType)) {
          _tmpMsgType = null;
        } else {
          _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        }
        _item_1.setMsgType(_tmpMsgType);
        final String _tmpConversationTokenKey;
        if (_cursor.isNull(_cursorIndexOfConversationTokenKey)) {
          _tmpConversationTokenKey = null;
        } else {
          _tmpConversationTokenKey = _cursor.getString(_cursorIndexOfConversationTokenKey);
        }
        _item_1.setConversationTokenKey(_tmpConversationTokenKey);
        final String _tmpMsgDateTime;
        if (_cursor.isNull(_cursorIndexOfMsgDateTime)) {
          _tmpMsgDateTime = null;
        } else {
          _tmpMsgDateTime = _cursor.getString(_cursorIndexOfMsgDateTime);
        }
        _item_1.setMsgDateTime(_tmpMsgDateTime);
        final int _tmpDeliverNSeen;
        _tmpDeliverNSeen = _cursor.getInt(_cursorIndexOfDeliverNSeen);
        _item_1.setDeliverNSeen(_tmpDeliverNSeen);
        final int _tmpMsgRetry;
        _tmpMsgRetry = _cursor.getInt(_cursorIndexOfMsgRetry);
        _item_1.setMsgRetry(_tmpMsgRetry);
        final String _tmpConversationdata;
        if (_cursor.isNull(_cursorIndexOfConversationdata)) {
          _tmpConversationdata = null;
        } else {
          _tmpConversationdata = _cursor.getString(_cursorIndexOfConversationdata);
        }
        _item_1.setConversationdata(_tmpConversationdata);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item_1.setData(_tmpData);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ExpMsgDataList> getAllTempMessagesForRetry(final String tempIdFormat,
      final List<String> ids, final int retryCount) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ExpMsgDataList WHERE msgId LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' AND msgType IN (");
    final int _inputSize = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND msgRetry == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" limit 100");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (tempIdFormat == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tempIdFormat);
    }
    _argIndex = 2;
    if (ids == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : ids) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, retryCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfConversationTokenKey = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationTokenKey");
      final int _cursorIndexOfMsgDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgDateTime");
      final int _cursorIndexOfDeliverNSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverNSeen");
      final int _cursorIndexOfMsgRetry = CursorUtil.getColumnIndexOrThrow(_cursor, "msgRetry");
      final int _cursorIndexOfConversationdata = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationdata");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<ExpMsgDataList> _result = new ArrayList<ExpMsgDataList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExpMsgDataList _item_1;
        _item_1 = new ExpMsgDataList();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item_1.setMsgId(_tmpMsgId);
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        _item_1.setConversationId(_tmpConversationId);
        final String _tmpUnreadCount;
        if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
          _tmpUnreadCount = null;
        } else {
          _tmpUnreadCount = _cursor.getString(_cursorIndexOfUnreadCount);
        }
        _item_1.setUnreadCount(_tmpUnreadCount);
        final String _tmpMsgType;
        if (_cursor.isNull(_cursorIndexOfMsgType)) {
          _tmpMsgType = null;
        } else {
          _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        }
        _item_1.setMsgType(_tmpMsgType);
        final String _tmpConversationTokenKey;
        if (_cursor.isNull(_cursorIndexOfConversationTokenKey)) {
          _tmpConversationTokenKey = null;
        } else {
          _tmpConversationTokenKey = _cursor.getString(_cursorIndexOfConversationTokenKey);
        }
        _item_1.setConversationTokenKey(_tmpConversationTokenKey);
        final String _tmpMsgDateTime;
        if (_cursor.isNull(_cursorIndexOfMsgDateTime)) {
          _tmpMsgDateTime = null;
        } else {
          _tmpMsgDateTime = _cursor.getString(_cursorIndexOfMsgDateTime);
        }
        _item_1.setMsgDateTime(_tmpMsgDateTime);
        final int _tmpDeliverNSeen;
        _tmpDeliverNSeen = _cursor.getInt(_cursorIndexOfDeliverNSeen);
        _item_1.setDeliverNSeen(_tmpDeliverNSeen);
        final int _tmpMsgRetry;
        _tmpMsgRetry = _cursor.getInt(_cursorIndexOfMsgRetry);
        _item_1.setMsgRetry(_tmpMsgRetry);
        final String _tmpConversationdata;
        if (_cursor.isNull(_cursorIndexOfConversationdata)) {
          _tmpConversationdata = null;
        } else {
          _tmpConversationdata = _cursor.getString(_cursorIndexOfConversationdata);
        }
        _item_1.setConversationdata(_tmpConversationdata);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item_1.setData(_tmpData);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ExpMsgDataList> getAllTempMessages(final String msgId, final String tempIdFormat) {
    final String _sql = "SELECT * FROM ExpMsgDataList WHERE conversationId == ? AND msgId LIKE '%' || ? || '%' limit 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    _argIndex = 2;
    if (tempIdFormat == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tempIdFormat);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfConversationTokenKey = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationTokenKey");
      final int _cursorIndexOfMsgDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgDateTime");
      final int _cursorIndexOfDeliverNSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverNSeen");
      final int _cursorIndexOfMsgRetry = CursorUtil.getColumnIndexOrThrow(_cursor, "msgRetry");
      final int _cursorIndexOfConversationdata = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationdata");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<ExpMsgDataList> _result = new ArrayList<ExpMsgDataList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExpMsgDataList _item;
        _item = new ExpMsgDataList();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        _item.setConversationId(_tmpConversationId);
        final String _tmpUnreadCount;
        if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
          _tmpUnreadCount = null;
        } else {
          _tmpUnreadCount = _cursor.getString(_cursorIndexOfUnreadCount);
        }
        _item.setUnreadCount(_tmpUnreadCount);
        final String _tmpMsgType;
        if (_cursor.isNull(_cursorIndexOfMsgType)) {
          _tmpMsgType = null;
        } else {
          _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        }
        _item.setMsgType(_tmpMsgType);
        final String _tmpConversationTokenKey;
        if (_cursor.isNull(_cursorIndexOfConversationTokenKey)) {
          _tmpConversationTokenKey = null;
        } else {
          _tmpConversationTokenKey = _cursor.getString(_cursorIndexOfConversationTokenKey);
        }
        _item.setConversationTokenKey(_tmpConversationTokenKey);
        final String _tmpMsgDateTime;
        if (_cursor.isNull(_cursorIndexOfMsgDateTime)) {
          _tmpMsgDateTime = null;
        } else {
          _tmpMsgDateTime = _cursor.getString(_cursorIndexOfMsgDateTime);
        }
        _item.setMsgDateTime(_tmpMsgDateTime);
        final int _tmpDeliverNSeen;
        _tmpDeliverNSeen = _cursor.getInt(_cursorIndexOfDeliverNSeen);
        _item.setDeliverNSeen(_tmpDeliverNSeen);
        final int _tmpMsgRetry;
        _tmpMsgRetry = _cursor.getInt(_cursorIndexOfMsgRetry);
        _item.setMsgRetry(_tmpMsgRetry);
        final String _tmpConversationdata;
        if (_cursor.isNull(_cursorIndexOfConversationdata)) {
          _tmpConversationdata = null;
        } else {
          _tmpConversationdata = _cursor.getString(_cursorIndexOfConversationdata);
        }
        _item.setConversationdata(_tmpConversationdata);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ExpMsgDataList> getMsgDeliverDataByConversationId(final String msgId,
      final int deliverStatus) {
    final String _sql = "SELECT * FROM ExpMsgDataList WHERE conversationId == ? AND deliverNSeen =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, deliverStatus);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfConversationTokenKey = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationTokenKey");
      final int _cursorIndexOfMsgDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgDateTime");
      final int _cursorIndexOfDeliverNSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverNSeen");
      final int _cursorIndexOfMsgRetry = CursorUtil.getColumnIndexOrThrow(_cursor, "msgRetry");
      final int _cursorIndexOfConversationdata = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationdata");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<ExpMsgDataList> _result = new ArrayList<ExpMsgDataList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExpMsgDataList _item;
        _item = new ExpMsgDataList();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        _item.setConversationId(_tmpConversationId);
        final String _tmpUnreadCount;
        if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
          _tmpUnreadCount = null;
        } else {
          _tmpUnreadCount = _cursor.getString(_cursorIndexOfUnreadCount);
        }
        _item.setUnreadCount(_tmpUnreadCount);
        final String _tmpMsgType;
        if (_cursor.isNull(_cursorIndexOfMsgType)) {
          _tmpMsgType = null;
        } else {
          _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        }
        _item.setMsgType(_tmpMsgType);
        final String _tmpConversationTokenKey;
        if (_cursor.isNull(_cursorIndexOfConversationTokenKey)) {
          _tmpConversationTokenKey = null;
        } else {
          _tmpConversationTokenKey = _cursor.getString(_cursorIndexOfConversationTokenKey);
        }
        _item.setConversationTokenKey(_tmpConversationTokenKey);
        final String _tmpMsgDateTime;
        if (_cursor.isNull(_cursorIndexOfMsgDateTime)) {
          _tmpMsgDateTime = null;
        } else {
          _tmpMsgDateTime = _cursor.getString(_cursorIndexOfMsgDateTime);
        }
        _item.setMsgDateTime(_tmpMsgDateTime);
        final int _tmpDeliverNSeen;
        _tmpDeliverNSeen = _cursor.getInt(_cursorIndexOfDeliverNSeen);
        _item.setDeliverNSeen(_tmpDeliverNSeen);
        final int _tmpMsgRetry;
        _tmpMsgRetry = _cursor.getInt(_cursorIndexOfMsgRetry);
        _item.setMsgRetry(_tmpMsgRetry);
        final String _tmpConversationdata;
        if (_cursor.isNull(_cursorIndexOfConversationdata)) {
          _tmpConversationdata = null;
        } else {
          _tmpConversationdata = _cursor.getString(_cursorIndexOfConversationdata);
        }
        _item.setConversationdata(_tmpConversationdata);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteTempMsgByConversationId(final String msgId, final List<String> msgId2) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM ExpMsgDataList WHERE msgId IN (");
    final int _inputSize = msgId2 == null ? 1 : msgId2.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND conversationId == ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (msgId2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : msgId2) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    _argIndex = 1 + _inputSize;
    if (msgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
