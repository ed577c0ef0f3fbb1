/*
 * Checks that choosing another range in the insights date-filter sheet reloads the insights for
 * that range. openInsights reports Wi-Fi, signs a fresh store user in through the session prefs
 * and builds AnalyticsActivity, returning a shownRange function that rebuilds the "From … to …"
 * label the screen is expected to show. Each test waits for the default 28-day label, opens the
 * sheet by tapping the filter chip, picks a range and confirms with Update. The second test breaks
 * the private key before a reload, waits for a toast, restores the key and checks that a later
 * range still loads.
 */
package com.lorrenia.analyticsmod

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lorrenia.analyticsmod.utils.AnalyticsUtils
import com.lorrenia.backend.Backend
import com.lorrenia.backend.Store
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.session.ExSession
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Account insights over another date range: the filter sheet's "Last 7 days" reloads the insights of those days. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsDateRangeTest {
    /** What both tests start from: the app, its signed-in user, the range as the insights show it, and the insights screen. */
    private data class Insights(val app: Application, val user: Store.User, val shownRange: (Int) -> String, val activity: AnalyticsActivity)

    /** On Wi-Fi, with a user of [email] signed in: the insights screen started. */
    private fun openInsights(email: String): Insights {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        /**
         * Backend.start gives each call its own store, so the two tests' users do not meet.
         */
        val user = Backend.start().store().addUser(email, "Secret123")
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_TokenKey, user.tokenKey)
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_Private_Key, user.privateKey)
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        /**
         * The range always ends at the end of yesterday, as AnalyticsUtils reports it, not at
         * today.
         */
        val end = Calendar.getInstance().apply { timeInMillis = AnalyticsUtils.getYesterdayEndTimeInMillis() }
        /**
         * Both ends count: for days = 7 and an end day D, 1 - 7 = -6 moves a clone of end back six
         * days, giving "From D-6 to D"; cloning keeps end itself unchanged for the next call.
         */
        val shownRange = { days: Int -> "From " + day.format((end.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1 - days) }.time) + " to " + day.format(end.time) }
        val activity = Robolectric.buildActivity(AnalyticsActivity::class.java, Intent(app, AnalyticsActivity::class.java)).setup().get()
        return Insights(app, user, shownRange, activity)
    }

    @Test
    fun lastSevenDaysReloadsTheInsightsOfThatRange() {
        val (_, _, shownRange, activity) = openInsights("ranges@example.com")
        val texts = { ComposeSemantics.texts(activity.window.decorView) }
        Backend.await { ComposeSemantics.idle(); texts().contains(shownRange(28)) }
        // The filter chip carries the current range's name, so tapping "Last 28 days" opens the
        // sheet.
        ComposeSemantics.click(activity.window.decorView, "Last 28 days")
        // The sheet is the most recent dialog, and its texts are read from that dialog's own
        // window.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(sheet).contains("Last 7 days") }
        ComposeSemantics.click(sheet, "Last 7 days")
        // Picking a range alone does not reload; the choice applies once Update is tapped.
        ComposeSemantics.click(sheet, "Update")

        Backend.await { ComposeSemantics.idle(); texts().contains(shownRange(7)) }
        // The chip now shows the chosen range's name as well as its dates.
        assertTrue(texts().toString(), texts().contains("Last 7 days"))
    }

    /** A range whose reload the server turns down keeps the insights' filter on screen: the next range chosen loads. */
    @Test
    fun anotherRangeLoadsAfterAFailedReload() {
        val (app, user, shownRange, activity) = openInsights("retry@example.com")
        // Shadow dialogs stay listed after they close, so this takes the last one still showing
        // that holds the text, skipping the sheet left from the first attempt.
        val sheetWith = { text: String -> ShadowDialog.getShownDialogs().last { it.isShowing && ComposeSemantics.texts(it.window!!.decorView).contains(text) }.window!!.decorView }
        val texts = { ComposeSemantics.texts(activity.window.decorView) }
        Backend.await { ComposeSemantics.idle(); texts().contains(shownRange(28)) }
        // The server turns the next request down (its session key no longer matches).
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_Private_Key, "expired")
        ComposeSemantics.click(activity.window.decorView, "Last 28 days")
        Backend.await { ComposeSemantics.idle(); ShadowDialog.getShownDialogs().any { it.isShowing && ComposeSemantics.texts(it.window!!.decorView).contains("Last 7 days") } }
        ComposeSemantics.click(sheetWith("Last 7 days"), "Last 7 days")
        ComposeSemantics.click(sheetWith("Update"), "Update")
        // The turned-down reload is seen only as a toast, and any shown toast counts.
        Backend.await { ComposeSemantics.idle(); ShadowToast.shownToastCount() > 0 }

        // With the real key back, the next request is accepted.
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_Private_Key, user.privateKey)
        // The chip reads "Last 7 days" although that reload failed: the filter kept the chosen
        // range, and it is tapped again to reopen the sheet.
        ComposeSemantics.click(activity.window.decorView, "Last 7 days")
        Backend.await { ComposeSemantics.idle(); ShadowDialog.getShownDialogs().any { it.isShowing && ComposeSemantics.texts(it.window!!.decorView).contains("Last 90 days") } }
        ComposeSemantics.click(sheetWith("Last 90 days"), "Last 90 days")
        ComposeSemantics.click(sheetWith("Update"), "Update")
        // The 90-day label appearing shows that a reload works after the failed one.
        Backend.await { ComposeSemantics.idle(); texts().contains(shownRange(90)) }
    }
}
