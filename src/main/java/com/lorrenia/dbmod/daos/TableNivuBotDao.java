/*
 * Room DAO whose one operation inserts TableNivuBot rows.
 */
package com.lorrenia.dbmod.daos;

import androidx.room.Dao;
import androidx.room.Insert;

import com.lorrenia.dbmod.tables.TableNivuBot;

/**
 * Nivu bot chat messages.
 */
@Dao
public interface TableNivuBotDao {
    /**
     * An id of 0 lets SQLite assign one.
     */
    @Insert
    void insert(TableNivuBot tableNivuBot);
}
