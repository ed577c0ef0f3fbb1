/*
 * Shows one account section, passed in as JSON through the intent, first as a list of steps and
 * then as a details page. onCreate turns the "account_data" extra into AccountSectionData, then
 * builds a Compose tree whose local page index switches between AccountSettingStepScreen and a
 * details area driven by the view model's uiState. Step actions 11 and 21 both move to page 1 and
 * record a category type of 1 or 2, but only action 11 asks the view model to load personal
 * details. A separate effect mirrors the view model's isDialogShow flag onto a progress dialog.
 */
package com.lorrenia.monetisemod

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.NoDataFullScreenComposeUi
import com.lorrenia.monetisemod.models.AccountSectionData
import com.lorrenia.monetisemod.models.PersonalDetailsData
import com.lorrenia.monetisemod.screens.AccountSettingDetailsScreen
import com.lorrenia.monetisemod.screens.AccountSettingStepScreen
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.monetisemod.utils.MonetizeShimmerAnimation
import com.lorrenia.monetisemod.viewmodel.AccountSettingsViewModel
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory

class AccountSettingsDetailsActivity : BaseComposeActivity() {

    // VM setup
    val viewModel: AccountSettingsViewModel by viewModels {
        // The factory builds the view model with a new MonetizeApiRepo. Because viewModels reuses
        // an existing instance across configuration changes, this lambda runs only when no
        // instance exists yet.
        GenericViewModelFactory {
            AccountSettingsViewModel(
                MonetizeApiRepo()
            )
        }
    }
    /**
     * The dialog stays null until onCreate assigns it, which is why the dialog effect uses safe
     * calls. The private setter means only this activity can replace it.
     */
    var exDialog: ExDialog? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The dialog is created before setContent, so the LaunchedEffect below finds it on the
        // first composition.
        exDialog = ExDialog(this@AccountSettingsDetailsActivity)

        val accountData = intent.getStringExtra("account_data")
        ExLog.ShowELog("accountData", "accountData AccountSettingsActivity = $accountData")


        // If the conversion returns null or another type, this cast throws and onCreate stops
        // before any content is set.
        val categoryModel =
            ExJsonUtil.convertJsonToModel(accountData, AccountSectionData::class.java) as AccountSectionData


        setContent {
            val homeScreenBgColor =
                colorResource(
                    DarkModeUtils.Companion.getInstance(this@AccountSettingsDetailsActivity)
                        .getScreenBgColorV1(this@AccountSettingsDetailsActivity)
                )
            // Both values are held with remember, not rememberSaveable. When the activity is
            // recreated, the screen starts again at page 0 with type 0.
            var currentPage by remember { mutableIntStateOf(0) }
            var categoryType by remember { mutableIntStateOf(0) }

            // The effect is keyed on the current value of isDialogShow. When that key changes, the
            // effect restarts and either shows or cancels the progress dialog.
            LaunchedEffect(viewModel.isDialogShow) {
                if (viewModel.isDialogShow) {
                    exDialog?.ShowProgressDialog(true)
                } else {
                    exDialog?.CancelProgressDialog()
                }
            }

            ExpMonetizeTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {},
                    bottomBar = {},
                    containerColor = homeScreenBgColor,
                    contentColor = homeScreenBgColor,
                ) { innerPadding ->
                    Box(modifier = Modifier.padding(innerPadding)) {

                        // Each branch reads screen rather than currentPage, so the outgoing page
                        // keeps drawing its own content while the fade runs.
                        Crossfade(targetState = currentPage) { screen ->
                            when (screen) {
                                0 -> {
                                    AccountSettingStepScreen(
                                        this@AccountSettingsDetailsActivity,
                                        categoryModel,
                                    ) { actionId ->

                                        ExLog.ShowELog(
                                            "AccountSettingStepScreen", "AccountSettingStepScreen actionId ${actionId} currentPage ${currentPage}"
                                        )
                                        // Action 11 sets page 1 and type 1 and starts the
                                        // personal-details fetch. Action 21 sets page 1 and type 2
                                        // without a fetch, so page 1 shows whatever uiState the
                                        // view model already holds. Any other id leaves the page
                                        // unchanged.
                                        if (actionId == 11) {
                                            currentPage = 1
                                            categoryType = 1
                                            viewModel.getPersonalDetailsData(this@AccountSettingsDetailsActivity)
                                        } else if(actionId == 21) {
                                            currentPage = 1
                                            categoryType = 2
                                        }
                                    }
                                }

                                1 -> {

                                    Box(
                                        contentAlignment = Alignment.TopStart
                                    ) {

                                        // uiState is collected only while page 1 is composed.
                                        // Loading shows a shimmer of 10 buttons and 10 cells,
                                        // Error shows the message in red, and Empty shows the
                                        // centred full-screen no-data view.
                                        val uiState by viewModel.uiState.collectAsState()

                                        when (uiState) {
                                            is UiState.Loading -> MonetizeShimmerAnimation(
                                                btnCount = 10,
                                                cellCount = 10

                                            )

                                            is UiState.Error -> Text(
                                                (uiState as UiState.Error).message,
                                                color = Color.Red
                                            )

                                            is UiState.Empty -> Box(
                                                modifier = Modifier
                                                    .fillMaxSize(),
                                                contentAlignment = Alignment.Center
                                            ) {

                                                NoDataFullScreenComposeUi(
                                                    this@AccountSettingsDetailsActivity
                                                )

                                            }

                                            is UiState.Success -> {
                                                // Generic types are erased at runtime, so this cast
                                                // to PersonalDetailsData is not checked here. A
                                                // payload of another type fails only where the data
                                                // is used. categoryType passes on the 1 or 2 chosen
                                                // on the step page.
                                                AccountSettingDetailsScreen(
                                                    this@AccountSettingsDetailsActivity,
                                                    categoryType,
                                                    viewModel,
                                                    (uiState as UiState.Success<PersonalDetailsData>).data
                                                )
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
        // Runs once, after setContent has been called, with this activity as its argument.
        android35Setting(this@AccountSettingsDetailsActivity)
    }

}
