package com.lorrenia.monetisemod

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApplyViewModel
import com.lorrenia.monetisemod.utils.MonetizeUtil

/** Starts the selfie camera or the media picker of a step; results come back to the launcher. */
object MediaPickerResultContractTakingPhotoOrVieo {

    /** After the permission is granted: the camera for a selfie step, else the media picker. */
    fun openCameraOrVideos(
        activity: Activity, isVideoPickerAvailable: Boolean, stepId: Int,
        viewModel: MonetizeApplyViewModel, launcher: ActivityResultLauncher<Intent>
    ) {
        if (stepId == MonetizeUtil.Companion.StepInputTypeEnum.Selfie.id) viewModel.openCameraSelfie(launcher)
        else openPictureVideoCameraAlbum(activity, viewModel, 0, stepId, launcher)
    }

    /** Opens the media picker, allowing as many items as the step still takes. */
    fun openPictureVideoCameraAlbum(
        activity: Activity, viewModel: MonetizeApplyViewModel, attachedCount: Int, stepId: Int,
        launcher: ActivityResultLauncher<Intent>
    ) {
        viewModel.openGalleryOrFile(attachedCount, viewModel.getBottomSheetRowItem()[0], launcher)
    }
}
