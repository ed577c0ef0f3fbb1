package com.lordador.activitys.setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lordador.R;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings, support: feedback with an email goes to the stand-in, whose answer is shown, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSupportActivityTest {

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        SignedIn.as(Backend.start().store().addUser("critic@example.com", "Secret123"));
        FeedbackSupportActivity screen = Robolectric.buildActivity(FeedbackSupportActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.editEmail)).setText("critic@example.com");
        ((EditText) screen.findViewById(R.id.editfeedback)).setText("The map could load faster");
        screen.findViewById(R.id.toolbar_reportSubmit).performClick();

        Backend.await(screen::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }
}
