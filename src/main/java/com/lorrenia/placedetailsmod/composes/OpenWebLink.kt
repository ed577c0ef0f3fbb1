/*
 * Click action that opens the stored URL in the app's ExWebviewActivity with a slide-up
 * transition.
 */
package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import android.content.Intent
import com.lorrenia.resources.R
import com.lorrenia.resources.activity.ExWebviewActivity

internal class OpenWebLink(
    private val url: String,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        openLink()
    }

    private fun openLink() {
        try {
            val s = url
            // The URL is passed to the activity as the "link_url" extra.
            val intent =
                Intent(
                    activity,
                    ExWebviewActivity::class.java,
                ).apply { putExtra("link_url", s) }
            activity.startActivity(intent)
            // This call follows startActivity so the slide animations apply to that transition.
            // Any exception is dropped, and the screen stays unchanged.
            activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
        } catch (ignored: Exception) {
        }
    }
}
