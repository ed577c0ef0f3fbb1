/*
 * Writes Bitmaps as JPEG data into app media folders or the public Pictures folder, deletes them
 * again, and asks the media scanner to index each saved file. Folder locations come from
 * FileUtil.getExplurgeMediaFileDirectory, keyed by the directory-name constants below. Each save
 * method creates its folder when missing, writes the bitmap at quality 100, then passes the path
 * to galleryAddPic. Write errors are only printed, so a save method still returns the path it
 * aimed at after a failed write, and returns null only when the folder cannot be created or the
 * input is rejected.
 */
package com.lordador.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.resources.utils.ExFileUtil;
import com.lordador.Logs.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtil {

    static String mImageName = "";
    /**
     * Folder names passed to FileUtil.getExplurgeMediaFileDirectory;
     * deleteProfileImageFromLocal(Activity) wipes the folders for all four of them.
     */
    private static String ExpMediaProfileDir = "LorreniaProfile";
    private static String ExpMediaDir = "Lorrenia";
    private static String ExpMediaWallDir = "LorreniaWall";
    public static String ExpMediaSpreadDir = "LorreniaSpread";

    private static ImageUtil imageUtil = new ImageUtil();

    /**
     * Returns null for a null or empty name. Otherwise it first removes any earlier file with the
     * same name, so the new image replaces it, and returns the target path.
     */
    public static String saveWallMapImage(Activity activity, Bitmap image, String imageName) {
        if (imageName != null && imageName.length() > 0 ) {

            deleteWallMapImageIfAvailable(activity,imageName);

            String storedImagePath = null;
            String FName = imageName+".png";
            // getWallFileDirectory returns the wall folder itself, whatever name is passed, so
            // wallFile is a directory; e.g. the name "map1" leads to <wall dir>/map1.png.
            File wallFile =  getWallFileDirectory(activity, FName);
            boolean success = true;
            // getWallFileDirectory has already tried to create the folder, so mkdirs runs here
            // only if that failed; a false result skips the write and the method returns null.
            if (!wallFile.exists()) {
                success = wallFile.mkdirs();
            }

            if(success){

                File imageFile = new File(wallFile, FName);
                storedImagePath = imageFile.getAbsolutePath();
                try {

                    // Passing false opens the stream in overwrite mode, which truncates any
                    // existing file.
                    OutputStream fOut = new FileOutputStream(imageFile, false);
                    image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached even after a write error, because the catch above only prints the trace.
                galleryAddPic(activity, storedImagePath);

            }
            return storedImagePath;

        } else {
            return null;
        }

    }

    /**
     * Builds the same <wall dir>/<name>.png path as saveWallMapImage and deletes that file. It
     * returns true whenever the file existed, whatever delete itself returned. It returns false
     * otherwise, including when the folder could not be created.
     */
    public static boolean deleteWallMapImageIfAvailable(Activity activity, String imageName) {

        String storedImagePath = null;
        String FName = imageName + ".png";
        File wallFile = null;
        wallFile = getWallFileDirectory(activity, FName);
        boolean success = true;
        if (!wallFile.exists()) {
            success = wallFile.mkdirs();
        }
        if (success) {

            File explurgeProfileDirectory = wallFile;
            File imageFile = new File(explurgeProfileDirectory, FName);

            storedImagePath = imageFile.getAbsolutePath();
        }
        if (storedImagePath != null) {

            File file = new File(storedImagePath);
            if (file.exists()) {
                file.delete();
                return true;
            }
        }
        return false;
    }


    /**
     * Creates the wall media folder with mkdir when it is missing and returns that folder; mkdir
     * makes one level only, so the parent must already exist.
     */
    public static File getWallFileDirectory(Context context, String fName) {

        String fileName = fName + ".jpg";
        File imageFile = new File(fileName);
        File explurgeProfileDirectory = FileUtil.getExplurgeMediaFileDirectory(context, ExpMediaWallDir);

        boolean success = true;
        if (!explurgeProfileDirectory.exists()) {
            success = explurgeProfileDirectory.mkdir();
        }
        if (success) {
            imageFile = new File(explurgeProfileDirectory, fileName);
        }
        return explurgeProfileDirectory;
    }

    /**
     * Deletes <profile dir>/<name>.jpg. After each attempt it checks that the file still exists
     * and only then tries again, first through the canonical path and then with
     * Context.deleteFile, which takes the bare file name and looks in the app's private files
     * directory.
     */
    public static void deleteProfileImageFromLocal(Activity activity, String profileImgName) {
        String fileName = profileImgName+".jpg";
        File explurgeProfileDirectory= FileUtil.getExplurgeMediaFileDirectory(activity, ExpMediaProfileDir);
        File profileImgFileDirectory = new File(explurgeProfileDirectory, fileName);
        if (profileImgFileDirectory.exists()) {
            profileImgFileDirectory.delete();
            try {
                if (profileImgFileDirectory.exists()) {
                    profileImgFileDirectory.getCanonicalFile().delete();
                    if (profileImgFileDirectory.exists()) {

                        activity.getApplicationContext().deleteFile(profileImgFileDirectory.getName());

                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the four media folders together with their contents. Any exception quietly ends the
     * sequence, so the folders after the one that failed are left in place.
     */
    public static void deleteProfileImageFromLocal(Activity activity) {
        try {

            File explurgeProfileDirectory = FileUtil.getExplurgeMediaFileDirectory(activity, ExpMediaProfileDir);
            File explurgeWallDirectory = FileUtil.getExplurgeMediaFileDirectory(activity, ExpMediaWallDir);
            File explurgeLorreniaDirectory = FileUtil.getExplurgeMediaFileDirectory(activity, ExpMediaDir);
            File explurgeSpreadDirectory = FileUtil.getExplurgeMediaFileDirectory(activity, ExpMediaSpreadDir);

            DeleteRecursive(explurgeProfileDirectory);
            DeleteRecursive(explurgeWallDirectory);
            DeleteRecursive(explurgeLorreniaDirectory);
            DeleteRecursive(explurgeSpreadDirectory);
        } catch (Exception ed) {

        }
    }

    /**
     * Deletes depth first. Each child is deleted directly, which succeeds for files and empty
     * folders, and is then recursed into so that non-empty subfolders are emptied before their own
     * delete. The given node is deleted last, and every delete result is ignored.
     */
    public static void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                child.delete();
                DeleteRecursive(child);
            }

        fileOrDirectory.delete();
    }


    public static Uri getImageUri(String path) {
        return Uri.fromFile(new File(path));

    }


    /**
     * Saves the bitmap to <profile dir>/<fName>.jpg, overwriting any earlier file, and returns
     * that path; it returns null when the folder cannot be created.
     */
    public static String saveProfileImage(Context context, Bitmap image, String fName) {

        String storedImagePath = null;
        String fileName = fName+".jpg";
        File explurgeProfileDirectory = FileUtil.getExplurgeMediaFileDirectory(context, ExpMediaProfileDir);

        boolean success = true;
        if (!explurgeProfileDirectory.exists()) {
            success = explurgeProfileDirectory.mkdirs();
        }
        if (success) {
            File imageFile = new File(explurgeProfileDirectory, fileName);

            storedImagePath = imageFile.getAbsolutePath();

            try {
                OutputStream fOut = new FileOutputStream(imageFile, false);
                image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            galleryAddPic(context, storedImagePath);
        }

        return storedImagePath;
    }

    /**
     * Same flow as saveProfileImage but in the ExpMediaDir folder; FileOutputStream without an
     * append flag also truncates an existing file.
     */
    public static String saveLorreniaPicInGallery(Context context, Bitmap image, String fName) {
        File explurgeDirectory = FileUtil.getExplurgeMediaFileDirectory(context, ExpMediaDir);
        String storedImageMediaPath = null;
        String fnameMedia = fName+".jpg";

        boolean success = true;
        if (!explurgeDirectory.exists()) {
            success = explurgeDirectory.mkdirs();
        }
        if (success) {
            File imageFile = new File(explurgeDirectory, fnameMedia);
            storedImageMediaPath = imageFile.getAbsolutePath();
            try {
                OutputStream fOut = new FileOutputStream(imageFile);
                image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            galleryAddPic(context, storedImageMediaPath);

        }

        return storedImageMediaPath;
    }


    /**
     * Returns null for a null bitmap or when an exception escapes. With isfromTrends, the file
     * name is the current time in milliseconds and ExFileUtil.saveBitmap writes the file under
     * DIRECTORY_PICTURES. The returned path is rebuilt from the public Pictures folder, so a time
     * of 12345 gives <Pictures>/12345.jpg. Otherwise MakeFileUtils picks the destination path and
     * the bitmap is written there.
     */
    public static String saveLorreniaPicInGalleryV2(Context context, Bitmap imageBitmap, String fName, boolean  isfromTrends) {
        String imagePath = null;

        try {
            if (imageBitmap != null) {
                if (isfromTrends) {
                    final String IMEIcode = System.currentTimeMillis() + "";
                    ExFileUtil.saveBitmap(context, imageBitmap, Bitmap.CompressFormat.JPEG, "image/jpeg", IMEIcode, Environment.DIRECTORY_PICTURES);
                    imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + IMEIcode + ".jpg";
                } else {
                    imagePath = MakeFileUtils.getDestinationImageFile(context, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                    // try-with-resources closes the stream even when compress throws; IOExceptions
                    // are dropped, and imagePath keeps its value.
                    try (FileOutputStream out = new FileOutputStream(imagePath)) {
                        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (IOException e) {
                    }
                }
                galleryAddPic(context, imagePath);
            }
        } catch (Exception e) {

        }
        return imagePath;
    }

    public static String saveLorreniaPicInGalleryV1(Context context, Bitmap image, String fName) {
        File explurgeDirectory = null;
        try {
            // Writes into the public Pictures/Lorrenia folder rather than the app media folder
            // used by saveLorreniaPicInGallery.
            explurgeDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + ExpMediaDir);
            // mkdir creates only the last folder level; if it fails, the mkdirs check below
            // retries with the parent folders, and a second failure returns null without writing.
            if (!explurgeDirectory.exists()) {
                explurgeDirectory.mkdir();
            }
        } catch (Exception e) {
            MyLog.ShowDebuggerLog("", e.getMessage());
        }
        String storedImageMediaPath = null;
        String fnameMedia = fName + ".jpg";

        boolean success = true;
        if (!explurgeDirectory.exists()) {
            success = explurgeDirectory.mkdirs();
        }
        if (success) {
            File imageFile = new File(explurgeDirectory, fnameMedia);
            storedImageMediaPath = imageFile.getAbsolutePath();
            try {
                OutputStream fOut = new FileOutputStream(imageFile);
                image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            galleryAddPic(context, storedImageMediaPath);

        }

        return storedImageMediaPath;
    }

    private static void galleryAddPic(Context context, String currentPhotoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(currentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

}
