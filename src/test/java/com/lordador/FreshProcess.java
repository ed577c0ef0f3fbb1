package com.lordador;

import android.os.Looper;

import androidx.lifecycle.LifecycleDispatcher;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.startup.AppInitializer;

import com.facebook.FacebookSdk;
import com.facebook.litho.ComponentTree;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.Utils.MySingltonClass;
import com.lordador.host.MapsRenderer;
import com.lordador.host.ServiceStarts;
import com.lordador.host.StorageHost;
import com.lordador.host.VideoDecoders;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.retrofit.ExApiClient;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.wallmod.ExWall;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Before each test, what a new app process would not have: the databases opened for an earlier test's application (the
 * Room one with its cached pages, the bucket list's and the app's local one, whose files are gone with that test), the
 * local broadcasts' receivers of the earlier tests' screens (a theme switch would recreate them), the Retrofit clients
 * built with an earlier application, the services that process ran, Litho's background threads and the SDKs started for it (ML Kit, Firebase, Facebook,
 * androidx.startup's initializers and the process lifecycle that follows the earlier test's activities), which start again from their init providers.
 * Frames come only as the clock moves. Robolectric finds it through META-INF/services. The rest of the host part is in com.lordador.host (shadows named in
 * robolectric.properties).
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {

    /** What Android's runtime does with an exception that no one catches on a thread: it logs it (RuntimeInit). */
    private static final Thread.UncaughtExceptionHandler UNCAUGHT = (thread, e) -> {
        System.err.print("Exception in thread \"" + thread.getName() + "\" ");
        e.printStackTrace();
    };

    @Override
    public void onSetupApplicationState() {
        // The JVM has no default handler; Crashlytics, which wraps it, would end the process where there is none.
        Thread.setDefaultUncaughtExceptionHandler(UNCAUGHT);
        try {
            clear(ExDbClient.class, "mInstance");
            clear(BucketListDAO.class, "instance");
            clear(MySingltonClass.class, "databaseHandler");
            clear(LocalBroadcastManager.class, "mInstance");
            clear(ClickManager.class, "instance");
            // The wall's shared state (the cards' pin handlers by post id among it) starts empty in a new process.
            clear(ExWall.class, "instance");
            // So does the profile module's (the signed-in user's cached profile details among it).
            com.lorrenia.profilemod.utils.ExProfile.clearInstance();
            ServiceStarts.forget();
            clearClients(ExpApiClient.class);
            clearClients(ExApiClient.class);
            // ML Kit's context (zzb: its instance in ML Kit common 18.11.0) comes anew from its init provider.
            clear(MlKitContext.class, "zzb");
            // Litho's layout and resolve threads start anew: an earlier test's layouts do not run into this one.
            for (String thread : new String[]{"sDefaultLayoutThreadLooper", "sDefaultResolveThreadLooper"}) {
                Looper looper = (Looper) field(ComponentTree.class, thread).get(null);
                if (looper != null) {
                    looper.quit();
                }
                clear(ComponentTree.class, thread);
            }
            // Play services' maps module, loaded in the process as on Android.
            MapsRenderer.load();
            // The device's video decoders.
            VideoDecoders.install();
            // The network's proxy setting for the storage host: its public URLs reach the storage stand-in.
            StorageHost.install();
            // Firebase's default app starts anew from its init provider, with this test's application.
            FirebaseApp.clearInstancesForTest();
            // Firebase Messaging's token store (PushToken's tokens) opens anew with this test's application.
            clear(FirebaseMessaging.class, "store");
            // The Facebook SDK starts anew from its init provider (the manifest's), with this test's application.
            ((AtomicBoolean) field(FacebookSdk.class, "sdkInitialized").get(null)).set(false);
            // with no Facebook sign-in (FacebookSignIn's token) of the test before: its token manager starts anew.
            clear(com.facebook.AccessTokenManager.class, "instanceField");
            // androidx.startup's initializers run anew from its provider: the process lifecycle starts again, with no
            // activities and no observers.
            clear(AppInitializer.class, "sInstance");
            ((AtomicBoolean) field(LifecycleDispatcher.class, "initialized").get(null)).set(false);
            LifecycleOwner process = ProcessLifecycleOwner.get();
            for (Object[] value : new Object[][]{{"startedCounter", 0}, {"resumedCounter", 0}, {"pauseSent", true}, {"stopSent", true},
                    {"registry", new LifecycleRegistry(process)}}) {
                field(ProcessLifecycleOwner.class, (String) value[0]).set(process, value[1]);
            }
            // Frames come as the clock moves on, as a device draws with its display (Robolectric would move its clock
            // on for each frame on idle, and a screen that animates without end would never let the looper be idle).
            ShadowChoreographer.setPaused(true);
            // A view's animation runs as its window draws its frames, which calls the view's onAnimationStart and
            // onAnimationEnd (a pulled SwipeRefreshLayout refreshes when its spinner's view ends its animation). Where
            // windows draw (FrameDraws, under native graphics) they run so; elsewhere Robolectric steps them by the clock.
            ShadowView.setUseRealViewAnimations(ShadowView.useRealGraphics());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        field(type, name).set(null, null);
    }

    /** The Retrofit clients a class keeps (built with an earlier test's context and cache) and the API proxies made from them. */
    private static void clearClients(Class<?> type) throws ReflectiveOperationException {
        for (Field field : type.getDeclaredFields()) {
            Class<?> kind = field.getType();
            if (Modifier.isStatic(field.getModifiers()) && (kind.isInterface() || kind == Retrofit.class || kind == OkHttpClient.class)) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
