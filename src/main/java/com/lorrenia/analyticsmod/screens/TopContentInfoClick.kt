/*
 * Binds fixed info-icon data to an info callback, giving a zero-argument click handler that passes
 * the same data on every call.
 */
package com.lorrenia.analyticsmod.screens

import com.lorrenia.analyticsmod.models.AnalyticsInfoIconData

internal class TopContentInfoClick(
    private val onInfoClick: (com.lorrenia.analyticsmod.models.AnalyticsInfoIconData) -> Unit,
    private val infoIconData: AnalyticsInfoIconData
) : () -> Unit {
    override fun invoke() {
        onInfoClick(infoIconData)
    }
}
