package com.lorrenia.profilemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        handle.setText("wanderer42");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the check runs once typing pauses
        Backend.await(done::isEnabled);
        done.performClick();
        Backend.await(() -> "@wanderer42".equals(session.readPrefParameter(ExSessionKeys.ProfileHandle)));
    }
}
