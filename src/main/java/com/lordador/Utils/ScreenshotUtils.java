package com.lordador.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lordador.Logs.MyLog;
import com.lorrenia.models_module.FeedsModel;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes a picture of a post's row and opens the post info sheet showing it.
 */
public class ScreenshotUtils {

    private static final ScreenshotUtils instance = new ScreenshotUtils();

    public static ScreenshotUtils getInstance() {
        return instance;
    }

    public interface ScreenshotCallback {
        void onPreExecute();

        void onSuccess(File imagePath);

        void onFailure();
    }

    /**
     * Draws view into a bitmap, stores it as a JPEG in the cache folder (named after the screen
     * type and post id) and opens the info sheet for feedsModel with that file.
     */
    public void takeWallInfoScreenshot(Activity activity, FragmentManager fragmentManager, FeedsModel feedsModel, String screenType, View view, ScreenshotCallback callback) {
        callback.onPreExecute();
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File(activity.getCacheDir(), screenType + "_" + feedsModel.getPostId() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            callback.onSuccess(file);
            CommonMethods.bottomSheetFragmentWallInfo(activity, fragmentManager, feedsModel, file.getAbsolutePath());
        } catch (Exception e) {
            MyLog.ShowELog("ScreenshotUtils", "takeWallInfoScreenshot " + e);
            callback.onFailure();
        }
    }
}
