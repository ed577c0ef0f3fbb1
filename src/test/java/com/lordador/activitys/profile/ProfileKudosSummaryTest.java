/*
 * Tests for the kudos summary on the dashboard summary screen. Posts carry a kudos map from a
 * giver's id to a count, and the screen lists givers by their total over the user's own posts. The
 * NATIVE graphics mode lets the list's fade-in layout animation run to its end. Both tests wait on
 * that end before reading or tapping rows. The second test follows the tap to the `PostActivity`
 * intent it starts and checks that screen's content.
 */
package com.lordador.activitys.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.PostActivity;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The dashboard's kudos row (HomeSlideActivity.openProfileSummeryActivity): who gave the user's posts kudos, most kudos first, shown on the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the window draws its frames, as a display does (its rows fade in as they draw)
public class ProfileKudosSummaryTest {

    /**
     * Only posts owned by the signed-in user count. Ben's total is 2 + 3 = 5 and Ana's is 1, so
     * Ben comes first.
     */
    @Test
    public void giversOfTheUsersKudosAreListed() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("kudos.me@example.com", "Secret123");
        Store.User ana = store.addUser("kudos.ana@example.com", "Secret123");
        Store.User ben = store.addUser("kudos.ben@example.com", "Secret123");
        ana.name = "Ana";
        ben.name = "Ben";
        // `bens` belongs to Ben, so Ana's 5 kudos on it stay out of the user's summary. That is
        // why Ana shows 1, not 6.
        Store.Post first = store.addPost(me), second = store.addPost(me), bens = store.addPost(ben);
        first.kudos.put(ana.id, 1);
        first.kudos.put(ben.id, 2);
        second.kudos.put(ben.id, 3);
        bens.kudos.put(ana.id, 5);
        SignedIn.as(me);

        // `INTENT_DATA5` carries the title "Kudos", and the user's own token makes the summary
        // about the user's posts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardProfileSummeryActivity.class)
                .putExtra(ExApiKeys.profileAPI, ExCommonVar.PROFILE_KUDOS_SUMMERY)
                .putExtra(ExApiKeys.User_TokenKey, me.tokenKey)
                .putExtra(ExIntentKeys.INTENT_DATA3, new ProfileDetailsResponseModel())
                .putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.dashboard.toString())
                .putExtra(ExIntentKeys.INTENT_DATA5, "Kudos");
        DashboardProfileSummeryActivity screen = Robolectric.buildActivity(DashboardProfileSummeryActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.RV_detail);
        // The rows fade in (the list's layout animation) as the display draws; then they show, under no count line.
        boolean[] shown = {false};
        list.setLayoutAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationEnd(Animation animation) { shown[0] = true; }
            public void onAnimationRepeat(Animation animation) {}
        });
        // Both conditions are needed: the animation's end alone says nothing about how many rows
        // were bound.
        Backend.await(() -> shown[0] && list.getChildCount() == 2);
        // Row 1 must be visible with a real height, proving the animation left the rows on screen.
        assertTrue(list.getChildAt(1).isShown() && list.getChildAt(1).getHeight() > 0);
        assertFalse(screen.findViewById(R.id.lblSearchResult).isShown());

        // The name is trimmed because only the name itself is being compared, not any whitespace
        // around it.
        assertEquals("Ben", text(list, 0, R.id.item_txt_name).trim());
        assertEquals("5", text(list, 0, R.id.item_txt_add));
        assertEquals("Ana", text(list, 1, R.id.item_txt_name).trim());
        assertEquals("1", text(list, 1, R.id.item_txt_add));
    }

    /** A tap on a giver's row opens the posts list (PostActivity, "N by <user>"): the user's posts that giver gave kudos. */
    @Test
    public void tappedGiverListsThePostsTheyGaveKudos() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("kudos.owner@example.com", "Secret123");
        Store.User ana = store.addUser("kudos.giver@example.com", "Secret123");
        ana.name = "Ana";
        // Only `liked` gets kudos from Ana, so the post list opened from her row should hold it
        // and not `other`.
        Store.Post liked = store.addPost(me), other = store.addPost(me);
        liked.text = "Sunrise over Sintra";
        other.text = "Rainy Porto";
        liked.kudos.put(ana.id, 2);
        SignedIn.as(me);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardProfileSummeryActivity.class)
                .putExtra(ExApiKeys.profileAPI, ExCommonVar.PROFILE_KUDOS_SUMMERY)
                .putExtra(ExApiKeys.User_TokenKey, me.tokenKey)
                .putExtra(ExIntentKeys.INTENT_DATA3, new ProfileDetailsResponseModel())
                .putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.dashboard.toString())
                .putExtra(ExIntentKeys.INTENT_DATA5, "Kudos");
        DashboardProfileSummeryActivity screen = Robolectric.buildActivity(DashboardProfileSummeryActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.RV_detail);
        // The row is tapped once it has faded in (the list's layout animation), as a finger taps what it sees.
        boolean[] shown = {false};
        list.setLayoutAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationEnd(Animation animation) { shown[0] = true; }
            public void onAnimationRepeat(Animation animation) {}
        });
        // The wait is for a single row, since Ana is the only giver.
        Backend.await(() -> shown[0] && list.getChildCount() == 1);
        LorreniaActivityTest.touch(list.getChildAt(0));

        // The tap starts an activity rather than changing this screen, so the started intent is
        // read from the shadow.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), open.getComponent().getClassName());
        // The post screen is built from that very intent, so it receives whatever extras the tap
        // put in.
        View window = Robolectric.buildActivity(PostActivity.class, open).setup().get().getWindow().getDecorView();
        // Each pass advances the main looper by 200 ms, then measures and lays out the window at
        // 1080×4000 so the posts get real views. It stops when the liked post's text appears.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 4000);
            return MemoryLaneActivityTest.shows(window, "Sunrise over Sintra");
        });
        // The heading combines Ana's kudos count on the post (2) with her name.
        assertTrue(MemoryLaneActivityTest.shows(window, "2 by Ana"));
        assertFalse(MemoryLaneActivityTest.shows(window, "Rainy Porto"));
    }

    /**
     * Reads the text of one view in a row; rows must already be laid out, which the animation wait
     * ensures.
     */
    private static String text(RecyclerView list, int row, int id) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
