package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lordador.Fragments.CreateExplurgeFragment;
import com.lordador.R;
import com.lordador.Utils.MySingltonClass;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tagging people on a new post: the create screen's travelling row lists the user's fellows; the one tapped is tagged on the draft with the next arrow. */
@RunWith(RobolectricTestRunner.class)
public class TravellingAlongActivityTest {

    @Test
    public void tappedFellowIsTaggedOnTheDraft() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("tagger@example.com", "Secret123");
        Store.User asha = store.addUser("asha.along@example.com", "Secret123");
        asha.name = "Asha Rao";
        store.fellows.add(me.id + ">" + asha.id);
        SignedIn.as(me);

        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CreateExplurgeFragment.newInstance(ExPublicEnumVar.ScreenType.home.toString())).commitNow();
        home.findViewById(R.id.llTravelling).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TravellingAlongActivity.class.getName(), next.getComponent().getClassName());
        TravellingAlongActivity screen = Robolectric.buildActivity(TravellingAlongActivity.class, next).setup().get();

        // Rows are laid out only in a list that has a height.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() > 0);
        assertTrue(MemoryLaneActivityTest.shows(list.getChildAt(0), "Asha Rao"));
        list.getChildAt(0).performClick();
        screen.findViewById(R.id.img_toolbar_next).performClick();
        Backend.await(screen::isFinishing);

        assertEquals(1, MySingltonClass.getDatabaseInstance().getAllTagUserCount(ApplicationClass.getSession().getPostID()));
    }
}
