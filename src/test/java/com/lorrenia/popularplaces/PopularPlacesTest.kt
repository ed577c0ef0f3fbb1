/*
 * Opens PopularPlacesActivity for the city "Lisbon" against the backend from PlacesBackend.start.
 * Each test polls with Backend.await until the wanted rows show. The first test checks a row's
 * name and rating and the intent its click starts. The second test adds a categorised place,
 * touches its chip and waits for the list to narrow. Touches and text searches come from the
 * helpers of LorreniaActivityTest and MemoryLaneActivityTest.
 */
package com.lorrenia.popularplaces

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordador.activitys.LorreniaActivityTest
import com.lordador.activitys.MemoryLaneActivityTest
import com.lorrenia.backend.Backend
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.placedetailsmod.PlaceDetailsActivity
import com.lorrenia.placedetailsmod.PlacesBackend
import com.lorrenia.placemod.R
import com.lorrenia.resources.utils.ExIntentKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Popular places: the places posted near the user come from the backend with users' rating; a tap opens the place's details. */
@RunWith(RobolectricTestRunner::class)
class PopularPlacesTest {

    @Test
    fun nearbyPlaceIsListedAndOpensItsDetails() {
        val app = RuntimeEnvironment.getApplication()
        val (backend, me) = PlacesBackend.start(app)
        // Ratings are keyed by place id, then by user id. The viewer gives a single rating of 4,
        // which the row must show as "4.0".
        backend.store().placeRatings[PlacesBackend.LISBON] = linkedMapOf(me.id to 4)
        val intent = Intent(app, PopularPlacesActivity::class.java)
            .putExtra(ExIntentKeys.INTENT_DATA1, "")
            .putExtra(ExIntentKeys.INTENT_DATA2, "Lisbon")
        val activity = Robolectric.buildActivity(PopularPlacesActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView_popular)
        Backend.await {
            // Measuring and laying out the list on each poll makes it bind its rows, so the holder
            // at position 0 can be found once the answer has arrived.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.txtPlaceName)
                ?.text?.toString() == "Lisbon"
        }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("4.0", row.findViewById<TextView>(R.id.txtPlaceRating).text.toString())
        row.performClick()
        // nextStartedActivity returns the intent recorded for the row's click.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PlaceDetailsActivity::class.java.name, opened.component!!.className)
        // The one-argument getParcelableExtra is deprecated; the suppression covers only this
        // check of the place id passed on.
        @Suppress("DEPRECATION")
        assertEquals(PlacesBackend.LISBON, opened.getParcelableExtra<PlaceResponseModel>(ExIntentKeys.INTENT_DATA3)!!.placeID)
    }

    /** A finger on a category chip lists the places of that category only. */
    @Test
    fun tappedCategoryChipListsItsPlaces() {
        val app = RuntimeEnvironment.getApplication()
        val (backend, me) = PlacesBackend.start(app)
        // The new place sits near the session's location from PlacesBackend.start.
        val ribeira = backend.store().addPlace(me, "Ribeira", 38.71, -9.14)
        // The type holds comma-separated parts; the test then waits for a chip reading
        // "Restaurant".
        ribeira.type = "custom,Restaurant"
        // A post naming the new place id is what lists it, in the same way that the post from
        // start lists LISBON.
        backend.store().addPost(me).apply { toPlace = "Ribeira, Portugal"; toPlaceId = ribeira.id; toLatLong = "38.71,-9.14" }
        val intent = Intent(app, PopularPlacesActivity::class.java)
            .putExtra(ExIntentKeys.INTENT_DATA1, "")
            .putExtra(ExIntentKeys.INTENT_DATA2, "Lisbon")
        val activity = Robolectric.buildActivity(PopularPlacesActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView_popular)
        val chips = activity.findViewById<RecyclerView>(R.id.recycler_place_filter)
        Backend.await {
            // Advancing the looper on each poll lets the work posted by the answer run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The wait needs both the place row and the chip, since the chip is searched for next.
            list.isShown && MemoryLaneActivityTest.shows(list, "Ribeira") && MemoryLaneActivityTest.shows(chips, "Restaurant")
        }
        val restaurant = (0 until chips.childCount).map { chips.getChildAt(it) }.first { MemoryLaneActivityTest.shows(it, "Restaurant") }
        // The chip is laid out first, so it has a size to be touched at.
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(restaurant))
        // The filter has applied once the Lisbon row is gone; Ribeira must still be listed.
        Backend.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); !MemoryLaneActivityTest.shows(list, "Lisbon") }
        assertTrue(MemoryLaneActivityTest.shows(list, "Ribeira"))
    }
}
