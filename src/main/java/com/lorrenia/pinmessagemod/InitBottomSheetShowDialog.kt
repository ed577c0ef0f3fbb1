/*
 * Shows a cancelable BottomSheetDialog themed PMBottomSheetDialog only while isSortBSheetShow is
 * true, and does nothing if the view model or flag is null.
 */
package com.lorrenia.pinmessagemod

import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

internal object InitBottomSheetShowDialog {
    fun run(fragment: ExPinMessageFragment, activity: FragmentActivity) {
        fragment.viewModel?.isSortBSheetShow?.let {
            if (it.value) {
                val dialog = BottomSheetDialog(activity, R.style.PMBottomSheetDialog)
                dialog.setCancelable(true)
                dialog.show()
            }
        }
    }
}
