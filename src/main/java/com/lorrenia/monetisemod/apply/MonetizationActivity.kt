/*
 * Hosts the monetization home screen. onCreate builds a MonetizeViewModel over a MonetizeApiRepo,
 * seeds it with the session user id, requests the monetization data, and renders whichever UiState
 * the view model's uiState flow holds. A Success state shows MonetizationMasterScreen inside a
 * pull-to-refresh container, Error and Empty show a full-screen no-data view, NetworkError shows a
 * retry view, and Loading shows a shimmer. Buttons on the master screen open the eligibility,
 * apply or application-status activities and set a flag. The next time this screen resumes, that
 * flag triggers one reload if the device is connected, while the view model's isDialogShow value
 * drives the shared progress dialog.
 */
package com.lorrenia.monetisemod.apply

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
import androidx.compose.material.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.NetworkErrorCompose
import com.lorrenia.composemod.utils.NoDataFullScreenComposeUi
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.WebViewComposeActivity
import com.lorrenia.monetisemod.apply.screens.MonetizationMasterScreen
import com.lorrenia.monetisemod.ApplyingMonetizeActivity
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeViewModel
import com.lorrenia.monetisemod.earnings.MonetizeEarningActivity
import com.lorrenia.monetisemod.models.ActionButtonData
import com.lorrenia.monetisemod.models.ClickEventsData
import com.lorrenia.monetisemod.models.MonetizationBaseData
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.monetisemod.utils.MonetizeMainScreenShimmer
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.launch

/**
 * Activity that connects the Compose UI to MonetizeViewModel. The only field is the progress
 * dialog; all other screen state lives in remember blocks inside setContent and in the view model.
 */
class MonetizationActivity : com.lorrenia.composemod.BaseComposeActivity() {
    /**
     * Created in onCreate before setContent is called, so the effects and callbacks that reach it
     * through the null-safe operator find it set. The setter is private, so other classes can read
     * the dialog but not replace it.
     */
    var exDialog: ExDialog? = null
        private set

    /**
     * Order matters here. The view model and dialog are set up before setContent, and the first
     * data request is sent after the content is set, so the composition that collects uiState
     * already exists when the request starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModel created through a factory
        val viewModel: MonetizeViewModel by
        viewModels {
            // The factory lambda builds the view model with its repository. viewModels keeps the
            // instance across configuration changes, so the lambda runs only when no instance
            // exists yet.
            GenericViewModelFactory {
                MonetizeViewModel(MonetizeApiRepo())
            }
        }

        // Seed the ViewModel with the current user
        viewModel.setInitData(
            ExSession.getInstance(this).userId
        )
        // Bound to this activity's context. The LaunchedEffect keyed on isDialogShow shows and
        // cancels this dialog.
        exDialog = ExDialog(this)

        // Gives the nested lambdas a short name for the activity. Some of those lambdas, such as
        // the Column content, have their own receiver, so a bare this would not refer to the
        // activity there.
        val mActivity = this
        setContent {
            // Drives the SwipeRefresh indicator. A pull or a retry tap sets it to true, and
            // refresh() and every resume clear it.
            var isRefreshing by remember { mutableStateOf(false) }
            val refreshScope = rememberCoroutineScope()
            // Set to true when a master-screen button opens another activity. It is read and
            // cleared on the next resume, so the data is reloaded once after that activity
            // returns.
            var isNeedToUpdateScreen by remember { mutableStateOf(false) }

            // Launched in the composition's coroutine scope, so the job is cancelled if this
            // content leaves composition. It acts only while isRefreshing is true. For example, a
            // pull sets the flag to true, refresh() clears it, and then it either asks the view
            // model for fresh data when a network is present or cancels the progress dialog when
            // none is.
            fun refresh() = refreshScope.launch {
                if (isRefreshing) {
                    isRefreshing = false
                    if (ExCheckInternet.isNetwork(mActivity)) {
                        viewModel.getMonetizationData(mActivity)
                    } else {
                        exDialog?.CancelProgressDialog()
                        isRefreshing = false
                    }
                }
            }

            val statusBarColorV = colorResource(DarkModeUtils.getInstance(mActivity).getScreenBgColorV1(mActivity))
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the lifecycle owner, so the effect starts once for that owner.
            // repeatOnLifecycle runs the block each time the lifecycle reaches RESUMED and cancels
            // it when the lifecycle drops below that state. As a result the block runs on the
            // first resume and again after every return from another activity.
            LaunchedEffect(lifecycleOwner) {
                lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    ExLog.ShowELog(
                        "",
                        "LaunchedEffect: Screen resumed"
                    )
                    // Clears any pull indicator that was still showing when the user left the
                    // screen.
                    isRefreshing = false
                    // Only a return from an activity opened by a master-screen button reloads the
                    // data. An ordinary resume, including the first start, does not, because the
                    // flag starts false. Only this path passes true as the second argument.
                    if (isNeedToUpdateScreen) {
                        isNeedToUpdateScreen = false
                        // The flag is cleared even when there is no connection. In that case the
                        // reload is skipped and is not retried on a later resume.
                        if (ExCheckInternet.isConnectedNetwork(mActivity)) {
                            viewModel.getMonetizationData(mActivity, true)
                        }
                    }
                }
            }

            // Reruns whenever the key value changes between compositions, showing the dialog when
            // the value is true and cancelling it when false. A change is noticed only if reading
            // isDialogShow during composition causes a recomposition.
            LaunchedEffect(viewModel.isDialogShow) {
                if (viewModel.isDialogShow) exDialog?.ShowProgressDialog(true) else exDialog?.CancelProgressDialog()
            }
            ExpMonetizeTheme {
                // Scaffold puts the toolbar above the body and passes innerPadding so the body is
                // not drawn under the top bar. The container and content colours both come from
                // the same dark-mode background resource.
                Scaffold(
                    modifier = Modifier,

                    topBar = {
                        Box(
                            modifier = Modifier
                                .heightIn(min = 45.dp, max = 55.dp), contentAlignment = Alignment.TopStart
                        ) {
                            // Passes an empty string as the title. Tapping back simply finishes
                            // the activity.
                            ToolbarBackTitle(
                                mActivity,
                                "",
                                false,
                                onBackClick = {
                                    finish()
                                }
                            )

                            // Outside live builds, show a shortcut to the earnings screen
                            if (!ExApiUrls.isLiveBuild) {
                                // Present only when isLiveBuild is false. It sits in the top-right
                                // corner of the toolbar box and starts MonetizeEarningActivity
                                // directly.
                                IconButton(onClick = {
                                    val intent = Intent(
                                        mActivity,
                                        MonetizeEarningActivity::class.java,
                                    )
                                    startActivity(intent)
                                },
                                    modifier = Modifier.align(Alignment.TopEnd)) {          }
                            }
                        }
                    },
                    containerColor = colorResource(
                        DarkModeUtils.getInstance(
                            mActivity,
                        ).getScreenBgColorV1(mActivity),
                    ),
                    contentColor = colorResource(
                        DarkModeUtils.getInstance(
                            mActivity,
                        ).getScreenBgColorV1(mActivity),
                    ),
                ) { innerPadding ->
                    Column(
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize()
                            .background(
                                colorResource(
                                    DarkModeUtils.getInstance().getScreenBgColorV1(this@MonetizationActivity),
                                ),
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Collect the state from the ViewModel
                        val uiState by viewModel.uiState.collectAsState()
                        // Handle the different states of the UI
                        when (uiState) {
                            is UiState.Success -> {
                                // Only the Success state is wrapped in SwipeRefresh. A pull sets
                                // isRefreshing to true before calling refresh(), because refresh()
                                // does nothing while the flag is false.
                                SwipeRefresh(
                                    state = rememberSwipeRefreshState(isRefreshing),
                                    onRefresh = {
                                        isRefreshing = true
                                        refresh()
                                    },
                                ) {
                                    // The explicit cast is needed because uiState is a delegated
                                    // property, so the when branch does not smart-cast it. Because
                                    // of type erasure, the type argument is not checked at
                                    // runtime.
                                    val monetizationMasterData =
                                        (uiState as UiState.Success<MonetizationBaseData>).data
                                    // Content composable on Success
                                    MonetizationMasterScreen(
                                        mActivity,
                                        viewModel,
                                        monetizationMasterData,
                                        onTagClick = { clickEventsData: ClickEventsData ->
                                            ExResUtils.logFirebaseCustomEvent(
                                                this@MonetizationActivity,
                                                ExResUtils.MonetizationEvents.MT_Policy_Url_Click.action
                                            )
                                            try {
                                                // Checks the connection before leaving the screen.
                                                // Without one, only a toast is shown and no activity
                                                // starts.
                                                if (ExCheckInternet.isConnectedNetwork(mActivity)) {
                                                    val intent = Intent(
                                                        mActivity,
                                                        WebViewComposeActivity::class.java,
                                                    )
                                                    // INTENT_DATA1 carries the tapped item's eventValue
                                                    // and INTENT_DATA2 carries its webContent, for
                                                    // WebViewComposeActivity to read.
                                                    intent.putExtra(
                                                        ExIntentKeys.INTENT_DATA1,
                                                        clickEventsData.eventValue
                                                    )
                                                    intent.putExtra(
                                                        ExIntentKeys.INTENT_DATA2,
                                                        clickEventsData.webContent
                                                    )
                                                    startActivity(intent)
                                                } else {
                                                    ExToast.internetConnectionErrorToast(mActivity)
                                                }
                                            } catch (e: Exception) {
                                            }

                                        },
                                        onClick = { actionData: ActionButtonData ->
                                            if (ExCheckInternet.isConnectedNetwork(mActivity)) {
                                                // actionPushType chooses the destination. 1 opens
                                                // CheckEligibilityActivity, 2 opens
                                                // ApplyingMonetizeActivity to apply, and 3 opens the
                                                // same activity with the step id and a screen-type
                                                // flag for the status view. Any other value matches
                                                // no branch, so nothing is logged, nothing opens and
                                                // the reload flag is unchanged.
                                                when (actionData.actionPushType) {
                                                    1 -> {//For eligibility
                                                        ExResUtils.logFirebaseCustomEvent(
                                                            this@MonetizationActivity,
                                                            ExResUtils.MonetizationEvents.MT_Check_Eligibility_Btn_Click.action
                                                        )
                                                        // CheckEligibilityActivity needs no import because
                                                        // it is in this same package.
                                                        val intent = Intent(
                                                            mActivity,
                                                            CheckEligibilityActivity::class.java,
                                                        )
                                                        intent.putExtra(
                                                            ExIntentKeys.INTENT_SCREEN_TITLE,
                                                            actionData.screenTitle
                                                        )
                                                        // Set before startActivity so that the resume after
                                                        // the user comes back reloads the data.
                                                        isNeedToUpdateScreen = true
                                                        startActivity(intent)
                                                    }

                                                    2 -> {//For Applying
                                                        ExResUtils.logFirebaseCustomEvent(
                                                            this@MonetizationActivity,
                                                            ExResUtils.MonetizationEvents.MT_Apply_MT_Btn_Click.action
                                                        )

                                                        val intent = Intent(
                                                            mActivity,
                                                            ApplyingMonetizeActivity::class.java,
                                                        )
                                                        intent.putExtra(
                                                            ExIntentKeys.INTENT_SCREEN_TITLE,
                                                            actionData.screenTitle
                                                        )
                                                        isNeedToUpdateScreen = true
                                                        startActivity(intent)
                                                    }

                                                    3 -> {//For Applying Status
                                                        ExResUtils.logFirebaseCustomEvent(
                                                            this@MonetizationActivity,
                                                            ExResUtils.MonetizationEvents.MT_Application_Status_Btn_Click.action
                                                        )
                                                        // This uses the same target activity as case 2. The
                                                        // extras below are the only thing that tells the two
                                                        // launches apart.
                                                        val intent = Intent(
                                                            mActivity,
                                                            ApplyingMonetizeActivity::class.java,
                                                        )
                                                        intent.putExtra(
                                                            ExIntentKeys.INTENT_DATA1,
                                                            actionData.stepId
                                                        )
                                                        intent.putExtra(
                                                            ExIntentKeys.INTENT_SCREEN_TITLE,
                                                            actionData.screenTitle
                                                        )
                                                        // INTENT_SCREEN_TYPE set to true, together with the
                                                        // stepId in INTENT_DATA1, marks this as the status
                                                        // launch. The plain apply launch sends only the
                                                        // screen title.
                                                        intent.putExtra(
                                                            ExIntentKeys.INTENT_SCREEN_TYPE,
                                                            true
                                                        )
                                                        isNeedToUpdateScreen = true
                                                        startActivity(intent)
                                                    }
                                                }
                                            } else {
                                                // An offline tap of any action type only shows this
                                                // toast. isNeedToUpdateScreen keeps its previous
                                                // value.
                                                ExToast.internetConnectionErrorToast(mActivity)
                                            }
                                        }
                                    )
                                }

                            }

                            is UiState.Error -> {//nothing to data found
                                // Error and Empty render the same no-data view. Neither is wrapped
                                // in SwipeRefresh, so these states offer no pull to reload.
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    NoDataFullScreenComposeUi(mActivity)
                                }
                            }

                            is UiState.Empty -> {//nothing to data found
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    NoDataFullScreenComposeUi(mActivity)
                                }
                            }

                            is UiState.NetworkError -> {//network error i.e unstable network / request failed
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The retry callback sets isRefreshing to true first, so
                                    // refresh() goes on to request the data again.
                                    NetworkErrorCompose(
                                        mActivity
                                    ) {
                                        isRefreshing = true
                                        refresh()
                                    }
                                }
                            }

                            is UiState.Loading -> {//Loading Layout
                                // Show shimmer UI
                                Column(
                                    modifier = Modifier.fillMaxSize(),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // The shimmer placeholder fills the body while the state is
                                    // Loading. It has no pull-to-refresh and no retry.
                                    MonetizeMainScreenShimmer()
                                }
                            }

                            else -> {
                            }
                        }
                    }
                }
            }
        }


        android35Setting(this)

        // Passes the session user id to the view model again just before the first data request,
        // the same value given earlier in onCreate.
        viewModel.setInitData(
            ExSession.getInstance(this).userId
        )
        // The initial load, sent once per onCreate. Later loads come only from refresh() or from
        // the resume check on isNeedToUpdateScreen.
        viewModel.getMonetizationData(this)
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    override fun onStart() {
        super.onStart()
    }
}
