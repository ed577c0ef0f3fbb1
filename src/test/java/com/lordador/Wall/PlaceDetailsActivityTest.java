/*
 * Drives the place screen as a place notice opens it, using the user from PlacesBackend's start
 * and the Backend store, then reads the store to see what the screen sent. The open helper signs
 * the viewer in, builds the intent from a PlaceResponseModel holding only the place id, zero
 * coordinates and the notification screen type, and returns once the address text arrives; both
 * tests rely on that wait before touching views. The first test taps a star and the more menu's
 * first button, then checks the rating map and the review list. The second taps the posts count
 * and follows the started intent into PostActivity.
 */
package com.lordador.Wall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordador.R;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.PostActivity;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.profile.ProfileSummaryPostsTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.placedetailsmod.PlacesBackend;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The place screen a place notice opens: it shows the place, and keeps the user's stars and a reported edit. */
@RunWith(RobolectricTestRunner.class)
public class PlaceDetailsActivityTest {

    @Test
    public void placeNoticeShowsThePlaceAndKeepsARatingAndAReport() {
        // getSecond gives the user the screen is opened for; its id keys the store's rating map
        // checked below.
        Store.User viewer = PlacesBackend.INSTANCE.start(RuntimeEnvironment.getApplication()).getSecond();
        // Read after the taps to see what reached the backend, rather than trusting what the
        // screen shows.
        Store store = Backend.start().store();
        PlaceDetailsActivity screen = open(viewer);

        // The stars are sent a second after the last tap.
        screen.findViewById(R.id.imgRatePlaceUser4).performClick();
        // Each check advances the looper clock by 200 ms, so about five checks pass the one-second
        // delay; the rating text turning to 4.0 is the sign the stars went out.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "4.0".contentEquals(((TextView) screen.findViewById(R.id.txtPlaceRating)).getText());
        });
        // Ratings are kept per place and then per user id, so this reads the viewer's stars for
        // Lisbon.
        assertEquals(Integer.valueOf(4), store.placeRatings.get(PlacesBackend.LISBON).get(viewer.id));

        // The more button opens a dialog whose first button, llBsBtn1, leads to the edit
        // suggestion form after a short idle.
        screen.findViewById(R.id.img_item_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llBsBtn1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Taken after the idle so that the latest dialog is the edit form, not the menu that
        // opened it.
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Suggest an Edit", ((TextView) edit.findViewById(R.id.title)).getText().toString());
        ((EditText) edit.findViewById(R.id.editOtherReason)).setText("Wrong opening hours");
        // A review matches only as an exact four-item array, in this order: place id, viewer id,
        // the string "1" and the typed reason.
        edit.findViewById(R.id.toolbar_reportSubmit).performClick();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return store.placeReviews.stream().anyMatch(review -> Arrays.asList(review).equals(Arrays.asList(PlacesBackend.LISBON, viewer.id, "1", "Wrong opening hours")));
        });
    }

    /** The place's explurge-ins count lists everyone's posts to the place (PostActivity). */
    @Test
    public void explurgeInsCountListsThePostsToThePlace() {
        PlaceDetailsActivity screen = open(PlacesBackend.INSTANCE.start(RuntimeEnvironment.getApplication()).getSecond());
        // laidOut returns the row with a real size, so the width and height read next describe a
        // non-empty rectangle.
        View count = LorreniaActivityTest.laidOut(screen.findViewById(R.id.llTotlePlaceExplurgin));
        // scrolled into the window, as a finger scrolls the place screen
        count.requestRectangleOnScreen(new android.graphics.Rect(0, 0, count.getWidth(), count.getHeight()), true);
        // A 50 ms idle lets the scroll settle before the touch lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // A finger-style touch, which needs the row on screen, hence the scroll above.
        LorreniaActivityTest.touch(count);
        // getNextStartedActivity takes the intent the tap started; it is then used to build the
        // real PostActivity.
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), list.getComponent().getClassName());
        View window = Robolectric.buildActivity(PostActivity.class, list).setup().get().getWindow().getDecorView();
        // Passes once the post list's window shows the text Tram 28.
        Backend.await(() -> ProfileSummaryPostsTest.shows(window, "Tram 28"));
    }

    /** The place screen as a place notice opens it, once it shows the place. */
    private static PlaceDetailsActivity open(Store.User viewer) {
        // Signing in must come first, because setup below runs the screen's start in the same
        // call.
        SignedIn.as(viewer);
        // As the notifications list opens it: the place id only, no position yet.
        PlaceResponseModel place = new PlaceResponseModel();
        place.setPlaceID(PlacesBackend.LISBON);
        // The model carries no address, so the Lisbon, Portugal text awaited below can only come
        // from loading the place by its id.
        place.setPlaceLat("0.0");
        place.setPlaceLong("0.0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceDetailsActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA3, place)
                .putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.notification.toString());
        // setup runs the activity up to resumed, so loading has begun before the wait.
        PlaceDetailsActivity screen = Robolectric.buildActivity(PlaceDetailsActivity.class, intent).setup().get();
        TextView address = screen.findViewById(R.id.txtPlaceAddress);
        // Returning only after the address shows means callers tap views that already hold the
        // place's data.
        Backend.await(() -> "Lisbon, Portugal".contentEquals(address.getText()));
        return screen;
    }
}
