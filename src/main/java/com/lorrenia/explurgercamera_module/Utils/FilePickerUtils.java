/*
 * Builds folder and media lists for a picker by querying the MediaStore content provider and by
 * walking the external storage tree with java.io.File. getBuckets1 lists image buckets from
 * MediaStore and then appends Download, Lorrenia and Facebook entries taken from direct directory
 * listings. getBuckets instead fills a name-keyed map through recurseBuckets and turns it into
 * folder entries headed by an "All Photos" total. getAllVideos first calls getAllVideosDuration to
 * map file paths to MediaStore durations, then recurseForVideos attaches those durations to .mp4
 * files found on disk. getAllphotos and getAllphotosV1 collect jpg, jpeg and png files through
 * their recursive helpers and sort them newest first, while getAllphotosMetadata writes a
 * one-bucket summary into a JSONObject.
 */
package com.lorrenia.explurgercamera_module.Utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.lorrenia.explurgercamera_module.listeners.MediaFetchListener;
import com.lorrenia.explurgercamera_module.models.FolderModel;
import com.lorrenia.explurgercamera_module.models.GalleryModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and fields; being abstract, it cannot be instantiated directly. Each
 * method takes the caller's list, appends to it and returns that same list, so entries already in
 * the list stay at the front.
 */
public abstract class FilePickerUtils {


    /**
     * Media type tags written into GalleryModel entries. Photos get TYPE_MEDIA_PHOTO and videos
     * get TYPE_MEDIA_VIDEO. The fields are public and not final, so any code can reassign them,
     * and later models then carry the new value.
     */
    public static String TYPE_MEDIA_PHOTO = "photo";
    public static String TYPE_MEDIA_VIDEO = "video";
    public static String TYPE_MEDIA_CAMERA = "camera";
    public static String TYPE_MEDIA_EXPLURGED_IMAGES = "explurged_images";

    /**
     * Appends one FolderModel per MediaStore image bucket to FolderList, then adds folders found
     * by listing directories directly. Each bucket model gets its id, display name, image count,
     * newest image path and that image's parent directory. Entries keep the order in which they
     * are added: MediaStore buckets first, newest-added first, then Download (only when no
     * MediaStore bucket was seen under it), then Lorrenia, then Facebook.
     */
    public static ArrayList<FolderModel> getBuckets1(Context context, ArrayList<FolderModel> FolderList) {
        // Holds the Download directory path. Bucket rows are compared against it to find out
        // whether MediaStore already covers the Download folder.
        File folder2 = null;
        // Becomes true once a MediaStore row lies under the Download directory, or once the first
        // direct listing finds images there. While it stays false, the fallback listings further
        // down are tried.
        boolean downloadThere = false;
        // Maps each bucket id seen so far to the first image path read for it. Each bucket
        // produces at most one FolderModel even when the cursor returns many rows for it.
        Map<String, String> buckets = new LinkedHashMap<>();
        Cursor computedCursor = null;
        try {
            folder2 = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS);
            String[] projection = {MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.Media.DATA};
            // On Q and later the query has no grouping and returns one row per image, so the
            // bucket map does the deduplication. Below Q the selection text closes the provider's
            // parentheses and appends GROUP BY on the first two projected columns (bucket id and
            // bucket name), which returns about one row per bucket.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)  {
                computedCursor =  context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED+" DESC");
            }else {
                computedCursor =  context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "1) GROUP BY 1,(2", null, MediaStore.Images.Media.DATE_ADDED+" DESC");
            }

            // getColumnIndexOrThrow throws if the column is absent. A null cursor also throws
            // here. Either exception goes to the outer catch, so the MediaStore part is skipped
            // and only the directory-based entries are added.
            final int dataColumn = computedCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            final int bucketColumn = computedCursor
                    .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            while (computedCursor.moveToNext()) {
                String absolutePathOfImage = computedCursor.getString(dataColumn);
                ExLog.eLog( "FilePickerUtils Folder", computedCursor.getString(bucketColumn));
                String bucketId = computedCursor.getString(computedCursor.getColumnIndexOrThrow((MediaStore.Images.ImageColumns.BUCKET_ID)));
                // Only the first row of each bucket id gets past here. Later rows for the same
                // bucket are skipped, although they still pass through the log call above.
                if (buckets.get(bucketId) == null) {
                    ExLog.eLog( "Folder id", bucketId);
                    ExLog.eLog( "absolutePathOfImage", absolutePathOfImage);
                    buckets.put(bucketId, absolutePathOfImage);

                    FolderModel model = new FolderModel();
                    model.set_mBucketId(computedCursor.getString(computedCursor.getColumnIndexOrThrow((MediaStore.Images.ImageColumns.BUCKET_ID))));
                    model.set_mBucketName(computedCursor.getString(computedCursor.getColumnIndexOrThrow((MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))));


                    // Tests the current cursor row's path and not the newest image of the bucket.
                    // If DATA is null, contains throws, the empty catch swallows it, and
                    // downloadThere keeps its value.
                    try {
                        if (computedCursor.getString(computedCursor.getColumnIndexOrThrow((MediaStore.Images.ImageColumns.DATA))).contains(folder2.getPath())){
                            downloadThere = true;
                        }

                    }catch (Exception e){

                    }

                    String selectnFirtImage = "";
                    ArrayList<FolderModel> listBucketImageNCount = new ArrayList<>();
                    // Selects every image in this bucket. The id is pasted into the SQL text
                    // between single quotes rather than passed as a selection argument.
                    selectnFirtImage = MediaStore.Images.Media.BUCKET_ID +" = '"+model.get_mBucketId()+"'";
                    String[] projectionFirstImageOfBucket = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME };

                    // Sorted by DATE_ADDED descending, so the row read by moveToFirst is the
                    // newest image in the bucket. getCount is the bucket's image count; for
                    // example, a bucket with 42 images gets "42" as its count string.
                    Cursor cursorFirstImageOfBucket =  context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionFirstImageOfBucket, selectnFirtImage, null, MediaStore.Images.Media.DATE_ADDED+" DESC");
                    try {
                    // A bucket with no matching images is not added. The finally block closes this
                    // inner cursor even when reading a column throws; that exception then reaches
                    // the outer catch and ends the bucket scan.
                    if (cursorFirstImageOfBucket.getCount() > 0){
                        model.set_mBucketCount("" + cursorFirstImageOfBucket.getCount());
                        cursorFirstImageOfBucket.moveToFirst();
                        String absolutePathOfImageOfBucket = cursorFirstImageOfBucket.getString(cursorFirstImageOfBucket.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        model.set_mBucketData(absolutePathOfImageOfBucket);
                        model.set_mBucketPath(new File(absolutePathOfImageOfBucket).getParent());
                        // Buckets named "lorrenia" or "facebook" (case-insensitive) are left out
                        // here. They are added back further down from a direct directory listing,
                        // under fixed ids.
                        if (!model.get_mBucketName().toLowerCase().equals("lorrenia") && !model.get_mBucketName().toLowerCase().equals("facebook")) {
                            FolderList.add(model);
                        }
                    }
                    } finally {
                        cursorFirstImageOfBucket.close();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the MediaStore scan with the buckets added so far, and the
            // directory-based entries below are still appended.
            ExLog.eLog( FilePickerUtils.class.getSimpleName() + " getBuckets1", e.toString());
        } finally {
            if (computedCursor != null) {
                computedCursor.close();
            }
        }


        // add folders of file information if they are not listed earlier
        if (!downloadThere){
            // Lists only the top level of the Download directory, with no recursion. Files count
            // if their lowercase names end in .jpg, .jpeg or .png, so dataPath ends up as the last
            // match in listing order. If listFiles returns null, for example because the directory
            // is missing or unreadable, the length check throws and the empty catch skips this
            // entry.
            try {
                int totalFiles = 0;
                String dataPath = "";
                final String name = Environment.DIRECTORY_DOWNLOADS;
                File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/" + name);
                File f = folder;
                if (f.listFiles().length > 0) {
                    for (File imageFile : f.listFiles()) {

                        if (imageFile.getName().toLowerCase().endsWith(".jpg") || imageFile.getName().toLowerCase().endsWith(".jpeg") || imageFile.getName().toLowerCase().endsWith(".png")) {
                            totalFiles = totalFiles +1;
                            dataPath = imageFile.getPath();
                        }
                    }
                    // downloadThere is set only when images were found. When this listing finds
                    // none or throws, the second attempt below runs.
                    if (totalFiles != 0){
                        downloadThere = true;
                        FolderModel model = new FolderModel();
                        // Fixed ids mark entries that come from a direct directory listing and not
                        // from a MediaStore bucket. The Download, Lorrenia and Facebook entries
                        // each carry their own fixed id.
                        model.set_mBucketId("-1_202124563456456_Download");
                        model.set_mBucketName("Download");
                        model.set_mBucketCount("" + totalFiles);
                        model.set_mBucketData(dataPath);
                        model.set_mBucketPath(folder.getPath());
                        FolderList.add(model);
                    }
                }
            } catch (Exception e) {

            }
        }

        // Same image count over a relative path, which java.io.File resolves against the process's
        // working directory. It runs only when the earlier attempts set no Download entry, and it
        // reuses the same fixed id and name.
        if (!downloadThere){
            try {
                int totalFiles = 0;
                String dataPath = "";
                final String name = Environment.DIRECTORY_DOWNLOADS;
                File folder = new File("Internal storage/"+name);
                File f = folder;
                if (f.listFiles().length > 0) {
                    for (File imageFile : f.listFiles()) {

                        if (imageFile.getName().toLowerCase().endsWith(".jpg") || imageFile.getName().toLowerCase().endsWith(".jpeg") || imageFile.getName().toLowerCase().endsWith(".png")) {
                            totalFiles = totalFiles +1;
                            dataPath = imageFile.getPath();
                        }
                    }
                    if (totalFiles != 0){
                        FolderModel model = new FolderModel();
                        model.set_mBucketId("-1_202124563456456_Download");
                        model.set_mBucketName("Download");
                        model.set_mBucketCount("" + totalFiles);
                        model.set_mBucketData(dataPath);
                        model.set_mBucketPath(folder.getPath());
                        FolderList.add(model);
                    }
                }
            } catch (Exception e) {

            }
        }

        try {
            // folderLorrenia is built here but never read. Only the images subfolder under
            // MakeFileUtils.FILE_DIRECTORY is counted.
            File folderLorrenia = new File(Environment.getExternalStorageDirectory().getPath() + MakeFileUtils.FILE_DIRECTORY);
            // Counts every entry in the folder, whatever its extension, and takes the first entry
            // in listing order as the thumbnail. For example, a folder with 3 images and 1
            // subfolder gets the count "4".
            File folder = new File(Environment.getExternalStorageDirectory().getPath() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
            File f = folder;
            if (f.listFiles().length > 0) {
                FolderModel model = new FolderModel();
                model.set_mBucketId("-1_202124563456456_Lorrenia");
                model.set_mBucketName("Lorrenia");
                model.set_mBucketCount("" + f.listFiles().length);
                model.set_mBucketData("" + f.listFiles()[0].getAbsolutePath());
                model.set_mBucketPath(folder.getPath());
                FolderList.add(model);
            }
        }catch (Exception e){}


        try {
            // The path is matched exactly as written, including the "Dcim" capitalisation. A
            // missing folder makes listFiles return null, and the resulting exception is caught,
            // so no Facebook entry is added.
            File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/Dcim/facebook");
            File f = folder;
            if (f.listFiles().length > 0) {
                FolderModel model = new FolderModel();
                model.set_mBucketId("-1_202124563456456_Facebook");
                model.set_mBucketName("Facebook");
                model.set_mBucketCount("" + f.listFiles().length);
                model.set_mBucketData("" + f.listFiles()[0].getAbsolutePath());
                model.set_mBucketPath(folder.getPath());
                FolderList.add(model);
            }
        }catch (Exception e){}


        // The caller's list object itself is returned, with the new entries appended after
        // whatever it already held.
        return FolderList;
    }

    /**
     * Walks each top-level directory of external storage except the one named "Android"
     * (case-insensitive). recurseBuckets groups images by folder name, then one FolderModel is
     * made per group and an "All Photos" total is put at index 0. Bucket ids are all empty
     * strings.
     */
    public static ArrayList<FolderModel> getBuckets(Context context, ArrayList<FolderModel> FolderList) {
        // Keyed by folder name only, so two folders with the same name in different places share
        // one group. The insertion-ordered map keeps the groups in the order they were first
        // found.
        Map<String, ArrayList<FolderModel>> buckets = new LinkedHashMap<>();

        try {
            File sdDirectory = new File(Environment.getExternalStorageDirectory().getPath());
            // If listFiles returns null for the storage root, the for-each throws, the empty catch
            // takes it, and the map stays empty.
            for (File folder : sdDirectory.listFiles()) {
                if (folder.isDirectory()) {
                    // listFiles() returns null on an unreadable folder, and such a folder is
                    // skipped without ending the outer loop.
                    if (folder != null && folder.listFiles() != null && folder.listFiles().length != 0 && !folder.getName().toLowerCase().equals("Android".toLowerCase())) {
                        recurseBuckets(folder, buckets, FolderList);
                    }
                }
            }
            ExLog.eLog( FilePickerUtils.class.getSimpleName() + " ", " --------------- ");
        }catch (Exception e){}


        try {
            ExLog.eLog( FilePickerUtils.class.getSimpleName() + " ", " --------------- " + buckets);
            int count = 0;
            Iterator it = buckets.entrySet().iterator();
            ArrayList<FolderModel> arrayChildList = null;
            ArrayList<FolderModel> arrayChildListAll = new ArrayList<>();

            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                FolderModel newFolderModel = new FolderModel();
                newFolderModel.set_mBucketId("");

                // Groups whose folder name contains "cache" in any case are dropped here. They are
                // still collected during the walk.
                if (!((""+pair.getKey()).toLowerCase().contains("cache"))){
                    newFolderModel.set_mBucketName("" + pair.getKey());
                    arrayChildList = (ArrayList<FolderModel>) pair.getValue();
                    // Each list entry stands for one image, so its size is the image count. For
                    // example, three groups of 5, 2 and 10 give a total count of 17.
                    count = count + arrayChildList.size();
                    newFolderModel.set_mBucketCount("" + arrayChildList.size());
                    // Element 0 is the single model that recurseBuckets keeps updating, so this is
                    // the data path and folder of the last image it saw in that group.
                    newFolderModel.set_mBucketData("" + arrayChildList.get(0).get_mBucketData());
                    newFolderModel.set_mBucketPath("" + arrayChildList.get(0).get_mBucketPath());
                    FolderList.add(newFolderModel);
                }
            }
            FolderModel newFolderModel = new FolderModel();
            newFolderModel.set_mBucketId("");
            newFolderModel.set_mBucketName("All Photos");
            newFolderModel.set_mBucketCount("" + count);
            newFolderModel.set_mBucketPath("All");
            // Reads index 0 before the insert, so the thumbnail is that of the first entry in
            // FolderList, which can be an entry the caller passed in. On an empty list get(0)
            // throws, the catch swallows it, and no "All Photos" entry is added.
            newFolderModel.set_mBucketData("" + FolderList.get(0).get_mBucketData());
            FolderList.add(0, newFolderModel);
        }catch (Exception e){}
        return FolderList;
    }

    /**
     * Recurses depth-first into every entry, files as well as folders. For a plain file listFiles
     * returns null, and the for-each throws; the catch swallows it, which ends that branch.
     * Because one try covers the whole loop, an exception on any entry also stops the scan of the
     * rest of that folder.
     */
    public static void recurseBuckets(File folder, Map<String, ArrayList<FolderModel>> directories, ArrayList<FolderModel> FolderList) {
        try {
            if (folder != null) {
                for (File imageFile : folder.listFiles()) {
                    if (imageFile.getName().toLowerCase().endsWith(".jpg") || imageFile.getName().toLowerCase().endsWith(".jpeg") || imageFile.getName().toLowerCase().endsWith(".png")) {
                        // Images directly inside a folder whose name starts with "." are skipped,
                        // but the recursion below still enters its subfolders. Images of 100 bytes
                        // or less are ignored.
                        if (!folder.getName().startsWith(".") && !imageFile.isDirectory() && imageFile.length() > 100) {
                            // These are plain substring tests on the folder's path, so every
                            // subfolder under the listed paths is excluded as well.
                            if (!folder.getPath().contains("/storage/emulated/0/WhatsApp/Media/WhatsApp Images/Private") && !folder.getPath().contains("/storage/emulated/0/DualApp/WhatsApp/Media/WhatsApp Images") && !folder.getPath().contains("/storage/emulated/0/WhatsApp/Media/WhatsApp Images/Sent")) {
                                ExLog.eLog( FilePickerUtils.class.getSimpleName() + " recurseBuckets", folder.getPath() + " / " + imageFile.getName() + " / " + imageFile.lastModified());
                                // For a name already in the map, the existing model at index 0 is
                                // updated (count + 1, newest path, folder, last-modified) and then
                                // added again. The list ends up holding the same object once per
                                // image, which is why getBuckets can use the list size as the
                                // count.
                                if (directories.get(folder.getName()) != null) {
                                    ArrayList<FolderModel> arrayChildList = directories.get(folder.getName());
                                    FolderModel newFolderModel = arrayChildList.get(0);
                                    newFolderModel.set_mBucketCount("" + (Integer.parseInt(newFolderModel.get_mBucketCount()) + 1));
                                    newFolderModel.set_mBucketData(imageFile.getPath());
                                    newFolderModel.set_mBucketPath(folder.getPath());
                                    newFolderModel.set_mBucketDataLastModified("" + imageFile.lastModified());
                                    arrayChildList.add(newFolderModel);
                                    directories.put(folder.getName(), arrayChildList);
                                } else {
                                    // The first image found under a folder name creates the group
                                    // with a count of "1".
                                    ArrayList<FolderModel> arrayChildList = new ArrayList<>();
                                    FolderModel newFolderModel = new FolderModel();
                                    newFolderModel.set_mBucketCount("1");
                                    newFolderModel.set_mBucketData(imageFile.getPath());
                                    newFolderModel.set_mBucketPath(folder.getPath());
                                    newFolderModel.set_mBucketDataLastModified("" + imageFile.lastModified());
                                    arrayChildList.add(newFolderModel);
                                    directories.put(folder.getName(), arrayChildList);
                                }
                            }
                        }
                    }
                    recurseBuckets(imageFile, directories, FolderList);
                }
            }
        }catch (Exception e){
        }
    }


    /**
     * Builds the video list in two passes. First MediaStore is read to map file paths to
     * durations. Then the storage tree, apart from the top-level "Android" folder, is walked for
     * .mp4 files. A video that MediaStore does not know still appears, with duration "0".
     */
    public static ArrayList<GalleryModel> getAllVideos(Context context, ArrayList<GalleryModel> array_VideoList, JSONObject selected_VideoList) {
        Map<String, String> folder_fileSize = new LinkedHashMap<>();

        // Must run before the walk: recurseForVideos reads durations only from folder_fileSize,
        // which this call fills. The returned list is the same one passed in, unchanged.
        array_VideoList = getAllVideosDuration(context, array_VideoList, folder_fileSize, selected_VideoList);

        try {
            File sdDirectory = new File(Environment.getExternalStorageDirectory().getPath());
            for (File folder : sdDirectory.listFiles()) {
                if (folder.isDirectory()) {
                    if (folder != null && folder.listFiles() != null && folder.listFiles().length != 0 && !folder.getName().toLowerCase().equals("Android".toLowerCase())) {
                        recurseForVideos(context, folder, folder_fileSize, array_VideoList, selected_VideoList);
                    }
                }
            }
        }catch (Exception e){}

        return array_VideoList;
    }

    /**
     * Adds one GalleryModel for each .mp4 file over 1000 bytes that sits in a folder whose name
     * doesn't start with "." and whose path contains neither listed WhatsApp folder. Each file
     * gets its own try, so one failing entry doesn't stop the rest of the folder. Then every entry
     * is recursed into; plain files end their branch through the caught null-listing exception.
     */
    public static void recurseForVideos(Context context, File folder, Map<String, String> folder_fileSize, ArrayList<GalleryModel> array_VideoList, JSONObject selected_VideoList) {
        try {
            if (folder != null) {
                for (File videoFile : folder.listFiles()) {
                    try {
                        if (videoFile.getName().toLowerCase().endsWith(".mp4")) {
                            if (!folder.getName().startsWith(".") && videoFile.length() > 1000) {
                                if (!folder.getPath().contains("/storage/emulated/0/WhatsApp/Media/WhatsApp Animated Gifs")
                                        && !folder.getPath().contains("/storage/emulated/0/WhatsApp/Media/WhatsApp Video/Sent")
                                ) {
                                    GalleryModel model = new GalleryModel();
                                    model.set_mPath(videoFile.getPath());
                                    // The key is the full file path, which must match MediaStore's
                                    // DATA column exactly; otherwise the entry falls to the "0"
                                    // duration branch.
                                    String duration = folder_fileSize.get(model.get_mPath());
                                    if (duration != null) {
                                        model.set_mDuration(folder_fileSize.get(model.get_mPath()));
                                        model.set_mMediaType(TYPE_MEDIA_VIDEO);
                                        model.set_mDateModified("" + videoFile.lastModified());
                                        File f = new File(videoFile.getPath());
                                        // When the selection JSON has keys, a video is marked
                                        // selected only if its path maps to a non-empty value;
                                        // other videos keep the model's default. When the JSON is
                                        // empty, every video is explicitly marked unselected.
                                        if (selected_VideoList.length() > 0) {
                                            String isSelectedImage = selected_VideoList.optString(model.get_mPath());
                                            if (!TextUtils.isEmpty(isSelectedImage)) {
                                                model.set_isSelected(true);
                                            }
                                        } else {
                                            model.set_isSelected(false);
                                        }
                                        if(f.exists()) {
                                            array_VideoList.add(model);
                                        }
                                    } else {
                                        model.set_mDuration("0");
                                        model.set_mMediaType(TYPE_MEDIA_VIDEO);
                                        model.set_mDateModified("" + videoFile.lastModified());
                                        File f = new File(videoFile.getPath());

                                        if (selected_VideoList.length() > 0) {
                                            String isSelectedImage = selected_VideoList.optString(model.get_mPath());
                                            if (!TextUtils.isEmpty(isSelectedImage)) {
                                                model.set_isSelected(true);
                                            }
                                        } else {
                                            model.set_isSelected(false);
                                        }
                                        if(f.exists()) {
                                            array_VideoList.add(model);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    recurseForVideos(context, videoFile, folder_fileSize, array_VideoList, selected_VideoList);
                }
            }
        }catch (Exception e){
        }
    }


    /**
     * Fills folder_fileSize with path → duration, in the provider's milliseconds, for every
     * MediaStore video that has a non-empty, non-"0" duration and whose file still exists. The
     * list and the selection arguments are not changed, and videoList is returned as given.
     */
    public static ArrayList<GalleryModel> getAllVideosDuration(Context context, ArrayList<GalleryModel> videoList, Map<String, String> folder_fileSize, JSONObject selected_VideoList) {
        try {
            String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID};
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_ADDED+" DESC");

            try {
                // On an empty cursor moveToFirst returns false and the first read throws; the
                // exception is printed and the map stays empty. A null cursor throws at this point
                // and goes to the outer catch.
                cursor.moveToFirst();
                do {

                    String f1 = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                    String dur = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    // Inside a do-while, continue jumps to the moveToNext condition, so a video
                    // with no duration is skipped and the loop goes on with the next row.
                    if (TextUtils.isEmpty(dur) || dur.equals("0")) {
                        continue;
                    }
                    GalleryModel model = new GalleryModel();
                    model.set_mPath(f1);
                    model.set_mDuration(dur);
                    model.set_mMediaType(TYPE_MEDIA_VIDEO);
                    File f = new File(f1);
                    if(f.exists()) {
                        folder_fileSize.put(f1, dur);
                    }
                } while (cursor.moveToNext());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // close() runs whether the loop ends normally or throws partway through.
                cursor.close();
            }

        }catch (Exception e){

        }
        return videoList;
    }


    /**
     * Same collection as getAllphotos with a different filter. No selection marking is done, any
     * image larger than 0 bytes counts, and with "All" each photo is reported to fetchListener as
     * soon as it is found. With any other filepath, only the image files directly in that folder
     * are listed, with no listener calls. The finished list is sorted newest first.
     */
    public static ArrayList<GalleryModel> getAllphotosV1(Context context, ArrayList<GalleryModel> array_photoList, String filepath, JSONObject selected_photoList, MediaFetchListener fetchListener) {

        Map<String, Integer> folder_fileSize = new LinkedHashMap<>();
        Map<String, Integer> folder_folderName = new LinkedHashMap<>();
        ExLog.eLog( FilePickerUtils.class.getSimpleName() + " directories before " + Environment.getExternalStorageDirectory().getPath(), "" + folder_fileSize);
        try {
            // connect to directories
            if (filepath.equals("All")) {
                File sdDirectory = new File(Environment.getExternalStorageDirectory().getPath());
                for (File folder : sdDirectory.listFiles()) {
                    if (folder.isDirectory() && folder != null && folder.listFiles() != null && folder.listFiles().length != 0 && !folder.getName().toLowerCase().equals("Android".toLowerCase())) {
                        recurseForImagesV1(folder, folder_fileSize, array_photoList, fetchListener);
                    }
                }
            } else {
                // Lists one folder without recursion. A missing or unreadable folder gives a null
                // array and the catch below, leaving the list as it was.
                for (File folder : new File(filepath).listFiles()) {

                    if (!folder.isDirectory() && folder.length() > 0 && (folder.getName().toLowerCase().endsWith(".jpg") || folder.getName().toLowerCase().endsWith(".jpeg") || folder.getName().toLowerCase().endsWith(".png"))) {
                        // count files in folder
                        if (folder_fileSize.get(folder.getName()) != null) {
                            int noOfFiles = folder_fileSize.get(folder.getName());
                            noOfFiles = noOfFiles + 1;
                            folder_fileSize.put(folder.getName(), noOfFiles);
                        } else {
                            folder_fileSize.put(folder.getName(), 1);
                        }

                        GalleryModel modelphoto = new GalleryModel();
                        modelphoto.set_mPath(folder.getPath());
                        modelphoto.set_mSize(""+folder.length());
                        modelphoto.set_mDateModified(""+folder.lastModified());
                        modelphoto.set_mMediaType(TYPE_MEDIA_PHOTO);
                        array_photoList.add(modelphoto);
                    }
                }

            }
            ExLog.eLog( FilePickerUtils.class.getSimpleName() + " ", " --------------- ");
        }catch (Exception e){}

        ExLog.eLog( FilePickerUtils.class.getSimpleName() + " directories after", "" + folder_fileSize);

        try {
            // Compares lastModified values as strings in descending order. For numbers with the
            // same number of digits this matches numeric order, for example "1690000000000" sorts
            // before "1680000000000". A null date throws, and the catch leaves the list as far as
            // it got.
            Collections.sort(array_photoList, new Comparator<GalleryModel>() {
                public int compare(GalleryModel obj1, GalleryModel obj2) {
                    return obj2.get_mDateModified().compareTo(obj1.get_mDateModified());
                }
            });
        }catch (Exception e){}
        return array_photoList;
    }

    /**
     * Recursive walk for getAllphotosV1. It adds each jpg, jpeg or png file larger than 0 bytes
     * whose folder name doesn't start with ".", and notifies fetchListener, when one is given,
     * right after adding each model. One try covers the whole loop, so an exception ends the scan
     * of that folder.
     */
    public static void recurseForImagesV1(File folder, Map<String, Integer> folder_fileSize, ArrayList<GalleryModel> array_photoList, MediaFetchListener fetchListener) {
        try {
            if (folder != null) {
                for (File imageFile : folder.listFiles()) {
                    if (imageFile.getName().toLowerCase().endsWith(".jpg") || imageFile.getName().toLowerCase().endsWith(".jpeg") || imageFile.getName().toLowerCase().endsWith(".png")) {
                        if (!folder.getName().startsWith(".") && imageFile.length() > 0) {
                            if (folder_fileSize.get(folder.getName()) != null) {
                                int noOfFiles = folder_fileSize.get(folder.getName());
                                noOfFiles = noOfFiles + 1;
                                folder_fileSize.put(folder.getName(), noOfFiles);
                            } else {
                                folder_fileSize.put(folder.getName(), 1);
                            }
                            GalleryModel modelphoto = new GalleryModel();
                            modelphoto.set_mPath(imageFile.getPath());
                            modelphoto.set_mSize(""+imageFile.length());
                            modelphoto.set_mDateModified(""+imageFile.lastModified());
                            modelphoto.set_mMediaType(TYPE_MEDIA_PHOTO);
                            array_photoList.add(modelphoto);
                            if (fetchListener != null){
                                fetchListener.fetchPhotos(modelphoto);
                            }
                        }
                    }
                    // connect to directories if exists
                    recurseForImagesV1(imageFile, folder_fileSize, array_photoList,  fetchListener);
                }
            }
        }catch (Exception e){
        }
    }


    /**
     * Collects photos either from the whole storage tree, when filepath is "All", or from the
     * files directly in the filepath folder. Both branches apply the same rules: over 100 bytes,
     * none of the listed WhatsApp paths, no "cache" in the path, and selection marking from
     * selected_photoList. The result is sorted newest first by the string form of lastModified.
     */
    public static ArrayList<GalleryModel> getAllphotos(Context context, ArrayList<GalleryModel> array_photoList, String filepath, JSONObject selected_photoList) {
        Map<String, Integer> folder_fileSize = new LinkedHashMap<>();
        Map<String, Integer> folder_folderName = new LinkedHashMap<>();
        ExLog.eLog( FilePickerUtils.class.getSimpleName() + " directories before "+Environment.getExternalStorageDirectory().getPath(), "" + folder_fileSize);
        try {
            // connect to directories
            if (filepath.equals("All")) {
                File sdDirectory = new File(Environment.getExternalStorageDirectory().getPath());
                for (File folder : sdDirectory.listFiles()) {
                    if (folder.isDirectory() && folder != null && folder.listFiles() != null && folder.listFiles().length != 0 && !folder.getName().toLowerCase().equals("Android".toLowerCase())) {
                        recurseForImages(folder, folder_fileSize, array_photoList, selected_photoList);
                    }
                }
            } else {
                for (File folder : new File(filepath).listFiles()) {

                    try {
                        // Here the files are the folder's direct children, so the path checks
                        // below test each file's own path.
                        if ((folder.getName().toLowerCase().endsWith(".jpg") || folder.getName().toLowerCase().endsWith(".jpeg") || folder.getName().toLowerCase().endsWith(".png")) && !folder.isDirectory() && folder.length() > 100) {
                            if (!folder.getPath().contains("/storage/emulated/0/WhatsApp/Media/WhatsApp Images/Private")
                                    && !folder.getPath().contains("/storage/emulated/0/DualApp/WhatsApp/Media/WhatsApp Images")
                                    && !folder.getPath().toLowerCase().contains("cache")
                                    && !folder.getPath().contains("/storage/emulated/0/WhatsApp/Media/WhatsApp Images/Sent")
                            ) {
                                // count files in folder
                                if (folder_fileSize.get(folder.getName()) != null) {
                                    int noOfFiles = folder_fileSize.get(folder.getName());
                                    noOfFiles = noOfFiles + 1;
                                    folder_fileSize.put(folder.getName(), noOfFiles);
                                } else {
                                    folder_fileSize.put(folder.getName(), 1);
                                }

                                GalleryModel modelphoto = new GalleryModel();
                                modelphoto.set_mPath(folder.getPath());
                                modelphoto.set_mSize("" + folder.length());
                                modelphoto.set_mDateModified("" + folder.lastModified());
                                modelphoto.set_mMediaType(TYPE_MEDIA_PHOTO);
                                //check for Selected Photo
                                if (selected_photoList.length() > 0) {
                                    String isSelectedImage = selected_photoList.optString(modelphoto.get_mPath());
                                    if (!TextUtils.isEmpty(isSelectedImage)) {
                                        modelphoto.set_isSelected(true);
                                    }
                                } else {
                                    modelphoto.set_isSelected(false);
                                }
                                File f = new File(folder.getPath());
                                if (f.exists()) {
                                    array_photoList.add(modelphoto);
                                }
                            }
                        }
                    }catch (Exception e){

                    }
                }

            }
            ExLog.eLog( FilePickerUtils.class.getSimpleName() + " ", " --------------- ");
        }catch (Exception e){}

        ExLog.eLog( FilePickerUtils.class.getSimpleName() + " directories after", "" + folder_fileSize);

        // Unlike getAllphotosV1, the sort is not wrapped in a try, so a model with a null date
        // makes this method throw to its caller.
        Collections.sort(array_photoList, new Comparator<GalleryModel>() {
            public int compare(GalleryModel obj1, GalleryModel obj2) {
                return obj2.get_mDateModified().compareTo(obj1.get_mDateModified());
            }
        });
        return array_photoList;
    }

    /**
     * Recursive walk for getAllphotos. The rules are the same as in its non-"All" branch, but they
     * are tested on the containing folder's path and name, and files in folders whose names start
     * with "." are skipped. Each entry has its own try, so one bad file doesn't stop the folder.
     * After the check, every entry is recursed into, and plain files end their branch through the
     * caught null-listing exception.
     */
    public static void recurseForImages(File folder, Map<String, Integer> folder_fileSize, ArrayList<GalleryModel> array_photoList, JSONObject selected_photoList) {
        try {
            if (folder != null) {
                for (File imageFile : folder.listFiles()) {
                    try {
                        if ((imageFile.getName().toLowerCase().endsWith(".jpg") || imageFile.getName().toLowerCase().endsWith(".jpeg") || imageFile.getName().toLowerCase().endsWith(".png"))) {
                            if (!folder.getName().startsWith(".") && !imageFile.isDirectory() && imageFile.length() > 100) {
                                if (!folder.getPath().contains("/storage/emulated/0/WhatsApp/Media/WhatsApp Images/Private")
                                        && !folder.getPath().contains("/storage/emulated/0/DualApp/WhatsApp/Media/WhatsApp Images")
                                        && !folder.getPath().toLowerCase().contains("cache")
                                        && !folder.getPath().contains("/storage/emulated/0/WhatsApp/Media/WhatsApp Images/Sent")
                                ) {
                                    // count files in folder
                                    if (folder_fileSize.get(folder.getName()) != null) {
                                        int noOfFiles = folder_fileSize.get(folder.getName());
                                        noOfFiles = noOfFiles + 1;
                                        folder_fileSize.put(folder.getName(), noOfFiles);
                                    } else {
                                        folder_fileSize.put(folder.getName(), 1);
                                    }
                                    GalleryModel modelphoto = new GalleryModel();
                                    modelphoto.set_mPath(imageFile.getPath());
                                    modelphoto.set_mSize("" + imageFile.length());
                                    modelphoto.set_mDateModified("" + imageFile.lastModified());
                                    modelphoto.set_mMediaType(TYPE_MEDIA_PHOTO);
                                    //check for Selected Photo
                                    if (selected_photoList.length() > 0) {
                                        String isSelectedImage = selected_photoList.optString(modelphoto.get_mPath());
                                        if (!TextUtils.isEmpty(isSelectedImage)) {
                                            modelphoto.set_isSelected(true);
                                        }
                                    } else {
                                        modelphoto.set_isSelected(false);
                                    }
                                    array_photoList.add(modelphoto);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // connect to directories if exists
                    recurseForImages(imageFile, folder_fileSize, array_photoList, selected_photoList);
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Runs the caller's selection against MediaStore images, newest-added first, and writes a
     * summary into selected_photoList: the total row count, bucket id "0", the name "All Photos"
     * and the path of the newest image whose file exists. The caller's object is filled in and
     * returned; a null cursor or a failed query leaves it unchanged.
     */
    public static JSONObject getAllphotosMetadata(Context context, JSONObject selected_photoList, String selectnmetaData) {
        try {
            String[] projectionHighestImage = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME };
            Cursor cursor =  context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionHighestImage, selectnmetaData, null, MediaStore.Images.Media.DATE_ADDED+" DESC");
            try {

            if (cursor.getCount() > 0){
                try {
                    cursor.moveToFirst();
                    do {
                        String imagedata = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                        String date_added = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                        String date_modified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                        String date_taken = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                        String mime_type = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                        String display_name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                        Log.d("photo media", imagedata+" "+date_taken);
                        try {
                            // These three keys are rewritten on every row until an existing file
                            // is found. For example, 120 matching rows give an imagesCount of
                            // "120", whichever row supplies bucketdata.
                            selected_photoList.put("imagesCount", ""+cursor.getCount());
                            selected_photoList.put("bucketid", "0");
                            selected_photoList.put("bucketname", "All Photos");
                            File f = new File(imagedata);
                            if (f.exists()) {
                                selected_photoList.put("bucketdata", imagedata);
                                // The cursor is closed on return. If no file
                                // exists, the summary keys are still written, but without
                                // bucketdata.
                                return selected_photoList;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } while(cursor.moveToNext());

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            } finally {
                cursor.close();
            }
        }catch (Exception e){
        }
        return selected_photoList;
    }

}
