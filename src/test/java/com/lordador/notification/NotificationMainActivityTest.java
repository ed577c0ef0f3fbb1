/*
 * Drives the notification flow end to end under Robolectric. A backend store is seeded with two
 * users and a post, and a kudos call through the wall-post API creates a notice for the signed-in
 * owner. The home screen is then built and its toolbar icon clicked, and the intent it starts is
 * checked and used to build the notifications activity by hand. The test polls the list until its
 * first row has a notice text, then checks that the giver's name appears in it.
 */
package com.lordador.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.SignedIn;
import com.lordador.notification.views.NotificationMainActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.retrofit.ExApiClient;
import com.lorrenia.resources.utils.AppClassFactoryUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The notifications screen (the class AppClassFactoryUtil names), opened from home's toolbar, lists the kudos a fellow gave on the user's post. */
@RunWith(RobolectricTestRunner.class)
public class NotificationMainActivityTest {

    @Test
    public void listsTheKudosNotice() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("me@example.com", "Secret123");
        // The signed-in user is the post's owner, so the kudos sent below is addressed to them.
        SignedIn.as(me);
        Store.User ana = store.addUser("ana@example.com", "Secret123");
        ana.name = "Ana Lee";
        Store.Post post = store.addPost(me);
        // execute() runs the call synchronously, so the notice exists in the store before any
        // screen loads.
        ExApiClient.getWallPostApi().sendPostKudos(ana.tokenKey, ana.privateKey, "2", post.id, me.tokenKey, "", "1").execute();

        // Home's toolbar: its notification icon opens the screen.
        ActivityController<HomeSlideActivity> home = Robolectric.buildActivity(HomeSlideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class)).setup();
        // Runs a second of queued main-looper work so home's setup settles before the toolbar is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.get().findViewById(R.id.img_toolbar_home_notification).performClick();
        // getNextStartedActivity only returns the recorded intent; the activity itself is built
        // from it two lines down.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(AppClassFactoryUtil.Companion.getAPP_NOTIFICATION_CLASS_NAME(), intent.getComponent().getClassName());
        NotificationMainActivity activity = Robolectric.buildActivity(NotificationMainActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the test polls until the first row exists and holds
        // its text view.
        Backend.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.txt_notification) != null);
        String text = ((TextView) list.getChildAt(0).findViewById(R.id.txt_notification)).getText().toString();
        assertTrue(text, text.contains("Ana Lee"));
        // Only the home controller is torn down; the notifications activity is left as built.
        home.pause().stop().destroy();
    }
}
