package com.lorrenia.monetisemod

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lorrenia.backend.Backend
import com.lorrenia.backend.Store
import com.lorrenia.monetisemod.apply.CheckEligibilityActivity
import com.lorrenia.monetisemod.earnings.AccountPersonalDetailsActivity
import com.lorrenia.monetisemod.earnings.AddBankDetailsActivity
import com.lorrenia.monetisemod.earnings.BreakdownSeeMoreActivity
import com.lorrenia.monetisemod.earnings.MonetizeEarningActivity
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The earnings screen's account settings (bank and personal details) and its earnings breakdown, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MonetizeAccountTest {
    private lateinit var user: Store.User

    @Before
    fun signIn() {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        ClickManager.instance = null // the app's tap debounce outlives a test; this test's clock starts anew
        user = Backend.start().store().addUser("payee@example.com", "Secret123")
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_TokenKey, user.tokenKey)
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_Private_Key, user.privateKey)
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_ID, user.id)
    }

    private fun texts(activity: Activity) = ComposeSemantics.texts(activity.window.decorView)

    private fun <T : Activity> open(type: Class<T>, intent: Intent, shows: String): T {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        Backend.await { ComposeSemantics.idle(); texts(activity).any { it.contains(shows) } }
        return activity
    }

    /** Opens the account settings tab of the earnings screen and taps a section, as the user does: the screen it starts. */
    private fun section(heading: String): Pair<MonetizeEarningActivity, Intent> {
        val app = RuntimeEnvironment.getApplication()
        val earnings = open(MonetizeEarningActivity::class.java, Intent(app, MonetizeEarningActivity::class.java), "Estimated earnings")
        ComposeSemantics.click(earnings.window.decorView, "Account Settings")
        Backend.await { ComposeSemantics.idle(); texts(earnings).contains(heading) }
        ComposeSemantics.click(earnings.window.decorView, heading)
        return earnings to shadowOf(earnings).nextStartedActivityForResult.intent
    }

    @Test
    fun bankDetailsAreSavedAndShownInAccountSettings() {
        val (earnings, intent) = section("Bank details")
        val bank = open(AddBankDetailsActivity::class.java, intent, "Save")
        val root = bank.window.decorView
        ComposeSemantics.enter(root, "Name as on the bank account", "Asha Rao")
        ComposeSemantics.enter(root, "Account number", "123456789")
        ComposeSemantics.enter(root, "Re-enter the account number", "123456789")
        ComposeSemantics.enter(root, "IFSC code of the branch", "HDFC0001234")
        ComposeSemantics.click(root, "Save")
        Backend.await { ComposeSemantics.idle(); bank.isFinishing }
        assertEquals(mapOf("Account_Holder_Name" to "Asha Rao", "Account_Number" to "123456789", "IFSC_Code" to "HDFC0001234"), user.bank)

        shadowOf(earnings).receiveResult(intent, Activity.RESULT_OK, shadowOf(bank).resultIntent)
        Backend.await { ComposeSemantics.idle(); texts(earnings).any { it.contains("Account ending 6789") } }
    }

    @Test
    fun mismatchedAccountNumbersAreNotSent() {
        val bank = open(AddBankDetailsActivity::class.java, section("Bank details").second, "Save")
        val root = bank.window.decorView
        ComposeSemantics.enter(root, "Name as on the bank account", "Asha Rao")
        ComposeSemantics.enter(root, "Account number", "123456789")
        ComposeSemantics.enter(root, "Re-enter the account number", "123456780")
        ComposeSemantics.enter(root, "IFSC code of the branch", "HDFC0001234")
        ComposeSemantics.click(root, "Save")
        assertTrue(texts(bank).toString(), texts(bank).contains("Account numbers do not match"))
        assertTrue(!bank.isFinishing && user.bank.isEmpty())
    }

    @Test
    fun personalDetailsAreSaved() {
        val details = open(AccountPersonalDetailsActivity::class.java, section("Personal details").second, "Save")
        val root = details.window.decorView
        ComposeSemantics.enter(root, "Your full name", "Asha Rao")
        ComposeSemantics.enter(root, "House, street", "12 Lake Road")
        ComposeSemantics.click(root, "Save")
        Backend.await { ComposeSemantics.idle(); details.isFinishing }
        assertEquals(mapOf("Full_Name" to "Asha Rao", "Address_Line_1" to "12 Lake Road", "Address_Line_2" to ""), user.personal)
    }

    /** "See More" under the monthly earnings opens the full breakdown, loaded from the backend. */
    @Test
    fun breakdownShowsTheMonthsEarnings() {
        synchronized(Backend.start().store()) { Backend.start().store().addPost(user).kudos["fan"] = 3 }
        val app = RuntimeEnvironment.getApplication()
        val earnings = open(MonetizeEarningActivity::class.java, Intent(app, MonetizeEarningActivity::class.java), "Monthly earnings")
        ComposeSemantics.click(earnings.window.decorView, "See More")
        val breakdown = open(BreakdownSeeMoreActivity::class.java, shadowOf(earnings).nextStartedActivity, "$1.50")
        val month = SimpleDateFormat("MMM yyyy", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        val shown = texts(breakdown)
        assertEquals(shown.toString(), "$1.50", shown[shown.indexOfFirst { it.startsWith(month) } + 1])
    }

    /** A user with the given followers and posts at the backend opens the eligibility check from the account settings. */
    private fun eligibility(followers: Int, posts: Int): CheckEligibilityActivity {
        val store = Backend.start().store()
        synchronized(store) {
            repeat(followers) { store.fellows.add(store.addUser("fan$it@example.com", "Secret123").id + ">" + user.id) }
            repeat(posts) { store.addPost(user) }
        }
        return open(CheckEligibilityActivity::class.java, section("Check eligibility").second, "Apply for monetisation")
    }

    @Test
    fun eligibleUserAppliesAndSeesTheVerificationSteps() {
        val check = eligibility(3, 2)
        assertTrue(texts(check).toString(), texts(check).containsAll(listOf("3 followers", "2 posts")))
        ComposeSemantics.click(check.window.decorView, "Apply for monetisation")
        Backend.await { ComposeSemantics.idle(); check.isFinishing }
        val apply = generateSequence { shadowOf(check).nextStartedActivity }.first { it.component?.className == ApplyingMonetizeActivity::class.java.name }
        assertEquals("eligible", user.monetization)

        val steps = texts(open(ApplyingMonetizeActivity::class.java, apply, "Bank details"))
        assertEquals(steps.toString(), listOf(1, 2), listOf("Completed", "Pending").map { s -> steps.count { it == s } })
    }

    @Test
    fun applyingIsClosedUntilEveryTargetIsMet() {
        val check = eligibility(3, 1)
        assertTrue(texts(check).toString(), texts(check).contains("1 posts"))
        assertFalse(ComposeSemantics.enabled(check.window.decorView, "Apply for monetisation"))
    }

    /** The payments tab's statement sheet downloads the statement of its default period (30 days to yesterday) from the backend. */
    @Test
    fun accountStatementIsDownloaded() {
        synchronized(Backend.start().store()) { Backend.start().store().addPost(user).kudos["fan"] = 2 }
        val app = RuntimeEnvironment.getApplication()
        val earnings = open(MonetizeEarningActivity::class.java, Intent(app, MonetizeEarningActivity::class.java), "Estimated earnings")
        ComposeSemantics.click(earnings.window.decorView, "Payments")
        Backend.await { ComposeSemantics.idle(); texts(earnings).contains("ic_bs_download") }
        ComposeSemantics.click(earnings.window.decorView, "ic_bs_download")
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(sheet).contains("Download") }
        ComposeSemantics.click(sheet, "Download")
        Backend.await { ComposeSemantics.idle(); earnings.viewModelDownload.downloadId.value != null }

        val dm = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val url = shadowOf(shadowOf(dm).getRequest(earnings.viewModelDownload.downloadId.value!!)).uri.toString()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        val start = (end.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -29) }
        assertTrue(URL(url).readText().startsWith("Account statement ${day.format(start.time)} to ${day.format(end.time)}"))
    }
}
