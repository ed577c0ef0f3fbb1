/*
 * Opens the details activity for a tapped item, passing only the item's title as the "title"
 * extra; no other item fields travel with the intent.
 */
package com.lorrenia.analyticsmod.screens

import android.content.Intent
import com.lorrenia.analyticsmod.models.AnalyticsItemDataModel

internal class OpenAudienceItemActivity(private val activity: android.app.Activity) : (AnalyticsItemDataModel) -> Unit {
    override fun invoke(itItem: AnalyticsItemDataModel) {
        val intent = Intent(activity, com.lorrenia.analyticsmod.AnalyticsDetailsActivity::class.java)
        intent.putExtra("title", itItem.title)
        activity.startActivity(intent)
    }
}
