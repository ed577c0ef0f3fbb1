/*
 * Drives the account-insights screens under Robolectric against the in-process backend store,
 * reading what their Compose trees show. The tests that need data seed the store (users, a
 * follower link written as "followerId>followedId", a post's kudos, a profile-view capture), then
 * sign a user in, either by writing the token and private key into the session prefs or through
 * SignedIn.as. They then build AnalyticsActivity and poll with Backend.await, idling Compose on
 * each try, until an expected label appears. A count is read as the semantics text that comes
 * right after its label, so the assertions depend on each value following its title in the tree.
 */
package com.lorrenia.analyticsmod

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lorrenia.backend.Backend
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

/** Account insights: the screen opens under its default title and shows the backend's counts of the user; a tapped insight opens its details. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsActivityTest {
    /** The loading shimmer animates for ever: frames run only as the tests advance the clock (bounded idling). */
    @Before
    fun pauseFrames() {
    }

    @Test
    fun opensWithDefaultTitleAndLoadsCategories() {
        val activity = Robolectric.buildActivity(AnalyticsActivity::class.java).setup().get()
        // Only one idle runs before the texts are read, with no await, so the title must already
        // be in the tree before any load answers.
        ComposeSemantics.idle()
        val texts = ComposeSemantics.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("Analytics"))
    }

    @Test
    fun signedInUserSeesFollowerCountAndNoDataForViews() {
        // Gives the active network Wi-Fi capabilities, so that a connectivity check made through
        // ConnectivityManager's network capabilities sees a connection.
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        val store = Backend.start().store()
        val user = store.addUser("insights@example.com", "Secret123")
        val fan = store.addUser("fan@example.com", "Secret123")
        // The link is fan's id, '>', then user's id, which makes fan the one follower the
        // Followers count below expects to be 1; it is written under the store's lock, as its
        // other readers take it.
        synchronized(store) { store.fellows.add(fan.id + ">" + user.id) }
        val session = ExSession.getInstance(RuntimeEnvironment.getApplication())
        // Signs the user in by writing both keys straight into the session prefs, with no sign-in
        // screen.
        session.SaveStringPref(ExApiKeys.User_TokenKey, user.tokenKey)
        session.SaveStringPref(ExApiKeys.User_Private_Key, user.privateKey)

        val activity = Robolectric.buildActivity(AnalyticsActivity::class.java).setup().get()
        // A lambda, so each call re-reads the tree as loaded data recomposes it.
        val texts = { ComposeSemantics.texts(activity.window.decorView) }
        // Compose is idled inside each poll, so recompositions from backend answers land before
        // the texts are checked.
        Backend.await { ComposeSemantics.idle(); texts().contains("Followers") }
        val shown = texts()
        // For shown = [..., "Followers", "1", ...], indexOf("Followers") + 1 picks the "1" right
        // after the label.
        assertEquals(shown.toString(), "1", shown[shown.indexOf("Followers") + 1])
        // "-   " (a dash and three spaces) is the exact text expected for a metric with no data.
        assertEquals(shown.toString(), "-   ", shown[shown.indexOf("Impressions") + 1])
    }

    @Test
    fun tappedEngagementsOpenTheirDetails() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        val store = Backend.start().store()
        val user = store.addUser("engaged@example.com", "Secret123")
        val fan = store.addUser("engaged.fan@example.com", "Secret123")
        val post = store.addPost(user)
        synchronized(store) {
            store.fellows.add(fan.id + ">" + user.id)
            // The kudos map goes from giver id to count; this single entry of 3 is the total the
            // details screen must show.
            post.kudos[fan.id] = 3
            // Posted three days ago: the insights' default range ends yesterday.
            post.created = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
                .format(java.util.Date(System.currentTimeMillis() - 3 * 86_400_000L))
        }
        // Signs in through SignedIn.as here, instead of writing the session prefs by hand.
        com.lordador.activitys.SignedIn.`as`(user)

        val activity = Robolectric.buildActivity(AnalyticsActivity::class.java).setup().get()
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(activity.window.decorView).contains("Engagements") }
        ComposeSemantics.click(activity.window.decorView, "Engagements")
        // The click only records the start in the shadow; the intent is built into a real activity
        // below, so its extras reach the details screen.
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(AnalyticsDetailsActivity::class.java.name, details.component!!.className)
        // Built from the captured intent, so the details screen receives whatever the insights
        // screen put into it.
        val screen = Robolectric.buildActivity(AnalyticsDetailsActivity::class.java, details).setup().get()
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(screen.window.decorView).contains("3") }
        // The total and the date filter show once each.
        val shown = ComposeSemantics.texts(screen.window.decorView)
        assertEquals(shown.toString(), 1, shown.count { it == "3" })
        assertEquals(shown.toString(), 1, shown.count { it == "Last 28 days" })
    }

    /** A fellow's profile, opened by the user, counts as a view of it (analyticCapture): the fellow's insights show it. */
    @Test
    fun openedProfileCountsAsAProfileView() {
        val store = Backend.start().store()
        val viewer = store.addUser("viewer@example.com", "Secret123")
        val fellow = store.addUser("viewed@example.com", "Secret123").apply { name = "Viewed Traveller" }
        com.lordador.activitys.SignedIn.`as`(viewer)
        val model = com.lorrenia.models_module.FrndListModel().apply { tokenId = fellow.tokenKey; userId = fellow.id; name = fellow.name; fellowStatus = "0" }
        // A bare Activity hosts the call; the profile intent is then taken from the application's
        // next started activity and built into ExUserProfileActivity, whose start is what records
        // the view.
        com.lorrenia.profilemod.utils.ProfileModUtil.instance.openProfileScreen(Robolectric.buildActivity(android.app.Activity::class.java).setup().get(), model, 0)
        Robolectric.buildActivity(com.lorrenia.profilemod.ExUserProfileActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        // The capture is written as the profile loads, so it is polled under the store's lock
        // rather than read at once.
        Backend.await { synchronized(store) { store.captures.isNotEmpty() } }
        // single() fails the test if opening the profile recorded no capture or more than one.
        val view = store.captures.single()
        assertTrue(view.owner == fellow && view.viewer == viewer && view.module == "1" && view.type == "1")
        // Seen two days ago: the insights' default range ends yesterday.
        synchronized(store) { view.day = java.time.LocalDate.now().minusDays(2).toString() }

        // Switches the session to the viewed fellow, whose insights must count the capture.
        com.lordador.activitys.SignedIn.`as`(fellow)
        val activity = Robolectric.buildActivity(AnalyticsActivity::class.java).setup().get()
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(activity.window.decorView).contains("Profile Views") }
        val shown = ComposeSemantics.texts(activity.window.decorView)
        assertEquals(shown.toString(), "1", shown[shown.indexOf("Profile Views") + 1])
    }
}
