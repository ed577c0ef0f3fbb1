/*
 * Handles a tap on the profile's spread action. Once ClickManager allows the
 * "profile_summery_spread" key and the network is connected, it launches a coroutine that
 * snapshots the ComposeView into a bitmap and stores it in the shared bitmap state. It then passes
 * that bitmap and the profile model to summerySpreadDispatch on the main dispatcher. When offline,
 * it shows a connection-error toast instead.
 */
package com.lorrenia.profilemod.compose

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.drawToBitmap
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ProfileSpreadClickHandler(
    private val pContext: Context,
    private val coroutineScope: CoroutineScope,
    private val composeView: ComposeView,
    private val bitmapState: MutableState<Bitmap?>,
    private val baseModel: ProfileDetailsResponseModel?,
    private val callback: UserProfileCompose.OnProfileBannerClickListener?
) : () -> Unit {

    override fun invoke() {
        if (ClickManager.getInstance().isClickable("profile_summery_spread")) {
            if (ExCheckInternet.isConnectedNetwork(pContext)) {
                coroutineScope.launch {
                    // drawToBitmap needs the view to be laid out. The bitmap reaches the shared
                    // state before the null checks, so it is stored even when no model or callback
                    // is present.
                    bitmapState.value = composeView.drawToBitmap()
                    bitmapState.value?.let { bitmap ->
                        baseModel?.let {
                            withContext(Dispatchers.Main) {
                                callback?.let { summerySpreadDispatch(it, baseModel, bitmap) }
                            }
                        }
                    }
                }
            } else {
                ExToast.internetConnectionErrorToast(pContext)
            }
        }
    }
}
