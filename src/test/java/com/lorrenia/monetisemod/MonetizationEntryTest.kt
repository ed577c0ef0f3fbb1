package com.lorrenia.monetisemod

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lordador.R
import com.lordador.activitys.SignedIn
import com.lordador.activitys.login.views.OTPVerifyMonitizeActivity
import com.lorrenia.backend.Backend
import com.lorrenia.backend.Store
import com.lorrenia.monetisemod.apply.CheckEligibilityActivity
import com.lorrenia.monetisemod.apply.EligibleCountryActivity
import com.lorrenia.monetisemod.apply.MonetizationActivity
import com.lorrenia.monetisemod.apply.PersonalDetailsUpdateActivity
import com.lorrenia.monetisemod.models.AttachmentData
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.settingsmod.ComposeSemantics
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The monetisation entry (from the dashboard): its steps come from the backend; "Check eligibility" opens that step, whose country
 * opens the country step, and "Apply for monetisation" the application's steps, which the backend keeps as they are sent.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts are laid out by real measuring: the country's name is tapped where it is drawn
class MonetizationEntryTest {

    @Test
    fun entryShowsItsStepsAndChecksEligibilityAndCountry() {
        // Clears the shared ClickManager instance before any screen is built, so no earlier state
        // carries into this test.
        ClickManager.instance = null
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Gives the active network a Wi-Fi transport, so code that reads its capabilities finds a
        // connection.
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
        // A lambda rather than a value, so every poll reads the current semantics tree.
        val texts = { ComposeSemantics.texts(activity.window.decorView) }
        // Backend.await repeats the block until it holds; idle() lets Compose recompose before
        // texts are read.
        Backend.await { ComposeSemantics.idle(); texts().contains("Check eligibility") }
        ComposeSemantics.click(activity.window.decorView, "Check eligibility")
        val check = shadowOf(activity).nextStartedActivity
        assertEquals(CheckEligibilityActivity::class.java.name, check.component!!.className)

        // The eligibility step: its criteria and footer; the country's name opens the country step.
        val eligibility = Robolectric.buildActivity(CheckEligibilityActivity::class.java, check).setup().get()
        val shown = { ComposeSemantics.texts(eligibility.window.decorView) }
        Backend.await { ComposeSemantics.idle(); shown().any { it.contains("cents a kudos") } }
        // No shown text may read "null", which would mean a missing field printed as is.
        assertFalse(shown().toString(), shown().contains("null"))
        // The country's name is tapped where native graphics drew it.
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
        // The city comes back through the backend's own user object, so the saved choice is read
        // directly from the store.
        assertEquals("Porto", me.city)
    }

    /** A user who meets the targets and has a profile, signed in; Ravi, a monetised creator, made an endorsement code. */
    private fun applicant(): Store.User {
        ClickManager.instance = null
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Same Wi-Fi setup as the first test, so each applicant test is self-contained.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        val store = Backend.start().store()
        val me = store.addUser("asha@example.com", "Secret123")
        val ravi = store.addUser("ravi@example.com", "Secret123")
        synchronized(store) {
            me.name = "Asha Rao"; me.handle = "asha"; me.pic = "https://pics.example.com/asha.jpg"; me.country = "India"
            // Three fans, each stored as "fan>me", make three users who follow the applicant.
            repeat(3) { store.fellows.add(store.addUser("fan$it@example.com", "Secret123").id + ">" + me.id) }
            repeat(2) { store.addPost(me) }
            // Ravi, whose monetization is "applied", owns the code used at the endorsement step.
            ravi.name = "Ravi"; ravi.handle = "ravi"; ravi.monetization = "applied"
            store.addEndorsement(ravi, "12345-abcdEFG-1234567")
        }
        SignedIn.`as`(me)
        return me
    }

    /** The applicant's application, its first three steps sent, opened from the entry at the endorsement step (a monetised creator's code). */
    private fun endorsementStep(me: Store.User): ApplyingMonetizeActivity {
        // Locks the store Backend.start() returns; the assertion at 635 reads endorsements from it
        // too, treating it as the store applicant() filled.
        synchronized(Backend.start().store()) {
            me.monetization = "eligible"
            // Empty JSON under step ids 1 to 3 marks those steps sent, so the application opens
            // past them.
            listOf("1", "2", "3").forEach { me.applied[it] = "{}" }
        }
        val entry = Robolectric.buildActivity(MonetizationActivity::class.java).setup().get()
        shows(entry, "Apply now")
        ComposeSemantics.click(entry.window.decorView, "Apply now")
        // The entry's next started intent is the one Apply now produced.
        val apply = Robolectric.buildActivity(ApplyingMonetizeActivity::class.java, shadowOf(entry).nextStartedActivity).setup().get()
        shows(apply, "A code from a monetised creator")
        ComposeSemantics.click(apply.window.decorView, "A code from a monetised creator")
        shows(apply, "Endorsement code")
        return apply
    }

    /**
     * Matches by prefix, so "Handle: asha" or "Your country …" count even when followed by more
     * text.
     */
    private fun shows(activity: Activity, text: String) =
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(activity.window.decorView).any { it.startsWith(text) } }

    /** Terms, profile and identity (a new email by a finger on its worded control, verified by the code sent to it: one with no dot after the @ and a wrong code first) are sent; the endorsement step opens. */
    @Test
    fun applicationRunsFromEligibilityToTheEndorsementStep() {
        val me = applicant()
        val entry = Robolectric.buildActivity(MonetizationActivity::class.java).setup().get()
        shows(entry, "Check eligibility")
        ComposeSemantics.click(entry.window.decorView, "Check eligibility")
        val check = Robolectric.buildActivity(CheckEligibilityActivity::class.java, shadowOf(entry).nextStartedActivity).setup().get()
        shows(check, "Apply for monetisation")
        ComposeSemantics.click(check.window.decorView, "Apply for monetisation")
        Backend.await { ComposeSemantics.idle(); check.isFinishing }
        // Skips the other screens the check step started; if the queue runs dry the sequence ends
        // on null and first() throws.
        val steps = generateSequence { shadowOf(check).nextStartedActivity }.first { it.component?.className == ApplyingMonetizeActivity::class.java.name }
        val apply = Robolectric.buildActivity(ApplyingMonetizeActivity::class.java, steps).setup().get()
        val view = apply.window.decorView
        shows(apply, "Monetisation terms")
        ComposeSemantics.click(view, "Monetisation terms")
        shows(apply, "Accept")
        ComposeSemantics.click(view, "Accept")
        shows(apply, "Handle: asha")
        ComposeSemantics.click(view, "Continue")
        shows(apply, "Links to your work")

        ComposeTaps.iconAfter(view, "https://") // the links' add shows its word (ADD)
        ComposeTaps.touchIconAfter(view, "asha@example.com") // a finger on the email's GO
        val edit = shadowOf(apply).nextStartedActivityForResult
        val update = Robolectric.buildActivity(PersonalDetailsUpdateActivity::class.java, edit.intent).setup().get()
        shows(update, "Update")
        ComposeSemantics.enter(update.window.decorView, "asha@example.com", "asha.pay@example")
        // tap skips a disabled node, so with no dot after the @ nothing happens and payoutPending
        // stays empty.
        ComposeTaps.tap(update.window.decorView, "Update") // no dot after the @: the button is off, nothing is sent
        assertEquals("", me.payoutPending)
        ComposeSemantics.enter(update.window.decorView, "asha.pay@example", "asha.pay@example.com")
        ComposeTaps.tap(update.window.decorView, "Update")
        var sent: ShadowActivity.IntentForResult? = null
        // sent is a var captured by the lambda, which sets it on each poll until the update screen
        // has started the OTP screen.
        Backend.await { ComposeSemantics.idle(); sent = shadowOf(update).nextStartedActivityForResult; sent != null }
        val otp = Robolectric.buildActivity(OTPVerifyMonitizeActivity::class.java, sent!!.intent).setup().get()
        // Waits until the backend has issued a code into me.otp.
        Backend.await { me.otp.isNotEmpty() }
        val code = otp.findViewById<EditText>(R.id.otp_edit_text)
        val error = otp.findViewById<TextView>(R.id.txt_otp_error)
        // Always picks a code other than the real one: "111111" if the real code is "000000", else
        // "000000", so this first try must fail.
        code.setText(if (me.otp == "000000") "111111" else "000000")
        otp.findViewById<View>(R.id.txt_ContinueActive).performClick()
        Backend.await { error.text.isNotEmpty() }
        assertEquals("Invalid OTP !", error.text.toString())
        code.setText(me.otp)
        otp.findViewById<View>(R.id.txt_ContinueActive).performClick()
        Backend.await { otp.isFinishing }
        // Hands the OTP result to the update screen first; only then does it finish, and its own
        // result can go back to apply.
        shadowOf(update).receiveResult(sent!!.intent, Activity.RESULT_OK, shadowOf(otp).resultIntent)
        Backend.await { ComposeSemantics.idle(); update.isFinishing }
        shadowOf(apply).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(update).resultIntent)

        ComposeSemantics.enter(view, "https://", "https://asha.example.com/trips")
        ComposeSemantics.click(view, "Submit")
        shows(apply, "Endorsement code")
        // The third step holds the profile name, the email verified above and the entered link,
        // and nothing else.
        assertEquals("{\"Full_Name\":\"Asha Rao\",\"Email\":\"asha.pay@example.com\",\"Links\":[\"https://asha.example.com/trips\"]}", me.applied["3"])
        // No step beyond the three may be recorded.
        assertEquals(listOf("1", "2", "3"), me.applied.keys.toList())
    }

    /** The last step takes a monetised creator's code (an unknown one first) and sends the application; the entry then opens its status. */
    @Test
    fun endorsedApplicationIsSentAndShowsItsStatus() {
        val me = applicant()
        val apply = endorsementStep(me)
        val view = apply.window.decorView
        // The field is found by the text it shows, then given a code that no creator made.
        ComposeSemantics.enter(view, "12345-abcdefg-1234567", "12345-abcdXYZ-7654321")
        shows(apply, "This endorsement code is not valid")
        ComposeSemantics.enter(view, "12345-abcdefg-1234567", "12345-abcdEFG-1234567")
        // The valid code makes the screen name its owner, Ravi.
        shows(apply, "Ravi")
        ComposeSemantics.click(view, "Submit application")
        // Waits until the view model reaches step id 5 after submitting.
        Backend.await { ComposeSemantics.idle(); apply.viewModel.currentStepId == 5 }
        assertEquals("applied", me.monetization)
        // single() also asserts that exactly one endorsement exists; it must now be marked used by
        // the applicant.
        assertEquals(me, Backend.start().store().endorsements.single().usedBy)

        val again = Robolectric.buildActivity(MonetizationActivity::class.java).setup().get()
        shows(again, "View application status")
        ComposeSemantics.click(again.window.decorView, "View application status")
        // After the application is sent, the entry offers the status, which loads as HTML into a
        // WebView.
        val status = Robolectric.buildActivity(ApplyingMonetizeActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        Backend.await { ComposeSemantics.idle(); webView(status.window.decorView) != null }
        assertTrue(shadowOf(webView(status.window.decorView)).lastLoadDataWithBaseURL.data.contains("Your application is under review"))
    }

    /** Two documents added to a step, the first removed, a third added and then removed: the second stays. */
    @Test
    fun removingALaterAttachmentKeepsTheOthers() {
        val apply = endorsementStep(applicant())
        val model = apply.viewModel
        // The step under test is the first key of the step data.
        val step = model.applyingStepsDetailDataState!!.applyingStepsData.keys.first()
        // Rereads the state on each call, so every assertion sees the list after the latest
        // change.
        val attached = { model.applyingStepsDetailDataState!!.applyingStepsData[step]!!.attachmentData!! }
        model.addAttachmentToStep(step, AttachmentData(filePath = "/docs/id-front.jpg"))
        model.addAttachmentToStep(step, AttachmentData(filePath = "/docs/id-back.jpg"))
        model.removeAttachmentFromStep(step, attached().first())
        model.addAttachmentToStep(step, AttachmentData(filePath = "/docs/utility-bill.pdf"))
        // Trace: [id-front, id-back], remove first gives [id-back], add gives [id-back,
        // utility-bill].
        assertEquals(listOf("/docs/id-back.jpg", "/docs/utility-bill.pdf"), attached().map { it.filePath })
        model.removeAttachmentFromStep(step, attached().last())
        // Removing the last leaves only id-back, so only the chosen attachment goes.
        assertEquals(listOf("/docs/id-back.jpg"), attached().map { it.filePath })
    }

    /**
     * Depth-first: returns the view itself if it is a WebView, else the first one found among its
     * children in order, or null.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    /**
     * The verification step's upload services (UploadMonetizeAttachmentService, in both its packages), with nothing of the
     * device to upload (no selfie, the ID document already on the media server), answer the screen that waits for them.
     */
    @Test
    fun uploadServicesWithNothingToUploadAnswerTheirScreen() {
        val app = RuntimeEnvironment.getApplication()
        val statuses = mutableListOf<String?>()
        // Collects the status extra of each upload broadcast on this action, one entry per
        // broadcast.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                statuses.add(intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS))
            }
        }, IntentFilter("ACTION_EVENT_VERIFY_ATTACHMENT_UPLOAD"))
        // A single document URL under the media base, with the selfie empty, leaves nothing on the
        // device to upload.
        val details = JSONObject().put("Attach_Document", JSONArray().put(ExApiUrls.BaseMediaUrl + "badge/documents/id.jpg")).toString()
        // The same step extras go to both services' intents.
        fun step(intent: Intent) = intent.putExtra("stepID", 3).putExtra("nextStepID", 4).putExtra("stepStatus", 1)
            .putExtra("detailsData", details).putExtra("Selfie_Photo", "")
        Robolectric.buildService(UploadMonetizeAttachmentService::class.java,
            step(Intent(app, UploadMonetizeAttachmentService::class.java))).create().startCommand(0, 1)
        Robolectric.buildService(com.lorrenia.monetisemod.apply.UploadMonetizeAttachmentService::class.java,
            step(Intent(app, com.lorrenia.monetisemod.apply.UploadMonetizeAttachmentService::class.java))).create().startCommand(0, 2)
        // LocalBroadcastManager delivers through the main looper, so the queue is run before
        // counting.
        shadowOf(Looper.getMainLooper()).idle()
        // Two statuses: one from each service.
        assertEquals(2, statuses.size)
    }
}
