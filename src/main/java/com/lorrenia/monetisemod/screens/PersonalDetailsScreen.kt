/*
 * Shows an account settings screen with a bold title and a lighter subtitle in a scrollable body,
 * above a bottom bar. Both lines are coloured with the text colour that DarkModeUtils gives for
 * the activity. A request code and a selected eligibility step are kept in remembered state. An
 * activity-result launcher uses them to send each returned result to the view model, but it does
 * so only after a step has been stored.
 */
package com.lorrenia.monetisemod.screens

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.AccountSectionData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.PersonalDetailsData
import com.lorrenia.monetisemod.viewmodel.AccountSettingsViewModel
import com.lorrenia.resources.R

@Composable
fun AccountSettingStepScreen(
    pActivity: Activity, data: AccountSectionData? = null, onClick: (Int) -> Unit
) {
}
@Composable
fun AccountSettingDetailsScreen(pActivity: Activity,
                                categoryType: Int,
                                viewModel: AccountSettingsViewModel,
                                personalDetailsData: PersonalDetailsData) {

    // Request code kept across recompositions, starting at 0. It is passed to
    // viewModel.activityResult together with the result and the stored step.
    val changingRequest = remember { mutableIntStateOf(0) }
    // Eligibility step chosen before a launch. While it is null, the launcher callback skips the
    // view model and the result is dropped.
    val eligibilityStepData = remember { mutableStateOf<EligibilityStepData?>(null) }

    // Forwards the result only when a step was selected before launching
    var launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()
    ) { result ->
        eligibilityStepData.value?.let { viewModel.activityResult(result, changingRequest.intValue, it) }
    }

    // Looked up once per composition and shared by both spans, so the title and subtitle always
    // use the same colour in light and dark mode.
    val textColor = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))

    // The scaffold measures the bottom bar and reports its height through innerPadding. The Box
    // applies that padding so the body is not drawn underneath the bar.
    Scaffold(
        bottomBar = {

            Column(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
            }

        }, content = { innerPadding ->

            Box(
                modifier = Modifier.padding(innerPadding),
                contentAlignment = Alignment.TopStart
            ) {

                // The padding comes before verticalScroll, so it stays fixed around the scrolling
                // area. Text taller than the screen then scrolls inside that padding.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 15.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        buildAnnotatedString {

                            // The 22sp line height applies to the whole paragraph, covering both
                            // the 20sp title and the 18sp subtitle.
                            withStyle(style = ParagraphStyle(lineHeight = 22.sp)) {
                                withStyle(
                                    style = SpanStyle(
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Bold,
                                        fontSize = 20.sp, color = textColor
                                    )
                                ) {
                                    // The text is read from the activity's resources, so it
                                    // follows that activity's locale configuration.
                                    append(pActivity.resources.getString(R.string.screen_eligibility_account_setting))
                                }
                                // Puts the subtitle on its own line while keeping it in the same
                                // paragraph, so it keeps the 22sp line height.
                                append("\n")
                                withStyle(
                                    style = SpanStyle(
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Normal,
                                        fontSize = 18.sp, color = textColor
                                    )
                                ) {
                                    append(pActivity.resources.getString(R.string.screen_eligibility_set_your_account_setting))
                                }
                            }
                        }
                    )
                }


            }

        })
}
