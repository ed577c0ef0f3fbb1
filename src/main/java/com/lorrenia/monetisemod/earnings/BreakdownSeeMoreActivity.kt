package com.lorrenia.monetisemod.earnings

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.earnings.viewmodel.BreakdownSeeMoreViewModel
import com.lorrenia.monetisemod.models.BreakdownsData
import com.lorrenia.monetisemod.models.DateRangeCategoryModel
import com.lorrenia.monetisemod.models.EarnTopContentData
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class BreakdownSeeMoreActivity : BaseComposeActivity() {
    /**
     * The factory builds the view model with its own MonetizeApiRepo, and the instance survives
     * configuration changes.
     */
    val viewModel: BreakdownSeeMoreViewModel by viewModels {
        GenericViewModelFactory { BreakdownSeeMoreViewModel(MonetizeApiRepo()) }}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to an empty string when the screen type extra can't be read
        val screenType = try { intent.getIntExtra(ExIntentKeys.INTENT_SCREEN_TYPE,0) } catch (_ : Exception) { "" }
        val title = "Earnings"

        setContent {
            // Runs once when the content first composes, not on recomposition. After the activity
            // is recreated it runs again, so the intent extras are re-read and the fetch repeats.
            LaunchedEffect(Unit) {
                // screenType is typed Any because the catch yields a String, so the empty-string
                // fallback matches neither branch. In that case nothing is loaded and the body
                // stays empty.
                if (screenType == 1)
                {
                    // Seeds the view model from the intent before the fetch below, so there is
                    // something to show first. If the JSON can't be parsed, the value is null.
                    viewModel.breakdownsData.value = try { ExJsonUtil.convertJsonToModel(intent.getStringExtra(ExIntentKeys.INTENT_DATA1), BreakdownsData::class.java) as BreakdownsData } catch (_ : Exception) { null }
                    viewModel.getMonthlyBreakdown(this@BreakdownSeeMoreActivity)
                }
                else if (screenType == 2)
                {
                    viewModel.earnTopContentData.value = try { ExJsonUtil.convertJsonToModel(intent.getStringExtra(ExIntentKeys.INTENT_DATA1), EarnTopContentData::class.java) as EarnTopContentData } catch (_ : Exception) { null }

                    // If the JSON can't be parsed, the value is null rather than a default range.
                    viewModel.selectedDateRangeModel.value = try { ExJsonUtil.convertJsonToModel(intent.getStringExtra(ExIntentKeys.INTENT_DATA2), DateRangeCategoryModel::class.java) as DateRangeCategoryModel } catch (_ : Exception) { null }

                    viewModel.setDateRangeCategoryStateList(try {
                        val json = intent.getStringExtra(ExIntentKeys.INTENT_DATA3)
                        ExLog.ShowELog("dateRangeCategoryStateList", "dateRangeCategoryStateList json $json")
                        val type = object : TypeToken<ArrayList<DateRangeCategoryModel>>() {}.getType()
                        // The !! turns absent or null JSON into an exception, so the catch falls
                        // back to an empty list instead of passing null.
                        Gson().fromJson<ArrayList<DateRangeCategoryModel>>(json, type)!!
                    } catch (e:Exception) { ExLog.ShowELog("dateRangeCategoryStateList", "dateRangeCategoryStateList_ERROR json ${e.message}"); arrayListOf() })

                    // Called only after the content, selected range and range list are set, so the
                    // request sees the values from the intent.
                    viewModel.getMonetizationTopContent(this@BreakdownSeeMoreActivity)
                }
            }

            ExpMonetizeTheme {
                val backgroundColor = colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(this@BreakdownSeeMoreActivity))
                val contentColor = colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(this@BreakdownSeeMoreActivity))

                Scaffold(
                    topBar = {
                        ToolbarBackTitle(
                            context = this@BreakdownSeeMoreActivity,
                            title = title,
                            onCloseClick = { finish() }
                        )
                    },
                    containerColor = backgroundColor,
                    contentColor = contentColor
                ) { innerPadding ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The first condition that evaluates true wins. Any other screenType
                        // renders nothing inside the Box.
                        when(true)
                        {
                            (screenType == 1) -> BreakDownReadMoreData(this@BreakdownSeeMoreActivity, viewModel)
                            (screenType == 2) -> TopContentReadMoreData(this@BreakdownSeeMoreActivity, viewModel)
                            else -> null
                        }
                    }
                }
            }
        }

        android35Setting(this)
    }

}
