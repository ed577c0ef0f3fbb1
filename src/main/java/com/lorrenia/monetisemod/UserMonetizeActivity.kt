/*
 * Shows the user's monetization status screen and sends the user on to the eligibility,
 * application or status screens. The UI is driven by MonetizeViewModel's responseAPIState: Loading
 * shows a shimmer, NetworkError shows a retry view, and Success shows MonetizationMasterScreen
 * inside a swipe-to-refresh container. onCreate builds the view model, sets the composed content,
 * then starts the first fetch, or marks the screen as offline. Swipe and retry both go through
 * refresh(). Action buttons set a flag before opening another activity, and the resume observer
 * reloads the data once when the user comes back. A progress dialog follows the view model's
 * isDialogShow value.
 */
package com.lorrenia.monetisemod

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.NetworkErrorCompose
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.apply.screens.MonetizationMasterScreen
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.monetisemod.utils.MonetizeMainScreenShimmer
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeViewModel
import com.lorrenia.monetisemod.apply.CheckEligibilityActivity
import com.lorrenia.monetisemod.earnings.MonetizeEarningActivity
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.composemod.states.ListState
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserMonetizeActivity : BaseComposeActivity() {

    /**
     * Created in onCreate before setContent, so the dialog effect and refresh() find it set;
     * callers use safe calls because the type is nullable. Only this class can replace it.
     */
    var exDialog: ExDialog? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The factory lambda runs only when the delegate is first read, so MonetizeApiRepo is
        // built lazily; the viewModels delegate keeps the same instance across configuration
        // changes of this activity.
        val viewModel: MonetizeViewModel by viewModels {
            GenericViewModelFactory {
                MonetizeViewModel(
                    MonetizeApiRepo()
                )
            }
        }

        val userId = ExSession.getInstance(this@UserMonetizeActivity).userId
        viewModel.setInitData(userId)

        exDialog = ExDialog(this@UserMonetizeActivity)

        setContent {

            // The activity itself serves as the Context for intents, toasts and network checks,
            // and as the activity passed to child composables.
            val mContext = this@UserMonetizeActivity

            // Drives the swipe indicator; swipe and retry set it to true, and refresh() or the
            // resume observer set it back to false.
            val isRefreshing = remember { mutableStateOf(false) }
            val coroutineScope = rememberCoroutineScope()
            // Set to true just before any action button launches another activity; the resume
            // observer consumes it so the list reloads only after such a round trip.
            val isNeedToUpdateScreen = remember { mutableStateOf(false) }

            val bgColor = colorResource(
                DarkModeUtils.getInstance(mContext).getScreenBgColorV1(mContext)
            )

            val lifecycleOwner = LocalLifecycleOwner.current
            // repeatOnLifecycle runs the block on every entry into RESUMED, including the first
            // one after creation; the flag is still false then, so that first resume does not
            // repeat the fetch started at the end of onCreate. Example: tapping a type 2 button
            // sets the flag and opens ApplyingMonetizeActivity; on return the block resets the
            // flag and fetches once if online.
            LaunchedEffect(lifecycleOwner) {
                lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    ExLog.ShowELog("", "LaunchedEffect: Screen resumed")
                    isRefreshing.value = false
                    if (isNeedToUpdateScreen.value) {
                        // Reset before fetching so later resumes without a new action do not
                        // reload again.
                        isNeedToUpdateScreen.value = false
                        if (ExCheckInternet.isConnectedNetwork(mContext)) {
                            viewModel.getMonetizationData(mContext)
                        }
                    }
                }
            }

            // Keyed on the flag's value, so the effect relaunches whenever a recomposition reads a
            // different value, showing or cancelling the progress dialog to match.
            LaunchedEffect(viewModel.isDialogShow) {
                if (viewModel.isDialogShow) {
                    exDialog?.ShowProgressDialog(true)
                } else {
                    exDialog?.CancelProgressDialog()
                }
            }

            ExpMonetizeTheme(
                dynamicColor = false
            ) {
                Scaffold(
                    modifier = Modifier,
                    topBar = {
                        Box(
                            modifier = Modifier
                                .heightIn(min = 45.dp, max = 55.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The title is empty; back simply finishes the activity.
                            ToolbarBackTitle(
                                context = mContext,
                                title = "",
                                isBottomLine = false,
                                onBackClick = {
                                    finish()
                                },
                            )
                            // The shortcut to the earnings screen appears only when the build is
                            // not a live build.
                            if (!ExApiUrls.isLiveBuild) {
                                // Aligned to TopEnd inside the same Box, so it sits over the right
                                // side of the toolbar.
                                IconButton(
                                    onClick = {
                                        mContext.startActivity(
                                            Intent(
                                                mContext,
                                                MonetizeEarningActivity::class.java
                                            )
                                        )
                                    },
                                    content = {
                                        Icon(
                                            ImageVector.vectorResource(R.drawable.exp_mt_ic_my_monetize_applications),
                                            contentDescription = null,
                                            modifier = Modifier.size(23.dp),
                                            tint = colorResource(R.color.exp_mt_screen_title_txt_color),
                                        )
                                    },
                                    modifier = Modifier.align(Alignment.TopEnd)
                                )
                            }
                        }
                    },
                    containerColor = colorResource(
                        DarkModeUtils.getInstance(mContext).getScreenBgColorV1(mContext)
                    ),
                    contentColor = colorResource(
                        DarkModeUtils.getInstance(mContext).getScreenBgColorV1(mContext)
                    ),
                ) { innerPadding ->

                    val modifier = Modifier
                        .padding(innerPadding)
                        .fillMaxSize()
                        .background(color = colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(mContext)))

                    // Main UI
                    Column(
                        modifier = modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Only Success, NetworkError and Loading draw content; any other state
                        // leaves the column empty.
                        val state = viewModel.responseAPIState.value
                        when (state) {
                            is ApiState.Success -> {

                                // Pull-to-refresh exists only in the Success state; a pull marks
                                // refreshing and hands off to refresh().
                                SwipeRefresh(
                                    state = rememberSwipeRefreshState(isRefreshing.value),
                                    onRefresh = {
                                        isRefreshing.value = true
                                        refresh(coroutineScope, isRefreshing, viewModel)
                                    },
                                ) {
                                    MonetizationMasterScreen(
                                        pActivity = mContext,
                                        viewModel = viewModel,
                                        data = viewModel.monetizationDataState.value,
                                        onTagClick = { clickEventsData ->
                                            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.MonetizationEvents.MT_Policy_Url_Click.getAction())
                                            try {
                                                if (ExCheckInternet.isConnectedNetwork(mContext)) {
                                                    // INTENT_DATA1 carries the tag's eventValue and
                                                    // INTENT_DATA2 its webContent.
                                                    val intent = Intent(mContext, WebViewComposeActivity::class.java)
                                                    intent.putExtra(ExIntentKeys.INTENT_DATA1, clickEventsData.eventValue)
                                                    intent.putExtra(ExIntentKeys.INTENT_DATA2, clickEventsData.webContent)
                                                    mContext.startActivity(intent)
                                                } else {
                                                    ExToast.internetConnectionErrorToast(mContext)
                                                }
                                            } catch (e: Exception) {
                                            }
                                        },
                                        onClick = { actionButtonData ->
                                            if (ExCheckInternet.isConnectedNetwork(mContext)) {
                                                // actionPushType picks the target: 1 opens
                                                // CheckEligibilityActivity, 2 opens
                                                // ApplyingMonetizeActivity with only a title, and 3
                                                // opens the same activity with stepId and
                                                // INTENT_SCREEN_TYPE set to true. Any other value
                                                // does nothing. Each branch logs its event and sets
                                                // the update flag before starting the activity.
                                                if (actionButtonData.actionPushType == 1) {
                                                    ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.MonetizationEvents.MT_Check_Eligibility_Btn_Click.getAction())
                                                    val intent = Intent(mContext, CheckEligibilityActivity::class.java)
                                                    intent.putExtra(ExIntentKeys.INTENT_SCREEN_TITLE, actionButtonData.screenTitle)
                                                    isNeedToUpdateScreen.value = true
                                                    mContext.startActivity(intent)
                                                } else if (actionButtonData.actionPushType == 2) {
                                                    ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.MonetizationEvents.MT_Apply_MT_Btn_Click.getAction())
                                                    val intent = Intent(mContext, ApplyingMonetizeActivity::class.java)
                                                    intent.putExtra(ExIntentKeys.INTENT_SCREEN_TITLE, actionButtonData.screenTitle)
                                                    isNeedToUpdateScreen.value = true
                                                    mContext.startActivity(intent)
                                                } else if (actionButtonData.actionPushType == 3) {
                                                    ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.MonetizationEvents.MT_Application_Status_Btn_Click.getAction())
                                                    val intent = Intent(mContext, ApplyingMonetizeActivity::class.java)
                                                    intent.putExtra(ExIntentKeys.INTENT_DATA1, actionButtonData.stepId)
                                                    intent.putExtra(ExIntentKeys.INTENT_SCREEN_TITLE, actionButtonData.screenTitle)
                                                    intent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, true)
                                                    isNeedToUpdateScreen.value = true
                                                    mContext.startActivity(intent)
                                                }
                                            } else {
                                                ExToast.internetConnectionErrorToast(mContext)
                                            }
                                        }
                                    )
                                }
                            }

                            is ApiState.NetworkError -> {
                                // The retry button shares the swipe path, so it is subject to the
                                // same isCalledApi guard in refresh().
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    NetworkErrorCompose(activity = mContext,
                                        onClick = {
                                            isRefreshing.value = true
                                            refresh(coroutineScope, isRefreshing, viewModel)
                                        })
                                }
                            }

                            is ApiState.Loading -> {
                                // Loading Screen
                                Column(
                                    modifier = Modifier.fillMaxSize(),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Shimmer placeholder shown while the request is in flight.
                                    MonetizeMainScreenShimmer()
                                }
                            }

                            else -> {}
                        }


                    } // Main UI Ends

                }


            }

        }


        //Android 35
        android35Setting(this@UserMonetizeActivity)

        // Runs after setContent, so the UI already observes the state. Loading is set first so the
        // shimmer shows until data arrives; when offline the screen goes straight to NetworkError
        // and recovers only through the retry button.
        if (ExCheckInternet.isConnectedNetwork(this@UserMonetizeActivity)) {
            val userId = ExSession.getInstance(this@UserMonetizeActivity).userId
            viewModel.setInitData(userId)
            viewModel.responseAPIState.value = ApiState.Loading
            viewModel.getMonetizationData(this@UserMonetizeActivity)
        } else {
            viewModel.responseAPIState.value = ApiState.NetworkError
        }

    }

    /**
     * Launches on the composition's scope and acts only if isRefreshing is true. It clears the
     * indicator at once, before the request finishes. While viewModel.isCalledApi stays true,
     * later calls skip the request, so a pull or retry does nothing until that flag is cleared.
     */
    private fun refresh(
        coroutineScope: CoroutineScope, isRefreshing: MutableState<Boolean>,
        viewModel: MonetizeViewModel
    ) {
        coroutineScope.launch {
            if (isRefreshing.value) {
                isRefreshing.value = false

                // Uses ExCheckInternet.isNetwork here, while the other checks in this class use
                // isConnectedNetwork.
                if (ExCheckInternet.isNetwork(this@UserMonetizeActivity)) {
                    if (!viewModel.isCalledApi) {
                        viewModel.isCalledApi = true
                        // The list state goes back to IDLE and the screen to Loading, so the
                        // shimmer replaces the current content during the reload.
                        viewModel.listState = ListState.IDLE
                        viewModel.responseAPIState.value = ApiState.Loading
                        viewModel.getMonetizationData(this@UserMonetizeActivity)
                    }
                } else {
                    // When offline, any open progress dialog is closed and responseAPIState is
                    // left unchanged, so the current screen stays in place.
                    exDialog?.CancelProgressDialog()
                    isRefreshing.value = false
                }

            }
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour; the data loads come from onCreate and the
     * resume observer.
     */
    override fun onStart() {
        super.onStart()
    }

}
