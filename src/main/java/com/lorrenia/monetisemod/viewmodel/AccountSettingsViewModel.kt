/*
 * Holds the account-settings screen state through two separate paths. activityResult folds a
 * result from a launched activity into the chosen eligibility step, changing the object the caller
 * passes in. getPersonalDetailsData runs a repository request and publishes Loading, then Success
 * or Error, through the read-only uiState.
 */
package com.lorrenia.monetisemod.viewmodel

import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.composemod.states.UiState
import com.lorrenia.monetisemod.models.AccountSettingDetailsResData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.PersonalDetailsData
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExIntentKeys
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AccountSettingsViewModel(private val repository: MonetizeApiRepo) : ViewModel() {

    private var reComposeKey by mutableIntStateOf(0)

    var isDialogShow by mutableStateOf(false)
        private set

    private var isButtonEnable by mutableStateOf(false)

    private val _uiState = MutableStateFlow<UiState<PersonalDetailsData?>>(UiState.Empty)
    val uiState: StateFlow<UiState<PersonalDetailsData?>> = _uiState.asStateFlow()

    private val _locationFlow = MutableStateFlow<Any?>(null)
    private val locationFlow: StateFlow<Any?> = _locationFlow.asStateFlow()

    /**
     * Acts only when the result code is RESULT_OK, the intent exists and its INTENT_RESPONSE flag
     * is true; otherwise the step is left as it was. INTENT_DATA1 becomes the new value, and
     * INTENT_DATA2 is only logged.
     */
    fun activityResult(result: ActivityResult, type: Int, selectedRequestTag: EligibilityStepData) {
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                val data = result.data
                if (data != null) {
                    if (data.getBooleanExtra(ExIntentKeys.INTENT_RESPONSE, false)) {
                        val intentValue = data.getStringExtra(ExIntentKeys.INTENT_DATA1)
                        val intentActionId = data.getStringExtra(ExIntentKeys.INTENT_DATA2)
                        val inputData = selectedRequestTag.inputData?.getOrNull(0)
                        ExLog.ShowELog(
                            "LauncherForActivityResult",
                            "LauncherForActivityResult before intentValue $intentValue intentActionId $intentActionId isCompleted ${selectedRequestTag.isCompleted}"
                        )
                        // This is set before the copy, so the step counts as completed even when
                        // it has no input entry to update.
                        selectedRequestTag.isCompleted = true
                        // With intentValue "A", the first entry is copied with actionValue2 = "A"
                        // and a fresh Compose state holding "A", so views bound to that state show
                        // the returned value.
                        val newData = inputData?.copy(
                            actionValue2 = intentValue,
                            actionValueShow = mutableStateOf(intentValue)
                        )

                        // The list is only replaced when a copied entry exists
                        if (newData != null) {
                            selectedRequestTag.inputData?.clear()
                            selectedRequestTag.inputData?.add(newData)
                        }
                        ExLog.ShowELog(
                            "LauncherForActivityResult",
                            "LauncherForActivityResult after intentValue $intentValue intentActionId $intentActionId isCompleted ${selectedRequestTag.isCompleted}"
                        )
                    }
                }


            } catch (e: Exception) {
            }
        }
    }

fun getPersonalDetailsData(context: Activity): Job{
    return viewModelScope.launch {

        // A call made while a request is still loading returns at once, so only one collection
        // runs at a time. The returned Job then finishes without doing anything.
        if (uiState.value == UiState.Loading) return@launch
        _uiState.value = UiState.Loading

        repository.updatePersonalDetails(context).collect { apiResponse ->
            val response = try {

                if (apiResponse.apiResCode == ExApiUrls.APIResCode.success_Read_200.action) {
                    val getData = Gson().fromJson(
                        apiResponse.response,
                        AccountSettingDetailsResData::class.java
                    )
                    // Gson returns null for a null body; throwing here sends that case to the
                    // catch below and the internal-error state. Success carries null, so observers
                    // learn only that the read worked.
                    if (getData == null) throw NullPointerException()

                    UiState.Success(null)

                } else if (apiResponse.apiResCode == ExApiUrls.APIResCode.error204.action) {
                    UiState.Error(
                        apiResponse.apiResCode, apiResponse.apiMassage)
                } else {
                    UiState.Error(
                        apiResponse.apiResCode,
                        apiResponse.apiMassage
                    )
                }
            } catch (e: Exception) {
                UiState.Error(
                    ExApiUrls.APIResCode.internalError.action,
                    context.resources.getString(R.string.something_went_wrong)
                )
            }
            // Each emission from the repository flow overwrites the state, so the last response
            // decides what the screen shows.
            _uiState.value = response
        }
    }
}
}
