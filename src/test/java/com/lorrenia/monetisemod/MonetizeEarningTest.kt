package com.lorrenia.monetisemod

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lorrenia.backend.Backend
import com.lorrenia.monetisemod.earnings.MonetizeEarningActivity
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.session.ExSession
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The earnings screen, opened as the home menu opens it, shows what the user's posts earned (kudos) at the backend. */
@RunWith(RobolectricTestRunner::class)
class MonetizeEarningTest {
    /** The loading shimmer animates for ever: frames run only as the test advances the clock. */
    @Before
    fun pauseFrames() {
    }

    /** Signs in a user whose two posts (and [morePosts] more) got three kudos at the backend and opens the screen as the home menu does. */
    private fun openEarnings(morePosts: Int = 0): Activity {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        val store = Backend.start().store()
        val user = store.addUser("earner@example.com", "Secret123")
        synchronized(store) {
            val post = store.addPost(user)
            post.text = "Sunrise at the lake"
            post.kudos["a"] = 1
            post.kudos["b"] = 1
            store.addPost(user).kudos["c"] = 1
            repeat(morePosts) { store.addPost(user).text = "Trip ${it + 1}" }
        }
        val session = ExSession.getInstance(app)
        session.SaveStringPref(ExApiKeys.User_TokenKey, user.tokenKey)
        session.SaveStringPref(ExApiKeys.User_Private_Key, user.privateKey)
        val activity = Robolectric.buildActivity(MonetizeEarningActivity::class.java, Intent(app, MonetizeEarningActivity::class.java)).setup().get()
        Backend.await { ComposeSemantics.idle(); texts(activity).contains("Estimated earnings") }
        return activity
    }

    private fun texts(activity: Activity) = ComposeSemantics.texts(activity.window.decorView)

    @Test
    fun showsEarningsOfTheUsersPosts() {
        val shown = texts(openEarnings())
        assertTrue(shown.toString(), shown.any { it.startsWith("$1.50") })
        assertTrue(shown.toString(), shown.any { it.startsWith("Sunrise at the lake") })
    }

    /** Six posts: the top content shows five, and its "See More" (below the monthly earnings' one) shows them all. */
    @Test
    fun seeMoreShowsAllTopContent() {
        val activity = openEarnings(morePosts = 4)
        ComposeTaps.tap(activity.window.decorView, "See More", last = true)
        val shown = texts(activity)
        assertTrue(shown.toString(), (1..4).all { n -> shown.any { it.startsWith("Trip $n") } })
        assertTrue(shown.toString(), shown.contains("See Less"))
    }

    @Test
    fun paymentsTabShowsTheEarnedBalance() {
        val activity = openEarnings()
        ComposeSemantics.click(activity.window.decorView, "Payments")
        Backend.await { ComposeSemantics.idle(); texts(activity).contains("Available balance") }
        val shown = texts(activity)
        assertEquals(shown.toString(), "$1.50", shown[shown.indexOf("Available balance") + 1])
    }

    /** The Endorsement tab offers "My Creations" in the toolbar, which opens the endorsement screen. */
    @Test
    fun endorsementTabOpensCreateEndorse() {
        val activity = openEarnings()
        ComposeSemantics.click(activity.window.decorView, "Endorsement")
        ComposeTaps.touch(activity.window.decorView, "My Creations")
        assertEquals(com.lorrenia.monetisemod.apply.CreateEndorseActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
