package com.lordador.activitys;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.R;
import com.lordador.Session.MySession;

/**
 * The app's Application: holds the process-wide session, shared video player and the app state
 * flags that the screens set.
 */
public class ApplicationClass extends Application {

    private static ApplicationClass mInstance;
    private static MySession mySession;
    private static SimpleExoPlayer exoPlayer;

    // Set by the screens: home double back press (exit), login back press, home left (UI hidden),
    // logged out.
    public static boolean isHomeBackDoublePressed = false;
    public static boolean isLoginBackPressed = false;
    public static boolean isHomeButtonPressed = false;
    public static boolean isAppLoggedOut = false;

    @Override
    public void onCreate() {
        ColdStartTracker.init(this);
        super.onCreate();
        mInstance = this;
        mySession = null;
        exoPlayer = null;

        // Images are decoded on the Java path (no native memory chunks or transcoders).
        ImagePipelineConfig.Builder pipelineConfig = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        pipelineConfig.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(this, pipelineConfig.build(), null, false);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            // The app went to the background; HomeSlideActivity.onResume clears it again.
            isHomeButtonPressed = true;
            ExLog.ShowELog(ApplicationClass.class.getSimpleName(), "onStateChanged onTrimMemory level " + level);
        }
    }

    public static synchronized ApplicationClass getInstance() {
        return mInstance;
    }

    public static synchronized MySession getSession() {
        if (mySession == null) {
            mySession = new MySession(mInstance);
        }
        return mySession;
    }

    public static ExSession getExSession() {
        return ExSession.getInstance(mInstance);
    }

    /**
     * The one player the feed and the video screens share; built on first use on the main thread.
     */
    public static synchronized SimpleExoPlayer getExoPlayer() {
        if (exoPlayer == null && mInstance != null) {
            exoPlayer = new SimpleExoPlayer.Builder(mInstance).build();
        }
        return exoPlayer;
    }

    /**
     * Google API server key that the place and city requests send to the backend.
     */
    public static String getGAS() {
        return mInstance.getString(R.string.google_api_server_key);
    }

    /**
     * Key for the Places client that loads place photos.
     */
    public static String getGoogleMapApiKeyPlacePhotoServer() {
        return mInstance.getString(R.string.google_map_api_key_place_photo_server);
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
