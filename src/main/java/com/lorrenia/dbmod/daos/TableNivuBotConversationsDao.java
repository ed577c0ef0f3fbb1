package com.lorrenia.dbmod.daos;

import androidx.room.Dao;

/**
 * Nivu bot conversations; declares no queries yet.
 */
@Dao
public interface TableNivuBotConversationsDao {
}
