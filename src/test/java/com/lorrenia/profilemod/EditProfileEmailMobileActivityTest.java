/*
 * Robolectric tests for the email and mobile editor, each run against a backend store started
 * inside the test. Each test signs a store user in and opens the editor in one of two ways:
 * directly with intent extras (openAndSubmit), or by clicking a row on the edit profile screen
 * (fromEditProfileRow). It then types an address or number and presses the toolbar's done view.
 * The OTP screen is built from the intent the editor started and is fed the code the backend
 * recorded. The tests then check the user's stored fields, what a reloaded edit profile screen
 * shows, and that login works. Other tests cover a taken address, dark-mode text contrast and the
 * hint line under the field.
 */
package com.lorrenia.profilemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.PhoneAuthProvider;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.login.views.LoginActivityTest;
import com.lordador.activitys.login.views.OTPVerifyActivity;
import com.lordador.activitys.profile.views.ExProfileEditActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The alternate email editor, opened as the edit profile screen opens it: the server checks the new address, then sends
 * it an OTP; the OTP screen confirms it and the address becomes the profile's. A taken address stops at the check.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileEmailMobileActivityTest {

    @After
    public void forgetEdit() {
        // PROFILE_EDITED is static and outlives each test in the same JVM; resetting it keeps one
        // test's edit from reaching the next.
        ExUserProfileActivity.PROFILE_EDITED = false;
    }

    @Test
    public void newAlternateEmailIsCheckedSentAnOtpAndConfirmed() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("email.vera@example.com", "Secret123");
        EditProfileEmailMobileActivity screen = openAndSubmit(me, "vera.travels@example.com");

        // peek leaves the started intent queued, so getNextStartedActivity below can still take
        // it.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(OTPVerifyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("vera.travels@example.com", started.getStringExtra(ExIntentKeys.INTENT_DATA3));
        // The address is recorded as pending on the user before any code is entered, and it
        // reaches the OTP screen as INTENT_DATA3.
        assertEquals("vera.travels@example.com", me.pendingEmailMobile);

        // Building from the very intent the editor started gives the OTP screen the same extras
        // the editor put on it.
        OTPVerifyActivity verify = Robolectric.buildActivity(OTPVerifyActivity.class, started).setup().get();
        ((EditText) verify.findViewById(com.lordador.R.id.otp_edit_text)).setText(me.otp);
        verify.findViewById(com.lordador.R.id.txt_ContinueActive).performClick();
        Backend.await(() -> "vera.travels@example.com".equals(me.secondaryEmail));
        // Confirming an alternate address fills only secondaryEmail; the sign-in address stays as
        // it was.
        assertEquals("email.vera@example.com", me.emailMobile);
    }

    /**
     * An email user adds a primary mobile from Edit profile through the OTP screen's Firebase route: a wrong code is
     * refused, the code sent to the number is taken; the number is stored beside the email, Edit profile (the app started
     * again) shows both, and either logs in.
     */
    @Test
    public void primaryMobileAddedThroughItsCodeIsStoredBesideTheEmail() {
        Store.User me = Backend.start().store().addUser("email.noor@example.com", "Secret123");
        me.name = "Noor";
        me.otpVerified = "1";
        EditProfileEmailMobileActivity editor = fromEditProfileRow(me, R.id.img_primary_mobil_no_next);
        ((EditText) editor.findViewById(R.id.et_mobile_email)).setText("2015550123");
        editor.getTxtToolbarDone().performClick();
        // On this route the editor starts the OTP screen for a result, so the for-result queue is
        // peeked here, not the plain one used after openAndSubmit.
        Backend.await(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        OTPVerifyActivity verify = Robolectric.buildActivity(OTPVerifyActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        // The number was typed as "2015550123"; the sent code is looked up under "+12015550123",
        // and once confirmed the number is stored as "+1-2015550123".
        String code = PhoneAuthProvider.SENT_CODES.get("+12015550123");
        EditText field = verify.findViewById(com.lordador.R.id.otp_edit_text);
        TextView error = verify.findViewById(com.lordador.R.id.txt_otp_error);
        // This picks a code that always differs from the sent one: "111111" if the sent code is
        // "000000", otherwise "000000".
        field.setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(com.lordador.R.id.txt_ContinueActive).performClick();
        Backend.await(() -> "Invalid OTP".equals(error.getText().toString()));
        // After the refused code nothing is stored, so primaryMobile is still empty.
        assertEquals("", me.primaryMobile());
        field.setText(code);
        verify.findViewById(com.lordador.R.id.txt_ContinueActive).performClick();
        Backend.await(verify::isFinishing);
        assertEquals("+1-2015550123", me.primaryMobile());

        // With the held profile details cleared, the edit screen below must fetch them again, so
        // the fields it shows reflect what the store now holds.
        ExProfile.getInstance().setProfileDetailsResponseModel(null); // the app started again
        ExProfileEditActivity edit = Robolectric.buildActivity(ExProfileEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExProfileEditActivity.class)).setup().get();
        EditText mobile = edit.findViewById(R.id.edit_primary_mobile_no);
        Backend.await(() -> "+1-2015550123".equals(mobile.getText().toString()));
        assertEquals("email.noor@example.com", ((EditText) edit.findViewById(R.id.edit_primary_email_address)).getText().toString());
        // Both the bare number and the email must reach HomeSlideActivity with the same password.
        assertEquals(HomeSlideActivity.class.getName(), LoginActivityTest.logIn(0, "2015550123", "Secret123").getComponent().getClassName());
        assertEquals(HomeSlideActivity.class.getName(), LoginActivityTest.logIn("email.noor@example.com", "Secret123").getComponent().getClassName());
    }

    @Test
    public void anAddressOfAnotherAccountIsRefused() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("email.olga@example.com", "Secret123");
        store.addUser("email.finn@example.com", "Secret123");
        EditProfileEmailMobileActivity screen = openAndSubmit(me, "email.finn@example.com");

        // A taken address must show the "already registered" line and hide the spinner, start no
        // screen, and leave pendingEmailMobile empty.
        TextView error = screen.findViewById(R.id.txt_profile_email_mobile_error_sms);
        Backend.await(() -> error.getText().toString().contains("already registered"));
        assertFalse(screen.findViewById(R.id.progressbar_mobile_email).isShown());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", me.pendingEmailMobile);
    }

    /** In dark mode the mobile editor's title, label, country code and error line read on its dark ground, with no light bar below. */
    @Test
    public void darkModeWordsReadOnTheDarkGround() {
        SignedIn.as(Backend.start().store().addUser("9876543210", "Secret123"));
        ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(ExSessionKeys.dark_mode_on_off, "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileEmailMobileActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, "Primary Mobile")
                .putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString());
        EditProfileEmailMobileActivity screen = Robolectric.buildActivity(EditProfileEmailMobileActivity.class, intent).setup().get();
        // The dark ground color is read from resources; 4.5 is the contrast ratio that WCAG AA
        // requires for normal text, and calculateContrast returns a ratio between 1 and 21.
        int ground = screen.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color);
        for (int id : new int[]{R.id.text_toolbar_title, R.id.lbl_mobile_email, R.id.txtCountryCode, R.id.txt_profile_email_mobile_error_sms}) {
            int color = ((TextView) screen.findViewById(id)).getCurrentTextColor();
            // The resource entry name is the failure message, so a failing view is named.
            assertTrue(screen.getResources().getResourceEntryName(id), androidx.core.graphics.ColorUtils.calculateContrast(color, ground) >= 4.5);
        }
        assertFalse(screen.findViewById(R.id.navigation).isShown()); // no white bottom bar under the dark screen
    }

    /** Opened by Edit profile's primary email row, the line under the field names the address the profile holds. */
    @Test
    public void primaryEmailRowShowsItsAddressUnderTheField() {
        Store.User me = Backend.start().store().addUser("email.ines@example.com", "Secret123");
        me.name = "Ines";
        me.otpVerified = "1";
        EditProfileEmailMobileActivity screen = fromEditProfileRow(me, R.id.img_primary_email_next);
        String line = ((TextView) screen.findViewById(R.id.txt_profile_email_mobile_sms)).getText().toString();
        // Only the start of the line is checked: the profile's address followed by " is ".
        assertTrue(line, line.startsWith("email.ines@example.com is "));
    }

    /** A mobile user adds a primary email through its OTP from Edit profile: the mobile stays, Edit profile shows both, and the email logs in. */
    @Test
    public void primaryEmailAddedToAMobileUserKeepsTheMobile() {
        // The mobile sign-in is stored in the "+91-…" form, and the test expects edit profile to
        // show it in that same form.
        Store.User me = Backend.start().store().addUser("+91-9876543210", "Secret123");
        me.name = "Ravi";
        me.otpVerified = "1";
        EditProfileEmailMobileActivity editor = fromEditProfileRow(me, R.id.img_primary_email_next);
        ((EditText) editor.findViewById(R.id.et_mobile_email)).setText("ravi@example.com");
        editor.getTxtToolbarDone().performClick();
        Backend.await(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        OTPVerifyActivity verify = Robolectric.buildActivity(OTPVerifyActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) verify.findViewById(com.lordador.R.id.otp_edit_text)).setText(me.otp);
        verify.findViewById(com.lordador.R.id.txt_ContinueActive).performClick();
        Backend.await(verify::isFinishing);

        ExProfile.getInstance().setProfileDetailsResponseModel(null); // the app started again
        ExProfileEditActivity edit = Robolectric.buildActivity(ExProfileEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExProfileEditActivity.class)).setup().get();
        EditText email = edit.findViewById(R.id.edit_primary_email_address);
        Backend.await(() -> "ravi@example.com".equals(email.getText().toString()));
        assertEquals("+91-9876543210", ((EditText) edit.findViewById(R.id.edit_primary_mobile_no)).getText().toString());
        assertEquals(HomeSlideActivity.class.getName(), LoginActivityTest.logIn("ravi@example.com", "Secret123").getComponent().getClassName());
    }

    /** Edit profile as the user opens it, once it shows their name, and the editor that a finger on the given row opens. */
    public static EditProfileEmailMobileActivity fromEditProfileRow(Store.User me, int row) {
        SignedIn.as(me);
        ExProfileEditActivity edit = Robolectric.buildActivity(ExProfileEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExProfileEditActivity.class)).setup().get();
        EditText name = edit.findViewById(R.id.edit_profile_name);
        // The row is clicked only once the name field shows me.name, that is after the profile has
        // loaded; me.name must be set beforehand or equals throws.
        Backend.await(() -> me.name.equals(name.getText().toString()));
        edit.findViewById(row).performClick();
        // The editor is built from the intent edit profile started for a result, so it gets the
        // extras that row puts on it.
        return Robolectric.buildActivity(EditProfileEmailMobileActivity.class,
                shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
    }

    private static EditProfileEmailMobileActivity openAndSubmit(Store.User me, String email) throws Exception {
        SignedIn.as(me);
        // Unlike fromEditProfileRow, the intent is built here with fixed extras: the "Alternate
        // Email" title, the secondaryEmail verify type and two empty strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileEmailMobileActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, "Alternate Email")
                .putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.VerifyTypeForOTP.secondaryEmail.toString())
                .putExtra(ExIntentKeys.INTENT_DATA3, "")
                .putExtra(ExIntentKeys.INTENT_DATA4, "");
        EditProfileEmailMobileActivity screen = Robolectric.buildActivity(EditProfileEmailMobileActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_mobile_email)).setText(email);
        // Only the click is made here; the server's check and any started OTP screen come later,
        // so callers wait for them.
        screen.getTxtToolbarDone().performClick();
        return screen;
    }
}
