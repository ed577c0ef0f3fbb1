package com.lorrenia.placedetailsmod

import android.content.Intent
import com.lorrenia.backend.Backend
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Place details: a place opened by its id shows what the backend tells of it (name, address). */
@RunWith(RobolectricTestRunner::class)
class PlaceDetailsTest {

    @Test
    fun placeOpenedByIdShowsItsDetailsFromTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        PlacesBackend.start(app)
        val place = PlaceResponseModel().apply { placeID = PlacesBackend.LISBON }
        val intent = Intent(app, PlaceDetailsActivity::class.java)
            .putExtra(ExIntentKeys.INTENT_DATA3, place)
            .putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.popularLocation.toString())
        val activity = Robolectric.buildActivity(PlaceDetailsActivity::class.java, intent).setup().get()
        Backend.await {
            ComposeSemantics.idle()
            ComposeSemantics.texts(activity.window.decorView).any { it.contains("Lisbon, Portugal") }
        }
    }
}
