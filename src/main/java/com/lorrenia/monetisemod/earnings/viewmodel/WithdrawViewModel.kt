package com.lorrenia.monetisemod.earnings.viewmodel

import android.app.Activity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.composemod.states.UiState
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the withdraw request state for the screen, starting at Idle until a withdrawal is
 * launched.
 */
class WithdrawViewModel(private val repository: MonetizeEarningApiRepo) : ViewModel() {
    private val _uiState = MutableStateFlow<UiState<ApiResponseModel>>(UiState.Idle)
    val uiState: StateFlow<UiState<ApiResponseModel>> = _uiState.asStateFlow()

    /**
     * Empty input is accepted so the field can be cleared; otherwise at most 8 integer digits and
     * 2 decimals, no leading zero, e.g. "12345678.99" passes, "0.5" and "05" fail.
     */
    fun isValidMoneyInput(value: String, maxAvailableAmount : Double): Boolean {
        // If value is empty, we allow it
        if (value.isEmpty()) return true

        // 1. Regex Check:
        // ^[1-9]       -> Must start with 1-9 (No leading zero)
        // \d{0,7}      -> Allows up to 8 digits total (1-9 + 0-7 more = max 8 digits)
        // (\.\d{0,2})? -> Optional decimal with max 2 places
        val regex = "^[1-9]\\d{0,7}(\\.\\d{0,2})?$".toRegex()

        // 2. Check if value matches regex structure
        if (!value.matches(regex)) return false

        // 3. Check Amount Limit
        // The entered amount must not exceed the allowed maximum
        val enteredAmount = value.toDoubleOrNull() ?: 0.0
        // An amount equal to the maximum is still valid, e.g. 50.00 against 50.0 passes.
        if (enteredAmount > maxAvailableAmount) return false

        return true
    }

    /**
     * 0 idle, 1 started, 2 completed, 3 completed with error.
     */
    var showAnimationStage by mutableIntStateOf(0)
    // Message shown with the current animation stage
    var showAnimationMsgStage by mutableStateOf("Payment Initiated")

    /**
     * Without a network connection a toast is shown and no stage or state changes.
     */
    fun getMonetizeEarningData(context : Activity, withdrawAmount : Long): Job {
        return viewModelScope.launch {
            if (!ExCheckInternet.isNetwork(context)) {
                ExToast.internetConnectionErrorToast(context)
                return@launch
            }
            // Set before collecting, so the animation starts even if the flow emits nothing.
            showAnimationStage = 1  // Animation is started
            (repository.apiWithdrawPaymentInit(context, withdrawAmount)).collect { model->
                _uiState.value =
                    try {
                        // Each emitted model replaces the previous UI state.
                        val resCode = model.apiResCode
                        when (resCode) {
                            /// When server responds with success
                            ExApiUrls.APIResCode.success_Read_200.action -> {
                                showAnimationStage = 2  // Animation is completed
                                showAnimationMsgStage = model.apiMassage
                                UiState.Success(model)
                            }
                            /// When server responds with Any Error
                            ExApiUrls.APIResCode.error204.action, ExApiUrls.APIResCode.error400.action,
                            ExApiUrls.APIResCode.errorNoData.action,
                            ExApiUrls.APIResCode.errorException.action -> {
                                showAnimationStage = 3  // Animation is completed with error
                                showAnimationMsgStage = model.apiMassage
                                UiState.Error(data = null,model.apiMassage)
                            }
                            /// Default Case
                            else -> {
                                // Unrecognised codes leave the animation stage as it was.
                                UiState.Empty
                            }
                        }
                    }
                    catch (e : Exception){
                        showAnimationStage = 3  // Animation is completed with error
                        val exceptionMsg = e.message
                        ExLog.ShowELog("Exception" ,"Exception getMonetizeEarningData $exceptionMsg")
                        UiState.Error(data = null,context.getString(R.string.something_went_wrong))
                    }

            }
        }

    }
}
