package com.lorrenia.monetisemod

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lordador.activitys.SignedIn
import com.lorrenia.backend.Backend
import com.lorrenia.monetisemod.apply.CheckEligibilityActivity
import com.lorrenia.monetisemod.apply.MonetizationActivity
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The monetisation entry (from the dashboard): its steps come from the backend, and "Check eligibility" opens that step. */
@RunWith(RobolectricTestRunner::class)
class MonetizationEntryTest {

    @Test
    fun entryShowsItsStepsAndChecksEligibility() {
        ClickManager.instance = null
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        SignedIn.`as`(Backend.start().store().addUser("passion@example.com", "Secret123"))

        val activity = Robolectric.buildActivity(MonetizationActivity::class.java).setup().get()
        val texts = { ComposeSemantics.texts(activity.window.decorView) }
        Backend.await { ComposeSemantics.idle(); texts().contains("Check eligibility") }
        ComposeSemantics.click(activity.window.decorView, "Check eligibility")
        assertEquals(CheckEligibilityActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
