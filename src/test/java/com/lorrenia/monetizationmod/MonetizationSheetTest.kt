package com.lorrenia.monetizationmod

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lorrenia.models_module.master.MonetizationAlert
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home screen's monetisation sheet: shown once for a held alert, never after the user signed up. */
@RunWith(RobolectricTestRunner::class)
class MonetizationSheetTest {
    private fun activity(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    private fun open(activity: FragmentActivity) {
        MonetizationUtil.openMonetizationBSheet(activity, 100L, activity.supportFragmentManager)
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

        val second = activity()
        open(second)
        assertNull(sheet(second))
    }

    @Test
    fun signedUpUserNeverSeesTheSheet() {
        MonetizationUtil.setMonetizationAlertData(MonetizationAlert())
        val activity = activity()
        ExSession.getInstance(activity).SaveStringPref(ExSessionKeys.MonetizationStatus, "1")
        open(activity)
        assertNull(sheet(activity))
    }
}
