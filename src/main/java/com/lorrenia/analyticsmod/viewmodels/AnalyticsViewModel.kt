/*
 * Loads analytics data for a screen, parses the JSON reply into observable Compose state, and
 * keeps the chosen date range that drives each request. getAnalyticsCategoryList starts a load
 * through AnalyticsRepo, or rebuilds from a cached response, and passes each successful
 * ApiResponseModel to setupApiData. setupApiData calls parseAnalyticsData, which fills two fresh
 * lists plus several text and range fields, and then copies those lists into the view model's own
 * lists. listState works as a shared lock: a fetch sets it to a busy value, and setupApiData puts
 * it back to IDLE, so calls that arrive in between are dropped.
 */
package com.lorrenia.analyticsmod.viewmodels

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.analyticsmod.models.AnalyticsInfoIconData
import com.lorrenia.analyticsmod.models.AnalyticsItemDataModel
import com.lorrenia.analyticsmod.models.ComingSoonResponse
import com.lorrenia.analyticsmod.models.DateRangeCategoryModel
import com.lorrenia.analyticsmod.utils.AnalyticsUtils
import com.lorrenia.analyticsmod.utils.getFormattedDateForAPi
import com.lorrenia.analyticsmod.utils.getStrDateToMS
import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.states.ListState
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExDateTimeUtils
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Holds screen state for the analytics view; every field is written on the coroutine or
 * main-looper path and read by the UI.
 */
class AnalyticsViewModel(
    private val repository: AnalyticsRepo
) : ViewModel() {
    /**
     * Keeps the first successful response only; local rebuilds and failed fetches fall back to it.
     */
    val responseAPIBackupState = mutableStateOf<ApiResponseModel?>(null)
    val responseAPIState = mutableStateOf<ApiState>(ApiState.Empty)

    /**
     * Starts as the yesterday range built in init; on the first load it is replaced by whichever
     * date filter item is marked default.
     */
    var selectedDateRangeModel by mutableStateOf<DateRangeCategoryModel?>(null)
    /**
     * Holds the date filter item whose value is "0", picked only during the first load.
     */
    private val isCustomDateRangeModel = mutableStateOf<DateRangeCategoryModel?>(null)
    var isDialogState by mutableStateOf(false)
    var isSummeryInfoShow by mutableStateOf(false)
    var apiStickyHeading by mutableStateOf("")

    var analyticsInfoIconData = mutableStateOf<AnalyticsInfoIconData?>(null)
        private set

    var dataCaptureText by mutableStateOf("")
    var toolbarApiText by mutableStateOf("")

    /**
     * Analytics items shown on screen; setupApiData replaces it on page 1 and appends on later
     * pages, and leaves it as is when a parse yields no items.
     */
    val dateRangeCategoryStateList = mutableStateListOf<AnalyticsItemDataModel>()
    /**
     * A plain list, so Compose is not notified when it changes; its being empty is also how
     * parseAnalyticsData tells the first load from later ones.
     */
    val dateCategoryDataStateList = arrayListOf<DateRangeCategoryModel>()
    var listState: ListState by mutableStateOf(ListState.IDLE)
    var pageNo by mutableIntStateOf(1)
    val canPaginate: Boolean by mutableStateOf(false)

    private val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Defaults to the current year and the two before it, a span of three years, until the
     * response's calendar gives a wider valid span.
     */
    val yearRangeStateFlow = MutableStateFlow(currentYear - 2..currentYear)

    /**
     * The range starts one year back and ends now until a valid calendar from the response
     * replaces it.
     */
    private val oneYearLaterMillis: Long = System.currentTimeMillis() - 365 * 24 * 60 * 60 * 1000L
    val calendarRangeStateFlow = MutableStateFlow(oneYearLaterMillis..System.currentTimeMillis())

    init {
        ExLog.ShowELog("AnalyticsViewModel", "AnalyticsViewModel init")

        val yesterdayEndTimeInMillis = AnalyticsUtils.getYesterdayEndTimeInMillis()
        val yesterdayStartTimeInMillis = AnalyticsUtils.getYesterdayStartTimeInMillis()

        // Yesterday's start and end give a one-day range; the date strings stay empty, so a
        // request sent with this model passes empty start and end dates.
        selectedDateRangeModel = DateRangeCategoryModel().apply {
            startDateMillis = yesterdayStartTimeInMillis
            endDateMillis = yesterdayEndTimeInMillis
            endDate = ""
            startDate = ""
            title = "Custom"
            status = true
            id = 0

        }
    }

    /**
     * Launches in viewModelScope and returns the Job; the body is wrapped in a try, so an
     * exception ends the coroutine without changing state further.
     */
    fun getAnalyticsCategoryList(
        context: Activity,
        id: String = ExSession.getInstance(context).userId,
        isUpdateDateFilter: Boolean = false,
        isLocallyUpdate: Boolean = false,
    ) = viewModelScope.launch {

        try {
            // The local path bypasses the listState guard and does not touch listState or
            // responseAPIState before rebuilding.
            if (isLocallyUpdate) {

                // Rebuild the lists from the cached response without calling the API
                responseAPIBackupState.value?.let {

                    // Clearing the view model's date filter list first makes parseAnalyticsData
                    // treat this as a first load again, so the default and custom filter items are
                    // picked anew.
                    dateCategoryDataStateList.clear()
                    dateRangeCategoryStateList.clear()

                    setupApiData(it)

                }

            } else {
                // Works as a guard against overlapping requests. IDLE or ERROR allows a fetch; any
                // other state means a load is in progress or pagination is exhausted, and then
                // nothing is fetched.
                if (listState != ListState.IDLE && listState != ListState.ERROR) {
                    ExLog.ShowELog(
                        "PMFellowsListViewModel",
                        "PMFellowsListViewModel expandedState $ pageNo ${pageNo} canPaginate ${canPaginate} listState ${listState.name}"
                    )
                } else {
                    dataCaptureText = ""
                    // A date filter change clears the shown items and leaves responseAPIState as
                    // it was; a plain load sets Loading instead.
                    if (isUpdateDateFilter) {
                        dateRangeCategoryStateList.clear()
                    } else {
                        responseAPIState.value = ApiState.Loading
                    }

                    // Either value blocks new fetches until setupApiData resets listState after a
                    // success.
                    listState = if (!isUpdateDateFilter) ListState.PAGINATING else ListState.LOADING

                    // With no selected model every request field becomes an empty string; an Int
                    // id such as 7 is sent as "7".
                    val startDate = selectedDateRangeModel?.startDate ?: ""
                    val endDate = selectedDateRangeModel?.endDate ?: ""
                    val selectionId = selectedDateRangeModel?.id ?: ""
                    val valueRange = selectedDateRangeModel?.value ?: ""

                    repository.apiAnalyticsCategoryList(
                        context, id, selectionId.toString(),valueRange, startDate, endDate
                    ).collect {

                        val code = it.apiResCode
                        // Only the read-success code counts; any other code, including other
                        // success codes, takes the failure branch.
                        val success = if (code == ExApiUrls.APIResCode.success_Read_200.action) true else false

                        if (success) {
                            // Later successes are shown but never overwrite this cached copy.
                            if (responseAPIBackupState.value == null) {
                                this@AnalyticsViewModel.responseAPIBackupState.value = it
                            }
                            setupApiData(it)
                            if (canPaginate) pageNo++
                        } else {
                            // A failure on the first page is shown as an error. On a later page it
                            // means there is nothing more to load. ERROR still allows a retry;
                            // PAGINATION_EXHAUST ignores further calls until listState is reset.
                            // The last list shown stays, with a toast, so the user can retry.
                            listState =
                                if (pageNo == 1) ListState.ERROR else ListState.PAGINATION_EXHAUST
                            responseAPIState.value =
                                responseAPIBackupState.value?.let { ApiState.Success(it) } ?: ApiState.Empty
                            isDialogState = false
                            ExToast.showToastForInternetError(context)
                        }
                    }
                }

            }

        } catch (ex: Exception) {
        }

    }

    /**
     * Parses into new local lists that shadow the fields of the same names, then copies them into
     * the view model's lists only when they are not empty.
     */
    private fun setupApiData(res: ApiResponseModel) {
        try {

            val strData = res.response ?: ""

            val dateRangeCategoryStateList: ArrayList<AnalyticsItemDataModel> = arrayListOf()
            var dateCategoryDataStateList: ArrayList<DateRangeCategoryModel> = arrayListOf()

            parseAnalyticsData(strData, dateRangeCategoryStateList, dateCategoryDataStateList)

            try {

                val jsonObj = JSONObject(strData)

            } catch (ex: Exception) {
            }

            // Closes any open dialog on every parsed response, even one that yielded no items.
            isDialogState = false

            apiStickyHeading = "Insights"


            if (dateRangeCategoryStateList.size > 0) {
                // Page 1 replaces the list so a new date filter does not mix with old items; later
                // pages append.
                if (pageNo == 1) {
                    this@AnalyticsViewModel.dateRangeCategoryStateList.clear()
                    this@AnalyticsViewModel.dateRangeCategoryStateList.addAll(
                        dateRangeCategoryStateList
                    )
                } else {
                    this@AnalyticsViewModel.dateRangeCategoryStateList.addAll(
                        dateRangeCategoryStateList
                    )
                }
            }

            // Set before the date filter list is copied and before listState goes back to IDLE.
            responseAPIState.value = ApiState.Success(res)

            if (dateCategoryDataStateList.size > 0) {
                this@AnalyticsViewModel.dateCategoryDataStateList.clear()
                this@AnalyticsViewModel.dateCategoryDataStateList.addAll(dateCategoryDataStateList)
            }

            // The reset to IDLE is posted 50 ms later on the main looper, so a fetch requested
            // within that window is still refused by the listState guard.
            Handler(Looper.getMainLooper()).postDelayed({
                this@AnalyticsViewModel.listState = ListState.IDLE
            }, 50L)

        } catch (ex: Exception) {
        }
    }

    /**
     * Fills the two passed-in lists and writes the text, info icon, selection and range fields
     * directly; a missing "Date_Filter_Data" array ends parsing before the calendar and "data"
     * blocks run.
     */
    private fun parseAnalyticsData(
        strData: String,
        dateRangeCategoryStateList: ArrayList<AnalyticsItemDataModel>,
        dateCategoryDataStateList: ArrayList<DateRangeCategoryModel>
    ) {

        val analyticsItemList: ArrayList<AnalyticsItemDataModel> = arrayListOf()

        val jsonObject: JSONObject

        try {
            jsonObject = JSONObject(strData)

            try {
                // optString gives an empty string when the key is absent, so a response without it
                // clears the text shown before.
                dataCaptureText = jsonObject.optString("Data_Capture_Text")
            } catch (ex: Exception) {
            }

            try {
                toolbarApiText = jsonObject.optString("screen")
            } catch (ex: Exception) {
            }

            try {
                val infoIconObj = jsonObject.optJSONObject("Info_Icon_Data");
                if (infoIconObj != null) {

                    // Only ever set to true here; a later response without info icon data leaves
                    // the previous heading and text in place.
                    isSummeryInfoShow = true

                    val heading = infoIconObj.optString("Heading");
                    val text = infoIconObj.optString("Text");

                    analyticsInfoIconData.value = AnalyticsInfoIconData(
                        heading = heading,
                        text = text
                    )
                }
            } catch (ex: Exception) {
            }



            val jsonArray = jsonObject.getJSONArray("Date_Filter_Data")
            // A bad element is skipped by the inner catch while the rest of the array is still
            // parsed.
            m@ for (i in 0 until jsonArray.length()) {
                try {
                    val objItem = jsonArray.getJSONObject(i)

                    // optInt yields 0 when "value" is missing or not numeric.
                    val valueString = try { objItem.optInt("value") } catch (ex: Exception) { 0 }
                    val yesterdayEndTimeInMillis = AnalyticsUtils.getYesterdayEndTimeInMillis()

                    val endDate = Calendar.getInstance().apply {
                        timeInMillis = yesterdayEndTimeInMillis
                    }
                    // The range covers "value" days ending yesterday
                    val startDate = Calendar.getInstance().apply {
                        timeInMillis = yesterdayEndTimeInMillis
                        // Steps back value minus one days from yesterday, so value 7 gives seven
                        // days ending yesterday; value 0 adds one day, putting start one day after
                        // end. Both calendars keep the time of day of yesterday's end time.
                        add(Calendar.DAY_OF_MONTH, -(valueString - 1))
                    }

                    val model = DateRangeCategoryModel(
                        id = objItem.optInt("id"),
                        value = objItem.optString("value"),
                        title = objItem.optString("title"),
                        default = objItem.optBoolean("default"),
                        status = objItem.optBoolean("status"),
                        startDate = getFormattedDateForAPi(startDate.timeInMillis) ,
                        endDate = getFormattedDateForAPi(endDate.timeInMillis) ,
                        startDateMillis = startDate.timeInMillis ,
                        endDateMillis = endDate.timeInMillis ,
                        isCustom = if (objItem.optString("value") != "0") false else true

                    )

                    // Default and custom picks happen only while the view model's list is empty,
                    // so a user's later choice survives reloads that keep the list filled.
                    if (this@AnalyticsViewModel.dateCategoryDataStateList.size == 0) {
                        if (model.default == true) {
                            this@AnalyticsViewModel.selectedDateRangeModel = model
                        }

                        if (model.value.equals("0")) {
                            isCustomDateRangeModel.value = model
                        }

                    }
                    dateCategoryDataStateList.add(model)
                } catch (ex: Exception) {
                }
            }

            try {
                // Calendar parsing runs in its own coroutine with its own catch, so a missing or
                // malformed "calendar" object cannot stop the "data" items from being parsed.
                viewModelScope.launch {
                    try {
                        val calendarObj = jsonObject.optJSONObject("calendar")
                        var startDate = calendarObj.optString("start_date")
                        var endDate = calendarObj.optString("end_date")

                        val startYearStr =
                            ExDateTimeUtils.convertDateFormat("yyyy-MM-dd", "yyyy", startDate);
                        val startYear = startYearStr.toInt()

                        val endYearStr =
                            ExDateTimeUtils.convertDateFormat("yyyy-MM-dd", "yyyy", endDate);
                        val endYear = endYearStr.toInt()

                        // The years are accepted only if the start year is 2020 or later and
                        // strictly before the end year; equal years keep the previous range.
                        if ((2020 <= startYear && startYear < endYear)) {
                            yearRangeStateFlow.value = startYear..endYear
                        }

                        // Both strings must be non-empty before converting; the range is replaced
                        // only when both conversions return a value.
                        if (startDate.isNotEmpty() && endDate.isNotEmpty()) {
                            try {
                                val tempStartDate = getStrDateToMS(
                                    startDate, "yyyy-MM-dd"
                                )

                                val tempEndDate = getStrDateToMS(
                                    endDate, "yyyy-MM-dd",
                                    false
                                )

                                if (tempStartDate != null && tempEndDate != null) {
                                    calendarRangeStateFlow.value = tempStartDate..tempEndDate
                                }

                            } catch (ex: Exception) {

                            }
                        }

                        // Publishes the current ranges to AnalyticsUtils even when neither was
                        // updated, in which case the defaults are copied.
                        AnalyticsUtils.yearRangFlowDate = yearRangeStateFlow.value
                        AnalyticsUtils.calRangeFlowDate = calendarRangeStateFlow.value

                    } catch (ex: Exception) {

                    }
                }

                // getJSONArray throws when "data" is missing; items already parsed before any
                // exception in this loop are kept, because they are added to the caller's list
                // after this block.
                val jsonArray2 = jsonObject.getJSONArray("data")
                m@ for (i in 0 until jsonArray2.length()) {
                    val objItem2 = jsonArray2.getJSONObject(i)

                    val isDataAvailable = objItem2.optBoolean("is_data_available")
                    val comingSoonResponse: ComingSoonResponse
                    val isComingSoonAvailable: Boolean
                    val objItem3 = objItem2.optJSONObject("coming_soon_data")
                    // Coming-soon content is used only when the object exists and its "title" is
                    // not JSON null; otherwise an empty ComingSoonResponse is attached and the
                    // flag is false.
                    if (objItem3 != null && !objItem3.isNull("title")) {
                        comingSoonResponse = ComingSoonResponse(
                            heading = objItem3.optString("title"),
                            image = objItem3.optString("img"),
                            text = objItem3.optString("desc"),
                            subText = objItem3.optString("desc1"),
                            btnText = objItem3.optString("btn_text"),
                        )
                        isComingSoonAvailable = true
                    } else {
                        comingSoonResponse = ComingSoonResponse()
                        isComingSoonAvailable = false
                    }

                    val percentStr = objItem2.optString("total_percent")

                    // The event tag depends on position alone: items 0 to 4 get the five event
                    // names in order, and any item from index 5 on gets an empty tag.
                    val eventName = when (i) {
                        0 -> ExResUtils.AnalyticsEvents.AI_Impression_Click.action
                        1 -> ExResUtils.AnalyticsEvents.AI_Engagements_Click.action
                        2 -> ExResUtils.AnalyticsEvents.AI_Followers_Click.action
                        3 -> ExResUtils.AnalyticsEvents.AI_Profile_Views_Click.action
                        4 -> ExResUtils.AnalyticsEvents.AI_Explurges_Click.action
                        else -> ""
                    }

                    val model = AnalyticsItemDataModel(
                        _id = objItem2.optString("_id"),
                        title = objItem2.optString("title"),
                        total = objItem2.optString("total"),
                        total_percent = AnalyticsUtils.validateAndConvertFormatValue(percentStr, ""),
                        color_code = objItem2.optString("color_code"),
                        isDataAvailable = isDataAvailable,
                        isComingSoonData = isComingSoonAvailable,
                        comingSoonData = comingSoonResponse,
                        eventsTag = eventName!!
                    )
                    analyticsItemList.add(model)
                }
            } catch (ex: Exception) {
            }


        } catch (ex: Exception) {
        }

        // Runs outside every try, so whatever was collected before an exception still reaches the
        // caller, and an empty list means setupApiData keeps the items shown before.
        dateRangeCategoryStateList.addAll(analyticsItemList)
    }
}
