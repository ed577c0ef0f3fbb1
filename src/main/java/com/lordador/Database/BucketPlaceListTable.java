package com.lordador.Database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Places in the user's bucket list, one row per place with its status (1 = in the list; other
 * non-zero values are the server's approval states).
 */
public abstract class BucketPlaceListTable {

    public static final String TABLE_NAME = "BUCKETLIST";
    public static final String COLUMN_PLACE_ID = "placeId";
    public static final String COLUMN_STATUS = "status";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + COLUMN_PLACE_ID + " TEXT PRIMARY KEY,"
                + COLUMN_STATUS + " INTEGER)");
    }
}
