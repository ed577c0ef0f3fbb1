/*
 * The column names here are the ones RecentSearchDAO queries and writes.
 */
package com.lordador.Database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The user's recent searches (places, hashtags), one row per searched code and type.
 */
public abstract class RecentSearchTable {

    public static final String TABLE_NAME = "TABLE_RECENT_SEARCH";
    public static final String COLUMN_CODE = "searchCode";
    public static final String COLUMN_VALUE = "searchValue";
    public static final String COLUMN_TYPE = "searchType";
    public static final String COLUMN_ICON = "searchIcon";
    public static final String COLUMN_SAVED_AT = "savedAt";

    public static void onCreate(SQLiteDatabase db) {
        // No column is a key, so duplicates are kept out only by RecentSearchDAO deleting before
        // it inserts; IF NOT EXISTS makes a repeated call leave an existing table as it is.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + COLUMN_CODE + " TEXT," + COLUMN_VALUE + " TEXT,"
                + COLUMN_TYPE + " TEXT," + COLUMN_ICON + " TEXT," + COLUMN_SAVED_AT + " INTEGER)");
    }
}
