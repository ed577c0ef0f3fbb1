/*
 * Drives the support screen against the test backend. A user is added and signed in, and a message
 * of only spaces is submitted: it must be refused, with an error placed right under the field. A
 * real message is then submitted: it must reach the user's stored feedback along with the entered
 * email, show a thank-you toast and close the screen.
 */
package com.lordador.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lordador.R;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Settings, support: a message of blanks is refused under its field; feedback with an email goes to the stand-in, which keeps it,
 * its answer is shown, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSupportActivityTest {

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        Store.User user = Backend.start().store().addUser("critic@example.com", "Secret123");
        SignedIn.as(user);
        FeedbackSupportActivity screen = Robolectric.buildActivity(FeedbackSupportActivity.class).setup().get();
        EditText feedback = screen.findViewById(R.id.editfeedback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the screen is laid out

        ((EditText) screen.findViewById(R.id.editEmail)).setText("critic@example.com");
        // Three spaces rather than an empty string, so the screen has to treat whitespace-only
        // text as blank for the error to appear.
        feedback.setText("   ");
        screen.findViewById(R.id.toolbar_reportSubmit).performClick();
        TextView error = screen.findViewById(R.id.txt_error_feedback);
        assertEquals("Feedback can't be blank", error.getText().toString());
        // The error's top equals the field's bottom only if it sits directly below it; this relies
        // on the earlier idle having laid the screen out, since unlaid views report 0 for both.
        assertEquals(feedback.getBottom(), error.getTop());
        // The refused message never reached the backend.
        assertTrue(user.feedback.isEmpty());

        feedback.setText("The map could load faster");
        screen.findViewById(R.id.toolbar_reportSubmit).performClick();
        // Sending finishes later than the click, so the test waits for the screen to start
        // finishing before reading the toast and the stored record.
        Backend.await(screen::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        // Each record is a map keyed by backend field names; index 0 is the only entry, because
        // the blank attempt stored nothing.
        assertEquals("The map could load faster", user.feedback.get(0).get("Feedback_Msg"));
        assertEquals("critic@example.com", user.feedback.get(0).get("Email_ID"));
    }
}
