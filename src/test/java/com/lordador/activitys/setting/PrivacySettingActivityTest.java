/*
 * Opens the privacy settings screen for a newly signed-in user. It checks the default spread label
 * and the title and label of each of the three rows. It then picks a new spread choice from the
 * dialog and waits for the label to change. Finally it confirms that the backend record and the
 * local session hold the same value and that the other rows are untouched.
 */
package com.lordador.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lordador.R;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings, privacy: the three settings are named; a new choice for who can spread the user's posts goes to the backend, is kept and shown. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingActivityTest {

    @Test
    public void spreadPrivacyChoiceIsSavedAndShown() throws Exception {
        Store.User user = Backend.start().store().addUser("quiet@example.com", "Secret123");
        SignedIn.as(user);
        PrivacySettingActivity screen = Robolectric.buildActivity(PrivacySettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacySettingActivity.class)).setup().get();
        TextView spread = screen.findViewById(R.id.txt_ps_spread_status);
        // A fresh user starts at the default "Everyone".
        assertEquals("Everyone", spread.getText().toString());
        // Under its title, each row says which setting its value is.
        assertTrue(MemoryLaneActivityTest.shows(screen.getWindow().getDecorView(), "Privacy settings"));
        // shows searches the given row's views for the text, so each label is tied to its own row
        // rather than to the screen at large.
        assertTrue(MemoryLaneActivityTest.shows(screen.findViewById(R.id.rl_ps_says_status), "Who can say"));
        assertTrue(MemoryLaneActivityTest.shows(screen.findViewById(R.id.rl_ps_spread_status), "Who can spread"));
        assertTrue(MemoryLaneActivityTest.shows(screen.findViewById(R.id.rl_ps_save_media_status), "Who can save media"));

        screen.findViewById(R.id.rl_ps_spread_status).performClick();
        // The row click opens a list dialog, which Robolectric reports as the latest dialog.
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Arguments are a null view, list position 2 (the third choice) and id 2; the label
        // awaited below for this choice is "No one".
        choices.getListView().performItemClick(null, 2, 2);

        // The label can update after the backend call returns, so the test waits on it instead of
        // asserting straight after the click.
        Backend.await(() -> "No one".contentEquals(spread.getText()));
        // The backend keeps post privacy as a map from setting key to value; the spread setting is
        // key "2", and this choice stores "3".
        assertEquals("3", user.postPrivacy.get("2"));
        // The same value is cached in the session preferences, so the screen's local copy and the
        // backend must agree.
        assertEquals("3", ExSession.getInstance(screen).readPrefParameter(ExSessionKeys.User_Privacy_Spread_Status));
        // The say setting keeps its default, showing the choice changed only the spread row.
        assertEquals("Everyone", ((TextView) screen.findViewById(R.id.txt_ps_says_status)).getText().toString());
    }
}
