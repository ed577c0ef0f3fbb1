/*
 * Checks the app's start path under Robolectric. Each test launches SplashActivity with the intent
 * that StartApp.launchIntent builds, then pops the intents the splash started to see where it
 * routed. Backend.start() runs before every test. signIn writes session values before launch(), so
 * the splash finds them when it routes. placeLinkOpensThePlace sets the start.uri system property,
 * which launchIntent reads, and clears it in a finally block so later tests get the launcher
 * intent again.
 */
package com.lordador.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.SplashActivity;
import com.lordador.activitys.login.views.LoginActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.placedetailsmod.PlaceDetailsActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExCommonVar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The app starts from its launcher: ApplicationClass, then the splash, which sends a new user to login and a signed-in one home. */
@RunWith(RobolectricTestRunner.class)
public class StartFromLauncherTest {

    @Before
    public void backend() {
        Backend.start();
    }

    /** The start command's launch: the launcher's intent, or the -Dstart.uri link as a browser sends it. */
    private static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric must have created the manifest's Application class, not a default one.
        assertTrue(app instanceof ApplicationClass);
        Intent launch = StartApp.launchIntent(app);
        // The launcher intent and the place link both resolve to the splash, so this holds in
        // every test here.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the splash through create, start and resume before its views are looked
        // up.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.igm_exp_logo));
        // The splash routes after its delay (600 ms, or 1.5 s from other countries), as the clock moves.
        Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    @Test
    public void launcherShowsSplashThenLogin() {
        SplashActivity splash = launch();
        // Pops the most recently started intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so going back does not return to it.
        assertTrue(splash.isFinishing());
    }

    private static void signIn() {
        MySession session = ApplicationClass.getSession();
        // These four values, all written before launch(), are what signedInUserGoesHome counts on
        // to send the splash home.
        session.SaveStringPref(ExApiKeys.User_TokenKey, "token-1");
        session.SaveStringPref(ExSessionKeys.app_logged_in, "1");
        session.SaveStringPref(ExApiKeys.User_Account_Type, ExCommonVar.LOGIN_ACCOUNT_TYPE_NORMAL);
        session.SaveStringPref(ExApiKeys.OPT_Verify_Status, "1");
    }

    @Test
    public void signedInUserGoesHome() {
        signIn();
        SplashActivity splash = launch();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeSlideActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A place's shared link (-Dstart.uri) opens home, and the place on top of it. */
    @Test
    public void placeLinkOpensThePlace() {
        signIn();
        // With no start.activity, launchIntent makes this a browsable ACTION_VIEW intent resolved
        // through the manifest, as a browser would send it.
        System.setProperty("start.uri", "https://www.travelapp.example?Push_Type=108&Place_Id=place-7");
        try {
            SplashActivity splash = launch();
            Intent place = shadowOf(splash).getNextStartedActivity(); // the last started first
            assertEquals(PlaceDetailsActivity.class.getName(), place.getComponent().getClassName());
            // The Place_Id from the link's query reaches the started intent as the model's place
            // id.
            assertEquals("place-7", ((PlaceResponseModel) place.getParcelableExtra(ExIntentKeys.INTENT_DATA3)).getPlaceID());
            // The second pop is the earlier start: home sits below the place.
            assertEquals(HomeSlideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.clearProperty("start.uri");
        }
    }
}
