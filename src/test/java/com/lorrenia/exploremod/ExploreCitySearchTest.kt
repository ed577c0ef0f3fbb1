/*
 * Starts the places backend and opens the city search activity with an empty popular-places list
 * and an empty search value. The test then types a partial name and waits for the first result row
 * to show the full city-and-country label. It taps that row and checks that the activity finishes
 * with RESULT_OK and returns only the city part as cityName.
 */
package com.lorrenia.exploremod

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.backend.Backend
import com.lorrenia.exploremod.activity.ExploreCitySearchActivity
import com.lorrenia.placedetailsmod.PlacesBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Explore city search: a typed name finds the city posts went to; the picked city goes back to Explore. */
@RunWith(RobolectricTestRunner::class)
class ExploreCitySearchTest {

    @Test
    fun typedCityIsFoundAndHandedBack() {
        val app = RuntimeEnvironment.getApplication()
        PlacesBackend.start(app)
        val intent = Intent(app, ExploreCitySearchActivity::class.java)
            .putExtra("explorePopularPlacesList", "[]").putExtra("searchValue", "")
        val activity = Robolectric.buildActivity(ExploreCitySearchActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.editExploreSearchKey).setText("Lis")
        // The recent/popular block is added beside the result list from a background read, at either side of it.
        val box = activity.findViewById<LinearLayout>(R.id.linExploreCity)
        // Matching the child by type rather than by index keeps the lookup stable wherever that
        // block lands.
        val list = (0 until box.childCount).map { box.getChildAt(it) }.first { it is RecyclerView } as RecyclerView
        Backend.await {
            // Each check measures and lays out the list at 1080 by 1920 so the rows get view
            // holders; without a layout pass, the holder lookup for position 0 returns null.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.txt)
                ?.text?.toString() == "Lisbon, Portugal"
        }
        // The row's click picks the city. Finishing is awaited because it need not happen inside
        // the click itself.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Backend.await { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result holds the bare city name, not the city-and-country label shown in the row.
        assertEquals("Lisbon", shadowOf(activity).resultIntent.getStringExtra("cityName"))
    }
}
