package com.lorrenia.pinmessagemod

import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.CoroutineScope

internal class InitBottomSheetRefresh(
    private val iSRefreshing: MutableState<Boolean>,
    private val refreshScope: CoroutineScope,
    private val itActivity: FragmentActivity,
    private val fragment: ExPinMessageFragment
) : (Boolean) -> Unit {
    /**
     * The refresh flag argument is ignored; every call sets refreshing to true first and then
     * starts a reload in refreshScope.
     */
    override fun invoke(refresh: Boolean) {
        InitBottomSheetHelpers.setRefreshing(iSRefreshing, true)
        InitBottomSheetHelpers.refresh(refreshScope, itActivity, fragment, iSRefreshing)
    }
}
