/*
 * Walks a social sign-in account from the app's launch intent through SplashActivity, the profile
 * form and SearchCityCountryActivity, then checks the store user and the session. The user is made
 * with an empty password, account type 2 and otp verified 1, and the session's account type is set
 * to match; with these the splash is expected to open the form. The city search runs as its own
 * activity, and its result is handed back to the form by hand. After submit, the test drains
 * started intents until HomeSlideActivity appears.
 */
package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lordador.profile.SearchCityCountryActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A social sign-in with no profile yet: from the launcher, the profile form; its name, birth date, gender and city are saved and home opens. */
@RunWith(RobolectricTestRunner.class)
public class AfterSocialSignupActivityTest {

    @Test
    public void completedProfileIsSavedAndHomeOpens() throws Exception {
        Store store = Backend.start().store();
        // This user has Lisbon and Portugal, the same place the form is later expected to save.
        Store.User lia = store.addUser("lia@example.com", "Secret123");
        lia.city = "Lisbon";
        lia.country = "Portugal";
        // System.nanoTime makes the social id differ on each run.
        Store.User user = store.addUser("2:g" + System.nanoTime(), "");
        user.accountType = "2";
        user.otpVerified = "1";
        SignedIn.as(user);
        // The session's account type is written alongside signing in, so the splash reads the
        // social type.
        ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_Account_Type, user.accountType);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash may start its next screen later, so this waits with peek, which leaves the
        // intent in place for the get on the next line.
        Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent form = shadowOf(splash).getNextStartedActivity();
        assertEquals(AfterSocialSignupActivity.class.getName(), form.getComponent().getClassName());
        AfterSocialSignupActivity screen = Robolectric.buildActivity(AfterSocialSignupActivity.class, form).setup().get();

        ((EditText) screen.findViewById(R.id.TXT_so_name)).setText("ashatravels");
        // The date dialog's positive button accepts its preset date; the dob assertion below
        // expects today minus thirteen years.
        screen.findViewById(R.id.TXT_so_dob).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.editGender).performClick();
        // Picking btnFemale is expected to save gender "1", as asserted below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFemale).performClick();
        screen.findViewById(R.id.editCityCountry).performClick();
        // The city field is opened for a result, and its intent must carry the signup screen type.
        ShadowActivity.IntentForResult search = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ExPublicEnumVar.ScreenType.signup.toString(), search.intent.getStringExtra(ExIntentKeys.INTENT_DATA1));
        SearchCityCountryActivity cities = Robolectric.buildActivity(SearchCityCountryActivity.class, search.intent).setup().get();
        ((EditText) cities.findViewById(R.id.editSearchKey)).setText("Lisb");
        // 700 ms of idle lets the typed search run; the list is then awaited until its first row
        // is bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        RecyclerView list = cities.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric does not pass results between activities, so the search's result code and
        // intent are handed to the form here.
        shadowOf(screen).receiveResult(search.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        screen.findViewById(R.id.checkbox_term_condition).performClick();
        screen.findViewById(R.id.TXT_login_login).performClick();

        // The name is the awaited sign; the asserts after it assume the other fields arrived with
        // the same submit.
        Backend.await(() -> "ashatravels".equals(user.name));
        assertEquals("1", user.gender);
        assertEquals("Lisbon", user.city);
        assertEquals("Portugal", user.country);
        // LocalDate.toString gives the ISO form yyyy-MM-dd, computed for today minus 13 years.
        assertEquals(java.time.LocalDate.now().minusYears(13).toString(), user.dob);
        // The form opened the city search before; home is the screen it opens now.
        boolean[] home = {false};
        // Each check drains started intents until one names HomeSlideActivity; the array keeps the
        // result across checks, and once it is true the loop stops taking intents.
        Backend.await(() -> {
            for (Intent next; !home[0] && (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                home[0] = next.getComponent().getClassName().equals(HomeSlideActivity.class.getName());
            }
            return home[0];
        });
        // The session, not only the store, must hold the new name.
        assertEquals("ashatravels", ApplicationClass.getSession().getName());
    }
}
