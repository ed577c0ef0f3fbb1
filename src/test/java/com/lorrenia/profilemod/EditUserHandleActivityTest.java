package com.lorrenia.profilemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.profile.views.ExProfileEditActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The handle editor: the current handle shows without "@"; a new one is checked by the server, then saved to the session. */
@RunWith(RobolectricTestRunner.class)
public class EditUserHandleActivityTest {

    @Test
    public void newHandleIsCheckedThenSaved() {
        Backend backend = Backend.start();
        Store.User me = backend.store().addUser("me@example.com", "Secret123");
        ExSession session = ExSession.getInstance(RuntimeEnvironment.getApplication());
        session.SaveStringPref(ExApiKeys.User_TokenKey, me.tokenKey);
        session.SaveStringPref(ExApiKeys.User_Private_Key, me.privateKey);
        session.SaveStringPref(ExApiKeys.User_ID, me.id);
        session.SaveStringPref(ExSessionKeys.ProfileHandle, "@oldhandle");

        EditUserHandleActivity screen = Robolectric.buildActivity(EditUserHandleActivity.class).setup().get();
        EditText handle = screen.findViewById(R.id.edit_profile_handle);
        TextView done = screen.findViewById(R.id.edit_user_handler_toolbar_update);
        assertEquals("oldhandle", handle.getText().toString());
        assertFalse(done.isEnabled());
        assertFalse(screen.findViewById(R.id.progressbar_user_name).isShown());

        handle.setText("wanderer42");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the check runs once typing pauses
        Backend.await(done::isEnabled);
        done.performClick();
        Backend.await(() -> "@wanderer42".equals(session.readPrefParameter(ExSessionKeys.ProfileHandle)));
    }

    /** Opened after Edit profile has loaded the profile, the editor tells why "ab" is refused (the profile's USER_HANDLE_MSG). */
    @Test
    public void tooShortHandleIsRefusedWithWhy() {
        Store.User me = Backend.start().store().addUser("me@example.com", "Secret123");
        SignedIn.as(me);
        Robolectric.buildActivity(ExProfileEditActivity.class).setup();
        Backend.await(() -> ExProfile.getInstance().getProfileDetailsBaseModel(me.tokenKey) != null);
        EditUserHandleActivity screen = Robolectric.buildActivity(EditUserHandleActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_profile_handle)).setText("ab");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the check runs once typing pauses
        TextView error = screen.findViewById(R.id.txt_profile_handle_error_sms);
        assertEquals("Too short: a handle needs at least 3 characters", error.getText().toString());
    }

    /** A full 24-character handle that passed its check, replaced at once by "ab": Done goes off and the editor tells why. */
    @Test
    public void fullHandleReplacedAtOnceIsCheckedAgain() {
        Store.User me = Backend.start().store().addUser("me@example.com", "Secret123");
        SignedIn.as(me);
        Robolectric.buildActivity(ExProfileEditActivity.class).setup();
        Backend.await(() -> ExProfile.getInstance().getProfileDetailsBaseModel(me.tokenKey) != null);
        EditUserHandleActivity screen = Robolectric.buildActivity(EditUserHandleActivity.class).setup().get();
        EditText handle = screen.findViewById(R.id.edit_profile_handle);
        TextView done = screen.findViewById(R.id.edit_user_handler_toolbar_update);
        handle.setText("abcdefghijklmnopqrstuvwx");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the check runs once typing pauses
        Backend.await(done::isEnabled);
        handle.setText("ab");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(done.isEnabled());
        assertEquals("Too short: a handle needs at least 3 characters",
                ((TextView) screen.findViewById(R.id.txt_profile_handle_error_sms)).getText().toString());
    }

    /** In dark mode (its _dm layout) the editor's back shows its word (native graphics, the default screen), and a finger on it closes the editor. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h470dp")
    public void backShowsItsWordAndClosesTheEditor() {
        SignedIn.as(Backend.start().store().addUser("me@example.com", "Secret123"));
        ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(ExSessionKeys.dark_mode_on_off, "1");
        EditUserHandleActivity screen = Robolectric.buildActivity(EditUserHandleActivity.class).setup().get();
        android.view.View back = LorreniaActivityTest.laidOut(screen.findViewById(R.id.img_toolbar_back));
        assertTrue(LorreniaActivityTest.showsWord(back));
        LorreniaActivityTest.touch(back);
        assertTrue(screen.isFinishing());
    }
}
