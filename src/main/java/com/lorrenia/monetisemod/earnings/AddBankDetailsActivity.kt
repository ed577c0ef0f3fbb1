package com.lorrenia.monetisemod.earnings

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.AppTextButton
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.earnings.viewmodel.AddBankDetailsViewModel
import com.lorrenia.monetisemod.models.AccountSectionData
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.resources.utils.ResourceLibrary
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory
import kotlinx.coroutines.launch

class AddBankDetailsActivity : BaseComposeActivity() {

    var exDialog: ExDialog? = null
        private set
    val viewModel by viewModels<AddBankDetailsViewModel> {
        GenericViewModelFactory { AddBankDetailsViewModel(MonetizeApiRepo()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exDialog = ExDialog(this@AddBankDetailsActivity)
        val accountData = intent.getStringExtra("account_data")
        ExLog.ShowELog("accountData", "accountData AccountSettingsActivity = $accountData")
        // A missing extra or JSON that fails to parse yields null here rather than crashing. Null
        // details are then treated the same as having no saved bank account.
        val accountSectionData = try {
            ExJsonUtil.convertJsonToModel(accountData, AccountSectionData::class.java) as AccountSectionData
        } catch (e: Exception) {
            null
        }
        setContent {
            val scope = rememberCoroutineScope()
            // Page 0 shows the saved bank details, page 1 the add/update form
            var currentPage by remember { mutableIntStateOf(0) }
            var toolbarText by remember { mutableStateOf("Add Payment Method") }
            // Keyed on the dialog flag, so each change in the view model's visibility value
            // restarts the effect and either shows or cancels the progress dialog once, rather
            // than on every recomposition.
            LaunchedEffect(viewModel.isDialogVisible.value) {
                if (viewModel.isDialogVisible.value) {
                    exDialog?.ShowProgressDialog(true)
                } else {
                    exDialog?.CancelProgressDialog()
                }
            }
            // Runs once per composition of the content. With no saved details the page-0 view has
            // nothing to show, so the form opens straight away and its data is requested.
            LaunchedEffect(Unit) {
                if (accountSectionData?.detailsData == null) {
                    currentPage = 1
                    viewModel.addUpdateYourBankAccount(this@AddBankDetailsActivity)
                }
            }
            // Only takes over the system back press while saved details exist and the form is
            // open. In every other case the default back behaviour runs, so the else branch below
            // is only reached if the state changes between enabling and dispatch.
            BackHandler(
                enabled = accountSectionData?.detailsData != null && currentPage > 0
            ) {
                if (accountSectionData?.detailsData != null && currentPage > 0) {
                    // The submit button is disabled on leaving the form. Note that the toolbar
                    // back action below returns to page 0 without resetting this flag, so the two
                    // back paths do not behave the same.
                    viewModel.isButtonEnable.value = false
                    currentPage = 0
                } else {
                    finish()
                }
            }
            ExpMonetizeTheme {
                // Keyed on the page, so the title follows every page switch, including those made
                // by back handling and by the edit callback.
                LaunchedEffect(currentPage) {
                    toolbarText = if (currentPage == 1) "Bank account" else "Add Payment Method"
                }
                Box {
                    val screenBgColor = colorResource(DarkModeUtils.getInstance(this@AddBankDetailsActivity).getScreenBgColorV1(this@AddBankDetailsActivity))
                    Scaffold(
                        topBar = {
                            ToolbarBackTitle(
                                mContext = this@AddBankDetailsActivity,
                                mTittle = toolbarText,
                                onBackClick = {
                                    if (accountSectionData?.detailsData != null && currentPage > 0) {
                                        currentPage = 0
                                    } else {
                                        finish()
                                    }
                                },
                            )
                        },
                        bottomBar = {
                            AnimatedVisibility(
                                visible = currentPage == 1,
                                enter = fadeIn() + expandVertically(),
                                exit = fadeOut() + shrinkVertically()
                            ) {
                                // The footer and submit button appear only for a Success state.
                                // Every other state leaves the bottom bar empty while it is
                                // visible.
                                when (val uiState = viewModel.uiState.collectAsState().value) {
                                    is UiState.Success -> {
                                        val data = uiState.data
                                        Column(
                                            modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                                            verticalArrangement = Arrangement.spacedBy(10.dp),
                                            horizontalAlignment = Alignment.Start
                                        ) {
                                            val textColor =
                                                colorResource(DarkModeUtils.getInstance().getTextColor(this@AddBankDetailsActivity))
                                            data.footer_text?.let { footerText ->
                                                Text(
                                                    footerText,
                                                    modifier = Modifier.fillMaxWidth(),
                                                    textAlign = TextAlign.Center,
                                                    style = TextStyle(
                                                        color = textColor,
                                                        fontSize = 14.sp,
                                                        fontWeight = FontWeight.Normal,
                                                        fontFamily = AppFontUtil.openSansFamily
                                                    )
                                                )
                                            }
                                            // Only the first entry of btn_data is used. If the
                                            // list is empty, get(0) throws instead of returning
                                            // null, so the safe call does not cover that case.
                                            data.btn_data?.get(0)?.btn_text?.let { btnText ->
                                                AppTextButton(
                                                    btnText = btnText,
                                                    isEnable = viewModel.isButtonEnable.value,
                                                    btnClick = {
                                                        scope.launch {
                                                            // Launched on the composition scope, so the
                                                            // submission is cancelled if this content leaves
                                                            // composition.
                                                            viewModel.submitBankDetailFormData(this@AddBankDetailsActivity)
                                                        }
                                                    }
                                                )
                                            }
                                        }
                                    }

                                    UiState.Empty -> {}
                                    is UiState.Error -> {}
                                    UiState.Idle -> {}
                                    UiState.Loading -> {}
                                    UiState.NetworkError -> {}
                                }
                            }
                        },
                        backgroundColor = screenBgColor,
                        contentColor = screenBgColor
                    ) { padding ->
                        Box(modifier = Modifier
                            .fillMaxSize()
                            .padding(padding)) {
                            // The 300 ms crossfade keys on the page number, so both page 0 and
                            // page 1 stay composed together during the transition.
                            Crossfade(targetState = currentPage, animationSpec = tween(300)) { page ->
                                when (page) {
                                    0 -> {
                                        // If the details failed to parse, page 0 renders nothing.
                                        // That only happens if currentPage is reset to 0, because
                                        // the launch effect moves null data to page 1.
                                        if (accountSectionData != null) {
                                            EditBankMainScreen(this@AddBankDetailsActivity, viewModel, accountSectionData) {
                                                // Connectivity is checked before switching to the
                                                // form, so without a network the page stays at 0 and
                                                // a toast is shown instead.
                                                if (ExCheckInternet.isNetwork(this@AddBankDetailsActivity)) {
                                                    currentPage = 1
                                                    viewModel.addUpdateYourBankAccount(this@AddBankDetailsActivity)
                                                } else {
                                                    ExToast.internetConnectionErrorToast(this@AddBankDetailsActivity)
                                                }
                                            }
                                        }
                                    }

                                    1 -> AddBankMainScreen(this@AddBankDetailsActivity, viewModel)
                                }
                            }
                        }
                    }
                    // The verification result overlays the whole Scaffold inside the Box and is
                    // shown whenever the response state is non-null.
                    AnimatedVisibility(visible = viewModel.bankVerifyResponseState.value != null){
                        viewModel.bankVerifyResponseState.value?.let { bankVerifyResponse ->
                            VerificationUpdate(this@AddBankDetailsActivity, bankVerifyResponse) {
                                // In debuggable builds dismissing only clears the result so the
                                // form can be reused. Otherwise dismissal closes the activity.
                                if (ResourceLibrary.myResource.appDebuggable) {
                                    viewModel.bankVerifyResponseState.value = null
                                } else {
                                    finish()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Called after setContent, once the compose content has been set.
        android35Setting(this@AddBankDetailsActivity)
    }
}
