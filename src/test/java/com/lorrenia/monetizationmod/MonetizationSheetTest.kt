/*
 * Checks when the home screen's monetisation bottom sheet appears and how it closes. Most tests
 * set an alert through MonetizationUtil, open the sheet on a bare FragmentActivity and look the
 * fragment up by its class name as tag. One test drives the real splash and home screens against
 * the backend and signs up through "Notify me". Another saves the activity's state, clears the
 * fragment class's static fields and restores the activity, as a new process would.
 */
package com.lorrenia.monetizationmod

import android.content.Intent
import android.os.Looper
import android.view.View
import com.lordador.activitys.HomeSlideActivity
import com.lordador.activitys.SignedIn
import com.lordador.activitys.SplashActivity
import com.lorrenia.backend.Backend
import androidx.fragment.app.FragmentActivity
import com.lorrenia.models_module.master.MonetizationAlert
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home screen's monetisation sheet: shown once for a held alert (the master data's), never after the user signed up; "Notify me" signs up. */
@RunWith(RobolectricTestRunner::class)
class MonetizationSheetTest {
    private fun activity(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup, so the sheet's dialog is built under an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    private fun open(activity: FragmentActivity) {
        MonetizationUtil.openMonetizationBSheet(activity, 100L, activity.supportFragmentManager)
        // Runs the main looper half a second ahead, so work the call posted has run before the
        // test looks for the sheet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun sheet(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentByTag(BsMonetizationFragment::class.java.simpleName)

    @Test
    fun alertOpensTheSheetOnlyOnce() {
        MonetizationUtil.setMonetizationAlertData(MonetizationAlert())
        val first = activity()
        open(first)
        assertNotNull(sheet(first))

        // A second activity with the same alert gets no sheet: it is shown only once.
        val second = activity()
        open(second)
        assertNull(sheet(second))
    }

    /** The home sheet's "Close" (beside its cross) dismisses the sheet alone; the screen under it stays. */
    @Test
    fun closeDismissesOnlyTheSheet() {
        MonetizationUtil.setMonetizationAlertData(MonetizationAlert())
        val activity = activity()
        open(activity)
        // The sheet's content lives in its dialog's window, so clicks go through that window's
        // decor view.
        val root = (sheet(activity) as BsMonetizationFragment).dialog!!.window!!.decorView
        ComposeSemantics.idle()
        ComposeSemantics.click(root, "Close")
        assertNull(sheet(activity))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun signedUpUserNeverSeesTheSheet() {
        MonetizationUtil.setMonetizationAlertData(MonetizationAlert())
        val activity = activity()
        // A MonetizationStatus of "1" marks the user as signed up, so the sheet must not open.
        ExSession.getInstance(activity).SaveStringPref(ExSessionKeys.MonetizationStatus, "1")
        open(activity)
        assertNull(sheet(activity))
    }

    /** Home, reached again from another tab, shows the backend's alert; "Notify me" keeps the email entered, and the sheet thanks the user. */
    @Test
    fun notifyMeFromHomeKeepsTheEmail() {
        val me = Backend.start().store().addUser("notify@example.com", "Secret123")
        SignedIn.`as`(me)
        val app = RuntimeEnvironment.getApplication()
        // Launches the app as the launcher would; the splash screen decides where the signed-in
        // user goes.
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        var open: Intent? = null
        // Takes started intents until one opens HomeSlideActivity, and keeps it to build the home
        // screen.
        Backend.await { open = shadowOf(app).nextStartedActivity; open?.component?.className == HomeSlideActivity::class.java.name }
        val controller = Robolectric.buildActivity(HomeSlideActivity::class.java, open).setup()
        val home = controller.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Going to another tab and back to home, which the test expects to show the backend's
        // alert.
        home.findViewById<View>(com.lordador.R.id.frameimg2).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.findViewById<View>(com.lordador.R.id.frameimg1).performClick()
        Backend.await { sheet(home) != null }
        val root = (sheet(home) as BsMonetizationFragment).dialog!!.window!!.decorView
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(root).contains("Notify me") }
        // The email field is found by the email it starts with, the user's own, and that text is
        // replaced.
        ComposeSemantics.enter(root, "notify@example.com", "asha.news@example.com")
        ComposeSemantics.click(root, "Notify me")
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(root).contains("You are on the list") }
        // The backend keeps the email typed, not the account's email.
        assertEquals("asha.news@example.com", me.notifyEmail)
        // Signing up stores status "1", so the sheet is not offered again.
        assertEquals("1", ExSession.getInstance(app).readPrefParameter(ExSessionKeys.MonetizationStatus))
        controller.pause().stop().destroy()
    }

    /** The home sheet, restored in a new process (the class's fields start empty; the activity's saved state is kept), still closes with its "Close". */
    @Test
    fun sheetRestoredInANewProcessKeepsItsClose() {
        MonetizationUtil.setMonetizationAlertData(MonetizationAlert())
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        open(controller.setup().get())
        val state = android.os.Bundle()
        controller.pause().stop().saveInstanceState(state).destroy()
        // Each static, non-final field of the fragment class is set to null, as it would start in
        // a new process.
        BsMonetizationFragment::class.java.declaredFields.filter { java.lang.reflect.Modifier.isStatic(it.modifiers) && !java.lang.reflect.Modifier.isFinal(it.modifiers) }
            .forEach { it.isAccessible = true; it.set(null, null) }
        val again = Robolectric.buildActivity(FragmentActivity::class.java)
        again.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // Recreating the activity from the saved bundle makes its fragment manager restore the
        // sheet.
        val restored = again.setup(state).get()
        ComposeSemantics.idle()
        ComposeSemantics.click((sheet(restored) as BsMonetizationFragment).dialog!!.window!!.decorView, "Close")
        assertNull(sheet(restored))
        assertFalse(restored.isFinishing)
    }
}
