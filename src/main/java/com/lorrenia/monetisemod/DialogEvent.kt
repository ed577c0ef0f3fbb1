package com.lorrenia.monetisemod

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.lorrenia.models_module.BSheetMenuItemModel
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApplyViewModel

/** What the user did in a dialog of the apply screen. */
sealed class DialogEvent {
    object Dismiss : DialogEvent()
    object Ok : DialogEvent()
    object OkWithAction : DialogEvent()
    object Cancel : DialogEvent()
    /** A row of the attachment sheet was picked; the picker it names starts on launcher. */
    class Select(val item: BSheetMenuItemModel, val attachedCount: Int, val launcher: ActivityResultLauncher<Intent>) : DialogEvent()
}

object DialogUI {
    /** Closes the dialog and opens the media or PDF picker for the row picked. */
    fun insideClick(activity: Activity, viewModel: MonetizeApplyViewModel, event: DialogEvent.Select) {
        viewModel.currentDialog.value = null
        viewModel.openGalleryOrFile(event.attachedCount, event.item, event.launcher)
    }
}
