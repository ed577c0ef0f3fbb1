/*
 * Loads an account-settings form from the server, lets the user edit it field by field, checks it
 * and sends it back. getFormDataModel fetches and parses the form into UiState.Success and gives
 * each field an input type, a length limit, a regex and flags that say whether the field is
 * editable or opens another screen. Typed edits, pincode lookups and a good result from the
 * email/mobile screen all rewrite that Success state, and most of them then rerun
 * validateEntireForm, which sets isButtonEnable. submitFormData turns the edited values into JSON
 * and posts it, and on success closes the host Activity with RESULT_OK.
 */
package com.lorrenia.monetisemod.earnings.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.composemod.states.UiState
import com.lorrenia.monetisemod.apply.PersonalDetailsUpdateActivity
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.models.ActionBtnData
import com.lorrenia.monetisemod.models.FormDataModel
import com.lorrenia.monetisemod.models.FormFieldsData
import com.lorrenia.monetisemod.models.FormStepData
import com.lorrenia.monetisemod.utils.MonetizeUtil.Companion.StepInputTypeEnum
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls.APIResCode
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExAppValidationUtil
import com.lorrenia.resources.utils.ExCommonVar.NotifyPushType
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExRegexUtil
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Every network call goes through the repository inside viewModelScope, so a call still running is
 * cancelled when the ViewModel is cleared.
 */
class AccountSettingsViewModel(private val repository: MonetizeApiRepo) :
    ViewModel() {

    /**
     * Starts as Empty and becomes Loading, then Success or Error, only inside getFormDataModel;
     * the edit methods change it only while it is already Success.
     */
    private val _uiState =
        MutableStateFlow<UiState<FormDataModel>>(UiState.Empty)
    val uiState: StateFlow<UiState<FormDataModel>> = _uiState.asStateFlow()
    /**
     * Compose state for the progress dialog: submitFormData and fetchLocationFromPincode set it,
     * and the response handlers clear it.
     */
    var isDialogShow by mutableStateOf(false)
    /**
     * Mirrors the last validation result; the same flag is also copied into
     * FormDataModel.isButtonEnable.
     */
    var isButtonEnable by mutableStateOf(false)
    /**
     * updateLocationFields increments this counter so that composables keyed on it rebuild after
     * their field state objects are replaced.
     */
    var reComposeKey by mutableIntStateOf(0)

    /**
     * Recomputes isValid for every step and whether the whole form is valid; it changes nothing
     * unless the state is Success.
     */
    private fun validateEntireForm(activity: Activity) {
        // isButtonEnable is assigned inside this update lambda, so it always matches the state the
        // lambda returns.
        _uiState.update { currentState ->
            if (currentState is UiState.Success) {

                // A step whose input_data is null gets isValid null, which the all-check below
                // counts as invalid.
                val validatedSteps = currentState.data.step_data?.map { section ->
                    val stepIsValid = section.input_data?.all { field ->
                        ExLog.ShowELog("validateEntireForm","validateEntireForm input ${field.key_id} == ${FormFieldKeyId.full_name.key} ${field.required}")
                        // The full-name check runs even when the field is optional, so a name
                        // field is never valid just because it is not required.
                        when {
                            field.key_id == FormFieldKeyId.full_name.key ->
                                ExAppValidationUtil.isValidUserProfileName(
                                    activity,
                                    field.textFieldValue.value
                                )

                            // Only required fields need a non-blank value; an optional field other
                            // than the full name always passes.
                            field.required -> !field.textFieldValue.value.isNullOrBlank()
                            else -> true
                        }
                    }
                    ExLog.ShowELog("validateEntireForm","validateEntireForm step ${section.input_data?.firstOrNull()?.key_name} isValid ${section.input_data?.firstOrNull()?.textFieldValue?.value} $stepIsValid")
                    // Validity is stored on a copy, so every step in the new list is a new object
                    // even when nothing changed.
                    section.copy(isValid = stepIsValid)
                }

                // If step_data is null this evaluates null == true, which is false, so the button
                // stays off; an empty list passes all and turns it on.
                val isEntireFormValid = validatedSteps?.all { it.isValid == true } == true
                isButtonEnable = isEntireFormValid

                UiState.Success(
                    currentState.data.copy(
                        step_data = validatedSteps,
                        isButtonEnable = isButtonEnable
                    )
                )
            } else {
                currentState
            }
        }
    }

    /**
     * Replaces the value of the field with key inputKey, but only inside the step whose id is
     * stepId, then revalidates the whole form.
     */
    fun updateFieldData(pActivity: Activity, stepId: Int, inputKey: String, newValue: String) {
        _uiState.update { currentState ->
            if (currentState is UiState.Success) {
                val updatedSections = currentState.data.step_data?.map { section ->
                    if (section.id == stepId) {
                        val updatedInputdata = section.input_data?.map { field ->
                            if (field.key_id == inputKey) {
                                // A new mutableStateOf is created rather than the old state being
                                // set, so each field's state object is replaced on every
                                // keystroke.
                                field.copy(
                                    textFieldValue = mutableStateOf(newValue)
                                )
                            } else field
                        }
                        section.copy(input_data = updatedInputdata)
                    } else section
                }
                UiState.Success(currentState.data.copy(step_data = updatedSections))
            } else currentState
        }
        // Runs after the update so validation reads the new value; dropping it would leave
        // isButtonEnable stale.
        validateEntireForm(pActivity)
    }

    /**
     * Shows the dialog before the post starts; updatePersonalDetails hides it when the first
     * response arrives.
     */
    fun submitFormData(pActivity: Activity) {
        isDialogShow = true
        updatePersonalDetails(pActivity)
    }

    /**
     * Builds the request body from textFieldValue, so typed edits are sent rather than the values
     * first loaded.
     */
    private fun getFormDataAsNestedJson(): JSONObject {
        val result = JSONObject()
        val currentState = _uiState.value

        if (currentState is UiState.Success) {
            // Steps are written in list order, so if two steps share a key_name the later one
            // overwrites the earlier one.
            val steps = currentState.data.step_data ?: emptyList()
            val personalDetailsJson = JSONObject()
            for (step in steps) {
                when (step.id) {

                    // Steps 1 to 3 are flattened into one object. For example, name fields in step
                    // 1 and address fields in step 3 both become top-level keys.
                    1, 2, 3 -> {
                        val inputs = step.input_data ?: emptyList()
                        for (field in inputs) {
                            // A field with no key_name is skipped, not written under a null key.
                            val key = field.key_name ?: continue
                            val value = field.textFieldValue.value?.trim() ?: ""
                            personalDetailsJson.put(key, value)
                        }
                    }

                    // Step 4 is nested under its own step_key_name
                    4 -> {
                        val companyJson = JSONObject()
                        val inputs = step.input_data ?: emptyList()
                        for (field in inputs) {
                            val key = field.key_name ?: continue
                            val value = field.textFieldValue.value?.trim() ?: ""
                            companyJson.put(key, value)
                        }
                        // Steps whose step_key_name is null drop their nested object.
                        if (step.step_key_name != null) {
                            personalDetailsJson.put(step.step_key_name, companyJson)
                        }
                    }
                }
            }
            return personalDetailsJson
        }

        // Only reached when the state is not Success, so the post then sends an empty object.
        return result // return empty if not success
    }

    /**
     * Opens PersonalDetailsUpdateActivity to change an email or mobile value; the result comes
     * back through the caller's launcher into activityResult.
     */
    fun clickEmailMobile(
        pActivity: Activity,
        fieldData: FormFieldsData,
        formDataModel: FormStepData,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
    ) {
        val intent = Intent(
            pActivity,
            PersonalDetailsUpdateActivity::class.java
        )
        val inputType = if (fieldData.value?.contains("@") == false) {
            StepInputTypeEnum.Mobile.id
        } else {
            StepInputTypeEnum.Email.id
        }
        // The title reuses the field's placeholder, so a placeholder of "Email" gives "Update
        // Email".
        val screenTitle = "Update ${fieldData.placeholder}"
        intent.putExtra(ExIntentKeys.INTENT_DATA1, fieldData.value)
        intent.putExtra(ExIntentKeys.INTENT_SCREEN_TITLE, screenTitle)
        intent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, inputType)
        intent.putExtra(ExIntentKeys.INTENT_DATA2, formDataModel.subDesc)
        intent.putExtra(ExIntentKeys.INTENT_DATA3,"1")
        launcher.launch(intent)
    }

    /**
     * Only a RESULT_OK whose tag is openEditProfileEmailMobile triggers a reload of the whole form
     * from the server; cancelled results and other tags do nothing.
     */
    fun activityResult(pActivity: Activity, result: ActivityResult, launcherRequestTag: Int) {
        ExLog.ShowELog("activityResult", "activityResult launcherRequestTag $launcherRequestTag result.resultCode ${result.resultCode}")
        if (result.resultCode == Activity.RESULT_OK) {
            when (launcherRequestTag) {
                NotifyPushType.openEditProfileEmailMobile.action -> {
                    // The reload replaces every field, so unsaved edits on this screen are
                    // overwritten by the server values.
                    getFormDataModel(pActivity)
                }
            }
        }
    }

    /**
     * Fills city, state and country from a pincode through the repository lookup; only a 200
     * response with a Data object changes the form.
     */
    fun fetchLocationFromPincode(pActivity: Activity, pincode: String): Job =
        viewModelScope.launch {
            isDialogShow = true
            val response = repository.searchPinCode(pActivity, pincode)
            response.collect { model ->
                try {
                    when (model.apiResCode) {
                        APIResCode.success_Read_200.action -> {
                            val apiResponse = model.apiResponse
                            // Fields missing from Data come back from optString as empty strings,
                            // so the matching form fields are cleared rather than left as they
                            // were.
                            val jsonData = JSONObject(apiResponse).optJSONObject(ExApiKeys.Data)
                            jsonData?.let {
                                val city = it.optString("City")
                                val state = it.optString("State")
                                val country = it.optString("Country")
                                updateLocationFields(pActivity, pincode, city, state, country)
                            }
                        }

                        APIResCode.error204.action -> {

                        }

                        else -> {

                        }
                    }
                } catch (e: Exception) {
                    // Lookup failures are ignored; the dialog is closed below.
                } finally {
                    // Hides the dialog after every emission, whatever its code and even if parsing
                    // threw.
                    isDialogShow = false
                }
            }
        }

    /**
     * Posts the flattened form with a first argument of 1 and reacts to each response emission.
     */
    private fun updatePersonalDetails(activity: Activity): Job =
        viewModelScope.launch {
            val finalJson: JSONObject? = getFormDataAsNestedJson()
            val response = repository.updatePersonalDetails(
                activity, 1, finalJson,
            )
            response.collect { model ->
                isDialogShow = false
                isButtonEnable = false
                when (model.apiResCode) {
                    APIResCode.success_CUD_201.action -> {
                        // Both 201 and 200 count as success. The screen is finished first, and
                        // then the toast is raised with the same activity.
                        finishActivity(activity)
                        ExToast.showToast(activity, model.apiMassage)
                    }

                    APIResCode.success_Read_200.action -> {
                        finishActivity(activity)
                        ExToast.showToast(activity, model.apiMassage)
                    }

                    else -> {
                    }
                }
            }
        }

    /**
     * Returns RESULT_OK with INTENT_DATA1 set to true so that the launching screen can tell a save
     * happened, then closes this activity.
     */
    internal fun finishActivity(activity: Activity) {
        val resultIntent = Intent()
        resultIntent.putExtra(ExIntentKeys.INTENT_DATA1, true)
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }

    /**
     * Loads the form through the one-argument repository overload and replaces the whole state
     * with each emission.
     */
    fun getFormDataModel(context: Activity): Job =
        viewModelScope.launch {
            // A load already in progress makes a second call return at once, so repeated triggers
            // do not start parallel requests.
            if (uiState.value == UiState.Loading) return@launch
            _uiState.value =
                UiState.Loading
            val response = repository.updatePersonalDetails(context)
            response.collect { model ->
                _uiState.value = try {
                    when (model.apiResCode) {
                        APIResCode.success_Read_200.action -> {
                            // The parser throws on missing required keys; the catch below turns
                            // that into an Error state.
                            val data = parsePersonalDetailsResponse(
                                model.apiResponse
                            )
                            val updatedStepData = data.step_data?.map { step ->
                                step.copy(
                                    label = step.label ?: "",
                                    input_data = step.input_data?.map { input ->
                                        val currentValue = input.value ?: ""
                                        // Each field gets its own Compose state seeded with the
                                        // server value, or with "" when that value is null.
                                        val textFieldState = mutableStateOf(input.value ?: "")
                                        // Despite its name, this set also holds pin_code; these
                                        // four fields are the only ones that are editable.
                                        val isNameOrAddress = input.key_id in listOf(
                                            FormFieldKeyId.full_name.key,
                                            FormFieldKeyId.address_line1.key,
                                            FormFieldKeyId.address_line2.key,
                                            FormFieldKeyId.pin_code.key
                                        )
                                        // Mobile and email are not editable but clickable; tapping
                                        // them leads to clickEmailMobile.
                                        val isMobileOrEmail = input.key_id in listOf(
                                            FormFieldKeyId.mobile_number.key,
                                            FormFieldKeyId.email.key
                                        )
                                        // isArrow is overwritten from the same key set as
                                        // isClickable, so any isArrow value parsed from the server
                                        // is discarded.
                                        val isArrow = input.key_id in listOf(
                                            FormFieldKeyId.mobile_number.key,
                                            FormFieldKeyId.email.key
                                        )
                                        // Only the pincode gets the NUMBER input type; every other
                                        // field, the name included, is TEXT.
                                        val keyType = if(input.key_id == FormFieldKeyId.pin_code.key){
                                            "NUMBER"
                                        }else{
                                            "TEXT"
                                        }
                                        // The pincode is limited to 6 characters and every other
                                        // field to 100.
                                        val maxLength = if(input.key_id == FormFieldKeyId.pin_code.key){
                                            6
                                        }else{
                                            100
                                        }
                                        // Fields that are not the pincode or the full name, email
                                        // and mobile included, get the address regex.
                                        val pattern = when (input.key_id) {
                                            FormFieldKeyId.pin_code.key -> ExRegexUtil.numberRegex
                                            FormFieldKeyId.full_name.key -> ExRegexUtil.userNameRegex
                                            else -> ExRegexUtil.userAddressRegex
                                        }
                                        input.copy(
                                            input_type = keyType,
                                            value = currentValue,
                                            textFieldValue = textFieldState,
                                            isArrow = isArrow,
                                            validationRegex = pattern,
                                            maxAllowChar = maxLength,
                                            isEnable = isNameOrAddress,
                                            isClickable = isMobileOrEmail
                                        )
                                    }
                                )
                            }
                            // Logging only; the list is not changed here.
                            updatedStepData?.let { list ->
                                list.forEachIndexed { stepIndex, step ->
                                    ExLog.ShowELog(
                                        "updatedStepData",
                                        "StepIndex $stepIndex label ${step.label}........."
                                    )
                                    step.input_data?.forEach { input ->
                                        ExLog.ShowELog(
                                            "updatedStepData",
                                            "updatedStepData key_id ${input.key_id} = ${input.value} input_type ${input.input_type}"
                                        )
                                    }
                                }
                            }
                            val updatedData = data.copy(step_data = updatedStepData)
                            UiState.Success(updatedData)
                        }

                        // A 204 becomes an Error state carrying the server code and message, the
                        // same as the else branch.
                        APIResCode.error204.action -> {
                            UiState.Error(
                                model.apiResCode,
                                model.apiMassage
                            )
                        }

                        else -> {
                            ExLog.ShowELog("getFormDataModel","getFormDataModel Else----")
                            UiState.Error(
                                model.apiResCode,
                                model.apiMassage
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Any exception here, parse errors included, becomes an internal-error state
                    // with the something_went_wrong text.
                    ExLog.ShowELog("getFormDataModel","getFormDataModel Exception ${e.message}")
                    UiState.Error(
                        APIResCode.internalError.action,
                        context.resources.getString(R.string.something_went_wrong)
                    )
                }
            }
        }

    /**
     * Writes the lookup results into the city, state, country and pincode fields of every step
     * that holds them, then revalidates.
     */
    internal fun updateLocationFields(
        activity: Activity,
        pincode: String,
        city: String,
        state: String,
        country: String
    ) {
        ExLog.ShowELog("updateLocationFields","city = $city state = $state country=$country")
        ExLog.ShowELog("updateLocationFields","Before UpdatedStepData......")
        // Logging before and after makes it possible to compare the field values around the
        // update.
        printFormValues()
        val currentState = _uiState.value
        // Results that arrive when the form is not loaded are dropped.
        if (currentState !is UiState.Success) return

        val currentData = currentState.data

        val updatedSteps = currentData.step_data?.map { step ->
            val updatedInputs = step.input_data?.map { input ->
                when (input.key_id) {
                    // Fields are matched by key_id in every step, not by step id, so a field is
                    // filled wherever it sits.
                    FormFieldKeyId.cityOrTown.key -> input.copy(textFieldValue = mutableStateOf(city))
                    FormFieldKeyId.stateOrProvince.key -> input.copy(textFieldValue = mutableStateOf(state))
                    FormFieldKeyId.country.key -> input.copy(textFieldValue = mutableStateOf(country))
                    FormFieldKeyId.pin_code.key -> input.copy(textFieldValue = mutableStateOf(pincode))
                    else -> input // unchanged
                }
            }
            step.copy(input_data = updatedInputs)
        }

        val updatedData = currentData.copy(step_data = updatedSteps)
        _uiState.value = UiState.Success(updatedData)
        // The text states are new objects, so this counter forces the UI to pick them up.
        reComposeKey++
        ExLog.ShowELog("updateLocationFields","After UpdatedStepData......")
        printFormValues()
        // Revalidation is needed because the lookup can fill required fields that were blank.
        validateEntireForm(activity)
    }

    /**
     * Logs each field's value property, which getFormDataModel set from the server; edits are
     * stored in textFieldValue, so they do not show up in this output.
     */
    private fun printFormValues() {
        when (val state = _uiState.value) {
            is UiState.Success -> {
                state.data.step_data?.forEachIndexed { index, step ->

                    ExLog.ShowELog(
                        "printFormValues",
                        "---- Step ${index} ----"
                    )
                    step.input_data?.forEach { input ->
                        ExLog.ShowELog(
                            "printFormValues",
                            "Key: ${input.key_id}, Value: ${input.value}"
                        )
                    }
                }
            }
            else -> ExLog.ShowELog("printFormValues","UiState is not Success \u2192 $state")
        }
    }

    /**
     * Strict parser: any missing key read with getString, getInt, getBoolean, getJSONObject or
     * getJSONArray throws JSONException. Only key_type and isArrow on inputs, and the step-level
     * fields, are optional.
     */
    internal fun parsePersonalDetailsResponse(jsonString: String): FormDataModel {
        val root = JSONObject(jsonString)
        val dataObj = root.getJSONObject("data")

        val btnArray = dataObj.getJSONArray("btn_data")
        val btnList = mutableListOf<ActionBtnData>()
        for (i in 0 until btnArray.length()) {
            val btn = btnArray.getJSONObject(i)
            btnList.add(
                ActionBtnData(
                    id = btn.getInt("id"),
                    btn_text = btn.getString("btn_text"),
                    action_id = btn.getString("action_id"),
                    isActive = btn.getBoolean("isActive"),
                    isVisible = btn.getBoolean("isVisible"),
                    status_text = btn.getString("status_text"),
                    status = btn.getInt("status")
                )
            )
        }

        // Parse step_data
        val stepDataArray = dataObj.getJSONArray("step_data")
        val stepList = mutableListOf<FormStepData>()
        for (i in 0 until stepDataArray.length()) {
            val step = stepDataArray.getJSONObject(i)

            // Each step must have an input_data array, even an empty one, or parsing fails.
            val inputArray = step.getJSONArray("input_data")
            val inputList = mutableListOf<FormFieldsData>()
            for (j in 0 until inputArray.length()) {
                val input = inputArray.getJSONObject(j)
                inputList.add(
                    FormFieldsData(
                        input_type = input.getString("input_type"),
                        placeholder = input.getString("placeholder"),
                        key_name = input.getString("key_name"),
                        key_id = input.getString("key_id"),
                        key_type = if (input.has("key_type")) input.getString("key_type") else null,
                        value = input.getString("value"),
                        required = input.getBoolean("required"),
                        isArrow = if (input.has("isArrow")) input.getBoolean("isArrow") else false
                    )
                )
            }
            // Step fields use opt reads, so a missing id becomes 0, a missing string becomes ""
            // and a missing status becomes false.
            stepList.add(
                FormStepData(
                    id = step.optInt("id"),
                    label = step.optString("label"),
                    desc = step.optString("desc"),
                    subDesc = step.optString("sub_desc"),
                    status = step.optBoolean("status"),
                    step_key_name = step.optString("step_key_name"),
                    input_data = inputList
                )
            )
        }

        // The four top-level strings are required, and the resulting model has no Compose state
        // until getFormDataModel adds it.
        return FormDataModel(
            screen = dataObj.getString("screen"),
            title = dataObj.getString("title"),
            description = dataObj.getString("description"),
            footer_text = dataObj.getString("footer_text"),
            btn_data = btnList,
            step_data = stepList
        )
    }


    /**
     * Each key is compared with the key_id strings from the server to decide how a field is
     * validated, limited, enabled and filled.
     */
    enum class FormFieldKeyId(val key: String) {
        full_name("11"),
        email("21"),
        mobile_number("31"),
        address_line1("41"),
        address_line2("42"),
        pin_code("43"),
        cityOrTown("44"),
        stateOrProvince("45"),
        country("46")
    }
}
