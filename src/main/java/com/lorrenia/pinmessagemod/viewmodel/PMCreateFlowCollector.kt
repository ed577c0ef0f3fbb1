/*
 * Handles the single response of the pin message create call: a 201 result with a "data" object
 * moves the user on, and anything else shows the API message and raises the error broadcast. On
 * success it reads the message ID and, for outside sends, the deep link fields, and passes each of
 * them through ExTermLayoutUtil.decryptionPMM. It then hands off to
 * PMFellowsListViewModel.finishActivityAfterCreatePM. It reads Send_To_Status from the shared
 * PMCreateRequestData instance inside emit, before apiPMCreate's finally block clears that
 * instance once collection returns.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.app.Activity
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.pinmessagemod.PMUtil
import com.lorrenia.pinmessagemod.model.PMCreateRequestData
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class PMCreateFlowCollector(
    private val context: Activity, private val viewModel: PMFellowsListViewModel
) : FlowCollector<ApiResponseModel> {
    override suspend fun emit(value: ApiResponseModel) {
        // Success needs a non-null 201 action that equals the response code; a missing action or
        // any other code goes straight to the error branch.
        if ((ExApiUrls.APIResCode.success_CUD_201.action != null && value.apiResCode == ExApiUrls.APIResCode.success_CUD_201.action)) {
            try {
                val jsonObject = JSONObject(value.response)
                val jsonObjectData = jsonObject.optJSONObject("data")
                if (jsonObjectData != null) {
                    var deepLinkText = ""
                    var deepLinkUri = ""
                    // Only an outside send gets deep link values; for all other send types they
                    // stay empty strings and the API message is shown as a toast instead.
                    if (PMCreateRequestData.getInstance()
                            .Send_To_Status == PMUtil.PMSendToStatus.isOutSideSelected.action
                    ) {
                        deepLinkText = jsonObjectData.optString("Deep_Link_Text")
                        deepLinkUri = jsonObjectData.optString("Deep_Link_URI")
                        deepLinkUri = ExTermLayoutUtil.decryptionPMM(deepLinkUri)
                    } else {
                        ExToast.Smsg(
                            context,
                            value.apiMassage
                        )
                    }
                    // An absent "Pin_Message_ID" gives an empty string from optString, which is
                    // still passed through decryptionPMM and forwarded.
                    var pinMessageId = jsonObjectData.optString("Pin_Message_ID")
                    pinMessageId = ExTermLayoutUtil.decryptionPMM(pinMessageId)
                    viewModel.finishActivityAfterCreatePM(
                        context,
                        pinMessageId,
                        PMCreateRequestData.getInstance().Send_To_Status,
                        deepLinkText,
                        deepLinkUri
                    )
                } else {
                    ExToast.Smsg(context, value.apiMassage)
                    viewModel.finishActivityWithError(context)
                }
            } catch (exx: Exception) {
                ExToast.Smsg(context, value.apiMassage)
                viewModel.finishActivityWithError(context)
            }
        } else {
            ExToast.Smsg(context, value.apiMassage)
            viewModel.finishActivityWithError(context)
        }
    }
}
