/*
 * Opens the contacts sync screen with READ_CONTACTS granted and the user's token, private key and
 * flow in the intent. It clicks Sync, confirms in the latest dialog and drains the main looper. It
 * then reads the next started activity: it must be the follow screen, carrying the token and the
 * same flow, and the sync screen must be finishing.
 */
package com.lorrenia.contactsmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.lorrenia.contactsmod.activities.ExContactsActivity;
import com.lorrenia.contactsmod.activities.ExContactsFollowActivity;
import com.lorrenia.contactsmod.util.ExConUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Contact sync as sign-in opens it: "Sync contacts", confirmed, goes on to the follow screen with
 * the user's keys once contacts may be read.
 */
@RunWith(RobolectricTestRunner.class)
public class ExContactsActivityTest {

    @Test
    public void confirmedSyncOpensTheFollowScreenWithTheUsersKeys() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the screen is built, so the confirmed sync goes on without asking for the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Intent intent = new Intent(app, ExContactsActivity.class);
        intent.putExtra("User_TokenKey", "token-1");
        intent.putExtra("User_Private_Key", "key-1");
        intent.putExtra(ExConUtils.CONTACT_FLOW, ExConUtils.CONTACT_FLOW_FROM_SEARCH_FELLOW_EXPLURGERS);
        ExContactsActivity activity = Robolectric.buildActivity(ExContactsActivity.class, intent).setup().get();

        activity.findViewById(R.id.txtSyncContacts).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnPositive).performClick();
        // Runs what the confirm posted to the main looper before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExContactsFollowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("token-1", next.getStringExtra("User_TokenKey"));
        assertEquals(ExConUtils.CONTACT_FLOW_FROM_SEARCH_FELLOW_EXPLURGERS, next.getIntExtra(ExConUtils.CONTACT_FLOW, 0));
        // The sync screen closes itself as it hands over to the follow screen.
        assertTrue(activity.isFinishing());
    }
}
