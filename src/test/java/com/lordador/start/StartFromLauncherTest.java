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
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSessionKeys;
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

    private static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationClass);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.igm_exp_logo));
        // The splash routes after its delay (600 ms, or 1.5 s from other countries), as the clock moves.
        Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    @Test
    public void launcherShowsSplashThenLogin() {
        SplashActivity splash = launch();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInUserGoesHome() {
        MySession session = ApplicationClass.getSession();
        session.SaveStringPref(ExApiKeys.User_TokenKey, "token-1");
        session.SaveStringPref(ExSessionKeys.app_logged_in, "1");
        session.SaveStringPref(ExApiKeys.User_Account_Type, ExCommonVar.LOGIN_ACCOUNT_TYPE_NORMAL);
        session.SaveStringPref(ExApiKeys.OPT_Verify_Status, "1");

        SplashActivity splash = launch();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeSlideActivity.class.getName(), next.getComponent().getClassName());
    }
}
