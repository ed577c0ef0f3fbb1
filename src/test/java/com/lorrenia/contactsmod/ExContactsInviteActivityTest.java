/*
 * Drives the contact invite activity against a backend store that holds one user with one synced
 * contact address. The active network is given Wi-Fi capabilities before launch. The activity then
 * opens with the user's token key, private key, the follow-search flow and a first name. Once the
 * list shows its single row, the test checks the share chooser's text and then waits until
 * invite-all records the contact as invited in the store.
 */
package com.lorrenia.contactsmod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.contactsmod.activities.ExContactsInviteActivity;
import com.lorrenia.contactsmod.util.ExConUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

/** The invite screen as the follow screen opens it: synced contacts with no account are listed, shared with and invited. */
@RunWith(RobolectricTestRunner.class)
public class ExContactsInviteActivityTest {

    @Test
    public void contactsWithoutAccountAreSharedWithAndInvited() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The Wi-Fi capabilities are attached to whatever network the shadow reports as active, so
        // any connectivity lookup during setup sees Wi-Fi.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        Store store = Backend.start().store();
        Store.User me = store.addUser("me@example.com", "Secret123");
        // This address is the one the final await looks for in me.invited.
        me.contacts.put("yan.invite@example.com", new String[]{"3", "Yan"});

        Intent intent = new Intent(app, ExContactsInviteActivity.class)
                .putExtra("User_TokenKey", me.tokenKey).putExtra("User_Private_Key", me.privateKey)
                .putExtra(ExConUtils.CONTACT_FLOW, ExConUtils.CONTACT_FLOW_FROM_SEARCH_FELLOW_EXPLURGERS)
                .putExtra(ExConUtils.User_FirstName, "Mira");
        ExContactsInviteActivity activity = Robolectric.buildActivity(ExContactsInviteActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerview);
        // The list fills asynchronously, so the test waits for exactly one row rather than reading
        // the adapter right after setup.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.btnShareAll).performClick();
        // Share-all starts a chooser, and the SEND intent it wraps sits in EXTRA_INTENT. Its text
        // is built around the first-name extra passed at launch.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Mira invites you to join.", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.btnInviteAll).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the loader shows before the upload
        // The invite reaches the store asynchronously, so the test waits on the invited set rather
        // than asserting right after idling.
        Backend.await(() -> me.invited.contains("yan.invite@example.com"));
    }
}
