/*
 * Loads the four tabs of a monetisation screen (earnings, payments, endorsement, account settings)
 * from the repository and exposes each as a UiState StateFlow. Each loader sets Loading, collects
 * the repository flow and maps every emission's result code to Success, Error or Empty. Payment,
 * endorsement and account data are mapped with Gson, while earnings JSON is parsed by hand into
 * summary segments, a graph, breakdowns, top content and a list of date filters. Parsing earnings
 * also writes shared Compose state: on the first parse it selects the default date filter, which
 * later earnings requests read for their dates, and it refreshes infoAlertData. getTabbarData
 * fills the tab bar list separately.
 */
package com.lorrenia.monetisemod.viewmodel

import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import android.app.Activity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.ProgressSegment
import com.lorrenia.monetisemod.models.AccountSettingResponse
import com.lorrenia.monetisemod.models.BreakdownData
import com.lorrenia.monetisemod.models.BreakdownsData
import com.lorrenia.monetisemod.models.DateRangeCategoryModel
import com.lorrenia.monetisemod.models.EarnGraphData
import com.lorrenia.monetisemod.models.EarnTopContentData
import com.lorrenia.monetisemod.models.EarningData
import com.lorrenia.monetisemod.models.EstimatedSummeryData
import com.lorrenia.monetisemod.models.GraphArrayData
import com.lorrenia.monetisemod.models.InfoAlertData
import com.lorrenia.monetisemod.models.PaymentDetailsResData
import com.lorrenia.monetisemod.models.TabBarData
import com.lorrenia.monetisemod.models.TabEndorseInfoRes
import com.lorrenia.monetisemod.models.TopContentData
import com.lorrenia.analyticsmod.utils.AnalyticsUtils
import com.lorrenia.monetisemod.utils.getFormattedDateForAPi
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExDateTimeUtils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject
import java.util.Calendar

/**
 * The repository returns flows whose items carry apiResCode, response and apiMassage, and each
 * loader below reads those three fields.
 */
class MyMonetizeViewModel(
    private val repository: MonetizeApiRepo
) : ViewModel() {

    /**
     * Read once when the ViewModel is built, so the year range below does not move if the
     * ViewModel outlives a new year.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)

    val dateCategoryDataModel: ArrayList<DateRangeCategoryModel>? = null
    val selectedDateCategoryDataModel: DateRangeCategoryModel? = null
    /**
     * Read by getMonetizeEarningData to build the request. The earnings parser sets it to the
     * default filter entry on first load. While it is null, key, fromDate and toDate are all sent
     * as empty strings.
     */
    val selectedDateRangeModel = mutableStateOf<DateRangeCategoryModel?>(null)

    val calRangeFlowDate: LongRange? = null
    val yearRangFlowDate: IntRange? = null

    /**
     * Holds the filter entries from the last parse that got through the filter loop. Whether it is
     * empty is how the parser tells a first load from a later one.
     */
    var dateRangeCategoryStateList: ArrayList<DateRangeCategoryModel> = arrayListOf()

    /**
     * Spans three years ending at the current year: if currentYear is Y, the range is Y-2..Y.
     */
    val yearRangeStateFlow = MutableStateFlow(currentYear - 2..currentYear)
    /**
     * 365 days in milliseconds are taken off, ignoring leap years and clock changes.
     */
    private val oneYearLaterMillis = System.currentTimeMillis() - 365L * 24 * 60 * 60 * 1000
    /**
     * Both ends are fixed when the ViewModel is created and are not recomputed later.
     */
    val calendarRangeStateFlow =
        MutableStateFlow(oneYearLaterMillis..System.currentTimeMillis())

    private var pageNo by mutableIntStateOf(1)
    var isCalendarBs by mutableStateOf(false)
    /**
     * Compose state mirrored from every parsed EarningData, so it becomes null again when a
     * response has no info_obj.
     */
    var infoAlertData by mutableStateOf<InfoAlertData?>(null)

    /**
     * Starts with a single null element, which getTabbarData removes when it clears the list.
     */
    val tabBarDataState = mutableStateListOf<TabBarData?>(null)

    /**
     * Each tab has a private mutable flow and a read-only view. They start at Default until the
     * first load.
     */
    private val _uiStateEarn = MutableStateFlow<UiState<EarningData>>(UiState.Default)
    val uiStateEarn: StateFlow<UiState<EarningData>> = _uiStateEarn.asStateFlow()

    private val _uiStatePayment =
        MutableStateFlow<UiState<PaymentDetailsResData>>(UiState.Default)
    val uiStatePayment: StateFlow<UiState<PaymentDetailsResData>> =
        _uiStatePayment.asStateFlow()

    private val _uiStateEndorse =
        MutableStateFlow<UiState<TabEndorseInfoRes>>(UiState.Default)
    val uiStateEndorse: StateFlow<UiState<TabEndorseInfoRes>> =
        _uiStateEndorse.asStateFlow()

    private val _uiStateAccountSetting =
        MutableStateFlow<UiState<AccountSettingResponse>>(UiState.Default)
    val uiStateAccountSetting: StateFlow<UiState<AccountSettingResponse>> =
        _uiStateAccountSetting.asStateFlow()

    init {
        val calendar1 = Calendar.getInstance()
        calendar1.add(Calendar.DAY_OF_YEAR, -7)
        calendar1.timeInMillis
    }

    /**
     * ðŸ”¹ Get Monetize Earning Data
     */
    fun getMonetizeEarningData(context: Activity) = viewModelScope.launch {
        // While a load is in flight, further calls return at once instead of starting a second
        // collection, so repeated taps do not stack requests.
        if (_uiStateEarn.value == UiState.Loading) return@launch
        _uiStateEarn.value = UiState.Loading

        // Taken from the selected filter. Before any filter is selected, all three values are
        // empty strings, so the first request carries no date filter.
        val fromDate = selectedDateRangeModel.value?.startDate.orEmpty()
        val toDate = selectedDateRangeModel.value?.endDate.orEmpty()
        val key = selectedDateRangeModel.value?.value.orEmpty()

        // Every emission replaces the state. The try covers parsing, so a malformed body surfaces
        // as the generic error message rather than crashing the coroutine.
        repository.apiMonetiseEarnings(context, key = key, fromDate = fromDate, toDate = toDate).collect { apiData ->
            _uiStateEarn.value = try {
                when (apiData.apiResCode) {
                    ExApiUrls.APIResCode.success_Read_200.action -> {
                        // Parsing runs on Dispatchers.Default. The parser also assigns
                        // selectedDateRangeModel and infoAlertData from inside this block.
                        val response = withContext(Dispatchers.Default) {
                            parsEarningApiData(apiData.response)
                        }
                        // The parser returns null only when the body has no "data" object, and
                        // that case becomes an error with the generic message.
                        response?.let { UiState.Success(it) }
                            ?: UiState.Error(
                                null,
                                context.getString(R.string.something_went_wrong)
                            )
                    }

                    // A 204-style code becomes an Error carrying the server's message. Any other
                    // code that is neither this nor success becomes Empty.
                    ExApiUrls.APIResCode.error204.action ->
                        UiState.Error(null, apiData.apiMassage)

                    else -> UiState.Empty
                }
            } catch (_: Exception) {
                UiState.Error(null, context.getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * ðŸ”¹ Get Monetize Payment Data
     */
    fun getMonetizePaymentData(context: Activity) = viewModelScope.launch {
        if (_uiStatePayment.value == UiState.Loading) return@launch
        _uiStatePayment.value = UiState.Loading

        repository.apiMonetisePayment(context).collect { apiData ->
            _uiStatePayment.value = try {
                when (apiData.apiResCode) {
                    ExApiUrls.APIResCode.success_Read_200.action -> {
                        val response = withContext(Dispatchers.Default) {
                            // Gson maps the whole response string onto the model. A syntax error
                            // throws and is turned into the generic error by the catch below.
                            Gson().fromJson(apiData.response, PaymentDetailsResData::class.java)
                        }
                        UiState.Success(response)
                    }

                    ExApiUrls.APIResCode.error204.action ->
                        UiState.Error(null, apiData.apiMassage)

                    else -> UiState.Empty
                }
            } catch (_: Exception) {
                UiState.Error(null, context.getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * ðŸ”¹ Get Endorsement Data
     */
    fun getEndorsementData(context: Activity) = viewModelScope.launch {
        if (_uiStateEndorse.value == UiState.Loading) return@launch
        _uiStateEndorse.value = UiState.Loading

        repository.apiEndorsementData(context).collect { apiData ->
            _uiStateEndorse.value = try {
                when (apiData.apiResCode) {
                    ExApiUrls.APIResCode.success_Read_200.action -> {
                        val response = withContext(Dispatchers.Default) {
                            Gson().fromJson(apiData.response, TabEndorseInfoRes::class.java)
                        }
                        UiState.Success(response)
                    }

                    ExApiUrls.APIResCode.error204.action ->
                        UiState.Error(null, apiData.apiMassage)

                    else -> UiState.Empty
                }
            } catch (_: Exception) {
                UiState.Error(null, context.getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * ðŸ”¹ Get Account Settings Data
     */
    fun getAccountSettingsData(context: Activity) = viewModelScope.launch {
        // This reads the public view, which always holds the same value as the private flow it
        // wraps.
        if (uiStateAccountSetting.value == UiState.Loading) return@launch
        _uiStateAccountSetting.value = UiState.Loading

        repository.apiAccountSettingsData(context).collect { apiData ->
            _uiStateAccountSetting.value = try {
                when (apiData.apiResCode) {
                    ExApiUrls.APIResCode.success_Read_200.action -> {
                        // Unlike the other loaders, this Gson call runs in the collector's own
                        // context, without switching to Dispatchers.Default.
                        val response = Gson().fromJson(
                            apiData.response,
                            AccountSettingResponse::class.java
                        )
                        UiState.Success(response)
                    }

                    ExApiUrls.APIResCode.error204.action ->
                        UiState.Error(null, apiData.apiMassage)

                    else -> UiState.Empty
                }
            } catch (_: Exception) {
                UiState.Error(null, context.getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * Every section inside "data" is optional: a missing section yields a model with null fields
     * and empty lists rather than an error. A string that is not a JSON object makes the
     * JSONObject constructor throw, which the caller's catch turns into the generic error.
     */
    private fun parsEarningApiData(orderData: String?): EarningData? {
        val jsonObject = JSONObject(orderData).optJSONObject("data")
        if (jsonObject != null) {

            val estimatedEarningObj = jsonObject.optJSONObject("summary_data")
            val arrayData = estimatedEarningObj?.optJSONArray("array_data")
            val segmentList = ArrayList<ProgressSegment>()
            arrayData?.let {
                for (i in 0 until arrayData.length()) {

                    // The server sends percentages on a 0–100 scale, so 25 becomes 0.25f for the
                    // progress bar. If the key is missing, optDouble returns NaN, so the segment
                    // gets NaN rather than 0.
                    var percentage = 0f
                    try {
                        percentage =
                            (arrayData.optJSONObject(i).optDouble("percentage") / 100).toFloat()
                    } catch (e: Exception) {

                    }
                    ExLog.ShowELog(
                        "parsEarningDummyData",
                        "parsEarningDummyData percentage ${percentage}"
                    )

                    segmentList.add(
                        ProgressSegment(
                            percentage = percentage,
                            label = arrayData.optJSONObject(i).optString("value"),
                            date = arrayData.optJSONObject(i).optString("text"),
                            color = try {
                                // Any colour string that parseColor rejects, including an empty
                                // one, falls back to light grey instead of dropping the segment.
                                Color(
                                    android.graphics.Color.parseColor(
                                        arrayData.optJSONObject(i).optString("color_code")
                                    )
                                )
                            } catch (e: Exception) {
                                Color.LightGray
                            }
                        )
                    )
                }
            }

            // JSON keys map to differently named fields, for example "value" to desc and
            // "percentage_value" to hour. If summary_data is absent, every field is null and the
            // segment list is empty.
            val estimatedEarningData = EstimatedSummeryData(
                title = estimatedEarningObj?.optString("title"),
                desc = estimatedEarningObj?.optString("value"),
                hour = estimatedEarningObj?.optString("percentage_value"),
                hourColor = estimatedEarningObj?.optString("percentage_color"),
                hourTitle = estimatedEarningObj?.optString("percentage_text"),
                barArrayData = segmentList
            )

            val graphDataObj = jsonObject.optJSONObject("graph_data")
            val graphDataArrayList = graphDataObj?.optJSONArray("array_data")
            val graphArrList = ArrayList<GraphArrayData>()

            graphDataArrayList?.let {
                for (i in 0 until graphDataArrayList.length()) {
                    graphArrList.add(
                        GraphArrayData(
                            xLabel = (graphDataArrayList.optJSONObject(i).optString("x_label")),
                            amount = (graphDataArrayList.optJSONObject(i).optDouble("amount"))
                                .toFloat(),
                            desc = (graphDataArrayList.optJSONObject(i).optString("xy_value"))
                        )
                    )
                }
            }

            // The axis bounds and step count are read with optInt, so a missing key gives 0. They
            // are null only when graph_data itself is absent.
            val graphData = EarnGraphData(
                graphTitle = graphDataObj?.optString("title"),
                totalAmount = graphDataObj?.optDouble("total_amount"),
                totalAmountDesc = graphDataObj?.optString("value"),
                graphMinDigit = (graphDataObj?.optInt("y_axis_min"))?.toFloat(),
                graphMaxDigit = (graphDataObj?.optInt("y_axis_max"))?.toFloat(),
                graphHour = graphDataObj?.optInt("y_axis_steps"),
                graphArrayList = graphArrList
            )

            val breakDownList = ArrayList<BreakdownsData?>()
            // Sections are appended in this order, so breakdownList index 0, 1 and 2 always match
            // these keys. An absent section still adds an entry with null titles and an empty
            // list. An exception ends the loop but keeps the entries already added.
            val breakDownKeys = listOf(
                "earnings_breakdown",
                "earnings_placement_breakdown",
                "half_yearly_breakdown"
            )

            try {
                for (breakDownKey in breakDownKeys) {
                    val breakDownObj = jsonObject.optJSONObject(breakDownKey)
                    val breakDownArrayList = breakDownObj?.optJSONArray("array_data")

                    val arrList = ArrayList<BreakdownData>()
                    breakDownArrayList?.let {

                        for (i in 0 until breakDownArrayList.length()) {
                            val obj = breakDownArrayList.optJSONObject(i)

                            // Uses the same 0–100 scaling as the summary segments. Because NaN >
                            // 0f is false, a missing percentage gives isPercentage false but
                            // leaves percentageValue as NaN.
                            var percentage1 = 0f
                            try {
                                percentage1 =
                                    try {
                                        (breakDownArrayList.optJSONObject(i)
                                            .optDouble("percentage") / 100).toFloat()
                                    } catch (e: Exception) {
                                        0f
                                    }
                            } catch (e: Exception) {
                                percentage1 = 0f
                            }

                            arrList.add(
                                BreakdownData(
                                    topTitle = obj?.optString("text"),
                                    endTitle3 = obj?.optString("value"),
                                    isPercentage = percentage1 > 0f,
                                    percentageValue = percentage1
                                )
                            )
                        }
                    }
                    breakDownList.add(
                        BreakdownsData(
                            title = breakDownObj?.optString("title"),
                            desc = breakDownObj?.optString("desc"),
                            arrayData = arrList,
                            infoText = breakDownObj?.optString("info_text")
                        )
                    )
                }
            } catch (e: Exception) {
            }

            val topContentObject = jsonObject.optJSONObject("top_content")
            val topContentList = topContentObject?.optJSONArray("array_data")
            val topContentArrList = ArrayList<TopContentData>()

            topContentList?.let { arr ->

                for (i in 0 until arr.length()) {
                    val obj = arr.optJSONObject(i)
                    topContentArrList.add(
                        TopContentData(
                            media = obj?.optString("media"),
                            value = obj?.optString("value"),
                            date = obj?.optString("date"),
                            desc2 = obj?.optString("text"),
                            simDate = ExDateTimeUtils.convertDateFormat(
                                inputFormat = "yyyy-MM-dd",
                                outputFormat = "dd MMM yyyy",
                                inputDate = obj?.optString("date")
                            )

                        )
                    )
                }
            }
            val earnTopContentData = EarnTopContentData(
                earnTopTitle = topContentObject?.optString("title"),
                earnTopDesc = topContentObject?.optString("desc"),
                arrayData = topContentArrList
            )

            try {
                val filterArrayList = jsonObject.optJSONArray("filter_data")
                val dateRangeCategoryModelList = ArrayList<DateRangeCategoryModel>()

                filterArrayList?.let { arr ->
                    for (i in 0 until filterArrayList.length()) {

                        // getJSONObject throws if an element is not an object. That aborts the
                        // whole filter list, and the stored list is left as it was because it is
                        // only replaced after the loop.
                        val obj = filterArrayList.getJSONObject(i)
                        var day = 0
                        try {
                            // "value" is a day count, and a missing key gives 0.
                            day = (obj.optInt("value"))
                        } catch (e: Exception) {
                        }

                        // Every range ends at the instant AnalyticsUtils gives for the end of
                        // yesterday. The start moves back day-1 days, so a value of 7 starts six
                        // days before the end and covers seven calendar days. A value of 0 gives
                        // an offset of +1, putting the start one day after the end, and the last
                        // constructor argument flags that case.
                        val timeInMills = AnalyticsUtils.getYesterdayEndTimeInMillis()

                        val endCal = Calendar.getInstance()
                        endCal.timeInMillis = timeInMills

                        val startCal = Calendar.getInstance().apply {
                            timeInMillis = timeInMills
                            add(Calendar.DAY_OF_MONTH, -(day - 1))
                        }

                        // Each range is kept both as API-formatted strings, which the earnings
                        // request sends, and as millis.
                        val dateRangeCategoryModel = DateRangeCategoryModel(
                            keyValue = null,
                            id = obj.optInt("id"),
                            value = day.toString(),
                            title = obj.optString("title"),
                            default = obj.optBoolean("default"),
                            status = obj.optBoolean("status"),
                            startDate = startCal.timeInMillis.getFormattedDateForAPi(),
                            endDate = endCal.timeInMillis.getFormattedDateForAPi(),
                            startDateMillis = startCal.timeInMillis,
                            endDateMillis = endCal.timeInMillis,
                            day == 0
                        ).apply {

                            // Every entry is added to the new list, whether or not it is the
                            // default.
                            dateRangeCategoryModelList.add(this)
                            // On first load, preselect the default filter with a 30-day range
                            if (dateRangeCategoryStateList.size == 0) {
                                if (default == true) {
                                    val defaultStartCal = Calendar.getInstance().apply {
                                        add(Calendar.DAY_OF_YEAR, -30)
                                    }

                                    startDateMillis = defaultStartCal.timeInMillis
                                    endDateMillis = Calendar.getInstance().timeInMillis
                                    selectedDateRangeModel.value = this
                                }
                            }
                        }

                    }
                }

                // Because the list is filled only after the loop, the preselection above runs on
                // the first parse only, and later parses keep whatever range the user has
                // selected.
                dateRangeCategoryStateList.clear()
                dateRangeCategoryStateList.addAll(dateRangeCategoryModelList)

            } catch (e: Exception) {

            }

            val infoAlertObj = jsonObject.optJSONObject("info_obj")
            // When info_obj is absent, the alert becomes null, which clears any alert shown
            // before.
            val infoAlertModel = if (infoAlertObj != null) {
                InfoAlertData(
                    text = infoAlertObj.optString("text"),
                    color = infoAlertObj.optString("color_code"),
                    actionId = infoAlertObj.optString("action_id")
                )
            } else {
                null
            }

            return EarningData(
                infoAlertData = infoAlertModel,
                summeryDataModel = estimatedEarningData,
                earningGraphData = graphData,
                breakdownList = breakDownList,
                topContentData = earnTopContentData
            ).apply {
                // This copy into Compose state lets the UI show the alert as soon as parsing
                // finishes, before the Success state is emitted.
                this@MyMonetizeViewModel.infoAlertData = this.infoAlertData
            }

        } else {
            return null
        }

    }

    /**
     * Builds four fixed tabs with ids 1 to 4 and applies the same isSelected to all of them, so
     * the default marks every tab selected. It replaces the list contents instead of appending.
     */
    fun getTabbarData(isSelected: Boolean = true) {
        val tabBarList = ArrayList<TabBarData>()
        tabBarList.add(
            TabBarData(id = 1, title = "Earnings", isSelected = isSelected)
        )
        tabBarList.add(
            TabBarData(id = 2, title = "Payments", isSelected = isSelected)
        )
        tabBarList.add(
            TabBarData(id = 3, title = "Endorsement", isSelected = isSelected)
        )
        tabBarList.add(
            TabBarData(id = 4, title = "Account Settings", isSelected = isSelected)
        )
        tabBarDataState.clear()
        tabBarDataState.addAll(tabBarList)
    }
}
