package com.lordador.host;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;

import androidx.compose.ui.platform.AndroidUiDispatcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Comparator;

import kotlin.Lazy;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

/**
 * The app's start as Android runs it (ActivityThread.handleBindApplication): the content providers the manifest declares
 * are created before Application.onCreate, highest initOrder first (the Facebook SDK and ML Kit start from theirs;
 * Robolectric's test runner installs none), and the system already holds its sticky connectivity broadcast. Compose's
 * main-thread dispatcher, which lives on in the JVM, has nothing scheduled, as in a new process: Robolectric's reset for
 * this start dropped the main-looper message and frame callback its "scheduled" flags stand for, so it asks anew.
 * The system's media provider answers MediaStore (MediaStoreProvider). A screen's start of another app's activity reaches that app: the camera's (CameraApp), Facebook's sign-in (FacebookSignIn). The native runtime's JNI class
 * constants are set up before the app runs, on the main thread. The window manager gives the top activity's window the
 * focus (WindowFocus).
 */
@Implements(Instrumentation.class)
public class AppStart extends ShadowInstrumentation {

    @Implementation
    protected void callApplicationOnCreate(Application app) throws Exception {
        // The native runtime's JNI class constants (FileDescriptor, the NIO buffers) are looked up once, on this thread,
        // as Android's runtime does at its start: first used by two threads at once (the upload service's pool), one
        // thread's lookups would run on the other's JNIEnv and end the process ("Class not found: java/nio/FloatBuffer").
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        MediaStoreProvider.start(app); // the system's media provider
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers != null) {
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo info) -> info.initOrder).reversed());
            for (ProviderInfo info : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name, true, app.getClassLoader())
                        .getDeclaredConstructor().newInstance();
                provider.attachInfo(app, info);
                for (String authority : info.authority.split(";")) {
                    ShadowContentResolver.registerProviderInternal(authority, provider);
                }
            }
        }
        // The system's sticky connectivity broadcast, which a receiver registered for it gets at once.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        Intent sticky = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network);
        if (network != null) {
            sticky.putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, network.getType());
        } else {
            sticky.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        }
        app.sendStickyBroadcast(sticky);
        Lazy<?> compose = ReflectionHelpers.getStaticField(AndroidUiDispatcher.class, "Main$delegate");
        if (compose.isInitialized()) {
            Object dispatcher = ((CoroutineContext) compose.getValue()).get(ContinuationInterceptor.Key);
            synchronized (ReflectionHelpers.getField(dispatcher, "lock")) {
                ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false);
                ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false);
            }
        }
        app.registerActivityLifecycleCallbacks(new WindowFocus());
        // The manifest's INTERNET permission, a normal one that Android grants at install (the Facebook SDK's share
        // dialog checks it before it opens); Robolectric grants none.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        app.onCreate();
    }

    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                                               Intent intent, int requestCode, Bundle options) {
        Instrumentation.ActivityResult result = super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
        CameraApp.answer(target, intent, requestCode);
        FacebookSignIn.answer(target, intent, requestCode);
        return result;
    }
}
