/*
 * Shows the captain badge bottom sheet over a bare FragmentActivity, with its heading, HTML text
 * and button label passed as arguments. It checks the composed texts, then presses the button and
 * expects one true answer on the callback and the sheet closing.
 */
package com.lorrenia.captainbadge

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The captain badge sheet of a profile: heading, HTML text and button from the arguments; the button closes it. */
@RunWith(RobolectricTestRunner::class)
class CaptainBadgeSheetTest {
    @Test
    fun sheetShowsBadgeTextAndButtonClosesIt() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup so it is in force when the activity creates its window and
        // the sheet inflates.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val answers = mutableListOf<Boolean>()
        val sheet = BSheetCaptainBadgeFragment().newInstance(object : BSheetCaptainBadgeFragment.ExBottomSheetUtilsCallback {
            override fun alertDialogCallback(value: Boolean) { answers.add(value) }
        })
        sheet.arguments = Bundle().apply {
            putString(ExIntentKeys.INTENT_DATA1, "Captain Badge")
            putString(ExIntentKeys.INTENT_DATA2, "Invite <b>5 friends</b> to earn it")
            putString(ExIntentKeys.INTENT_DATA3, "Got it")
        }
        sheet.show(activity.supportFragmentManager, "cb")
        ComposeSemantics.idle()

        val root = sheet.dialog!!.window!!.decorView
        val texts = ComposeSemantics.texts(root)
        assertTrue(texts.toString(), texts.contains("Captain Badge"))
        // The <b> tags are gone from the shown text: the HTML is rendered and only its words are
        // read.
        assertTrue(texts.toString(), texts.contains("Invite 5 friends to earn it"))
        ComposeSemantics.click(root, "Got it")
        assertEquals(listOf(true), answers)
        // Any of the three states counts as closed, since a dismissal may still be pending when
        // this runs.
        assertTrue(sheet.isRemoving || sheet.dialog == null || !sheet.dialog!!.isShowing)
    }
}
