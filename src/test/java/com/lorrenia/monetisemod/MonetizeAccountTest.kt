/*
 * Drives the earnings screens as a signed-in user would, and checks both what they show and what
 * reaches the backend's store. Each test starts from signIn, which gives the emulated device a
 * Wi-Fi network and a fresh user whose token, private key and id sit in the session. open builds
 * an activity and waits for a given text. section goes through the earnings screen's Account
 * Settings tab and returns the intent that a tapped row starts. Tests seed the store under its
 * lock, act through Compose semantics, then assert on screen texts and on the store's user, posts
 * and endorsements.
 */
package com.lorrenia.monetisemod

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lorrenia.backend.Backend
import com.lorrenia.backend.Store
import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.monetisemod.apply.CheckEligibilityActivity
import com.lorrenia.monetisemod.earnings.AccountPersonalDetailsActivity
import com.lorrenia.monetisemod.earnings.AddBankDetailsActivity
import com.lorrenia.monetisemod.earnings.BreakdownSeeMoreActivity
import com.lorrenia.monetisemod.earnings.MonetizeEarningActivity
import com.lorrenia.monetisemod.earnings.PaymentSeeMoreActivity
import com.lorrenia.monetisemod.apply.CreateEndorseActivity
import com.lorrenia.monetisemod.models.GenerateEndorseData
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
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

/** The earnings screen's account settings (bank and personal details), its earnings breakdown and top content, payments and endorsements, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MonetizeAccountTest {
    /**
     * The store's record of the signed-in user; tests read its bank, personal, monetization and
     * withdrawals after the screens act.
     */
    private lateinit var user: Store.User

    @Before
    fun signIn() {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Gives the shadowed active network Wi-Fi capabilities, so the app under test finds itself
        // connected.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        ClickManager.instance = null // the app's tap debounce outlives a test; this test's clock starts anew
        // A new account per test; later store changes made through this object are what the
        // backend serves.
        user = Backend.start().store().addUser("payee@example.com", "Secret123")
        // Token, private key and id go to the session preferences that the screens read, so their
        // requests act as this user.
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_TokenKey, user.tokenKey)
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_Private_Key, user.privateKey)
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_ID, user.id)
    }

    private fun texts(activity: Activity) = ComposeSemantics.texts(activity.window.decorView)

    /**
     * Runs the full create, start and resume lifecycle, then waits until Compose is idle and some
     * shown text contains shows; the returned activity is ready for taps.
     */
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
        // The row starts its screen for a result, so the intent is kept: open builds that screen
        // from it, and receiveResult can later hand the result back to the earnings screen.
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
        // The exact map the store got, with the backend's field names for each of the four inputs
        // except the re-entered number.
        assertEquals(mapOf("Account_Holder_Name" to "Asha Rao", "Account_Number" to "123456789", "IFSC_Code" to "HDFC0001234"), user.bank)

        // Delivers the bank screen's result intent to the earnings screen as if the bank screen
        // had returned, which makes it show the new account.
        shadowOf(earnings).receiveResult(intent, Activity.RESULT_OK, shadowOf(bank).resultIntent)
        // The account is summed up by its last four digits: 123456789 ends in 6789.
        Backend.await { ComposeSemantics.idle(); texts(earnings).any { it.contains("Account ending 6789") } }
    }

    @Test
    fun mismatchedAccountNumbersAreNotSent() {
        val bank = open(AddBankDetailsActivity::class.java, section("Bank details").second, "Save")
        val root = bank.window.decorView
        ComposeSemantics.enter(root, "Name as on the bank account", "Asha Rao")
        ComposeSemantics.enter(root, "Account number", "123456789")
        // Differs from the first number only in its last digit (…780 against …789).
        ComposeSemantics.enter(root, "Re-enter the account number", "123456780")
        ComposeSemantics.enter(root, "IFSC code of the branch", "HDFC0001234")
        ComposeSemantics.click(root, "Save")
        // No await is needed here: the mismatch message is expected right after the tap.
        assertTrue(texts(bank).toString(), texts(bank).contains("Account numbers do not match"))
        // The screen stays open and the store's bank map stays empty, so no request carried the
        // form.
        assertTrue(!bank.isFinishing && user.bank.isEmpty())
    }

    /** The pin code fills in the city, state and country (a pin code no place has leaves them empty, and the form unsaved). */
    @Test
    fun personalDetailsAreSavedWithThePlaceOfTheirPinCode() {
        val details = open(AccountPersonalDetailsActivity::class.java, section("Personal details").second, "Save")
        val root = details.window.decorView
        ComposeSemantics.enter(root, "Your full name", "Asha Rao")
        ComposeSemantics.enter(root, "House, street", "12 Lake Road")
        // A pin code no place has leaves city, state and country empty, so Save stays disabled.
        ComposeSemantics.enter(root, "Pin code", "999999")
        assertFalse(ComposeSemantics.enabled(root, "Save"))
        // The field is found by the text it now shows, the pin code typed before, and that text is
        // replaced.
        ComposeSemantics.enter(root, "999999", "560001")
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.enabled(root, "Save") }
        ComposeSemantics.click(root, "Save")
        Backend.await { ComposeSemantics.idle(); details.isFinishing }
        // Address_Line_2 was never typed, so it is sent empty; City, State and Country come from
        // the pin code's lookup, not from the form.
        assertEquals(mapOf("Full_Name" to "Asha Rao", "Address_Line_1" to "12 Lake Road", "Address_Line_2" to "", "Pin_Code" to "560001",
            "City" to "Bengaluru", "State" to "Karnataka", "Country" to "India"), user.personal)
    }

    /** "See More" under the monthly earnings opens the full breakdown, loaded from the backend. */
    @Test
    fun breakdownShowsTheMonthsEarnings() {
        // The post and its three kudos are added under the store's lock, so a request served
        // meanwhile never sees the post without its kudos; the test expects three kudos to be
        // worth $1.50.
        synchronized(Backend.start().store()) { Backend.start().store().addPost(user).kudos["fan"] = 3 }
        val app = RuntimeEnvironment.getApplication()
        val earnings = open(MonetizeEarningActivity::class.java, Intent(app, MonetizeEarningActivity::class.java), "Monthly earnings")
        ComposeSemantics.click(earnings.window.decorView, "See More")
        val breakdown = open(BreakdownSeeMoreActivity::class.java, shadowOf(earnings).nextStartedActivity, "$1.50")
        // The current month's label, formatted in UTC and in US English, names the breakdown row
        // to read.
        val month = SimpleDateFormat("MMM yyyy", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        val shown = texts(breakdown)
        // The amount is the text right after the month's label.
        assertEquals(shown.toString(), "$1.50", shown[shown.indexOfFirst { it.startsWith(month) } + 1])
    }

    /** A user with the given followers and posts at the backend opens the eligibility check from the account settings. */
    private fun eligibility(followers: Int, posts: Int): CheckEligibilityActivity {
        val store = Backend.start().store()
        synchronized(store) {
            // Each follower is a new user, recorded in fellows as that user's id, ">" and the
            // payee's id.
            repeat(followers) { store.fellows.add(store.addUser("fan$it@example.com", "Secret123").id + ">" + user.id) }
            repeat(posts) { store.addPost(user) }
        }
        return open(CheckEligibilityActivity::class.java, section("Check eligibility").second, "Apply for monetisation")
    }

    @Test
    fun eligibleUserAppliesAndSeesTheVerificationSteps() {
        // Three followers and two posts meet every target, so the apply button is enabled.
        val check = eligibility(3, 2)
        assertTrue(texts(check).toString(), texts(check).containsAll(listOf("3 followers", "2 posts")))
        ComposeSemantics.click(check.window.decorView, "Apply for monetisation")
        Backend.await { ComposeSemantics.idle(); check.isFinishing }
        // The check screen may start more than one activity: started intents are pulled one by one
        // until one targets ApplyingMonetizeActivity, and first throws if none does.
        val apply = generateSequence { shadowOf(check).nextStartedActivity }.first { it.component?.className == ApplyingMonetizeActivity::class.java.name }
        // Applying sets the user's monetization state at the store.
        assertEquals("eligible", user.monetization)

        val steps = texts(open(ApplyingMonetizeActivity::class.java, apply, "Endorsement"))
        // Counts exact matches only: no step completed and four pending.
        assertEquals(steps.toString(), listOf(0, 4), listOf("Completed", "Pending").map { s -> steps.count { it == s } })
    }

    @Test
    fun applyingIsClosedUntilEveryTargetIsMet() {
        // One post fewer than the passing case, with the same followers.
        val check = eligibility(3, 1)
        assertTrue(texts(check).toString(), texts(check).contains("1 posts"))
        assertFalse(ComposeSemantics.enabled(check.window.decorView, "Apply for monetisation"))
    }

    /** The payments tab (a finger on it and on its download) opens the statement sheet, which downloads the statement of its default period (30 days to yesterday) from the backend. */
    @Test
    fun accountStatementIsDownloaded() {
        // Two kudos give the user earnings, so the payments tab has something to state.
        synchronized(Backend.start().store()) { Backend.start().store().addPost(user).kudos["fan"] = 2 }
        val app = RuntimeEnvironment.getApplication()
        val earnings = open(MonetizeEarningActivity::class.java, Intent(app, MonetizeEarningActivity::class.java), "Estimated earnings")
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.enabled(earnings.window.decorView, "Payments") } // the tabs take taps once the earnings are in
        ComposeTaps.touch(earnings.window.decorView, "Payments")
        Backend.await { ComposeSemantics.idle(); texts(earnings).contains("ic_bs_download") }
        ComposeTaps.touch(earnings.window.decorView, "ic_bs_download")
        // The download icon opens the statement sheet as a dialog, so its views live in the
        // dialog's window, not in the activity's.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(sheet).contains("Download") }
        ComposeSemantics.click(sheet, "Download")
        // A download id in the view model means a request was queued with the DownloadManager.
        Backend.await { ComposeSemantics.idle(); earnings.viewModelDownload.downloadId.value != null }

        val dm = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Robolectric's shadow keeps each queued request by its id; its URI is the statement's URL
        // at the backend.
        val url = shadowOf(shadowOf(dm).getRequest(earnings.viewModelDownload.downloadId.value!!)).uri.toString()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // The period ends yesterday and starts 29 days before that, 30 days in all; if today is
        // the 31st, it runs from the 1st to the 30th.
        val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        val start = (end.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -29) }
        // The statement is read straight from the URL, and its first line must name that period in
        // the device locale's yyyy-MM-dd form.
        assertTrue(URL(url).readText().startsWith("Account statement ${day.format(start.time)} to ${day.format(end.time)}"))
    }

    /**
     * Payments → Withdraw (a bank account saved): an amount above the balance or with cents takes no tap, one below
     * the minimum is refused (its message under the amount), one in range is sent (paymentInit) and the screen closes;
     * the payments tab, shown again, has the lower balance; "See More" lists all withdrawals.
     */
    @Test
    fun withdrawalsAreListedUnderPayments() {
        val store = Backend.start().store()
        synchronized(store) {
            val post = store.addPost(user)
            // A hundred kudos on one post, which the test expects to earn $50.00.
            repeat(100) { post.kudos["fan$it"] = 1 }
            user.bank.putAll(mapOf("Account_Holder_Name" to "Asha Rao", "Account_Number" to "123456789", "IFSC_Code" to "HDFC0001234"))
            // Three past withdrawals, stored in cents: 1000, 1100 and 1200, $33.00 in all.
            listOf(10, 11, 12).forEach { user.withdrawals.add(arrayOf("2026-11-$it 10:00:00", "${it}00")) }
        }
        val app = RuntimeEnvironment.getApplication()
        val earnings = open(MonetizeEarningActivity::class.java, Intent(app, MonetizeEarningActivity::class.java), "Estimated earnings")
        // Reads the text after "Available balance" each time it is called, so later calls see the
        // refreshed tab.
        val balance = { texts(earnings)[texts(earnings).indexOf("Available balance") + 1] }
        ComposeSemantics.click(earnings.window.decorView, "Payments")
        Backend.await { ComposeSemantics.idle(); texts(earnings).contains("Withdrawals") }
        // $50.00 earned less $33.00 withdrawn leaves $17.00.
        assertEquals("$17.00", balance())
        ComposeTaps.tap(earnings.window.decorView, "Withdraw")
        val withdraw = open(WithdrawActivity::class.java, shadowOf(earnings).nextStartedActivity, "$17.00")
        val view = withdraw.window.decorView
        // $20 is above the $17.00 balance, so the tap does nothing and showAnimationStage stays 0.
        ComposeSemantics.enter(view, "Amount", "20")
        ComposeTaps.tap(view, "Withdraw")
        assertEquals(0, withdraw.viewModel.showAnimationStage)
        ComposeSemantics.enter(view, "20", "13.75") // cents: paymentInit's Amount is in whole units
        ComposeTaps.tap(view, "Withdraw")
        assertEquals(0, withdraw.viewModel.showAnimationStage)
        // $5 is below the $10.00 minimum, so the backend refuses it and its range is shown under
        // the amount.
        ComposeSemantics.enter(view, "13.75", "5")
        ComposeTaps.tap(view, "Withdraw")
        Backend.await { ComposeSemantics.idle(); texts(withdraw).contains("You can withdraw from $10.00 to $17.00") }
        // $13 is whole and lies in range, so it is sent and the screen closes.
        ComposeSemantics.enter(view, "5", "13")
        ComposeTaps.tap(view, "Withdraw")
        Backend.await { ComposeSemantics.idle(); withdraw.isFinishing }
        assertTrue(texts(withdraw).contains("Payment of $13.00 initiated"))
        // The three seeded withdrawals plus the new one.
        assertEquals(4, user.withdrawals.size)

        // Leaving the payments tab and coming back reloads it; $17.00 less $13.00 leaves $4.00.
        ComposeSemantics.click(earnings.window.decorView, "Earnings")
        ComposeSemantics.click(earnings.window.decorView, "Payments")
        Backend.await { ComposeSemantics.idle(); texts(earnings).contains("Available balance") && balance() == "$4.00" }
        ComposeSemantics.click(earnings.window.decorView, "See More")
        val all = open(PaymentSeeMoreActivity::class.java, shadowOf(earnings).nextStartedActivity, "$10.00")
        // Newest first: the $13.00 just sent, then the seeded ones from the latest down.
        assertEquals(listOf("$13.00", "$12.00", "$11.00", "$10.00"), texts(all).filter { it.startsWith("$") })
    }

    /** Two withdrawals made at the same time (same date, same status) are both listed by the withdrawal history's "See More". */
    @Test
    fun withdrawalsOfTheSameTimeAreBothListed() {
        // Two withdrawals of 500 and 700 cents share the same time, so neither date nor status
        // tells them apart.
        synchronized(Backend.start().store()) { listOf("500", "700").forEach { user.withdrawals.add(arrayOf("2026-11-10 10:00:00", it)) } }
        val app = RuntimeEnvironment.getApplication()
        // Screen type 0 opens the withdrawal history directly, without the earnings screen.
        val all = open(PaymentSeeMoreActivity::class.java, Intent(app, PaymentSeeMoreActivity::class.java).putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, 0), "$5.00")
        // Both appear: $7.00 first, from the one added last, then $5.00.
        assertEquals(listOf("$7.00", "$5.00"), texts(all).filter { it.startsWith("$") })
    }

    /** The top content list (BreakdownSeeMoreActivity's second screen) has the user's posts, those that earned most first. */
    @Test
    fun topContentListsThePostsByEarnings() {
        val store = Backend.start().store()
        synchronized(store) {
            // At the expected $0.50 a kudo, Hills earns $0.50 and Lake, with four kudos, $2.00.
            store.addPost(user).apply { text = "Hills"; kudos["a"] = 1 }
            store.addPost(user).apply { text = "Lake"; kudos["b"] = 4 }
        }
        val app = RuntimeEnvironment.getApplication()
        // Screen type 2 opens the top content list directly.
        val top = open(BreakdownSeeMoreActivity::class.java, Intent(app, BreakdownSeeMoreActivity::class.java).putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, 2), "Hills")
        assertEquals(listOf("$2.00", "$0.50"), texts(top).filter { it.startsWith("$") })
        // Lake earned more, so its row comes before Hills.
        assertTrue(texts(top).indexOfFirst { it.startsWith("Lake") } < texts(top).indexOfFirst { it.startsWith("Hills") })
    }

    /** The top content list of a user without posts ends its loading: the list is empty, not loading for ever. */
    @Test
    fun topContentWithoutPostsEndsLoading() {
        val app = RuntimeEnvironment.getApplication()
        val top = open(BreakdownSeeMoreActivity::class.java, Intent(app, BreakdownSeeMoreActivity::class.java).putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, 2), "Earnings")
        // The list's state must settle on Empty; the await fails if it stays loading.
        Backend.await { ComposeSemantics.idle(); top.viewModel.uiStateTopContent.value == UiStateList.Empty }
    }

    /** The endorsement tab names who endorsed the user; the user, monetised, makes a code (CreateEndorseActivity), which its list shows. */
    @Test
    fun endorsementCodesAreMadeAndListed() {
        val store = Backend.start().store()
        synchronized(store) {
            // The user is marked as having applied, which the test needs before making codes.
            user.monetization = "applied"
            // Another user, Ravi, made a code that the payee has used, so the endorsement tab
            // names Ravi.
            store.addEndorsement(store.addUser("ravi@example.com", "Secret123").apply { name = "Ravi" }, "12345-abcdEFG-1234567").usedBy = user
        }
        val app = RuntimeEnvironment.getApplication()
        val earnings = open(MonetizeEarningActivity::class.java, Intent(app, MonetizeEarningActivity::class.java), "Estimated earnings")
        ComposeSemantics.click(earnings.window.decorView, "Endorsement")
        Backend.await { ComposeSemantics.idle(); texts(earnings).contains("Ravi") }

        // The create screen gets its content as this model, passed as JSON under INTENT_RESPONSE.
        val screen = GenerateEndorseData("Endorsement", "Endorse a creator", "Give a code", "", 5, 0, "A code can be used once")
        val create = open(CreateEndorseActivity::class.java, Intent(app, CreateEndorseActivity::class.java)
            .putExtra(ExIntentKeys.INTENT_RESPONSE, ExJsonUtil.convertModelToJson(screen)), "Generate Code")
        ComposeTaps.tap(create.window.decorView, "Generate")
        // A second endorsement at the store means the tap made a new code.
        Backend.await { ComposeSemantics.idle(); store.endorsements.size == 2 }
        val code = store.endorsements[1].code
        // Five digits, seven letters and seven digits, split by dashes, in the same form as the
        // seeded code.
        assertTrue(code, code.matches(Regex("\\d{5}-[a-zA-Z]{7}-\\d{7}")))
        Backend.await { ComposeSemantics.idle(); texts(create).contains(code) }
        // Screen type 2 opens the list of codes made, which is awaited until it shows the new one.
        val list = open(CreateEndorseActivity::class.java, Intent(app, CreateEndorseActivity::class.java).putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, 2), code)
        // Nobody has used the new code yet.
        assertTrue(texts(list).toString(), texts(list).contains("Not used yet"))
    }

    /** The list of codes made tells, under "Generated On", the day each code was made (not the code again). */
    @Test
    fun endorsementCodeListTellsTheDayEachCodeWasMade() {
        // A code the user made, added without the store's lock, before any screen is open.
        val made = Backend.start().store().addEndorsement(user, "54321-hgfedcB-7654321")
        val app = RuntimeEnvironment.getApplication()
        val list = open(CreateEndorseActivity::class.java, Intent(app, CreateEndorseActivity::class.java).putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, 2), made.code)
        // The day is the first ten characters of the code's creation time, shown after "Generated
        // On".
        assertTrue(texts(list).toString(), texts(list).contains("Generated On " + made.created.substring(0, 10)))
    }
}
