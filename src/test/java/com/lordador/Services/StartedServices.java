package com.lordador.Services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.lordador.activitys.SplashActivity;
import com.lorrenia.backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The app's launch (its splash) and the services it starts (the host runs them, as Android does). */
final class StartedServices {

    static void launchSplash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
    }

    /** Waits until the app starts a service of that class (others started before it are passed over); the host runs it, as Android does. */
    static void awaitStarted(Class<? extends Service> type) {
        awaitWithClock(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Backend.await that also lets the clock run (the services chain their calls with postDelayed). */
    static void awaitWithClock(BooleanSupplier done) {
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }
}
