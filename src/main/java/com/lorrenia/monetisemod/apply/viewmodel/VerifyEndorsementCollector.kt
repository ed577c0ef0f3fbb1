/*
 * Handles each API response from an endorsement-code check and writes the outcome into
 * MonetizeApplyViewModel state. On the success code it decrypts the returned save-request payload
 * and the optional endorser fields. It then marks the step's first input as valid, stores the
 * endorser and payload on the view model's step-detail state, and bumps the form version. On the
 * 204 code it puts the API message on that input as an error. Any other code, or any thrown
 * exception, sets the list state to ERROR, and the dialog is hidden after every response.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import androidx.compose.runtime.mutableStateOf

import com.lorrenia.composemod.states.ListState
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.EndorseCodeUserResData
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExTermLayoutUtil

import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONObject

 /**
  * The step data and code are fixed for each instance. The same EligibilityStepData object is
  * changed in place and then handed back to the view model.
  */
 class VerifyEndorsementCollector(
    private val viewModel: MonetizeApplyViewModel,
    private val selectedStepData: EligibilityStepData,
    private val endorsementCode: String
) : FlowCollector<ApiResponseModel> {
    override suspend fun emit(apiResponse: ApiResponseModel) {
        try {
            if (apiResponse.apiResCode == ExApiUrls.APIResCode.success_Read_200.action) {

                val response = apiResponse.response
                val jsonObject = JSONObject(response)
                // optJSONObject yields null when "data" is absent or not an object, and the check
                // below treats that like an empty object.
                val dataObject = jsonObject.optJSONObject("data")

                // optString gives "" for a missing key, and that value still goes through
                // decryption and JSON parsing below.
                val encryptSaveRequestData  = jsonObject.optString("save_request_data")
                ExLog.ShowELog("save_request_data" , "save_request_data encryptSaveRequestData " + encryptSaveRequestData)

                // The saved request data arrives encrypted. If the decrypted text is not valid
                // JSON, JSONObject throws, the rest of the handler is skipped, and the error
                // state is set before the finally block runs.
                val saveRequestApiData  = ExTermLayoutUtil.decryptionMonetizeModule(encryptSaveRequestData)
                val decryptSaveRequestData = JSONObject(saveRequestApiData)
                ExLog.ShowELog("save_request_data" , "save_request_data \nsaveRequestApiData " + decryptSaveRequestData)

                val endorseCodeUserResData: EndorseCodeUserResData? =
                    if (dataObject != null && dataObject.length() > 0) {
                        viewModel.isButtonActiveDetailsScreen.value = true
                        val id = dataObject.optString("_id")
                        val userID = ExTermLayoutUtil.decryptionMonetizeModule(dataObject.optString("User_ID"))
                        val userTokenKey = ExTermLayoutUtil.decryptionMonetizeModule(dataObject.optString("User_TokenKey"))
                        // optInt returns 0 for missing or non-numeric badge and profile fields, so
                        // those default to 0 rather than failing.
                        val badgeStatus = dataObject.optInt("Badge_Status")
                        val profileType = dataObject.optInt("Profile_Type")
                        val profileBadge = dataObject.optInt("Profile_Badge")
                        val captainBadgeStatus = dataObject.optInt("Captain_Badge_Status")
                        val userFirstName = dataObject.optString("User_FirstName")
                        val userHandle =
                            ExTermLayoutUtil.decryptionMonetizeModule(dataObject.optString("User_Handle"))
                        val userThumbProfilePic = ExTermLayoutUtil.decryptionMonetizeModule(
                            dataObject.optString("User_Thumb_ProfilePic")
                        )
                        // The second argument is a fixed label and is not taken from the response.
                        EndorseCodeUserResData(
                            id,
                            "Valid Endorsement from",
                            userID,
                            userTokenKey,
                            profileType,
                            profileBadge,
                            badgeStatus,
                            captainBadgeStatus,
                            userFirstName,
                            userHandle,
                            userThumbProfilePic
                        )
                    } else {
                        null
                    }

                // Handle the success response
                val endorsementCodeInputData = selectedStepData.inputData?.get(0)
                endorsementCodeInputData?.let {
                    it.textFieldValue = mutableStateOf(endorsementCode)
                    it.tFErrorMSG = ""
                    it.trailingIconTick = true
                }
                viewModel.applyingStepsDetailDataState?.let {
                    it.setEligibilityStepData(selectedStepData.id, selectedStepData)
                    it.endorsementResponseData = endorseCodeUserResData
                    it.saveRequestData = decryptSaveRequestData

                    ExLog.ShowELog("save_request_data" , "save_request_data saveRequestData " + it.saveRequestData)
                }

                // The same instance is stored back after passing through null. The property ends
                // where it started but is assigned twice.
                val map = viewModel.applyingStepsDetailDataState
                viewModel.applyingStepsDetailDataState = null
                viewModel.applyingStepsDetailDataState = map
                // The step's screen, given the same instance again, is rebuilt (as updateStepData does) to show the endorser.
                viewModel.formVersion++
                viewModel.isButtonActiveDetailsScreen.value = true

            } else if (apiResponse.apiResCode == ExApiUrls.APIResCode.error204.action) {
                val endorsementCodeInputData = selectedStepData.inputData?.get(0)
                endorsementCodeInputData?.let {
                    it.textFieldValue = mutableStateOf(endorsementCode)
                    it.tFErrorMSG = apiResponse.apiMassage
                    it.trailingIconTick = false

                    val map = viewModel.applyingStepsDetailDataState
                    // Here the state is replaced by its copy() before the step is recorded. This
                    // happens only when the first input exists, since it runs inside the let.
                    viewModel.applyingStepsDetailDataState = map?.copy()
                    viewModel.applyingStepsDetailDataState?.setEligibilityStepData(selectedStepData.id, selectedStepData)
                }

                // updateStepData runs whether or not the first input existed.
                viewModel.updateStepData(selectedStepData.id, selectedStepData)
                viewModel.listState = ListState.ERROR
            } else {
                viewModel.listState = ListState.ERROR
            }
        } catch (ex: Exception) {
            viewModel.listState = ListState.ERROR
        }finally {
            // This runs on success, on error codes and after a caught exception alike.
            viewModel.isDialogShow.value = false
        }
    }
}
