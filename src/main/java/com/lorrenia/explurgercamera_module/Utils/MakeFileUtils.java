/*
 * Builds absolute paths for saved images and videos inside the app's internal files directory,
 * creating the folder first when it does not exist. Each method appends the folder argument
 * straight onto the files directory path, then adds a file name that is either given or made from
 * the current time in milliseconds. scanMadeFile then tells the media scanner about a written
 * file.
 */
package com.lorrenia.explurgercamera_module.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorrenia.resources.logs.ExLog;

import java.io.File;
import java.util.Date;

public abstract class MakeFileUtils {

    /**
     * Folder values are joined to the files directory by plain string concatenation, so they must
     * start with "/". "/Images" gives ".../files/Images", while "Images" would give
     * ".../filesImages".
     */
    public static String FILE_DIRECTORY = "/Lorrenia";

    public static String FILE_DIRECTORY_IMAGES = "/Images";
    public static String FILE_DIRECTORY_VIDEOS = "/Videos";
    public static String FILE_DIRECTORY_VIDEOS_THUMBS = "/Video_Thumbs";


    public static String FILE_DIRECTORY_CHAT_IMAGES = "/Chat_Images";
    public static String FILE_DIRECTORY_CHAT_VIDEOS = "/Chat_Videos";

    /**
     * The name is used exactly as given, with no extension added.
     */
    public static String getDestinationImageFile(Context context, String folder, String name) {
        String completeFolderPath = context.getFilesDir() + folder;
        File file = new File(completeFolderPath);
        if (!file.exists())
            file.mkdirs();
        return file.getPath() + "/" + name;
    }

    public static String getDestinationImageFile(Context context, String folder) {
        String completeFolderPath = context.getFilesDir() + folder;
        File file = new File(completeFolderPath);
        if (!file.exists())
            file.mkdirs();
        return file.getPath() + "/" + new Date().getTime() + ".jpg";
    }
    /**
     * The user id follows the milliseconds with no separator: at 1000 ms with id "42" the name is
     * "100042.jpg".
     */
    public static String getDestinationImageFileUpload(Context context, String folder,String userId) {
        String completeFolderPath = context.getFilesDir() + folder;
        File file = new File(completeFolderPath);
        if (!file.exists())
            file.mkdirs();
        return file.getPath() + "/" + new Date().getTime() + userId+".jpg";
    }

    public static String getDestinationVideoFile(Context context, String folder) {
        String complete = context.getFilesDir() + folder;
        File file = new File(complete);
        if (!file.exists())
            file.mkdirs();
        // A copy made within the same millisecond as the last one (the editor copies its videos one after another) keeps
        // its own file: the name moves past the ones that are there.
        long name = System.currentTimeMillis();
        // If 500.mp4 and 501.mp4 exist when the clock reads 500, the loop stops at 502 and returns
        // ".../502.mp4".
        while (new File(file, name + ".mp4").exists())
            name++;
        String fileFullPath = file.getPath() + "/" + name + ".mp4";
        ExLog.ShowELog(MakeFileUtils.class.getSimpleName() + " getDestinationVideoFile", fileFullPath);
        return fileFullPath;
    }


    /**
     * Adds ".mp4" to fileName without checking for an existing file, so the same name always gives
     * the same path.
     */
    public static String getDestinationVideoFile(Context context, String folder, String fileName) {
        String complete = context.getFilesDir() + folder;
        File file = new File(complete);
        if (!file.exists())
            file.mkdirs();
        String fileFullPath = file.getPath() + "/" + fileName + ".mp4";
        ExLog.ShowELog(MakeFileUtils.class.getSimpleName() + " getDestinationVideoFile", fileFullPath);
        return fileFullPath;
    }

    /**
     * Broadcasts a media scanner request with a file Uri for the path; whether the file exists is
     * not checked here.
     */
    public static void scanMadeFile(Context context, String filePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(filePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

}
