/*
 * Shows the loading state when asked, then passes the current user's verify-steps response to
 * ApplyingMonetizationCollector; a null userId throws.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.app.Activity
import com.lorrenia.composemod.states.ApiState

internal suspend fun MonetizeApplyViewModel.loadApplyingMonetizationData(isShowShimmer:Boolean,activity: Activity){
    if(isShowShimmer) {
        responseAPIState.value = ApiState.Loading
    }
    repository.apiVerifyStepsData(activity, userId!!).collect(ApplyingMonetizationCollector(this))
}
