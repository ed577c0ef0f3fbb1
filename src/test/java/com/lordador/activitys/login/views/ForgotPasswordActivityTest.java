/*
 * Covers forgot password end to end. Each test seeds a user and opens ForgotPasswordActivity, in
 * two cases with the forgetPassword screen type extra. It types an identifier, clicks the forgot
 * button and polls Backend.await until the screen either starts its next activity or shows an
 * error. Each started intent is checked for the OTP screen and its extras, then built into a fresh
 * activity to carry on to OTP entry and setting a password. The mobile test ends by logging in
 * with the new password through LoginActivityTest.logIn on the mobile tab, and the seeded user's
 * otp, tokenKey and password fields serve as the expected values.
 */
package com.lordador.activitys.login.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lordador.R;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.SetPasswordActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Forgot password, opened from login: the account's email (or its mobile, typed bare) gets an OTP and the OTP screen opens, read top down; an unknown one gets the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Test
    public void typedEmailGetsAnOtpAndOpensTheOtpScreen() {
        Store.User user = Backend.start().store().addUser("forgetful@example.com", "Secret123");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.forgetPassword.toString());
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class, open).setup().get();

        assertEquals("Mobile or Email", ((EditText) screen.findViewById(R.id.ED_fP)).getHint().toString());
        ((EditText) screen.findViewById(R.id.ED_fP)).setText("forgetful@example.com");
        screen.findViewById(R.id.TXT_forgot_button).performClick();

        // peek leaves the intent in the queue, so polling with it never loses the intent;
        // getNextStartedActivity then takes it off.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OTPVerifyActivity.class.getName(), next.getComponent().getClassName());
        // INTENT_DATA1 carries the OTP itself, and INTENT_DATA3 carries the identifier the code
        // went to.
        assertEquals(user.otp, next.getStringExtra(ExIntentKeys.INTENT_DATA1));
        assertEquals("forgetful@example.com", next.getStringExtra(ExIntentKeys.INTENT_DATA3));
        // The session token must already hold the account's token at this point, before the OTP
        // screen has been opened.
        assertEquals(user.tokenKey, ApplicationClass.getSession().getTokenId());

        // The OTP screen reads top down: where the code went, its boxes, the resend line, continue.
        OTPVerifyActivity otp = Robolectric.buildActivity(OTPVerifyActivity.class, next).setup().get();
        // Before a layout pass every view's getTop() is 0, and the strict ordering checks below
        // would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the screen is laid out
        int[] order = {R.id.txt_verify_otp_sub_title, R.id.otp_edit_text, R.id.TXT_Resend, R.id.txt_ContinueActive, R.id.txt_copyright};
        // Starting at 1 compares each view with the one before it, so five ids give four checks
        // that each view sits strictly lower than its predecessor.
        for (int i = 1; i < order.length; i++) {
            assertTrue(otp.findViewById(order[i - 1]).getTop() < otp.findViewById(order[i]).getTop());
        }
        assertEquals("Enter the OTP sent to your email forgetful@example.com", ((TextView) otp.findViewById(R.id.txt_verify_otp_sub_title)).getText().toString());
    }

    @Test
    public void bareMobileOfAMobileAccountGetsTheOtpAndItsNewPasswordLogsIn() {
        // The account is stored with its country code and a dash, while the test types only the
        // digits after the dash.
        Store.User user = Backend.start().store().addUser("+1-2015550147", "Secret123");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.forgetPassword.toString());
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.ED_fP)).setText("2015550147");
        screen.findViewById(R.id.TXT_forgot_button).performClick();

        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        OTPVerifyActivity otp = Robolectric.buildActivity(OTPVerifyActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) otp.findViewById(R.id.otp_edit_text)).setText(user.otp);
        otp.findViewById(R.id.txt_ContinueActive).performClick();
        Backend.await(() -> shadowOf(otp).peekNextStartedActivity() != null);
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, shadowOf(otp).getNextStartedActivity()).setup().get();
        ((EditText) set.findViewById(R.id.ET_c_Pass)).setText("Fresh456");
        ((EditText) set.findViewById(R.id.ET_c_cPass)).setText("Fresh456");
        set.findViewById(R.id.TXT_change).performClick();
        // The new password reaches the store user asynchronously, so the login below waits until
        // it has been written.
        Backend.await(() -> "Fresh456".equals(user.password));
        // Tab 0 is the mobile tab, so this logs in with the same bare digits used to ask for the
        // OTP.
        assertEquals(HomeSlideActivity.class.getName(), LoginActivityTest.logIn(0, "2015550147", "Fresh456").getComponent().getClassName());
    }

    @Test
    public void unknownEmailShowsTheServersAnswerAndStays() {
        Backend.start();
        // No screen-type extra is passed here, so the screen opens with a plain intent.
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.ED_fP)).setText("nobody@example.com");
        screen.findViewById(R.id.TXT_forgot_button).performClick();

        TextView error = screen.findViewById(R.id.txt_error);
        // Polls until the error text is non-empty; the null check afterwards confirms that no
        // screen was started alongside the error.
        Backend.await(() -> error.getText().length() > 0);
        assertEquals("No account has this email or mobile", error.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
