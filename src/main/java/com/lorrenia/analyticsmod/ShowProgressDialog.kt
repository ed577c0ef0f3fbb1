/*
 * Shows the ExDialog progress dialog while viewModel.isDialogState is true and cancels it
 * otherwise; nothing happens while exDialog is null.
 */
package com.lorrenia.analyticsmod

import com.lorrenia.analyticsmod.viewmodels.AnalyticsViewModel

fun showProgressDialog(viewModel: AnalyticsViewModel, activity: AnalyticsActivity) {
    val myDialogState = viewModel.isDialogState
    if(myDialogState){
        activity.exDialog?.ShowProgressDialog(true)

    }else{
        activity.exDialog?.CancelProgressDialog()
    }
}
