/*
 * Shows the VPN/mock-location alert. It takes the heading and message from cached MasterCount
 * master data when that data parses and has a true status, and otherwise keeps the built-in
 * defaults. The database read runs on the caller's dispatcher. Only the dialog is switched to the
 * main thread. Failures are logged under "Mock_Location_Msg" and never stop the dialog from
 * showing.
 */
package com.lorrenia.placedetailsmod

import android.app.Activity
import com.lorrenia.dbmod.ExDbClient
import com.lorrenia.models_module.master.MDCountResponseBaseModel
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles to show mock detection dialog
 * It fetches master count data from db
 * And show respective alert dialog
 * */
internal suspend fun showMockLocationDialog(context: Activity) {
    // These defaults stay in effect when there is no row, the data is empty, status is false or
    // parsing fails.
    var heading = "VPN/Mock Location Detected"
    var message = "To access this feature, turn off VPN/ Mock Location."
    try {
        val dbMasterCountData =
            ExDbClient.getInstance(context).appDatabase.masterDataDao()
                .getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString())
        if (dbMasterCountData != null) {
            dbMasterCountData.data?.takeIf { it.isNotEmpty() }?.let { dbMasterData ->
                try {
                    val masterDataBaseModel =
                        ExJsonUtil.convertJsonToModel(
                            dbMasterData,
                            MDCountResponseBaseModel::class.java
                        ) as MDCountResponseBaseModel
                    if (masterDataBaseModel.status) {
                        val masterCountBaseModel =
                            masterDataBaseModel
                        heading = masterCountBaseModel.mockLocationMsg.heading
                        message = masterCountBaseModel.mockLocationMsg.message
                    }
                } catch (e: Exception) {
                    // A JSON conversion failure is logged here, and the outer catch handles
                    // database access errors.
                    ExLog.ShowELog("Mock_Location_Msg", e.message ?: "")
                }
            }
        }
    } catch (e: Exception) {
        ExLog.ShowELog("Mock_Location_Msg", e.message ?: "")
    }
    // Android dialogs must be created on the main thread.
    withContext(Dispatchers.Main) {
        ExToast.alertDialogMockLocation(context, heading, message,
            { isOkClick ->
                ExResUtils.logFirebaseCustomEvent(
                    context,
                    ExResUtils.FirebaseMockLocationEvents.mockLocationExplurgeIn.action
                )
            })
    }
}
