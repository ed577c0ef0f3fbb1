/*
 * Shows a full-screen preview of media passed in by the launching intent. The media path, type and
 * duration extras are copied into an UploadImageModel, which goes to PhotoBottomSheetContent along
 * with the activity's MainViewModel, inside a black-background themed Scaffold with the
 * camera-preview bars. The view model's expiry list is requested before the content is set. The
 * trailing lambda given to PhotoBottomSheetContent asks the user to confirm a discard, and closes
 * the activity if they do.
 */
package com.lorrenia.pinmessagemod

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.Scaffold
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.ui.theme.LorreniaAndroidTheme
import com.lorrenia.models_module.create.UploadImageModel
import com.lorrenia.pinmessagemod.viewmodel.MainViewModel
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExToast

class PMCameraPreviewActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Obtained through a ViewModel provider, so it is retained across configuration changes
        // and getList runs only while its list is still empty.
        val viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        if (viewModel.listExpiry.isEmpty()) viewModel.getList(this)
        fullScreen()

        setContent {
            // The model is not remembered, so each recomposition of this block builds a fresh one
            // from the intent extras. The single "type" extra fills both imageType and _mType.
            val data = UploadImageModel()
            data._mPath = intent.getStringExtra("mediaPath")
            data.imageType = intent.getStringExtra("type")
            data._mType =  intent.getStringExtra("type")
            data._mDuration = intent.getStringExtra("duration")
            val isDarkMode = ExSession.getInstance(this).isScreenDarkMode()
            LorreniaAndroidTheme {
                Scaffold(
                    topBar = cameraPreviewTopBar,
                    bottomBar = cameraPreviewBottomBar,
                    backgroundColor = Color.Black,
                    content = { paddingValues ->
                        data?.let {
                            PhotoBottomSheetContent(
                                values = paddingValues,
                                context = this@PMCameraPreviewActivity,
                                uploadImageModel = it,
                                selectedTabIndex = 2,
                                viewModel = viewModel
                            ) {
                                // The dialog has an empty title. Only a true answer finishes the
                                // activity; declining leaves the preview open with its current
                                // state.
                                ExToast.alertDialogConfirm(
                                    this@PMCameraPreviewActivity,
                                    "",
                                    "Discard changes?"
                                ) { confirmed ->
                                    if (confirmed) {
                                        finish()
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    }
}
