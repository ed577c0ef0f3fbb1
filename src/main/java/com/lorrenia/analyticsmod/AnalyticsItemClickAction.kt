/*
 * Handles a tap on an analytics item. Without a network connection it only shows the connection
 * error toast. Otherwise it logs the item's eventsTag as a Firebase custom event and ignores any
 * exception from that call, so logging cannot stop the rest. Coming-soon items are stored as the
 * selected item and switch the coming-soon sheet on, inside a coroutine in the given scope. Other
 * items open AnalyticsDetailsActivity through the result launcher. Before that launch, the view
 * model's date category list and selected range are placed in AnalyticsUtils fields rather than in
 * the intent.
 */
package com.lorrenia.analyticsmod

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.lorrenia.analyticsmod.models.AnalyticsItemDataModel
import com.lorrenia.analyticsmod.utils.AnalyticsUtils
import com.lorrenia.analyticsmod.viewmodels.AnalyticsViewModel
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AnalyticsItemClickAction(
    val activity: AnalyticsActivity,
    val scope: CoroutineScope,
    val model: AnalyticsViewModel,
    val analyticsTypeLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    val selectedAnalyticsItemDataModel: MutableState<AnalyticsItemDataModel?>,
    val showComingSoonSheet: MutableState<Boolean>,
    val isCustomSelected: MutableState<Boolean>,

) : (AnalyticsItemDataModel) -> Unit {
    override fun invoke(it: AnalyticsItemDataModel) {
        if (ExCheckInternet.isConnectedNetwork(activity)) {
            try {
                ExResUtils.logFirebaseCustomEvent(activity, it.eventsTag)
            } catch (e: Exception) {
                //ignore
            }
            if (it.isComingSoonData) {
                // The item is stored before the sheet flag is set, so anything that reads
                // selectedAnalyticsItemDataModel once the sheet is shown finds this item.
                scope.launch {
                    setSelectedAnalyticsItemDataModel(selectedAnalyticsItemDataModel, it)
                    setShowComingSoonSheet(showComingSoonSheet, true)
                }

            } else {
                AnalyticsUtils.dateCategoryDataModel = model.dateCategoryDataStateList
                AnalyticsUtils.selectedDateCategoryDataModel = model.selectedDateRangeModel
                val intent = Intent(activity, AnalyticsDetailsActivity::class.java)
                intent.putExtra("id", it._id)
                intent.putExtra("title", it.title)
                intent.putExtra("color_code", it.color_code)
                intent.putExtra("total_percent", it.total_percent)
                // isCustom is read from the shared toggle at the moment of the tap, not from the
                // item.
                intent.putExtra("isCustom", isCustomSelected.value)
                analyticsTypeLauncher.launch(intent)
            }
        } else {
            ExToast.internetConnectionErrorToast(activity)
        }
    }
}
