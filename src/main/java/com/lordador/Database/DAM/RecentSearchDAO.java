/*
 * Keeps the recent-search rows of RecentSearchTable. addResentSearch replaces any row with the
 * same code and type and stamps it with the current time, the type query returns rows sorted by
 * that stamp, and checkResentSearchAvail tests for a code and value pair. The caller passes the
 * DatabaseHandler to every call, so the single shared instance holds no state of its own.
 */
package com.lordador.Database.DAM;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordador.Database.DatabaseHandler;
import com.lordador.Database.RecentSearchTable;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.utils.ExCommonVar;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's recent place and hashtag searches, newest first.
 */
public class RecentSearchDAO {

    public static final String Recent_Search_Type_Hash = ExCommonVar.Recent_Search_Type_Hash;

    /**
     * Created eagerly; getInstance ignores its context and always returns this one object.
     */
    private static final RecentSearchDAO instance = new RecentSearchDAO();

    public static RecentSearchDAO getInstance(Context context) {
        return instance;
    }

    /**
     * Saves the search; searching the same code and type again moves it to the top.
     */
    public void addResentSearch(KeywordTagResponse model, DatabaseHandler db) {
        SQLiteDatabase database = db.getWritableDatabase();
        // Deleting first keeps at most one row per code and type, since the table has no key that
        // would replace it; the insert then gives the search a fresh savedAt.
        database.delete(RecentSearchTable.TABLE_NAME, RecentSearchTable.COLUMN_CODE + " = ? AND " + RecentSearchTable.COLUMN_TYPE + " = ?",
                new String[]{model.getTagID(), model.getKeywordTagsType()});
        ContentValues values = new ContentValues();
        values.put(RecentSearchTable.COLUMN_CODE, model.getTagID());
        values.put(RecentSearchTable.COLUMN_VALUE, model.getKeywordTags());
        values.put(RecentSearchTable.COLUMN_TYPE, model.getKeywordTagsType());
        values.put(RecentSearchTable.COLUMN_ICON, model.getKeywordTagsIcon());
        // Wall-clock milliseconds; the newest-first order of the type query rests on this value.
        values.put(RecentSearchTable.COLUMN_SAVED_AT, System.currentTimeMillis());
        database.insert(RecentSearchTable.TABLE_NAME, null, values);
    }

    /**
     * The searches of one type as lookup rows (code, value, icon), newest first.
     */
    public List<MasterDataModel> getRecentSearchByTypeWithMasterData(String type, DatabaseHandler db) {
        List<MasterDataModel> list = new ArrayList<>();
        try (Cursor cursor = db.getReadableDatabase().query(RecentSearchTable.TABLE_NAME,
                new String[]{RecentSearchTable.COLUMN_CODE, RecentSearchTable.COLUMN_VALUE, RecentSearchTable.COLUMN_ICON},
                RecentSearchTable.COLUMN_TYPE + " = ?", new String[]{type}, null, null,
                RecentSearchTable.COLUMN_SAVED_AT + " DESC")) {
            while (cursor.moveToNext()) {
                MasterDataModel model = new MasterDataModel();
                model.setLookupCode(cursor.getString(0));
                model.setLookupValue(cursor.getString(1));
                // A null icon becomes an empty string, so callers never get a null icon; code and
                // value are passed through as stored.
                model.setLookupIcon(cursor.getString(2) == null ? "" : cursor.getString(2));
                list.add(model);
            }
        }
        // Empty when no search of this type is stored.
        return list;
    }

    /**
     * 1 when this code and value were searched before, else 0.
     */
    public int checkResentSearchAvail(String code, String value, DatabaseHandler db) {
        // Matches on code and value only, so a row of any type counts.
        try (Cursor cursor = db.getReadableDatabase().query(RecentSearchTable.TABLE_NAME, new String[]{RecentSearchTable.COLUMN_CODE},
                RecentSearchTable.COLUMN_CODE + " = ? AND " + RecentSearchTable.COLUMN_VALUE + " = ?",
                new String[]{code, value}, null, null, null)) {
            return cursor.moveToFirst() ? 1 : 0;
        }
    }
}
