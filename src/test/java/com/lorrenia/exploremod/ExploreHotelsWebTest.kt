/*
 * Sets up a backend user in a city with two hotel places, signs that user in, and runs the master
 * data service with the dashboard screen type, as home does. After the dashboard master data row
 * appears in the database, the test opens the hotel deals activity. It then checks that the web
 * view loads the hotelDeals URL for the user's city, shows the label text, closes the wait dialog
 * and loads a page that lists both hotels.
 */
package com.lorrenia.exploremod

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.lordador.Services.CallMasterAPIService
import com.lordador.activitys.SignedIn
import com.lorrenia.backend.Backend
import com.lorrenia.dbmod.ExDbClient
import com.lorrenia.exploremod.activity.ExploreHotelsWebActivity
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.time.Duration
import java.util.concurrent.Executors

/** Explore hotel deals (push 107): the page and title come from the dashboard data that home's master data service keeps; the page loads and shows. */
@RunWith(RobolectricTestRunner::class)
class ExploreHotelsWebTest {

    @Test
    fun hotelDealsPageOfTheDashboardDataOpens() {
        val app = RuntimeEnvironment.getApplication()
        val store = Backend.start().store()
        val user = store.addUser("hotels@example.com", "Secret123")
        user.city = "Kochi"
        for (name in listOf("Brunton Boatyard", "Old Harbour")) {
            // Both places share the user's city and the type Hotel, so each is expected in the
            // page served for that city.
            store.addPlace(user, name, 9.96, 76.24).apply { type = "Hotel"; city = "Kochi" }
        }
        SignedIn.`as`(user)
        // As home starts it for the dashboard.
        Robolectric.buildService(CallMasterAPIService::class.java, Intent(app, CallMasterAPIService::class.java)
            .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.dashboard.toString())).create().startCommand(0, 1)
        // The service works asynchronously. Each poll runs the main looper for 100 ms, then reads
        // the dashboard master data row on a separate thread and waits for the answer.
        Backend.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Executors.newSingleThreadExecutor().submit<Boolean> {
                ExDbClient.getInstance(app).appDatabase.masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.dashboard.toString()) != null
            }.get()
        }

        // The activity takes its page and title from the stored dashboard data, so it is built
        // only after that row exists.
        val activity = Robolectric.buildActivity(ExploreHotelsWebActivity::class.java,
            Intent(app, ExploreHotelsWebActivity::class.java)).setup().get()
        val web = activity.findViewById<WebView>(R.id.exploreHotelsWebview)
        Backend.await { shadowOf(web).lastLoadedUrl != null }
        // startsWith allows further query parameters after the city; the base of the URL is the
        // backend's own address.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith(Backend.start().url() + "hotelDeals?City_Name=Kochi"))
        assertEquals("Hotel deals", activity.findViewById<TextView>(R.id.txtExploreLabel).text.toString())
        // The page loads (the stand-in serves the city's hotels): the waiting dialog closes and the page shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // getLatestDialog returns the most recent dialog shown, which is taken here to be the
        // activity's wait dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(View.VISIBLE, web.visibility)
        // readText fetches the loaded URL directly, so the content the web view was pointed at can
        // be checked for both hotel names.
        val page = URL(shadowOf(web).lastLoadedUrl).readText()
        assertTrue(page, page.contains("Brunton Boatyard") && page.contains("Old Harbour"))
    }
}
