package com.lordador.host;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executor;

/**
 * Retrofit's platform as on Android: answers come on the main thread. Retrofit takes its main-thread executor only
 * where java.vm.name is "Dalvik"; on this JVM it picks the Java platform, which calls back on OkHttp's threads. The
 * JVM's reflection stays; the callback executor posts to the main looper as Retrofit's Android platform does, a
 * display frame (16 ms of the main looper's clock) after the answer arrives: the main looper's clock stands still while
 * the main thread works, so an answer from the local stand-in would otherwise come in no time on that clock, before the
 * screen that asked for it has drawn its first frame, where a device's network takes longer than that.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class RetrofitPlatform {

    private static final long NETWORK_MILLIS = 16;

    @Implementation
    protected static void __staticInitializer__() {
        Class<?> platform = ReflectionHelpers.loadClass(RetrofitPlatform.class.getClassLoader(), "retrofit2.Platform");
        Shadow.directInitialize(platform);
        Handler main = new Handler(Looper.getMainLooper());
        Executor mainExecutor = answer -> main.postDelayed(answer, NETWORK_MILLIS);
        ReflectionHelpers.setStaticField(platform, "callbackExecutor", mainExecutor);
    }
}
