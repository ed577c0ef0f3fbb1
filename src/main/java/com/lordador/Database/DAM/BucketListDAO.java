package com.lordador.Database.DAM;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordador.Database.BucketPlaceListTable;
import com.lordador.Database.DatabaseHandler;
import com.lorrenia.models_module.master.BucketResponse;

/**
 * Reads and writes the places of the user's bucket list in the local database.
 */
public class BucketListDAO {

    private static BucketListDAO instance;
    private final DatabaseHandler databaseHandler;

    private BucketListDAO(Context context) {
        databaseHandler = new DatabaseHandler(context.getApplicationContext());
    }

    public static synchronized BucketListDAO getInstance(Context context) {
        if (instance == null) {
            instance = new BucketListDAO(context);
        }
        return instance;
    }

    private static void put(Context context, String placeId, int status) {
        if (placeId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(BucketPlaceListTable.COLUMN_PLACE_ID, placeId);
        values.put(BucketPlaceListTable.COLUMN_STATUS, status);
        getInstance(context).databaseHandler.getWritableDatabase()
                .insertWithOnConflict(BucketPlaceListTable.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stores a place of the server's bucket list with its approval status (1 when it has none).
     */
    public static void addBucketList(Context context, BucketResponse data) {
        int status = 1;
        try {
            status = Integer.parseInt(data.getApprovalStatus());
        } catch (Exception ignored) {
        }
        put(context, data.getPlaceID(), status);
    }

    /**
     * The user added the place.
     */
    public void addBucketPlaceId(Context context, String placeId) {
        put(context, placeId, 1);
    }

    public static boolean checkPostPlaceIsExistOnBucketList(Context context, String placeId) {
        return getInstance(context).checkBucketListStatusOnPlace(context, placeId) != 0;
    }

    /**
     * The stored status of the place, 0 when it is not in the bucket list.
     */
    public int checkBucketListStatusOnPlace(Context context, String placeId) {
        if (placeId == null) {
            return 0;
        }
        try (Cursor cursor = databaseHandler.getReadableDatabase().query(BucketPlaceListTable.TABLE_NAME,
                new String[]{BucketPlaceListTable.COLUMN_STATUS}, BucketPlaceListTable.COLUMN_PLACE_ID + " = ?",
                new String[]{placeId}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public void deletePlaceFromBucketList(Context context, String placeId) {
        databaseHandler.getWritableDatabase().delete(BucketPlaceListTable.TABLE_NAME,
                BucketPlaceListTable.COLUMN_PLACE_ID + " = ?", new String[]{placeId});
    }

    /**
     * Empties the bucket list before the server's copy is stored again.
     */
    public void deletePlaceFromBucketList(Context context) {
        databaseHandler.getWritableDatabase().delete(BucketPlaceListTable.TABLE_NAME, null, null);
    }
}
