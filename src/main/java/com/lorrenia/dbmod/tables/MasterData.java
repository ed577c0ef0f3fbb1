/*
 * Room entity storing one data string and its update date under a masterDataType. No unique index
 * is declared on the type, so it identifies a row only if callers remove the old row before
 * inserting a new one.
 */
package com.lorrenia.dbmod.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Master data JSON cached per masterDataType.
 */
@Entity
public class MasterData {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String masterDataType;
    private String data;
    private String updatedDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMasterDataType() {
        return masterDataType;
    }

    public void setMasterDataType(String masterDataType) {
        this.masterDataType = masterDataType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
