/*
 * Runs a multi-step monetisation application form, holding Compose state for the loaded overview,
 * the map of step details, the selfie and document attachments, and flags for API calls and
 * dialogs. Each UI edit (text, selfie, attachment) builds a new copy of the step-detail value,
 * writes it back through its setter, and then calls validateEntireFormAsync, which decides on a
 * background dispatcher whether the submit button is active. Submitting starts in
 * uploadVerificationStepAttachment. For step 3 it builds JSON from the step map, then either
 * starts an upload service when a local selfie or document path exists, or submits through the
 * repository. Repository flows are collected by collector classes that receive this ViewModel, so
 * they can read and write its internal state. Other methods open activities for clicks, pickers
 * and the camera, request runtime permissions by SDK level, and show a blocking loader dialog
 * while the upload service runs.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import kotlinx.coroutines.flow.MutableSharedFlow
import com.lorrenia.monetisemod.BundleData
import com.lorrenia.monetisemod.DialogEvent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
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
import com.lorrenia.monetisemod.apply.UploadMonetizeAttachmentServiceK
import com.lorrenia.monetisemod.models.ApplyingMonetizationData
import com.lorrenia.monetisemod.models.ApplyingStepDetailData
import com.lorrenia.monetisemod.models.ApplyingStepsData
import com.lorrenia.monetisemod.models.AttachmentData
import com.lorrenia.monetisemod.models.ClickEventsData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.InputData
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar.ScreenType
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.resources.utils.ResourceLibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps mActivity for its whole life. Session lookups, permission requests, the loader dialog,
 * startService and several intents all use it rather than the Activity passed to each method.
 */
class MonetizeApplyViewModel(
    internal val repository: MonetizeApiRepo,
    val mActivity: Activity,
) : ViewModel() {

    /**
     * Set to true just before the eligible-country and switch-account screens open; here only its
     * getter and setter touch it.
     */
    private var needToCallStepOpenApi = false
    /**
     * Set to true only when uploadVerificationStepAttachment hands the upload to the service. It
     * is internal, so code outside this class can read it.
     */
    internal var needToCallStepApi = false
    /**
     * Created by each showPageLoader call, replacing any earlier reference, and dismissed through
     * hidePageLoader.
     */
    private var alertDialogLoader: AlertDialog? = null
    private var pageLoaderView: View? = null

    /**
     * Compose-backed step id; nothing in this file writes it.
     */
    var currentStepId by mutableIntStateOf(0)
    /**
     * Starts as "0" and is sent as the last argument of apiOpenVerificationStepData. getScreenFlow
     * hands out the holder itself, so callers can change it.
     */
    private val screenFlow = mutableStateOf("0")
    /**
     * Only updateStepData increments this counter here. A composable that reads formVersion
     * recomposes on each increment.
     */
    private var formVersionState = mutableIntStateOf(0)
    var formVersion: Int
        get() = formVersionState.intValue
        set(value) {
            formVersionState.intValue = value
        }

    private val listStateHolder = mutableStateOf<ListState>(ListState.IDLE)
    var listState: ListState
        get() = listStateHolder.value
        set(value) {
            listStateHolder.value = value
        }

    /**
     * Overview data; setAppBarTitleTV reads its toolbarText for the first page.
     */
    private val applyingMonetizationDataHolder =
        mutableStateOf<ApplyingMonetizationData?>(null)
    var applyingMonetizationDataState: ApplyingMonetizationData?
        get() = applyingMonetizationDataHolder.value
        set(value) {
            applyingMonetizationDataHolder.value = value
        }

    /**
     * Set to ApiState.Loading by getOpenVerificationStepData when a shimmer is requested; the
     * getter exposes the holder for other writes.
     */
    internal val responseAPIState = mutableStateOf<ApiState>(ApiState.Empty)

    /**
     * Main per-step state, keyed by step id. Edits never change it in place through this class;
     * they assign a copy through the setter, so Compose readers see a new value.
     */
    private val applyingStepsDetailDataHolder =
        mutableStateOf<ApplyingStepDetailData?>(null)
    var applyingStepsDetailDataState: ApplyingStepDetailData?
        get() = applyingStepsDetailDataHolder.value
        set(value) {
            applyingStepsDetailDataHolder.value = value
        }

    /**
     * Seeded from the session when the ViewModel is built; setInitData can overwrite it. The
     * request methods use userId!!, so it must be non-null before any of them runs.
     */
    private var userIdHolder =
        mutableStateOf<String?>(ExSession.getInstance(mActivity).userId)
    var userId: String?
        get() = userIdHolder.value
        set(value) {
            userIdHolder.value = value
        }

    /**
     * Request code for the camera-only permission request in openCameraSelfie on SDK 34 and above.
     */
    private val REQUEST_RECORD_CAMERA_PERMISSION = 201
    /**
     * Selfie sent by uploadVerificationStepAttachment as the Selfie_Photo extra.
     * getOpenVerificationStepData resets it to null before each step load.
     */
    internal var _SelfieAttachmentData = mutableStateOf<AttachmentData?>(null)
    /**
     * Attachment list of the step last edited, kept apart from the step map. Its order sets the
     * Id_Proof1, Id_Proof2, … extras of the upload intent.
     */
    internal var _DocAttachmentData = mutableStateListOf<AttachmentData>()
    /**
     * Written only by validateEntireFormAsync, or set to false at once when there is no step
     * detail.
     */
    internal val isButtonActiveDetailsScreen = mutableStateOf(false)
    private val attachmentPermissionGranted = mutableStateOf(false)
    /**
     * Guard for getOpenVerificationStepData. This file only sets it to true; while it stays true,
     * later calls return without a request.
     */
    internal val isAPICalling = mutableStateOf(false)
    /**
     * Set to true before each submit and endorsement request; this file never sets it back to
     * false.
     */
    internal val isDialogShow = mutableStateOf(false)

    /**
     * These getters return the live holders, not copies, so anything that receives them can write
     * the state directly.
     */
    fun getScreenFlow(): MutableState<String> {
        return screenFlow
    }

    fun getResponseAPIState(): MutableState<ApiState> {
        return responseAPIState
    }

    fun get_SelfieAttachmentData(): MutableState<AttachmentData?> {
        return _SelfieAttachmentData
    }

    fun get_DocAttachmentData(): SnapshotStateList<AttachmentData> {
        return _DocAttachmentData
    }

    fun isButtonActiveDetailsScreen(): MutableState<Boolean> {
        return isButtonActiveDetailsScreen
    }

    fun getAttachmentPermissionGranted(): MutableState<Boolean> {
        return attachmentPermissionGranted
    }

    fun isAPICalling(): MutableState<Boolean> {
        return isAPICalling
    }

    fun isDialogShow(): MutableState<Boolean> {
        return isDialogShow
    }

    fun setNeedToCallStepOpenApi(needToCallStepOpenApi: Boolean) {
        this.needToCallStepOpenApi = needToCallStepOpenApi
    }

    fun getNeedToCallStepOpenApi(): Boolean {
        return this.needToCallStepOpenApi
    }

    fun setNeedToCallStepApi(needToCallStepApi: Boolean) {
        this.needToCallStepApi = needToCallStepApi
    }

    fun getNeedToCallStepApi(): Boolean {
        return this.needToCallStepApi
    }

    /**
     * Replaces the session user id read at construction.
     */
    fun setInitData(pUserId: String?) {
        userId = pUserId
    }

    /** Update selfie image for specific step */
    fun updateSelfieImage(stepId: Int, newSelfie: AttachmentData) {
        // When the detail or the step id is missing, no state changes, but validation still runs
        // from the finally block.
        try {
            applyingStepsDetailDataState?.applyingStepsData?.get(stepId)
                ?.let { existingStep ->
                    val updatedStep: EligibilityStepData = existingStep.copy(
                        selfieImage = newSelfie
                    )
                    // The step map is copied into a new HashMap before the put, so the map held by
                    // the previous detail value is left as it was.
                    val currentStepsMap = applyingStepsDetailDataState?.applyingStepsData ?: emptyMap()
                    val updatedMap = HashMap(currentStepsMap).apply { put(stepId, updatedStep) }
                    applyingStepsDetailDataState = applyingStepsDetailDataState?.copy(applyingStepsData = updatedMap)
                }
        } catch (e: Exception) {
            ExLog.ShowELog("updateSelfieImage","updateSelfieImage Exception $e")
        } finally {
            // Runs on success, on a missing step and after a caught exception, so the button state
            // is always refreshed.
            validateEntireFormAsync()
        }
    }

    /** Update step state data */
    fun updateStepData(stepId: Int, updatedStep: EligibilityStepData) {
        ExLog.ShowELog("updateStepData","updateStepData stepId $stepId data_Id ${updatedStep.id} actionPushType " +
                "${updatedStep.actionPushType} selfieImage ${updatedStep.selfieImage} ")
        // copy() makes a new detail object, and setEligibilityStepData stores the step on that
        // copy before it is assigned. If the detail is null, the state stays null.
        applyingStepsDetailDataState = applyingStepsDetailDataState?.copy()?.apply { setEligibilityStepData(stepId, updatedStep) }
        validateEntireFormAsync()
        // Incremented after validation is launched, not after it finishes, because the validation
        // runs in a coroutine.
        formVersion ++
    }

    /**
     * Runs in viewModelScope and returns silently when there is no detail or no entry for stepId.
     */
    fun removeSelfieFromStep(stepId: Int) {
        viewModelScope.launch {
            val currentStepDetail = applyingStepsDetailDataState ?: return@launch
            val stepData = currentStepDetail.applyingStepsData[stepId] ?: return@launch

            // Clearing isSubmitted along with the selfie means the step counts as unsubmitted
            // again in the submit check.
            val updatedStep = stepData.copy(
                selfieImage = null,
                isSubmitted = false
            )

            // The state write is done on the main dispatcher. The validation after it then reads
            // the detail with the selfie already removed.
            withContext(Dispatchers.Main) {
                applyingStepsDetailDataState = currentStepDetail.copy().apply { setEligibilityStepData(stepId, updatedStep) }
            }
            validateEntireFormAsync()
        }
    }

    /** Update input field for specific step */
    fun updateInputValue(stepId: Int, inputId: Int, value: String) {
        ExLog.ShowELog("updateInputValue","updateInputValue value $value")
        // Does nothing when the detail is null, and returns from the method when stepId has no
        // step.
        applyingStepsDetailDataState?.let { stepsDetailsData ->
            val step = stepsDetailsData.applyingStepsData[stepId] ?: return
            val inputData = step.inputData
            // Only the input whose id matches is replaced. It gets a fresh text holder with the
            // typed value, its stored value is reset to "", and its error is cleared.
            val updatedInputs = inputData?.map { input ->
                if (input.id == inputId) {
                    input.copy(textFieldValue = mutableStateOf(value), value = "", isError = false)
                } else input
            } ?: emptyList()

            // isSubmitted looks only at the first input: true when its stored value is non-empty
            // and equals its current text. If the first input is the one edited, its value was
            // just reset to "", so isSubmitted becomes false. The step is expected to have at
            // least one input, since index 0 is read.
            val updatedStep = step.copy(
                inputData = ArrayList(updatedInputs),
                isSubmitted = !updatedInputs.get(0).value.isNullOrEmpty() && updatedInputs.get(0).value == updatedInputs.get(0).textFieldValue.value
            )
            // Two writes in sequence: the first clears the screen-level error message, the second
            // stores the edited step on a copy of that result.
            applyingStepsDetailDataState = applyingStepsDetailDataState?.copy(errorMessage = null)
            applyingStepsDetailDataState = applyingStepsDetailDataState?.copy()?.apply { setEligibilityStepData(stepId, updatedStep) }
            // Reads the stored step back only to log the new text holder.
            val textFieldValue = applyingStepsDetailDataState?.applyingStepsData?.get(stepId)?.inputData?.get(0)?.textFieldValue
            ExLog.ShowELog("updateInputValue","updateInputValue after textFieldValue $textFieldValue")
            validateEntireFormAsync()
        }
    }

    /**
     * Does nothing when the detail or the step is missing, or when every attachment passed in is
     * already present.
     */
    fun addAttachmentsToStep(stepId: Int, attachments: List<AttachmentData>) {
        applyingStepsDetailDataState?.let { stepsDetailsData ->
            val step = stepsDetailsData.applyingStepsData[stepId] ?: return@let
            val existingAttachments = step.attachmentData?.toMutableList() ?: mutableListOf()

            // An attachment counts as a duplicate only when both filePath and mediaUri match an
            // existing one. The same path with a different URI is added.
            val toAdd = attachments.filter { newAtt ->
                existingAttachments.none { old ->
                    old.filePath == newAtt.filePath && old.mediaUri == newAtt.mediaUri
                }
            }

            if (toAdd.isEmpty()) return@let

            // New attachment ids continue from the highest existing id. For example, with existing
            // ids 1 and 2, two new ones get ids 3 and 4.
            toAdd.forEach { newAtt -> existingAttachments.add(newAtt.copy(id = (existingAttachments.maxOfOrNull { it.id ?: 0 } ?: 0) + 1)) }

            // Any change to the attachments marks the step as not submitted.
            val updatedStep = step.copy(
                attachmentData = ArrayList(existingAttachments), isSubmitted = false
            )
            applyingStepsDetailDataState = stepsDetailsData.copy().apply { setEligibilityStepData(stepId, updatedStep) }
            // The mirror list is replaced with the step's full list, not only the new items.
            _DocAttachmentData.clear()
            _DocAttachmentData.addAll(existingAttachments)
            validateEntireFormAsync()
        }
    }

    /**
     * Adds a single attachment. Unlike the list version, it writes state and runs validation even
     * when the attachment is a duplicate. The step must exist, because updatedStep is forced
     * non-null when it is stored.
     */
    fun addAttachmentToStep(stepId: Int, attachment: AttachmentData) {
        val stepData = applyingStepsDetailDataState?.applyingStepsData?.get(stepId)
        val existingAttachments = stepData?.attachmentData?.toMutableList() ?: mutableListOf()
        val alreadyExists = existingAttachments.any { item ->
            item.filePath ==attachment.filePath && item.mediaUri == attachment.mediaUri
        }
        if (!alreadyExists) {
            // The id is one above the current maximum, with a null id counted as 0. For example,
            // existing ids 4 and 7 give the new attachment id 8; an empty list gives id 1.
            existingAttachments.add(attachment.copy(id = (existingAttachments.maxOfOrNull { it.id ?: 0 } ?: 0) + 1))
        }
        val updatedStep = stepData?.copy(attachmentData = ArrayList(existingAttachments), isSubmitted = false)
        applyingStepsDetailDataState = applyingStepsDetailDataState?.copy()?.apply { setEligibilityStepData(stepId, updatedStep!!) }

        // The mirror list is refreshed only when something was actually added.
        if (!alreadyExists && existingAttachments.isNotEmpty()) {
            _DocAttachmentData.clear()
            _DocAttachmentData.addAll(existingAttachments)
        }
        validateEntireFormAsync()
    }

    /**Verification - Create Submit */
    private fun collectFormDataWithAttachmentInJson(pIsUpdateMonetize: Boolean = false): JSONObject {
        // Builds one JSON object keyed by each step's key_name. Within a step, the four blocks
        // below write the same key in order, so a later block overwrites an earlier one. For
        // example, a step with both a selfie path and a labelled text input ends up with the text
        // value.
        val singleViewVal = JSONObject()
        applyingStepsDetailDataState?.applyingStepsData
            ?.values
            ?.forEach { stepData ->
                val keyName = stepData.key_name

                // The selfie path is used only when the step has a Selfie-type input and the
                // stored path is not blank.
                stepData.inputData?.find {
                    it.inputType == MonetizeUtil.Companion.StepInputTypeEnum.Selfie.id
                }?.let {
                    stepData.selfieImage?.filePath?.takeIf { path -> path.isNotBlank() }
                }?.let { path -> singleViewVal.put(keyName, path) }

                // filter returns a list even when nothing matches, so this block always runs. The
                // key is written only if at least one non-blank attachment path exists, as a
                // JSONArray of those paths.
                stepData.inputData?.filter {
                    it.isAttachment == true && it.inputType == MonetizeUtil.Companion.StepInputTypeEnum.Attached.id
                }?.let {
                    val filePaths = stepData.attachmentData?.mapNotNull { item ->
                        item.filePath?.takeIf {  path -> path.isNotBlank() }
                    } ?: emptyList<String>()
                    if (filePaths.isNotEmpty()) singleViewVal.put(keyName, JSONArray(filePaths))
                }

                // Text fields are those that are not links, not selfies, not attachments, and have a
                // label. If several match, the last one's trimmed text wins.
                stepData.inputData?.filter {
                    it.inputType !=MonetizeUtil.Companion.StepInputTypeEnum.Link.id && it.isAttachment != true &&
                            it.inputType != MonetizeUtil.Companion.StepInputTypeEnum.Selfie.id && !it.label.isNullOrBlank()}
                    ?.forEach { data -> singleViewVal.put(keyName, data.textFieldValue.value?.trim() ?: "") }

                // Link inputs are collected as a JSONArray of trimmed, non-empty texts. When every
                // link is empty, the key is not written by this block.
                stepData.inputData?.filter {
                    it.inputType == MonetizeUtil.Companion.StepInputTypeEnum.Link.id
                }?.let {
                    val links = it.mapNotNull { data -> data.textFieldValue.value?.trim()?.takeIf { value -> value.isNotEmpty() } }
                    if (links.isNotEmpty()) singleViewVal.put(keyName, JSONArray(links))
                }
            }

        ExLog.ShowELog("getCreateSubmit","CreateSubmit $singleViewVal")
        return singleViewVal
    }

    /**
     * Attachments are matched by id only, so every attachment with the given id is removed.
     */
    fun removeAttachmentFromStep(stepId: Int, attachment: AttachmentData) {
        try {
            val stepData = applyingStepsDetailDataState?.applyingStepsData?.get(stepId)
            ExLog.ShowELog("removeAttachmentFromStep", "stepId=$stepId, before size=${stepData?.attachmentData?.size}")
            val existingAttachments = stepData?.attachmentData ?: arrayListOf()
            // The match list is used only for logging. Removal happens through the filter below,
            // whether or not anything matched.
            val matchingItems = existingAttachments.filter { it.id == attachment.id }
            if (matchingItems.isNotEmpty()) {
                ExLog.ShowELog("removeAttachmentFromStep", "Found attachment to remove with id=${attachment.id}")
            } else {
                ExLog.ShowELog("removeAttachmentFromStep", "No matching attachment found with id=${attachment.id}")
            }
            val updatedAttachments = existingAttachments.filter { it.id != attachment.id }
            val updatedStep = stepData?.copy(attachmentData = ArrayList(updatedAttachments), isSubmitted = false)
            // State is written only when the step exists. The mirror list below is replaced either
            // way, and ends up empty when the step is missing.
            updatedStep?.let { applyingStepsDetailDataState = applyingStepsDetailDataState?.copy()?.apply { setEligibilityStepData(stepId, updatedStep) } }
            _DocAttachmentData.clear()
            _DocAttachmentData.addAll(updatedAttachments)
            ExLog.ShowELog("removeAttachmentFromStep", "after removal, _DocAttachmentData size=${_DocAttachmentData.size}")
            validateEntireFormAsync()
        } catch (e: Exception) {
        }
    }

    /**
     * Holds the most recent validation run so that the next call can cancel it.
     */
    private var validationJob: Job? = null

    /** Validate the entire form - Async way  */
    private fun validateEntireFormAsync() {
        // With quick successive edits, only the latest run reaches the main-thread write. A
        // cancelled run stops at withContext, which checks for cancellation before switching.
        validationJob?.cancel()
        // With no detail at all, the button is switched off synchronously and no coroutine is
        // started.
        val stepsDetailsData = applyingStepsDetailDataState ?: run {
            isButtonActiveDetailsScreen.value = false
            return
        }

        // The detail captured above is a fixed snapshot. Edits made after this point are checked
        // by the next call, not this one.
        validationJob = viewModelScope.launch(Dispatchers.Default) {
            val steps = stepsDetailsData.applyingStepsData

            // ----- FORM STATE CHECK -----
            val hasDraftData = steps.values.any { step ->

                val hasValidInputs = step.inputData?.any { input ->
                    !input.textFieldValue.value?.trim().isNullOrEmpty()
                } == true

                // Attachments count as draft data only on steps flagged isAttachment, and there
                // either a non-empty attachment list or a Link input with text is enough.
                val hasAttachments = step.isAttachment && (
                        !step.attachmentData.isNullOrEmpty() ||
                                (step.inputData?.any { input ->
                                    input.inputType == MonetizeUtil.Companion.StepInputTypeEnum.Link.id &&
                                            !input.textFieldValue.value?.trim().isNullOrEmpty()
                                } == true)
                        )

                val hasSelfie =
                    step.isSelfie && step.selfieImage != null

                // One step with typed text, attachments or a selfie is enough for the form to
                // count as having draft data.
                hasValidInputs || hasAttachments || hasSelfie
            }

            // ----- SUBMIT CHECK -----
            val isSubmitReady = steps.values.all { step ->

                // Selfie Step
                if (step.isSelfie && !step.isSelfieVerified)
                    return@all false

                // Forward Step
                if (step.isForwardStep &&
                    step.isSubmitted != true &&
                    step.actionPushType == 0
                ) return@all false

                // Attachment Validation
                val attachmentValid = if (step.isAttachment) {
                    // A forward attachment step needs at least one attachment. Other attachment
                    // steps need 1 for the SingleMedia and MultipleMedia account types and 2
                    // otherwise. For example, an account of another type with one attachment fails
                    // this check.
                    if (step.isForwardStep) {
                        !step.attachmentData.isNullOrEmpty()
                    } else {
                        val requiredCount =
                            if (ExSession.getInstance(mActivity).userAccountType==ExCommonVar.SingleMedia || (ExSession.getInstance(mActivity).userAccountType==ExCommonVar.MultipleMedia)) 1 else 2

                        (step.attachmentData?.size ?: 0) >= requiredCount
                    }
                } else true

                // Input Field Validation
                val inputValid = step.inputData?.all { input ->

                    val text = input.textFieldValue.value?.trim() ?: ""

                    // Only Attached inputs, and Link inputs with applyDefaultLink, that have a
                    // non-blank actionPushType are checked here, using their comma-separated text.
                    // All other inputs pass.
                    when {
                        ((input.inputType == MonetizeUtil.Companion.StepInputTypeEnum.Attached.id ||
                                (input.inputType == MonetizeUtil.Companion.StepInputTypeEnum.Link.id && input.applyDefaultLink == true)) &&
                                input.actionPushType?.trim()?.isNotEmpty() == true) -> {

                            // For example, "a.jpg,,b.jpg" gives two non-blank parts and passes the
                            // default-link rule of at least 2. " , " has none, so it fails both
                            // rules.
                            val imageList = text.split(",")
                            if (input.applyDefaultLink == true) {
                                val filtered = imageList.filter { it.isNotBlank() }
                                filtered.size >= 2
                            } else {
                                imageList.any { it.isNotBlank() }
                            }

                        }

                        else -> true
                    }

                } ?: true

                // A step passes only when both its attachment rule and every input rule hold. The
                // selfie and forward rules above can already have failed it.
                attachmentValid && inputValid
            }

            // ----- FINAL BUTTON STATE -----
            val buttonActive = hasDraftData && isSubmitReady

            // The button needs both draft data and submit readiness. An empty step map makes all()
            // true but any() false, so the button stays off.
            withContext(Dispatchers.Main) {
                isButtonActiveDetailsScreen.value = buttonActive
            }
        }
    }

    /** Show Bottom Sheet Row Items */
    fun getBottomSheetRowItem(): ArrayList<BSheetMenuItemModel> {
        // A new list on each call. The tags "1" and "2" are what openGalleryOrFile matches on, and
        // getTheme reads these two entries by index 0 and 1.
        val bSheetList = arrayListOf<BSheetMenuItemModel>()
        bSheetList.add(BSheetMenuItemModel(R.drawable.ic_bs_image_gallery, "Choose Media", "Please choose the photo you'd like to attach", "1"))
        bSheetList.add(BSheetMenuItemModel(R.drawable.ic_bs_pdf, "Upload PDF", "Please choose the PDF you'd like to attach", "2"))
        return bSheetList
    }

    /** Get Applying Monetization Data Step By Step */
    fun getApplyingMonetizationData(pActivity: Activity, pIsDataOpen: Boolean = true): Job =
        viewModelScope.launch {
            // Returns the launched Job, so the caller can join or cancel the load.
            loadApplyingMonetizationData(pIsDataOpen, pActivity)
        }

    /**
     * Get Open Verification Step Data API Call
     * @param selectedStep ->  step id to perform  must need
     * @param selectedStepData ->  if only just need push data for particular step  than use
     * else by default it will be null.
     * */
    fun getOpenVerificationStepData(
        pActivity: Activity,
        selectedStep: Int,
        selectedStepData: ApplyingStepsData? = null,
        isShowShimmer: Boolean = false,
    ): Job = viewModelScope.launch {
        // While an earlier open request is flagged as running, this call returns without touching
        // any state.
        if (isAPICalling.value) {
            return@launch
        } else {
            isAPICalling.value = true
            if (isShowShimmer) getResponseAPIState().value = ApiState.Loading
            // Both attachment mirrors are cleared before the request is sent.
            _SelfieAttachmentData.value = null
            _DocAttachmentData.clear()
            // The flow is collected by OpenVerificationStepCollector, which gets this ViewModel,
            // the requested step and the optional step data. The current screen-flow value is sent
            // with the request.
            repository.apiOpenVerificationStepData(
                pActivity,
                userId!!,
                selectedStep,
                getScreenFlow().value
            ).collect(
                OpenVerificationStepCollector(this@MonetizeApplyViewModel, selectedStep, selectedStepData)
            )
        }
    }

    /**
     * Upload Verification Step  Attachment
     * @param nextPosition -> next step id to perform  next action
     * @param pObj -> Json Object to pass
     * */
    fun uploadVerificationStepAttachment(pActivity: Activity, pStepId: Int, nextPosition: Int, pObj: JSONObject?) {
        // For step 3, pObj is ignored and the JSON is built from the form state. Other steps use
        // pObj, or an empty object when it is null.
        val finalObj = when (pStepId) {
            3 -> collectFormDataWithAttachmentInJson()
            else -> pObj ?: JSONObject()
        }

        // Becomes true when the selfie path, or any document path below, is non-empty and does not
        // start with ExApiUrls.BaseMediaUrl. Paths that already start with that base do not
        // trigger an upload.
        var isSelfieUploading = false
        _SelfieAttachmentData.value?.filePath?.let { attachmentPath ->
            if (attachmentPath.isNotEmpty()) {
                if (attachmentPath.startsWith(ExApiUrls.BaseMediaUrl).not()) {
                    isSelfieUploading = true
                }
            }
        }

        // The service receives the step ids, status 1, the JSON as a string, and the selfie path,
        // or "" when there is no selfie.
        val intent = Intent(mActivity, UploadMonetizeAttachmentServiceK::class.java)
        intent.putExtra("stepID", pStepId)
        intent.putExtra("nextStepID", nextPosition)
        intent.putExtra("stepStatus", 1)
        intent.putExtra("detailsData", finalObj.toString())
        _SelfieAttachmentData.value?.let {
            intent.putExtra("Selfie_Photo", it.filePath)
        } ?: intent.putExtra("Selfie_Photo", "")

        // Documents are numbered from 1 in mirror order, so the first becomes Id_Proof1 and the
        // second Id_Proof2.
        _DocAttachmentData.forEachIndexed { i, docAttachmentData ->
            val imgUrl = docAttachmentData.filePath.toString()
            ExLog.ShowELog("UploadAttachment ", " Upload Id_Proof" + (i + 1).toString() + " " + imgUrl)
            intent.putExtra("Id_Proof" + (i + 1).toString(), imgUrl)

            if (imgUrl.isNotEmpty()) {
                if (!imgUrl.startsWith(ExApiUrls.BaseMediaUrl)) {
                    isSelfieUploading = true
                }
            }
        }

        ExLog.ShowELog(
            "UploadAttachment ", " " +
                    "Upload Id_Proof " + intent
        )
        ExLog.ShowELog(
            "UploadAttachment ", " " +
                    "Selfie_Photo " + _SelfieAttachmentData.value?.filePath
        )

        // Only step 3 with at least one path to upload goes through the service, behind the loader
        // dialog, with needToCallStepApi set. Every other case submits directly.
        if (isSelfieUploading && pStepId == 3) {
            showPageLoader()
            setNeedToCallStepApi(true)
            mActivity.startService(intent)
        } else {
            // The original pObj is passed on; submitVerificationStepData rebuilds the JSON itself
            // when the step is 3.
            submitVerificationStepData(mActivity, pStepId, nextPosition, pObj)
        }
    }

    /**
     * Submit Verification Step  DetailsData
     * User need to Pass json for Submit Details.
     * @param pCurrentStepId -> step id to perform must need
     * @param nextStepId -> next  step id to perform  next action
     * */
    fun submitVerificationStepData(
        pActivity: Activity,
        pCurrentStepId: Int,
        nextStepId: Int = 0,
        saveRequestData: JSONObject? = JSONObject()
    ): Job = viewModelScope.launch {
        // Raised before the JSON is built and the request is sent.
        isDialogShow.value = true
        val finalObj = when (pCurrentStepId) {
            3 -> collectFormDataWithAttachmentInJson()
            else -> saveRequestData ?: JSONObject()
        }
        // The request always carries status 1. Its flow is collected by
        // SubmitVerificationStepDataCollector with the next step id and the Activity.
        repository.apiSubmitVerificationStepData(
            pActivity,
            userId!!,
            pCurrentStepId,
            1,
            finalObj
        ).collect(
            SubmitVerificationStepDataCollector(this@MonetizeApplyViewModel, nextStepId, pActivity)
        )
    }

    /**
     * Verifications Accept And Reject Endorsement
     */
    fun verifyAndGenerateAndEndorsement(pActivity: Activity, requestType: Int, endorsementCode: String, selectedStepData: EligibilityStepData): Job = viewModelScope.launch {
        // Raised before the request; the collector receives the step data and endorsement code for
        // handling the result.
        isDialogShow.value = true
        repository.apiVerifyAndGenerateAndEndorsement(
            pActivity,
            userId!!,
            requestType,
            endorsementCode
        ).collect(
            VerifyEndorsementCollector(this@MonetizeApplyViewModel, selectedStepData, endorsementCode)
        )
    }

    /** Handle On Click Events */
    fun onAnnotatedClickString(
        pActivity: Activity, pParentkey: Int? = 0, selectedStepData: EligibilityStepData? = null,
        actionInputId: InputData? = null, pActionId: Int?, pActionEventData: ClickEventsData? = null,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    ) {
        // Without a network connection, only the error toast is shown and no branch runs. Each
        // branch compares pParentkey with one NotifyPushType action code, and the first match
        // wins.
        if (ExCheckInternet.isConnectedNetwork(pActivity)) {
            when {
                // Passes the input's current value and type to the edit screen, with the step's
                // sub-description. A null input gives the title "Update null".
                pParentkey != null && pParentkey == ExCommonVar.NotifyPushType.openEditProfileEmailMobile.getAction() -> {
                    val intent = Intent(pActivity, PersonalDetailsUpdateActivity::class.java)
                    val pageTitle = "Update ${actionInputId?.label}"
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, actionInputId?.value)
                    intent.putExtra(ExIntentKeys.INTENT_SCREEN_TITLE, pageTitle)
                    intent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, actionInputId?.inputType)
                    intent.putExtra(ExIntentKeys.INTENT_DATA2, selectedStepData?.subDescription)
                    intent.putExtra(ExIntentKeys.INTENT_DATA3, "1")
                    launcher.launch(intent)
                }

                // needToCallStepOpenApi is set before the launch. The bundle carries the click
                // event value, the parent key, the action id when present, and the session token.
                pParentkey != null && pParentkey == ExCommonVar.NotifyPushType.openEligibleCountry.getAction() -> {
                    ExResUtils.logFirebaseCustomEvent(
                        mActivity,
                        ExResUtils.MonetizationEvents.MT_Eligibilty_Country_Click.getAction()
                    )
                    try {
                        val intent = Intent(pActivity, EligibleCountryActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString(
                            ExIntentKeys.INTENT_DATA1,
                            pActionEventData?.eventValue
                        );
                        bundle.putInt(ExIntentKeys.INTENT_DATA2, pParentkey);
                        if (pActionId != null) bundle.putInt(ExIntentKeys.INTENT_DATA3, pActionId)
                        bundle.putSerializable(
                            ExIntentKeys.INTENT_USER_TOKEN_KEY,
                            ExSession.getInstance(pActivity).tokenId
                        )
                        bundle.putString(
                            ExIntentKeys.INTENT_SCREEN_TITLE,
                            "Monetisation Eligibility"
                        );
                        bundle.putString(
                            ExIntentKeys.INTENT_SCREEN_TYPE,
                            ExCommonVar.ScreenType.monetization.toString()
                        )
                        intent.putExtras(bundle)
                        setNeedToCallStepOpenApi(true)
                        launcher.launch(intent)
                    } catch (e: Exception) {
                    }
                }

                // The target Activity is looked up by class name through Class.forName. Any
                // exception, including a missing class, is logged instead of propagated.
                pParentkey != null && pParentkey == ExCommonVar.NotifyPushType.openLorreniaLevel.getAction() -> {
                    try {
                        ExResUtils.logFirebaseCustomEvent(
                            mActivity,
                            ExResUtils.MonetizationEvents.MT_Eligibilty_Level_Click.getAction()
                        )
                        val intent = Intent(
                            pActivity,
                            Class.forName(AppClassFactoryUtil.Companion.APP_LORRENIA_LEVEL_REWARD_CLASS_NAME)
                        )
                        val bundle = Bundle()
                        bundle.putSerializable(
                            ExIntentKeys.INTENT_DATA1,
                            ExSession.getInstance(pActivity).tokenId
                        )
                        bundle.putString(ExIntentKeys.INTENT_SCREEN_TYPE, ExCommonVar.ScreenType.profile.toString())
                        intent.putExtras(bundle)
                        launcher.launch(intent)
                    } catch (ex: Exception) {
                        ExLog.ShowELog("onAnnotatedClickString", "openLorreniaLevel Exception $ex")
                    }
                }

                // Passes the action id as "EditForActionId" along with the monetisation screen
                // type; any exception is ignored.
                pParentkey != null && pParentkey == ExCommonVar.NotifyPushType.openEditProfile.getAction() -> {
                    try {
                        val intent = Intent(
                            pActivity,
                            Class.forName(AppClassFactoryUtil.Companion.APP_EDIT_PROFILE_CLASS_NAME)
                        )
                        intent.putExtra(ExIntentKeys.INTENT_DATA2, false)
                        intent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExCommonVar.ScreenType.monetization.toString())
                        intent.putExtra("EditForActionId", pActionId)
                        launcher.launch(intent)
                    } catch (ex: Exception) {
                    }
                }

                pParentkey != null && pParentkey == ExCommonVar.NotifyPushType.openEditProfileHandle.getAction() -> launcher.launch(
                    Intent(
                        pActivity,
                        Class.forName(AppClassFactoryUtil.Companion.APP_EDIT_PROFILE_HANDLE_CLASS_NAME)
                    )
                )

                // This branch opens the switch-account screen through ResourceLibrary, not through
                // the launcher, so no result comes back through launcher. It still sets
                // needToCallStepOpenApi first.
                pParentkey != null && pParentkey == ExCommonVar.NotifyPushType.switchUserAccountType.getAction() -> {
                    ExResUtils.logFirebaseCustomEvent(
                        mActivity,
                        ExResUtils.MonetizationEvents.MT_Step2_AccountType_Click.getAction()
                    )
                    setNeedToCallStepOpenApi(true)
                    ResourceLibrary.myResource.openSwitchAccountScreen(
                        pActivity,
                        "monetization"
                    )
                }

                pParentkey != null && pParentkey == ExCommonVar.NotifyPushType.countSummeryScreenOpen.getAction() -> {
                    try {
                        val intent = Intent(
                            pActivity,
                            Class.forName(AppClassFactoryUtil.Companion.APP_COUNT_SUMMERY_CLASS_NAME)
                        )
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, ExSession.getInstance(pActivity).getTokenId())
                        intent.putExtra(ExIntentKeys.INTENT_DATA2, ScreenType.monetization.toString())
                        intent.putExtra(ExIntentKeys.INTENT_DATA3, false)
                        launcher.launch(intent)
                    } catch (e: Exception) {
                    }
                }

                else -> {
                    // Unmatched keys are only logged, and only in debuggable builds.
                    if (ResourceLibrary.myResource.getAppDebuggable()) {
                        ExLog.ShowELog("onAnnotatedClickString","onAnnotatedClickString action Id = $pActionId")
                    }
                }
            }
        } else {
            ExToast.internetConnectionErrorToast(pActivity)
        }
    }

    /** Open Gallery Or File */
    fun openGalleryOrFile(pPictureCount: Int, pBSheetData: BSheetMenuItemModel, pLauncher: ActivityResultLauncher<Intent>) {
        // Tag "1" opens the media picker with pPictureCount as the allowed count. Tag "2" opens a
        // system chooser for PDF content. Any other tag does nothing.
        if (pBSheetData.tag == "1") {
            val in1 = Intent(mActivity, ExMediaV1Activity::class.java)
            in1.putExtra(Constants.MEDIA_ALLOWED_COUNT ,pPictureCount)
            in1.putExtra("requestFrom" ,"verifyAccount_mod")
            pLauncher.launch(in1)
        } else if (pBSheetData.tag == "2") {
            val intent = Intent()
            intent.setType("application/pdf")
            intent.setAction(Intent.ACTION_GET_CONTENT)
            var chooser = Intent.createChooser(intent, "Select Pdf")
            pLauncher.launch(chooser)
        }
    }

    /** Open Camera Selfie */
    fun openCameraSelfie(pLauncher: ActivityResultLauncher<Intent>) {
        // On SDK 34 and above, only CAMERA is checked. When it is missing, the permission is
        // requested and the camera is not opened, so the user has to tap again after granting. The
        // click event is logged only when the camera opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(mActivity, arrayOf(Manifest.permission.CAMERA), REQUEST_RECORD_CAMERA_PERMISSION)
            } else {
                ExResUtils.logFirebaseCustomEvent(
                    mActivity,
                    ExResUtils.MonetizationEvents.MT_Step3_Selfie_Click.getAction()
                )
                val intent = Intent(mActivity, ExMainActivity::class.java)
                intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 1)
                intent.putExtra("requestFrom", "verifyAccount_selfie_mod")
                pLauncher.launch(intent)
            }
        } else {
            // Below SDK 34, the click event is logged before the permission check, so it is
            // recorded even when the camera does not open.
            ExResUtils.logFirebaseCustomEvent(
                mActivity,
                ExResUtils.MonetizationEvents.MT_Step3_Selfie_Click.getAction()
            )
            val isCheckPermission = checkPermissionForCamera(true)
            if (isCheckPermission) {
                val intent = Intent(mActivity, ExMainActivity::class.java)
                intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 1)
                intent.putExtra("requestFrom", "verifyAccount_selfie_mod")
                pLauncher.launch(intent)
            }
        }
    }

    /** Check Camera Permissions */
    fun checkPermissionForCamera(isVerifyAccountSelfieRequested: Boolean): Boolean {
        val isPermissionAvailable = requestPermissionForVerifyAccountCamera(isVerifyAccountSelfieRequested)
        return isPermissionAvailable
    }

    private val MY_PERMISSIONS_REQUEST_CEMARA_CODE: Int = 123
    private val MY_PERMISSIONS_REQUEST_34_VERIFY_ACCOUNT_SELFIE: Int = 124
    private val MY_PERMISSIONS_REQUEST_34_VERIFY_ACCOUNT_READ_MEDIA_VISUAL_ATTACHMENT: Int = 125
    private val MY_PERMISSIONS_REQUEST_34_VERIFY_ACCOUNT_CAMERA_AUDIO_ATTACHMENT: Int = 126
    /**
     * Returns true only when every permission needed for the current SDK level and purpose is
     * held. Otherwise it starts a request with one of the codes above and returns false without
     * waiting for the answer.
     */
    fun requestPermissionForVerifyAccountCamera(isFromVerifyAccountSelfie: Boolean): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (isFromVerifyAccountSelfie) {
                // checkSelfPermission returns 0 for granted and -1 for denied, so the sum equals
                // PERMISSION_GRANTED only when both are granted. For example, 0 + (-1) = -1
                // triggers the request.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                    + ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        mActivity, arrayOf<String>(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ), MY_PERMISSIONS_REQUEST_34_VERIFY_ACCOUNT_SELFIE
                    )
                    return false
                }
            } else {
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                    + ContextCompat.checkSelfPermission(
                        mActivity,
                        Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        mActivity, arrayOf<String>(
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                        ), MY_PERMISSIONS_REQUEST_34_VERIFY_ACCOUNT_CAMERA_AUDIO_ATTACHMENT
                    )
                    return false
                } else {
                    // For non-selfie use on SDK 34 and above, once camera and audio are granted,
                    // either both image and video access or user-selected partial media access is
                    // enough.
                    var isReadMediaImage = false
                    var isReadMediaVideo = false
                    var isUserSelectedAll = false
                    if (ContextCompat.checkSelfPermission(
                            mActivity,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        isReadMediaImage = true
                    }
                    if (ContextCompat.checkSelfPermission(
                            mActivity,
                            Manifest.permission.READ_MEDIA_VIDEO
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        isReadMediaVideo = true
                    }
                    if (ContextCompat.checkSelfPermission(
                            mActivity,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        isUserSelectedAll = true
                    }
                    val isVisualForImagesAndVideos = isReadMediaImage && isReadMediaVideo
                    val isVisualUserSelected = isUserSelectedAll
                    if (!isVisualForImagesAndVideos && !isVisualUserSelected) {
                        ActivityCompat.requestPermissions(
                            mActivity, arrayOf(
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO
                            ), MY_PERMISSIONS_REQUEST_34_VERIFY_ACCOUNT_READ_MEDIA_VISUAL_ATTACHMENT
                        )
                        return false
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below SDK 33, camera and write-storage access are required together.
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    mActivity, arrayOf<String>(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), MY_PERMISSIONS_REQUEST_CEMARA_CODE
                )
                return false
            }
        } else {
            // On SDK 33, camera, images and video must all be granted; the sum is 0 only in that
            // case.
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
                + ContextCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.READ_MEDIA_VIDEO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    mActivity, arrayOf<String>(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ), MY_PERMISSIONS_REQUEST_CEMARA_CODE
                )
                return false
            }
        }
        return true
    }

    /** Get bitmap from drawable */
    fun getBitmapFromDrawable(context: Context, drawableId: Int): Bitmap {
        // A missing drawable id throws IllegalArgumentException instead of returning an empty
        // bitmap.
        val drawable: Drawable = ContextCompat.getDrawable(context, drawableId)
            ?: throw IllegalArgumentException("Drawable not found")

        // Drawables without an intrinsic size report a value of 0 or below, so 100 px is used. For
        // example, an intrinsic size of -1 by 48 gives a 100 by 48 bitmap.
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 100
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 100

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Bounds match the canvas, so the drawable is scaled to fill the whole bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    /** Show Page  Loader Animation */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showPageLoader() {
        val inflater = mActivity.layoutInflater
        val layout = R.layout.ex_view_attachment_loader_x
        // Inflated without a parent; the dialog below supplies the container.
        pageLoaderView = inflater.inflate(layout, null)
        // The card background follows the session's dark-mode flag.
        if (ExSession.getInstance(mActivity).isScreenDarkMode) {
            pageLoaderView?.findViewById<View>(R.id.ll_attachment_loader)
                ?.setBackground(mActivity.getResources().getDrawable(R.drawable.round_rect_white_dark_mode))
        } else {
            pageLoaderView?.findViewById<View>(R.id.ll_attachment_loader)
                ?.setBackground(mActivity.getResources().getDrawable(R.drawable.round_rect_white))
        }

        // Any failure while setting the label colour, such as a missing view, is ignored so the
        // loader still shows.
        try {
            (pageLoaderView?.findViewById<View>(R.id.txttwitterInfoLabel) as TextView).setTextColor(
                DarkModeOnOffUtils.getTextColorColor(mActivity)
            )
        } catch (e: Exception) {
        }

        val networkErrorImageView = pageLoaderView?.findViewById<ImageView>(R.id.img_network_error)
        val travelDialog = AlertDialog.Builder(mActivity, R.style.MyDialogStyle)
        travelDialog.setView(pageLoaderView)
        // The close icon is the only user control that dismisses the loader, since the dialog is
        // not cancelable.
        pageLoaderView?.findViewById<View?>(R.id.IMG_close)?.setOnClickListener {
           hidePageLoader()
        }

        // X stays at 0. Y moves from one full parent height below its place (1.0 relative to
        // parent) up to its place (0.0), so the image slides upward.
        val anim: Animation = TranslateAnimation(
            Animation.ABSOLUTE,
            0.0f,
            Animation.ABSOLUTE,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            1.0f,
            Animation.RELATIVE_TO_PARENT,
            0.0f
        )
        // One 1.5-second linear pass, restarted from the bottom without end.
        anim.setDuration(1500)
        anim.setRepeatCount(Animation.INFINITE)
        anim.setRepeatMode(Animation.RESTART)
        anim.setInterpolator(LinearInterpolator())

        // The animation is assigned, not started with startAnimation. With no start time set, it
        // begins on the first frame the view draws.
        networkErrorImageView?.animation = anim

        // Back presses and outside touches are disabled, so only the close icon or hidePageLoader
        // ends the dialog.
        alertDialogLoader = travelDialog.create()
        alertDialogLoader?.let { dialog ->
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()

            //for rounded corner
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            // The window exists once show has run, which is why these window calls come after it.
            dialog.window!!.setGravity(Gravity.CENTER)
        }
    }

    /** Hide Page loader */
    fun hidePageLoader() {
        // Does nothing if showPageLoader has never run. Only the latest dialog reference is
        // dismissed.
        alertDialogLoader?.dismiss()
    }

    /** Page of ApplyingMonetizeActivity (0 the step list, 1 a step) that the screen opens on. */
    val currentDataIndex = mutableIntStateOf(0)

    /** Events of the attachment dialog: Select opens the picked source, the others close it. */
    val onDialogEvent = MutableSharedFlow<DialogEvent>(extraBufferCapacity = 1)
    val currentDialog = mutableStateOf<DialogEvent?>(null)

    /** Status screen options: which actions are hidden and whether the cancel reason shows. */
    var hideDisapprovedOrStatusView: BundleData.Companion.HideView? = null
    var cancelReasonVisible = true

    /** True when the attachment picker also offers videos. */
    var isVideoPickerAvailable = false

    /** HTML of the web view content, kept while the keyboard is open and applied once it closes. */
    var lastUpdatedHtmlString: String? = null

    /** The step of the open detail page that takes attachments, with its id. */
    val sameData3DataState: State<Map.Entry<Int, EligibilityStepData>?> = derivedStateOf {
        // Recomputed whenever the step-detail state changes. It picks the first entry, in the
        // map's iteration order, whose step is flagged for attachments or has a non-null
        // attachment list, and gives null when none does.
        applyingStepsDetailDataState?.applyingStepsData?.entries?.firstOrNull { it.value.isAttachment || it.value.attachmentData != null }
    }

    /**
     * Puts the toolbar title of the page shown: the open step's screen name on an inner page,
     * else the loaded toolbar text, falling back to the title the screen was opened with.
     */
    fun setAppBarTitleTV(activity: Activity, titleState: MutableState<String?>, pageIndex: Int, screenTitle: String?) {
        // For example, on page 0 with an empty toolbarText, the title falls back to screenTitle.
        // On page 2 with an empty screen name, screenTitle is also used.
        titleState.value = if (pageIndex > 0) applyingStepsDetailDataState?.screen?.takeIf { it.isNotEmpty() } ?: screenTitle
        else applyingMonetizationDataState?.toolbarText?.takeIf { it.isNotEmpty() } ?: screenTitle
    }

    /** Heading of the attachment sheet. */
    fun getTheme(context: Context, mediaNotFoundNoAttachment: Boolean, selfie: Boolean): String = when {
        // The selfie flag takes priority. Otherwise the heading is the "Choose Media" or the
        // "Upload PDF" title of the sheet items.
        selfie -> context.getString(R.string.take_photo_or_video)
        mediaNotFoundNoAttachment -> getBottomSheetRowItem()[0].getTitle()
        else -> getBottomSheetRowItem()[1].getTitle()
    }

    /** Replaces the web view content of the open step; applied only once the keyboard is closed. */
    fun updateHtmlStringWebView(html: String?, isKeyboardClosed: Boolean) {
        // While the keyboard is open, the step-detail state is left untouched and only the pending
        // HTML is stored.
        if (isKeyboardClosed) applyingStepsDetailDataState = applyingStepsDetailDataState?.copy(content = html)
        else lastUpdatedHtmlString = html
    }
}
