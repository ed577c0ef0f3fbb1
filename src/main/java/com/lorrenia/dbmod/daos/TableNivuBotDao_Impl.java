package com.lorrenia.dbmod.daos;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.lorrenia.dbmod.tables.TableNivuBot;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class TableNivuBotDao_Impl implements TableNivuBotDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TableNivuBot> __insertionAdapterOfTableNivuBot;

  public TableNivuBotDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTableNivuBot = new EntityInsertionAdapter<TableNivuBot>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `TableNivuBot` (`id`,`sessionID`,`messageId`,`sender`,`text`,`extra`,`creationDate`,`updatedDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final TableNivuBot entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getSessionID() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSessionID());
        }
        if (entity.getMessageId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMessageId());
        }
        if (entity.getSender() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSender());
        }
        if (entity.getText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getText());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getExtra());
        }
        if (entity.getCreationDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCreationDate());
        }
        if (entity.getUpdatedDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUpdatedDate());
        }
      }
    };
  }

  @Override
  public void insert(final TableNivuBot tableNivuBot) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableNivuBot.insert(tableNivuBot);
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
