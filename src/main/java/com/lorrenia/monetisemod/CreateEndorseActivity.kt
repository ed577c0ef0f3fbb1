package com.lorrenia.monetisemod

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.models.GenerateEndorseData
import com.lorrenia.monetisemod.models.endorseCodesResData
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.monetisemod.viewmodel.CreateEndorseViewModel
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import kotlinx.coroutines.launch

class CreateEndorseActivity : ComponentActivity() {
    val viewModel = CreateEndorseViewModel()

    var exDialog: ExDialog? = null
        private set

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before setContent so the dialog effect can use it; the property is nullable and
        // its calls go through safe-call, so they do nothing while it is null.
        exDialog = ExDialog(this)
        val intentScreenType = intent.getIntExtra(ExIntentKeys.INTENT_SCREEN_TYPE, 0)
        val intentResponseData = intent.getStringExtra(ExIntentKeys.INTENT_RESPONSE)

        // The parsed result is discarded and any parse failure is ignored, so a missing or
        // malformed response extra never stops the screen from opening.
        try {
            ExJsonUtil.convertJsonToModel(intentResponseData, GenerateEndorseData::class.java) as GenerateEndorseData
        } catch (_: Exception) {
        }
        val intentStr1 = intent.getStringExtra(ExIntentKeys.INTENT_DATA1)
        val intentStr2 = intent.getStringExtra(ExIntentKeys.INTENT_DATA2)

        ExLog.ShowELog("clickEndorse", "clickEndorse CreateEndorseActivity $intentStr1 $intentStr2")
        setContent {
            // Held with remember, not saved state, so after a configuration change the screen
            // falls back to the create form unless the screen type is 2.
            val isShowListView = remember { mutableStateOf(false) }

            // Screen type 2 opens straight into the list; any other value, including the default 0
            // when the extra is absent, starts on the create form.
            LaunchedEffect(intentScreenType) {
                if (intentScreenType == 2) {
                    isShowListView.value = true
                }
            }
            // Keyed on the current flag value, so the effect reruns on every change and shows or
            // cancels the progress dialog to match the view model.
            LaunchedEffect(viewModel.isDialogShow().value) {
                try {
                    if (viewModel.isDialogShow().value) {
                        exDialog?.ShowProgressDialog(true)
                    } else {
                        exDialog?.CancelProgressDialog()
                    }
                } catch (_: Exception) {
                }
            }

            val coroutineScope = rememberCoroutineScope()
            // Back is intercepted only while the list is showing on a screen opened in create
            // mode; it returns to the create form instead of closing the activity. With screen
            // type 2 the list is the only view, so the system back closes the activity as usual.
            BackHandler(enabled = isShowListView.value && intentScreenType != 2) {
                coroutineScope.launch {
                    isShowListView.value = false
                }
            }

            ExpMonetizeTheme {
                Scaffold(modifier = Modifier.fillMaxSize(),
                    topBar = {
                        Box(contentAlignment = Alignment.TopStart) {
                            ToolbarBackTitle(
                                this@CreateEndorseActivity,
                                "Endorsement"
                            ) {
                                // Toolbar back mirrors the BackHandler rule: step from the list
                                // back to the create form, otherwise finish the activity.
                                if (isShowListView.value && intentScreenType != 2) {
                                    isShowListView.value = false
                                } else {
                                    this@CreateEndorseActivity.finish()
                                }
                            }



                            // The Done button shows only on the create form, and never for screen
                            // type 2, where there is no form to leave.
                            AnimatedVisibility(
                                !isShowListView.value && intentScreenType != 2, modifier = Modifier.align(
                                    Alignment.TopEnd
                                ), enter = fadeIn() + expandVertically(), exit = fadeOut() + shrinkVertically(
                                )
                            ) {
                                // Toggles to the list view; since the button is hidden once the
                                // list shows, in practice this only moves from form to list.
                                IconButton(onClick = {
                                    isShowListView.value = !isShowListView.value
                                }) {
                                    Text(text = "Done", modifier = Modifier
                                        .padding(horizontal = 4.dp), style = TextStyle(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = FontFamily.Default
                                    ))
                                }
                            }
                        }

                    },
                    contentColor = colorResource(
                        DarkModeUtils.getInstance(this@CreateEndorseActivity)
                            .getScreenBgColorV1(this@CreateEndorseActivity)
                    ),
                    content = { contentPadding ->
                        Box(
                            modifier = Modifier.padding(contentPadding),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The list reads endorseCodesResData rather than anything parsed from
                            // the intent, so the view model and that shared data drive what is
                            // listed.
                            if (isShowListView.value) {
                                EndorsementListScreen(
                                    this@CreateEndorseActivity,
                                    endorseCodesResData,
                                    viewModel
                                )
                            } else {
                                CreateEndorsementScreen(
                                    this@CreateEndorseActivity,
                                    viewModel,
                                    null
                                )
                            }

                        }
                    }
                )

            }

        }
    }
}
