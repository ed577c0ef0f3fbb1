/*
 * Checks the settings screen, which is built in Compose, by reading its semantics tree through
 * ComposeSemantics, and the view-based delete and deactivate screens that follow it. Tests that
 * need the server switch on Wi-Fi through the shadow ConnectivityManager, and start the backend
 * before the screen asks for its data. Started activities are read from the shadow with
 * nextStartedActivity, which consumes the intent. Those intents are captured once and passed to
 * Robolectric to build the next screen. Asynchronous steps are awaited with Backend.await rather
 * than a fixed wait.
 */
package com.lorrenia.settingsmod

import android.content.Intent
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.lordador.activitys.SignedIn
import com.lordador.activitys.login.views.ForgotPasswordActivity
import com.lordador.activitys.login.views.OTPVerifyActivity
import com.lorrenia.backend.Backend
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.session.ExSession
import com.lorrenia.settingsmod.activity.DeleteAccountStepsActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.lorrenia.settingsmod.activity.DeleteDeactivateAccountActivity
import com.lorrenia.settingsmod.activity.SettingMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Settings: the menu, the app version, log out and the way to account deletion. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The version shown on the screen comes from the "version_name" extra. Idling afterwards lets
     * Compose finish composing and laying out before the texts are read.
     */
    private fun settings(): SettingMainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingMainActivity::class.java)
            .putExtra("version_name", "3.4.1")
        val activity = Robolectric.buildActivity(SettingMainActivity::class.java, intent).setup().get()
        ComposeSemantics.idle()
        return activity
    }

    @Test
    fun showsMenuVersionAndLogOut() {
        val activity = settings()
        val root = activity.window.decorView
        val texts = ComposeSemantics.texts(root)
        assertTrue(texts.toString(), texts.contains("Settings"))
        assertTrue(texts.toString(), texts.any { it.contains("App Version 3.4.1") })
        assertTrue(texts.contains("Log out"))
        assertTrue(texts.contains("Delete or deactivate account"))
        // The toolbar's back icon carries its word; a finger on it closes the screen.
        assertTrue(texts.toString(), texts.contains("Back"))
        // The back icon is reached by a raw touch on its test tag, not by a semantics click, and
        // the touch finishes the activity.
        ComposeSemantics.touch(root, com.lorrenia.resources.utils.ComposeResourceId.SettingLocator.toolbar_back.action)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logOutAsksForConfirmation() {
        val activity = settings()
        // Log out does not act at once. It opens a confirmation AlertDialog.
        ComposeSemantics.click(activity.window.decorView, "Log out")
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    /** "Switch account type" opens the switch screen also before any master data is stored. */
    @Test
    fun switchAccountTypeOpensTheSwitchScreen() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        val activity = settings()
        ComposeSemantics.click(activity.window.decorView, "Switch account type")
        // The switch screen is started asynchronously, so this waits for it instead of reading the
        // shadow straight away.
        Backend.await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(com.lorrenia.businessmod.SwitchAccountTypeActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** The delete/deactivate screen, with the actions the backend lists, once they have arrived. */
    private fun deleteScreen(): DeleteDeactivateAccountActivity {
        // The backend must be running before the screen loads, or the list of actions never
        // arrives.
        Backend.start()
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        val activity = settings()
        ComposeSemantics.click(activity.window.decorView, "Delete or deactivate account")
        // The intent is consumed here and reused to build the delete screen.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DeleteDeactivateAccountActivity::class.java.name, started.component!!.className)
        val delete = Robolectric.buildActivity(DeleteDeactivateAccountActivity::class.java, started).setup().get()
        // The continue button turns visible only after the actions have loaded, which is the sign
        // that the screen is ready.
        Backend.await { delete.findViewById<View>(com.lorrenia.resources.R.id.btn_delete_continue).visibility == View.VISIBLE }
        return delete
    }

    @Test
    fun deleteScreenListsActionsAndContinueOpensTheStepsOfTheChosenOne() {
        val delete = deleteScreen()
        val continueButton = delete.findViewById<View>(com.lorrenia.resources.R.id.btn_delete_continue)
        // the backend marks deactivation as the preselected action
        assertTrue(delete.findViewById<RadioButton>(1).isChecked)
        assertTrue(continueButton.isEnabled)
        // The actions behave as a single-choice group: checking id 2 unchecks id 1.
        delete.findViewById<RadioButton>(2).performClick()
        assertFalse(delete.findViewById<RadioButton>(1).isChecked)
        continueButton.performClick()
        val steps = shadowOf(delete).nextStartedActivity
        assertEquals(DeleteAccountStepsActivity::class.java.name, steps.component!!.className)
        // Request_Type carries the id of the chosen radio button as a string.
        assertEquals("2", steps.getStringExtra("Request_Type"))
        val first = Robolectric.buildActivity(DeleteAccountStepsActivity::class.java, steps).setup().get()
        assertEquals("Continue", first.findViewById<TextView>(com.lorrenia.resources.R.id.btn_delete_continue).text.toString())
    }

    /** The password step's "forgot password" link: an OTP is sent to the account's email (the stand-in keeps it) and its screen opens. */
    @Test
    fun forgotPasswordOnThePasswordStepOpensTheOtpScreen() {
        // The user is created and signed in before the delete screen opens, so the password step
        // belongs to this account.
        val user = Backend.start().store().addUser("leaver@example.com", "Secret123")
        SignedIn.`as`(user)
        val delete = deleteScreen()
        delete.findViewById<RadioButton>(2).performClick()
        delete.findViewById<View>(com.lorrenia.resources.R.id.btn_delete_continue).performClick()
        val steps = Robolectric.buildActivity(DeleteAccountStepsActivity::class.java, shadowOf(delete).nextStartedActivity).setup().get()
        val next = steps.findViewById<View>(com.lorrenia.resources.R.id.btn_delete_continue)
        // The first tap leaves the first step. Choosing the reason with id 11 then lets the second
        // tap reach the password step.
        next.performClick()
        steps.findViewById<View>(11).performClick() // a reason
        next.performClick()
        steps.findViewById<View>(com.lorrenia.resources.R.id.TXT_login_forgotPassword).performClick()

        var forgot: Intent? = null
        // The forgot-password screen starts asynchronously. The intent is kept when it appears,
        // because nextStartedActivity removes it.
        Backend.await { shadowOf(steps).nextStartedActivity?.also { forgot = it } != null }
        assertEquals(ForgotPasswordActivity::class.java.name, forgot!!.component!!.className)
        // Creating the forgot-password screen already starts the OTP screen, with no typing, once
        // the OTP has been sent.
        val otp = shadowOf(Robolectric.buildActivity(ForgotPasswordActivity::class.java, forgot).setup().get()).nextStartedActivity
        assertEquals(OTPVerifyActivity::class.java.name, otp.component!!.className)
        // The OTP screen receives the account's email and the OTP the store recorded for that
        // user.
        assertEquals("leaver@example.com", otp.getStringExtra(ExIntentKeys.INTENT_DATA3))
        assertEquals(user.otp, otp.getStringExtra(ExIntentKeys.INTENT_DATA1))
    }

    @Test
    fun socialAccountDeactivatesAtOnceAndTheBackendConfirms() {
        val user = Backend.start().store().addUser("walker@example.com", "Secret123")
        // Account type "1" is the social kind. The token, private key and type are written
        // straight into the session so the app acts as this user.
        user.accountType = "1"
        val session = ExSession.getInstance(RuntimeEnvironment.getApplication())
        session.SaveStringPref(ExApiKeys.User_TokenKey, user.tokenKey)
        session.SaveStringPref(ExApiKeys.User_Private_Key, user.privateKey)
        session.SaveStringPref(ExApiKeys.User_Account_Type, "1")
        val delete = deleteScreen()
        // For this account, choosing action 1 and continuing deactivates at once, with no steps
        // screen.
        delete.findViewById<RadioButton>(1).performClick()
        delete.findViewById<View>(com.lorrenia.resources.R.id.btn_delete_continue).performClick()
        // The progress dialog is an AlertDialog too: wait for the app's message dialog
        val msg = { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<TextView>(com.lorrenia.resources.R.id.msg) }
        // Waits until a dialog with the msg view exists, so the progress dialog is not mistaken
        // for the answer.
        Backend.await { msg() != null }
        assertEquals("Your account is deactivated", msg()!!.text.toString())
    }
}
