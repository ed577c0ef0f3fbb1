/*
 * Shows a bottom sheet whose body is Compose content, with its three texts read from the fragment
 * arguments. newInstance stores the callback on an already constructed instance and returns that
 * instance, so it is called before the sheet is shown. The callback lives only in a field, so a
 * fragment rebuilt by the system starts without one, and hideDialog then only dismisses.
 */
package com.lorrenia.captainbadge

import android.app.Activity
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorrenia.captainbadge.composes.toAnnotatedString
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExIntentKeys

/**
 * Bottom sheet that explains the captain badge: heading (INTENT_DATA1), HTML text (INTENT_DATA2) and
 * button label (INTENT_DATA3) come from the arguments; the button closes it and tells the callback.
 */
class BSheetCaptainBadgeFragment : BottomSheetDialogFragment() {
    private var exBottomSheetUtilsCallback: ExBottomSheetUtilsCallback? = null
    var strHeading: String? = null
    var strContent: String? = null
    var strButtonText: String? = null

    fun newInstance(callback: ExBottomSheetUtilsCallback): BSheetCaptainBadgeFragment {
        exBottomSheetUtilsCallback = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetTransperentDialog)
        // The texts are read in onCreate, before onCreateView builds the content; missing
        // arguments leave them null.
        strHeading = arguments?.getString(ExIntentKeys.INTENT_DATA1)
        strContent = arguments?.getString(ExIntentKeys.INTENT_DATA2)
        strButtonText = arguments?.getString(ExIntentKeys.INTENT_DATA3)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The content receives both the ComposeView and this fragment.
            setContent { BSheetCaptainBadgeContent(this, this@BSheetCaptainBadgeFragment).invoke() }
        }

    fun toAnnotatedString(spanned: Spanned): AnnotatedString = spanned.toAnnotatedString()

    fun hideDialog(activity: Activity, view: View) {
        // The callback hears true before dismiss runs, and nothing is called when no callback was
        // set.
        exBottomSheetUtilsCallback?.alertDialogCallback(true)
        dismiss()
    }

    interface ExBottomSheetUtilsCallback {
        fun alertDialogCallback(value: Boolean)
    }
}
