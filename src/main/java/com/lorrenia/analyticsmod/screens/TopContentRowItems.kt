/*
 * Adds one lazy-list item for each entry of the top content data. Each item renders a content row
 * followed by a 10 dp horizontal spacer.
 */
package com.lorrenia.analyticsmod.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class TopContentRowItems(
    private val topContentResponse: com.lorrenia.analyticsmod.models.TopContentResponse?,
    private val activity: android.app.Activity,
    private val viewModel: com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        // A null response or a null data list adds no items, and an empty list adds zero items.
        if (topContentResponse != null) {
            topContentResponse.topContentData?.let { list ->
                scope.items(list.size) { index ->
                    val contentData = list[index]!!
                    TopContentEachRow(activity, contentData, viewModel)
                    Spacer(modifier = Modifier.width(10.dp))
                }
            }
        }
    }
}
