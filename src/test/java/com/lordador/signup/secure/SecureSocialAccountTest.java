/*
 * Tests of securing a social-login account. Each builds on socialUser, which adds a store user
 * with account type "2", an empty password and an optional verified alternate email. The next
 * screen is built by hand from the intent the previous one started, which started() finds, so a
 * test walks the flow screen by screen. Assertions read Store.User fields after the screens'
 * calls, with Backend.await wherever results arrive later. openAndSubmit and fill share one rule:
 * the email is typed only when the user has no verified alternate email; otherwise the screen's
 * prefilled value must already equal it.
 */
package com.lordador.signup.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lordador.R;
import com.lordador.Services.CallMasterAPIService;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.SplashActivity;
import com.lordador.activitys.login.views.LoginActivity;
import com.lordador.activitys.login.views.OTPVerifyActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A social account secured with an email and password, from the prompt that home shows it from the launcher on: an
 * alternate email it verified is taken at once and the final screen shows it; a new one goes through the OTP screen;
 * another account's email is refused with the server's message. From the login, the accounts of the device are listed to recover one.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureSocialAccountTest {

    @Test
    public void verifiedEmailSecuresTheAccountAndTheFinalScreenShowsIt() throws Exception {
        // The verified alternate email equals the one submitted, so fill leaves the field as
        // prefilled and the flow goes straight to the final screen.
        Store.User user = socialUser("secure.nia@example.com");
        SecureSocialAccountUpdateActivity screen = openAndSubmit(user, "secure.nia@example.com", "Secret123", "Secret123");

        Intent next = started(screen, SecureSocialAccountFinalActivity.class);
        assertEquals("secure.nia@example.com", user.emailMobile);
        assertEquals("Secret123", user.password);
        SecureSocialAccountFinalActivity done = Robolectric.buildActivity(SecureSocialAccountFinalActivity.class, next).setup().get();
        assertEquals("Email ID: secure.nia@example.com", text(done, R.id.txtSocialAccountEmailMobile));
        // For "Secret123" (nine characters), the screen keeps the first and last and shows seven X
        // between them.
        assertEquals("Password: SXXXXXXX3", text(done, R.id.txtSocialAccountPassword));

        done.findViewById(R.id.txt_next_button).performClick();
        // Other services can start before it, so the loop pops started services until it reaches
        // CallMasterAPIService.
        Intent reload = shadowOf(done).getNextStartedService();
        while (!reload.getComponent().getClassName().equals(CallMasterAPIService.class.getName())) {
            reload = shadowOf(done).getNextStartedService();
        }
        // The reload is asked for the dashboard screen type, and the final screen finishes itself.
        assertEquals(ExPublicEnumVar.ScreenType.dashboard.toString(), reload.getStringExtra(ExIntentKeys.INTENT_DATA1));
        assertTrue(done.isFinishing());
    }

    @Test
    public void storedMobileShowsItsCountryCodeAndSecuresTheAccount() throws Exception {
        Store.User user = socialUser("");
        // The mobile is stored with its code and a dash, in both the user and the session's
        // primary mobile, which the screen prefills from.
        user.secondaryMobile = "+91-9876543210";
        SignedIn.as(user);
        ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(ExSessionKeys.User_Primary_Mobile, user.secondaryMobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecureSocialAccountUpdateActivity.class)
                .putExtra("User_Account_Type", user.accountType)
                .putExtra("User_Account_Flow_From", ExCommonVar.ScreenType.dashboard.toString());
        SecureSocialAccountUpdateActivity screen = Robolectric.buildActivity(SecureSocialAccountUpdateActivity.class, intent).setup().get();
        // The screen splits the stored value into "IN +91" and the bare number.
        assertEquals("IN +91", text(screen, R.id.txtCountryCode));
        assertEquals("9876543210", text(screen, R.id.et_email_mobile));
        ((EditText) screen.findViewById(R.id.ET_c_Pass)).setText("Secret123");
        ((EditText) screen.findViewById(R.id.ET_c_cPass)).setText("Secret123");
        screen.findViewById(R.id.txt_next_button).performClick();

        started(screen, SecureSocialAccountFinalActivity.class);
        // The store keeps the combined form, code and dash included.
        assertEquals("+91-9876543210", user.emailMobile);
        assertEquals("Secret123", user.password);
    }

    @Test
    public void homePromptsFromTheLauncherAndANewEmailIsSavedOnceItsOtpIsVerified() throws Exception {
        Store.User user = socialUser("");
        SignedIn.as(user);
        // What a social sign-in leaves: its account type and the profile it completed.
        String[][] profile = {{ExApiKeys.User_Account_Type, user.accountType}, {ExApiKeys.User_FirstName, "omartravels"},
                {ExApiKeys.User_City, "Lisbon"}, {ExApiKeys.User_City_Country, "Portugal"}, {ExApiKeys.User_Gender, "1"}, {ExApiKeys.User_Dob, "7-Mar-1990"}};
        for (String[] key : profile) {
            ApplicationClass.getSession().SaveStringPref(key[0], key[1]);
            ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(key[0], key[1]);
        }
        // The package manager's launch intent makes the splash start as if opened from the
        // launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class, started(splash, HomeSlideActivity.class)).setup().get();
        // Other dialogs may show first, so the wait lasts until the latest dialog's title reads
        // "Secure Your Account".
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle) instanceof TextView
                && text(ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle)).equals("Secure Your Account"));
        // "Continue" sits on the view with id btnNegative.
        TextView proceed = ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative);
        assertEquals("Continue", text(proceed));
        proceed.performClick();

        Intent secure = started(home, SecureSocialAccountUpdateActivity.class);
        assertEquals(user.accountType, secure.getStringExtra("User_Account_Type"));
        SecureSocialAccountUpdateActivity screen = Robolectric.buildActivity(SecureSocialAccountUpdateActivity.class, secure).setup().get();
        fill(screen, user, "secure.omar@example.com", "Secret456", "Secret456");
        // A new email is sent to the OTP screen, and until then the password stays "".
        Intent next = started(screen, OTPVerifyActivity.class);
        assertEquals("", user.password);
        OTPVerifyActivity verify = Robolectric.buildActivity(OTPVerifyActivity.class, next).setup().get();
        ((EditText) verify.findViewById(R.id.otp_edit_text)).setText(user.otp);
        verify.findViewById(R.id.txt_ContinueActive).performClick();
        // The email is saved only after the OTP check, which finishes later, hence the wait.
        Backend.await(() -> "secure.omar@example.com".equals(user.emailMobile));
        assertEquals("Secret456", user.password);
        // The final screen is told the secured identifier is of type "Email".
        assertEquals("Email", started(verify, SecureSocialAccountFinalActivity.class).getStringExtra("SecureFinalEmailMobileType"));
    }

    @Test
    public void mismatchStopsOnTheScreenAndAnotherAccountsEmailIsRefused() throws Exception {
        // Another account already holds this email, so a valid submission of it must be refused.
        Backend.start().store().addUser("secure.finn@example.com", "Secret123");
        Store.User user = socialUser("");
        SecureSocialAccountUpdateActivity screen = openAndSubmit(user, "secure.finn@example.com", "Secret123", "Secret124");
        // The mismatched confirmation shows the error on the screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_confirm_pass_err).getVisibility());

        ((EditText) screen.findViewById(R.id.ET_c_cPass)).setText("Secret123");
        screen.findViewById(R.id.txt_next_button).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg) instanceof TextView
                && text(ShadowDialog.getLatestDialog().findViewById(R.id.msg)).contains("already has an account"));
        // Idling after the refusal dialog gives any late start time to be recorded, so the null
        // check covers it; the password is still "".
        idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", user.password);
    }

    @Test
    public void recoveryFromLoginSecuresTheAccountChosenAndSignsItIn() throws Exception {
        // Asha has no verified alternate email and Ravi has one, so the update screen for Ravi
        // arrives prefilled.
        Store.User asha = socialUser(""), ravi = socialUser("secure.ravi@example.com");
        asha.name = "Asha Recover";
        ravi.name = "Ravi Recover";
        // The login screen keeps the device's push key; the accounts signed in on this device before carry it.
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Building the login screen puts the device's push key in the session; both users are
        // given that key.
        Backend.await(() -> !ApplicationClass.getSession().getFCMToken().isEmpty());
        asha.fcmKey = ravi.fcmKey = ApplicationClass.getSession().getFCMToken();
        // The token is cleared in both session objects, so the final check can show that the token
        // came from signing in the chosen account.
        ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(ExApiKeys.User_TokenKey, "");
        ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_TokenKey, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialFeatureRecoverListActivity.class)
                .putExtra("User_Account_Type", "2").putExtra("User_Account_Flow_From", ExCommonVar.ScreenType.login.toString());
        SocialFeatureRecoverListActivity list = Robolectric.buildActivity(SocialFeatureRecoverListActivity.class, intent).setup().get();
        ViewGroup frame = list.findViewById(R.id.feature_recover_frame);
        // The rows arrive later inside the frame's first child; both users carrying the device key
        // give exactly two rows.
        Backend.await(() -> frame.getChildCount() > 0);
        ViewGroup rows = (ViewGroup) frame.getChildAt(0);
        assertEquals(2, rows.getChildCount());
        // The radio button is clicked only on the row whose profile name contains "Ravi".
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i).findViewById(R.id.txtProfileName)).contains("Ravi")) {
                rows.getChildAt(i).findViewById(R.id.rdbtnUserSocialRecover).performClick();
            }
        }
        list.findViewById(R.id.txt_next_button).performClick();

        SecureSocialAccountUpdateActivity screen = Robolectric.buildActivity(SecureSocialAccountUpdateActivity.class,
                started(list, SecureSocialAccountUpdateActivity.class)).setup().get();
        // Ravi's verified alternate email is prefilled, so only the passwords are typed.
        assertEquals("secure.ravi@example.com", text(screen, R.id.et_email_mobile));
        ((EditText) screen.findViewById(R.id.ET_c_Pass)).setText("Secret789");
        ((EditText) screen.findViewById(R.id.ET_c_cPass)).setText("Secret789");
        screen.findViewById(R.id.txt_next_button).performClick();
        started(screen, SecureSocialAccountFinalActivity.class);
        // Only the chosen account gets the password; Asha's stays "".
        assertEquals("Secret789", ravi.password);
        assertEquals("", asha.password);
        assertEquals(ravi.tokenKey, ApplicationClass.getSession().getTokenId());
    }

    private static Store.User socialUser(String verifiedAlternateEmail) {
        // System.nanoTime keeps each login key distinct, so several social users can exist in one
        // store. The empty password lets tests check that it stays "" until the account is
        // secured.
        Store.User user = Backend.start().store().addUser("2:fb" + System.nanoTime(), "");
        user.accountType = "2";
        user.otpVerified = "1";
        user.secondaryEmail = verifiedAlternateEmail;
        return user;
    }

    /** Opened as the home screen's prompt opens it; the email field is filled from the session as the screen does. */
    private static SecureSocialAccountUpdateActivity openAndSubmit(Store.User user, String email, String password, String confirm) throws Exception {
        SignedIn.as(user);
        ExSession session = ExSession.getInstance(RuntimeEnvironment.getApplication());
        // The primary email and mobile are cleared, so the only prefill can come from the user's
        // verified alternate email.
        session.SaveStringPref(ExSessionKeys.User_Primary_Email, "");
        session.SaveStringPref(ExSessionKeys.User_Primary_Mobile, "");
        session.SaveStringPref(ExSessionKeys.User_Secondry_Email, user.secondaryEmail);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecureSocialAccountUpdateActivity.class)
                .putExtra("User_Account_Type", user.accountType)
                .putExtra("User_Account_Flow_From", ExCommonVar.ScreenType.dashboard.toString());
        SecureSocialAccountUpdateActivity screen = Robolectric.buildActivity(SecureSocialAccountUpdateActivity.class, intent).setup().get();
        fill(screen, user, email, password, confirm);
        return screen;
    }

    /**
     * Submits the email, password and confirmation, then clicks Next. With no alternate email it
     * switches to the email tab and types the address; otherwise it only asserts the prefilled
     * value.
     */
    private static void fill(SecureSocialAccountUpdateActivity screen, Store.User user, String email, String password, String confirm) {
        EditText field = screen.findViewById(R.id.et_email_mobile);
        if (user.secondaryEmail.isEmpty()) {
            screen.findViewById(R.id.txt_phone_email_toggle).performClick();
            field.setText(email);
        }
        assertEquals(email, field.getText().toString());
        ((EditText) screen.findViewById(R.id.ET_c_Pass)).setText(password);
        ((EditText) screen.findViewById(R.id.ET_c_cPass)).setText(confirm);
        screen.findViewById(R.id.txt_next_button).performClick();
    }

    /** The screen the app opens next of this class (others it opens on the way are passed over). */
    private static Intent started(Activity screen, Class<?> target) {
        // A one-element array holds the match, because the lambda cannot assign a local. Each poll
        // pops started intents until one matches the target class; the others are discarded.
        // Without a match within Backend.await's wait, the returned intent is null.
        Intent[] found = {null};
        Backend.await(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                found[0] = next.getComponent().getClassName().equals(target.getName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Reads the view's text; a view that is not a TextView throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Runs 300 ms of main-looper work, so posted results and dialogs settle before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
