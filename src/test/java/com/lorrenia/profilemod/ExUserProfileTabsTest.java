package com.lorrenia.profilemod;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.litho.ComponentHost;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.profilemod.utils.ProfileModUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A fellow's profile tabs, tapped as the user does: Mentions lists the others' posts that tag the fellow, Explurges the fellow's own. */
@RunWith(RobolectricTestRunner.class)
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
        SignedIn.as(me);
        SignedIn.retrofitAnswersOnMainThread();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrndListModel model = new FrndListModel();
        model.setTokenId(fellow.tokenKey);
        model.setUserId(fellow.id);
        model.setName(fellow.name);
        model.setFellowStatus("0");
        ProfileModUtil.Companion.getInstance().openProfileScreen(host, model, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ExUserProfileActivity profile = Robolectric.buildActivity(ExUserProfileActivity.class, intent).setup().get();
        TextView title = profile.findViewById(R.id.txtToolbarHeader);
        Backend.await(() -> title.getText().toString().contains("Fellow Traveller")
                && profile.mentionExplurgesFragment != null && profile.mentionExplurgesFragment.getView() != null);

        profile.mTabLayout.getTabAt(2).select();
        Backend.await(() -> drawn(profile.mentionExplurgesFragment.getView(), "Dinner with friends"));
        assertFalse(shows(profile.mentionExplurgesFragment.getView(), "Sunset in Lisbon"));

        profile.mTabLayout.getTabAt(0).select();
        Backend.await(() -> drawn(profile.profileExplurgesFragment.getView(), "Sunset in Lisbon"));
        assertFalse(shows(profile.profileExplurgesFragment.getView(), "Dinner with friends"));
    }

    /** Lets the app's posts run, lays the page out (the Litho list mounts on layout), then looks for text. */
    private static boolean drawn(View view, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return shows(view, text);
    }

    /** Whether a text view or a mounted Litho card under view shows text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ComponentHost) {
            for (CharSequence shown : ((ComponentHost) view).getTextContentText()) {
                if (shown.toString().contains(text)) {
                    return true;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
