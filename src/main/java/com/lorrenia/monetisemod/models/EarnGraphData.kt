/*
 * Graph data with a y-axis range, a step count and GraphArrayData points; only title can be
 * reassigned.
 */
package com.lorrenia.monetisemod.models

data class EarnGraphData(
    var title: String?,
    val total_amount: Double?,
    val value: String?,
    val y_axis_min: Float?,
    val y_axis_max: Float?,
    val y_axis_steps: Int?,
    val array_data: List<GraphArrayData>?,
)
