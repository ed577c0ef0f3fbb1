/*
 * Forwards a loaded profile and its bitmap to the listener's onSummerySpread. Nothing happens when
 * the listener is null.
 */
package com.lorrenia.profilemod.compose

import android.graphics.Bitmap
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel

internal suspend fun summerySpreadDispatch(
    callback: UserProfileCompose.OnProfileBannerClickListener?,
    itData: ProfileDetailsResponseModel,
    itBitmap: Bitmap
) {
    callback?.onSummerySpread(itData, itBitmap)
}
