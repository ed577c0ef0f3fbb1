/*
 * Runs the monetization application flow as a Compose screen and turns picker, editor and upload
 * results into view model updates. onCreate reads the title, verify flag and step from the intent,
 * seeds the view model with the session user id, and builds the UI. That UI includes back
 * handling, dialog event collection, keyboard tracking and an attachment bottom sheet, and it
 * hands its shared state to InsideElements. Results from the one activity-result launcher go to
 * activityResult, chosen by the step tag held in stepIdState. A local broadcast receiver reports
 * attachment uploads and moves the view model to the next step; it must be built before it is
 * registered.
 */
package com.lorrenia.monetisemod

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewTreeObserver
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.explurgercamera_module.models.UploadImageModel
import com.lorrenia.monetisemod.models.AttachmentData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.InputData
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApplyViewModel
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExFileUtil
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.utils_module.ExFirebaseUtil
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.ArrayList

/**
 * Holds one view model and one progress dialog for its lifetime, and unregisters its local
 * receiver in onDestroy.
 */
class ApplyingMonetizeActivity : BaseComposeActivity() {

    /**
     * Read from INTENT_SCREEN_TYPE in onCreate; when true the intent step becomes the current
     * step, the custom back handler is disabled and the initial data fetch is skipped.
     */
    var isVerityScreenOpen: Boolean = false
        private set
    /**
     * Step id read from INTENT_DATA1, 0 when absent; it is only applied to the view model when
     * isVerityScreenOpen is true.
     */
    var intentStep: Int = 0
        private set
    /**
     * Created at the start of onCreate and driven by the view model's isDialogShow flag, which
     * shows or cancels its progress dialog.
     */
    var exDialog: ExDialog? = null
        private set

    /**
     * Used to achieve Local Broadcast Operation
     */
    private var myLocalBroadcastReceiver: BroadcastReceiver? = null


    /**
     * Built in the field initializer, so each instance of this activity gets its own view model
     * and its own repository.
     */
    val viewModel: MonetizeApplyViewModel = MonetizeApplyViewModel(MonetizeApiRepo(), this)

    /**
     * Returns a state that is true while the window's visible frame is cut off at the bottom by
     * more than a tenth of the root view height, which is how an open soft keyboard is detected
     * here.
     */
    @Composable
    fun rememberKeyboardVisibility(): State<Boolean> {
        // Remembered so the same state object survives recomposition; the layout listener writes
        // into it and readers recompose when it flips.
        val isKeyboardVisible = remember { mutableStateOf(false) }

        // Observe the keyboard state
        val view = LocalView.current
        DisposableEffect(view) {
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                val rect = android.graphics.Rect()
                view.getWindowVisibleDisplayFrame(rect)
                val screenHeight = view.rootView.height
                // Check if the keyboard is visible
                val keypadHeight = screenHeight - rect.bottom

                // Update the state based on the keyboard height
                isKeyboardVisible.value = keypadHeight > screenHeight * 0.10f // 10% screen height
            }
            // The listener fires on every global layout pass, so the state follows the keyboard as
            // the layout changes; a new view disposes the old listener and adds a fresh one.
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            // Removing the listener on dispose stops a view tree observer from holding this
            // composition after it leaves.
            onDispose {
                view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }

        return isKeyboardVisible
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exDialog = ExDialog(this)
        val mActivity: Activity = this
        var screenTitle: String? = intent.getStringExtra(ExIntentKeys.INTENT_SCREEN_TITLE)
        // If reading either extra throws, the flag stays false and the step stays 0; the title is
        // read outside this block and may be null.
        try {
            isVerityScreenOpen = intent.getBooleanExtra(ExIntentKeys.INTENT_SCREEN_TYPE, false)
            this.intentStep = intent.getIntExtra(ExIntentKeys.INTENT_DATA1, 0)

        } catch (ex: Exception) {
        }

        ExLog.ShowELog(
            "ApplyingMonetizeActivity",
            "ApplyingMonetizeActivity screenTitle $screenTitle isVerityScreenOpen $isVerityScreenOpen intentStep $intentStep"
        )

        // The session user id is handed to the view model before any step id is set or any fetch
        // starts.
        val userId = ExSession.getInstance(this).userId.toString()
        viewModel.setInitData(userId)

        // Only the verify entry point lets the intent choose the step; otherwise the view model
        // keeps its own starting step.
        if (isVerityScreenOpen) {
            viewModel.currentStepId = this.intentStep
        }


        // The window background follows the session's dark mode flag and is set before content, so
        // the area behind the Compose tree matches the theme.
        window.setBackgroundDrawableResource(
            if (ExSession
                    .getInstance(this)
                    .isScreenDarkMode
            ) R.color.dark_mode_screen_background_color else R.color.normal_mode_screen_background_color
        )
        setContent {

            // Passed to InsideElements; in this activity its changes are only logged.
            val openMediaPicker = remember { mutableStateOf(false) }
            // Position inside the current step's pages; the back handler counts it down and the
            // title effect reacts to it.
            val backIndex = remember { mutableIntStateOf(0) }
            // Keyed on Unit, so this copies currentDataIndex once on first composition; later
            // changes to currentDataIndex are not mirrored here.
            LaunchedEffect(Unit) {
                backIndex.intValue = viewModel.currentDataIndex.intValue
            }
            // This runs on the first composition and again each time isDialogShow changes.
            LaunchedEffect(viewModel.isDialogShow.value) {
                if (!viewModel.isDialogShow.value) {
                    exDialog?.CancelProgressDialog()
                } else {
                    exDialog?.ShowProgressDialog(true)
                }
            }
            // Title text shown in the app bar, starting from the intent title and rewritten by
            // setAppBarTitleTV.
            val scopeState = remember {
                mutableStateOf(
                    screenTitle
                )
            }
            // Holder for the step being worked on, shared with InsideElements.
            val applyingMonetizationData: MutableState<EligibilityStepData?> =
                remember { mutableStateOf(null) }
            val coroutineScope = rememberCoroutineScope()


            // Tag telling activityResult what kind of request returned (selfie, attachment, PDF or
            // profile edit); it must be set before a launch because the callback reads it only
            // when the result arrives.
            val stepIdState = remember { mutableIntStateOf(0) }
            // Step data handed to activityResult when a launched picker or editor returns
            val launcherStepData: MutableState<EligibilityStepData?> =
                remember { mutableStateOf(null) }
            // The callback reads stepIdState and launcherStepData when the result comes back, not
            // when the launch happened, so changing them while a launch is open changes how the
            // result is handled.
            val launcherForActivityResult = rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                activityResult(result, stepIdState.intValue, launcherStepData.value)
            }
            // Enabled only off the verify screen, with backIndex above 0 and the current step
            // below 5; in every other case the system back behaviour applies. Example: backIndex 2
            // becomes 1, and the backIndex effect below then refreshes the title.
            BackHandler(!isVerityScreenOpen && backIndex.intValue > 0 && viewModel.currentStepId < 5) {
                coroutineScope.launch {
                    // Since the handler is enabled only while backIndex is above 0, the leaving
                    // branch runs only if backIndex has already reached 0 by the time the
                    // coroutine runs.
                    if (backIndex.intValue > 0) backIndex.intValue-- else {
                        // When leaving, an appeal value of 1 finishes with the double-back
                        // animation. The verify, approved, disapproved and no-appeal screen types
                        // and steps 4 and -1 open home and finish this screen. Any other step
                        // opens home without finishing.
                        if (viewModel.applyingMonetizationDataState?.appeal == 1) {
                            ExCommonMethods.finishDoubleBackAnimation(this@ApplyingMonetizeActivity)
                        } else if (ExEligibilityResUtils.screenTypeVerify == viewModel.currentStepId
                            || ExEligibilityResUtils.screenTypeApproved == viewModel.currentStepId
                            || ExEligibilityResUtils.screenTypeDisapproved == viewModel.currentStepId
                            || ExEligibilityResUtils.screenTypeAppealNotAvailable == viewModel.currentStepId
                            || viewModel.currentStepId == 4 || viewModel.currentStepId == -1
                        ) {
                            ExCommonMethods.openMonetizeModAppHomeActivityAndFinish(this@ApplyingMonetizeActivity)
                        } else {
                            ExCommonMethods.openMonetizeModAppHomeActivity(this@ApplyingMonetizeActivity)
                        }
                        // Set on every leaving path, after the navigation call.
                        ExEligibilityResUtils.eligibilityResultOpen =
                            ExEligibilityResUtils.eligibilitySuccess
                    }
                }
            }

            // The collector is launched in the lifecycle scope, not the effect's scope, and
            // repeatOnLifecycle cancels it below STARTED and restarts it on each return to
            // STARTED, so events are only handled while the screen is visible.
            val lifecycleOwner = LocalLifecycleOwner.current
            LaunchedEffect(key1 = Unit, block = {
                lifecycleOwner.lifecycleScope.launch {
                    lifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                        // Collect dialog events only while the lifecycle is STARTED
                        viewModel.onDialogEvent.collect {
                            // Dismiss, Ok, OkWithAction and Cancel all just clear currentDialog;
                            // only Select runs further handling through DialogUI.insideClick with
                            // the activity and the event.
                            when (it) {
                                is DialogEvent.Dismiss -> {
                                    viewModel.currentDialog.value = null
                                }
                                is DialogEvent.Ok -> {
                                    viewModel.currentDialog.value = null
                                }
                                is DialogEvent.OkWithAction -> {
                                    viewModel.currentDialog.value = null
                                }
                                is DialogEvent.Cancel -> {
                                    viewModel.currentDialog.value = null
                                }
                                is DialogEvent.Select -> {
                                    DialogUI.insideClick(mActivity, viewModel, it)
                                }
                            }
                        }
                    }
                }
            })


            // Runs on first composition and each time backIndex changes. A non-empty title with
            // backIndex above 0 refreshes the app bar title; a non-empty title on step -1 hides
            // the appeal and delete-account views and the cancel reason.
            LaunchedEffect(backIndex.intValue, block = {
                ExLog.ShowELog(
                    "ApplyingMonetizeActivity",
                    "Live ApplyingMonetizeActivity setContent backIndex $screenTitle backIndex.intValue ${backIndex.intValue}"
                )
                if (!TextUtils.isEmpty(screenTitle) && backIndex.intValue > 0) {
                    viewModel.setAppBarTitleTV(
                        this@ApplyingMonetizeActivity,
                        scopeState, backIndex.intValue, screenTitle
                    )
                } else if (!TextUtils.isEmpty(screenTitle) && viewModel.currentStepId == -1) {
                    viewModel.hideDisapprovedOrStatusView = BundleData.Companion.HideView(
                        hideAppeal = true,
                        hideDeleteAccount = true
                    )
                    viewModel.cancelReasonVisible = false
                }
            })
            // The title is refreshed with the screenTitle held before this run, and only
            // afterwards is screenTitle overwritten with the new toolbar text. Later runs of this
            // effect and of the backIndex effect therefore see the server text.
            LaunchedEffect(viewModel.applyingMonetizationDataState, block = {
                viewModel.setAppBarTitleTV(
                    this@ApplyingMonetizeActivity,
                    scopeState, backIndex.intValue, screenTitle
                )
                if (viewModel.applyingMonetizationDataState != null) {
                    screenTitle = viewModel.applyingMonetizationDataState?.toolbarText
                }
            })
            // Keyed on the step detail state; it only logs the heading when that state is present.
            LaunchedEffect(viewModel.applyingStepsDetailDataState, block = {
                if (viewModel.applyingStepsDetailDataState != null) {
                    ExLog.ShowELog(
                        "ApplyingMonetizeActivity",
                        "Live ApplyingMonetizeActivity applyingStepsDetailDataState ${viewModel.applyingStepsDetailDataState?.heading}"
                    )
                }
            })
            LaunchedEffect(openMediaPicker.value, block = {
                ExLog.ShowELog(
                    "ApplyingMonetizeActivity",
                    "Live ApplyingMonetizeActivity openMediaPicker ${openMediaPicker.value} backIndex.intValue ${backIndex.intValue}"
                )
            })

            // Screen background colour resolved once per composition and handed to InsideElements
            // as its background.
            val bottomSheetBackgroundColor = colorResource(
                DarkModeUtils
                    .getInstance(mActivity)
                    .getScreenBgColorV1(mActivity)
            )

            // Passing true skips the partially expanded state, so the attachment sheet opens fully
            // expanded.
            val sheetState = rememberModalBottomSheetState(true)
            // The attachment sheet below is shown only while this is true; dismissing the sheet or
            // tapping an option sets it back to false.
            val openMediaReallyPicker = remember { mutableStateOf(false) }
            // Keyed on the permission flag. When it turns true, the camera or video picker is
            // opened with the current step tag and the shared launcher. The flag is then reset to
            // false, so a later grant changes the key again and reopens the picker.
            LaunchedEffect(key1 = viewModel.getAttachmentPermissionGranted().value, block = {
                if (viewModel.getAttachmentPermissionGranted().value) {
                    MediaPickerResultContractTakingPhotoOrVieo.openCameraOrVideos(
                        this@ApplyingMonetizeActivity,
                        viewModel.isVideoPickerAvailable,
                        stepIdState.intValue,
                        viewModel,
                        launcherForActivityResult
                    )
                    viewModel.getAttachmentPermissionGranted().value = false
                }
            })

            //Get the singleton instance of our SoftwareKeyboardController
            val keyboardController = LocalSoftwareKeyboardController.current

            // The analytics event call sits in composition, so it runs whenever this block
            // composes with the sheet flag set, not only once per opening.
            run {
                if (openMediaReallyPicker.value) {
                    ExResUtils.logFirebaseCustomEvent(
                        mActivity,
                        ExResUtils.MonetizationEvents.MT_Step3_Attachment_Click.action
                    )
                    ModalBottomSheet(
                        onDismissRequest = {
                            openMediaReallyPicker.value = false
                        },
                        sheetState = sheetState,
                        containerColor = colorResource(
                            DarkModeUtils.getInstance().getBottomSheetColor(
                                mActivity
                            )
                        ),
                        contentColor = colorResource(
                            DarkModeUtils.getInstance().getBottomSheetColor(
                                mActivity
                            )
                        ),
                        scrimColor = Color.Black.copy(alpha = 0.5f),
                    ) {
                        // Count of attachments already on the step, 0 when there is no entry or
                        // its value is null. It is handed to the picker so it can take the
                        // existing items into account.
                        var attachedCount = 0
                        viewModel.sameData3DataState.value?.let { entry ->
                            if (entry.value != null) {
                                attachedCount =
                                    ExFileUtil.findNowAttachedOrAlreadyObjectActiveOrAudioVideo(
                                        entry.value?.attachmentData
                                    )
                            }
                        }
                        // One modifier is shared by all three option rows below. Each row
                        // therefore runs the same click: it closes the sheet and opens the
                        // combined picture, video, camera and album picker with the current step
                        // tag.
                        val modifierText = Modifier
                            .padding(8.dp)
                            .fillMaxWidth()
                            .clickable {
                                openMediaReallyPicker.value = false
                                ExLog.ShowELog(
                                    "ApplyingMonetizeActivity",
                                    "ComposeMedia Picker openPictureVideoCameraAlbum $mActivity currentStepId " + viewModel.currentStepId + " activityResultLauncher $launcherForActivityResult attachedCount $attachedCount"
                                )
                                MediaPickerResultContractTakingPhotoOrVieo.openPictureVideoCameraAlbum(
                                    mActivity,
                                    viewModel, attachedCount, stepIdState.intValue,
                                    launcherForActivityResult
                                )
                            }

                        Column(modifier = Modifier.fillMaxWidth()) {


                            // Heading text comes from the view model, asked for the no-attachment,
                            // non-selfie case.
                            Text(
                                modifier = Modifier.padding(6.dp),
                                text = viewModel.getTheme(mActivity, mediaNotFoundNoAttachment = true, selfie = false),
                                style = TextStyle(
                                    fontWeight = FontWeight.Bold,
                                    fontSize = 16.sp,
                                    color = colorResource(
                                        id = DarkModeUtils.getInstance().getTextColor(mActivity)
                                    )
                                )
                            )
                            Text(
                                text = stringResource(id = R.string.take_photo_or_video),
                                style = TextStyle(
                                    fontWeight = FontWeight.Medium,
                                    fontSize = 16.sp,
                                    color = colorResource(
                                        id = DarkModeUtils.getInstance().getTextColor(mActivity)
                                    )
                                ), modifier = modifierText
                            )
                            Text(
                                text = stringResource(id = R.string.choose_from_gallery),
                                style = TextStyle(
                                    fontWeight = FontWeight.Medium,
                                    fontSize = 16.sp,
                                    color = colorResource(
                                        id = DarkModeUtils.getInstance().getTextColor(mActivity)
                                    )
                                ),
                                modifier = modifierText
                            )
                            Text(
                                text = stringResource(id = R.string.choose_document),
                                style = TextStyle(
                                    fontWeight = FontWeight.Medium,
                                    fontSize = 16.sp,
                                    color = colorResource(
                                        id = DarkModeUtils.getInstance().getTextColor(mActivity)
                                    )
                                ),
                                modifier = modifierText
                            )
                        }
                    }
                }
            }
            rememberKeyboardVisibility()
            WindowInsets.ime.getBottom(LocalDensity.current)
            ExpMonetizeTheme {
                // True while the soft keyboard inset is large enough to count as open;
                // InsideElements reads it to change its layout.
                val openContent = remember { mutableStateOf(false) }
                val density = LocalDensity.current
                val imeInsets = WindowInsets.ime
                // derivedStateOf turns the raw IME inset into a boolean, so readers react only
                // when it crosses 100 px. Example: inset 0 gives false and 850 gives true, while
                // moving from 850 to 900 changes nothing.
                val importadNow = remember {
                    derivedStateOf {
                        imeInsets.getBottom(density) > 100
                    }
                }

                // snapshotFlow emits only when the boolean changes, so each open or close of the
                // keyboard is handled once.
                LaunchedEffect(importadNow) {
                    snapshotFlow { importadNow.value }
                        .collect { visible ->
                            ExLog.ShowELog(
                                "snapshotFlow",
                                ": time of impatience => fun exampleformular(${visible})"
                            )
                            if (visible) {
                                openContent.value = true
                            } else {
                                openContent.value = false
                                // On keyboard close, a pending HTML string is pushed to the web
                                // view; the field is cleared before the call, so the same string
                                // is not sent again on the next close.
                                if (!TextUtils.isEmpty(viewModel.lastUpdatedHtmlString)) {
                                    val ele = viewModel.lastUpdatedHtmlString
                                    viewModel.lastUpdatedHtmlString = null
                                    viewModel.updateHtmlStringWebView(ele, true)
                                }
                            }
                        }
                }
                // All shared state is passed down here, including the launcher and stepIdState and
                // launcherStepData, which decide how results are handled.
                InsideElements(
                    backgroundColor = bottomSheetBackgroundColor,
                    scopeState,
                    this@ApplyingMonetizeActivity,
                    coroutineScope,
                    openMediaPicker,
                    backIndex,
                    keyboardController,
                    openContent,
                    applyingMonetizationData,
                    launcherStepData,
                    stepIdState,
                    launcherForActivityResult,
                    openMediaReallyPicker
                )
            }
        }
        // Runs after setContent is set up; initReceivers must come before registerLocalBroadcast,
        // because registration force-unwraps the receiver and would throw if it were still null.
        android35Setting(this)
        initReceivers()
        registerLocalBroadcast()
        // On the verify screen the step is already set from the intent, so only the normal entry
        // fetches the application data, and only with a network connection.
        if (!isVerityScreenOpen) {
            if (ExCheckInternet.isConnectedNetwork(this)) {
                viewModel.getApplyingMonetizationData(this)
            } else {
                ExToast.internetConnectionErrorToast(this)
            }
        }
    }

    /**
     * Dispatches a returned result by launcherRequestTag. With RESULT_OK, selfie and attachment
     * tags add media, the PDF tag copies and attaches a document, the email or mobile edit tag
     * updates the step input, and the handle and profile edit tags reload the current step.
     * Without RESULT_OK, only the handle and profile edit tags reload the step.
     */
    internal fun activityResult(
        result: ActivityResult,
        launcherRequestTag: Int,
        applyingMonetizationData: EligibilityStepData?,
    ) {
        ExLog.ShowELog("LauncherForActivityResult", "LauncherForActivityResult  resultCode "+result.resultCode + " launcherRequestTag "+launcherRequestTag)
        if (result.resultCode == Activity.RESULT_OK) {
            if (launcherRequestTag == MonetizeUtil.Companion.StepInputTypeEnum.Selfie.id
                || launcherRequestTag == MonetizeUtil.Companion.StepInputTypeEnum.Attached.id
            ) {
                var mMediaList: ArrayList<UploadImageModel>?
                try {
                    val data = result.data
                    // The media list is copied into a new ArrayList; a missing list ends the
                    // handling here with no change, and a missing intent makes the force-unwrap
                    // throw into the outer catch.
                    mMediaList = (data!!.getSerializableExtra("mediaList") as ArrayList<UploadImageModel>?)?.let {
                        ArrayList(it)
                    }
                    if (mMediaList == null) {
                        return
                    }
                    // Each item has its own try, so an item that throws is skipped and the rest
                    // are still processed.
                    for (k in mMediaList.indices) {
                        try {
                            val mPath = mMediaList[k].get_mPath()
                            val mType = mMediaList[k].get_mType()
                            File(mPath)

                            val attachmentSelfeiUri = mPath
                            // Every selfie item is built with id 1 and replaces the selfie state,
                            // so with several items the last one wins. With no step data, the
                            // force-unwrap on the id throws after the selfie state was already
                            // set, and the inner catch absorbs it.
                            if (launcherRequestTag == MonetizeUtil.Companion.StepInputTypeEnum.Selfie.id) {
                                var selfieNumber = 1
                                val attachmentData =
                                    AttachmentData(
                                        id = selfieNumber,
                                        filePath = attachmentSelfeiUri,
                                        mediaBitmap = null,
                                        attachmentType = 1
                                    )
                                viewModel._SelfieAttachmentData.value =
                                    attachmentData
                                viewModel.updateSelfieImage(
                                    applyingMonetizationData?.id!!,
                                    attachmentData
                                )
                            } else {
                                // Attachment items are added only when step data was passed; the
                                // list is created first so the view model receives a step whose
                                // attachment list is not null.
                                if (applyingMonetizationData != null) {
                                    if (applyingMonetizationData.attachmentData == null) {
                                        applyingMonetizationData.attachmentData =
                                            ArrayList()
                                    }
                                    viewModel.addAttachmentToStep(
                                        applyingMonetizationData.id,
                                        AttachmentData(
                                            filePath = attachmentSelfeiUri,
                                            mediaBitmap = null,
                                            attachmentType = 1
                                        )
                                    )
                                }
                            }
                            ExLog.ShowELog(
                                "LauncherForActivityResult",
                                "LauncherForActivityResult " + result.resultCode + " mPath " + mPath + " attachmentSelfeiUri " + attachmentSelfeiUri + " mType " + mType
                            )
                        } catch (ex: Exception) {
                        }
                    }
                } catch (ex: Exception) {
                }
            } else if (launcherRequestTag == MonetizeUtil.Companion.StepInputTypeEnum.AttachedPDF.id) {
                // The content URI is read through the content resolver rather than as a file path,
                // so providers that do not expose a real path still work.
                val selectedUri: Uri = result.data?.data!!
                val pdfPath = selectedUri.path

                File(pdfPath)

                try {
                    // The whole stream is read and closed before the size check, and the bytes read
                    // give the file size; a file over 2 MB is rejected with a toast and nothing
                    // is written or attached.
                    val inputStream: InputStream = contentResolver.openInputStream(selectedUri)!!
                    val byteArray = inputStream.use { it.readBytes() }
                    val size = byteArray.size
                    if (ExFileUtil.convertByteArrayToMMegaBytesStr(size.toDouble()) > 2.0) {
                        ExToast.showToastCenter(
                            this,
                            resources.getString(R.string.maximum_allowed_file_size_2mb)
                        )
                        return
                    }
                    // The bytes are written into a new file named by createPdfFileName, and that
                    // file's absolute path becomes the attachment path.
                    val myPdf: File = ExCommonMethods.createPdfFileName(this)
                    val fos = FileOutputStream(myPdf.path)
                    fos.write(byteArray)
                    fos.close()
                    ExLog.ShowELog(
                        "LauncherForActivityResult",
                        "LauncherForActivityResult " + result.resultCode + " mPath " + myPdf.absolutePath
                    )
                    // The new attachment id is the list size plus one. Example: two existing
                    // attachments give id 3, and a list just created empty gives id 1. Type 2 with
                    // a document icon marks it as a document, while picked media use type 1 and no
                    // bitmap.
                    if (applyingMonetizationData != null) {
                        if (applyingMonetizationData.attachmentData == null) {
                            applyingMonetizationData.attachmentData = ArrayList()
                        }
                        viewModel.addAttachmentToStep(
                            applyingMonetizationData.id,
                            AttachmentData(
                                id = applyingMonetizationData.attachmentData?.size?.plus(1),
                                filePath = myPdf.absolutePath,
                                mediaBitmap = viewModel.getBitmapFromDrawable(
                                    this,
                                    R.drawable.ic_document
                                ),
                                attachmentType = 2
                            )
                        )
                    }
                    ExLog.ShowELog("myPdf.getPath()", "myPdf.getPath() " + myPdf.path)
                } catch (e: Exception) {
                    // Any failure while reading, writing or attaching shows the generic error
                    // toast.
                    ExToast.showToastCenter(
                        this,
                        resources.getString(R.string.something_went_wrong_try_again)
                    )
                }

            } else if (launcherRequestTag == ExCommonVar.NotifyPushType.openEditProfileEmailMobile.action) {
                // The step changes only when the editor reports an edit and step data was passed;
                // the new value comes from INTENT_DATA1, and INTENT_DATA2 is only logged.
                try {
                    val data = result.data
                    val isEdited = data?.getBooleanExtra(ExIntentKeys.INTENT_RESPONSE, false)
                    if (isEdited == true && applyingMonetizationData != null) {
                        val intentValue =
                            data?.getStringExtra(ExIntentKeys.INTENT_DATA1)
                        val intentActionId =
                            data?.getStringExtra(ExIntentKeys.INTENT_DATA2)
                        // An empty input list gives null here, so the list is left as it is, yet
                        // the step is still marked completed and pushed to the view model.
                        val mInputData =
                            applyingMonetizationData.inputData?.getOrNull(0)
                        ExLog.ShowELog(
                            "LauncherForActivityResult",
                            "LauncherForActivityResult before intentValue $intentValue intentActionId $intentActionId isCompleted ${applyingMonetizationData.isCompleted}"
                        )
                        // The step is marked completed before the input is replaced.
                        applyingMonetizationData.isCompleted = true
                        // The copy gets the new value and a fresh text field state, so the field
                        // shows the edited text and not the old state.
                        val mInputData1: InputData? = mInputData?.copy(
                            value = intentValue,
                            textFieldValue = mutableStateOf(
                                intentValue.orEmpty()
                            )
                        )
                        val inputData = applyingMonetizationData.inputData
                        if (inputData != null && mInputData1 != null) {
                            // The list is cleared before the copy is added, so after this the step
                            // holds exactly one input.
                            inputData.clear()
                            inputData.add(mInputData1)
                        }
                        ExLog.ShowELog(
                            "LauncherForActivityResult",
                            "LauncherForActivityResult after intentValue $intentValue intentActionId $intentActionId isCompleted ${applyingMonetizationData.isCompleted}"
                        )
                        viewModel.updateStepData(
                            applyingMonetizationData.id,
                            applyingMonetizationData
                        )
                    }
                } catch (ex: Exception) {
                } finally {
                    // Bumped in finally, so it rises after every result with this tag, edited or
                    // not and even after an exception. That lets the form react to any return from
                    // the editor.
                    viewModel.formVersion++
                }
            } else if (launcherRequestTag == ExCommonVar.NotifyPushType.openEditProfileHandle.action
                || launcherRequestTag == ExCommonVar.NotifyPushType.openEditProfile.action
            ) {
                // After a handle or profile edit, the current step is fetched again from the
                // server instead of being patched locally.
                if (ExCheckInternet.isConnectedNetwork(this)) {
                    viewModel.getOpenVerificationStepData(
                        this,
                        viewModel.currentStepId
                    )
                } else {
                    ExToast.internetConnectionErrorToast(this)
                }
            }
        } else if (launcherRequestTag == ExCommonVar.NotifyPushType.openEditProfileHandle.action
            || launcherRequestTag == ExCommonVar.NotifyPushType.openEditProfile.action
        ) {
            if (ExCheckInternet.isConnectedNetwork(this)) {
                viewModel.getOpenVerificationStepData(
                    this,
                    viewModel.currentStepId
                )
            } else {
                ExToast.internetConnectionErrorToast(this)
            }
        }
    }


    /**
     * On every start, Firebase credentials are fetched only when none are stored; any exception is
     * swallowed, so startup carries on without them.
     */
    override fun onStart() {
        super.onStart()
        try {
            /*Firebase*/
            val isEmpty = TextUtils.isEmpty(
                ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(this)
            )
            if (isEmpty)
                ExFirebaseUtil.getInstance().fetchFirebaseCredentials(this)
        } catch (ex: java.lang.Exception) {
        }
    }
    /**
     * Uses the local broadcast manager, so only broadcasts sent in this process with this action
     * string reach the receiver.
     */
    private fun registerLocalBroadcast() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            myLocalBroadcastReceiver!!,
            IntentFilter("ACTION_EVENT_VERIFY_ATTACHMENT_UPLOAD")
        )
    }
    /**
     * Unregisters before super.onDestroy; the null check skips this when the receiver was never
     * built.
     */
    override fun onDestroy() {
        myLocalBroadcastReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
        super.onDestroy()
    }
    /**
     * The receiver hides the page loader on every matching broadcast. A status of "1", in any
     * case, shows the server message and moves to the next step when one is given; any other or
     * missing status shows the generic error. Example: status "1" with next step 7 sets
     * currentStepId to 7 and fetches step 7.
     */
    private fun initReceivers() {
        myLocalBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                ExLog.ShowELog("Attachment", "Attachment onReceive " + intent.action)
                if (intent.action == "ACTION_EVENT_VERIFY_ATTACHMENT_UPLOAD") {
                    val status = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS)
                    val mNextStepId: Int = intent.getIntExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, 0)
                    ExLog.ShowELog(
                        "initReceivers",
                        "initReceivers status " + status + " mNextStepId " + mNextStepId
                    )
                    try {
                        viewModel.hidePageLoader()
                        if (status.equals("1", ignoreCase = true)) {
                            val msg = intent.getStringExtra(ExApiKeys.Message)
                            ExToast.showToast(this@ApplyingMonetizeActivity, msg)

                            // A next step id of 0, also the default when the extra is absent,
                            // keeps the current step and only shows the message.
                            if (mNextStepId > 0) {
                                viewModel.currentStepId = mNextStepId
                                viewModel.getOpenVerificationStepData(
                                    this@ApplyingMonetizeActivity,
                                    mNextStepId
                                )
                            }
                        } else {
                            ExToast.showToastCenter(
                                this@ApplyingMonetizeActivity,
                                resources.getString(R.string.something_went_wrong_try_again)
                            )
                        }
                    } catch (ex: Exception) {
                    }
                }
            }
        }
    }


}
