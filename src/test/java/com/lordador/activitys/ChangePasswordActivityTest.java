package com.lordador.activitys;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings, change password: the stand-in takes the new password when the current one is right, and the session keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Test
    public void currentPasswordRightChangesIt() {
        Store.User user = Backend.start().store().addUser("keeper@example.com", "Secret123");
        SignedIn.as(user);
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.ET_current_Pass)).setText("Secret123");
        ((EditText) screen.findViewById(R.id.ET_c_Pass)).setText("NewSecret9");
        ((EditText) screen.findViewById(R.id.ET_c_cPass)).setText("NewSecret9");
        screen.findViewById(R.id.TXT_change).performClick();

        Backend.await(() -> "NewSecret9".equals(ApplicationClass.getSession().readPrefParameter(SessionKeys.Password)));
        assertEquals("NewSecret9", user.password);
    }
}
