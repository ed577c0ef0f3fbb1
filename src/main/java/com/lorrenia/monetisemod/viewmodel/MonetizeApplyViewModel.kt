/*
 * Keeps the Compose state for a multi-step monetisation application form and uses MonetizeApiRepo
 * to load the overview, open a step and submit it. Step details live in
 * applyingStepsDetailDataState as a map from step id to EligibilityStepData. Each edit method
 * copies the affected step, writes it back through setEligibilityStepData and then calls
 * validateEntireForm, which recomputes isButtonActiveDetailsScreen. Selfie and document picks are
 * mirrored in _SelfieAttachmentData and _DocAttachmentData, which validation, JSON building and
 * upload all read, and which getOpenVerificationStepData clears before every fetch. Submitting
 * starts in uploadVerificationStepAttachment, which either starts UploadMonetizeAttachmentService
 * for files still on the device or calls submitVerificationStepData directly; a successful submit
 * that has a next step id then opens that step.
 */
package com.lorrenia.monetisemod.viewmodel

import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.states.ListState
import com.lorrenia.explurgercamera_module.Utils.Constants
import com.lorrenia.explurgercamera_module.activities.ExMainActivity
import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity
import com.lorrenia.models_module.BSheetMenuItemModel
import com.lorrenia.monetisemod.apply.EligibleCountryActivity
import com.lorrenia.monetisemod.apply.PersonalDetailsUpdateActivity
import com.lorrenia.monetisemod.UploadMonetizeAttachmentService
import com.lorrenia.monetisemod.models.ApplyingMonetizationData
import com.lorrenia.monetisemod.models.ApplyingStepDetailData
import com.lorrenia.monetisemod.models.ApplyingStepsData
import com.lorrenia.monetisemod.models.AttachmentData
import com.lorrenia.monetisemod.models.ClickEventsData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.InputData
import com.lorrenia.monetisemod.utils.MonetizeUtil.Companion.StepInputTypeEnum
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExAppValidationUtil
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.resources.utils.ResourceLibrary

import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the Activity it was built with, so an instance belongs to one Activity and uses it for
 * intents, permission requests, dialogs and session lookups.
 */
class MonetizeApplyViewModel(pActivity: Activity) : ViewModel() {
    /**
     * Used as the context for validation, permission checks, the upload service intent and the
     * loader dialog, even in methods that also receive their own pActivity.
     */
    val mActivity: Activity = pActivity
    /**
     * The single repository instance; every network call in this class goes through it inside
     * viewModelScope.
     */
    private val repository = MonetizeApiRepo()

    var formVersion by mutableIntStateOf(0)
    /**
     * getApplyingMonetizationData moves this from IDLE or a previous value to LOADING (only when
     * the screen is visible) and then to DATA, EMPTY or ERROR.
     */
    var listState by mutableStateOf(ListState.IDLE)
    /**
     * Overview payload, set only when the response passes isValidObjectData; it keeps its previous
     * value on EMPTY or ERROR.
     */
    var applyingMonetizationDataState by mutableStateOf<ApplyingMonetizationData?>(null)
    /**
     * Outcome of opening or submitting a step: Loading (only when a shimmer is requested), Success
     * wrapping applyingStepsDetailDataState, or Error carrying the server or exception message, or
     * an empty string when there is none.
     */
    val responseAPIState = mutableStateOf<ApiState>(ApiState.Empty)

    /**
     * Detail of the open step. Its applyingStepsData map is keyed by step id. Edits assign a new
     * copy of the whole object, and that assignment is what Compose observes.
     */
    var applyingStepsDetailDataState by mutableStateOf<ApplyingStepDetailData?>(null)

    /**
     * Selfie picked for the open step. Validation accepts it in place of a step's own selfieImage,
     * and its file path is sent as the Selfie_Photo extra on upload.
     */
    var _SelfieAttachmentData = mutableStateOf<AttachmentData?>(null)
    /**
     * Documents shown for the open step. After each add or remove it is set equal to the step's
     * attachment list. Validation counts it as a second source of attachments, and upload numbers
     * its entries into Id_Proof extras.
     */
    var _DocAttachmentData = mutableStateListOf<AttachmentData>()


    /**
     * Result of the last validateEntireForm run; it is true only when every step passes all four
     * checks.
     */
    val isButtonActiveDetailsScreen = mutableStateOf(false)


    /**
     * Starts from the session's user id and can be replaced through setInitData. Every repository
     * call sends this value.
     */
    var userId by mutableStateOf(
        ExSession.getInstance(pActivity).userId
    )
    val attachmentPermissionGranted = mutableStateOf(false)

    /**
     * Guard for getOpenVerificationStepData: while it is true, further calls return at once. Only
     * a Success, Failure or Exception result clears it.
     */
    val isAPICalling = mutableStateOf(false)
    /**
     * Set while a submit or endorsement call runs, and cleared on each of their Success, Failure
     * and Exception results.
     */
    val isDialogShow = mutableStateOf(false)
    /**
     * validateEntireForm applies its stricter completion check while this equals 2, and
     * verifyAndGenerateAndEndorsement uses it as the map key when it stores the step.
     */
    var currentStepId by mutableIntStateOf(0)
    /**
     * Set just before the eligible-country screen or the account-type switch is opened. This class
     * never reads it or resets it.
     */
    var needToCallStepOpenApi = false
    /**
     * Set when the upload service is started ahead of a submit. This class never reads it or
     * resets it.
     */
    var needToCallStepApi = false

    /**
     * Request codes passed to ActivityCompat.requestPermissions. The answers arrive in the
     * Activity's onRequestPermissionsResult under these codes, not in this class. 201 goes with
     * openCameraSelfie's camera-only request on Android 14 and above, 123 with the Android 13 and
     * older requests, and 124 and 126 with the Android 14 selfie and camera-audio requests. 125
     * goes with the Android 14 partial-media request.
     */
    private val REQUEST_RECORD_CAMERA_PERMISSION = 201
    private val MY_PERMISSIONS_REQUEST_CEMARA_CODE = 123
    private val MY_PERMISSIONS_REQUEST_34_VERIFY_ACCOUNT_SELFIE = 124
    private val MY_PERMISSIONS_REQUEST_34_VERIFY_ACCOUNT_READ_MEDIA_VISUAL_ATTACHMENT = 125
    private val MY_PERMISSIONS_REQUEST_34_VERIFY_ACCOUNT_CAMERA_AUDIO_ATTACHMENT = 126

    /**
     * The dialog from the most recent showPageLoader call; hidePageLoader dismisses only this one.
     */
    private var alertDialogLoader: AlertDialog? = null

    /**
     * Loader layout inflated afresh on every showPageLoader call.
     */
    private var pageLoaderView: View? = null


    /**
     * Replaces the user id for later API calls; a null argument is stored as null.
     */
    fun setInitData(userId: String?) {
        this.userId = userId
    }

    /**
     * Replaces one step's selfieImage with the new attachment and leaves the other steps
     * unchanged. Nothing changes if the detail, its map or the step is missing. Validation runs in
     * finally, so isButtonActiveDetailsScreen is recomputed even when the update throws.
     */
    fun updateSelfieImage(stepId: Int, newSelfie: AttachmentData) {
        try {
            val cuurentStepSelfieData: EligibilityStepData? =
                applyingStepsDetailDataState?.applyingStepsData
                    ?.get(stepId) // your existing step

            val updatedStepSelfieData = cuurentStepSelfieData?.copy(
                selfieImage = newSelfie
            )

            updatedStepSelfieData?.let { updatedStep ->
                val updatedStepsMap = HashMap(
                    applyingStepsDetailDataState?.applyingStepsData ?: emptyMap()
                )

                updatedStepsMap[stepId] = updatedStep

                applyingStepsDetailDataState = applyingStepsDetailDataState?.copy(
                    applyingStepsData = updatedStepsMap
                )
            }

        } catch (e: Exception) {
            ExLog.ShowELog("updateSelfieImage", "updateSelfieImage Exception " + e)
        } finally {
            validateEntireForm()
        }
    }

    /**
     * Stores a step that the caller has already built. setEligibilityStepData is applied to a
     * fresh copy of the detail, and assigning that copy to the state property triggers
     * recomposition. verifyAndGenerateAndEndorsement uses this to store a verified code.
     */
    fun updateStepData(stepId: Int, updatedStep: EligibilityStepData) {
        ExLog.ShowELog(
            "updateStepData",
            "updateStepData stepId " + stepId + " data_Id " + updatedStep.id + " actionPushType " + updatedStep.actionPushType + " selfieImage " + updatedStep.selfieImage + " "
        )

        applyingStepsDetailDataState = applyingStepsDetailDataState?.copy()?.apply {
            setEligibilityStepData(stepId, updatedStep)
        }
        validateEntireForm()
    }

    /**
     * Clears the step's selfie and turns its button off. It also clears _SelfieAttachmentData, so
     * neither source can satisfy the mandatory selfie check in validateEntireForm.
     */
    fun removeSelfieFromStep(stepId: Int) {
        val cuurentStepSelfieData: EligibilityStepData? =
            applyingStepsDetailDataState?.applyingStepsData
                ?.get(stepId)

        val updatedStepSelfieData = cuurentStepSelfieData?.copy(
            selfieImage = null,
            isButtonActive = false
        )

        applyingStepsDetailDataState = applyingStepsDetailDataState?.copy()?.apply {
            // When the step is missing, the detail is still reassigned, but unchanged, and
            // _SelfieAttachmentData keeps its value.
            updatedStepSelfieData?.let {
                setEligibilityStepData(stepId, updatedStepSelfieData)
                _SelfieAttachmentData.value = null
            }
        }
        validateEntireForm()
    }


    /**
     * Stores typed text into one input of one step. Each edit also empties that input's verified
     * value and clears its error flag, so a previously verified endorsement code stops matching
     * its text and has to be verified again. Nothing happens when the detail, its map or the step
     * is missing.
     */
    fun updateInputValue(stepId: Int, inputId: Int, value: String) {
        ExLog.ShowELog("updateInputValue", "updateInputValue value " + value)

        applyingStepsDetailDataState?.let { data ->
            data.applyingStepsData?.let { applyingStepsData ->

                applyingStepsData[stepId]?.let { oldStep ->

                    // 🔥 Update specific input value
                    val updatedInputDataSelf = oldStep.inputData
                        ?.map { oldInput ->
                            if (oldInput.id == inputId) {
                                oldInput.copy(
                                    textFieldValue = mutableStateOf(value),
                                    value = "",
                                    isError = false
                                )
                            } else oldInput
                        } ?: emptyList()

                    val formTempSelfieData = ArrayList(updatedInputDataSelf)
                    // The step's button flag looks only at the first input: it is true when that
                    // input holds a stored value equal to its current text. If the edited input is
                    // the first one, its value was just set to an empty string, so the flag comes
                    // out false.
                    val comparisonValueSelf = updatedInputDataSelf[0].value
                    // 🔥 Rebuild updated step immutably
                    val updatedStepSelfieData = oldStep.copy(
                        inputData = formTempSelfieData,
                        isButtonActive = !comparisonValueSelf.isNullOrEmpty() &&
                                comparisonValueSelf == updatedInputDataSelf[0].textFieldValue.value
                    )
                    // Clears stepStatusData before the step is written back. The two assignments
                    // each publish a new detail object.
                    applyingStepsDetailDataState = applyingStepsDetailDataState?.copy(stepStatusData = null)
                    applyingStepsDetailDataState = applyingStepsDetailDataState?.copy()?.apply {
                        setEligibilityStepData(stepId, updatedStepSelfieData)
                    }

                    // Read back only for the log line below.
                    val afterValue = applyingStepsDetailDataState?.applyingStepsData?.get(stepId)
                        ?.inputData?.get(0)?.textFieldValue
                    ExLog.ShowELog(
                        "updateInputValue",
                        "updateInputValue after textFieldValue " + afterValue
                    )

                    validateEntireForm()
                }
            }
        }
    }


    /**
     * Appends an attachment to a step and writes the step back with its button turned off.
     * Validation then decides whether the form as a whole is ready.
     */
    fun addAttachmentToStep(stepId: Int, attachment: AttachmentData) {
        val cuurentStepSelfieData: EligibilityStepData? =
            applyingStepsDetailDataState?.applyingStepsData
                ?.get(stepId) // your existing step

        val newList = cuurentStepSelfieData?.attachmentData
            ?.toMutableList()
            ?: mutableListOf()

        // ✔ Prevent duplicates
        var alreadyExists = false
        // An attachment counts as a duplicate only when both filePath and mediaUri match an
        // existing item. The same path with a different uri is added as a new entry.
        for (item in newList) {
            if (item.filePath == attachment.filePath && item.mediaUri == attachment.mediaUri) {
                alreadyExists = true
                break
            }
        }

        if (!alreadyExists) {
            // Number the new attachment one above the highest id in the list
            val newAttachment = attachment.copy(id = (newList.maxOfOrNull { it.id ?: 0 } ?: 0) + 1)
            newList.add(newAttachment)
        }

        // Create updated step (IMMUTABLE)
        val updatedStep = cuurentStepSelfieData?.copy(
            attachmentData = ArrayList(newList),
            isButtonActive = false
        )
        // The copied step is written back even for a duplicate, so the button flag is reset in
        // either case.
        applyingStepsDetailDataState = applyingStepsDetailDataState?.copy()?.apply {
            setEligibilityStepData(stepId, updatedStep!!)
        }

        // The UI list is refreshed only when something was added. It receives a full copy of the
        // step's list, not just the new item.
        if (!alreadyExists) {
            // Mirror the whole updated list into the UI attachment list
            if (newList.isNotEmpty()) {
                _DocAttachmentData.clear()
                _DocAttachmentData.addAll(newList)
            }
        }

        validateEntireForm()

    }


    /**
     * Removes every attachment whose id equals the given one. Example: ids [1, 2, 3] with id 2
     * removed leave [1, 3]. Exceptions are caught, and in that case validation is not rerun.
     */
    fun removeAttachmentFromStep(stepId: Int, attachment: AttachmentData) {
        try {
            // Get existing step
            val currentStepSelfieData: EligibilityStepData? =
                applyingStepsDetailDataState?.applyingStepsData?.get(stepId)

            ExLog.ShowELog(
                "removeAttachmentFromStep",
                "stepId=$stepId, before size=${currentStepSelfieData?.attachmentData?.size}"
            )

            // Old list, or an empty one
            val oldList = currentStepSelfieData?.attachmentData ?: arrayListOf()

            // Find attachments to remove (for logging)
            val itemsToRemove = oldList.filter { it.id == attachment.id }
            if (itemsToRemove.isNotEmpty()) {
                ExLog.ShowELog(
                    "removeAttachmentFromStep",
                    "Found attachment to remove with id=${attachment.id}"
                )
            } else {
                ExLog.ShowELog(
                    "removeAttachmentFromStep",
                    "No matching attachment found with id=${attachment.id}"
                )
            }

            // Create new list excluding the attachment to remove
            val newList = ArrayList(oldList.filterNot { it.id == attachment.id })

            // Build immutable copied step with updated attachment list
            val updatedStepSelfieData: EligibilityStepData? =
                currentStepSelfieData?.copy(
                    attachmentData = newList,
                    isButtonActive = false
                )

            updatedStepSelfieData?.let { updatedStep ->
                applyingStepsDetailDataState = applyingStepsDetailDataState?.copy()?.apply {
                    setEligibilityStepData(stepId, updatedStep)
                }
            }

            // Update _DocAttachmentData to newList to trigger recomposition
            _DocAttachmentData.clear()
            _DocAttachmentData.addAll(newList)

            ExLog.ShowELog(
                "removeAttachmentFromStep",
                "after removal, _DocAttachmentData size=${_DocAttachmentData.size}"
            )

            validateEntireForm()
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the submit body from every step, each writing under its own key_name. JSONObject.put
     * replaces an earlier value for the same key, so for one step the category written last wins:
     * links over texts over attachments over the selfie path. Among several text inputs, the last
     * qualifying one wins.
     */
    private fun collectFormDataWithAttachmentInJson(isButtonActive: Boolean = false): JSONObject {
        val finalJson = JSONObject()
        // Convert to JSON for API
        applyingStepsDetailDataState?.applyingStepsData?.values?.forEach { stepObj ->
            if (stepObj == null) return@forEach
            val key_name = stepObj.key_name

            // 1. SELFIE
            val selfieInput: InputData? = stepObj.inputData?.let {
                // This only checks that a Selfie-type input exists. The value written is the
                // step's selfieImage path, and only when that path is non-blank.
                it.find { input -> input.inputType == StepInputTypeEnum.Selfie.id }
            }
            if (selfieInput != null) {
                stepObj.selfieImage?.filePath?.takeIf { it.isNotBlank() }?.let {
                    finalJson.put(key_name, it)
                }
            }


            // 2. ATTACHMENTS: file paths of the step's attachment list
            stepObj.inputData?.also {
                val attachments: ArrayList<String> = stepObj.attachmentData?.mapNotNull { att ->
                    att.filePath?.takeIf { it.isNotBlank() }
                }?.toCollection(ArrayList()) ?: arrayListOf()

                if (attachments.isNotEmpty()) {
                    val attachmentJson = JSONArray(attachments)
                    finalJson.put(key_name, attachmentJson)
                }
            }

            // 3. TEXTS
            stepObj.inputData?.filter {
                (it.inputType != StepInputTypeEnum.Link.id && it.isAttachment != true) &&
                        !it.label.isNullOrBlank()
            }?.forEach { input ->
                val text = input.textFieldValue.value?.trim() ?: ""
                // An empty string is written even when the text is null, so this replaces any
                // attachment array or selfie path written earlier under the same key.
                finalJson.put(key_name, text)
            }

            // 4. CONNECTED ACCOUNT
            val links = stepObj.inputData
                ?.filter { it.inputType == StepInputTypeEnum.Link.id }
                ?.mapNotNull { input ->
                    input.textFieldValue.value?.trim()?.takeIf { it.isNotEmpty() }
                }.orEmpty()

            if (links.isNotEmpty()) {
                val linksJson = JSONArray(links)
                finalJson.put(key_name, linksJson)
            }
        }

        ExLog.ShowELog("getCreateSubmit", "CreateSubmit $finalJson")

        return finalJson
    }


    /**
     * Recomputes isButtonActiveDetailsScreen across every step. A step passes when its text,
     * attachment, selfie and completion checks all hold, and a null step passes. An empty map
     * passes, because all is true on no elements. A missing detail or map gives false.
     */
    private fun validateEntireForm() {
        val allStepsValid = applyingStepsDetailDataState?.applyingStepsData?.values?.all { step ->
            if (step == null) return@all true
            // Check each inputData is valid
            val selfieValid = step.inputData?.all { inputData ->
                ExLog.ShowELog(
                    "validateEntireForm",
                    "validateEntireForm inputType = ${inputData.inputType} value = ${inputData.value} isMandatory = ${inputData.isMandatory} isAttachment = ${inputData.isAttachment}"
                )
                // Optional inputs and attachment inputs pass this text check; mandatory attachment
                // inputs are judged in the next block.
                if (!inputData.isMandatory || inputData.isAttachment == true) {
                    true
                } else {
                    // Example: value "AB12" with text "AB12" passes. Editing the text through
                    // updateInputValue empties value, so the input fails until it is verified
                    // again.
                    when {
                        // A mandatory endorsement-code input passes only once the verified code matches the field text.
                        inputData.inputType == StepInputTypeEnum.EndorsementCode.id -> !inputData.value.isNullOrBlank() &&
                                inputData.value == inputData.textFieldValue.value
                        // A null text is validated as an empty string.
                        inputData.inputType == StepInputTypeEnum.Link.id -> ExAppValidationUtil.validateAccountLink(
                            inputData.textFieldValue.value.orEmpty()
                        )
                        // Name rules come from ExAppValidationUtil, which receives the Activity.
                        inputData.inputType == StepInputTypeEnum.Name.id -> ExAppValidationUtil.isValidUserProfileName(
                            mActivity,
                            inputData.textFieldValue.value
                        )
                        // Check not blank for CharSequence or String
                        else -> !inputData.textFieldValue.value.isNullOrBlank()
                    }
                }
            } ?: true  // If no inputData found, treat as valid

            // A mandatory attachment input is satisfied when the step has attachments or the
            // shared _DocAttachmentData is non-empty. That shared list is the same one for every
            // step checked.
            val attachmentValid = step.inputData?.all { inputData ->
                ExLog.ShowELog(
                    "validateEntireForm",
                    "validateEntireForm inputType = ${inputData.inputType} value = ${inputData.value} isMandatory = ${inputData.isMandatory} isAttachment = ${inputData.isAttachment}"
                )
                if (inputData.isAttachment == true && inputData.isMandatory) {
                    ExLog.ShowELog(
                        "validateEntireForm",
                        "validateEntireForm inputType = ${inputData.inputType} value = ${inputData.value} isMandatory = ${inputData.isMandatory} attachmentData = ${step.attachmentData}"
                    )
                    // Check if attachments list is not empty
                    step.attachmentData?.isNotEmpty() == true ||
                            (_DocAttachmentData.isNotEmpty())
                } else {
                    true
                }
            } ?: true
            ExLog.ShowELog("validateEntireForm", "validateEntireForm attachmentValid $attachmentValid")
            // Check selfie image validation
            val selfieValidImage = step.inputData?.all { inputData ->
                if ((inputData.inputType == StepInputTypeEnum.Selfie.id) && inputData.isMandatory) {
                    ExLog.ShowELog(
                        "validateEntireForm",
                        "validateEntireForm inputType = ${inputData.inputType} value = ${inputData.value} isMandatory = ${inputData.isMandatory} selfieImage = ${step.selfieImage}"
                    )
                    // At least one should contain valid filePath (null or blank means invalid)
                    step.selfieImage?.filePath?.isNotBlank() == true ||
                            _SelfieAttachmentData.value?.filePath?.isNotBlank() == true
                } else {
                    true // not a mandatory selfie input
                }
            } ?: true

            var isStepDataValidate = true
            // While currentStepId is 2, every step in the map, not only step 2, must be completed
            // and must not require user consent. Example: if one step has isCompleted null, the
            // whole form is invalid.
            if (currentStepId == 2) {
                if (step.isUserConsentRequired || step.isCompleted != true) {
                    isStepDataValidate = false
                }
            }

            ExLog.ShowELog(
                "validateEntireForm",
                "validateEntireForm currentStep ${currentStepId} isCompleted ${step.isCompleted} selfieValid ${selfieValid} && attachmentValid ${attachmentValid} && selfieValid ${selfieValidImage} dataConfirmByUser ${isStepDataValidate}"
            )
            ExLog.ShowELog(
                "validateEntireForm",
                "validateEntireForm selfieValid ${selfieValid} && attachmentValid ${attachmentValid} && selfieValid ${selfieValidImage} dataConfirmByUser ${isStepDataValidate}"
            )

            // All four results must be true for the step to count as valid.
            selfieValid && attachmentValid && selfieValidImage && isStepDataValidate
        } ?: false  // no step data means invalid

        isButtonActiveDetailsScreen.value = allStepsValid
    }

    /**
     * Builds the two attachment options. Their tags "1" and "2" are what openGalleryOrFile
     * branches on.
     */
    fun getBottomSheetRowItem(): ArrayList<BSheetMenuItemModel> {
        val menuItems = ArrayList<BSheetMenuItemModel>()
        menuItems.add(
            BSheetMenuItemModel(
                R.drawable.ic_bs_image_gallery,
                "Choose Media",
                "Please choose the photo you'd like to attach",
                "1"
            )
        )
        menuItems.add(
            BSheetMenuItemModel(
                R.drawable.ic_bs_pdf,
                "Upload PDF",
                "Please choose the PDF you'd like to attach",
                "2"
            )
        )
        return menuItems
    }

    /**
     * Loads the overview. With screenVisible false, listState is not set to LOADING and keeps its
     * current value until the result arrives. A non-OK status and a thrown exception both end in
     * ERROR, a valid payload gives DATA, and anything else gives EMPTY.
     */
    fun getApplyingMonetizationData(pActivity: Activity, screenVisible: Boolean = true) =
        viewModelScope.launch {
            if (screenVisible) {
                listState = ListState.LOADING
            }

            try {
                val response = repository.apiGetApplyingMonetizationData(pActivity, userId)

                if (!response.IsOkStatus) {
                    listState = ListState.ERROR
                    return@launch
                }

                if (ExAppValidationUtil.isValidObjectData(response.ResponseData)) {
                    applyingMonetizationDataState = response.ResponseData
                    listState = ListState.DATA
                } else {
                    listState = ListState.EMPTY
                }

            } catch (e: Exception) {
                listState = ListState.ERROR
                ExLog.ShowELog("getApplyingMonetizationData", "Exception: ${e.localizedMessage}")
            }
        }


    /**
     * Fetches one step's detail. It returns at once while another open call is running. Both
     * attachment mirrors are cleared before the request, so picks from the previous step are
     * dropped even if the call fails.
     */
    fun getOpenVerificationStepData(
        pActivity: Activity,
        selectedStep: Int,
        selectedStepData: ApplyingStepsData? = null,
        isShowShimmer: Boolean = false
    ) =
        viewModelScope.launch {
            if (isAPICalling.value) return@launch
            isAPICalling.value = true
            if (isShowShimmer) {
                responseAPIState.value = ApiState.Loading
            }

            this@MonetizeApplyViewModel._SelfieAttachmentData.value = null
            this@MonetizeApplyViewModel._DocAttachmentData.clear()

            repository.apiOpenVerificationStepData(pActivity, userId, selectedStep)
                .collect { response ->
                    when (response) {
                        is Results.Loading, is Results.Reload -> {
                        }

                        is Results.Success -> {
                            // The guard is released before the status check, so a non-OK response
                            // also allows a new call.
                            isAPICalling.value = false
                            if (!response.IsOkStatus) {
                                responseAPIState.value = ApiState.Error(response.ErrorMessage ?: "")
                                return@collect
                            }
                            // When the caller's list item is the step being opened, its
                            // state_expended is reset to 0 on that object. This happens only after
                            // an OK Success.
                            if (selectedStep == selectedStepData?.step_id) {
                                // Refresh the adapter list after changes
                                selectedStepData.state_expended = 0
                            }
                            applyingStepsDetailDataState = response.ResponseData
                            responseAPIState.value = ApiState.Success(applyingStepsDetailDataState)
                        }

                        is Results.PrePopulateLoaded -> {
                        }

                        is Results.Failure -> {
                            isAPICalling.value = false
                            responseAPIState.value = ApiState.Error(response.ErrorMessage ?: "")
                        }

                        is Results.Exception -> {
                            isAPICalling.value = false
                            responseAPIState.value = ApiState.Error(response.Exception.message ?: "")
                        }

                    }
                }

        }


    /**
     * Chooses between a background upload and a direct submit. For step 3 the body is rebuilt from
     * the form state; for other steps a null body becomes an empty JSONObject.
     */
    fun uploadVerificationStepAttachment(
        pActivity: Activity,
        stepId: Int,
        nextStepId: Int,
        detailsScreenData: JSONObject?
    ) {
        var objDetailsData = detailsScreenData
        if (stepId == 3) {
            objDetailsData = collectFormDataWithAttachmentInJson()
        } else if (objDetailsData == null) {
            objDetailsData = JSONObject()
        }
        var needServerSideAttachmentCall = 0 // 1 when a device file still has to be uploaded

        // A non-empty selfie path that does not start with BaseMediaUrl is still on the device and
        // marks a pending upload.
        if (_SelfieAttachmentData.value?.filePath.isNullOrEmpty() == false && _SelfieAttachmentData.value?.filePath!!.startsWith(
                ExApiUrls.BaseMediaUrl
            ) == false
        ) {
            needServerSideAttachmentCall = 1
        }

        val uploadMonetizeDocIntent =
            Intent(mActivity, UploadMonetizeAttachmentService::class.java)
        // The service receives both step ids, a fixed status of 1 and the body as a JSON string.
        uploadMonetizeDocIntent.putExtra("stepID", stepId)
        uploadMonetizeDocIntent.putExtra("nextStepID", nextStepId)
        uploadMonetizeDocIntent.putExtra("stepStatus", 1)
        uploadMonetizeDocIntent.putExtra("detailsData", objDetailsData.toString())

        var photoTumIndex = 0
        // Selfie_Photo is always present, as an empty string when no selfie is held.
        _SelfieAttachmentData.value?.let {
            uploadMonetizeDocIntent.putExtra(
                "Selfie_Photo",
                it.filePath
            )
        } ?: run {
            uploadMonetizeDocIntent.putExtra(
                "Selfie_Photo",
                ""
            )
        }
        // Documents become Id_Proof1, Id_Proof2 and so on in list order, counting from 1. Example:
        // [a BaseMediaUrl link, a local path] gives Id_Proof1 and Id_Proof2 and sets the pending
        // flag because of the local path.
        for (attData in _DocAttachmentData) {
            photoTumIndex++
            val photoUrl = attData.filePath.toString()
            ExLog.ShowELog(
                "UploadAttachment ", " Upload Id_Proof$photoTumIndex $photoUrl"
            )
            uploadMonetizeDocIntent.putExtra(
                "Id_Proof$photoTumIndex",
                photoUrl
            )
            if (photoUrl.isNotEmpty() && !photoUrl.startsWith(ExApiUrls.BaseMediaUrl)) {
                needServerSideAttachmentCall = 1
            }
        }
        ExLog.ShowELog("UploadAttachment ", " Upload Id_Proof $uploadMonetizeDocIntent")

        ExLog.ShowELog(
            "UploadAttachment ",
            " Selfie_Photo " + _SelfieAttachmentData.value?.filePath
        )

        // The service route is used only for step 3 with something pending. Every other case
        // submits directly with the caller's detailsScreenData. submitVerificationStepData itself
        // turns a null body into an empty object, or rebuilds the body for step 3.
        if (needServerSideAttachmentCall != 0 && stepId == 3) {
            showPageLoader()
            needToCallStepApi = true
            //start intent for media upload before api service call
            mActivity.startService(uploadMonetizeDocIntent)
        } else {
            submitVerificationStepData(mActivity, stepId, nextStepId, detailsScreenData)
        }
    }

    /* Api Call Section Start */
    fun submitVerificationStepData(
        pActivity: Activity,
        pCurrentStepId: Int,
        nextStepId: Int = 0,
        saveRequestData: JSONObject? = JSONObject()
    ) = viewModelScope.launch {
        // Shown for the duration of the call and cleared on each Success, Failure and Exception
        // result.
        isDialogShow.value = true

        // For step 3, saveRequestData is ignored and the body is rebuilt from the current form
        // state.
        val finalJson = if (pCurrentStepId == 3) {
            collectFormDataWithAttachmentInJson()
        } else {
            if (saveRequestData == null) JSONObject() else saveRequestData
        }

        // ✅ CALL API
        repository.apiSubmitVerificationStepData(
            pActivity, userId, pCurrentStepId, 1, finalJson
        ).collect { response ->
            when (response) {
                is Results.Loading,
                is Results.Reload -> {
                    if (ResourceLibrary.myResource.appDebuggable) {
                        ExLog.ShowELog(
                            "submitVerificationStepData",
                            "submitVerificationStepData loading/reload"
                        )
                    }
                }

                is Results.PrePopulateLoaded -> {
                    // no-op
                }

                is Results.Exception -> {
                    isDialogShow.value = false
                    ExToast.showToastOnRetrofitExceptionError(pActivity, response.Exception)
                }

                is Results.Failure -> {
                    isDialogShow.value = false
                    ExToast.showToastOnRetrofitFailureResponse(
                        pActivity, response.ErrorMessage ?: "", false
                    )
                }

                is Results.Success -> {
                    // ✅ RELEASE DIALOG
                    isDialogShow.value = false
                    // The payload carries its own api_status. When it is false, an error toast
                    // with an event name is shown and the stored state is left untouched.
                    val eligibilityData = response.ResponseData

                    // ✅ API FAILURE
                    if (eligibilityData.api_status.not()) {
                        val errorMsg = eligibilityData.ErrorMessage ?: "Something went wrong"

                        ExToast.showToastErrorWithEventTrack(
                            pActivity,
                            errorMsg,
                            ExPublicEnumVar.Events.verify_account_descriptions_error_screen.toString()
                        )
                        return@collect
                    }
                    // Stores the returned detail and republishes it as Success, so the screen
                    // redraws from the server's view of the form.
                    applyingStepsDetailDataState = eligibilityData.ResponseData
                    responseAPIState.value = ApiState.Success(applyingStepsDetailDataState)

                    // With a positive nextStepId, the next step is opened at once. That open call
                    // returns silently if another open call is still marked as running. Otherwise
                    // a success toast shows the server's status message.
                    if (nextStepId > 0) {
                        getOpenVerificationStepData(pActivity, nextStepId)
                    } else {
                        ExToast.showSuccessToast(
                            ExPublicEnumVar.Events.monetizeVerificationStepWaitingActivityMoveBack.toString(),
                            eligibilityData.status_message.toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends the code with the request type. On a fully successful response, the code is copied
     * into both value and text of every EndorsementCode input of the given step. That makes the
     * value-equals-text check in validateEntireForm pass. The step is stored through
     * updateStepData under currentStepId, not under the step's own id.
     */
    fun verifyAndGenerateAndEndorsement(
        pActivity: Activity,
        requestType: Int,
        endorsementCode: String,
        selectedStepData: EligibilityStepData
    ) = viewModelScope.launch {

        isDialogShow.value = true  // Show loader

        // ✅ CALL API
        repository.apiVerifyAndGenerateAndEndorsement(
            pActivity, userId, requestType, endorsementCode
        ).collect { response ->
            when (response) {
                is Results.Loading,
                is Results.Reload -> {
                }

                is Results.PrePopulateLoaded -> {
                }

                is Results.Exception -> {
                    isDialogShow.value = false
                    ExToast.showToastOnRetrofitExceptionError(mActivity, response.Exception)
                }

                is Results.Failure -> {
                    isDialogShow.value = false

                    ExToast.showToastOnRetrofitFailureResponse(
                        mActivity,
                        response.ErrorMessage ?: "",
                        false
                    )
                }

                is Results.Success -> {
                    // Api call finished
                    isDialogShow.value = false

                    // A non-OK response returns without a toast; a false api_status only writes a
                    // log line.
                    if (!response.IsOkStatus) {
                        return@collect
                    }

                    val endorsementResponse = response.ResponseData

                    if (endorsementResponse.api_status != true) {
                        val msg =
                            endorsementResponse.ErrorMessage ?: "Something went wrong. Status false."
                        ExLog.ShowELog("response error", msg)
                        return@collect
                    }

                    // Put the verified code into the step's endorsement input
                    val updatedInputData = selectedStepData.inputData?.map { input ->
                        if (input.inputType == StepInputTypeEnum.EndorsementCode.id) {
                            input.copy(
                                value = endorsementCode,
                                textFieldValue = mutableStateOf(endorsementCode)
                            )
                        } else input
                    } ?: emptyList()

                    updateStepData(
                        currentStepId,
                        selectedStepData.copy(inputData = ArrayList(updatedInputData))
                    )
                }
            }
        }
    }

    /* View Section Start */
    @Throws(ClassNotFoundException::class)
    fun onAnnotatedClickString(
        pActivity: Activity,
        actionId: Int? = 0,
        eligibilityStepData: EligibilityStepData? = null,
        selectedInputData: InputData? = null,
        positionStep: Int?,
        clickEventData: ClickEventsData? = null,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    ) {
        if (ExCheckInternet.isConnectedNetwork(pActivity).not()) {
            ExToast.internetConnectionErrorToast(pActivity)
            return
        }

        if (actionId != null && (actionId == ExCommonVar.NotifyPushType.openEditProfileEmailMobile.action)) {
            val intent1 = Intent(pActivity, PersonalDetailsUpdateActivity::class.java)
            // Example: the label "Email" gives "Update Email". A null label is rendered by the
            // string template as "Update null".
            val screenTitle = "Update ${selectedInputData?.label}"
            intent1.putExtra(ExIntentKeys.INTENT_DATA1, selectedInputData?.value)
            intent1.putExtra(ExIntentKeys.INTENT_SCREEN_TITLE, screenTitle)
            intent1.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, selectedInputData?.inputType)
            intent1.putExtra(ExIntentKeys.INTENT_DATA2, eligibilityStepData?.subDescription)
            intent1.putExtra(ExIntentKeys.INTENT_DATA3, "1")
            launcher.launch(intent1)
        } else if (actionId != null && (actionId == ExCommonVar.NotifyPushType.openEligibleCountry.action)) {
            ExResUtils.logFirebaseCustomEvent(
                mActivity, ExResUtils.MonetizationEvents.MT_Eligibilty_Country_Click.action
            )
            try {
                val intent1 = Intent(pActivity, EligibleCountryActivity::class.java)
                val bundle = Bundle()
                bundle.putString(ExIntentKeys.INTENT_DATA1, clickEventData?.eventValue)
                bundle.putInt(ExIntentKeys.INTENT_DATA2, actionId)  // enum type
                if (positionStep != null) {
                    bundle.putInt(ExIntentKeys.INTENT_DATA3, positionStep)
                }
                bundle.putSerializable(
                    ExIntentKeys.INTENT_USER_TOKEN_KEY,
                    ExSession.getInstance(pActivity).getTokenId()
                )
                bundle.putString(
                    ExIntentKeys.INTENT_SCREEN_TITLE,
                    "Monetisation Eligibility"
                ) // Toolbar title
                bundle.putString(
                    ExIntentKeys.INTENT_SCREEN_TYPE,
                    ExCommonVar.ScreenType.monetization.toString()
                )
                intent1.putExtras(bundle)
                // Flagged before the launch, so it is set even if the screen never returns a
                // result.
                needToCallStepOpenApi = true
                launcher.launch(intent1)
            } catch (ignored: Exception) {
            }
        } else if (actionId != null && (actionId == ExCommonVar.NotifyPushType.openLorreniaLevel.action)) {
            try {
                ExResUtils.logFirebaseCustomEvent(
                    mActivity,
                    ExResUtils.MonetizationEvents.MT_Eligibilty_Level_Click.action
                )
                // The target class is looked up by name from AppClassFactoryUtil. If the lookup
                // fails, the surrounding catch ends the branch and nothing opens.
                val intent1 = Intent(
                    pActivity, Class.forName(
                        AppClassFactoryUtil.APP_LORRENIA_LEVEL_REWARD_CLASS_NAME
                    )
                )
                val bundle = Bundle()
                bundle.putSerializable(
                    ExIntentKeys.INTENT_DATA1,
                    ExSession.getInstance(pActivity).getTokenId()
                )
                bundle.putString(
                    ExIntentKeys.INTENT_SCREEN_TYPE,
                    ExCommonVar.ScreenType.profile.toString()
                )
                intent1.putExtras(bundle)
                launcher.launch(intent1)
            } catch (ignored: Exception) {
            }
        } else if (actionId != null && (actionId == ExCommonVar.NotifyPushType.openEditProfile.action)) {
            try {
                val intent1 = Intent(
                    pActivity, Class.forName(
                        AppClassFactoryUtil.APP_EDIT_PROFILE_CLASS_NAME
                    )
                )
                intent1.putExtra(ExIntentKeys.INTENT_DATA2, false)
                intent1.putExtra(
                    ExIntentKeys.INTENT_SCREEN_TYPE,
                    ExCommonVar.ScreenType.monetization.toString()
                )
                intent1.putExtra("EditForActionId", positionStep)
                launcher.launch(intent1)
            } catch (ignored: Exception) {
            }
        } else if (actionId != null && (actionId == ExCommonVar.NotifyPushType.openEditProfileHandle.action)) {
            // Edit Handle
            val intent1 = Intent(
                pActivity, Class.forName(
                    AppClassFactoryUtil.APP_EDIT_PROFILE_HANDLE_CLASS_NAME
                )
            )
            // The Class.forName call for this branch sits outside any try, so a missing class
            // propagates to the caller as ClassNotFoundException, which the @Throws annotation
            // declares.
            launcher.launch(intent1)
        } else if (actionId != null && (actionId == ExCommonVar.NotifyPushType.switchUserAccountType.action)) {
            ExResUtils.logFirebaseCustomEvent(
                mActivity,
                ExResUtils.MonetizationEvents.MT_Step2_AccountType_Click.action
            )
            // The flag is set before the switch screen is opened, the same way as for the
            // eligible-country screen.
            needToCallStepOpenApi = true
            ResourceLibrary.myResource.openSwitchAccountScreen(
                pActivity,
                "monetization"
            )
        } else if (actionId != null && (actionId == ExCommonVar.NotifyPushType.countSummeryScreenOpen.action)) {
            try {
                val intent1 = Intent(
                    pActivity, Class.forName(
                        AppClassFactoryUtil.APP_COUNT_SUMMERY_CLASS_NAME
                    )
                )
                intent1.putExtra(
                    ExIntentKeys.INTENT_DATA1,
                    ExSession.getInstance(pActivity).tokenId
                )
                intent1.putExtra(
                    ExIntentKeys.INTENT_DATA2,
                    ExPublicEnumVar.ScreenType.monetization.toString()
                )
                intent1.putExtra(ExIntentKeys.INTENT_DATA3, false)
                launcher.launch(intent1)
            } catch (ignored: Exception) {
            }
        } else {
            // The log prints positionStep, not actionId.
            if (ResourceLibrary.myResource.getAppDebuggable()) ExLog.ShowELog(
                "onAnnotatedClickString",
                "onAnnotatedClickString action Id = $positionStep"
            )
        }
    }

    /**
     * Tag "1" opens the in-app media picker, limited to pAttachAllowedCount items. Tag "2" opens
     * the system chooser for PDF content. Any other tag does nothing.
     */
    fun openGalleryOrFile(
        pAttachAllowedCount: Int,
        pBSheetData: BSheetMenuItemModel,
        pLauncher: ActivityResultLauncher<Intent>,
    ) {

        if (pBSheetData.tag == "1") {
            val intent = Intent(mActivity, ExMediaV1Activity::class.java)
            intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, pAttachAllowedCount)
            intent.putExtra("requestFrom", "verifyAccount_mod")
            pLauncher.launch(intent)
        } else if (pBSheetData.tag == "2") {
            val intent = Intent()
            intent.setType("application/pdf")
            intent.setAction(Intent.ACTION_GET_CONTENT)
            val intentChoose = Intent.createChooser(intent, "Select Pdf")
            pLauncher.launch(intentChoose)
        }
    }

    fun openCameraSelfie(pLauncher: ActivityResultLauncher<Intent>) {
        // On Android 14 and above, only CAMERA is checked here. A missing grant just requests it
        // and the camera is not opened, so the user has to tap again once the Activity receives
        // the answer. Below 14, the check is delegated with isSelfie true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val hasCamPermission =
                ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
            // App was not granted the CAMERA permission.
            // Request the permission. The result will be received in onRequestPermissionResult().
            if (hasCamPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    mActivity,
                    arrayOf(Manifest.permission.CAMERA),
                    REQUEST_RECORD_CAMERA_PERMISSION
                )
            } else {
                ExResUtils.logFirebaseCustomEvent(
                    mActivity, ExResUtils.MonetizationEvents.MT_Step3_Selfie_Click.action
                )
                val intent = Intent(mActivity, ExMainActivity::class.java)
                intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 1)
                intent.putExtra("requestFrom", "verifyAccount_selfie_mod")
                pLauncher.launch(intent)
            }
        } else {
            ExResUtils.logFirebaseCustomEvent(
                mActivity, ExResUtils.MonetizationEvents.MT_Step3_Selfie_Click.action
            )
            // The camera opens only when every permission required for the running version is
            // already granted.
            val permStatus: Boolean = checkPermissionForCamera(true)
            if (permStatus) {
                // Using as selfie click button
                val intent = Intent(mActivity, ExMainActivity::class.java)
                intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 1)
                intent.putExtra("requestFrom", "verifyAccount_selfie_mod")
                pLauncher.launch(intent)
            }
        }
    }

    /**
     * Returns requestPermissionForVerifyAccountCamera's result unchanged.
     */
    fun checkPermissionForCamera(isSelfie: Boolean): Boolean {
        return requestPermissionForVerifyAccountCamera(isSelfie)
    }

    /**
     * Returns true only when everything needed for the running version and mode is already
     * granted. Otherwise it requests the missing set and returns false, and the answer goes to the
     * Activity under one of the request codes above.
     */
    fun requestPermissionForVerifyAccountCamera(isSelfie: Boolean): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the
            // sum equals PERMISSION_GRANTED only when both are granted. Example: 0 + -1 = -1, so
            // both permissions are requested again.
            if (isSelfie) {
                // ANDROID 14, selfie
                if (ContextCompat.checkSelfPermission(
                        mActivity, Manifest.permission.CAMERA
                    ) + ContextCompat.checkSelfPermission(
                        mActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        mActivity,
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        MY_PERMISSIONS_REQUEST_34_VERIFY_ACCOUNT_SELFIE
                    )
                    return false
                } else {
                    return true
                }
            } else {
                // ANDROID 14
                if (ContextCompat.checkSelfPermission(
                        mActivity, Manifest.permission.CAMERA
                    ) + ContextCompat.checkSelfPermission(
                        mActivity,
                        Manifest.permission.RECORD_AUDIO,
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        mActivity,
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                        ),
                        MY_PERMISSIONS_REQUEST_34_VERIFY_ACCOUNT_CAMERA_AUDIO_ATTACHMENT
                    )
                    return false
                } else {
                    // ANDROID 14
                    val hasReadMediaPermissionGranted = ContextCompat.checkSelfPermission(
                        mActivity, Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        mActivity, Manifest.permission.READ_MEDIA_VIDEO
                    ) == PackageManager.PERMISSION_GRANTED

                    val hasReadMediaVisualPermissionGranted = ContextCompat.checkSelfPermission(
                        mActivity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    ) == PackageManager.PERMISSION_GRANTED

                    // After camera and audio, media-read access is also needed. Either full images
                    // plus video access or the user-selected partial access is enough. Example:
                    // only READ_MEDIA_VISUAL_USER_SELECTED granted still returns true.
                    return if (!hasReadMediaPermissionGranted && !hasReadMediaVisualPermissionGranted) {
                        ActivityCompat.requestPermissions(
                            mActivity,
                            arrayOf(
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO
                            ),
                            MY_PERMISSIONS_REQUEST_34_VERIFY_ACCOUNT_READ_MEDIA_VISUAL_ATTACHMENT
                        )
                        false
                    } else {
                        true
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // ANDROID 13
            if (ContextCompat.checkSelfPermission(
                    mActivity, Manifest.permission.CAMERA
                ) + ContextCompat.checkSelfPermission(
                    mActivity, Manifest.permission.READ_MEDIA_IMAGES
                ) + ContextCompat.checkSelfPermission(
                    mActivity, Manifest.permission.READ_MEDIA_VIDEO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // On Android 13, isSelfie is not consulted; camera and both media-read permissions
                // are checked and requested together. One missing grant makes the sum -1, and two
                // make it -2.
                ActivityCompat.requestPermissions(
                    mActivity,
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ),
                    MY_PERMISSIONS_REQUEST_CEMARA_CODE
                )
                return false
            } else {
                return true
            }
        } else {
            // ANDROID 12 and less
            if (ContextCompat.checkSelfPermission(
                    mActivity, Manifest.permission.CAMERA
                ) + ContextCompat.checkSelfPermission(
                    mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // On Android 12 and below, isSelfie is not consulted; camera and external-storage
                // write are checked and requested together.
                ActivityCompat.requestPermissions(
                    mActivity,
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    MY_PERMISSIONS_REQUEST_CEMARA_CODE
                )
                return false
            } else {
                return true
            }
        }
    }

    /**
     * Renders a drawable resource into a new ARGB_8888 bitmap and throws IllegalArgumentException
     * when the resource cannot be loaded. A non-positive intrinsic size falls back to 100 px on
     * that side. Example: a drawable reporting width -1 and height 48 gives a 100×48 bitmap, with
     * the drawable stretched to fill it.
     */
    fun getBitmapFromDrawable(context: Context, @DrawableRes drawableResId: Int): Bitmap {
        // Try to find the drawable
        val drawable = ContextCompat.getDrawable(context, drawableResId)
            ?: throw IllegalArgumentException("Drawable not found")

        // Create a bitmap with the same dimensions as the drawable's intrinsic size
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.takeIf { it > 0 } ?: 100,
            drawable.intrinsicHeight.takeIf { it > 0 } ?: 100,
            Bitmap.Config.ARGB_8888
        )

        // Use a canvas to draw the drawable onto the bitmap
        val canvas = Canvas(bitmap)

        // Set the drawable bounds to match the canvas
        drawable.setBounds(0, 0, canvas.width, canvas.height)

        // Draw the drawable onto the canvas (which draws on the bitmap)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * Builds and shows a non-cancelable loader dialog over the Activity. Back and outside taps are
     * ignored, so only the close icon or a call to hidePageLoader removes it. Each call inflates a
     * new view and creates a new dialog.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showPageLoader() {
        val inflater = mActivity.layoutInflater
        pageLoaderView = inflater.inflate(R.layout.ex_view_attachment_loader_x, null)
        // Init loader view
        if (ExSession.getInstance(mActivity).isScreenDarkMode()) {
            // The session's dark-mode flag picks which rounded background the loader card gets.
            val llBlankView =
                pageLoaderView?.findViewById<View>(R.id.ll_attachment_loader)
            llBlankView?.setBackground(mActivity.getResources().getDrawable(R.drawable.round_rect_white_dark_mode))
        } else {
            val llBlankView =
                pageLoaderView?.findViewById<View>(R.id.ll_attachment_loader)
            llBlankView?.setBackground(mActivity.getResources().getDrawable(R.drawable.round_rect_white))
        }
        try {
            // If the label is missing or is not a TextView, the cast throws, the catch swallows it
            // and the text keeps its layout colour.
            val statusTextView =
                pageLoaderView?.findViewById<View>(R.id.txttwitterInfoLabel)
            (statusTextView as TextView).setTextColor(
                DarkModeOnOffUtils.getTextColorColor(
                    mActivity
                )
            )

        } catch (e: Exception) {
        }
        val imgNetworkErrorIcon =
            pageLoaderView?.findViewById<ImageView>(R.id.img_network_error)
        val builder = AlertDialog.Builder(mActivity, R.style.MyDialogStyle)
        builder.setView(pageLoaderView)
        val imgClose = pageLoaderView?.findViewById<ImageView?>(R.id.IMG_close)
        imgClose?.setOnClickListener(View.OnClickListener { hidePageLoader() })

        // The icon stays fixed horizontally and slides up from one parent height below its place
        // to its resting position. Each pass takes 1500 ms and restarts forever.
        val animation =
            TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f
            )
        // Vertical / bottom to top
        animation.duration = 1500 // animation duration
        animation.repeatCount =
            Animation.INFINITE // repeat the animation without end
        animation.repeatMode = Animation.RESTART // repeat animation mode
        animation.interpolator = LinearInterpolator()
        imgNetworkErrorIcon?.setAnimation(animation)

        val dialog = builder.create()
        alertDialogLoader = dialog
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // The window is set after show(), once the dialog has a window. A transparent window
        // background leaves only the layout's own rounded card visible, centred on screen.
        dialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.getWindow()!!.setGravity(Gravity.CENTER)
    }

    /**
     * Dismisses the dialog stored by the last showPageLoader call; it does nothing when none was
     * ever shown.
     */
    fun hidePageLoader() {
        alertDialogLoader?.dismiss()
    }
    /* View Section End */
}
