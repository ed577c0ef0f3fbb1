/*
 * An activity that loads eligibility data through a view model and renders it in Compose, showing
 * a shimmer while loading and a pull-to-refresh screen once the request succeeds. onCreate seeds
 * the view model with the session user id and a screen-flow code from the intent, then builds the
 * UI; onStart fetches when no data is held yet. Fetches also happen on resume when the view
 * model's needToCallApi flag is set, and on pull-to-refresh. Every network call is guarded by a
 * connectivity check that shows a toast instead when offline.
 */
package com.lorrenia.monetisemod.apply

import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.apply.screens.CheckEligibilityScreen
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeViewModel
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.monetisemod.utils.MonetizeShimmerAnimation
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.delay

class CheckEligibilityActivity: BaseComposeActivity() {

    /**
     * The view model is scoped to this activity by the viewModels delegate, so its state outlives
     * configuration changes; the factory builds it with a new MonetizeApiRepo.
     */
    val viewModel: MonetizeViewModel by viewModels {
        GenericViewModelFactory { MonetizeViewModel(MonetizeApiRepo()) }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, but it fetches only while
        // checkEligibilityDataState holds null. Once the view model has a value, later refreshes
        // come from the resume observer or from pull-to-refresh.
        if (viewModel.checkEligibilityDataState.value == null){
            if (ExCheckInternet.isConnectedNetwork(this)) {
                viewModel.getCheckEligibilityData(this)
            } else {
                ExToast.internetConnectionErrorToast(this)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs in onCreate, which comes before onStart, so the user id is set before the
        // first fetch in onStart.
        viewModel.setInitData(ExSession.getInstance(this).userId)

        // Handle the intent
        val toolTitle = intent.getStringExtra(ExIntentKeys.INTENT_SCREEN_TITLE)
        val toolTitleNext = intent.getStringExtra(ExIntentKeys.INTENT_DATA1)
        val routeScreen = intent.getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE) ?: ""
        // A missing extra becomes "" and then "0", and the literal text "null" also maps to "0".
        // Any other value, such as "2", is stored unchanged.
        viewModel.screenFlow.value = if (routeScreen.isBlank() || routeScreen=="null") "0" else routeScreen

        setContent {

            val toolbarState = remember { mutableStateOf(toolTitle) }
            // The launcher is passed to onAnnotatedClickString below; whatever result it returns
            // is only logged here.
            val launcherForActivityResult = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) {
                ExLog.ShowELog("LauncherForActivityResult", "LauncherForActivityResult $it")

            }
            // This one flag drives both the SwipeRefresh indicator and the reload effect below.
            val refreshing = remember { mutableStateOf(false) }
            val bgColor = colorResource(id = DarkModeUtils.getInstance(this@CheckEligibilityActivity).getScreenBgColorV1(this@CheckEligibilityActivity))

            val lifecycleOwner = LocalLifecycleOwner.current


            // Keyed on Unit, so the observer is added when this effect first runs rather than on
            // every recomposition.
            LaunchedEffect(Unit) {
                lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
                    // Check if the lifecycle event is onResume
                    if (event == Lifecycle.Event.ON_RESUME) {
                        ExLog.ShowELog("YourComposable", "Resumed!")
                        // Call your API here
                        if (viewModel.needToCallApi) {
                            // The flag is cleared before the connectivity check, so a resume while
                            // offline shows the toast and does not retry on the next resume. This
                            // path passes false as the second argument, unlike the other fetches.
                            viewModel.needToCallApi = false
                            if (ExCheckInternet.isConnectedNetwork(this@CheckEligibilityActivity)) {
                                viewModel.getCheckEligibilityData(this@CheckEligibilityActivity, false)
                            } else {
                                ExToast.internetConnectionErrorToast(this@CheckEligibilityActivity)
                            }
                        }
                    }
                })
            }

            // Reload the data when a pull-to-refresh is triggered
            LaunchedEffect(refreshing.value) {
                // The effect restarts whenever refreshing changes. A pull sets it to true, which
                // resets the user id, fetches, waits 1000 ms and sets it to false. That change
                // restarts the effect, which only waits and writes false again; the value is
                // unchanged, so it stops there.
                if (refreshing.value) {
                    if (ExCheckInternet.isConnectedNetwork(this@CheckEligibilityActivity)) {
                        viewModel.setInitData(ExSession.getInstance(this@CheckEligibilityActivity).userId)
                        viewModel.getCheckEligibilityData(this@CheckEligibilityActivity)
                    } else {
                        ExToast.internetConnectionErrorToast(this@CheckEligibilityActivity)
                    }
                }
                delay(1000)
                refreshing.value = false
            }

            ExpMonetizeTheme {

                Scaffold(
                    topBar = {
                        ToolbarBackTitle(
                            context = this@CheckEligibilityActivity,
                            title = toolbarState.value.toString()
                        ) {
                            // The toolbar back action simply finishes the activity.
                            finish()
                        }
                    },
                    bottomBar = {},
                    containerColor = colorResource(id = DarkModeUtils.getInstance(this@CheckEligibilityActivity).getScreenBgColorV1(this@CheckEligibilityActivity)),
                ) { innerPadding ->
                    Column(modifier = Modifier.padding(innerPadding)) {
                        // Only the Success and Loading states render content; any other state
                        // leaves the column empty.
                        when (val responseApiState = viewModel.responseAPIState.value) {
                            is ApiState.Success -> {
                                // The swipe state is rebuilt from refreshing on each
                                // recomposition, so the indicator follows the flag's one-second
                                // reset.
                                val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = refreshing.value)
                                SwipeRefresh(
                                    state = swipeRefreshState,
                                    onRefresh = { refreshing.value = true },
                                    modifier = Modifier.background(bgColor)
                                ) {
                                    // The first callback logs the apply-click analytics event and
                                    // then saves the eligibility choice. It uses the button's
                                    // isActive and the next title from the intent, or "" when that
                                    // extra is absent. The second callback acts only on non-null
                                    // data, passing notifyTypeId for both id arguments, and it
                                    // ignores inputData and stepData.
                                    CheckEligibilityScreen(this@CheckEligibilityActivity, viewModel, { itBtnData ->
                                        ExResUtils.logFirebaseCustomEvent(this@CheckEligibilityActivity,ExResUtils.MonetizationEvents.MT_Eligibilty_Apply_For_MT_Click.action)
                                        if (ExCheckInternet.isConnectedNetwork(this@CheckEligibilityActivity)){
                                            viewModel.saveEligibilityCheckData(this@CheckEligibilityActivity, itBtnData.isActive, toolTitleNext ?: "")
                                        } else {
                                            ExToast.internetConnectionErrorToast(this@CheckEligibilityActivity)
                                        }

                                    },{ data, inputData, stepData ->
                                        if (data != null){
                                            //when annotated is clicked
                                            viewModel.onAnnotatedClickString(this@CheckEligibilityActivity, data.notifyTypeId, data.notifyTypeId, data, launcherForActivityResult)
                                        }
                                    })
                                }
                            }
                            is ApiState.Loading -> {
                                Column(modifier = Modifier
                                    .fillMaxSize()
                                    .padding(20.dp)) {
                                    // A fixed 50 placeholder cells fill the padded, full-size
                                    // column while the request is loading.
                                    MonetizeShimmerAnimation(cellCount = 50)
                                }
                            }
                            else -> {}
                        }
                    }

                }

            }
        }
        // This is called once, after setContent has installed the Compose tree.
        android35Setting(this)
    }
}
