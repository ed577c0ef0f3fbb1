/*
 * Renders the profile summary grid: items are chunked into rows of `columns`, only the first two
 * rows are drawn, and each cell is built by userProfileCompose.journeySoFarRow with a resource
 * chosen from resData by the running counter in resIndex. Taps pass a ClickManager key and a
 * connectivity check before reaching callback.onSummeryClick. With 8 items and 3 columns, rows of
 * 3, 3 and 2 form, cells 0 to 5 are shown, and the last two items are dropped.
 */
package com.lorrenia.profilemod.compose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.models_module.profile.ProfileLorreniaSummaryResModel
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import kotlin.jvm.internal.Ref

internal class ProfileSummaryGrid(
    private val pContext: Context,
    private val itLorreniaSummary: List<ProfileLorreniaSummaryResModel>,
    private val columns: Int,
    private val userProfileCompose: UserProfileCompose,
    private val context: Context,
    private val resIndex: Ref.IntRef,
    private val resData: List<Int>,
    private val callback: UserProfileCompose.OnProfileBannerClickListener?
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Reset at the start of each composition, so a recomposition numbers cells from 0 again
        // instead of continuing past the previous pass's count.
        resIndex.element = 0
        Column(modifier = Modifier.background(colorResource(DarkModeUtils.getInstance(pContext)
            .getScreenBgColor(pContext)))
            .graphicsLayer()) {
            val rows = itLorreniaSummary.chunked(columns) // ✅ pre-chunk into rows
            rows.take(2).forEach { row ->                     // ✅ only show first 2 rows
                Row {
                    row.forEach { model ->
                        val dataRes = if (resIndex.element < resData.size) resData[resIndex.element] else resData[0]
                        // Cells past the end of resData reuse its first entry, so resData needs at
                        // least one entry once any item is shown.
                        userProfileCompose.journeySoFarRow(context, dataRes, model?.count.orEmpty(),
                            model?.text.orEmpty(), resIndex.element, Modifier.weight(1f)) { index ->
                            if (ClickManager.getInstance().isClickable("Summery_$index")) {
                                if (ExCheckInternet.isConnectedNetwork(pContext)) {
                                    model?.let { callback?.onSummeryClick(it, index ?: 0) }
                                } else {
                                    ExToast.internetConnectionErrorToast(pContext)
                                }
                            }
                        }
                        resIndex.element++
                    }
                    // Fill remaining space if row not full
                    if (row.size < columns) {
                        // Equal-weight spacers take the place of the missing cells, so the cells
                        // in a short row keep the same width as those in a full row.
                        repeat(columns - row.size) {
                            Spacer(Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}
