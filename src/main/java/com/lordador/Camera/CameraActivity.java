package com.lordador.Camera;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lorrenia.networking.utils.ExApiRequests;

/**
 * The app's camera screen (the camera module's). It also holds the header key sent with the app's
 * API requests and, once opened, the screen other code uses as its context.
 */
public class CameraActivity extends com.lorrenia.explurgercamera_module.activities.CameraActivity {

    public static final String TAG = "CameraActivity";
    public static String HeaderKey = ExApiRequests.HeaderKey;
    public static Context context;
    public static Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
    }

    @Override
    public void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
}
