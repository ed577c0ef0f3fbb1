/*
 * Reads a JSON breakdown passed in the launching intent, parses it into BreakdownsData and hands
 * its breakdownData list to the view model, then draws a Compose screen with a back toolbar.
 * Parsing and handing over happen before setContent, so the first composition already sees
 * whatever state the view model derives from that data. The body switches on the view model's list
 * UI state.
 */
package com.lorrenia.monetisemod

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.models.BreakdownsData
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.monetisemod.utils.MonetizeShimmerAnimation
import com.lorrenia.monetisemod.viewmodel.BreakdownDetailsViewModel
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory

class BreakdownDetailsActivity : BaseComposeActivity() {
    /**
     * Created lazily through the factory with a fresh MonetizeApiRepo, and kept by viewModels
     * across configuration changes.
     */
    val viewModel: BreakdownDetailsViewModel by viewModels {
        GenericViewModelFactory {
            BreakdownDetailsViewModel(
                MonetizeApiRepo()
            )
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nullable so that any parse failure simply leaves it null.
        var breakdownsData: BreakdownsData? = null
        try {
            // A null result from the converter fails the non-null cast, and that is caught like
            // any other parse error.
            breakdownsData = ExJsonUtil.convertJsonToModel(
                intent.getStringExtra(ExIntentKeys.INTENT_DATA2),
                BreakdownsData::class.java
            ) as BreakdownsData
        } catch (e: Exception) {
            // missing or malformed intent data leaves the breakdown list unset
        }
        // If the data or its breakdownData is null, setBreakdownData is never called and the view
        // model keeps its starting state.
        breakdownsData?.breakdownData?.let {
            viewModel.setBreakdownData(it)
        }
        setContent {
            ExpMonetizeTheme {
                Scaffold(
                    topBar = {
                        ToolbarBackTitle(this, "Earnings") {
                            // The toolbar's back action closes this activity.
                            finish()
                        }
                    },
                ) { innerPadding ->
                    Box(modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding), contentAlignment = Alignment.TopStart ){
                        // collectAsState makes this box recompose each time uiStateBreakdown emits
                        // a new state.
                        when(val state= viewModel.uiStateBreakdown.collectAsState().value){
                            is UiStateList.Loading ->{
                                MonetizeShimmerAnimation(10, 10)
                            }
                            is UiStateList.Success<*> -> {
                                Spacer(Modifier.height(15.dp))
                            }
                            is UiStateList.Empty -> {

                            }
                            is UiStateList.Error -> {
                                // Shows the error state's message in red.
                                Text(state.message, color = Color.Red)
                            }
                            else -> {

                            }
                        }
                    }
                }
            }
        }
    }
}
