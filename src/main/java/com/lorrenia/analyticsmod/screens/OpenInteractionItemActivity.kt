/*
 * Opens the details activity for a tapped item, carrying just its title under the "title" extra;
 * other item fields are not passed along.
 */
package com.lorrenia.analyticsmod.screens

import android.content.Intent
import com.lorrenia.analyticsmod.models.AnalyticsItemDataModel

internal class OpenInteractionItemActivity(private val activity: android.app.Activity) : (AnalyticsItemDataModel) -> Unit {
    override fun invoke(itItem: AnalyticsItemDataModel) {
        val intent = Intent(activity, com.lorrenia.analyticsmod.AnalyticsDetailsActivity::class.java)
        intent.putExtra("title", itItem.title)
        activity.startActivity(intent)
    }
}
