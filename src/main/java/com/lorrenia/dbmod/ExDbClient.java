package com.lorrenia.dbmod;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one ExDatabase of the app, opened on first use with the application context.
 */
public class ExDbClient {
    public static final String db_name = "ex_room_database";

    private static ExDbClient mInstance;

    private final ExDatabase appDatabase;

    private ExDbClient(Context context) {
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), ExDatabase.class, db_name).build();
    }

    public static synchronized ExDbClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ExDbClient(context);
        }
        return mInstance;
    }

    public ExDatabase getAppDatabase() {
        return appDatabase;
    }
}
