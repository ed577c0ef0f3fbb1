package com.lorrenia.popularplaces

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.backend.Backend
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.placedetailsmod.PlaceDetailsActivity
import com.lorrenia.placedetailsmod.PlacesBackend
import com.lorrenia.placemod.R
import com.lorrenia.resources.utils.ExIntentKeys
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Popular places: the places posted near the user come from the backend with users' rating; a tap opens the place's details. */
@RunWith(RobolectricTestRunner::class)
class PopularPlacesTest {

    @Test
    fun nearbyPlaceIsListedAndOpensItsDetails() {
        val app = RuntimeEnvironment.getApplication()
        val (backend, me) = PlacesBackend.start(app)
        backend.store().placeRatings[PlacesBackend.LISBON] = linkedMapOf(me.id to 4)
        val intent = Intent(app, PopularPlacesActivity::class.java)
            .putExtra(ExIntentKeys.INTENT_DATA1, "")
            .putExtra(ExIntentKeys.INTENT_DATA2, "Lisbon")
        val activity = Robolectric.buildActivity(PopularPlacesActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView_popular)
        Backend.await {
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.txtPlaceName)
                ?.text?.toString() == "Lisbon"
        }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("4.0", row.findViewById<TextView>(R.id.txtPlaceRating).text.toString())
        row.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PlaceDetailsActivity::class.java.name, opened.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(PlacesBackend.LISBON, opened.getParcelableExtra<PlaceResponseModel>(ExIntentKeys.INTENT_DATA3)!!.placeID)
    }
}
