/*
 * Robolectric tests for the explore "see all" screen, which is built straight from an intent
 * carrying a request type, a heading and a "BUNDLE" that holds the section's users under
 * "ARRAYLIST". The first test turns one JSON row into a FriendResponseModel, takes the last child
 * of linExplore as the grid, checks the first card's texts and checks that a tap on the name
 * starts the profile screen with that user's token. The second test starts a local backend with a
 * signed-in viewer and one more named user, then hands over twenty rows. It reaches the end of the
 * grid while the active network has no transport, restores a wifi transport and expects the next
 * page's first row at position 20. Each lookup of a view holder follows an explicit measure and
 * layout, so the RecyclerView has bound rows at a known size.
 */
package com.lorrenia.exploremod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.exploremod.activity.ExploreSeeAllActivity;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExTermLayoutUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;

/** Explore see all: the section's users that Explore hands over fill the grid; a card opens that user's profile. */
@RunWith(RobolectricTestRunner.class)
public class ExploreSeeAllTest {

    @Test
    public void handedUsersAreListedAndOpenTheirProfile() {
        // A trending user as the explore answer gives it (ids and place encrypted with the explore module's key).
        JsonObject row = new JsonObject();
        // The name and follower text stay plain, while the id, handle, city and country are
        // encrypted, so the card must decrypt city and country and join them with ", " for the
        // city assertion to match.
        row.addProperty("User_FirstName", "Finn");
        row.addProperty("User_Friends_TokenKey", "finn-token");
        row.addProperty("Fellow_UserID", ExTermLayoutUtil.encryptionExploreMod("2"));
        row.addProperty("User_Handle", ExTermLayoutUtil.encryptionExploreMod("finn"));
        row.addProperty("User_City", ExTermLayoutUtil.encryptionExploreMod("Lisbon"));
        row.addProperty("User_Country", ExTermLayoutUtil.encryptionExploreMod("Portugal"));
        row.addProperty("Fellow_Status", "0");
        row.addProperty("Followers", "12 Followers");
        // convertJsonToModel maps the row by its JSON keys, so these keys must match the model's
        // serialized field names or the fields stay unset.
        FriendResponseModel finn = ExJsonUtil.convertJsonToModel(row.toString(), FriendResponseModel.class);
        ArrayList<FriendResponseModel> users = new ArrayList<>();
        users.add(finn);
        Bundle args = new Bundle();
        // The users travel as a Parcelable list inside the nested bundle, which is where the
        // activity reads them.
        args.putParcelableArrayList("ARRAYLIST", users);
        // With isCityToBeAddedInhdr false, the toolbar is expected to show the heading exactly as
        // given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExploreSeeAllActivity.class)
                .putExtra("requestType", "trending_users").putExtra("heading", "Locals near you")
                .putExtra("isCityToBeAddedInhdr", false).putExtra("BUNDLE", args);
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist before they are looked up.
        ExploreSeeAllActivity activity = Robolectric.buildActivity(ExploreSeeAllActivity.class, intent).setup().get();

        assertEquals("Locals near you", ((TextView) activity.findViewById(R.id.TXT_toolbar_msg_center)).getText().toString());
        LinearLayout section = activity.findViewById(R.id.linExplore);
        // The grid is found by position as the last child of the section layout, so a view added
        // after the RecyclerView would break this cast.
        RecyclerView grid = (RecyclerView) section.getChildAt(section.getChildCount() - 1);
        // A spec of 0 is UNSPECIFIED with size 0. Laying the grid out over a 1080x1920 box then
        // lets it bind position 0; without a layout, findViewHolderForAdapterPosition returns
        // null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        View card = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Finn", ((TextView) card.findViewById(R.id.tv)).getText().toString());
        assertEquals("Lisbon, Portugal", ((TextView) card.findViewById(R.id.city)).getText().toString());
        // The view with id mile holds the followers text as handed, not a distance.
        assertEquals("12 Followers", ((TextView) card.findViewById(R.id.mile)).getText().toString());

        // The click goes to the name view rather than the card root, which is the view expected to
        // open the profile.
        card.findViewById(R.id.tv).performClick();
        // getNextStartedActivity takes the most recent recorded intent off the queue and is null
        // if nothing was started.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExUserProfileActivity.class.getName(), opened.getComponent().getClassName());
        // The profile is opened by the friend token, not by the encrypted user id.
        assertEquals("finn-token", opened.getStringExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY));
    }

    /** Scrolled to the end while offline, the grid still pages on once the connection is back. */
    @Test
    public void endReachedOfflinePagesOnWhenOnlineAgain() {
        // A fresh backend store gets the viewer and a second user with a known name; that user is
        // the row the later page must bring.
        Store store = Backend.start().store();
        Store.User me = store.addUser("seeall.viewer@example.com", "Secret123");
        store.addUser("seeall.gina@example.com", "Secret123").name = "Gina";
        SignedIn.as(me);
        ArrayList<FriendResponseModel> users = new ArrayList<>();
        // Twenty handed rows fill adapter positions 0 to 19, so the first row of any fetched page
        // lands at position 20, which the final check reads.
        for (int i = 0; i < 20; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("User_FirstName", "User " + i);
            row.addProperty("User_Friends_TokenKey", "token-" + i);
            // The ids run "100", "101" up to "1019", one per row, before encryption.
            row.addProperty("Fellow_UserID", ExTermLayoutUtil.encryptionExploreMod("10" + i));
            row.addProperty("Fellow_Status", "0");
            row.addProperty("Followers", "1 Followers");
            users.add(ExJsonUtil.convertJsonToModel(row.toString(), FriendResponseModel.class));
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("ARRAYLIST", users);
        // Besides the first test's extras, this intent carries city id, city name, country code
        // and coordinates for the screen to use beyond the handed list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExploreSeeAllActivity.class)
                .putExtra("requestType", "trending_users").putExtra("heading", "Locals near you").putExtra("cityId", "")
                .putExtra("cityName", "Lisbon").putExtra("countryCode", "PT").putExtra("mlatitude", "0.0").putExtra("mLongitude", "0.0")
                .putExtra("isCityToBeAddedInhdr", false).putExtra("BUNDLE", args);
        ExploreSeeAllActivity activity = Robolectric.buildActivity(ExploreSeeAllActivity.class, intent).setup().get();
        LinearLayout section = activity.findViewById(R.id.linExplore);
        RecyclerView grid = (RecyclerView) section.getChildAt(section.getChildCount() - 1);
        // Exact specs of 1080x400 keep the grid short, so twenty rows overflow it and a scroll can
        // reach a real end.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 400);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // NetworkCapabilities with no transport types make the active network look offline to code
        // that checks transports.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        // A 100000 px scroll is far past the content, so the grid stops at its end while still
        // offline.
        grid.scrollBy(0, 100000);
        // One second of main-looper time runs whatever the scroll posted while the network was
        // down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Adding TRANSPORT_WIFI makes the same active network look online again.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // Scrolling back 300 px and to the end again gives the grid a new end-reached scroll now
        // that the network is up; the test expects the page to be requested then.
        grid.scrollBy(0, -300);
        grid.scrollBy(0, 100000);

        // The page arrives asynchronously, so each poll scrolls to position 20 and lays the grid
        // out again before it looks for the row.
        Backend.await(() -> {
            grid.scrollToPosition(20);
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 400);
            RecyclerView.ViewHolder next = grid.findViewHolderForAdapterPosition(20);
            // The null checks cover polls made before the page has been added.
            return next != null && next.itemView.findViewById(R.id.tv) != null
                    && "Gina".equals(((TextView) next.itemView.findViewById(R.id.tv)).getText().toString());
        });
    }
}
