package com.lorrenia.monetisemod

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lordador.activitys.SignedIn
import com.lorrenia.backend.Backend
import com.lorrenia.monetisemod.apply.CheckEligibilityActivity
import com.lorrenia.monetisemod.apply.EligibleCountryActivity
import com.lorrenia.monetisemod.apply.MonetizationActivity
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The monetisation entry (from the dashboard): its steps come from the backend; "Check eligibility" opens that step, whose country opens the country step. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts are laid out by real measuring: the country's name is tapped where it is drawn
class MonetizationEntryTest {

    @Test
    fun entryShowsItsStepsAndChecksEligibilityAndCountry() {
        ClickManager.instance = null
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        val store = Backend.start().store()
        val me = store.addUser("passion@example.com", "Secret123")
        me.city = "Lisbon"
        me.country = "Portugal"
        store.addUser("porto@example.com", "Secret123").apply { city = "Porto"; country = "Portugal" }
        SignedIn.`as`(me)

        val activity = Robolectric.buildActivity(MonetizationActivity::class.java).setup().get()
        val texts = { ComposeSemantics.texts(activity.window.decorView) }
        Backend.await { ComposeSemantics.idle(); texts().contains("Check eligibility") }
        ComposeSemantics.click(activity.window.decorView, "Check eligibility")
        val check = shadowOf(activity).nextStartedActivity
        assertEquals(CheckEligibilityActivity::class.java.name, check.component!!.className)

        // The eligibility step: its criteria and footer; the country's name opens the country step.
        val eligibility = Robolectric.buildActivity(CheckEligibilityActivity::class.java, check).setup().get()
        val shown = { ComposeSemantics.texts(eligibility.window.decorView) }
        Backend.await { ComposeSemantics.idle(); shown().any { it.contains("cents a kudos") } }
        assertFalse(shown().toString(), shown().contains("null"))
        ComposeSemantics.tapText(eligibility.window.decorView, "Portugal")
        val countryStep = shadowOf(eligibility).nextStartedActivity
        assertEquals(EligibleCountryActivity::class.java.name, countryStep.component!!.className)

        // The country step: another city chosen from the list and saved as the user's.
        val country = Robolectric.buildActivity(EligibleCountryActivity::class.java, countryStep).setup().get()
        val view = country.window.decorView
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(view).any { it.startsWith("Your country") } }
        ComposeSemantics.click(view, "Select City Country")
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(view).contains("Porto, Portugal") }
        ComposeSemantics.click(view, "Porto, Portugal")
        ComposeSemantics.click(view, "Update country")
        Backend.await { ComposeSemantics.idle(); country.isFinishing }
        assertEquals("Porto", me.city)
    }
}
