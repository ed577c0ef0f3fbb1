/*
 * Drives a bank-details form screen: it loads the form definition from the repository, keeps each
 * field's text in Compose state inside a `UiState.Success`, and re-validates it on every edit.
 * `addUpdateYourBankAccount` serves two roles: with the flag off it fetches and parses the form
 * into `uiState`, and with it on it posts the entered values. `submitBankDetailFormData` is the
 * entry point for that second role. It runs the stricter account-number check first and only then
 * sends, showing a dialog that each response path hides again. A successful or 204 submit finishes
 * the Activity with a result and publishes the parsed verification reply in
 * `bankVerifyResponseState`.
 */
package com.lorrenia.monetisemod.earnings.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.composemod.states.UiState
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.models.ActionBtnData
import com.lorrenia.monetisemod.models.AddBankFormResData
import com.lorrenia.monetisemod.models.BankVerifyResponse
import com.lorrenia.monetisemod.models.FormDataModel
import com.lorrenia.monetisemod.models.FormFieldsData
import com.lorrenia.monetisemod.models.FormStepData
import com.lorrenia.monetisemod.models.MsgData
import com.lorrenia.monetisemod.models.VerifyStatusData
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExRegexUtil
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

class AddBankDetailsViewModel(
    private val repository: MonetizeApiRepo
) : ViewModel() {

    // ── State ─────────────────────────────────────────────────────────────────
    private val _uiState = MutableStateFlow<UiState<FormDataModel>>(UiState.Idle)
    /**
     * Read-only view of the form state; only this class writes `_uiState`.
     */
    val uiState = _uiState.asStateFlow()

    // UI State
    val isButtonEnable = mutableStateOf(false)
    /**
     * Set true just before a submit and cleared by both response branches of
     * `addUpdateYourBankAccount`.
     */
    val isDialogVisible       = mutableStateOf(false)
    val reComposeKey by mutableIntStateOf(0)

    /**
     * Replaces just the matching field of the matching step, wrapping the new text in a fresh
     * state object instead of writing into the old one. It then re-runs validation so that errors
     * and the button flag follow each keystroke. Calls made before the form has loaded are
     * ignored, because no `Success` state exists yet.
     */
    fun updateFieldData(stepId: Int, inputKey: String, newValue: String) {
        ExLog.ShowELog("AddBankDetailsViewModel", "updateFieldData...")
        _uiState.update { state ->
            if (state !is UiState.Success) return@update state

            UiState.Success(
                data = state.data.copy(
                    step_data = state.data.step_data?.map { step ->
                        if (step.id == stepId) {
                            step.copy(
                                input_data = step.input_data?.map { input ->
                                    if (input.key_id == inputKey) {
                                        input.copy(
                                            textFieldValue = mutableStateOf(newValue)
                                        )
                                    } else input
                                }
                            )
                        } else step
                    }
                )
            )
        }

        validateEntireForm()
    }

    /**
     * Connectivity is checked here and again inside `addUpdateYourBankAccount`. The send is
     * launched only from the success callback, so a form with any error, such as mismatched
     * account numbers, never reaches the network.
     */
    fun submitBankDetailFormData(pActivity: Activity) {
        if (ExCheckInternet.isNetwork(pActivity)){
            validateAccountNoForm {
                viewModelScope.launch {
                    isDialogVisible.value = true
                    ExLog.ShowELog("isDialogVisible","isDialogVisible validateAccountNoForm : "+isDialogVisible.value)
                    addUpdateYourBankAccount(pActivity,true)
                }
            }
        }
        else ExToast.internetConnectionErrorToast(pActivity)

    }

    /**
     * The default `false` means "fetch the form": the state becomes `Loading` and an empty JSON
     * body goes out with `recheck` false. Passing `true` sends the current field values with
     * `recheck` true and leaves `uiState` untouched.
     */
    fun addUpdateYourBankAccount(pActivity: Activity, isAddOrUpdateData:Boolean = false) = viewModelScope.launch {

        // While a fetch is in flight, both fetch and submit calls are dropped; the fetch branch is
        // the only place that sets `Loading`.
        if (uiState.value is UiState.Loading){
            return@launch
        }

        if (!ExCheckInternet.isNetwork(pActivity)){
            ExToast.internetConnectionErrorToast(pActivity)
            return@launch
        }

        // Only the fetch path sets `Loading`, so a submit never blocks later calls through the
        // guard above.
        val formData = if(isAddOrUpdateData){
            getFormDataAsNestedJson()
        }else{
            _uiState.value = UiState.Loading
            JSONObject()
        }

        ExLog.ShowELog("getFormDataAsNestedJson", "isAddOrUpdateData $isAddOrUpdateData formData $formData")

        repository.addUpdateYourBankAccount(
            context = pActivity,
            recheck = isAddOrUpdateData,
            reqData = formData
        ).collect { response ->

            if (!isAddOrUpdateData){
                // The fetch branch hides the dialog as soon as any response arrives, whatever its
                // code.
                isDialogVisible.value = false
                
                // Every outcome of a fetch becomes either a `Success` with the parsed form or an
                // `Error`. A parse failure in `parseManualJson` lands in the catch below as an
                // `internalError` with the generic message.
                _uiState.value = try {
                    when (response.apiResCode) {
                        ExApiUrls.APIResCode.success_Read_200.action -> {
                            val parsedData = parseManualJson(response.apiResponse)
                            UiState.Success(data =  parsedData.data)
                        }
                        // A 204 is reported exactly like the `else` branch, as an `Error` carrying
                        // the server's code and message.
                        ExApiUrls.APIResCode.error204.action -> {
                            UiState.Error(
                                response.apiResCode,
                                response.apiMassage
                            )
                        }
                        else -> UiState.Error(
                            response.apiResCode,
                            response.apiMassage
                        )
                    }
                } catch (e: Exception) {
                    UiState.Error(
                        ExApiUrls.APIResCode.internalError.action,
                        pActivity.resources.getString(R.string.something_went_wrong)
                    )
                }

            }else {
                // In submit mode any exception, including a parse failure after the Activity has
                // already been finished, is caught without effect. The `finally` block then hides
                // the dialog on every path.
                try {
                    when (response.apiResCode) {
                        // `finishActivity` runs before the body is parsed, so the result is set
                        // even if parsing throws.
                        ExApiUrls.APIResCode.success_CUD_201.action -> {
                            finishActivity(pActivity)
                            bankVerifyResponseState.value = parseBankVerifyResponse(response.response)
                        }
                        ExApiUrls.APIResCode.error204.action -> {
                            finishActivity(pActivity)
                            bankVerifyResponseState.value = parseBankVerifyResponse(response.response)
                        }
                        // A 400 shows the server message and keeps the screen open; other codes
                        // only hide the dialog.
                        ExApiUrls.APIResCode.error400.action -> {
                            ExToast.Smsg(pActivity,response.apiMassage)
                        }
                    }
                } catch (e: Exception) { }
                finally {
                    isDialogVisible.value = false

                }
            }
        }
    }

    // ── Mappers ───────────────────────────────────────────────────────────────
    private fun parseManualJson(jsonString: String): AddBankFormResData {
        // A missing required key or a wrong type throws `JSONException`. If `data` is absent,
        // `dataObj` is null and the next line throws instead. Either way the caller maps the
        // failure to an error state.
        val root = JSONObject(jsonString)
        val dataObj = root.optJSONObject("data")

        // --- BUTTON LIST ---
        val btnData = dataObj.getJSONArray("btn_data")
        val btnList = mutableListOf<ActionBtnData>()
        for (i in 0 until btnData.length()) {
            val obj =  btnData.getJSONObject(i)
            btnList.add(ActionBtnData(
                id = obj.getInt("id"),
                btn_text = obj.getString("btn_text"),
                action_id = obj.getString("action_id"),
                isActive = obj.getBoolean("isActive"),
                isVisible = obj.getBoolean("isVisible"),
                status_text = obj.getString("status_text"),
                status = obj.getInt("status")
            ))
        }

        // --- STEP DATA (The main form) ---
        val stepArray = dataObj.getJSONArray("step_data")
        // Fields are built in server order within each step, and steps keep their array order.
        val stepDataList = mutableListOf<FormStepData>()

        for (i in 0 until stepArray.length()) {
            val step = stepArray.getJSONObject(i)
            val inputDataArray = step.getJSONArray("input_data")
            val inputList = mutableListOf<FormFieldsData>()

            for (j in 0 until inputDataArray.length()) {
                val input = inputDataArray.getJSONObject(j)

                val keyId = input.getString("key_id")
                val inputType = input.getString("input_type")
                val placeholder = input.getString("placeholder")
                // `key_id` in the model is filled from the JSON `key_id`, and `key_name` from the
                // JSON `key_name`. `getFormDataAsNestedJson` later uses the `key_name` value as
                // the request key.
                val keyName = input.getString("key_id")
                val label = input.getString("key_name")
                // `key_type` is optional and stays null when absent; every other `get*` call here
                // is mandatory.
                val key_type = if (input.has("key_type")) input.getString("key_type") else null
                val value = input.getString("value")
                // The regex and keyboard are picked only by `key_id`, so a field with an unknown
                // id gets the holder-name regex and a text keyboard.
                val regex = getRegexForKey(keyId)
                val useText = keyId == FormFieldKey.ACCOUNT_HOLDER_NAME.key
                val useAlphaNumeric =
                    keyId == FormFieldKey.PAN.key
                            || keyId == FormFieldKey.IFSC.key
                            || keyId == FormFieldKey.GST_NUMBER.key
                val useNumber =
                    keyId == FormFieldKey.ACCOUNT_NUMBER.key || keyId == FormFieldKey.RE_ACCOUNT_NUMBER.key
                // The checks run in order and the id sets don't overlap. For example, id "41"
                // matches only the alphanumeric set and gets `KeyboardType.Ascii`.
                val keyboardType = when {
                    useText -> KeyboardType.Text
                    useAlphaNumeric -> KeyboardType.Ascii
                    useNumber -> KeyboardType.Number
                    else -> KeyboardType.Text
                }

                // This is the editable text the UI binds to, seeded with the server's current
                // value.
                val fieldState = mutableStateOf(
                    input.getString("value")
                )

                val required = input.getBoolean("required")

                // `getBoolean` throws when the key is missing or not a boolean, so `isArrow` falls
                // back to false.
                val isArrow = try {
                    input.getBoolean("isArrow")
                } catch (e: Exception) {
                    false
                }

                inputList.add(
                    FormFieldsData(
                        input_type = inputType,
                        placeholder = placeholder,
                        key_name = label,
                        key_id = keyName,
                        key_type = key_type,
                        value = value,
                        textFieldValue = fieldState,
                        required = required,
                        isArrow = isArrow,
                        validationRegex = regex,
                        isNumberOnly = true,
                        keyboardType = keyboardType,
                        isEnable = true,
                    )
                )

            }

            // Step attributes use `opt*` calls, so a missing step key yields 0, "" or false
            // instead of aborting the parse.
            stepDataList.add(
                FormStepData(
                    id = step.optInt("id"),
                    label = step.optString("label"),
                    desc = step.optString("desc"),
                    subDesc = step.optString("sub_desc"),
                    status = step.optBoolean("status"),
                    input_data = inputList,
                )
            )
        }

        // --- MAIN DATA OBJECT ---
        val mainData = FormDataModel(
            screen = dataObj.getString("screen"),
            title = dataObj.getString("title"),
            description = dataObj.getString("description"),
            footer_text = dataObj.getString("footer_text"),
            btn_data = btnList,
            step_data = stepDataList
        )

        // --- FINAL RESPONSE OBJECT ---
        return AddBankFormResData(
            status = root.getBoolean("status"),
            code = root.getInt("code"),
            message = root.getString("message"),
            data = mainData
        )
    }

    private fun getRegexForKey(keyId: String): Regex {
        return when {
            keyId == FormFieldKey.ACCOUNT_HOLDER_NAME.key -> ExRegexUtil.bankAccountHolderName
            keyId == FormFieldKey.ACCOUNT_NUMBER.key || keyId == FormFieldKey.RE_ACCOUNT_NUMBER.key -> ExRegexUtil.bankAccountRegex
            keyId == FormFieldKey.IFSC.key -> ExRegexUtil.ifscRegex
            keyId == FormFieldKey.PAN.key -> ExRegexUtil.panRegex
            keyId == FormFieldKey.GST_NUMBER.key -> ExRegexUtil.gstNoRegex
            else -> ExRegexUtil.bankAccountHolderName
        }
    }

    /**
     * Stays null until a submit returns 201 or 204, and is then replaced with the parsed
     * verification reply.
     */
    val bankVerifyResponseState = mutableStateOf<BankVerifyResponse?>(null)

    /**
     * Text that is not a JSON object throws; in submit mode the empty catch in
     * `addUpdateYourBankAccount` absorbs it. Missing top-level keys default to false, 0 and "".
     */
    private fun parseBankVerifyResponse(jsonString: String?): BankVerifyResponse {
        val rootObj = JSONObject(jsonString)

        val status = rootObj.optBoolean("status", false)
        val code = rootObj.optInt("code", 0)
        val message = rootObj.optString("message", "")

        val msgDataObj = rootObj.optJSONObject("msg_data")
        val msgData = if (msgDataObj != null) {

            val statusCode = msgDataObj.optInt("status_code", 0)

            // The key read is spelled "sucess", so the server field must carry that exact name.
            val sucessObj = msgDataObj.optJSONObject("sucess")
            val errorObj  = msgDataObj.optJSONObject("error")

            // An empty object such as `{}` has length 0 and is treated the same as an absent one.
            val success = if (sucessObj != null && sucessObj.length() != 0) {
                VerifyStatusData(
                    icon = sucessObj.optString("icon",""),
                    title = sucessObj.optString("title",""),
                    desc = sucessObj.optString("desc","")
                )
            } else null // If "{}" found -> null

            val error = if (errorObj != null && errorObj.length() != 0) {
                VerifyStatusData(
                    icon = errorObj.optString("icon",""),
                    title = errorObj.optString("title",""),
                    desc = errorObj.optString("desc","")
                )
            } else null // If "{}" found -> null

            val footerText = msgDataObj.optString("footer_text","")

            MsgData(
                statusCode = statusCode,
                success = success,
                error = error,
                footerText = footerText
            )

        } else null

        return BankVerifyResponse(
            status = status,
            code = code,
            message = message,
            msgData = msgData
        )
    }

    /**
     * Hands `RESULT_OK` back to the caller with `INTENT_DATA1` set to true, then closes the
     * screen.
     */
    private fun finishActivity(pActivity: Activity){
        val intent = Intent()
        intent.putExtra(ExIntentKeys.INTENT_DATA1,true)
        pActivity.setResult(Activity.RESULT_OK, intent)
        pActivity.finish()
    }

    // Generic Form Field KeyID Matcher
    enum class FormFieldKey(val key: String) {
        ACCOUNT_HOLDER_NAME("11"),
        ACCOUNT_NUMBER("21"),
        RE_ACCOUNT_NUMBER("31"),
        IFSC("41"),
        PAN("51"),
        GST_NUMBER("61");

        /**
         * A null or blank value is always invalid, whatever the key. Every other value must fully
         * match its key's regex, with both account-number keys sharing one pattern.
         */
        fun isValid(value: String?): Boolean {
            if (value.isNullOrBlank()) return false
            return when (this) {
                ACCOUNT_HOLDER_NAME -> ExRegexUtil.bankAccountHolderName.matches(value)
                ACCOUNT_NUMBER -> ExRegexUtil.bankAccountRegex.matches(value)
                RE_ACCOUNT_NUMBER -> ExRegexUtil.bankAccountRegex.matches(value)
                IFSC -> ExRegexUtil.ifscRegex.matches(value)
                PAN -> ExRegexUtil.panRegex.matches(value)
                GST_NUMBER -> ExRegexUtil.gstNoRegex.matches(value)
            }
        }
    }

    /**
     * Runs after each edit. A required field that is blank gets "", which counts as no error, so
     * empty fields never block the button at this stage. Only a non-blank value that fails its
     * regex blocks it. For example, IFSC "abc" in a step labelled "Bank" becomes "Invalid Bank",
     * that step turns invalid and the button is disabled.
     */
    private fun validateEntireForm(){
        _uiState.update { state ->
            if (state !is UiState.Success) return@update state

            val updatedSteps = state.data.step_data?.map { step ->
                val updatedInputs = step.input_data?.map { input ->
                    val value = input.textFieldValue.value ?: ""
                    // Fields whose `key_id` matches no `FormFieldKey` never receive an error here.
                    val key = FormFieldKey.entries.firstOrNull { it.key == input.key_id }

                    input.copy(
                        tFErrorMSG = when {
                            input.required && value.isBlank() -> ""
                            input.required && key != null && !key.isValid(value) -> "Invalid ${step.label}"
                            else -> ""
                        }
                    )
                }

                // A step with null `input_data` counts as invalid. Errors are tested with
                // `isNullOrBlank`, so both null and "" mean valid.
                val isStepValid = updatedInputs?.none { !it.tFErrorMSG.isNullOrBlank() } ?: false
                ExLog.ShowELog("","isStepValid $isStepValid ")
                step.copy(
                    input_data = updatedInputs,
                    isValid = isStepValid

                )
            }

            // A null step list disables the button, while an empty list passes because `all` on an
            // empty list is true.
            val isFormValid = updatedSteps?.all { it.isValid == true } ?: false
            isButtonEnable.value = isFormValid
            ExLog.ShowELog("AddBankDetailsViewModel","validateEntireForm isButtonEnable ${isButtonEnable.value}")
            UiState.Success(
                data = state.data.copy(
                    isButtonEnable = isButtonEnable.value,
                    step_data = updatedSteps
                )
            )
        }
    }

    /**
     * This stricter check runs on submit. The branches are tried in order: blank required field,
     * then regex failure, then account mismatch, so a field shows only its first failure. For
     * example, "123456789" against "123456780" passes both regexes but marks the re-entry field
     * "Account numbers do not match".
     */
    private fun validateAccountNoForm(onSuccess: () -> Unit){

        _uiState.update { state ->
            if (state !is UiState.Success) return@update state

            val allInputs = state.data.step_data
                ?.flatMap { it.input_data ?: emptyList() }
            val accountNo = allInputs
                ?.firstOrNull { it.key_id == FormFieldKey.ACCOUNT_NUMBER.key }
                ?.textFieldValue?.value
            val reEnterAcc = allInputs
                ?.firstOrNull { it.key_id == FormFieldKey.RE_ACCOUNT_NUMBER.key }
                ?.textFieldValue?.value

            // Two blank account numbers never count as matching, so the re-entry field is flagged
            // even when it is optional.
            val accountMatches =
                !accountNo.isNullOrBlank() &&
                        !reEnterAcc.isNullOrBlank() &&
                        accountNo == reEnterAcc

            ExLog.ShowELog(
                "validateAccountNoForm",
                "accountNo=$accountNo reEnterAcc=$reEnterAcc match=$accountMatches"
            )

            val updatedSteps = state.data.step_data?.map { step ->

                val updatedInputs = step.input_data?.map { input ->

                    val value = input.textFieldValue.value ?: ""
                    val key = FormFieldKey.entries.firstOrNull { it.key == input.key_id }

                    val error = when {

                        // required
                        input.required && value.isBlank() ->
                            "This field is required"

                        // key-based validation
                        input.required &&
                                key != null &&
                                !value.isBlank() &&
                                !key.isValid(value) ->
                            "Invalid ${step.label}"

                        // confirm account number
                        input.key_id == FormFieldKey.RE_ACCOUNT_NUMBER.key &&
                                !accountMatches ->
                            "Account numbers do not match"

                        else -> null
                    }

                    input.copy(tFErrorMSG = error)
                }

                // Here a valid field is marked by `null` rather than "", unlike in
                // `validateEntireForm`.
                val stepValid = updatedInputs?.all { it.tFErrorMSG == null } ?: false

                step.copy(
                    input_data = updatedInputs,
                    isValid = stepValid
                )
            }

            val isFormValid = updatedSteps?.all { it.isValid == true } ?: false

            // The callback runs inside the update block, before the re-validated state is stored.
            if(isFormValid){
                onSuccess()
            }

            UiState.Success(
                data = state.data.copy(
                    isButtonEnable = isFormValid,
                    step_data = updatedSteps
                )
            )
        }
    }

    /**
     * Builds a flat object with one entry per field, keyed by `key_name` and holding the current
     * text, or "" when the text is null. Fields without a `key_name` are skipped, and a later
     * field with the same `key_name` overwrites an earlier one. For example, a field named "IFSC"
     * holding "ABCD0123456" becomes `{"IFSC":"ABCD0123456"}`.
     */
    private fun getFormDataAsNestedJson(): JSONObject {

        val rootJson = JSONObject()

        val currentState = _uiState.value
        ExLog.ShowELog(
            "getFormDataAsNestedJson",
            "isAddOrUpdateData currentState $currentState"
        )

        // Extract values only from Success state
        if (currentState !is UiState.Success) return rootJson

        // If the form has not loaded, the check above has already returned an empty object; a null
        // step list gives no entries.
        val stepList = currentState.data.step_data.orEmpty()

        stepList.forEach { step ->

            val inputList = step.input_data.orEmpty()

            inputList.forEach { input ->

                val key = input.key_name ?: return@forEach

                val value = input.textFieldValue.value ?: ""

                rootJson.put(key, value)
            }
        }

        return rootJson
    }

}
