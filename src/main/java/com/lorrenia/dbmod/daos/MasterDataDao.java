/*
 * Room access to MasterData rows by masterDataType; each write runs in its own transaction.
 */
package com.lorrenia.dbmod.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lorrenia.dbmod.tables.MasterData;

/**
 * Master data rows, one per masterDataType.
 */
@Dao
public interface MasterDataDao {
    /**
     * Null when nothing matches; if several rows match, only one is mapped.
     */
    @Query("SELECT * FROM MasterData WHERE masterDataType == :masterDataType")
    MasterData getMasterData(String masterDataType);

    @Insert
    void insert(MasterData masterData);

    /**
     * Leaves updatedDate unchanged.
     */
    @Query("UPDATE MasterData SET data=:data WHERE masterDataType == :masterDataType")
    void updateRecord(String masterDataType, String data);
}
