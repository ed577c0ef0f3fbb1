/*
 * Utility helpers for saving a bitmap to shared pictures storage, for writing and reading one JSON
 * filter file under the app's data directory, for counting attachments and for converting bytes to
 * megabytes. On Android 10 and later, saveBitmap inserts a MediaStore row and streams the
 * compressed image into it; on older versions it writes a JPEG file directly. The filter writer
 * and reader use the same path from getFileLocationOfInternalApp. I/O errors are printed and give
 * null or no file instead of reaching the caller.
 */
package com.lorrenia.resources.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.lorrenia.resources.logs.ExLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;

public abstract class ExFileUtil
{
  // SDK 29+ goes through the MediaStore; older versions write a JPEG to the public pictures directory and return null
  public static Uri saveBitmap(@NonNull final Context context, @NonNull final Bitmap bitmap, @NonNull final Bitmap.CompressFormat format, @NonNull final String mimeType, @NonNull final String displayName, final String relativeLocation) throws IOException
  {
    final String relativePath;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
    {
      relativePath = Environment.DIRECTORY_PICTURES;
    }
    else
    {
      // Full file path, e.g. displayName "photo" gives <public Pictures>/photo.jpg.
      relativePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + displayName + ".jpg";
    }


    // 1. add to media store
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
    values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);

    final ContentResolver resolver = context.getContentResolver();
    OutputStream stream = null;
    Uri uri = null;

    try
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
    {
      final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      uri = resolver.insert(contentUri, values);

      // If insert fails, the thrown IOException reaches the catch below with uri still null, so
      // nothing needs deleting.
      if (uri == null)
      {
        throw new IOException("Failed to create new MediaStore record.");
      }

        stream = resolver.openOutputStream(uri);

      if (stream == null)
      {
        throw new IOException("Failed to get output stream.");
      }

      // format and mimeType only take effect on this branch.
      if (!bitmap.compress(format, 100, stream))
      {
        throw new IOException("Failed to save bitmap.");
      }


    }
    else
    {

        // This branch writes with try-with-resources, so `stream` stays null and the finally block
        // has nothing to close.
        try (FileOutputStream out = new FileOutputStream(relativePath)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                // Deletes the partly written file so that a failed compress leaves no truncated
                // JPEG behind.
                new File(relativePath).delete();
                throw new IOException("Failed to save bitmap.");
            }
        }
    }

    return uri;

  } catch (IOException e) {
      // The IOException is not rethrown, so any failure in either branch makes the method return
      // null.
      if (uri != null) {
        // Don't leave an orphan entry in the MediaStore
        resolver.delete(uri, null, null);
        uri = null;
      }
    } finally {
      // Runs after the return above too, so the MediaStore stream is closed once the data is
      // written.
      if (stream != null) {
        stream.close();
      }
    }

    return uri;
  }

  public static File getExplurgeMediaFileDirectory( Context cntx,String dirType) {
    File file = null;
    try {
       // Builds /data/data/<package>/<dirType>; mkdir creates only the last level and its result
       // is ignored, so the returned File may not exist.
       file = new File("/data/data/" + cntx.getApplicationContext().getPackageName() + "/"+ dirType);
      if (!file.exists()) {
        file.mkdir();
      }
    } catch (Exception e) {
      ExLog.ShowDebuggerLog("",e.getMessage());
    }
    return file;
  }

  public static void mCreateAndSaveFilterFile(Context mContext,String params) {
    FileWriter out = null;
    try {
      // FileWriter without append truncates the file, so each call replaces the previous filter
      // JSON.
      out = new FileWriter(getFileLocationOfInternalApp(mContext,ExPublicEnumVar.appFileName.populerfiltter.toString(), ExPublicEnumVar.appFileExtension.json.toString()));
      out.write(params);
      out.flush();
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // Closes the writer when write or flush failed before the explicit close above.
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static String mReadJsonFilterData(Context mContext) {
    String json=null;
    try{
      File myObj = getFileLocationOfInternalApp(mContext,ExPublicEnumVar.appFileName.populerfiltter.toString(), ExPublicEnumVar.appFileExtension.json.toString());
      try (FileInputStream is = new FileInputStream(myObj)) {
      // The buffer is sized from available() and filled by a single read; the bytes are decoded
      // with the platform default charset.
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();
      json = new String(buffer);
      }

    } catch (IOException ex) {
      ex.printStackTrace();
    }
    // Stays null when the file is missing or cannot be read.
    return json;
  }
  private static File getFileLocationOfInternalApp(Context mContext,String filename, String extension) {
    File file = null;
    try {
      // e.g. filename "a" and extension "json" give /data/data/<package>/a.json.
      file = new File("/data/data/" + mContext.getApplicationContext().getPackageName() + "/" + filename + "." + extension);
     } catch (Exception e) {
    }
    return file;
  }
  /**
   * How many attachments a step holds, counting those just picked and those already sent.
   */
  public static int findNowAttachedOrAlreadyObjectActiveOrAudioVideo(java.util.List<?> attachments) {
    // A null list counts as zero.
    return attachments == null ? 0 : attachments.size();
  }

  public static double convertByteArrayToMMegaBytesStr(double bytes) {
    // Divides by 1024 × 1024, e.g. 3145728 bytes gives 3.0.
    double megaBytes = bytes / 1048576.0;
    return megaBytes;
  }



}
