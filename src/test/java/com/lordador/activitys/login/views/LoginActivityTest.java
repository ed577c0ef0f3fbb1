package com.lordador.activitys.login.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.lordador.R;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExIntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login with email and password against the backend stand-in: the session gets the user's token and home opens; an unverified account goes to its OTP first. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void emailLoginStoresTheSessionAndOpensHome() {
        Store.User user = Backend.start().store().addUser("traveller@example.com", "Secret123");
        user.otpVerified = "1";

        Intent next = logIn("traveller@example.com", "Secret123");
        assertEquals(HomeSlideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.tokenKey, ApplicationClass.getSession().getTokenId());
    }

    @Test
    public void unverifiedAccountGoesToTheOtpScreen() {
        Store.User user = Backend.start().store().addUser("newcomer@example.com", "Secret123");

        Intent next = logIn("newcomer@example.com", "Secret123");
        assertEquals(OTPVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.otp, next.getStringExtra(ExIntentKeys.INTENT_DATA1));
    }

    /** Email tab, email and password, login: the screen the app opens next. */
    public static Intent logIn(String email, String password) {
        return logIn(1, email, password);
    }

    /** Logs in on the given tab (0 mobile, 1 email) and gives the screen that login started. */
    public static Intent logIn(int tab, String emailMobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen opens by asking for the location permission; that request is left unanswered.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        TabLayout tabs = login.findViewById(R.id.tab_layout);
        tabs.selectTab(tabs.getTabAt(tab));
        // The mobile tab's country code shows once the screen has found it, as a user sees it before typing.
        android.widget.TextView countryCode = login.findViewById(R.id.txtCountryCode);
        Backend.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return tab == 1 || countryCode.length() > 0;
        });
        ((EditText) login.findViewById(R.id.ET_login_email)).setText(emailMobile);
        ((EditText) login.findViewById(R.id.ET_login_password)).setText(password);
        login.findViewById(R.id.TXT_login_login).performClick();

        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
