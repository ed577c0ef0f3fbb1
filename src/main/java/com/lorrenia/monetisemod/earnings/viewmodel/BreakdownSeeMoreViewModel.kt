/*
 * Loads a monthly earnings breakdown and a top-content list from the repository and exposes each
 * as a UiStateList flow that goes from Idle to Loading, then to Success or Empty. Both loaders
 * check connectivity first and show a toast instead of loading when offline. Each loader parses
 * the "data" array of every response JSON into model objects. The top-content loader records its
 * coroutine Job, so picking a date filter can cancel it, clear the Loading guard and start a fresh
 * load.
 */
package com.lorrenia.monetisemod.earnings.viewmodel

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.models.BreakdownData
import com.lorrenia.monetisemod.models.BreakdownsData
import com.lorrenia.monetisemod.models.DateRangeCategoryModel
import com.lorrenia.monetisemod.models.EarnTopContentData
import com.lorrenia.monetisemod.models.TopContentData
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDateTimeUtils
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class BreakdownSeeMoreViewModel(private val repository: MonetizeApiRepo) : ViewModel() {
    var dateRangeCategoryStateList = arrayListOf<DateRangeCategoryModel>()
    /**
     * Set by onDateFilterClick before top content is fetched again, and held in Compose state so
     * the UI recomposes on change.
     */
    val selectedDateRangeModel = mutableStateOf<DateRangeCategoryModel?>(null)
    val breakdownsData: MutableState<BreakdownsData?> = mutableStateOf(null)

    private val _uiStateBreakdown = MutableStateFlow<UiStateList<BreakdownData>>(UiStateList.Idle)
    val uiStateBreakdown = _uiStateBreakdown.asStateFlow()

    val earnTopContentData: MutableState<EarnTopContentData?> = mutableStateOf(null)

    private val canPaginateState = mutableStateOf<Boolean>(false)
    val canPaginate: Boolean
        get() = canPaginateState.value

    val _uiStateTopContent = MutableStateFlow<UiStateList<TopContentData>>(UiStateList.Idle)
    val uiStateTopContent = _uiStateTopContent.asStateFlow()

    /**
     * Job of the latest top-content load, assigned inside getMonetizationTopContent; stays null
     * until a load first passes its guards.
     */
    private var topContentJob: Job? = null

    /**
     * Returns the launched Job. When offline it shows a toast and leaves the state unchanged. A
     * call made while already Loading is dropped, so only one breakdown load runs at a time.
     */
    fun getMonthlyBreakdown(context: Context) = viewModelScope.launch {
        if (!ExCheckInternet.isNetwork(context)) {
            ExToast.internetConnectionErrorToast(context)
            return@launch
        }

        if (_uiStateBreakdown.value == UiStateList.Loading) return@launch

        _uiStateBreakdown.value = UiStateList.Loading

        // Each emitted response rebuilds the whole list and replaces the state, so a later
        // emission overwrites an earlier one rather than appending to it.
        repository.monthlyBreakdown(context).collect { apiResponse ->
            val jsData = JSONObject(apiResponse.apiResponse).optJSONArray("data")
            val breakdownList = arrayListOf<BreakdownData>()
            jsData?.let {
                for (i in 0..<it.length()) {
                    val itemObject = it.getJSONObject(i)
                    // Percentage arrives as 0..100, progress is stored as 0..1
                    val progress = try {
                        // Example: a percentage of 45 gives 45 / 100 = 0.45f; any exception here
                        // falls back to 0f.
                        itemObject?.optDouble("percentage")?.div(100)?.toFloat() ?: 0f
                    } catch (_: Exception) {
                        0f
                    }
                    breakdownList.add(
                        BreakdownData(
                            title = itemObject?.optString("text"),
                            value = itemObject?.optString("value"),
                            colorCode = itemObject?.optString("color_code"),
                            isProcessView = itemObject?.optBoolean("isProgress") ?: false,
                            process = progress
                        )
                    )
                }
            }
            // An empty or missing "data" array ends the load as Empty.
            if (breakdownList.size > 0) {
                _uiStateBreakdown.value = UiStateList.Success(items = breakdownList)
            } else {
                _uiStateBreakdown.value = UiStateList.Empty
            }
        }
    }

    fun getMonetizationTopContent(context: Context) = viewModelScope.launch {
        if (!ExCheckInternet.isNetwork(context)) {
            ExToast.internetConnectionErrorToast(context)
            return@launch
        }

        // Same single-flight guard as the breakdown load; a date filter change cancels the running
        // load before fetching again.
        if (_uiStateTopContent.value == UiStateList.Loading) return@launch

        _uiStateTopContent.value = UiStateList.Loading
        // Read from the launched coroutine's own context only after the guard passes, so a dropped
        // call never replaces the Job of the load that is still running.
        topContentJob = coroutineContext[Job]
        repository.monetizationTopContent(context).collect { apiResponse ->
            val jsData = JSONObject(apiResponse.apiResponse).optJSONArray("data")
            val topContents = arrayListOf<TopContentData>()
            jsData?.let {
                for (i in 0..<it.length()) {
                    val itemObject = it.getJSONObject(i)
                    itemObject?.let { item ->
                        topContents.add(
                            TopContentData(
                                imageUrl = item.optString("media"),
                                totalValue = item.optString("value"),
                                date = item.optString("date"),
                                postType = item.optString("Post_Type"),
                                postText = item.optString("text"),
                                postId = item.optString("Post_ID"),
                                dateWithFormat = ExDateTimeUtils.convertDateFormat(
                                    "yyyy-MM-dd", "dd MMM yyyy",
                                    item.optString("date")
                                ),
                                mediaBGColor = item.optString("Media_BG_Color").ifEmpty { "#EEEEEE" }
                            )
                        )
                    }
                }
            }

            // Empty results end the load as Empty.
            if (topContents.size > 0) {
                _uiStateTopContent.value = UiStateList.Success(items = topContents)
            } else {
                _uiStateTopContent.value = UiStateList.Empty
            }
        }
    }

    /**
     * Order matters: the running load is cancelled first, then a leftover Loading state is reset
     * to Idle. The cancelled coroutine never writes a final state, so without the reset the
     * Loading guard would drop the new request.
     */
    fun onDateFilterClick(pActivity: Activity, option: DateRangeCategoryModel) {
        selectedDateRangeModel.value = option
        topContentJob?.cancel()
        if (_uiStateTopContent.value == UiStateList.Loading) _uiStateTopContent.value = UiStateList.Idle
        getMonetizationTopContent(pActivity)
    }
}
