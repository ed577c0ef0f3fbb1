/*
 * Starts the test backend, clears the restricted-account message in the session, launches the
 * splash and waits for AppVersionCheckService to start. It then waits for the stored message to
 * carry the feature flags.
 */
package com.lordador.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrenia.backend.Backend;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash starts the version check, which keeps the backend's feature flags in the session. */
@RunWith(RobolectricTestRunner.class)
public class AppVersionCheckServiceTest {

    @Test
    public void splashVersionCheckStoresTheFlags() {
        Backend.start();
        ExSession session = ExSession.getInstance(RuntimeEnvironment.getApplication());
        // Emptying it first means the await below can only pass once a fresh value containing
        // isIconShow has been written.
        session.SaveStringPref(ExSessionKeys.restrictedSocialAccountMsg, "");
        StartedServices.launchSplash();
        StartedServices.awaitStarted(AppVersionCheckService.class);

        Backend.await(() -> session.getString(ExSessionKeys.restrictedSocialAccountMsg).contains("isIconShow"));
        assertTrue(session.getString(ExSessionKeys.restrictedSocialAccountMsg).contains("\"google\""));
        assertEquals("0", session.getString(ExSessionKeys.Clarity_SDK_Status));
    }
}
