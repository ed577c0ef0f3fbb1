/*
 * Starts ExpMapFullScreenActivity with a single Asia entry under MAP_DATA_LIST and checks that it
 * stays open with a SupportMapFragment in R.id.map. It then checks ExpMapUtils.getContinentsMap:
 * Asia yields a JSON object with a centre latitude and the raw outline resource, while an unknown
 * name yields an empty object.
 */
package com.lorrenia.map_module

import android.content.Intent
import com.google.android.gms.maps.SupportMapFragment
import com.lorrenia.map_module.activity.ExpMapFullScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The full-screen continent map: it opens on its map fragment for the continent it is given. */
@RunWith(RobolectricTestRunner::class)
class ExpMapFullScreenTest {

    @Test
    fun opensTheMapOfTheGivenContinent() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ExpMapFullScreenActivity::class.java)
            .putStringArrayListExtra(ExpMapUtils.MAP_DATA_LIST, arrayListOf(ExpMapUtils.MAP_CONTINENT_ASIA))
        val activity = Robolectric.buildActivity(ExpMapFullScreenActivity::class.java, intent).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.map) is SupportMapFragment)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun continentDataCentresAndOutlinesTheMap() {
        val asia = ExpMapUtils.getContinentsMap(ExpMapUtils.MAP_CONTINENT_ASIA)
        assertEquals(37.233637, asia.getDouble("lat"), 1e-6)
        assertEquals(R.raw.cont_asia, asia.getInt("resourceId"))
        // An unknown continent gives an object with no keys rather than null or an exception.
        assertEquals(0, ExpMapUtils.getContinentsMap("Atlantis").length())
    }
}
