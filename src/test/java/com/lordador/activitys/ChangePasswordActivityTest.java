/*
 * Exercises the change password screen against a freshly added store user signed in before each
 * screen is built. A right current password with a matching new one updates both the store user
 * and the session's saved password. Fields filled out of order leave the repeat field and Change
 * enabled. A repeat that differs shows an error directly below it and leaves the stored password
 * as it was, and finger taps on the eye icons turn off masking.
 */
package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Settings, change password: the stand-in takes the new password when the current one is right, and the session keeps it; the
 * fields ask top down for the current, new and repeated password, and a repeat that differs is said under it; each field's
 * eye, tapped by finger, shows what was typed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Test
    public void currentPasswordRightChangesIt() {
        // The store user is also the object asserted on, so its password field shows what the
        // backend saved.
        Store.User user = Backend.start().store().addUser("keeper@example.com", "Secret123");
        SignedIn.as(user);
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.ET_current_Pass)).setText("Secret123");
        ((EditText) screen.findViewById(R.id.ET_c_Pass)).setText("NewSecret9");
        ((EditText) screen.findViewById(R.id.ET_c_cPass)).setText("NewSecret9");
        screen.findViewById(R.id.TXT_change).performClick();

        // The session write is the awaited sign of success; the store user is checked after it.
        Backend.await(() -> "NewSecret9".equals(ApplicationClass.getSession().readPrefParameter(SessionKeys.Password)));
        assertEquals("NewSecret9", user.password);
    }

    /** The current password typed (pasted) after the new one and its repeat: the repeat field and Change stay usable. */
    @Test
    public void currentPasswordTypedLastKeepsChangeUsable() {
        // Order matters here: the current password is set last, after the other two already hold
        // text.
        SignedIn.as(Backend.start().store().addUser("late@example.com", "Secret123"));
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ET_c_Pass)).setText("NewSecret9");
        ((EditText) screen.findViewById(R.id.ET_c_cPass)).setText("NewSecret9");
        ((EditText) screen.findViewById(R.id.ET_current_Pass)).setText("Secret123");
        // Both must stay enabled whatever order the fields were filled in.
        assertTrue(screen.findViewById(R.id.ET_c_cPass).isEnabled());
        assertTrue(screen.findViewById(R.id.TXT_change).isEnabled());
    }

    @Test
    public void fieldsAskInOrderAndAMismatchIsSaid() {
        Store.User user = Backend.start().store().addUser("typo@example.com", "Secret123");
        SignedIn.as(user);
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText current = screen.findViewById(R.id.ET_current_Pass), fresh = screen.findViewById(R.id.ET_c_Pass), again = screen.findViewById(R.id.ET_c_cPass);
        // Positions are compared below, so the views must be laid out before reading them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the screen is laid out
        assertEquals("Current password", current.getHint().toString());
        assertEquals("New password", fresh.getHint().toString());
        assertEquals("Confirm password", again.getHint().toString());
        // Strictly increasing tops: current above new, new above confirm.
        assertTrue(current.getTop() < fresh.getTop() && fresh.getTop() < again.getTop());

        current.setText("Secret123");
        fresh.setText("NewSecret9");
        // The repeat differs from the new password in its last character only.
        again.setText("NewSecret8");
        screen.findViewById(R.id.TXT_change).performClick();
        TextView error = screen.findViewById(R.id.txt_confirm_pass_err);
        assertEquals("Passwords do not match", error.getText().toString());
        // The error's top equals the repeat field's bottom, so the message sits directly under it
        // with no gap.
        assertEquals(again.getBottom(), error.getTop());
        // The store still holds the old password, so the mismatch changed nothing.
        assertEquals("Secret123", user.password);
    }

    @Test
    public void eyesTappedByFingerShowThePasswords() {
        SignedIn.as(Backend.start().store().addUser("eyes@example.com", "Secret123"));
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText current = screen.findViewById(R.id.ET_current_Pass), fresh = screen.findViewById(R.id.ET_c_Pass);
        current.setText("Secret123");
        fresh.setText("NewSecret9");
        // The touches land by position, so the eyes need a layout before they can be hit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the eyes are laid out

        LorreniaActivityTest.touch(screen.findViewById(R.id.img_current_eys));
        // Masking is off when the field's transformation is no longer a
        // PasswordTransformationMethod.
        assertFalse(current.getTransformationMethod() instanceof PasswordTransformationMethod);
        LorreniaActivityTest.touch(screen.findViewById(R.id.img_eys));
        assertFalse(fresh.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
