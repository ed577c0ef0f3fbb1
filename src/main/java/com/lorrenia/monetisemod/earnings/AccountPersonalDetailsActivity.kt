/*
 * Shows an account's personal details and a related form in one Compose activity with two pages.
 * The account section arrives as JSON in the launch intent. Page 0 renders it through
 * EditPersonalDetails, and page 1 shows a form loaded through AccountSettingsViewModel. The view
 * model's uiState drives both the form body and the bottom bar's footer text and submit button,
 * and its isDialogShow flag shows or hides a progress dialog. When the parsed data has no
 * detailsData, the screen opens straight on page 1 and never returns to page 0, so back navigation
 * closes the activity instead.
 */
package com.lorrenia.monetisemod.earnings

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.AppTextButton
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.NoDataFullScreenComposeUi
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.apply.screens.AccountSettingDetailsScreen
import com.lorrenia.monetisemod.apply.screens.EditPersonalDetails
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.earnings.viewmodel.AccountSettingsViewModel
import com.lorrenia.monetisemod.models.AccountSectionData
import com.lorrenia.monetisemod.models.FormDataModel
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.monetisemod.utils.MonetizeShimmerAnimation
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.launch

/**
 * Hosts the whole screen in setContent. Page switching lives in remembered Compose state, while
 * form data and button state live in the view model.
 */
class AccountPersonalDetailsActivity : BaseComposeActivity() {
    /**
     * Created in onCreate and reached through getExDialog, so it is null only before onCreate
     * runs.
     */
    private var exDialog: ExDialog? = null

    /**
     * Built lazily by the factory with a new MonetizeApiRepo; viewModels keeps one instance per
     * activity across configuration changes.
     */
    val viewModel: AccountSettingsViewModel by viewModels {
        GenericViewModelFactory {
            AccountSettingsViewModel(MonetizeApiRepo())
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exDialog = ExDialog(this)
        // The intent must carry JSON under this key that converts to AccountSectionData; if the
        // conversion yields null, the non-null cast below throws before any UI is set.
        val account_data = intent.getStringExtra("account_data")
        ExLog.ShowELog("accountData", "accountData AccountSettingsActivity = $account_data")
        val accountData =
            ExJsonUtil.convertJsonToModel(account_data, AccountSectionData::class.java) as AccountSectionData

        // Captured so that lambdas inside setContent, where this means a different receiver, can
        // still pass the activity as a context.
        val mActivity = this
        setContent {
            val bgColor = colorResource(DarkModeUtils.getInstance(mActivity).getScreenBgColorV1(mActivity))


            // Selects the page: 0 is the EditPersonalDetails view and 1 is the form loaded from
            // the view model. remember keeps the value across recompositions but not across
            // activity recreation.
            var currentPage by remember { mutableIntStateOf(0) }
            // Records how page 1 was reached: 1 when the form is fetched (action 11 or missing
            // details), 2 for action 21, which opens page 1 without a fetch.
            var categoryType by remember { mutableIntStateOf(0) }

            // Keyed on the flag, so the effect reruns whenever a recomposition sees a new value,
            // opening the progress dialog on true and cancelling it on false.
            LaunchedEffect(viewModel.isDialogShow) {
                if (viewModel.isDialogShow) getExDialog()?.ShowProgressDialog(true)
                else getExDialog()?.CancelProgressDialog()
            }


            // Runs once on first composition. Without detailsData there is nothing for page 0 to
            // show, so it jumps to the form and starts loading it.
            LaunchedEffect(Unit) {
                if (accountData.detailsData == null) {
                    currentPage = 1
                    categoryType = 1
                    viewModel.getFormDataModel(mActivity)
                }
            }

            // Intercepts back only while page 1 is showing over existing details. In every other
            // case the handler is disabled and the system back press finishes the activity as
            // usual.
            BackHandler(enabled = accountData.detailsData != null && currentPage > 0) {
                if (accountData.detailsData != null && currentPage > 0) {
                    // Clears the submit button's enabled flag before leaving the form, so the
                    // button starts disabled the next time page 1 opens.
                    viewModel.isButtonEnable = false
                    currentPage = 0
                } else {
                    finish()
                }

            }


            ExpMonetizeTheme {
                Scaffold(modifier = Modifier.fillMaxSize(), topBar = {

                    ToolbarBackTitle(
                        this,
                        if (accountData.heading.isEmpty()) {
                            "Personal Details"
                        } else {
                            accountData.heading
                        }
                    ) {
                        // Same rule as the back handler, but the toolbar arrow also has to finish
                        // the activity itself when there is no page 0 to return to.
                        if (accountData.detailsData != null && currentPage > 0) {
                            viewModel.isButtonEnable = false
                            currentPage = 0
                        } else {
                            finish()
                        }
                    }
                }, bottomBar = {

                    AnimatedVisibility(
                        visible = currentPage == 1,
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically()
                    ) {
                        // The bottom bar exists only while currentPage is 1, and it reads the same
                        // uiState flow as the page body, so footer and form always reflect the
                        // same load.
                        val uiState by viewModel.uiState.collectAsState()


                        // Only a successful load draws the footer and button. During loading,
                        // errors or empty results the bottom bar stays blank.
                        when (uiState) {
                            is UiState.Success -> {
                                // Resolves the dark-mode-dependent text color resource id into a
                                // Compose color for the footer.
                                val textColor =  DarkModeUtils.getInstance().getTextColor(mActivity)
                                    .let { color -> androidx.compose.ui.res.colorResource(color) }

                                // Assumes the Success state here always carries a FormDataModel;
                                // the cast is unchecked at runtime because of generic erasure.
                                val data = (uiState as UiState.Success<FormDataModel>).data

                                //  Footer Text
                                Column(
                                    horizontalAlignment = Alignment.Start,
                                    verticalArrangement = Arrangement.spacedBy(10.dp),
                                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp)
                                ) {
                                    // Footer text is optional; when it is null no Text is composed
                                    // and the column holds only the button.
                                    data.footer_text?.let {

                                        Text(
                                            text = it,
                                            modifier = Modifier.fillMaxWidth(),
                                            textAlign = TextAlign.Center,
                                            style = TextStyle(
                                                color = textColor,
                                                fontSize = 14.sp,
                                                fontWeight = FontWeight.Normal,
                                                fontFamily = AppFontUtil.openSansFamily,
                                            )

                                        )
                                    }


                                    // A button appears only when btn_data is present and its first
                                    // entry has text; any later entries in the list are ignored.
                                    data.btn_data?.let { btnData ->
                                        val isButtonEnable = viewModel.isButtonEnable
                                        btnData[0].btn_text?.let {
                                            AppTextButton(
                                                it,
                                                isEnable = isButtonEnable

                                            ) {
                                                // Submission goes through the view model.
                                                // isButtonEnable is read at composition, so the
                                                // button reflects whatever the view model last set.
                                                viewModel.submitFormData(mActivity)
                                            }
                                        }


                                    }


                                }


                            }

                            // These states intentionally render nothing in the bottom bar.
                            UiState.Idle -> {}
                            UiState.Empty -> {}
                            is UiState.Error -> {}
                            UiState.NetworkError -> {}
                            UiState.Loading -> {}
                        }

                    }
                },
                    containerColor = bgColor,
                    contentColor = bgColor,


                    ) { paddingValues ->
                    Column(
                        modifier = Modifier
                            .padding(paddingValues)
                            .fillMaxSize()
                    ) {

                        // weight(1f) makes this column take the space left between the toolbar and
                        // bottom bar and scroll inside it. imePadding lifts the content above the
                        // soft keyboard.
                        val scrollState = rememberScrollState()
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .verticalScroll(scrollState)
                                .imePadding()
                                .fillMaxWidth()
                        ) {
                            // Fades between the two pages whenever currentPage changes; each state
                            // value selects which branch below is composed.
                            Crossfade(targetState = currentPage) { state ->
                                when (state) {
                                    0 -> {

                                        EditPersonalDetails(
                                            this@AccountPersonalDetailsActivity,
                                            accountData, onClick = { actionId ->
                                                ExLog.ShowELog(
                                                    "AccountSettingStepScreen",
                                                    "AccountSettingStepScreen actionId $actionId currentPage $currentPage"
                                                )
                                                when (actionId) {

                                                    // Action 11 opens the form only when a network is
                                                    // available. Offline, a toast is shown and the page
                                                    // stays at 0 with no request made.
                                                    11 -> {
                                                        if (ExCheckInternet.isNetwork(mActivity)) {
                                                            // update data
                                                            currentPage = 1
                                                            categoryType = 1
                                                            viewModel.getFormDataModel(this@AccountPersonalDetailsActivity)

                                                        } else {
                                                            // internet Error
                                                            ExToast.internetConnectionErrorToast(
                                                                mActivity
                                                            )
                                                        }
                                                    }

                                                    // Action 21 switches to the form without requesting
                                                    // it, so page 1 shows whatever uiState already
                                                    // holds, possibly Idle, which renders nothing.
                                                    21 -> {

                                                        currentPage = 1
                                                        categoryType = 2
                                                    }
                                                }
                                            })
                                    }

                                    // Form page: its content follows uiState from the view model
                                    // rather than local state.
                                    1 -> {
                                        // Collects the state again here; both collectors observe
                                        // the same flow, so body and bottom bar change together.
                                        val uiState by viewModel.uiState.collectAsState()
                                        when (uiState) {
                                            is UiState.Success -> {

                                                val data =
                                                    (uiState as UiState.Success<FormDataModel>).data


                                                // Drives the pull-to-refresh indicator. It is
                                                // remembered inside the Success branch, so it resets
                                                // if the state leaves Success and comes back.
                                                var refreshing by remember {
                                                    mutableStateOf(
                                                        false
                                                    )
                                                }

                                                // Scope tied to this composition, so a refresh
                                                // coroutine is cancelled if the form leaves the
                                                // screen.
                                                val coroutineScope = rememberCoroutineScope()
                                                // Swipe refresh view
                                                val swipeRefreshState =
                                                    rememberSwipeRefreshState(refreshing)
                                                // Pulling down reloads the form from the view model;
                                                // the indicator turns on immediately and is turned
                                                // off in finally.
                                                SwipeRefresh(
                                                    state = swipeRefreshState,
                                                    onRefresh = {
                                                        refreshing = true

                                                        coroutineScope.launch {
                                                            // Any exception from the fetch or the toast is
                                                            // caught, and finally clears refreshing either way,
                                                            // so the spinner cannot stay on.
                                                            try {
                                                                if (ExCheckInternet.isNetwork(
                                                                        mActivity
                                                                    )
                                                                ) {
                                                                    // Same request as the initial load; its outcome
                                                                    // arrives through uiState and recomposes this
                                                                    // branch.
                                                                    viewModel.getFormDataModel(
                                                                        mActivity
                                                                    )
                                                                } else {
                                                                    // Offline refresh only shows a toast; the current
                                                                    // form data stays on screen.
                                                                    ExToast.showToastForInternetError(
                                                                        mActivity
                                                                    )
                                                                }
                                                            } catch (e: Exception) {

                                                            } finally {
                                                                refreshing = false
                                                            }
                                                        }
                                                    },
                                                    modifier = Modifier.fillMaxSize()
                                                ) {

                                                    // Receives the view model as well as the loaded
                                                    // data, so field edits in the form can reach the
                                                    // view model that the bottom bar's submit button
                                                    // uses.
                                                    AccountSettingDetailsScreen(
                                                        this@AccountPersonalDetailsActivity,
                                                        viewModel,
                                                        data
                                                    )
                                                }
                                            }

                                            is UiState.Error -> {
                                                // Shows the error message from the state as plain
                                                // red text in place of the form.
                                                val data =
                                                    (uiState as UiState.Error).message
                                                androidx.compose.material3.Text(text = data, color = Color.Red)
                                            }

                                            is UiState.Loading -> {
                                                // Placeholder shimmer shown while the form is
                                                // loading.
                                                MonetizeShimmerAnimation(10, 10)
                                            }

                                            is UiState.Empty -> {
                                                // Centres the full-screen no-data view when the load
                                                // returns no content.
                                                Box(
                                                    modifier = Modifier.fillMaxSize(),
                                                    contentAlignment = Alignment.Center
                                                ) {
                                                    NoDataFullScreenComposeUi(this@AccountPersonalDetailsActivity)
                                                }
                                            }

                                            else -> {}
                                        }

                                    }
                                }

                            }

                        }

                    }

                }
            }
        }

        // Called after setContent; android35Setting is inherited from BaseComposeActivity and
        // receives this activity.
        android35Setting(this)

    }

    /**
     * Lets the composable effect above reach the dialog created in onCreate; returns null if
     * called earlier.
     */
    fun getExDialog(): ExDialog? {
        return exDialog
    }


}
