/*
 * Static helpers for media and images: reading video duration and thumbnails, picking a
 * representative color from a bitmap with Palette, and building an output path for new videos. It
 * also checks URLs, converts dp to pixels, vibrates the device and maps a content URI to a file
 * path. Most methods catch exceptions and return a fallback such as "", "#FFFFFF", 0 or null
 * instead of throwing, so callers must check for those values.
 */
package com.lorrenia.explurgercamera_module.Utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import androidx.palette.graphics.Palette;

import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class ExUtils {

    /**
     * Tries up to three sources in turn: the retriever on the path, the retriever on an open file
     * descriptor, then MediaPlayer. It returns the duration in milliseconds as text, or "" when
     * all three fail.
     */
    public static String getVideoDuration(String videoPath) {
        String time = "";
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } finally {
                retriever.release();
            }
        } catch (Exception e) {

        }

        // Runs only if the first attempt left time null or empty, for example when extractMetadata
        // returned null.
        if (TextUtils.isEmpty(time)) {

            // try-with-resources closes the stream only after the finally block has released the
            // retriever.
            try (FileInputStream inputStream = new FileInputStream(videoPath)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(inputStream.getFD());

                    time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } finally {
                    retriever.release();
                }
            } catch (Exception e) {

            }
        }

        if (TextUtils.isEmpty(time)) {

            try {
                MediaPlayer mp = new MediaPlayer();
                try {
                    mp.setDataSource(videoPath);
                    // prepare runs synchronously and blocks the calling thread until the file is
                    // parsed.
                    mp.prepare();
                    time = String.valueOf(mp.getDuration());
                } finally {
                    mp.release();
                }
            } catch (Exception e) {
                time = "";
            }
        }
        return time;
    }

    /**
     * toHexString of an opaque color such as 0xFF336699 gives "ff336699", and substring(2) drops
     * the alpha to give "#336699". If getSwatchColor returns 0, toHexString gives "0" and
     * substring(2) throws, so the result stays "#FFFFFF".
     */
    public static String getHexColorCodeFromResource(Bitmap imageGradient) {
        String color1 = "#FFFFFF";
        try {
            if (imageGradient != null) {

                Palette palette = Palette.from(imageGradient).generate();
                int tempColor = getSwatchColor(palette);
                color1 = '#' + Integer.toHexString(tempColor).substring(2);
            }
        } catch (Exception e) {
        }
        return color1;
    }

    /**
     * Tries swatches in the order dark muted, muted, light muted, dominant. A missing swatch is
     * null, so getRgb throws and the next one is tried. The method returns 0 when none exist.
     */
    private static int getSwatchColor(Palette palette) {

        int defaultColor = 0;

        try {
            defaultColor = palette.getDarkMutedSwatch().getRgb();
            return defaultColor;
        } catch (Exception ignore) {
        }

        try {
            defaultColor = palette.getMutedSwatch().getRgb();
            return defaultColor;
        } catch (Exception ignore) {
        }

        try {
            defaultColor = palette.getLightMutedSwatch().getRgb();
            return defaultColor;
        } catch (Exception ignore) {
        }

        try {
            defaultColor = palette.getDominantSwatch().getRgb();
            return defaultColor;
        } catch (Exception ignore) {
        }


        return defaultColor;
    }

    /**
     * Gets its color exactly the same way as getHexColorCodeFromResource.
     */
    public static String getHexColorCodeFromBitmapV1(Bitmap imageGradient) {
        String color1 = "#FFFFFF";
        try {
            if (imageGradient != null) {

                Palette palette = Palette.from(imageGradient).generate();
                int tempColor = getSwatchColor(palette);
                color1 = '#' + Integer.toHexString(tempColor).substring(2);
            }
        } catch (Exception e) {
        }
        return color1;
    }

    /**
     * The whole file is decoded at full size just to pick a color, and the bitmap is recycled
     * afterwards. If the file is missing or cannot be decoded, bitmap stays null, the recycle call
     * throws and is ignored, and "#FFFFFF" is returned.
     */
    public static String getHexColorCodeFromFilePath(String imageGradient) {
        Bitmap bitmap = null;
        String color1 = "#FFFFFF";
        try {
            File imgFile = new File(imageGradient);
            if (imgFile.exists()) {
                bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                if (bitmap != null) {
                    Palette palette = Palette.from(bitmap).generate();
                    int tempColor = getSwatchColor(palette);
                    color1 = '#' + Integer.toHexString(tempColor).substring(2);
                }
            }

        } catch (Exception ignore) {

        }

        try {
            bitmap.recycle();
        } catch (Exception ignore) {

        }

        return color1;
    }

    /**
     * There is no try here, so a null bitmap throws to the caller. The result is 0 when the
     * palette has none of the four swatches.
     */
    public static int getDominantColor(Bitmap bitmap) {
        Palette palette = Palette.from(bitmap).generate();
        int tempColor = getSwatchColor(palette);
        return tempColor;
    }

    /**
     * The directory is not created here. The name has the form <millis>lorrenia.mp4, so two calls
     * within the same millisecond return the same path.
     */
    public static String getVideoFilePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // Name is the current time in milliseconds followed by lorrenia.mp4, so names are unique
        // only per millisecond.
        return dir.getAbsolutePath() + "/" + System.currentTimeMillis() + "lorrenia.mp4";
    }

    public static void vibrateView(Context context, long milliSeconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // milliSeconds is the vibration length in milliseconds.
        vibrator.vibrate(milliSeconds);
    }

    /**
     * Returns null when no frame can be extracted or an exception occurs.
     */
    public static Bitmap getVideoThumbnailFullScreen(String videoPath) {
        Bitmap thumbnail = null;
        try {
            thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        } catch (Exception ignore) {

        }
        return thumbnail;
    }

    /**
     * Same as getVideoThumbnailFullScreen but with MINI_KIND, and null on failure.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        Bitmap thumbnail = null;
        try {
            thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (Exception ignore) {

        }
        return thumbnail;
    }

    /**
     * All three checks must pass: java.net.URL parsing, URLUtil.isValidUrl and a full match of
     * Patterns.WEB_URL. For example, "abc" has no protocol, so new URL throws and the result is
     * false.
     */
    public static boolean isValid(String url) {
        try {
            new URL(url);
            if (URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches()) {
                return true;
            } else {
                return false;
            }
        } catch (MalformedURLException e) {
            return false;
        }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates rather than rounds: 10 dp at density 2.625 is 26.25, which becomes 26
        // px.
        return (int) (dp * density);
    }

    /**
     * Returns milliseconds, or 0 on any failure. That includes missing duration metadata, because
     * parseLong(null) throws.
     */
    public static long getVideoDurationV2(Context context, String videoPath) {
        long duration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, Uri.fromFile(new File(videoPath)));
                duration = Long.parseLong(retriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } finally {
                retriever.release();
            }
        } catch (Exception ignore) {
        }
        return duration;
    }

    /**
     * If the query returns no cursor, the URI's own path is used. Any exception while reading the
     * cursor, for example on an empty result, leaves path as "", and the cursor is still closed in
     * finally.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String path = "";
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                path = contentUri.getPath();
            } else {
                try {
                    cursor.moveToFirst();
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    path = cursor.getString(column_index);
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception ignore) {

        }
        return path;
    }

}
