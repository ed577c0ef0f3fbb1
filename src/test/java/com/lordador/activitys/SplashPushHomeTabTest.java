/*
 * Starts SplashActivity with a Push_Type extra, then builds whichever activity the splash started
 * from its recorded intent and checks what that screen shows. Each test first signs in a fresh
 * store user. The main looper is idled for fixed times so posted work runs, and started intents
 * are read from Robolectric's queues. The helper opened drains the whole application start queue
 * on every call and keeps the first screen that is not home, so several calls in one test do not
 * see each other's intents.
 */
package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lordador.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.settingsmod.ComposeSemantics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Pushes opened through the splash: a message-history push (type 100) opens home on its tab; others open their screens with their items. */
@RunWith(RobolectricTestRunner.class)
public class SplashPushHomeTabTest {

    @Test
    public void messageHistoryPushOpensHomeOnItsTab() {
        // The user is signed in before the splash is built, so the session is already in place
        // when the splash starts.
        SignedIn.as(Backend.start().store().addUser("push100@example.com", "Secret123"));
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, SplashActivity.class).putExtra("Push_Type", "100");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        // Two seconds of main-looper time let the splash's posted work issue its start intents.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next;
        // Pops started intents until one targets HomeSlideActivity. If home is never started, the
        // queue runs dry and the call on the null intent fails the test.
        while (!(next = shadowOf(splash).getNextStartedActivity()).getComponent().getClassName().equals(HomeSlideActivity.class.getName())) {
        }

        // Home is built from the splash's own intent, so it receives the push extras.
        ActivityController<HomeSlideActivity> controller = Robolectric.buildActivity(HomeSlideActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD, controller.get().getViewPager().getCurrentItem());
        // Takes home down through its whole lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    /** After a push opened home on its tab, the tab the user then picks stays when home shows again. */
    @Test
    public void thePickedTabStaysWhenHomeShowsAgain() {
        SignedIn.as(Backend.start().store().addUser("push100.back@example.com", "Secret123"));
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, SplashActivity.class).putExtra("Push_Type", "100");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next;
        while (!(next = shadowOf(splash).getNextStartedActivity()).getComponent().getClassName().equals(HomeSlideActivity.class.getName())) {
        }

        ActivityController<HomeSlideActivity> controller = Robolectric.buildActivity(HomeSlideActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A touch on the second tab's frame picks the trending tab.
        LorreniaActivityTest.touch(controller.get().findViewById(R.id.frameimg2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ExCommonVar.TAB_POSITION_TRENDING, controller.get().getViewPager().getCurrentItem());
        // Stopping the same instance and then restarting and resuming it is how home is covered
        // and shown again here. The picked tab must survive onRestart and onResume.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ExCommonVar.TAB_POSITION_TRENDING, controller.get().getViewPager().getCurrentItem());
        controller.pause().stop().destroy();
    }

    /** Find people (24) lists a suggested traveller and no retry; monetisation (112) shows its landing; a chat push (101) opens the chats; a bucket push (115) lists who has the post's place; a fellow's push (11) opens their profile with their name; Nivu (150) greets. */
    @Test
    public void pushesOpenTheirScreensWithTheirItems() {
        // One store holds both users, so the fellow and her post are visible to the signed-in
        // user.
        Store store = Backend.start().store();
        SignedIn.as(store.addUser("pushes@example.com", "Secret123"));
        Store.User zoe = store.addUser("zoe@example.com", "Secret123");
        zoe.name = "Zoe Stranger";
        Store.Post post = store.addPost(zoe);
        post.toPlaceId = "cabo";
        // Zoe's post is bucketed under the same place id that the post carries, and the bucket
        // push reaches it through Post_ID.
        store.addToBucket(zoe, "cabo", post);
        View search = opened("24").getWindow().getDecorView();
        Backend.await(() -> shows(search, "Zoe Stranger"));
        // The retry text must be hidden once the list has loaded.
        assertFalse(search.findViewById(R.id.txt_network_error_refresh).isShown());
        // The landing is Compose, so its texts are read through ComposeSemantics from the content
        // view.
        View monetize = opened("112").findViewById(android.R.id.content);
        Backend.await(() -> ComposeSemantics.INSTANCE.texts(monetize).contains("Turn your passion into earnings"));
        // The chat screen must open with its pager on page 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) opened("101").findViewById(com.lorrenia.messagemod.R.id.viewpager)).getCurrentItem());
        View bucket = opened("115", "Post_ID", post.id).getWindow().getDecorView();
        Backend.await(() -> shows(bucket, "Zoe Stranger"));
        // The profile push carries the fellow's token key as its extra.
        View profile = opened("11", "User_TokenKey", zoe.tokenKey).getWindow().getDecorView();
        Backend.await(() -> shows(profile, "Zoe Stranger"));
        View nivu = opened("150").getWindow().getDecorView();
        Backend.await(() -> shows(nivu, "Ask me anything!"));
    }

    /** Whether the screen, laid out as on a phone, shows the text. */
    private static boolean shows(View root, String text) {
        // Exact specs of 1080 by 1920 force a layout, so views have real sizes before the text is
        // looked for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return MemoryLaneActivityTest.shows(root, text);
    }

    /** The screen the push opens (above home), set up and run for a second. */
    private static android.app.Activity opened(String type, String... extra) {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, SplashActivity.class).putExtra("Push_Type", type);
        // Extras come as key, value pairs. An odd count leaves a last key with no value and reads
        // past the end of the array.
        for (int i = 0; i < extra.length; i += 2) {
            push.putExtra(extra[i], extra[i + 1]);
        }
        // Only the side effects matter here: the splash records its starts on the application
        // shadow.
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next, screen = null;
        // Drains every start the application recorded, so the next call of opened begins with an
        // empty queue.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Keeps the first intent that is not home. Later intents are popped and dropped.
            screen = screen == null && !next.getComponent().getClassName().equals(HomeSlideActivity.class.getName()) ? next : screen;
        }
        try {
            // The screen's class is loaded by name from the intent, so any activity type can be
            // built. If only home was started, screen is null and this line fails.
            android.app.Activity activity = Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(android.app.Activity.class), screen).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity;
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is checked, so it is wrapped in an unchecked exception that
            // fails the test.
            throw new IllegalStateException(e);
        }
    }
}
