/*
 * A Compose-backed view model that lets the user enter a new mobile number or email, checks it as
 * they type, and on submit asks the repository to verify it before opening an OTP screen.
 * onInputChange owns the entry text, error message, trailing icon and button state.
 * mobileEmailCheckAndOtpVerify reads those same fields plus userId, stepId and isMobileMode, so
 * setInitData and the mode and country fields should be set before submitting. Results arrive as a
 * flow collected in viewModelScope: a failure code shows the API message, and success builds an
 * intent and starts it through the caller's launcher.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.states.ListState
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ExAppValidationUtil
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExProfileUtil
import com.lorrenia.resources.utils.ExPublicEnumVar

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * The Activity serves as context for the repository call, the string lookup and the intent it
 * builds.
 */
class PersonalDetailsUpdateViewModel(val mContext: Activity) : ViewModel() {
    var listState by mutableStateOf(ListState.IDLE)
    private val repository = MonetizeApiRepo()

    val isButtonActive = mutableStateOf(false)
    val isDialogShow = mutableStateOf(false)
    var userId by mutableStateOf("")

    var inputValue by mutableStateOf("")
    var inputCountry by mutableStateOf("")

    var txtCountryCode by mutableStateOf("")
    /**
     * Compared against txtCountryCode in onInputChange, so changing only the country code still
     * counts as a new entry.
     */
    var initialCountryCode = ""
    var inputLabel by mutableStateOf("")
    var inputType by mutableIntStateOf(0)
    var isMobileMode by mutableStateOf(false)
    var isTrailingIcon by mutableStateOf(false)
    var tfMaxLimit by mutableIntStateOf(15)
    var tfEmailMobile by mutableStateOf("")
    var tfErrorMsg by mutableStateOf("")
    var tfDescription by mutableStateOf("")
    val responseAPIState = mutableStateOf<ApiState>(ApiState.Empty)
    var stepId by mutableIntStateOf(3)

    /**
     * Set to INTENT_VERIFY_OTP_REQUEST (102) just before launching, so the result handler can tell
     * which request returned.
     */
    var launcherRequestTag by mutableIntStateOf(0)
    val INTENT_VERIFY_OTP_REQUEST = 102
    val INTENT_REQUEST_COUNTRY_DIAL_CODE = 101
    private val searchQuery = MutableStateFlow("")
    private val mobileRegex = "^[6-9]\\d{0,9}$".toRegex()
    private val emailRegex = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$".toRegex()
    private val maxMobileLength = 10
    private val maxEmailLength = 50

    fun setInitData(pUserId : String) {
        userId = pUserId
    }

    fun onInputChange(newValue: String) {
        tfErrorMsg = ""
        isButtonActive.value = false
        isTrailingIcon = false
        val lengthLimit = if (isMobileMode) maxMobileLength else maxEmailLength
        // Non-ASCII characters are dropped before truncating, so they never use up the limit; in
        // mobile mode "98765432101" becomes "9876543210".
        tfEmailMobile = newValue.filter { it.code <= 127 }.take(lengthLimit)
        // An empty entry keeps the button disabled and the icon hidden, because both were reset
        // above.
        if (tfEmailMobile.isNotEmpty()) {
            // Validation only runs when the entry or its country code differs from the current
            // value, so retyping the existing detail leaves the button disabled.
            if (inputValue.trim() != tfEmailMobile.trim() || txtCountryCode != initialCountryCode) {
                isTrailingIcon = if (isMobileMode) {
                    ExAppValidationUtil.validateUsingGoogleLibPhoneNumber(txtCountryCode,tfEmailMobile)
                } else {
                    ExAppValidationUtil.isValidationEmailID(tfEmailMobile)
                }
                // The button is enabled only when the mode's validator accepts the entry.
                isButtonActive.value = isTrailingIcon
            }

        }
    }


    /**
     * Returns the Job so the caller can cancel or await the request; requestType defaults to 1.
     */
    fun mobileEmailCheckAndOtpVerify(requestType : Int = 1,pLauncher : ActivityResultLauncher<Intent>): Job {
        return viewModelScope.launch {
            // The dialog is shown and the button disabled before the request, blocking a second
            // submit until a result arrives.
            isDialogShow.value = true
            isButtonActive.value = false
            // In mobile mode the country code and number are joined into one value; in email mode
            // the email is sent unchanged.
            repository.apiMobileEmailCheckAndOtpVerify(
                context = mContext,
                token = userId,
                requestType = requestType,
                stepId = stepId,
                notificationTokenId = if (isMobileMode) ExProfileUtil.concatUserCountryPhoneNo(txtCountryCode,tfEmailMobile,"") else tfEmailMobile,
                optId = "").collect { model ->
                isDialogShow.value = false
                // Any code other than the success code counts as failure, and the button stays
                // disabled until the next input change.
                if (model.apiResCode != ExApiUrls.APIResCode.success_Read_200.action){
                    tfErrorMsg = model.apiMassage
                    ExLog.ShowELog("mobileEmailCheckAndOtpVerify","mobileEmailCheckAndOtpVerify tfErrorMsg $tfErrorMsg")
                    listState = ListState.ERROR
                }else{
                    try {
                        // Parsed only to make sure the response is valid JSON
                        JSONObject(model.response)
                        // Starts with the mobile value and is replaced only in email mode.
                        var otpType = "SM"
                        val otpTo: String
                        if (isMobileMode){
                            otpTo = ExProfileUtil.concatUserCountryPhoneNo(txtCountryCode,tfEmailMobile,"")
                        }else{
                            otpType = "SE"
                            otpTo = tfEmailMobile
                        }

                        // Class.forName resolves the target screen at runtime; if the lookup
                        // fails, the exception is caught below.
                        val intent = Intent(
                            mContext,
                            Class.forName(AppClassFactoryUtil.APP_OTP_VERIFY_MONETIZE_CLASS_NAME)
                        )
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, "")
                        intent.putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.monetization.toString())
                        intent.putExtra(ExIntentKeys.INTENT_DATA3, otpTo)
                        intent.putExtra(ExIntentKeys.INTENT_DATA4, otpType)
                        launcherRequestTag = INTENT_VERIFY_OTP_REQUEST
                        pLauncher.launch(intent)
                    }catch (e :Exception){
                        tfErrorMsg = mContext.getString(R.string.something_went_wrong)
                        ExLog.ShowELog("mobileEmailCheckAndOtpVerify","mobileEmailCheckAndOtpVerify tfErrorMsg $tfErrorMsg")
                        listState = ListState.ERROR
                        // Restores the button from the last validation result so the user can
                        // retry.
                        isButtonActive.value = isTrailingIcon
                    }

                }

            }
        }
    }


}
