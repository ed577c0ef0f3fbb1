package com.lordador

import androidx.compose.ui.platform.ComposeView
import com.lorrenia.placemod.placedetails.PlaceDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The build's classes and resources load under Robolectric: a Compose screen of the app sets its content. */
@RunWith(RobolectricTestRunner::class)
class BuildTest {
    @Test
    fun composeScreenStartsWithAppResources() {
        val activity = Robolectric.buildActivity(PlaceDetailsActivity::class.java).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        assertTrue(content.getChildAt(0) is ComposeView)
        assertEquals("Lorrenia", activity.getString(R.string.app_name))
    }
}
