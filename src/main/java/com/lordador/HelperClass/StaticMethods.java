/*
 * Gathers static helpers used across the app: compressing an image to a JPEG file, turning UTC
 * server date strings into local display text, loading emoji text and assets, adding hashtag and
 * mention spans, building expandable read more / read less TextViews, sending launcher badge
 * broadcasts, and converting age, gender and OTP type codes. compressImage resolves its source
 * through getRealPathFromURI, writes through getOutputMediaFile, and returns the path that method
 * stores in the shared mImageName field. Each expandable-text helper hooks a one-shot global
 * layout listener that rebuilds the text once line counts are known. The click span on the label
 * calls the same helper again with the opposite label, so each tap toggles between states.
 */
package com.lordador.HelperClass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.Camera.CameraActivity;
import com.lordador.Camera.Utils;
import com.lordador.Emoji.EmojiJson;
import com.lordador.Logs.MyLog;
import com.lordador.Utils.tag.Hashtag;
import com.lordador.Utils.tag.Mentiontag;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.say.MySpannable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members and is abstract, so it is never instantiated; the annotation silences
 * the lint check on SimpleDateFormat instances built with the default locale, which every date
 * helper here does.
 */
@SuppressLint("SimpleDateFormat")
public abstract class StaticMethods {

    /**
     * Holds the last path built by getOutputMediaFile; compressImage returns this value, so it
     * reflects whichever call set it last, and it stays empty until the first such call.
     */
    static String mImageName= "";

    /**
     * Opens the store listing for this app's own package name with an ACTION_VIEW intent; when no
     * activity can handle it, the exception is swallowed and nothing happens.
     */
    public static void openAppInPlayStore(Activity activity){
        final String appPackageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
        }
    }
    /**
     * Returns the file extension found in the URL rather than a MIME type; spaces become
     * underscores first so a name such as "my photo.jpg" still yields "jpg".
     */
    public static String getMimeType(String url) {
        return MimeTypeMap.getFileExtensionFromUrl(url.replace(" ","_"));
    }

    /**
     * Decodes the image behind imageUri scaled to fit within 612x816, turns it to follow its EXIF
     * orientation, writes it as JPEG to prefix_i.jpg and returns that path; the result is null
     * when the image can't be decoded or the folder can't be made.
     */
    public static String compressImage(String imageUri,Context context,String file_name_prefix,int i) {

        MyLog.printLogInFile("compressImage "," imageUri "+imageUri);

        // When the string starts with "/raw/", every occurrence of that marker is removed before
        // the rest is resolved as a plain path or content URI.
        String filePath = getRealPathFromURI(imageUri.startsWith("/raw/") ? imageUri.replace("/raw/","") : imageUri,context);

        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inSampleSize =1;
        //you any value to increase the sampling of the bitmap
        options.inJustDecodeBounds = true;
        // This first pass fills only options.outWidth and outHeight; bmp is null here and is
        // reassigned by the full decode below.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        // Width over height; a 3:4 portrait gives exactly 0.75, the ratio of the 612x816 box.
        float ratio=(float)actualWidth / (float)actualHeight;

//      max Height and width values of the compressed image is taken as 816x612
        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
//      width and height values are set maintaining the aspect ratio of the image
        if (actualHeight > maxHeight || actualWidth > maxWidth){
            // Images narrower than the box ratio fit to height 816 and scale their width; e.g.
            // 1000x3000 has ratio 0.33, so width becomes 816/3000*1000 = 272 and height 816.
            if(ratio < 0.75f){
                actualWidth = (int)((maxHeight / actualHeight) * actualWidth);
                actualHeight = (int) maxHeight;
            }else if(ratio > 0.75f){
                // Wider images fit to width 612; e.g. 4000x3000, ratio 1.33, gives height
                // 612/4000*3000 = 459 and width 612.
                actualHeight = (int)((maxWidth / actualWidth) * actualHeight);
                actualWidth = (int) maxWidth;
            }else{
                // A ratio of exactly 0.75, such as 3000x4000, takes the full 612x816 box. Images
                // already inside the box keep their own size.
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

        // The sample size is computed from the original bounds still held in options and the
        // target size, so the second decode loads a reduced bitmap instead of the full-resolution
        // one.
        options.inSampleSize = Utils.calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[8 * 1024];
        try{
            // An OutOfMemoryError here is only printed and leaves bmp null from the bounds pass,
            // which makes the method return null below.
            bmp = BitmapFactory.decodeFile(filePath,options);
        }
        catch(OutOfMemoryError exception){
            exception.printStackTrace();
        }
        if (bmp == null) {
            return null;
        }
        try{
            // The target bitmap has exactly the computed size; an allocation failure is only
            // printed.
            scaledBitmap = Bitmap.createBitmap(actualWidth,actualHeight,Bitmap.Config.ARGB_8888);
        }
        catch(OutOfMemoryError exception){
            exception.printStackTrace();
        }
        // After the full decode, outWidth and outHeight hold the sampled bitmap's size, so these
        // ratios stretch it to exactly actualWidth x actualHeight; e.g. a sampled 1500x2000 drawn
        // into 612x816 gives 0.408 both ways.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float)options.outHeight;
        float middleX = actualWidth/2.0f;
        float middleY = actualHeight/2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the centre while the bitmap is drawn centred on that same point makes the
        // scaled image cover the whole canvas; FILTER_BITMAP_FLAG smooths the downscale.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth()/2, middleY - bmp.getHeight()/2, new Paint(Paint.FILTER_BITMAP_FLAG));

        ExifInterface exif;
        try{
            exif = new ExifInterface(filePath);

            // Orientation defaults to 0 when the tag is missing; only 6, 3 and 8 rotate, by 90,
            // 180 and 270 degrees, and any other value leaves an identity matrix.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            }
            else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            }
            else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // For 90 or 270 degrees the width and height swap, so a 612x816 result becomes
            // 816x612; an IOException while reading EXIF keeps the unrotated bitmap.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        }
        catch(IOException e){
            e.printStackTrace();
        }

        // This returns null when the folder can't be created. Nothing is written then, and null
        // is returned.
        File pictureFile = getOutputMediaFile(file_name_prefix,i);
        MyLog.printLogInFile("compressImage 2 "," pictureFile "+pictureFile);
        if (pictureFile == null) {
            return null;
        }

        try {
            // Quality depends on the output file as it exists before this write: a file over 100
            // KB already at that path picks quality 80, a missing or smaller one picks 100.
            if(getFileSize(pictureFile)) {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.close();
            }else{

                FileOutputStream fos = new FileOutputStream(pictureFile);
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            }
        } catch (FileNotFoundException e) {
            // Write failures are only logged; the path is still returned.
            Log.d(CameraActivity.TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(CameraActivity.TAG, "Error accessing file: " + e.getMessage());
        }
        MyLog.printLogInFile("compressImage ","pictureFile "+pictureFile);
        // Returns the string stored by getOutputMediaFile, the same path pictureFile was built
        // from.
        return  mImageName;
    }


    /**
     * True when the file is larger than 100 KB, using the size in KB rounded to two decimals; e.g.
     * 150000 bytes is 146.48 KB and gives true. A missing file has length 0 and gives false.
     */
    private static boolean getFileSize(File picturePath) {
        double mbNew;
        try{
            DecimalFormat df = new DecimalFormat("0.00");
            double fildeSize_in_bytes = picturePath.length();
            double fildeSize_in_KB = fildeSize_in_bytes / 1024;
            // The rounding formats with the default locale and parses the text back; where the
            // decimal mark is a comma, parseDouble throws and the catch makes the result false.
            double temp12 = Double.parseDouble(df.format(fildeSize_in_KB));
            double fildeSize_in_MB = fildeSize_in_KB / 1024;
            mbNew = Double.parseDouble(df.format(fildeSize_in_MB));
            if (temp12 > 100) {
                return true;
            }
        }catch(Exception e) {
        }
        return false;
    }


    /**
     * A URI with no content provider, such as a plain file path, gives a null cursor, and its path
     * is returned as is. Otherwise the DATA column of the first row is returned, or the path when
     * there is no such row or column.
     */
    public static String getRealPathFromURI(String contentURI,Context context) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index < 0 || !cursor.moveToFirst()) {
                    return contentUri.getPath();
                }
                return cursor.getString(index);
            } finally {
                // The cursor is closed in finally on every return path after a successful query.
                cursor.close();
            }
        }
    }

    /**
     * Makes sure the folder exists and returns the file prefix_i.jpg inside it, e.g. prefix "img"
     * and i 3 give "img_3.jpg"; the full path is also stored in mImageName for compressImage.
     * Returns null when the folder is missing and can't be made.
     */
    public static  File getOutputMediaFile(String file_name_prefix,int i){


        // The folder path is built from the external storage root; mkdirs below creates any
        // missing parent folders along with it.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()  + "/Android/data//Files");
        if (!mediaStorageDir.exists()){
            if (!mediaStorageDir.mkdirs()){
                return null;
            }
        }

        mImageName=mediaStorageDir.getPath() + File.separator + file_name_prefix+"_"+i+".jpg";
        File imageFile = new File(mImageName);
        return imageFile;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string as UTC and formats it in the device time zone as
     * "hh:mm a - dd MMM yyyy"; e.g. 12:30:00 UTC on a device at UTC+5:30 shows as 06:00 PM
     * followed by that day's date.
     */
    public static String convertDateToLocal(String dateStr) {
        DateFormat sourceFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        DateFormat dateFormat = new SimpleDateFormat("hh:mm a - dd MMM yyyy");
        Date date = null;
        sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            date = sourceFormat.parse(dateStr);
            String ss = "";

            Log.d(ss,ss);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateFormat.format(date);
    }


    /**
     * Same UTC parse as convertDateToLocal, formatted in local time as a two-digit day, short
     * month name and two-digit year.
     */
    public static String convertDateToLocalWithoutTime(String dateStr) {
        DateFormat sourceFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        DateFormat dateFormat = new SimpleDateFormat("dd MMM yy");
        Date date = null;
        sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            date = sourceFormat.parse(dateStr);
            String ss = "";

            Log.d(ss,ss);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateFormat.format(date);
    }

    /**
     * Same UTC parse, keeping only the local 12-hour clock time with its AM/PM marker.
     */
    public static String convertDateToTime(String dateStr) {
        DateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat dateFormat = new SimpleDateFormat("hh:mm a");
        Date date = null;
        sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            date = sourceFormat.parse(dateStr);
            String ss = "";

            Log.d(ss,ss);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateFormat.format(date);
    }

    /**
     * Adds one calendar day to the current moment and formats the result as yyyy-MM-dd in UTC, so
     * near midnight the day shown follows UTC rather than the device zone.
     */
    public static String getCurrentNextDateWithoutTime() {
        Date dateStr = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(dateStr);
        c.add(Calendar.DATE, 1);

        Date tomorrow = c.getTime();

        SimpleDateFormat sourceFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        DateFormat dateFormat = new SimpleDateFormat("hh:mm a - dd MMM yyyy");

        sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        return sourceFormat.format(tomorrow);
    }


    /**
     * Formats the current moment in the device zone as a two-digit day, short month name and
     * two-digit year.
     */
    public static String getCurrentDateWithMMMFormat() {
        Date dateStr = new Date();
        SimpleDateFormat sourceFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        DateFormat dateFormat = new SimpleDateFormat("dd MMM yy");

        return dateFormat.format(dateStr);
    }

    /**
     * Parses a yyyy-MM-dd string, rewrites it as dd-MM-yyyy and parses that back, giving a Date at
     * local midnight of that day; any failure, including null input, is printed and returns null.
     */
    public static Date getCurrentDateInYYYYMMDDFormat(String strMMMFormat) {
        Date formateDate = null;
        try{
            DateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat toFormat = new SimpleDateFormat("dd-MM-yyyy");
            String input4 = toFormat.format(fromFormat.parse(strMMMFormat));
            MyLog.ShowLog("getCurrentDateInYYYYMMDDFormat",input4);
            System.out.println(input4);
            formateDate = toFormat.parse(input4);
        }catch (Exception e){
            e.printStackTrace();
        }

        return formateDate;
    }

    /**
     * Works like getCurrentDateInYYYYMMDDFormat but reads day, short month name and year separated
     * by hyphens after trimming surrounding spaces; the month name is matched in the default
     * locale.
     */
    public static Date getCurrentDateInYYYYMMDDFormatV2(String strMMMFormat) {
        Date formateDate = null;
        try{
            DateFormat fromFormat = new SimpleDateFormat("dd-MMM-yyyy");
            DateFormat toFormat = new SimpleDateFormat("dd-MM-yyyy");
            String input4 = toFormat.format(fromFormat.parse(strMMMFormat.trim()));
            MyLog.ShowLog("getCurrentDateInYYYYMMDDFormat",input4);
            System.out.println(input4);
            formateDate = toFormat.parse(input4);
        }catch (Exception e){
            e.printStackTrace();
        }

        return formateDate;
    }

    /**
     * Asks the runtime to run pending finalizers and then a collection; both are only requests,
     * and any exception is ignored.
     */
    public static void freeMemory(){
        try{
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        }
        catch(Exception e){
        }
    }

    /**
     * Reads the emojis.json asset into a buffer sized by available() and decodes it as UTF-8;
     * returns null when the asset can't be opened or read.
     */
    public static String loadJSONFromAsset(Context ctx) {
        String json = null;
        try {
            InputStream is = ctx.getAssets().open("emojis.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public static String encodeEmoji(String message) {
        return message;
    }

    /**
     * URL-decodes the text as UTF-8, so %XX sequences become characters and '+' becomes a space; a
     * malformed sequence makes it return the original message.
     */
    public static String decodeEmoji(String message) {
        try {
            MyLog.ShowELog("decodeEmoji Before ", "Before " + message);
            return URLDecoder.decode(
                    message, "UTF-8");
        } catch (Exception e) {
            return message;
        }
    }

    /**
     * Replaces emoji codes through the shared EmojiJson instance; any exception returns the
     * message unchanged.
     */
    public static String decodeEmoji(Context context,String message) {
        try {
            return EmojiJson.getInstance(context).getParsedEmojisText(message);
        } catch (Exception e) {
            return message;
        }
    }

    /**
     * Returns a [start, end) pair for each prefix followed by one or more word characters; e.g.
     * "hi #a #b_c" with '#' gives [3,5] and [6,10]. The prefix is placed into the regex as is.
     */
    public static ArrayList<int[]> getSpans(String body, char prefix) {
        ArrayList<int[]> spans = new ArrayList<>();

        Pattern pattern = Pattern.compile(prefix + "\\w+");
        Matcher matcher = pattern.matcher(body);

        // Check all occurrences
        while (matcher.find()) {
            int[] currentSpan = new int[2];
            currentSpan[0] = matcher.start();
            currentSpan[1] = matcher.end();
            spans.add(currentSpan);
        }

        return spans;
    }



    /**
     * Hooks a one-shot layout listener that, once lines are measured, cuts the text and appends
     * expandText as a bold clickable label. maxLine 0 always cuts to the first line; a positive
     * maxLine acts only when the text has more lines than that, with viewMore choosing between
     * cutting and appending to the full text. Otherwise the text is left alone.
     */
    public static void makeTextViewResizable(final Context activity,
                                             final TextView tv, final int maxLine, final String expandText,
                                             final boolean viewMore) {

        if (tv != null) {

            // The first call stores the full text in the tag and later calls keep it, so the click
            // handler can always restore the original text.
            if (tv.getTag() == null) {
                tv.setTag(tv.getText());
            }
            try {
                ViewTreeObserver vto = tv.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        ViewTreeObserver obs = tv.getViewTreeObserver();
                        // The listener removes itself on its first run, so each call rewrites the
                        // text once even though setText below triggers further layouts.
                        obs.removeGlobalOnLayoutListener(this);
                        String text = null;
                        if (maxLine == 0) {
                            // Keeps the text up to the end of the first line minus room for the
                            // label; e.g. a line end of 40 and the 9-char label "Read More" keep
                            // 32 chars, then " Read More" is added.
                            int lineEndIndex = tv.getLayout().getLineEnd(0);
                            text = tv.getText().subSequence(0, Math.max(0, lineEndIndex
                                    - expandText.length() + 1))
                                    + " " + expandText;
                        } else if (maxLine > 0 && tv.getLineCount() > maxLine) {
                            if (viewMore) {

                                // Same cut, measured at the end of line maxLine, the last line
                                // allowed.
                                int lineEndIndex = tv.getLayout().getLineEnd(
                                        maxLine - 1);
                                text = tv.getText().subSequence(0,
                                        Math.max(0, lineEndIndex - expandText.length() + 1))
                                        + " " + expandText;
                            } else {

                                // When collapsing back, the full text gets the label appended
                                // after a space.
                                text = tv.getText().toString() + " " + expandText;
                            }
                        } else {

                            text = null;
                        }
                        if (text != null && text.length() > 0) {
                            // The plain text is set first because
                            // addClickablePartTextViewResizable reads tv.getText() to build its
                            // spans, and LinkMovementMethod lets the clickable span receive taps.
                            tv.setText(text);
                            tv.setMovementMethod(LinkMovementMethod.getInstance());
                            tv.setText(
                                    addClickablePartTextViewResizable(activity,
                                            Html.fromHtml(tv.getText().toString()), tv, maxLine,
                                            expandText, viewMore), TextView.BufferType.SPANNABLE);

                        }

                    }
                });
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Same flow as makeTextViewResizable but without storing a tag; its click handler restores
     * feedsModel.getWallSpreadSay() instead.
     */
    public static void makeTextViewResizableV1(final Context activity, final FeedsModel feedsModel,
                                               final TextView tv, final int maxLine, final String expandText,
                                               final boolean viewMore) {

        if (tv != null) {
            try {
                ViewTreeObserver vto = tv.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        ViewTreeObserver obs = tv.getViewTreeObserver();
                        obs.removeGlobalOnLayoutListener(this);
                        String text = null;
                        if (maxLine == 0) {
                            int lineEndIndex = tv.getLayout().getLineEnd(0);
                            text = tv.getText().subSequence(0, Math.max(0, lineEndIndex
                                    - expandText.length() + 1))
                                    + " " + expandText;
                        } else if (maxLine > 0 && tv.getLineCount() > maxLine) {
                            if (viewMore) {

                                int lineEndIndex = tv.getLayout().getLineEnd(
                                        maxLine - 1);
                                text = tv.getText().subSequence(0,
                                        Math.max(0, lineEndIndex - expandText.length() + 1))
                                        + " " + expandText;
                            } else {

                                text = tv.getText().toString() + " " + expandText;
                            }
                        } else {

                            text = null;
                        }
                        if (text != null && text.length() > 0) {
                            tv.setText(text);
                            tv.setMovementMethod(LinkMovementMethod.getInstance());
                            tv.setText(
                                    addClickablePartTextViewResizableV1(activity,feedsModel,
                                            Html.fromHtml(tv.getText().toString()), tv, maxLine,
                                            expandText, viewMore), TextView.BufferType.SPANNABLE);

                        }

                    }
                });
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Bold and clickable spans run from the length of the text with every match of the label
     * removed, up to the end; with a 42-char text ending in " Read More" that is 33 to 42, the
     * label itself. The label is used as a regex.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizableV1(final Context activity, final FeedsModel feedsModel,
                                                                              final Spanned spanned_text, final TextView tv, final int maxLine, final String spanableText,
                                                                              final boolean viewMore) {
        String str = tv.getText().toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(str);

        ss.setSpan(new StyleSpan(Typeface.BOLD), str.replaceAll(spanableText, "").length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A click restores the full text and calls makeTextViewResizableV1 again with the opposite
        // label and flag, so taps switch between read more and read less.
        ss.setSpan(new MySpannable(false) {
            @Override
            public void onClick(View widget) {
                tv.setLayoutParams(tv.getLayoutParams());
                tv.setText(feedsModel.getWallSpreadSay(), TextView.BufferType.SPANNABLE);
                tv.invalidate();
                if (viewMore) {
                    StaticMethods.makeTextViewResizableV1(activity,feedsModel,tv, maxLine,activity.getResources().getString(R.string.read_less),false);
                } else {
                    StaticMethods.makeTextViewResizableV1(activity,feedsModel, tv, maxLine, activity.getResources().getString(R.string.read_more),true);
                }
            }

        }, str.replaceAll(spanableText, "").length(), str.length(), 0);

        ssb.append(ss);
        return ssb;
    }

    public static  void txtStatusGlobalLayoutListener(final TextView TXT_status,final Context mContext,final FeedsModel feedsModel,
                                                      final String spannedText){

        TXT_status.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            try {
                TXT_status.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String text = null;
                boolean check = (boolean) TXT_status.getTag();
                if (TXT_status.getLineCount() > 10) {
                    if (check) {

                        int lineEndIndex = TXT_status.getLayout().getLineEnd(9);
                        text = TXT_status.getText().subSequence(0, lineEndIndex
                                - spannedText.length() + 1)
                                + " " + spannedText;
                    } else {

                        // No space is placed before the label here, unlike the cut branch.
                        text = TXT_status.getText().toString() + spannedText;
                    }
                    setSpansToStatusV2(mContext, TXT_status, feedsModel, text, spannedText, check);
                } else {
                    setSpansToStatusV2(mContext, TXT_status, feedsModel, feedsModel.getPostText(), spannedText, check);
                }
            }catch (Exception e){
                MyLog.ShowELog("exception",feedsModel.getPostId());
            }

            }
        });

    }


    /**
     * Same as txtStatusGlobalLayoutListener but builds its spans through setSpansToStatusV1.
     */
    public static  void txtStatusGlobalLayoutListenerV1(final TextView TXT_status,final Context mContext,final FeedsModel feedsModel,
                                                      final String spannedText){

        TXT_status.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                try {
                    TXT_status.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    String text = null;
                    boolean check = (boolean) TXT_status.getTag();
                    if (TXT_status.getLineCount() > 10) {
                        if (check) {

                            int lineEndIndex = TXT_status.getLayout().getLineEnd(9);
                            text = TXT_status.getText().subSequence(0, lineEndIndex
                                    - spannedText.length() + 1)
                                    + " " + spannedText;
                        } else {

                            text = TXT_status.getText().toString() + spannedText;
                        }
                        setSpansToStatusV1(mContext, TXT_status, feedsModel, text, spannedText, check);
                    } else {
                        setSpansToStatusV1(mContext, TXT_status, feedsModel, feedsModel.getPostText(), spannedText, check);
                    }
                }catch (Exception e){
                    MyLog.ShowELog("exception",feedsModel.getPostId());
                }

            }
        });

    }


    /**
     * Uses the model's prepared spannable when the post has a '#' or tagged mentions, otherwise
     * wraps text, then adds bold and clickable spans over the trailing label, located as in
     * addClickablePartTextViewResizable. A click restores the post text, flips the Boolean tag and
     * hooks the listener again with the other label.
     */
    public static void setSpansToStatusV1(final Context mContext, final TextView TXT_status,final FeedsModel feedsModel,String text,final String spannedText,boolean check) {
        try {
            SpannableString ss = null;

            if(feedsModel.getPostText().contains("#") || (feedsModel.getTagEntityModelList() != null && feedsModel.getTagEntityModelList().size() > 0)){
                ss = feedsModel.get_mSpannableSayString();
            }else {
                ss = new SpannableString(text);
            }

            ss.setSpan(new StyleSpan(Typeface.BOLD), text.replaceAll(spannedText, "").length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new MySpannable(false) {
                @Override
                public void onClick(View widget) {
                    TXT_status.setLayoutParams(TXT_status.getLayoutParams());
                    TXT_status.setText(feedsModel.getPostText(), TextView.BufferType.SPANNABLE);
                    TXT_status.invalidate();

                    // check true means the text was cut, so the tag turns false and the next
                    // layout appends read_less to the full text; false sets it back to true with
                    // read_more. Labels come from HomeSlideActivity.context resources, not
                    // mContext.
                    if (check) {
                        TXT_status.setTag(false);
                        txtStatusGlobalLayoutListenerV1(TXT_status, mContext, feedsModel, HomeSlideActivity.context.getResources().getString(R.string.read_less));

                    } else {
                        TXT_status.setTag(true);
                        txtStatusGlobalLayoutListenerV1(TXT_status, mContext, feedsModel, HomeSlideActivity.context.getResources().getString(R.string.read_more));
                    }

                }

            }, text.replaceAll(spannedText, "").length(), text.length(), 0);

            // LinkMovementMethod lets the clickable label span receive taps.
            TXT_status.setMovementMethod(LinkMovementMethod.getInstance());
            TXT_status.setText(ss);

        }catch (Exception e){
            MyLog.ShowELog("exception",feedsModel.getPostId());

        }
    }

    /**
     * Builds a new spannable from text and adds hashtag spans, mention spans and then the bold
     * clickable label; clicks toggle as in setSpansToStatusV1 but hook
     * txtStatusGlobalLayoutListener again.
     */
    public static void setSpansToStatusV2(final Context mContext, final TextView TXT_status,final FeedsModel feedsModel,String text,final String spannedText,boolean check) {

        try {
            SpannableString ss = new SpannableString(text);
            ArrayList<int[]> spans;

            if (feedsModel.getPostText().contains("#")) {
                spans = new ArrayList<>();
                // Hashtag positions are found in the full post text and applied to text as they
                // are; when one falls past the end of text, setSpan throws and the catch in
                // setSpanCommentHasTagV2 stops adding the rest.
                spans.addAll(getSpans(feedsModel.getPostText(), '#'));
                setSpanCommentHasTagV2(mContext, ss, spans, "#");
            }

            if (feedsModel.getTagEntityModelList() != null && feedsModel.getTagEntityModelList().size() > 0) {
                setSpanCommentMentionTagV2(mContext, ss, feedsModel.getTagEntityModelList(), "@");
            }

            ss.setSpan(new StyleSpan(Typeface.BOLD), text.replaceAll(spannedText, "").length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new MySpannable(false) {
                @Override
                public void onClick(View widget) {
                    TXT_status.setLayoutParams(TXT_status.getLayoutParams());
                    TXT_status.setText(feedsModel.getPostText(), TextView.BufferType.SPANNABLE);
                    TXT_status.invalidate();

                    if (check) {
                        TXT_status.setTag(false);
                        txtStatusGlobalLayoutListener(TXT_status, mContext, feedsModel, HomeSlideActivity.context.getResources().getString(R.string.read_less));

                    } else {
                        TXT_status.setTag(true);
                        txtStatusGlobalLayoutListener(TXT_status, mContext, feedsModel, HomeSlideActivity.context.getResources().getString(R.string.read_more));
                    }

                }

            }, text.replaceAll(spannedText, "").length(), text.length(), 0);

            TXT_status.setMovementMethod(LinkMovementMethod.getInstance());
            TXT_status.setText(ss);

        }catch (Exception e){
            MyLog.ShowELog("exception",feedsModel.getPostId());

        }

    }


    /**
     * Adds one Hashtag span per [start, end] pair; the first pair that setSpan rejects ends the
     * loop silently, keeping the spans already set.
     */
    public static void setSpanCommentHasTagV2(Context context, SpannableString ssb, ArrayList<int[]> spans, String matchText) {

        try {

            for (int i = 0; i < spans.size(); i++) {

                int[] currentSpanPositions = spans.get(i);
                int spanStart = currentSpanPositions[0];
                int spanEnd = currentSpanPositions[1];

                Hashtag hashTag = new Hashtag(context, true, null, matchText);

                ssb.setSpan(hashTag, spanStart, spanEnd, 0);
            }
        } catch (Exception e) {
        }

    }


    /* Applies a Mentiontag span at the position and length of every tag that has an id. */

    public static  SpannableString setSpanCommentMentionTagV2(Context context, SpannableString ssb, List<TagEntityModel> _vTagEntityModelList, String matchText) {
        TagEntityModel tagEntityModel;
        try {
            for (int i = 0; i < _vTagEntityModelList.size(); i++) {
                tagEntityModel = _vTagEntityModelList.get(i);
                if (!TextUtils.isEmpty(tagEntityModel.getTagID())) {
                    // Position and length arrive as strings; e.g. position "6" and length "4" span
                    // characters 6 to 10. A non-numeric value or an out-of-range span throws, and
                    // the catch stops the loop.
                    int spanStart = Integer.parseInt(tagEntityModel.getTagsPosition());
                    int spanEnd = spanStart + Integer.parseInt(tagEntityModel.getTagsLength());
                    Mentiontag mTag = new Mentiontag(context, true, tagEntityModel, matchText);
                    ssb.setSpan(mTag, spanStart, spanEnd, 0);

                }
            }

        } catch (Exception e) {

        }
        // Returns the same SpannableString that was passed in, now carrying the mention spans.
        return ssb;

    }

    /**
     * Puts bold and clickable spans over the trailing label, located as in
     * addClickablePartTextViewResizableV1; a click restores the text kept in the tag and calls
     * makeTextViewResizable with the opposite label.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Context activity, final Spanned spanned_text, final TextView tv, final int maxLine, final String spanableText, final boolean viewMore) {
        String str = tv.getText().toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new StyleSpan(Typeface.BOLD), str.replaceAll(spanableText, "").length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new MySpannable(false) {
            @Override
            public void onClick(View widget) {
                tv.setLayoutParams(tv.getLayoutParams());
                tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                tv.invalidate();
                if (viewMore) {
                    StaticMethods.makeTextViewResizable(activity, tv, maxLine,
                            activity.getResources().getString(R.string.read_less), false);
                } else {
                    StaticMethods.makeTextViewResizable(activity, tv, maxLine,
                            activity.getResources()
                                    .getString(R.string.read_more), true);
                }
            }

        }, str.replaceAll(spanableText, "").length(), str.length(), 0);

        ssb.append(ss);
        return ssb;
    }


    /**
     * Broadcasts the badge count together with this package and its launcher activity; it does
     * nothing when no launcher activity is found, and a badge appears only if the launcher handles
     * this action.
     */
    public static void setBadge(Context context, int count) {
        String launcherClassName = getLauncherClassName(context);
        if (launcherClassName == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }

    /**
     * Lists every launcher activity on the device and returns the class name of the first one in
     * this package, comparing package names case-insensitively; null when none matches.
     */
    public static String getLauncherClassName(Context context) {

        PackageManager pm = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
            if (pkgName.equalsIgnoreCase(context.getPackageName())) {
                String className = resolveInfo.activityInfo.name;
                return className;
            }
        }
        return null;
    }

    /**
     * Returns the age in whole years as a string; "0000-00-00", "0" or an unparsable date give
     * "0". Today is formatted and parsed back to drop its time, while calculateAge reads the
     * current time on its own.
     */
    public static String getAge(String birthDate) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
         String currentDate = sdf.format(new Date());

        Date current = null;int years = 0;
        try {
            current = sdf.parse(currentDate);
            if(!birthDate.equalsIgnoreCase("0000-00-00") && !birthDate.equalsIgnoreCase("0")) {
                years = StaticMethods.getYearsBetweenDates(current, sdf.parse(birthDate));
            }
        /*get difference in years*/

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return String.valueOf(years);
    }


    /**
     * Returns the gender word from getGenderInStr, or an empty string for an unknown code; the age
     * is computed but doesn't change the result.
     */
    public static String  stringBuildGenderWithAge(String birthDate,String genderStr){

        String age=getAge(birthDate);
        String gender=getGenderInStr(genderStr);
        String rString="";

        if(gender!=null && !gender.equalsIgnoreCase("")){
            rString+=gender;

            if(!age.equalsIgnoreCase("0")){
            }
        }else{
            if(gender.equalsIgnoreCase("")){
            }
        }

        return rString;
    }
    /**
     * Only the second date, the birth date, is used; the age is counted up to the current calendar
     * date.
     */
    public static int getYearsBetweenDates(Date dateOneInDateType, Date dateTwoInDateType){
        int years = 0;
        years = calculateAge(dateTwoInDateType);
        return years;
    }

    /**
     * Starts from the year difference and subtracts one when this year's birthday hasn't come yet,
     * either an earlier month today or the same month with an earlier day. E.g. a year difference
     * of 34 with birth month 8 and current month 5 gives 33; birth day 20 in the current month, on
     * day 10, also gives 33.
     */
    private static int calculateAge(Date date) {
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(date.getTime());
        Calendar today = Calendar.getInstance();

        int year1 = dob.get(Calendar.YEAR);
        int year2 = today.get(Calendar.YEAR);

        int age = year2 - year1;

        int month1 = dob.get(Calendar.MONTH)+1;
        int month2 = today.get(Calendar.MONTH)+1;

        int monthDiff = (month2-month1);
        if(monthDiff < 0){
            age--;
            monthDiff = (12-month1) + (month2);

            if((today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))){
                monthDiff--;
            }
        }else if(monthDiff ==0){
            if(today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)){
                age--;
                monthDiff = 11;
            }
        }

        int day_of_month1, day_of_month2;

        day_of_month2 = today.get(Calendar.DAY_OF_MONTH);
        day_of_month1 = dob.get(Calendar.DAY_OF_MONTH);

        if(day_of_month2 > day_of_month1){
            int dayDiff = day_of_month2 - day_of_month1;
        }

        else if (day_of_month2 < day_of_month1) {
            int currentDay = today.get(Calendar.DAY_OF_MONTH);
            Calendar calendar = today;
            calendar.add(Calendar.MONTH, -1);
            int numDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            int currentDOB = dob.get(Calendar.DAY_OF_MONTH);
        }
         else if(monthDiff == 12){
            age ++;
        }
        return age;
    }

   /**
    * Maps "0", "1" and "2" to "Male", "Female" and "Other"; null, empty or any other value gives
    * an empty string.
    */
   public static String getGenderInStr(String val){
        try {
            if(val != null && !val.equalsIgnoreCase("")){
                if(val.equalsIgnoreCase("0")){
                    return "Male";
                }
                else if(val.equalsIgnoreCase("1")){
                    return "Female";
                }
                else if(val.equalsIgnoreCase("2")){
                    return "Other";
                }
            }
        }catch (Exception e){
            return "";
        }

        return "";
    }

    /**
     * Inverse of getGenderInStr, ignoring case; an unknown or empty string gives -1, and the
     * argument must not be null.
     */
    public static int getGenderCodeFromStr(String _genderStr){
        if(!_genderStr.equalsIgnoreCase("")){
            if(_genderStr.equalsIgnoreCase("Male")){
                return 0;
            }
            else if(_genderStr.equalsIgnoreCase("Female")){
                return 1;
            }
            else if(_genderStr.equalsIgnoreCase("Other")){
                return 2;
            }
        }
        return -1;
    }

    /**
     * Maps the four VerifyTypeForOTP names, ignoring case, to 0 through 3 in the order primary
     * email, primary mobile, secondary email, secondary mobile; null, empty or unknown input gives
     * -1.
     */
    public static int getVerifyOTPType(String _typeStr){

        if(_typeStr==null || _typeStr.length()==0){
            return -1;
        }
        if(_typeStr.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString())){
            return 0;
        }
        else if(_typeStr.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString())){
            return 1;
        }
        else if(_typeStr.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.secondaryEmail.toString())){
            return 2;
        }
        else if(_typeStr.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.secondaryMobile.toString())){
            return 3;
        }

        return -1;
    }

    /**
     * Inverse of getVerifyOTPType for "0" through "3"; any other code gives null, and a null code
     * throws.
     */
    public static String getVerifyOTPTypeInStr(String code){

        if(code.equalsIgnoreCase("0")){
            return ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString();
        }
        else if(code.equalsIgnoreCase("1")){
            return ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString();
        }
        else if(code.equalsIgnoreCase("2")){
            return ExPublicEnumVar.VerifyTypeForOTP.secondaryEmail.toString();
        }
        else if(code.equalsIgnoreCase("3")){
            return ExPublicEnumVar.VerifyTypeForOTP.secondaryMobile.toString();
        }

        return null;
    }

}
