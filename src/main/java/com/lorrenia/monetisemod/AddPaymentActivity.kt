package com.lorrenia.monetisemod

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.models.AccountSectionData
import com.lorrenia.monetisemod.models.getDummyBranchesDetails
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.monetisemod.viewmodel.AddPaymentViewModel
import com.lorrenia.monetisemod.viewmodel.MonetizeApiRepo
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory

class AddPaymentActivity : BaseComposeActivity() {

    /**
     * The factory builds the view model with its own MonetizeApiRepo; viewModels keeps the same
     * instance across configuration changes, so the repo is not recreated on rotation.
     */
    val viewModel: AddPaymentViewModel by viewModels {
        GenericViewModelFactory {
            AddPaymentViewModel(MonetizeApiRepo())
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val jsonOutput = intent.getStringExtra("account_data")
        ExLog.ShowELog("accountData","accountData AccountSettingsActivity = $jsonOutput")
        // The cast assumes the "account_data" extra holds JSON that parses into
        // AccountSectionData; an absent or unparsable extra ends in a failed cast here, before any
        // UI is set.
        val accountData = ExJsonUtil.convertJsonToModel(jsonOutput, AccountSectionData::class.java) as AccountSectionData
        setContent {
            ExpMonetizeTheme {
                // Both values are remembered inside setContent, so they last across recomposition
                // but reset when the activity is recreated.
                val currentPage = remember { mutableIntStateOf(0) }
                val toolbarText = remember { mutableStateOf("Add Payment Method") }

                // Keyed on the page index, so the title text is recomputed each time the page
                // changes: 1 gives "Bank account", any other value gives "Add Payment Method".
                LaunchedEffect(currentPage.intValue) {
                    toolbarText.value = if (currentPage.intValue == 1) "Bank account" else "Add Payment Method"
                }
                Scaffold(
                    topBar = {
                        ToolbarBackTitle(this, "Add Payment Method") {
                            // The back arrow steps from the bank page to the list first; only on
                            // page 0 does it close the activity, so the user never leaves
                            // mid-flow.
                            if(currentPage.intValue > 0) currentPage.intValue = 0 else finish()
                        }
                    },
                    bottomBar = {
                        AnimatedVisibility(
                            visible = viewModel.isButtonHide().value,
                            enter = fadeIn() + expandVertically(),
                            exit = fadeOut() + shrinkVertically()
                        ) {
                            // The bottom bar shows the Done button only while isButtonHide() is
                            // true, sliding and fading it in and out.
                            Column(modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp)) {
                                TextButton(
                                    onClick ={ },
                                    modifier = Modifier
                                        .height(45.dp)
                                        .fillMaxWidth(),
                                    enabled = viewModel.isButtonEnable().value,
                                    shape = RoundedCornerShape(22.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = colorResource(id = R.color.app_blue_color), // Enabled background
                                        disabledBackgroundColor = colorResource(id = R.color.btn_disable), // Disabled background
                                        disabledContentColor = colorResource(id = R.color.btn_disable) // Disabled text color
                                    ),

                                    content = {
                                        Text(
                                            text = "Done",
                                            color = colorResource(com.lorrenia.composemod.R.color.white), // Always white text
                                            fontFamily = latoBoldFont,
                                            fontStyle = FontStyle.Normal,
                                            fontSize = 15.sp
                                        )
                                    }
                                )
                            }
                        }
                    }
                ) { paddingValues ->

                    Box(modifier = Modifier.padding(paddingValues)) {
                        // The page index drives a cross-fade; only 0 and 1 are handled, so any
                        // other value shows an empty body.
                        Crossfade(targetState = currentPage.intValue) { page ->
                            when (page) {
                                0 -> {
                                    // Page 0 lists payment methods; its button moves forward to
                                    // the bank details page.
                                    MainPaymentList(this@AddPaymentActivity, viewModel, onButtonClick = {
                                        currentPage.intValue = 1
                                    })
                                }
                                1 -> {
                                    // Page 1 is filled from getDummyBranchesDetails rather than
                                    // from accountData.
                                    BankingDetails(this@AddPaymentActivity,getDummyBranchesDetails)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs after setContent, so the first frame draws before this data request starts; the
        // screen must render with whatever the view model holds initially.
        viewModel.addPaymentMethodData(this)
    }
}
