/*
 * Robolectric tests drive CreateAccountActivity by clicking through its ViewPager pages, then
 * check the Backend store, the session and the next activity started. Each test starts the Backend
 * first. It builds the activity with intent extras that carry the identifier and its type, then
 * idles the main looper so posted work runs before views are read. Results that arrive later are
 * waited for with Backend.await and a condition; page changes that happen at once are asserted
 * directly.
 */
package com.lordador.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.lordador.R;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.login.views.OTPVerifyActivity;
import com.lordador.friends.FindUserActivityTest;
import com.lordador.profile.SearchCityCountryActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Sign-up through the four pages (as the login screen opens it for an unknown email), the terms accepted once asked for: the
 * stand-in stores the new user and the session holds its keys.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountActivityTest {

    @Test
    public void signUpCreatesTheAccountAndOpensOtp() {
        // Started first, because its store is read at the end to find the user the sign-up
        // created.
        Backend backend = Backend.start();
        // DATA3 stays empty. DATA4 carries the same password that is later typed on the password
        // page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAccountActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, "newbie@example.com")
                .putExtra(ExIntentKeys.INTENT_DATA2, ExCommonVar.IS_EMAIL_ID_TYPE)
                .putExtra(ExIntentKeys.INTENT_DATA3, "")
                .putExtra(ExIntentKeys.INTENT_DATA4, "Secret123");
        // setup() runs create, start and resume, so the pager and its pages exist before any
        // findViewById.
        CreateAccountActivity activity = Robolectric.buildActivity(CreateAccountActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Runs 300 ms of main-looper time so delayed posts from setup complete before the first
        // click.
        idle();

        activity.findViewById(R.id.txt_next_button).performClick();
        // The first Next leaves page 0 only after work that completes later, so the test waits for
        // index 1 instead of asserting it.
        Backend.await(() -> pager.getCurrentItem() == 1);
        ((EditText) activity.findViewById(R.id.et_user_name)).setText("Nia Walker");
        activity.findViewById(R.id.txt_next_button).performClick();
        ((EditText) activity.findViewById(R.id.et_user_password)).setText("Secret123");
        activity.findViewById(R.id.txt_next_button).performClick();
        // The name and password pages advance at once on Next, so index 3, the last of the four
        // pages, is asserted directly.
        assertEquals(3, pager.getCurrentItem());

        activity.findViewById(R.id.TXT_so_dob).performClick();
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May; the end of the test checks that
        // the stored dob reads "1990-05-01".
        dob.updateDate(1990, 4, 1);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.editCityCountry).performClick();
        // The city field launches SearchCityCountryActivity for a result, and this call reads that
        // launch.
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Pops the same launch from the plain started list, so the later getNextStartedActivity
        // finds the OTP screen and not the search screen.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchCityCountryActivity.class.getName(), search.getComponent().getClassName());
        MasterDataModel city = new MasterDataModel("BLR", "Bengaluru, India");
        city.setLookupCodeParent("IN");
        // The returned city's lookup code "BLR" is what user.city must hold once the account is
        // created.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra(ExIntentKeys.INTENT_DATA1, city));
        activity.findViewById(R.id.editGender).performClick();
        // Lets the gender chooser show, so the latest dialog is that list; position 1 is then
        // clicked.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Next before the terms are accepted: asked for, on the page.
        activity.findViewById(R.id.txt_next_button).performClick();
        // The error text is searched within the terms checkbox's parent, so it is the last page's
        // error view even if other pages reuse the id.
        View page = (View) activity.findViewById(R.id.cb_accept_terms).getParent();
        assertEquals("Please accept our Privacy Policy and Terms of Service.", ((TextView) page.findViewById(R.id.txt_error_sms)).getText().toString());
        activity.findViewById(R.id.cb_accept_terms).performClick();
        activity.findViewById(R.id.txt_next_button).performClick();

        // Account creation finishes later, so the test waits for any started activity before
        // checking that it is the OTP screen.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(OTPVerifyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Store.User user = backend.store().userByLogin("newbie@example.com");
        assertNotNull(user);
        assertEquals("Nia Walker", user.name);
        assertEquals("Secret123", user.password);
        assertEquals("BLR", user.city);
        assertEquals("1990-05-01", user.dob);
        // The session's token must equal the key the store gave the new user.
        assertEquals(user.tokenKey, ApplicationClass.getSession().getTokenId());
    }

    /** A registered email not yet verified: "Account exists" offers Cancel and VERIFY as two buttons apart; VERIFY opens the OTP screen. */
    @Test
    public void anUnverifiedAccountsEmailIsOfferedVerify() {
        // An otpVerified of "0" makes the email count as registered but not yet verified.
        Store.User user = Backend.start().store().addUser("unverified@example.com", "Secret123");
        user.otpVerified = "0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAccountActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, "unverified@example.com")
                .putExtra(ExIntentKeys.INTENT_DATA2, ExCommonVar.IS_EMAIL_ID_TYPE);
        CreateAccountActivity activity = Robolectric.buildActivity(CreateAccountActivity.class, intent).setup().get();
        idle();
        activity.findViewById(R.id.txt_next_button).performClick();
        // Waiting for btnContinue as well as a dialog ensures that the latest dialog is the
        // "Account exists" one.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue) != null);
        TextView cancel = (TextView) LorreniaActivityTest.laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        TextView verify = ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue);
        assertEquals("VERIFY", verify.getText().toString());
        // Between the two words a finger has room: at least 24 dp from "Cancel"'s end to "VERIFY"'s start.
        float cancelEnd = cancel.getLeft() + cancel.getTotalPaddingLeft() + cancel.getLayout().getLineRight(0);
        float verifyStart = verify.getLeft() + verify.getTotalPaddingLeft() + verify.getLayout().getLineLeft(0);
        // The gap scales with density: at density 2.0 it must reach 48 px.
        assertEquals(true, verifyStart - cancelEnd >= 24 * activity.getResources().getDisplayMetrics().density);
        LorreniaActivityTest.touch(verify);
        assertEquals(OTPVerifyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Switched to the email tab, the field takes text, as an email address. */
    @Test
    public void theEmailTabTakesText() {
        Backend.start();
        // Built without extras, so the screen starts with no identifier given.
        CreateAccountActivity activity = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.txt_phone_email_toggle).performClick();
        EditText field = activity.findViewById(R.id.et_email_mobile);
        // Masking keeps only the class bits, so an email-variation text type such as
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS still equals TYPE_CLASS_TEXT.
        assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType() & InputType.TYPE_MASK_CLASS);
    }

    /**
     * Shared by the tests to run 300 ms of queued and delayed main-looper work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
