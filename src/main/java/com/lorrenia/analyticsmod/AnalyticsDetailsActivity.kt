/*
 * Shows the details screen for one analytics item. onCreate reads the item's extras from the
 * launching intent, copies date-range state held in AnalyticsUtils into the activity's view model,
 * and then hands rendering to AnalyticsDetailsOnCreateContent inside the theme. The details fetch
 * is requested only after the content is set, and only when the network check passes and an id was
 * supplied. noDataFoundCompose is the empty-state panel and is driven entirely by the view model's
 * noDataFoundModel. It appears when that model is non-null and shows an icon, a bold title and an
 * optional description.
 */
package com.lorrenia.analyticsmod

import kotlin.jvm.internal.Ref
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme as ExpAnalyticsTheme
import com.lorrenia.analyticsmod.utils.AnalyticsUtils
import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.utils.ExCheckInternet

class AnalyticsDetailsActivity : BaseComposeActivity() {
    /**
     * Created lazily on first access through ViewModelFactoryProvider and kept by the activity
     * across configuration changes, so onCreate and the composables share one instance.
     */
    val viewModel by viewModels<AnalyticsDetailsViewModel>(factoryProducer = ViewModelFactoryProvider)

    @Composable
    fun noDataFoundCompose(viewModel: AnalyticsDetailsViewModel) {
        if (viewModel.noDataFoundModel.value != null)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 40.dp),
                contentAlignment = Alignment.TopCenter,
            ) {
                // DarkModeUtils picks the background colour resource id for this activity, and
                // colorResource resolves it to a Color.
                Column(
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            color = colorResource(
                                DarkModeUtils.getInstance(this@AnalyticsDetailsActivity)
                                    .getScreenBgColorV1(this@AnalyticsDetailsActivity)
                            )
                        )
                ) {
                    // Resolved once here so the title and description spans share the same colour.
                    val talibotoTextColor = colorResource(
                        DarkModeUtils.getInstance(this@AnalyticsDetailsActivity)
                            .getTextColor(this@AnalyticsDetailsActivity)
                    )
                    // Color.Unspecified leaves the drawable's own colours untouched instead of
                    // tinting it.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_analytics_no_data_found),
                        contentDescription = "No_data_found",
                        modifier = Modifier.size(120.dp),
                        tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.height(20.dp))

                    viewModel.noDataFoundModel.value?.apply {
                        // A null or empty title suppresses all text, even when a description
                        // exists; the icon and spacer still show.
                        if (!this.text.isNullOrEmpty()) {
                            val titleText = this.text
                            val descriptionText = this.text_Desc
                            val annotatedString = buildAnnotatedString {
                                // The 20sp line height applies to the whole paragraph, including
                                // the blank line before the description.
                                withStyle(
                                    style = ParagraphStyle(
                                        lineHeight = 20.sp
                                    )
                                ) {
                                    withStyle(
                                        style = SpanStyle(
                                            color = talibotoTextColor,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = AppFontUtil.openSansFamily
                                        )
                                    ) {
                                        append(titleText)
                                    }
                                    // For example, title "No data" and description "Pick another
                                    // range" give "No data", a blank line, then "Pick another
                                    // range", with only the first part bold.
                                    if (!descriptionText.isNullOrEmpty()) {
                                        withStyle(
                                            style = SpanStyle(
                                                color = talibotoTextColor,
                                                fontSize = 14.sp,
                                                fontWeight = FontWeight.Normal,
                                                fontFamily = AppFontUtil.openSansFamily
                                            )
                                        ) {
                                            // The separator sits inside the description span, so a
                                            // missing description leaves no trailing blank lines.
                                            append("\n\n")
                                            append(descriptionText)
                                        }
                                    }
                                }
                            }

                            Text(
                                text = annotatedString,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 20.dp, end = 20.dp),
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields null; id and title get fallbacks further down.
        val id = intent.getStringExtra("id")
        val title = intent.getStringExtra("title")
        val color_code = intent.getStringExtra("color_code")
        val total_percent = intent.getStringExtra("total_percent")
        // Defaults to false when the caller omits isCustom.
        val iscustom = intent.getBooleanExtra("isCustom", false)
        // These four copies run before setContent so the first composition already sees the shared
        // date-range state; a null source leaves the view model's existing value in place.
        AnalyticsUtils.dateCategoryDataModel?.let { dateCategoryModel ->
            viewModel.dateRangeCategoryStateList = dateCategoryModel
        }
        AnalyticsUtils.selectedDateCategoryDataModel?.let { selectedModel ->
            viewModel.selectedDateRangeModel.value = selectedModel
        }
        AnalyticsUtils.yearRangFlowDate?.let { yearRageState ->
            viewModel.yearRangeStateFlow.value = yearRageState
        }
        AnalyticsUtils.calRangeFlowDate?.let { calRageState ->
            viewModel.calendarRangeStateFlow.value = calRageState
        }
        setContent {
            // remember keeps this flag across recompositions but not across activity recreation;
            // it starts false and is passed down to the content.
            val isCustomSelected = remember { mutableStateOf(false) }
            ExpAnalyticsTheme {
                // id is wrapped in a mutable reference holder and becomes an empty string when the
                // extra is absent; a missing title also becomes an empty string.
                AnalyticsDetailsOnCreateContent(this, iscustom, this, isCustomSelected, Ref.ObjectRef<String>().apply { element = id ?: "" }, title ?: "").Content()
            }
        }
        android35Setting(this)
        // Without a network connection or an id, no details request is made from here.
        if (ExCheckInternet.isNetwork(this)) {
            if (id != null) {
                viewModel.getAnalyticsDetailsResult(this, id)
            }
        }
    }
}
