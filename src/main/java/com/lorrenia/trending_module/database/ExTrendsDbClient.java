package com.lorrenia.trending_module.database;

import android.content.Context;

import com.lorrenia.dbmod.ExDbClient;

/**
 * The trends' database: the trend tables (TableTrending, TableWallSingleVideoPosts, ...) live in the
 * app's one ExDatabase, so this is ExDbClient under the trending module's name.
 */
public abstract class ExTrendsDbClient {

    public static final String db_name = ExDbClient.db_name;

    public static ExDbClient getInstance(Context context) {
        return ExDbClient.getInstance(context);
    }
}
