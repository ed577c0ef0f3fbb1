/*
 * Drives the add-to-bucket-list screen under Robolectric against an in-process backend. Each test
 * seeds a Store, signs the user in and builds the activity, then polls through Backend.await until
 * the RecyclerView has rows. A RecyclerView only gets child views after a measure and layout pass,
 * so the polling lambdas advance the main looper and lay the list out by hand before they count
 * children. The last test skips the screen's own list: it binds an AddBucketListAdapter straight
 * to two hand-made holders to replay row reuse while a picture download is still pending, with the
 * place helper building the model those bindings read.
 */
package com.lordador.activitys.bucketList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.place.PlaceResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/** Adding to the bucket list: a destination typed in the search lists the known places of that name. */
@RunWith(RobolectricTestRunner.class)
public class AddBucketListActivityTest {

    @Test
    public void typedDestinationListsItsPlace() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("bea.bucket@example.com", "Secret123");
        Store.Place sintra = store.addPlace(me, "Sintra", 38.80, -9.38);
        sintra.country = "Portugal";
        // Signing in comes before buildActivity, because setup() runs onCreate, onStart and
        // onResume, and the screen's first calls may read the session.
        SignedIn.as(me);

        AddBucketListActivity screen = Robolectric.buildActivity(AddBucketListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBucketListActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.editSearchKey)).setText("Sintra");

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The result arrives asynchronously. Each poll gives the main looper 200 ms so that
        // delayed search work and the posted response can run. It then forces a layout, since an
        // unlaid RecyclerView has zero children even when its adapter holds items.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // A measure spec of 0 is UNSPECIFIED with size 0, so the list measures to its content.
            // The fixed bounds on the next line then give it a phone-sized viewport to fill with
            // rows.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        // Only the first laid-out row is read, which is enough for a single matching place.
        assertEquals("Sintra", ((TextView) list.getChildAt(0).findViewById(R.id.txtPlaceName)).getText().toString());
    }

    /** With the location allowed, it lists the places near the user (nearByPlacesList/V1.0), nearest first; a far one is not near. */
    @Test
    public void placesNearTheUserAreListed() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("bea.near@example.com", "Secret123");
        store.addPlace(me, "Tile Museum", 38.7248, -9.1135);
        store.addPlace(me, "Blue Lagoon Cafe", 38.7139, -9.1394);
        store.addPlace(me, "Ribeira Cafe", 41.1408, -8.6131);
        SignedIn.as(me);

        AddBucketListActivity screen = Robolectric.buildActivity(AddBucketListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBucketListActivity.class)).setup().get();
        // Permissions are granted after setup, so by now the screen has already started an
        // activity for result. Handing that same intent back with RESULT_OK lets the screen
        // continue as though the request was answered; if nothing had been started,
        // getNextStartedActivityForResult would give null and this line would throw.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new Intent());

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            // The count must be exactly two, not just nonzero. The third seeded place lies about
            // 2.4 degrees of latitude, well over 250 km, from the other two, and must stay out of
            // the list.
            return list.getChildCount() == 2;
        });
        // Child indexes follow adapter order after layout, so index 0 is the first place the
        // screen sorted.
        assertEquals("Blue Lagoon Cafe", ((TextView) list.getChildAt(0).findViewById(R.id.txtPlaceName)).getText().toString());
        assertEquals("Tile Museum", ((TextView) list.getChildAt(1).findViewById(R.id.txtPlaceName)).getText().toString());
    }

    /** A row reused for a place without a picture (a fast scroll) keeps that place's initials when the earlier place's picture arrives. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the picture decodes as on a device
    public void reusedRowKeepsItsInitialsWhenTheEarlierPictureArrives() throws Exception {
        Backend backend = Backend.start();
        SignedIn.as(backend.store().addUser("bea.scroll@example.com", "Secret123"));
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // A 60x60 bitmap compressed to JPEG at quality 90 gives real image bytes, which NATIVE
        // graphics mode decodes as a device would.
        android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The bytes are stored under a media path, so the backend serves them at backend.mediaUrl
        // of that same path.
        backend.store().media.put("places/sintra.jpg", new Store.Media("image/jpeg", jpeg.toByteArray()));
        AddBucketListActivity screen = Robolectric.buildActivity(AddBucketListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBucketListActivity.class)).setup().get();
        // The first place has a picture URL and the second an empty one, so binding the second
        // takes the initials path.
        AddBucketListAdapter adapter = new AddBucketListAdapter(Arrays.asList(place("Sintra Palace", backend.mediaUrl("places/sintra.jpg")), place("Obidos Castle", "")), screen, 0);
        RecyclerView parent = new RecyclerView(screen);
        parent.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(screen));
        // Both holders are created directly rather than through layout, so the test alone decides
        // which holder is bound to which position.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        RecyclerView.ViewHolder other = adapter.createViewHolder(parent, adapter.getItemViewType(0));

        adapter.bindViewHolder(reused, 0); // Sintra's picture is asked for
        adapter.bindViewHolder(other, 1);  // another row shows initials, then Sintra: its picture tells when Sintra's is back
        adapter.bindViewHolder(other, 0);
        adapter.bindViewHolder(reused, 1); // the first row is reused for Obidos before the picture is back
        // The other holder also asks for the first place's picture at the same URL. Its initials
        // going GONE therefore signals that the picture has arrived, and the idle that follows
        // runs any callback still queued for the reused holder.
        Backend.await(() -> other.itemView.findViewById(R.id.rlHexaPlaceName).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();

        // The reused holder now shows the second place, so its initials must stay VISIBLE and its
        // image GONE even after the stale picture lands.
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.rlHexaPlaceName).getVisibility());
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.hiv_placeImage).getVisibility());
    }

    /**
     * The name doubles as the place id, which keeps the two test places distinct. The distance is
     * given as the string "0" because the model takes it as text.
     */
    private static PlaceResponseModel place(String name, String image) {
        PlaceResponseModel place = new PlaceResponseModel();
        place.setPlaceID(name);
        place.setPlaceName(name);
        place.setPlaceImage(image);
        place.setDistance("0");
        return place;
    }
}
