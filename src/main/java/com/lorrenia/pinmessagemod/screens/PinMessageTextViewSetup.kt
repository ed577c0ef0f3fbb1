/*
 * Configures a classic TextView, used from Compose, to show a pinned message's preview as two
 * lines of 12sp spannable text. LinkMovementMethod keeps links inside the spans tappable.
 */
package com.lorrenia.pinmessagemod.screens

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.runtime.MutableState
import com.lorrenia.pinmessagemod.model.PMDataModel

class PinMessageTextViewSetup(
    private val model: PMDataModel,
    private val onClick: (PMDataModel) -> Unit,
    private val viewStatus: MutableState<Boolean>
) :
    (TextView) -> Unit {
    override fun invoke(itTextView: TextView) {
        itTextView.setLines(2)
        itTextView.textSize = 12f
        itTextView.setText(model.stringBuilder, TextView.BufferType.SPANNABLE)
        itTextView.movementMethod = LinkMovementMethod.getInstance()
        // Only request type "0" gets a click listener. A tap first sets the shared viewStatus to
        // false, then passes the model to onClick.
        if (model.Request_Type == "0")
            itTextView.setOnClickListener {
                viewStatus.value = false
                onClick(model)
            }
    }
}
