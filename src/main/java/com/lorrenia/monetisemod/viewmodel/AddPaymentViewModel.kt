/*
 * Drives the add-payment screen. addPaymentMethodData calls the repository, maps each response
 * code to a UiState and publishes it on uiState. It uses the same Loading guard and error mapping
 * as the account-settings request, but parses the apiResponse field with ExJsonUtil.
 */
package com.lorrenia.monetisemod.viewmodel

import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import android.app.Activity
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.composemod.states.UiState
import com.lorrenia.monetisemod.models.AddPaymentResData
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.utils.ExJsonUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AddPaymentViewModel(private val repository: MonetizeApiRepo) : ViewModel() {

    private val selectedOption = mutableIntStateOf(0)

    /**
     * Both buttons start hidden and disabled; they are public and mutable, so the screen handles
     * later changes.
     */
    val isButtonHide = mutableStateOf(true)
    val isButtonEnable = mutableStateOf(false)

    private val tfUipId = mutableStateOf("")

    private val tfUipIdError = mutableStateOf("")

    private val _uiState = MutableStateFlow<UiState<Any?>>(UiState.Empty)
    val uiState: StateFlow<UiState<Any?>> = _uiState.asStateFlow()

    fun addPaymentMethodData(context: Activity) : Job{
        return viewModelScope.launch {

            // A call made while a request is still loading is ignored, so a double tap does not
            // start a second request.
            if (uiState.value == UiState.Loading) return@launch
            _uiState.value = UiState.Loading

            repository.addPaymentMethodData(context).collect { apiResponse ->
                val response = try {

                    if (apiResponse.apiResCode == ExApiUrls.APIResCode.success_Read_200.action) {

                        // A null model from the parser becomes a NullPointerException, which the
                        // catch turns into the internalError code with the localized fallback
                        // message.
                        val resData = ExJsonUtil.convertJsonToModel(
                            apiResponse.apiResponse,
                            AddPaymentResData::class.java
                        ) ?: throw NullPointerException()

                        UiState.Success(null)

                    } else if (apiResponse.apiResCode == ExApiUrls.APIResCode.error204.action) {
                        UiState.Error(
                            apiResponse.apiResCode, apiResponse.apiMassage
                        )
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
                _uiState.value = response
            }
        }
    }
}
