/*
 * Debounced click handler for a pin message's media that either previews the media or passes the
 * model to the caller.
 */
package com.lorrenia.pinmessagemod.screens

import android.app.Activity

import com.lorrenia.pinmessagemod.model.PMDataModel
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.lorrenia.resources.utils.ClickManager

internal class MediaClickAction(
    private val model: PMDataModel,
    private val viewModel: PinMessageViewModel,
    private val activity: Activity,
    private val onClick: (PMDataModel) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (ClickManager.getInstance().isClickable("onPmMediaClick")) {
            // Preview runs when Request_Type is "1", or when it is "0" with Open_Status "1"; for
            // example, type "2" always goes to onClick.
            if (model.Request_Type != "1" &&
                (model.Open_Status != "1" || model.Request_Type != "0")
            ) {
                onClick(model)

            } else {
                viewModel.mediaPreviewScreen(activity, viewModel, model)

            }
        }
    }
}
