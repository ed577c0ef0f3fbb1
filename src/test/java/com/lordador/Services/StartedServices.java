package com.lordador.Services;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.lordador.activitys.SplashActivity;
import com.lorrenia.backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The app's launch (its splash) and the services it starts, run as Android would run them. */
final class StartedServices {

    static void launchSplash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
    }

    /** Runs the next service of that class the app starts (others started before it are passed over), as Android would. */
    static void run(Class<? extends Service> type) {
        Intent[] started = new Intent[1];
        awaitWithClock(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        if (IntentService.class.isAssignableFrom(type)) {
            Robolectric.buildIntentService(type.asSubclass(IntentService.class), started[0]).create().handleIntent();
        } else {
            Robolectric.buildService(type, started[0]).create().startCommand(0, 1);
        }
    }

    /** Backend.await that also lets the clock run (the services chain their calls with postDelayed). */
    static void awaitWithClock(BooleanSupplier done) {
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }
}
