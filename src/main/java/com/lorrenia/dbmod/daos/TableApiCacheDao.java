package com.lorrenia.dbmod.daos;

import androidx.room.Dao;

/**
 * Cached API responses; declares no queries yet.
 */
@Dao
public interface TableApiCacheDao {
}
