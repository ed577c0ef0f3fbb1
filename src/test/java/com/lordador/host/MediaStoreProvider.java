package com.lordador.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Android's media provider (authority "media"), which Robolectric lacks: an insert into a volume's images, video, audio or
 * files collection makes a row for a file in shared storage, at RELATIVE_PATH/DISPLAY_NAME under the external storage
 * directory (Pictures/, Movies/, Music/ or Download/ when no path is given), and answers its content URI; that URI's
 * stream reads and writes the file, and queries answer the row's columns (_data, _display_name, relative_path,
 * mime_type, ...) with their selection and order, as the collection's or the row's. Started by AppStart before the app.
 */
public final class MediaStoreProvider extends ContentProvider {

    private static final List<String> TYPES = Arrays.asList("file", "images", "audio", "video"); // media_type by index
    private static final String[] FOLDERS = {Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_PICTURES,
            Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_MOVIES};

    private SQLiteDatabase db;

    static void start(Context app) {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        info.exported = true;
        MediaStoreProvider provider = new MediaStoreProvider();
        provider.attachInfo(app, info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT,"
                + " relative_path TEXT, bucket_id INTEGER, bucket_display_name TEXT, mime_type TEXT, media_type INTEGER, volume_name TEXT,"
                + " _size INTEGER, width INTEGER, height INTEGER, orientation INTEGER, duration INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /** The media_type of a collection URI (content://media/VOLUME/images/media[/ID], .../file[/ID]), -1 for another (thumbnails). */
    private static int type(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path.size() >= 2 && path.get(1).equals("file")) {
            return 0;
        }
        return path.size() >= 3 && path.get(2).equals("media") ? TYPES.indexOf(path.get(1)) : -1;
    }

    /** The rows the URI names: the collection's (all files for the files collection), or its one row. */
    private static String where(Uri uri, String selection) {
        int type = type(uri);
        String rows = type > 0 ? "media_type = " + type : "1";
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            rows += " AND _id = " + last;
        }
        return selection == null || selection.isEmpty() ? rows : rows + " AND (" + selection + ")";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int type = type(uri);
        if (type < 0) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        String folder = values.containsKey(MediaStore.MediaColumns.RELATIVE_PATH)
                ? values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) : FOLDERS[type];
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        try {
            if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs() || !file.exists() && !file.createNewFile()) {
                return null;
            }
            caseInsensitive(file);
        } catch (IOException e) {
            return null;
        }
        long now = System.currentTimeMillis();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, folder.endsWith("/") ? folder : folder + "/");
        row.put(MediaStore.MediaColumns.BUCKET_ID, file.getParentFile().getPath().toLowerCase(java.util.Locale.ROOT).hashCode());
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
        row.put(MediaStore.MediaColumns.VOLUME_NAME, uri.getPathSegments().get(0));
        row.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1000);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, now);
        return ContentUris.withAppendedId(uri, db.insertOrThrow("files", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (type(uri) < 0) {
            return null;
        }
        // The size a file has now (written through the URI's stream after its insert), and a video's duration, as the
        // provider's scan keeps them.
        try (Cursor files = db.query("files", new String[]{"_id", "_data", "media_type"}, where(uri, null), null, null, null, null)) {
            while (files.moveToNext()) {
                ContentValues size = new ContentValues();
                size.put(MediaStore.MediaColumns.SIZE, new File(files.getString(1)).length());
                if (files.getInt(2) == 3 && new File(files.getString(1)).length() > 0) {
                    try (MediaMetadataRetriever video = new MediaMetadataRetriever()) {
                        video.setDataSource(files.getString(1));
                        size.put(MediaStore.MediaColumns.DURATION, video.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } catch (RuntimeException | IOException unreadable) {
                        // no duration, as the scan keeps none for a file it can't read
                    }
                }
                db.update("files", size, "_id = ?", new String[]{files.getString(0)});
            }
        }
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    /**
     * Shared storage is case-insensitive on Android (its FUSE daemon folds case): the file is reached by its lower-case path
     * too (the gallery lower-cases a video's path), for as long as the process runs, while a folder's listing still shows
     * it once. That path lies outside shared storage where the storage's own path holds a capital (this host's does: its
     * temporary folder is named after the test class), so a link there to the file lists nothing twice.
     */
    private static void caseInsensitive(File file) throws IOException {
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        File lower = new File(file.getAbsolutePath().toLowerCase(java.util.Locale.ROOT));
        if (storage.toLowerCase(java.util.Locale.ROOT).equals(storage) || lower.exists()) {
            return;
        }
        java.util.ArrayDeque<File> made = new java.util.ArrayDeque<>();
        for (File dir = lower.getParentFile(); !dir.exists(); dir = dir.getParentFile()) {
            made.push(dir);
        }
        for (File dir : made) { // outermost first, so each is deleted after what it holds
            if (dir.mkdir()) {
                dir.deleteOnExit();
            }
        }
        java.nio.file.Files.createSymbolicLink(lower.toPath(), file.getAbsoluteFile().toPath());
        lower.deleteOnExit();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = db.query("files", new String[]{"_data"}, where(uri, null), null, null, null, null)) {
            if (type(uri) < 0 || !row.moveToFirst()) {
                throw new FileNotFoundException("No media row " + uri);
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        if (type(uri) < 0 || !uri.getLastPathSegment().matches("\\d+")) {
            return null;
        }
        try (Cursor row = db.query("files", new String[]{"mime_type"}, where(uri, null), null, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return type(uri) < 0 ? 0 : db.update("files", values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0; // nothing the app runs deletes media
    }
}
