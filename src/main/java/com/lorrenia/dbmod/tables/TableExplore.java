/*
 * Room entity caching one data string per row with a category, an extra string and its update
 * date. No unique index is declared on category, so callers keep one row per category by deleting
 * or updating the old row before writing.
 */
package com.lorrenia.dbmod.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Explore screen data cached per category.
 */
@Entity
public class TableExplore {
    /**
     * SQLite assigns the id on insert while the field is 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String category;
    private String data;
    private String extra;
    private String updatedDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
