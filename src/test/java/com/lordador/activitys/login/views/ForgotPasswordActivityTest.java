package com.lordador.activitys.login.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lordador.R;
import com.lordador.activitys.ApplicationClass;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Forgot password, opened from login: the account's email gets an OTP and the OTP screen opens; an unknown one gets the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Test
    public void typedEmailGetsAnOtpAndOpensTheOtpScreen() {
        Store.User user = Backend.start().store().addUser("forgetful@example.com", "Secret123");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.forgetPassword.toString());
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class, open).setup().get();

        ((EditText) screen.findViewById(R.id.ED_fP)).setText("forgetful@example.com");
        screen.findViewById(R.id.TXT_forgot_button).performClick();

        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OTPVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.otp, next.getStringExtra(ExIntentKeys.INTENT_DATA1));
        assertEquals("forgetful@example.com", next.getStringExtra(ExIntentKeys.INTENT_DATA3));
        assertEquals(user.tokenKey, ApplicationClass.getSession().getTokenId());
    }

    @Test
    public void unknownEmailShowsTheServersAnswerAndStays() {
        Backend.start();
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.ED_fP)).setText("nobody@example.com");
        screen.findViewById(R.id.TXT_forgot_button).performClick();

        TextView error = screen.findViewById(R.id.txt_error);
        Backend.await(() -> error.getText().length() > 0);
        assertEquals("No account has this email or mobile", error.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
