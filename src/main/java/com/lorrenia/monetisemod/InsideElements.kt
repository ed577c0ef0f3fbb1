/*
 * Builds the monetisation application screen as two pages selected by backIndex: the step list and
 * one open step. Tapping a step in pageContent stores it, sets the toolbar title, puts its id in
 * the view model's currentStepId and loads it before moving to page 1. applyingStepsContent then
 * routes each tag click by type and submits the step through its action button. currentStepId is
 * the shared key: refresh, the direct-open path and the submit button all read it.
 */
package com.lorrenia.monetisemod

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.apply.screens.ApplyingMonetizationScreen
import com.lorrenia.monetisemod.apply.screens.ApplyingStepDetailsScreenV1
import com.lorrenia.monetisemod.models.ApplyingStepDetailData
import com.lorrenia.monetisemod.models.ApplyingStepsData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Body of ApplyingMonetizeActivity: the toolbar (back steps out of an open step before leaving)
 * over the step list (page 0) or the open step (page 1, backIndex).
 */
@Composable
fun InsideElements(
    backgroundColor: Color,
    scopeState: MutableState<String?>,
    activity: ApplyingMonetizeActivity,
    coroutineScope: CoroutineScope,
    openMediaPicker: MutableState<Boolean>,
    backIndex: MutableIntState,
    keyboardController: SoftwareKeyboardController?,
    openContent: MutableState<Boolean>,
    applyingMonetizationData: MutableState<EligibilityStepData?>,
    launcherStepData: MutableState<EligibilityStepData?>,
    stepIdState: MutableIntState,
    launcherForActivityResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    openMediaReallyPicker: MutableState<Boolean>,
) {
    val isRefreshing = remember { mutableStateOf(false) }
    val selectedApplyingStepsData = remember { mutableStateOf(ApplyingStepsData()) }
    // pageContent overwrites this title when a step opens; the effect below copies scopeState in
    // again only when scopeState itself changes, so a step title survives recompositions.
    val toolbarTitleState = remember { mutableStateOf(scopeState.value.orEmpty()) }
    LaunchedEffect(scopeState.value) { toolbarTitleState.value = scopeState.value.orEmpty() }

    // Opened to show one step's status: that step is loaded and shown at once.
    LaunchedEffect(Unit) {
        if (activity.isVerityScreenOpen) {
            backIndex.intValue = 1
            // Keyed on Unit, this runs once when the screen enters composition; it loads whatever
            // currentStepId already holds and passes no ApplyingStepsData, since no list row was
            // tapped.
            activity.viewModel.getOpenVerificationStepData(activity, activity.viewModel.currentStepId, null, true)
        }
    }
    // Pull to refresh reloads the page shown.
    LaunchedEffect(isRefreshing.value) {
        if (isRefreshing.value) {
            // Reset first: the effect is keyed on isRefreshing.value, and if it stayed true the
            // next pull would set the same value, so the effect would not run again. The rerun
            // triggered by this reset sees false and does nothing.
            isRefreshing.value = false
            // Offline only shows a toast. Otherwise backIndex 0 reloads the step list, and any
            // other value reloads the step in currentStepId.
            if (!ExCheckInternet.isConnectedNetwork(activity)) ExToast.internetConnectionErrorToast(activity)
            else if (backIndex.intValue == 0) activity.viewModel.getApplyingMonetizationData(activity, false)
            else activity.viewModel.getOpenVerificationStepData(activity, activity.viewModel.currentStepId)
        }
    }

    // Back hides the keyboard, then goes from a step to the list (backIndex 1 to 0). When the
    // screen was opened straight to a step, or the list is shown, it closes the activity instead.
    // ApplyingMonetizeScaffoldContent returns a content lambda, which is invoked here with the
    // scaffold's padding.
    Scaffold(
        topBar = {
            ToolbarBackTitle(activity, toolbarTitleState.value, false, onBackClick = {
                keyboardController?.hide()
                if (backIndex.intValue > 0 && !activity.isVerityScreenOpen) backIndex.intValue-- else activity.finish()
            })
        },
        containerColor = backgroundColor,
        contentColor = backgroundColor,
    ) { innerPadding ->
        ApplyingMonetizeScaffoldContent(
            activity, backIndex, backgroundColor, activity, isRefreshing, coroutineScope,
            selectedApplyingStepsData, toolbarTitleState, launcherStepData, launcherForActivityResult,
            stepIdState, openMediaReallyPicker
        ).invoke(innerPadding)
    }
}

/** Page 0: the steps of the application; a tap opens that step's page. */
@Composable
internal fun pageContent(
    mActivity: ApplyingMonetizeActivity,
    activity: ApplyingMonetizeActivity,
    scope: CoroutineScope,
    selectedApplyingStepsData: MutableState<ApplyingStepsData>,
    toolbarTitleState: MutableState<String>,
    currentPage: MutableIntState,
) {
    ApplyingMonetizationScreen(mActivity, activity.viewModel) { step ->
        if (ExCheckInternet.isConnectedNetwork(mActivity)) {
            // currentStepId is set before the load because refresh and the submit button read it
            // later; a step without an id is stored and loaded as 0. Offline, the tap only shows a
            // toast and nothing changes.
            selectedApplyingStepsData.value = step
            toolbarTitleState.value = step.screenTitle.orEmpty()
            activity.viewModel.currentStepId = step.id ?: 0
            activity.viewModel.getOpenVerificationStepData(mActivity, step.id ?: 0, step, true)
            // The page switch is posted to the coroutine scope after the load has been requested.
            scope.launch { currentPage.intValue = 1 }
        } else {
            ExToast.internetConnectionErrorToast(mActivity)
        }
    }
}

/**
 * Page 1: the open step's fields with its action button. A selfie tag opens the camera, an
 * attachment tag the attachment sheet; other tags go to the view model's click handling.
 */
@Composable
internal fun applyingStepsContent(
    mActivity: ApplyingMonetizeActivity,
    activity: ApplyingMonetizeActivity,
    data: ApplyingStepDetailData,
    selectedRequestTag: MutableState<EligibilityStepData?>,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    launcherRequestTag: MutableIntState,
    showSheet: MutableState<Boolean>,
    selectedApplyingStepsData: MutableState<ApplyingStepsData>,
) {
    val viewModel = activity.viewModel
    Column {
        // weight(1f) gives the details all the height the button leaves, so the button stays at
        // the bottom.
        Column(Modifier.weight(1f)) {
            // The click type is chosen in order: notifyTypeId if non-zero, else the input's
            // inputType, else the step's actionPushType; for example, a click with no notifyTypeId
            // on an input of type Selfie opens the camera. The choice is kept in
            // launcherRequestTag and the clicked step in selectedRequestTag, both owned by the
            // caller. Types not matched below pass notifyType, which is 0 when the click had none,
            // and an eventValue parsed with toIntOrNull, which is null when it is missing or not
            // numeric.
            ApplyingStepDetailsScreenV1(
                mActivity, viewModel, data,
                onTagClick = { clickEvent, inputData, stepData ->
                    selectedRequestTag.value = stepData
                    val notifyType = clickEvent?.notifyTypeId ?: 0
                    launcherRequestTag.intValue = if (notifyType != 0) notifyType else inputData?.inputType ?: stepData.actionPushType
                    when (launcherRequestTag.intValue) {
                        MonetizeUtil.Companion.StepInputTypeEnum.Selfie.id -> viewModel.openCameraSelfie(launcher)
                        // This only raises the flag; the caller shows the attachment sheet while
                        // showSheet is true.
                        MonetizeUtil.Companion.StepInputTypeEnum.Attached.id -> showSheet.value = true
                        // An email or mobile row's arrow opens its update screen (verified by OTP), as in the account settings.
                        MonetizeUtil.Companion.StepInputTypeEnum.Email.id, MonetizeUtil.Companion.StepInputTypeEnum.Mobile.id -> {
                            // The tag is replaced by the edit-profile action before the call, so
                            // both launcherRequestTag and the view model get that action rather
                            // than Email or Mobile, and no event value is passed.
                            launcherRequestTag.intValue = ExCommonVar.NotifyPushType.openEditProfileEmailMobile.action
                            viewModel.onAnnotatedClickString(mActivity, launcherRequestTag.intValue, stepData, inputData, null, clickEvent, launcher)
                        }
                        else -> viewModel.onAnnotatedClickString(
                            mActivity, notifyType, stepData, inputData,
                            clickEvent?.eventValue?.toIntOrNull(), clickEvent, launcher
                        )
                    }
                },
                onReachToEnd = { reached -> if (reached) viewModel.isButtonActiveDetailsScreen().value = true }
            )
        }
        // onReachToEnd sets isButtonActiveDetailsScreen to true once the details reach their end,
        // and nothing here sets it back, so the button can be enabled only after that.
        val btn = data.actionButtonData
        // A null isVisible or isActive counts as true: the button is hidden only when isVisible is
        // explicitly false or the text is null or empty.
        if (btn != null && btn.isVisible != false && !btn.text.isNullOrEmpty()) {
            // Submitting sends currentStepId with the button's own stepId and the step's
            // saveRequestData; offline it only shows a toast.
            Button(
                onClick = {
                    if (ExCheckInternet.isConnectedNetwork(mActivity))
                        viewModel.uploadVerificationStepAttachment(mActivity, viewModel.currentStepId, btn.stepId, data.saveRequestData)
                    else ExToast.internetConnectionErrorToast(mActivity)
                },
                enabled = btn.isActive != false && viewModel.isButtonActiveDetailsScreen().value,
                shape = RoundedCornerShape(25.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.app_blue_color),
                    disabledContainerColor = colorResource(R.color.btn_disable)
                ),
                modifier = Modifier.fillMaxWidth().padding(20.dp).height(50.dp)
            ) {
                Text(btn.text.orEmpty(), color = Color.White)
            }
        }
    }
}
