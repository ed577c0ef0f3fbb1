/*
 * Checks the count summary reached through a push. The splash activity starts with a Push_Type
 * extra and the looper runs for five seconds. The application's started intents are then drained
 * until the summary activity's intent turns up. That activity is built, and its decor view
 * measured and laid out on every poll until its visible texts hold the expected row string. A
 * second test recreates the summary screen and counts its level bottom sheets, which must number
 * exactly one.
 */
package com.lordador.rewards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordador.activitys.SignedIn;
import com.lordador.activitys.SplashActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExIntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The count summary push (113) opens the user's count summary: the levels and what the counts were earned by. */
@RunWith(RobolectricTestRunner.class)
public class CountSummaryPushTest {

    @Test
    public void countSummaryPushShowsHowTheCountWasEarned() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("count.me@example.com", "Secret123");
        Store.User ana = store.addUser("count.ana@example.com", "Secret123");
        // One post gets three kudos from the second user and another gets none, giving two posts
        // and three kudos.
        store.addPost(me).kudos.put(ana.id, 3);
        store.addPost(me);
        SignedIn.as(me);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class).putExtra("Push_Type", "113")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent opened;
        // Drains started intents until one targets the summary screen; if none does, opened ends
        // up null and the build below fails.
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (opened != null && !CountSummeryActivity.class.getName().equals(opened.getComponent().getClassName()));
        CountSummeryActivity screen = Robolectric.buildActivity(CountSummeryActivity.class, opened).setup().get();

        // Two explurges earn 20, three kudos 3: the rows show what each part counted and earned.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View root = screen.getWindow().getDecorView();
            // The decor view is measured and laid out at 1080 by 1920 by hand on each poll, so
            // views filled after layout report their texts.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // Matches a contiguous stretch of the flattened texts, so the row's texts must appear
            // in this order; each text adds a trailing space, hence the final space.
            return texts(root).contains("20 Explurges 2 3 Kudos received 3 ");
        });
    }

    @Test
    public void recreatedSummaryShowsOneSheet() {
        Store.User me = Backend.start().store().addUser("count.again@example.com", "Secret123");
        SignedIn.as(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountSummeryActivity.class).putExtra(ExIntentKeys.INTENT_DATA1, me.tokenKey);
        ActivityController<CountSummeryActivity> screen = Robolectric.buildActivity(CountSummeryActivity.class, intent).setup();
        // recreate rebuilds the activity, so fragments restored by the fragment manager sit
        // alongside any the new instance adds.
        screen.get().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        long sheets = screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BSExLevelCountSummeryFragment).count();
        assertEquals(1, sheets);
    }

    /** The texts under view, in order, space-separated. */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Visibility is checked per view, not inherited: children of a hidden group are still
        // visited, and count if their own visibility is VISIBLE.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            all.append(((TextView) view).getText()).append(' ');
        }
        // The loop runs only for ViewGroups, so a plain view adds at most its own text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
