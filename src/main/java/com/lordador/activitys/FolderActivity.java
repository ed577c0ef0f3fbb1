/*
 * Collects lists of media on the device and logs them. onCreate queries MediaStore for image
 * folder names and only logs them, starts an AsyncTask, sets the test label from an HTML string,
 * then walks the external storage root recursively on the main thread. The walk gathers matching
 * media file paths into the newList field and logs the whole list at the end.
 */
package com.lordador.activitys;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordador.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FolderActivity extends AppCompatActivity {
    TextView test;
    /**
     * Shared accumulator for fn_image: every recursive call appends to it and returns the same
     * list, so running the walk twice lists each path twice.
     */
    List<String> newList = new ArrayList<String>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);

        // The returned folder names are discarded; only the log lines written during the query
        // remain.
        fn_imagespath();
        new VideoCompressAsyncTask().execute();
        test= (TextView)findViewById(R.id.test);
        try {
            String encodedAccName = URLEncoder.encode("&#8211;alexmoor", "UTF-8");
            test.setText(Html.fromHtml("&#8211;alexmoor", Html.FROM_HTML_MODE_LEGACY));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Fixed primary-storage path; the walk runs synchronously here, so onCreate takes longer
        // the more files lie under it.
        String root = "/storage/emulated/0/";
        fn_image(root);
        Log.e("-====================-", newList.toString());

    }
    /**
     * Recurses depth-first into each subdirectory and matches file extensions by exact case. Only
     * .mp4/.MP4, .png/.PNG, .gif/.GIF, .jpg/.JPG and .jpeg/.JPEG are collected, so mixed case such
     * as ".Png" is missed.
     */
    private List<String> fn_image(String path) {
        File directory = new File(path);
        File[] files = directory.listFiles();
        // unreadable or missing directories give no listing
        if (files == null) {
            return newList;
        }
        for (File file : files) {
            if (file.isFile()) {
                if (String.valueOf(file).endsWith(".mp4") || String.valueOf(file).endsWith(".png") || String.valueOf(file).endsWith(".gif") || String.valueOf(file).endsWith(".jpg")
                        || String.valueOf(file).endsWith(".MP4") || String.valueOf(file).endsWith(".jpeg") || String.valueOf(file).endsWith(".GIF") || String.valueOf(file).endsWith(".JPG") ||
                        String.valueOf(file).endsWith(".JPEG") || String.valueOf(file).endsWith(".PNG")) {
                    newList.add(String.valueOf(file));
                }
            } else {
                // Anything that is not a regular file is treated as a directory and descended
                // into; the returned value is ignored because it is the same newList.
                fn_image(String.valueOf(file));
            }
        }
        return newList;
    }
    public List<String> fn_imagespath() {
        Log.e("Column========","===================================");
        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        // Holds distinct bucket display names, not file paths, in the order first seen.
        List<String> listOfAllImages = new ArrayList<>();
        String absolutePathOfImage = null;
        String[] projection = { MediaStore.MediaColumns.BUCKET_ID,MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,MediaStore.MediaColumns.DATE_TAKEN,MediaStore.MediaColumns.DATA};
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // rows are sorted newest first, and the loop keeps each bucket's first occurrence
        cursor = getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_TAKEN + " DESC");
        // query can return null when the provider is unavailable.
        if (cursor == null) {
            return listOfAllImages;
        }
        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);
            Log.e("Column", absolutePathOfImage);
            Log.e("Folder", cursor.getString(column_index_folder_name));
            // Each row scans the name list linearly, so the work grows with rows times distinct
            // folders.
            if(!listOfAllImages.contains(cursor.getString(column_index_folder_name))){
                listOfAllImages.add(cursor.getString(column_index_folder_name));
            }
        }
        cursor.close();
        Log.e("Column========","===================================");
        return listOfAllImages;
    }

    /**
     * The value doInBackground returns is handed to onPostExecute on the main thread; because it
     * returns null, the size block is skipped and only the log line runs.
     */
    public class VideoCompressAsyncTask extends AsyncTask<String, String, String> {
        public VideoCompressAsyncTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... paths) {
            return null;
        }

        @Override
        public void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);
            if (compressedFilePath != null) {
                File imageFile = new File(compressedFilePath);
                float length = imageFile.length() / 1024f; // Size in KB
            }
            Log.i("Silicompressor", "Path: " + compressedFilePath);
        }
    }
}
