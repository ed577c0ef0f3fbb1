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
import com.lorrenia.dbmod.tables.ExpMsgInfo;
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
public final class ExpMsgInfoDao_Impl implements ExpMsgInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExpMsgInfo> __insertionAdapterOfExpMsgInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMsgData;

  public ExpMsgInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExpMsgInfo = new EntityInsertionAdapter<ExpMsgInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `ExpMsgInfo` (`id`,`conversationId`,`msgId`,`data`,`userId`,`userTokenKey`,`requestType`,`dateTime`,`userFirstName`,`userProfilePic`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ExpMsgInfo entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getConversationId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConversationId());
        }
        if (entity.getMsgId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMsgId());
        }
        if (entity.getData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getData());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUserId());
        }
        if (entity.getUserTokenKey() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUserTokenKey());
        }
        if (entity.getRequestType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRequestType());
        }
        if (entity.getDateTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDateTime());
        }
        if (entity.getUserFirstName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUserFirstName());
        }
        if (entity.getUserProfilePic() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getUserProfilePic());
        }
      }
    };
    this.__preparedStmtOfUpdateMsgData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ExpMsgInfo SET requestType =?, data =?, dateTime =?, userFirstName =?, userProfilePic =? WHERE msgId == ? AND userId == ?";
        return _query;
      }
    };
  }

  @Override
  public void insertMessage(final ExpMsgInfo expMsgInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExpMsgInfo.insert(expMsgInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMsgData(final String msgId, final String userId, final String requestType,
      final String data, final String dateTime, final String userFirstName,
      final String userProfilePic) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsgData.acquire();
    int _argIndex = 1;
    if (requestType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, requestType);
    }
    _argIndex = 2;
    if (data == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, data);
    }
    _argIndex = 3;
    if (dateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dateTime);
    }
    _argIndex = 4;
    if (userFirstName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userFirstName);
    }
    _argIndex = 5;
    if (userProfilePic == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userProfilePic);
    }
    _argIndex = 6;
    if (msgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgId);
    }
    _argIndex = 7;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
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
      __preparedStmtOfUpdateMsgData.release(_stmt);
    }
  }

  @Override
  public ExpMsgInfo getMsgInfoByMsgId(final String msgId, final String userId) {
    final String _sql = "SELECT * FROM ExpMsgInfo WHERE msgId == ? AND userId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserTokenKey = CursorUtil.getColumnIndexOrThrow(_cursor, "userTokenKey");
      final int _cursorIndexOfRequestType = CursorUtil.getColumnIndexOrThrow(_cursor, "requestType");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "userFirstName");
      final int _cursorIndexOfUserProfilePic = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfilePic");
      final ExpMsgInfo _result;
      if (_cursor.moveToFirst()) {
        _result = new ExpMsgInfo();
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
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _result.setMsgId(_tmpMsgId);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _result.setData(_tmpData);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpUserTokenKey;
        if (_cursor.isNull(_cursorIndexOfUserTokenKey)) {
          _tmpUserTokenKey = null;
        } else {
          _tmpUserTokenKey = _cursor.getString(_cursorIndexOfUserTokenKey);
        }
        _result.setUserTokenKey(_tmpUserTokenKey);
        final String _tmpRequestType;
        if (_cursor.isNull(_cursorIndexOfRequestType)) {
          _tmpRequestType = null;
        } else {
          _tmpRequestType = _cursor.getString(_cursorIndexOfRequestType);
        }
        _result.setRequestType(_tmpRequestType);
        final String _tmpDateTime;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDateTime = null;
        } else {
          _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        _result.setDateTime(_tmpDateTime);
        final String _tmpUserFirstName;
        if (_cursor.isNull(_cursorIndexOfUserFirstName)) {
          _tmpUserFirstName = null;
        } else {
          _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName);
        }
        _result.setUserFirstName(_tmpUserFirstName);
        final String _tmpUserProfilePic;
        if (_cursor.isNull(_cursorIndexOfUserProfilePic)) {
          _tmpUserProfilePic = null;
        } else {
          _tmpUserProfilePic = _cursor.getString(_cursorIndexOfUserProfilePic);
        }
        _result.setUserProfilePic(_tmpUserProfilePic);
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
  public List<ExpMsgInfo> getMsgInfoByRequestType(final String msgId, final String requestType) {
    final String _sql = "SELECT * FROM ExpMsgInfo WHERE msgId == ? AND requestType == ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    _argIndex = 2;
    if (requestType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserTokenKey = CursorUtil.getColumnIndexOrThrow(_cursor, "userTokenKey");
      final int _cursorIndexOfRequestType = CursorUtil.getColumnIndexOrThrow(_cursor, "requestType");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "userFirstName");
      final int _cursorIndexOfUserProfilePic = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfilePic");
      final List<ExpMsgInfo> _result = new ArrayList<ExpMsgInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExpMsgInfo _item;
        _item = new ExpMsgInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        _item.setConversationId(_tmpConversationId);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpUserTokenKey;
        if (_cursor.isNull(_cursorIndexOfUserTokenKey)) {
          _tmpUserTokenKey = null;
        } else {
          _tmpUserTokenKey = _cursor.getString(_cursorIndexOfUserTokenKey);
        }
        _item.setUserTokenKey(_tmpUserTokenKey);
        final String _tmpRequestType;
        if (_cursor.isNull(_cursorIndexOfRequestType)) {
          _tmpRequestType = null;
        } else {
          _tmpRequestType = _cursor.getString(_cursorIndexOfRequestType);
        }
        _item.setRequestType(_tmpRequestType);
        final String _tmpDateTime;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDateTime = null;
        } else {
          _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        _item.setDateTime(_tmpDateTime);
        final String _tmpUserFirstName;
        if (_cursor.isNull(_cursorIndexOfUserFirstName)) {
          _tmpUserFirstName = null;
        } else {
          _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName);
        }
        _item.setUserFirstName(_tmpUserFirstName);
        final String _tmpUserProfilePic;
        if (_cursor.isNull(_cursorIndexOfUserProfilePic)) {
          _tmpUserProfilePic = null;
        } else {
          _tmpUserProfilePic = _cursor.getString(_cursorIndexOfUserProfilePic);
        }
        _item.setUserProfilePic(_tmpUserProfilePic);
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
