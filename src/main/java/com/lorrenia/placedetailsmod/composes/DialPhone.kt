/*
 * Click action that opens the phone dialer prefilled with the stored number, without placing the
 * call.
 */
package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import android.content.Intent
import android.net.Uri

internal class DialPhone(
    private val activity: Activity,
    private val phone: String,
) : () -> Unit {
    override fun invoke() {
        dial()
    }

    private fun dial() {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            // Any failure, such as no app handling ACTION_DIAL, is caught below and dropped.
            intent.data = Uri.parse("tel:$phone")
            activity.startActivity(intent)
        } catch (ignored: Exception) {
        }
    }
}
