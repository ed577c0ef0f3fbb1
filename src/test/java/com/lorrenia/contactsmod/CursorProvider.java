package com.lorrenia.contactsmod;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.HashMap;
import java.util.Map;

/** A content provider of given rows per URI (the phone's contacts or media store) for the screens that read them. */
public final class CursorProvider extends ContentProvider {

    private final Map<Uri, Cursor> rows = new HashMap<>();
    private final Map<Uri, String> types = new HashMap<>();

    /** Registers the rows under the URI's authority (one provider per authority). */
    public static CursorProvider serve(String authority) {
        CursorProvider provider = new CursorProvider();
        ShadowContentResolver.registerProviderInternal(authority, provider);
        return provider;
    }

    public CursorProvider with(Uri uri, Cursor cursor) {
        rows.put(uri, cursor);
        return this;
    }

    /** The MIME type of the URI's content (a media store row's). */
    public CursorProvider typed(Uri uri, String type) {
        types.put(uri, type);
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return rows.get(uri);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return types.get(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
