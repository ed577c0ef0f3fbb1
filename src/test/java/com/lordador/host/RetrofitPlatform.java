package com.lordador.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Retrofit's platform as on Android: answers come on the main thread. Retrofit takes its main-thread executor only
 * where java.vm.name is "Dalvik"; on this JVM it picks the Java platform, which calls back on OkHttp's threads. The
 * JVM's reflection stays; the callback executor is the one Retrofit's Android platform makes (AndroidMainExecutor).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class RetrofitPlatform {

    @Implementation
    protected static void __staticInitializer__() {
        ClassLoader loader = RetrofitPlatform.class.getClassLoader();
        Class<?> platform = ReflectionHelpers.loadClass(loader, "retrofit2.Platform");
        Shadow.directInitialize(platform);
        Object mainExecutor = ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(loader, "retrofit2.AndroidMainExecutor"));
        ReflectionHelpers.setStaticField(platform, "callbackExecutor", mainExecutor);
    }
}
