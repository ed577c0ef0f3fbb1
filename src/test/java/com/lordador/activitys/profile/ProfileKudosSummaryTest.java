package com.lordador.activitys.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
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

/** The dashboard's kudos row (HomeSlideActivity.openProfileSummeryActivity): who gave the user's posts kudos, most kudos first, shown on the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the window draws its frames, as a display does (its rows fade in as they draw)
public class ProfileKudosSummaryTest {

    @Test
    public void giversOfTheUsersKudosAreListed() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("kudos.me@example.com", "Secret123");
        Store.User ana = store.addUser("kudos.ana@example.com", "Secret123");
        Store.User ben = store.addUser("kudos.ben@example.com", "Secret123");
        ana.name = "Ana";
        ben.name = "Ben";
        Store.Post first = store.addPost(me), second = store.addPost(me), bens = store.addPost(ben);
        first.kudos.put(ana.id, 1);
        first.kudos.put(ben.id, 2);
        second.kudos.put(ben.id, 3);
        bens.kudos.put(ana.id, 5);
        SignedIn.as(me);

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
        Backend.await(() -> shown[0] && list.getChildCount() == 2);
        assertTrue(list.getChildAt(1).isShown() && list.getChildAt(1).getHeight() > 0);
        assertFalse(screen.findViewById(R.id.lblSearchResult).isShown());

        assertEquals("Ben", text(list, 0, R.id.item_txt_name).trim());
        assertEquals("5", text(list, 0, R.id.item_txt_add));
        assertEquals("Ana", text(list, 1, R.id.item_txt_name).trim());
        assertEquals("1", text(list, 1, R.id.item_txt_add));
    }

    private static String text(RecyclerView list, int row, int id) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
