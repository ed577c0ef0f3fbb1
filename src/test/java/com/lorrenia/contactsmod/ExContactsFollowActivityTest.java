/*
 * Drives the follow and invite screens over the backend store and a contacts provider that serves
 * MatrixCursor rows. contactsServedIntent registers the contacts, email and phone cursors under
 * the contacts authority, grants READ_CONTACTS and builds the screen's intent with the user's
 * keys, flow, device id and first name. The first test goes from sync through follow-all to the
 * invites by touch and checks follows and invites in the store. The second starts offline and
 * refreshes once Wi-Fi is set. Fixed idles let the screens' delayed steps run, and Backend.await
 * polls for the rest.
 */
package com.lorrenia.contactsmod;

import static com.lordador.activitys.LorreniaActivityTest.touch;
import static com.lordador.activitys.LorreniaActivityTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.contactsmod.activities.ExContactsActivity;
import com.lorrenia.contactsmod.activities.ExContactsFollowActivity;
import com.lorrenia.contactsmod.activities.ExContactsInviteActivity;
import com.lorrenia.contactsmod.util.ExConUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

/**
 * Contact sync by finger from the sync screen (as the drawer's Connect with contacts opens it): the phone's contacts
 * are uploaded, those with an account are listed, "Follow all" follows them in the stand-in, Next goes on to the
 * invite screen, where one contact is invited from its row and the rest with "Invite all".
 */
@RunWith(RobolectricTestRunner.class)
public class ExContactsFollowActivityTest {

    @Test
    public void syncedContactsAreListedAndAllFollowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // A Wi-Fi transport on the active network, so the screens see the device as online from
        // the start.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        Store store = Backend.start().store();
        Store.User me = store.addUser("me@example.com", "Secret123");
        // Only Nina and Omar of the four book entries have accounts. Zed and Yara have none, so
        // they are the ones left for the invite screen.
        Store.User nina = store.addUser("nina.sync@example.com", "Secret123");
        Store.User omar = store.addUser("omar.sync@example.com", "Secret123");

        MatrixCursor contacts = new MatrixCursor(new String[]{"_id", "display_name", "photo_thumb_uri"});
        MatrixCursor emails = new MatrixCursor(new String[]{"contact_id", "data1"});
        String[][] book = {{"1", "Nina", "nina.sync@example.com"}, {"2", "Omar", "omar.sync@example.com"}, {"3", "Zed", "zed.sync@example.com"},
                {"4", "Yara", "yara.sync@example.com"}};
        // Each entry goes into both cursors under the same id: the contacts row holds the name
        // with no photo, and the emails row holds the address under contact_id.
        for (String[] c : book) {
            contacts.addRow(new Object[]{c[0], c[1], null});
            emails.addRow(new Object[]{c[0], c[2]});
        }
        Intent intent = contactsServedIntent(app, ExContactsActivity.class, me, contacts, emails);
        ExContactsActivity sync = Robolectric.buildActivity(ExContactsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // its first frame
        touch(sync.findViewById(R.id.txtSyncContacts));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive)));
        ExContactsFollowActivity activity = Robolectric.buildActivity(ExContactsFollowActivity.class, shadowOf(sync).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the loader shows before the upload
        RecyclerView list = activity.findViewById(R.id.mRecyclerview);
        // Two rows: the book entries whose emails match store users, Nina and Omar.
        Backend.await(() -> list.getChildCount() == 2);
        assertEquals("You have 2 contacts who are already on Lorrenia", ((TextView) activity.findViewById(R.id.txtHdr)).getText().toString());

        touch(activity.findViewById(R.id.btnFollowAll));
        // Follow all turning disabled is taken as the sign that the follows went through, and the
        // store is checked only after that.
        Backend.await(() -> !activity.findViewById(R.id.btnFollowAll).isEnabled());
        assertTrue(store.follows(me, nina) && store.follows(me, omar));

        touch(activity.findViewById(R.id.img_toolbar_next));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExContactsInviteActivity.class.getName(), next.getComponent().getClassName());
        ExContactsInviteActivity invite = Robolectric.buildActivity(ExContactsInviteActivity.class, next).setup().get();
        RecyclerView invites = invite.findViewById(R.id.mRecyclerview);
        Backend.await(() -> invites.getChildCount() == 2); // the rows are laid out once the list shows
        View first = invites.findViewHolderForAdapterPosition(0).itemView;
        // The order of the invite rows is not assumed: the first row's description decides which
        // of the two emails it shows.
        String firstEmail = ((TextView) first.findViewById(R.id.txtDesc)).getText().toString().contains("yara") ? "yara.sync@example.com" : "zed.sync@example.com";
        touch(first.findViewById(R.id.btnInvite));
        Backend.await(() -> me.invited.contains(firstEmail));
        Backend.await(() -> { // the row now reads Invited
            RecyclerView.ViewHolder row = invites.findViewHolderForAdapterPosition(0);
            return row != null && row.itemView.findViewById(R.id.btnInvited).isShown();
        });
        // Exactly one email invited so far, since the row's button invited only its own contact.
        assertEquals(1, me.invited.size());
        touch(invite.findViewById(R.id.btnInviteAll));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the loader shows before the upload
        // Invite all must leave both emails in the user's invited list, the one the row sent and
        // the one left.
        Backend.await(() -> me.invited.contains("zed.sync@example.com") && me.invited.contains("yara.sync@example.com"));
    }

    /** Opened with no network: the error panel shows; once the network is back, its refresh runs the sync and lists the contacts. */
    @Test
    public void refreshAfterTheNetworkReturnsSyncsTheContacts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // Capabilities with no transport, so the screen opens offline and shows its error panel.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        Store store = Backend.start().store();
        Store.User me = store.addUser("me@example.com", "Secret123");
        // Nina, the one entry in the book, has an account, so the sync after refresh has one row
        // to list.
        store.addUser("nina.sync@example.com", "Secret123");

        MatrixCursor contacts = new MatrixCursor(new String[]{"_id", "display_name", "photo_thumb_uri"});
        MatrixCursor emails = new MatrixCursor(new String[]{"contact_id", "data1"});
        contacts.addRow(new Object[]{"1", "Nina", null});
        emails.addRow(new Object[]{"1", "nina.sync@example.com"});
        Intent intent = contactsServedIntent(app, ExContactsFollowActivity.class, me, contacts, emails);
        ExContactsFollowActivity activity = Robolectric.buildActivity(ExContactsFollowActivity.class, intent).setup().get();
        View errorPanel = activity.findViewById(R.id.include_ll_network_error);
        assertEquals(View.VISIBLE, errorPanel.getVisibility());

        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // Wi-Fi is set first and only then is the refresh clicked, so the check it makes finds the
        // network back.
        activity.findViewById(com.lorrenia.resources.R.id.txt_network_error_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the refresh checks the network after 200 ms
        assertEquals(View.GONE, errorPanel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the loader shows before the upload
        RecyclerView list = activity.findViewById(R.id.mRecyclerview);
        // The adapter's count is polled, not childCount, so the check holds even before the rows
        // are laid out.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * The phone's book served (its contacts, their emails, no phone numbers), READ_CONTACTS granted: the intent that opens
     * {@code screen} for {@code me} as the search for fellows does.
     */
    private static Intent contactsServedIntent(Application app, Class<?> screen, Store.User me, MatrixCursor contacts, MatrixCursor emails) {
        // The phone cursor has columns but no rows, so no contact has a phone number and only the
        // emails are matched.
        CursorProvider.serve(ContactsContract.AUTHORITY).with(ContactsContract.Contacts.CONTENT_URI, contacts)
                .with(ContactsContract.CommonDataKinds.Email.CONTENT_URI, emails)
                .with(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new MatrixCursor(new String[]{"contact_id", "data1"}));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Carries the user's keys, the search-for-fellows flow, a device id and a first name, the
        // extras both the sync and the follow screen are opened with.
        return new Intent(app, screen)
                .putExtra("User_TokenKey", me.tokenKey).putExtra("User_Private_Key", me.privateKey)
                .putExtra(ExConUtils.CONTACT_FLOW, ExConUtils.CONTACT_FLOW_FROM_SEARCH_FELLOW_EXPLURGERS)
                .putExtra(ExConUtils.DEVICE_ID, "device-1").putExtra(ExConUtils.User_FirstName, "Me");
    }
}
