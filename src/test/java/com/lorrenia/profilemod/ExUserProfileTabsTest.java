package com.lorrenia.profilemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.lordador.activitys.MemoryLaneActivityTest.shows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.DraweeView;
import com.lordador.activitys.PostMoreMenuTest;
import com.lordador.activitys.SignedIn;
import com.lordador.createLorrenia.NewPostFromHomeTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.profilemod.utils.ProfileModUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A fellow's profile tabs, tapped as the user does: Mentions lists the others' posts that tag the fellow, Explurges the fellow's own, Media their pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // windows draw their frames: the pages' lists mount the cards a finger scrolls to
public class ExUserProfileTabsTest {

    @Test
    public void mentionsAndExplurgesTabsListTheirPosts() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("tabs.viewer@example.com", "Secret123");
        Store.User fellow = store.addUser("tabs.fellow@example.com", "Secret123");
        fellow.name = "Fellow Traveller";
        store.addPost(fellow).text = "Sunset in Lisbon";
        Store.Post tagging = store.addPost(store.addUser("tabs.olga@example.com", "Secret123"));
        tagging.text = "Dinner with friends";
        tagging.tagged.add(fellow);
        ExUserProfileActivity profile = open(me, fellow);

        profile.mTabLayout.getTabAt(2).select();
        scrolled(profile);
        Backend.await(() -> nudged(profile, drawn(profile.mentionExplurgesFragment.getView(), "Dinner with friends")));
        assertFalse(shows(profile.mentionExplurgesFragment.getView(), "Sunset in Lisbon"));

        profile.mTabLayout.getTabAt(0).select();
        scrolled(profile);
        Backend.await(() -> nudged(profile, drawn(profile.profileExplurgesFragment.getView(), "Sunset in Lisbon")));
        assertFalse(shows(profile.profileExplurgesFragment.getView(), "Dinner with friends"));
    }

    /** The photo grid: one cell per post of the fellow's that has media (its first file), none of another user's. */
    @Test
    public void mediaTabShowsTheFellowsMediaGrid() throws Exception {
        Backend backend = Backend.start();
        Store.User me = backend.store().addUser("media.viewer@example.com", "Secret123");
        Store.User fellow = backend.store().addUser("media.fellow@example.com", "Secret123");
        fellow.name = "Fellow Traveller";
        Store.Post photo = backend.store().addPost(fellow);
        photo.mediaUrls.add(backend.mediaUrl("posts/alfama.jpg"));
        backend.store().addPost(fellow).text = "No media";
        Store.Post clip = backend.store().addPost(fellow);
        clip.mediaUrls.add(backend.mediaUrl("posts/tram.mp4"));
        clip.mediaUrls.add(backend.mediaUrl("posts/tram.jpg"));
        backend.store().addPost(me).mediaUrls.add(backend.mediaUrl("posts/mine.jpg"));
        ExUserProfileActivity profile = open(me, fellow);

        profile.mTabLayout.getTabAt(1).select();
        scrolled(profile);
        List<String> cells = new ArrayList<>(), urls = new ArrayList<>();
        Backend.await(() -> nudged(profile, drawn(profile.exProfileMediaExplurgeFragment.getView(), "") && !grid(profile.exProfileMediaExplurgeFragment.getView(), cells, urls).isEmpty()));
        assertEquals(Arrays.asList(clip.id + "_IND_0", photo.id + "_IND_1"), cells);
        assertTrue(urls.toString(), urls.stream().anyMatch(url -> url.contains(photo.mediaUrls.get(0))));
        assertFalse(urls.toString(), urls.stream().anyMatch(url -> url.contains("mine.jpg")));
    }

    /** The user's own post, pinned from its menu (three dots), leads the profile's Explurges; pinned, its menu unpins it. */
    @Test
    public void ownPostPinnedFromItsMenuLeadsTheExplurges() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("pin.owner@example.com", "Secret123");
        me.name = "Fellow Traveller";
        Store.Post older = store.addPost(me);
        older.text = "Older trip to Porto";
        Store.Post newer = store.addPost(me);
        newer.text = "Newer trip to Lisbon";
        ExUserProfileActivity profile = open(me, me);
        scrolled(profile);
        View page = profile.profileExplurgesFragment.getView();
        Backend.await(() -> nudged(profile, drawn(page, "Older trip to Porto") && above(page, newer, older)));

        TextView pin = menu(page, older).findViewById(R.id.btnPin);
        assertEquals("Pin on top", pin.getText().toString());
        pin.performClick();
        Backend.await(() -> drawn(page, "") && above(page, older, newer));
        assertTrue(older.pinned);

        TextView unpin = menu(page, older).findViewById(R.id.btnPin);
        assertEquals("Unpin", unpin.getText().toString());
        unpin.performClick();
        Backend.await(() -> !older.pinned);
    }

    /** Taps the three dots of the post's card: the post's menu. */
    private static Dialog menu(View page, Store.Post post) {
        View[] dots = new View[1];
        Backend.await(() -> drawn(page, "") && (dots[0] = PostMoreMenuTest.threeDots(page, post.id)) != null);
        dots[0].performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the card of post a (the view tagged with its id) lies above the card of b. */
    private static boolean above(View page, Store.Post a, Store.Post b) {
        View first = page.findViewWithTag(a.id), second = page.findViewWithTag(b.id);
        int[] at = new int[2], bt = new int[2];
        if (first == null || second == null) {
            return false;
        }
        first.getLocationInWindow(at);
        second.getLocationInWindow(bt);
        return at[1] < bt[1];
    }

    /** Opens the fellow's profile as the app's profile link does, signed in as me, once its details and tabs are in
     *  (the title first shows the name the link hands on; the tab row shows with the profile's answer). */
    public static ExUserProfileActivity open(Store.User me, Store.User fellow) throws Exception {
        SignedIn.as(me);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrndListModel model = new FrndListModel();
        model.setTokenId(fellow.tokenKey);
        model.setUserId(fellow.id);
        model.setName(fellow.name);
        model.setFellowStatus(fellow == me ? null : "0");
        ProfileModUtil.Companion.getInstance().openProfileScreen(host, model, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ExUserProfileActivity profile = Robolectric.buildActivity(ExUserProfileActivity.class, intent).setup().get();
        TextView title = profile.findViewById(R.id.txtToolbarHeader);
        Backend.await(() -> title.getText().toString().contains("Fellow Traveller") && profile.mTabLayout.isShown()
                && profile.mentionExplurgesFragment != null && profile.mentionExplurgesFragment.getView() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen sets its first tab 600 ms after the tabs come, before a finger taps one
        return profile;
    }

    /** A finger draws the bar down a little by the tab row (when collapsed), then the page up until the bar has collapsed
     *  under the toolbar: the tabs stay there, and the shown tab's page fills the rest and lists what came into view. */
    public static void scrolled(ExUserProfileActivity profile) {
        View root = profile.findViewById(R.id.root_view);
        if (profile.action_bar.getTop() + profile.action_bar.getTotalScrollRange() <= 0) {
            NewPostFromHomeTest.swipe(profile.mTabLayout, 60);
        }
        Backend.await(() -> {
            if (profile.action_bar.getTop() + profile.action_bar.getTotalScrollRange() <= 0) {
                return true;
            }
            NewPostFromHomeTest.swipe(profile.action_bar.getBottom() > root.getHeight() ? root : profile.mTabLayout, -root.getHeight() / 3f);
            return false;
        });
    }

    /** Whether the page shows what is looked for; if not, the finger moves the bar again (the page's list mounts as it moves). */
    private static boolean nudged(ExUserProfileActivity profile, boolean shown) {
        if (!shown) {
            scrolled(profile);
        }
        return shown;
    }

    /** The media grid's cells under view: their tags (post id _IND_ cell) and the picture each one's Fresco controller loads. */
    private static List<String> grid(View view, List<String> cells, List<String> urls) {
        if (view.getTag() instanceof String && ((String) view.getTag()).contains("_IND_") && !cells.contains(view.getTag())) {
            cells.add((String) view.getTag());
        }
        if (view instanceof DraweeView && ((DraweeView<?>) view).getController() != null) {
            urls.add(((DraweeView<?>) view).getController().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            grid(((ViewGroup) view).getChildAt(i), cells, urls);
        }
        return cells;
    }

    /** Lets the app's posts run (the window lays the page out as it draws), then looks for text. */
    private static boolean drawn(View view, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return shows(view, text);
    }
}
