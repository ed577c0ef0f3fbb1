/*
 * Writes a small JPEG into the cache, opens PMCameraPreviewActivity with its path and type as
 * extras, and works the Compose screen through ComposeSemantics by visible text. One test types a
 * caption and taps Send To, then checks the next started activity and the values kept in the
 * shared PMCreateRequestData singleton. The other test checks that the caption field is laid out
 * with a width.
 */
package com.lorrenia.pinmessagemod

import android.content.Intent
import android.graphics.Bitmap
import com.lorrenia.pinmessagemod.model.PMCreateRequestData
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The pin camera's preview of a captured photo (extras mediaPath, type): the caption typed there, the photo and the
 * default expiry ("Never") go with "Send To" to the fellows list that picks the recipients.
 */
@RunWith(RobolectricTestRunner::class)
class PMCameraPreviewTest {

    private val photo = File(RuntimeEnvironment.getApplication().cacheDir, "pin-preview.jpg")

    private fun openPreview(): PMCameraPreviewActivity {
        // The 40x30 bitmap is written again on every open, so the file exists at the path the
        // intent carries.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), PMCameraPreviewActivity::class.java)
            .putExtra("mediaPath", photo.path).putExtra("type", "1").putExtra("duration", "0")
        val activity = Robolectric.buildActivity(PMCameraPreviewActivity::class.java, intent).setup().get()
        ComposeSemantics.idle()
        return activity
    }

    @Test
    fun sendToCarriesThePhotoAndCaptionToTheFellowsList() {
        val activity = openPreview()
        val screen = activity.window.decorView

        ComposeSemantics.enter(screen, "Give a title to your PM", "Sunset spot")
        ComposeSemantics.click(screen, "Send To")

        assertEquals(PMFellowsListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The values are read from the singleton, not from the started intent, because Send To
        // stores them there.
        val request = PMCreateRequestData.getInstance()
        assertEquals(photo.path, request.Local_Media_Path)
        assertEquals("Sunset spot", request.Caption)
        assertEquals("1", request.Pin_Expiry_ID)
    }

    @Test
    fun captionFieldShowsItsPlaceholderWithWidth() {
        val screen = openPreview().window.decorView
        assertTrue(ComposeSemantics.width(screen, "Give a title to your PM") > 0)
    }
}
