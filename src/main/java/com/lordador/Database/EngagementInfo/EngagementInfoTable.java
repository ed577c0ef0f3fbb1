package com.lordador.Database.EngagementInfo;

import android.database.sqlite.SQLiteDatabase;

/**
 * Post engagements (views, saves, shares) waiting to be sent to the server.
 */
public abstract class EngagementInfoTable {

    public static final String TABLE_NAME = "TABLE_ENGAGEMENT_INFO";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(postId TEXT,mediaId TEXT,engagementType INTEGER,"
                + "screenType TEXT,createdAt INTEGER)");
    }
}
