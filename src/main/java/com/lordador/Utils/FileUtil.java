package com.lordador.Utils;

import android.content.Context;

import com.lordador.Logs.MyLog;
import com.lorrenia.resources.utils.ExFileUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The app's file helpers: ExFileUtil's media folders and filter file, plus the dashboard notice
 * file and the names of a post's place-map and place-photo images.
 */
public abstract class FileUtil extends ExFileUtil {

    /**
     * File name of the map image saved for a post, e.g. "place_map_42_"; the closing "_" keeps
     * the names of post 4 and post 42 apart.
     */
    public static String makePlaceMapPhotoFileName(String postId) {
        return "place_map_" + postId + "_";
    }

    /**
     * File name of the place photo saved for a post, e.g. "place_photo_42_".
     */
    public static String makePlacePhotoFileName(String postId) {
        return "place_photo_" + postId + "_";
    }

    private static File dashboardFile(Context context) {
        return new File(context.getApplicationContext().getFilesDir(),
                ExPublicEnumVar.appFileName.dashboard.toString() + "." + ExPublicEnumVar.appFileExtension.json.toString());
    }

    /**
     * Replaces the stored dashboard notice response.
     */
    public static void mCreateAndSaveFile(Context context, String data) {
        try (FileWriter out = new FileWriter(dashboardFile(context))) {
            out.write(data);
        } catch (IOException e) {
            MyLog.ShowELog("FileUtil", "mCreateAndSaveFile " + e.getMessage());
        }
    }

    /**
     * The stored dashboard notice response, or null when none was saved.
     */
    public static String mReadJsonData(Context context) {
        File file = dashboardFile(context);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(buffer, 0, read, "UTF-8");
        } catch (IOException e) {
            MyLog.ShowELog("FileUtil", "mReadJsonData " + e.getMessage());
            return null;
        }
    }
}
