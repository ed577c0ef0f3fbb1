/*
 * Handles the response to a pin-message report submission. Any code other than 201 marks the list
 * as errored or exhausted. A success shows the server message as a toast and returns the list to
 * IDLE after 200 ms.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.app.Activity
import android.os.Handler

import com.lorrenia.composemod.states.ListState
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.utils.ExToast

import kotlinx.coroutines.flow.FlowCollector

internal class SubmitPMReportCollector constructor(private val viewModel: PinMessageViewModel,
                                                   private val context: Activity): FlowCollector<ApiResponseModel> {
    override suspend fun emit(apiBaseModel: ApiResponseModel) {
        viewModel.isDialogShow.value = false
        if(apiBaseModel.apiResCode != ExApiUrls.APIResCode.success_CUD_201.action){ // === ensure only for valid response
            viewModel.refreshing = false
            viewModel.listState = if (viewModel.pageNo == 1) ListState.ERROR else ListState.PAGINATION_EXHAUST
            return
        }else{
            val resultString = apiBaseModel.response

            ExToast.Smsg(context, apiBaseModel.apiMassage)
            // The no-argument Handler uses the calling thread's Looper, so emit must be called on
            // a thread that has one, such as the main thread.
            val mHandler = Handler()
            mHandler.postDelayed({
                viewModel.listState = ListState.IDLE
            }, 200)
            if(viewModel.canPaginate) viewModel.pageNo++
        }
    }
}
