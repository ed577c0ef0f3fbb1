/*
 * Tests the account type screen as the app reaches it. network() sets the connectivity state the
 * screen reads, and open() starts the screen through SwitchAccountUtil from a blank activity, then
 * builds it from the intent that call fires. The online tests that need the backend first save a
 * store user's token and private key in ExSession. They then poll with Backend.await until the
 * answer has filled the screen. The offline test checks only the error panel, and the last test
 * sends the answer model through a Parcel.
 */
package com.lorrenia.businessmod

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lorrenia.backend.Backend
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.session.ExSession
import com.lorrenia.businessmod.models.AccountTypeDataModel
import com.lorrenia.businessmod.models.BusinessCategoryApiResponseModel
import com.lorrenia.businessmod.utils.SwitchAccountUtil
import com.lorrenia.resources.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Switching the account type: opened from settings, it loads the types online and offers a retry offline. */
@RunWith(RobolectricTestRunner::class)
class SwitchAccountTypeTest {
    /**
     * Builds capabilities with no transport and adds Wi-Fi only when up is true, then sets them on
     * the active network. So network(false) still leaves an active network, but one whose
     * capabilities name no transport. Each test calls it before open(), because the visibility
     * asserts run straight after setup.
     */
    private fun network(up: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (up) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /**
     * The plain Activity is set up only to give openSwitchAccountScreen something to start from.
     * The intent it started is taken from its shadow, and the screen is built and set up from that
     * intent, so it gets whatever extras the util put in.
     */
    private fun open(): SwitchAccountTypeActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        SwitchAccountUtil.instance.openSwitchAccountScreen(from)
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(SwitchAccountTypeActivity::class.java, intent).setup().get()
    }

    /**
     * Asserted straight after setup, before anything is awaited. The button row is INVISIBLE
     * rather than GONE, so it keeps its place in the layout while the shimmer shows.
     */
    @Test
    fun onlineShowsLoadingAndHidesNextUntilTypesArrive() {
        network(true)
        val activity = open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.include_shimmer_layout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.include_ll_network_error).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.rl_button).visibility)
    }

    @Test
    fun signedInUserGetsTheTypesFromTheBackendAndTheirPages() {
        network(true)
        val user = Backend.start().store().addUser("owner@example.com", "Secret123")
        val session = ExSession.getInstance(RuntimeEnvironment.getApplication())
        session.SaveStringPref(ExApiKeys.User_TokenKey, user.tokenKey)
        session.SaveStringPref(ExApiKeys.User_Private_Key, user.privateKey)
        val activity = open()
        // The button row turning VISIBLE is taken as the sign that the types have arrived.
        // ComposeSemantics.idle() runs in each pass so pending work gets to finish between checks.
        Backend.await {
            com.lorrenia.settingsmod.ComposeSemantics.idle()
            activity.findViewById<View>(R.id.rl_button).visibility == View.VISIBLE
        }
        assertEquals("Account type", activity.findViewById<TextView>(R.id.toolbar_title_business).text.toString())
        val pager = activity.findViewById<ViewPager>(R.id.nonSwipeableViewPager)
        assertEquals(3, pager.adapter!!.count)
        // Next stands at the foot of the page, under the types; the offline Retry is not shown.
        val next = IntArray(2).also { activity.findViewById<View>(R.id.txt_next_button).getLocationOnScreen(it) }
        val types = IntArray(2).also { pager.getLocationOnScreen(it) }
        // The top of Next must be at or below the pager's bottom edge, for example pager top 200
        // plus height 1000 gives next at 1200 or lower. The height must also be positive, so a
        // pager of zero height cannot pass.
        assertEquals(true, next[1] >= types[1] + pager.height && pager.height > 0)
        assertEquals(false, activity.findViewById<View>(R.id.txt_network_error_refresh).isShown)
    }

    @Test
    fun offlineShowsTheNetworkErrorInstead() {
        network(false)
        val activity = open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.include_ll_network_error).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rootView1).visibility)
    }

    @Test
    fun choosingBusinessEnablesNextToItsCategories() {
        network(true)
        // nanoTime keeps the email unique, so no earlier user in the store shares it.
        val user = Backend.start().store().addUser("switcher" + System.nanoTime() + "@example.com", "Secret123")
        val session = ExSession.getInstance(RuntimeEnvironment.getApplication())
        session.SaveStringPref(ExApiKeys.User_TokenKey, user.tokenKey)
        session.SaveStringPref(ExApiKeys.User_Private_Key, user.privateKey)
        val activity = open()
        val pager = activity.findViewById<ViewPager>(R.id.nonSwipeableViewPager)
        Backend.await {
            com.lorrenia.settingsmod.ComposeSemantics.idle()
            // A prefix match, since a type's composed text may carry more after its name.
            pager.adapter != null && com.lorrenia.settingsmod.ComposeSemantics.texts(pager).any { it.startsWith("Business") }
        }
        val types = com.lorrenia.settingsmod.ComposeSemantics.texts(pager)
        assert(types.any { it.startsWith("Personal") }) { types.toString() }

        com.lorrenia.settingsmod.ComposeSemantics.click(pager, "Business")
        val next = activity.findViewById<TextView>(R.id.txt_next_button)
        assert(next.isEnabled)
        next.performClick()
        com.lorrenia.settingsmod.ComposeSemantics.idle()
        // Next, once Business is chosen, moves the pager from page 0 to page 1.
        assertEquals(1, pager.currentItem)
        // The category page lists the business categories on screen (its list laid out with a height).
        val page = activity.supportFragmentManager.fragments.first { it is com.lorrenia.businessmod.fragments.BusinessCategoriesListFragment }
        val list = page.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        Backend.await {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            list.height > 0 && list.childCount > 0
        }
        assertEquals(6, list.adapter!!.itemCount)
        // The first laid-out child is read, not a holder by adapter position, so it is the row
        // actually drawn at the top.
        assertEquals("Hotel", list.getChildAt(0).findViewById<TextView>(com.lordador.R.id.item_text).text.toString())
    }

    /** The types' answer (BusinessCategoryApiResponseModel) with its account types goes through a Parcel and comes back whole. */
    @Test
    fun typesAnswerWithItsAccountTypesSurvivesAParcel() {
        val model = BusinessCategoryApiResponseModel()
        model.heading = "Account type"
        model.data = listOf(AccountTypeDataModel(Profile_Type = "2", heading = "Business"))
        val parcel = Parcel.obtain()
        model.writeToParcel(parcel, 0)
        // Rewinds the parcel to its start, because writing leaves the position at the end and
        // reading from there would find nothing.
        parcel.setDataPosition(0)
        val back = BusinessCategoryApiResponseModel.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals("Account type", back.heading)
        assertEquals("Business", back.data.single().heading)
    }
}
