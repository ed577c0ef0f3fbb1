/*
 * Drives UserRewardsFragment inside a themed FragmentActivity under Robolectric. Connectivity is
 * faked through the shadow ConnectivityManager. Capabilities with no transport read as offline,
 * and adding Wi-Fi reads as online. The offline test uses main-looper time to check that a retry
 * hides the error panel and shows it again. The online test seeds the backend store and signs a
 * user in before the fragment is added. It then polls until the list adapter holds rows and the
 * reward text is laid out and visible.
 */
package com.lorrenia.rewards

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lorrenia.resources.R
import com.lorrenia.rewards.listener.RewardDetailsListener
import com.lorrenia.rewards.views.fragments.UserRewardsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * User rewards tab (the business home's Rewards): online it lists the backend's active rewards; offline it shows the
 * network error panel, and a retry while still offline shows it again.
 */
@RunWith(RobolectricTestRunner::class)
class UserRewardsTest {
    @Test
    fun offlineRewardsShowErrorPanelAndRetryKeepsIt() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Capabilities with no transport type make the app see no connection.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        // The listener does nothing and the other two arguments are null. Neither test needs them.
        val fragment = UserRewardsFragment.newInstance(object : RewardDetailsListener {
            override fun showHideRewardInfo(isShow: Boolean) {}
        }, null, null)
        // commitNow makes the fragment's view exist before the lookups below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val panel = fragment.requireView().findViewById<View>(R.id.include_ll_network_error)
        assertEquals(View.VISIBLE, panel.visibility)
        // A retry hides the panel at once.
        fragment.requireView().findViewById<View>(R.id.txt_network_error_refresh).performClick()
        assertEquals(View.GONE, panel.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Within 600 ms of looper time the panel is back, because the network is still offline.
        assertEquals(View.VISIBLE, panel.visibility)
    }

    @Test
    fun rewardsTabListsTheActiveRewards() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Adding a Wi-Fi transport makes the app see a working connection.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
        })
        // The store is seeded and the user signed in before the fragment exists, so its first load
        // already sees the rewards.
        val store = com.lorrenia.backend.Backend.start().store()
        com.lordador.activitys.SignedIn.`as`(store.addUser("rewarded@example.com", "Secret123"))
        store.addReward("71", "Stays", "Harbour Inn", "15% off a night")
        // The second reward is paused, which is why only one row is expected.
        store.addReward("71", "Stays", "Old Mill Lodge", "Free breakfast").paused = true

        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val fragment = UserRewardsFragment.newInstance(object : RewardDetailsListener {
            override fun showHideRewardInfo(isShow: Boolean) {}
        }, null, null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView_reward_list)
        // Loading is asynchronous, so this waits until the adapter holds rows before counting
        // them.
        com.lorrenia.backend.Backend.await { list.adapter != null && list.adapter!!.itemCount > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        // The screen shows the active reward's row, and no "No Reward Found" beside it.
        val screen = activity.window.decorView
        // Each check advances 100 ms of looper time. The wait ends once the reward text is shown
        // and the list has a nonzero height.
        com.lorrenia.backend.Backend.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            com.lordador.activitys.MemoryLaneActivityTest.shows(screen, "15% off a night") && list.height > 0
        }
        // The empty-state text must not be visible beside the row.
        assertEquals(false, visibleText(screen, "No Reward Found"))
    }

    /**
     * isShown requires every ancestor to be visible. The search descends through ViewGroups and
     * matches a TextView whose text contains the given string.
     */
    private fun visibleText(view: View, text: String): Boolean = view.isShown && (view is android.widget.TextView && view.text.contains(text)
            || view is android.view.ViewGroup && (0 until view.childCount).any { visibleText(view.getChildAt(it), text) })
}
