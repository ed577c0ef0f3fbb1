package com.lorrenia.exploremod

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import com.lorrenia.dbmod.ExDbClient
import com.lorrenia.dbmod.tables.MasterData
import com.lorrenia.exploremod.activity.ExploreHotelsWebActivity
import com.lorrenia.resources.utils.ExPublicEnumVar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/** Explore hotel deals: the page and title come from the dashboard data the app keeps. */
@RunWith(RobolectricTestRunner::class)
class ExploreHotelsWebTest {

    @Test
    fun hotelDealsPageOfTheDashboardDataOpens() {
        val app = RuntimeEnvironment.getApplication()
        val dashboard = MasterData().apply {
            masterDataType = ExPublicEnumVar.masterDataType.dashboard.toString()
            data = JSONObject().put("hotel_deals_title", "Hotel deals")
                .put("hotel_deals_Url", "file:///android_asset/hotel-deals.html").toString()
        }
        Executors.newSingleThreadExecutor().submit {
            ExDbClient.getInstance(app).appDatabase.masterDataDao().insert(dashboard)
        }.get()

        val activity = Robolectric.buildActivity(ExploreHotelsWebActivity::class.java,
            Intent(app, ExploreHotelsWebActivity::class.java)).setup().get()
        val web = activity.findViewById<WebView>(R.id.exploreHotelsWebview)
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(web).lastLoadedUrl == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("file:///android_asset/hotel-deals.html", shadowOf(web).lastLoadedUrl)
        assertEquals("Hotel deals", activity.findViewById<TextView>(R.id.txtExploreLabel).text.toString())
    }
}
