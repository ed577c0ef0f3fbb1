/*
 * Opens SocialLoginActivity with loginType "twitter" after seeding a saved share account name and
 * picture in the session. In a single setup pass, it checks that the screen finishes itself with
 * RESULT_CANCELED and empties both session values.
 */
package com.lordador.SocialShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lordador.Session.SessionKeys;
import com.lordador.activitys.ApplicationClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Twitter login for a spread (as the wall search opens it): the sign-in gives no session, so the screen reports cancelled and forgets the old account. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginActivityTest {

    @Test
    public void twitterLoginWithoutSessionEndsCancelledAndClearsTheAccount() {
        // Non-empty values are seeded first, so the empty strings read back below show the values
        // were cleared rather than never set.
        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, "Old Account");
        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, "http://127.0.0.1/old.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialLoginActivity.class).putExtra("loginType", "twitter");

        // setup runs create, start and resume, and the screen has already finished when it
        // returns; the test drives no sign-in step.
        SocialLoginActivity screen = Robolectric.buildActivity(SocialLoginActivity.class, intent).setup().get();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("", ApplicationClass.getSession().readPrefParameter(SessionKeys._share_twitter_user_name));
        assertEquals("", ApplicationClass.getSession().readPrefParameter(SessionKeys._share_twitter_user_pic));
    }
}
