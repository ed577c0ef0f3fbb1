/*
 * Groups an earning record's filter, calendar, summary, graph, breakdown and top-content data;
 * every field defaults to null or an empty list.
 */
package com.lorrenia.monetisemod.models

data class EarningData(
    private val dateFilterData: List<DateRangeCategoryModel> = ArrayList(),
    private val calenderData: DateRangeCategoryModel? = null,
    val summaryData: EstimatedSummeryData? = null,
    val graphData: EarnGraphData? = null,
    val earnBreakdownData: List<BreakdownsData> = ArrayList(),
    val topContent: EarnTopContentData? = null
)
