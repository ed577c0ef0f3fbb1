package com.lorrenia.analyticsmod

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.lorrenia.analyticsmod.theme.ExpAnalyticsTheme
import com.lorrenia.analyticsmod.viewmodels.AnalyticsViewModel
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.resources.utils.ExDialog

class AnalyticsActivity : BaseComposeActivity() {

    var bSheetCalenderView = 0
        private set
    private val bSheetComingSoonView = 1
    val bSheetInfoView = 2
    var  exDialog: ExDialog? =null
        private set
    /**
     * NewInstanceFactory builds the view model with its no-argument constructor.
     */
    internal val viewModel: AnalyticsViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created before setContent so composables that reach it through the activity find it
        // non-null; it stays null until onCreate runs.
        exDialog = ExDialog(this)

        setContent {
            ExpAnalyticsTheme {
             AnalyticsActivityOnCreate11(
                 viewModel,
                 this
             )
            }
            android35Setting(this)
        }
        // Runs once per onCreate, so a recreated activity requests the category list again.
        viewModel.getAnalyticsCategoryList(this)
    }
}
