package com.lordador.activitys;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.lorrenia.captainbadge.CBadgeModLibrary;
import com.lorrenia.dashboardmod.DashboardLibrary;
import com.lorrenia.exploremod.ExploreLibrary;
import com.lorrenia.explurgercamera_module.Utils.CameraLibrary;
import com.lorrenia.mediastorymod.MStoryLibrary;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.networking.NetworkingModLibrary;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.pinmessagemod.PinModLibrary;
import com.lorrenia.placemod.listeners.PlaceModLibrary;
import com.lorrenia.postsavemod.listeners.PostSaveLibrary;
import com.lorrenia.profilemod.listeners.ProfileLibrary;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.retrofit.ExApiClient;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.settingsmod.SettingsLibrary;
import com.lorrenia.shareprofilemod.ShareProfileModLibrary;
import com.lorrenia.trending_module.TrendLibrary;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.resources.session.ExSession;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Utils.MySingltonClass;

/**
 * The app's Application: holds the process-wide session, database, singletons, shared video player
 * and the app state flags that the screens set.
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

        // The modules reach the app through these listeners, and their requests through these clients.
        ResourceLibrary.registerResourceMod(new AppResourceListener(this));
        NetworkingModLibrary.registerNetorkingMod(new AppNetworkingModListener());
        AppWallListener wall = new AppWallListener(this);
        WallLibrary.registerWallMod(wall);
        WallLibrary.registerExVideoMod(wall);
        MStoryLibrary.registerMStoryMod(new AppMStoryListener());
        PostSaveLibrary.registerPostSaveMod(new AppPostSaveListener());
        TrendLibrary.registerTrendMod(new AppTrendListener());
        MessageLibrary.registerMessageMod(new AppMessageListener(this));
        PinModLibrary.registerPinMsgMod(new AppPinModListener(this));
        CBadgeModLibrary.registerCBadgeMod(new AppCBadgeListener(this));
        SettingsLibrary.registerSettingsMod(new AppSettingsListener(this));
        DashboardLibrary.registerDashboardMod(new AppDashboardListener(this));
        PlaceModLibrary.registerPlaceMod(new AppPlaceModListener());
        ExploreLibrary.registerExploreMod(new AppExploreListener());
        CameraLibrary.registerCameraMod(new AppCameraListener(this));
        ShareProfileModLibrary.registerShareProfileMod(new AppShareProfileModListener(this));
        ProfileLibrary.registerProfileMod(new AppProfileListener());
        ExApiClient.getClient(this);
        ExpApiClient.getClient(this);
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
     * The local database: the one DatabaseHandler that MySingltonClass shares.
     */
    public static DatabaseHandler getDbHelper() {
        return MySingltonClass.getDatabaseInstance();
    }

    public static MySingltonClass getAppSingltonClass() {
        return MySingltonClass.getInstance();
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
