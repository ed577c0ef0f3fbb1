package com.lorrenia.monetisemod.apply

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.apply.viewmodel.CreateEndorseViewModel
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.models.GenerateEndorseData
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory
import kotlinx.coroutines.launch

class CreateEndorseActivity : BaseComposeActivity() {

    var exDialog: ExDialog? = null
       private set

    val viewModel: CreateEndorseViewModel by viewModels {
        GenericViewModelFactory {
            CreateEndorseViewModel(repository = MonetizeApiRepo())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is created before setContent so the effects above can use it on first
        // composition.
        exDialog =  ExDialog(this)

        // A missing screen type defaults to 0, which starts on the create screen.
        val screenType = intent.getIntExtra(ExIntentKeys.INTENT_SCREEN_TYPE, 0)

        val jsonResponse = intent.getStringExtra(ExIntentKeys.INTENT_RESPONSE)

        // A missing or malformed response yields null instead of crashing, so the create screen
        // must cope with no prefilled data.
        val modelData : GenerateEndorseData?  = try {
            ExJsonUtil.convertJsonToModel(response = jsonResponse, GenerateEndorseData::class.java) as GenerateEndorseData
        } catch (e : Exception) {
            null
        }

        ExLog.ShowELog("clickEndorse"
            , "clickEndorse CreateEndorseActivity "+
                "${intent.getStringExtra(ExIntentKeys.INTENT_DATA1)} " +
                   "${intent.getStringExtra(ExIntentKeys.INTENT_DATA2)}")

        setContent {
            // The list or create toggle is remembered across recompositions only, not across
            // recreation of the activity.
            val isShowListView = remember {
                mutableStateOf(false)
            }

            LaunchedEffect(screenType) {
               // Screen type 2 opens directly on the list, and the list then cannot be left back
               // to the create screen.
               if (screenType == 2) {
                   isShowListView.value = true
               }
            }

            // Keyed on the dialog flag, so the progress dialog is shown or cancelled each time the
            // view model toggles it.
            LaunchedEffect(viewModel.isDialogShow().value) {
                try {
                    if (viewModel.isDialogShow().value) {
                        exDialog?.ShowProgressDialog(true)
                    } else {
                        exDialog?.CancelProgressDialog()
                    }
                } catch (e: Exception) { }
            }

            // This function intercepts the physical back button
            val scope = rememberCoroutineScope()
            // Back is intercepted only while the list is shown and the screen was not opened with
            // type 2; otherwise the system back finishes the activity.
            BackHandler(enabled = isShowListView.value && (screenType != 2)) {
                // This code runs instead of finishing the activity!
                scope.launch {
                    isShowListView.value = false
                }
            }

            ExpMonetizeTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        Box(
                            contentAlignment = Alignment.TopStart,
                        ) {
                            ToolbarBackTitle(this@CreateEndorseActivity, "Endorsement") {

                                // The toolbar back mirrors the BackHandler rule so both exits
                                // behave the same: close the list first, finish otherwise.
                                if (isShowListView.value
                                    && (screenType != 2)) {
                                    isShowListView.value = false
                                } else {
                                    finish()
                                }
                            }
                        }
                    },
                    contentColor = colorResource(DarkModeUtils.getInstance(this).getScreenBgColorV1(this)),
                    content = { paddingValues: PaddingValues ->
                        Box(
                            modifier = Modifier.padding(paddingValues),
                            contentAlignment = Alignment.TopStart
                        ) {
                            if (isShowListView.value) {
                                EndorsementListScreen(this@CreateEndorseActivity, viewModel)
                            } else {
                                CreateEndorsementScreen(this@CreateEndorseActivity,
                                    viewModel,
                                    modelData)
                            }
                        }

                    }
                )
            }
        }

        // Runs after setContent so the content view already exists.
        android35Setting(this)
    }
}
