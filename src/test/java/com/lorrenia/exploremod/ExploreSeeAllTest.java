package com.lorrenia.exploremod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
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

import java.util.ArrayList;

/** Explore see all: the section's users that Explore hands over fill the grid; a card opens that user's profile. */
@RunWith(RobolectricTestRunner.class)
public class ExploreSeeAllTest {

    @Test
    public void handedUsersAreListedAndOpenTheirProfile() {
        // A trending user as the explore answer gives it (ids and place encrypted with the explore module's key).
        JsonObject row = new JsonObject();
        row.addProperty("User_FirstName", "Finn");
        row.addProperty("User_Friends_TokenKey", "finn-token");
        row.addProperty("Fellow_UserID", ExTermLayoutUtil.encryptionExploreMod("2"));
        row.addProperty("User_Handle", ExTermLayoutUtil.encryptionExploreMod("finn"));
        row.addProperty("User_City", ExTermLayoutUtil.encryptionExploreMod("Lisbon"));
        row.addProperty("User_Country", ExTermLayoutUtil.encryptionExploreMod("Portugal"));
        row.addProperty("Fellow_Status", "0");
        row.addProperty("Followers", "12 Followers");
        FriendResponseModel finn = ExJsonUtil.convertJsonToModel(row.toString(), FriendResponseModel.class);
        ArrayList<FriendResponseModel> users = new ArrayList<>();
        users.add(finn);
        Bundle args = new Bundle();
        args.putParcelableArrayList("ARRAYLIST", users);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExploreSeeAllActivity.class)
                .putExtra("requestType", "trending_users").putExtra("heading", "Locals near you")
                .putExtra("isCityToBeAddedInhdr", false).putExtra("BUNDLE", args);
        ExploreSeeAllActivity activity = Robolectric.buildActivity(ExploreSeeAllActivity.class, intent).setup().get();

        assertEquals("Locals near you", ((TextView) activity.findViewById(R.id.TXT_toolbar_msg_center)).getText().toString());
        LinearLayout section = activity.findViewById(R.id.linExplore);
        RecyclerView grid = (RecyclerView) section.getChildAt(section.getChildCount() - 1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        View card = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Finn", ((TextView) card.findViewById(R.id.tv)).getText().toString());
        assertEquals("Lisbon, Portugal", ((TextView) card.findViewById(R.id.city)).getText().toString());
        assertEquals("12 Followers", ((TextView) card.findViewById(R.id.mile)).getText().toString());

        card.findViewById(R.id.tv).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExUserProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("finn-token", opened.getStringExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY));
    }
}
