/*
 * Checks the screen that picks when a will-go-to post happens. open() runs the draft check with
 * the application context, then builds the activity with the willGoTO post type, and fragment()
 * reaches the fragment held in frame_container. Each test clicks the toolbar's next button and
 * idles the main looper. It then reads the draft through the session's post ID, or checks whether
 * the screen finished.
 */
package com.lordador.createLorrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.TravellingFutureDateActivity;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Will-explurge "when": the chosen date and the months/days left are stored on the draft post. */
@RunWith(RobolectricTestRunner.class)
public class TravellingFutureDateFragmentTest {

    private TravellingFutureDateActivity open() {
        Context app = RuntimeEnvironment.getApplication();
        CommonMethods.checkPostDataAvailableInDraft(app);
        Intent intent = new Intent(app, TravellingFutureDateActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.postType.willGoTO.toString());
        return Robolectric.buildActivity(TravellingFutureDateActivity.class, intent).setup().get();
    }

    private TravellingFutureDateFragment fragment(TravellingFutureDateActivity activity) {
        return (TravellingFutureDateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void nextStoresTheDateAndTimeLeftOnTheDraft() {
        TravellingFutureDateActivity activity = open();
        Calendar target = Calendar.getInstance();
        // Two months then five days ahead, so the time left is expected as zero-padded two-digit
        // strings: "02" months and "05" days.
        target.add(Calendar.MONTH, 2);
        target.add(Calendar.DATE, 5);
        fragment(activity).setSelectedDate(target.getTime());

        activity.findViewById(R.id.img_toolbar_next).performClick();
        // Idling the main looper for a second lets work posted by the click run before the draft
        // and the finishing state are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        PostDataModel draft = MySingltonClass.getDatabaseInstance().getPostData(ApplicationClass.getSession().getPostID());
        // Calendar months count from zero, hence the +1: a target of 7 March gives the prefix
        // yyyy-03-07. startsWith lets anything, such as a time, follow the date.
        assertTrue(draft.getWillGoDate().startsWith(String.format("%04d-%02d-%02d",
                target.get(Calendar.YEAR), target.get(Calendar.MONTH) + 1, target.get(Calendar.DAY_OF_MONTH))));
        assertEquals("02", draft.getLeftMonth());
        assertEquals("05", draft.getLeftDays());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextWithoutADateKeepsTheScreen() {
        TravellingFutureDateActivity activity = open();
        activity.findViewById(R.id.img_toolbar_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // With no date set, next must leave the activity open.
        assertTrue(!activity.isFinishing());
    }
}
