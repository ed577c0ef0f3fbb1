package com.lordador.suggestedfriend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Suggested friends, as the wall's "more" tile opens them: users not yet followed are listed; Follow follows in the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SuggestedFriendsListActivityTest {

    @Test
    public void suggestedUserIsFollowedFromTheList() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("me@example.com", "Secret123");
        Store.User sara = store.addUser("sara.suggested@example.com", "Secret123");
        sara.name = "Sara Suggested";
        Store.User ravi = store.addUser("ravi.suggested@example.com", "Secret123");
        ravi.name = "Ravi Suggested";
        // The entry is built from the two users' ids, so Ravi counts as already followed by me.
        store.fellows.add(me.id + ">" + ravi.id);
        SignedIn.as(me);

        SuggestedFriendsListActivity activity = Robolectric.buildActivity(SuggestedFriendsListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        // Reads the adapter's filtered data, not the rows, so names that are not laid out are
        // counted too.
        for (UserModel user : ((SuggestedFriendAdapter) list.getAdapter()).mFilteredList) {
            names.add(user.getUserFirstName());
        }
        assertFalse(names.contains("Ravi Suggested")); // followed already
        // If Sara is missing, at is -1, and the view holder lookup below returns null.
        int at = names.indexOf("Sara Suggested");
        list.scrollToPosition(at);
        // The list is measured and laid out at an explicit 1080x1920, so a view holder exists for
        // the scrolled-to position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(at).itemView;
        assertTrue(((TextView) row.findViewById(R.id.txtFriendName)).getText().toString().contains("Sara Suggested"));

        row.findViewById(R.id.txtFriendFollow).performClick();
        Backend.await(() -> store.follows(me, sara));
        // Looks the holder up again on every check, because rebinding after the follow can change
        // or detach it.
        Backend.await(() -> list.findViewHolderForAdapterPosition(at) != null
                && list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.txtFriendUnFollow).getVisibility() == View.VISIBLE);
    }
}
