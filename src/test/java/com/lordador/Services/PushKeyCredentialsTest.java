/*
 * Drives the app's launch path under Robolectric, from the launcher intent to the splash and then,
 * for a signed-in user, to home. The test then waits until the backend holds the device's push key
 * and the storage credentials are kept in preferences.
 */
package com.lordador.Services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.SplashActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.utils_module.ExFirebaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * From the launcher, a signed-in user's splash starts the master data service, which keeps the device's push key and
 * sends it (the request whose answer carries the storage credentials, as the upload services ask them); home stores
 * the credentials.
 */
@RunWith(RobolectricTestRunner.class)
public class PushKeyCredentialsTest {

    @Test
    public void startSendsThePushKeyAndStoresTheCredentials() {
        Store.User user = Backend.start().store().addUser("pushkey@example.com", "Secret123");
        SignedIn.as(user);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash moves on asynchronously, so the clock is advanced until an activity start is
        // queued. The peek leaves that start in place for the get below.
        StartedServices.awaitWithClock(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeSlideActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<HomeSlideActivity> home = Robolectric.buildActivity(HomeSlideActivity.class, next).setup();

        StartedServices.awaitWithClock(() -> !user.fcmKey.isEmpty()
                && !ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(app).isEmpty());
        // The key the backend received must equal the token the session kept, not merely be
        // non-empty.
        assertEquals(ApplicationClass.getSession().getFCMToken(), user.fcmKey);
        // Home is taken through pause, stop and destroy so that its lifecycle ends within the
        // test.
        home.pause().stop().destroy();
    }
}
