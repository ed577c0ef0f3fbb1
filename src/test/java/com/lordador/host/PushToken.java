package com.lordador.host;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

/**
 * The device's push token, where Android has Google Play services (the JVM has none): Firebase Messaging's request to
 * Play services (GmsRpc.getToken, which registers the app instance) answers with a plain token made for this install.
 * The served Firebase Messaging keeps it in its store as on a device and completes FirebaseMessaging.getToken() with it
 * (completion listeners on the main thread); FreshProcess opens that store anew for each new process.
 */
@Implements(className = "com.google.firebase.messaging.GmsRpc", isInAndroidSdk = false)
public class PushToken {

    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult("install-" + UUID.randomUUID());
    }
}
