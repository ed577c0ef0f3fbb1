package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordador.R;
import com.lordador.Utils.MySingltonClass;
import com.lorrenia.backend.Backend;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Posting a journey, after the from-location: the way of travel a finger taps in the list (under one header) is kept on the draft post and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class TravellingByActivityTest {

    @Test
    public void tappedWayOfTravelIsKeptOnTheDraft() {
        String draft = "draft" + System.nanoTime();
        android.app.Activity from = willGoFrom(draft);
        MySingltonClass.getInstance().getPostDataModel().setFromLocation("Porto");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravellingByActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.postType.travelling.toString())
                .putExtra(ExIntentKeys.INTENT_DATA2, false)
                .putExtra(ExIntentKeys.INTENT_EXTRA_JSON, "{}");
        TravellingByActivity screen = Robolectric.buildActivity(TravellingByActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        View page = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        // One header: the screen's own toolbar; the page's title and buttons are hidden with its toolbar.
        assertFalse(page.findViewById(R.id.toolbarTitle).isShown());
        View flight = row(page, "Flight");
        assertNotNull("the Flight choice is listed", flight);
        // A finger on the row's word.
        LorreniaActivityTest.touch(flight.findViewById(R.id.item_text));
        // The choice is saved 180 ms in, then the screen closes as a back press does, frame by frame as the clock moves.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("Flight", MySingltonClass.getDatabaseInstance().getTravellingBy(draft));
        assertTrue(screen.isFinishing());
        // "Will go from" closes with it, and the from-place is kept on the draft.
        assertTrue(from.isFinishing());
        assertEquals("Porto", MySingltonClass.getDatabaseInstance().getPostData(draft).getFromLocation());
    }

    /** The toolbar's words by finger: "Next" on Will go from goes on to Travelling by, whose "Next" hides with its arrow and whose "Back" closes it. */
    @Test
    public void toolbarWordsActAsTheirIcons() {
        android.app.Activity from = willGoFrom("draft" + System.nanoTime());
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(from.findViewById(R.id.txt_toolbar_next)));
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && !TravellingByActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity(); // the location permission's screen, started as it opened
        }
        assertNotNull("Next opens Travelling by", next);

        TravellingByActivity screen = Robolectric.buildActivity(TravellingByActivity.class, next).setup().get();
        View back = LorreniaActivityTest.laidOut(screen.findViewById(R.id.txt_toolbar_back));
        assertFalse(screen.findViewById(R.id.img_toolbar_next).isShown());
        assertFalse(screen.findViewById(R.id.txt_toolbar_next).isShown());
        LorreniaActivityTest.touch(back);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(screen.isFinishing());
    }

    /**
     * The post screen's Travelling with opens "Will go from", which leaves the draft it worked on, with its from-place, as
     * the current post: a signed-in user's travel draft, and that screen over it.
     */
    private static android.app.Activity willGoFrom(String draft) {
        SignedIn.as(Backend.start().store().addUser("rover@example.com", "Secret123"));
        ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(ExSessionKeys.PostIdSaveInDraft, draft);
        MySingltonClass.getDatabaseInstance().addPostDataWithPostType(draft, ExCommonVar.POST_TYPE_TRAVELLING);
        MySingltonClass.getInstance().setPostDataModel(MySingltonClass.getDatabaseInstance().getPostData(draft));
        Intent willGoFrom = new Intent(RuntimeEnvironment.getApplication(), com.lordador.activitys.place.FromLocActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, "by").putExtra(ExIntentKeys.INTENT_DATA2, false);
        return Robolectric.buildActivity(com.lordador.activitys.place.FromLocActivity.class, willGoFrom).setup().get();
    }

    /** The list row (a child of a list) that shows the text. */
    private static View row(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                TextView label = view instanceof androidx.recyclerview.widget.RecyclerView ? child.findViewById(R.id.item_text) : null;
                if (label != null && text.contentEquals(label.getText())) {
                    return child;
                }
                View found = row(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
