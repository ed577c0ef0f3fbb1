/*
 * Loads four kinds of monetisation data through MonetizeApiRepo: earnings, payment details,
 * endorsement info and account settings. Each is published as its own UiState StateFlow, and each
 * request is skipped while its flow is already Loading or the device is offline. Hand-written
 * org.json parsers turn the raw response strings into model classes and fill in defaults for
 * missing keys. Parsing earnings also writes shared Compose state: the date-range options, the
 * selected range that the next earnings request reads, the info alert and the empty-state content.
 * Parsing payment details stores the statement-download options, and the class also builds the tab
 * bar and handles the empty-state button.
 */
package com.lorrenia.monetisemod.earnings.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.core.graphics.toColorInt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.ProgressSegment
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.earnings.data.AccountData
import com.lorrenia.monetisemod.earnings.data.AccountSummary
import com.lorrenia.monetisemod.earnings.data.AccountWithdrawal
import com.lorrenia.monetisemod.earnings.data.BankingDetails
import com.lorrenia.monetisemod.earnings.data.BtnData
import com.lorrenia.monetisemod.earnings.data.CalendarData
import com.lorrenia.monetisemod.earnings.data.DateRangeOption
import com.lorrenia.monetisemod.earnings.data.DownloadStatementData
import com.lorrenia.monetisemod.earnings.data.FormatOption
import com.lorrenia.monetisemod.earnings.data.PaymentData
import com.lorrenia.monetisemod.earnings.data.PaymentDetailsResData
import com.lorrenia.monetisemod.earnings.data.PaymentSummary
import com.lorrenia.monetisemod.earnings.data.WithdrawalHistory
import com.lorrenia.monetisemod.earnings.data.WithdrawalItem
import com.lorrenia.monetisemod.models.AccountSectionData
import com.lorrenia.monetisemod.models.AccountSettingResponse
import com.lorrenia.monetisemod.models.ActionBtnData
import com.lorrenia.monetisemod.models.ActionButton
import com.lorrenia.monetisemod.models.BreakdownData
import com.lorrenia.monetisemod.models.BreakdownsData
import com.lorrenia.monetisemod.models.DateRangeCategoryModel
import com.lorrenia.monetisemod.models.DetailsData
import com.lorrenia.monetisemod.models.EarnGraphData
import com.lorrenia.monetisemod.models.EarnTopContentData
import com.lorrenia.monetisemod.models.EarningData
import com.lorrenia.monetisemod.models.EarningRecordFoundData
import com.lorrenia.monetisemod.models.EndorseData
import com.lorrenia.monetisemod.models.EndorseInfo
import com.lorrenia.monetisemod.models.EstimatedSummeryData
import com.lorrenia.monetisemod.models.GenerateEndorseData
import com.lorrenia.monetisemod.models.GraphArrayData
import com.lorrenia.monetisemod.models.InfoAlertData
import com.lorrenia.monetisemod.models.InfoTextData
import com.lorrenia.monetisemod.models.TabBarData
import com.lorrenia.monetisemod.models.TabEndorseInfoRes
import com.lorrenia.monetisemod.models.TopContentData
import com.lorrenia.monetisemod.models.TrackButton
import com.lorrenia.analyticsmod.utils.AnalyticsUtils
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.monetisemod.utils.getFormattedDateForAPi
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ExBroadcastUtil
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDateTimeUtils
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExToast
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds both Compose snapshot state, read directly by composables, and StateFlows for the four
 * request results. Every network call runs in viewModelScope, so it is cancelled when the view
 * model is cleared.
 */
class MonetizeEarningViewModel(private val repository: MonetizeApiRepo) : ViewModel() {

    //region VARIABLES
    val selectedDateRangeModel: MutableState<DateRangeCategoryModel?> = mutableStateOf(null)
    val dateCategoryDataModel: ArrayList<DateRangeCategoryModel>? = null
    /**
     * Date-range options from the last successful earnings parse. It is replaced as a whole only
     * after the full filter array has been read, and its emptiness marks the first load, when the
     * default option is preselected.
     */
    var dateRangeCategoryStateList = ArrayList<DateRangeCategoryModel>()
    val selectedDateCategoryDataModel: DateRangeCategoryModel? = null
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    val yearRangFlowDate: IntRange? = null
    /**
     * Covers the current year and the two years before it. For a current year Y it starts as
     * Y-2..Y, which is three years.
     */
    val yearRangeStateFlow = MutableStateFlow(currentYear - 2..currentYear)
    /**
     * The L suffix makes the product a Long. 365 × 24 × 60 × 60 × 1000 = 31,536,000,000 ms, which
     * would overflow Int arithmetic.
     */
    private val oneYearLaterMillis = System.currentTimeMillis() + 365L * 24 * 60 * 60 * 1000
    val calRangeFlowDate: LongRange? = null
    val calendarRangeStateFlow = MutableStateFlow(oneYearLaterMillis..System.currentTimeMillis())
    private var pageNo: Int by mutableIntStateOf(1)
    var isDialogShowHide: Boolean by mutableStateOf(false)
        private set
    /**
     * Snapshot list filled by getTabbarData. It is cleared and refilled in place rather than
     * reassigned, so composables that observe the list see the change.
     */
    val tabBarDataState = mutableStateListOf<TabBarData>()
    /**
     * Empty-state content taken from the "no_data_found" object by parseNoDataFound. It becomes
     * null again when a later response lacks that object.
     */
    var earningRecordFoundData: EarningRecordFoundData? by mutableStateOf(null)
    /**
     * Banner data from "info_obj", set by parseNoDataFound on every earnings parse.
     */
    var infoAlertData: InfoAlertData? by mutableStateOf(null)
    /**
     * The mutable flows are internal and the read-only views below are public. This lets helpers
     * in the module, such as the earnings collector, set results while the UI can only observe
     * them.
     */
    internal val _uiStateEarn = MutableStateFlow<UiState<EarningData>>(UiState.Idle)
    val uiStateEarn: StateFlow<UiState<EarningData>> = _uiStateEarn.asStateFlow()

    internal val _uiStatePayment = MutableStateFlow<UiState<PaymentDetailsResData>>(UiState.Idle)
    val uiStatePayment: StateFlow<UiState<PaymentDetailsResData>> = _uiStatePayment.asStateFlow()

    internal val _uiStateEndorse = MutableStateFlow<UiState<TabEndorseInfoRes>>(UiState.Idle)
    val uiStateEndorse: StateFlow<UiState<TabEndorseInfoRes>> = _uiStateEndorse.asStateFlow()

    internal val _uiStateAccountSetting = MutableStateFlow<UiState<AccountSettingResponse>>(UiState.Idle)
    val uiStateAccountSetting: StateFlow<UiState<AccountSettingResponse>> = _uiStateAccountSetting.asStateFlow()
    /**
     * Statement-download options saved while payment details are parsed. It keeps its previous
     * value when a payment response has no "account_summary" object.
     */
    var downloadStatementDataState: DownloadStatementData? by mutableStateOf(null)
    //endregion

    //region APIS METHODS
    fun getMonetizeEarningData(context: Activity): Job = viewModelScope.launch {
        // Guards against a second tap starting a parallel request while one is in flight. Success,
        // error or Idle states all allow a new load.
        if (_uiStateEarn.value == UiState.Loading) return@launch
        // When offline, the user only sees a toast. The state is not moved to Loading, so a later
        // call can retry at once.
        if (!ExCheckInternet.isNetwork(context)) {
            ExToast.internetConnectionErrorToast(context)
            return@launch
        }
        _uiStateEarn.value = UiState.Loading
        val filterType: String
        val startDate: String
        val endDate: String
        // With no selected range, all three parameters are empty strings. The range's value, its
        // day count as text, is sent as daysCount.
        selectedDateRangeModel.value.let {
            startDate = it?.startDate ?: ""
            endDate = it?.endDate ?: ""
            filterType = it?.value ?: ""
        }
        val dataFlow = repository.apiMonetiseEarnings(
            context,
            daysCount = filterType,
            startDate = startDate,
            endDate = endDate
        )
        // The result is handed to a MonetizeEarningCollector built from this view model and the
        // activity. Nothing in this method moves _uiStateEarn off Loading, so that collector must
        // set the final state or the guard above blocks every later call.
        dataFlow.collect(MonetizeEarningCollector(this@MonetizeEarningViewModel, context))
    }

    /**
     * Follows the same guard, offline and Loading steps as the earnings request. Each emitted
     * response becomes Success.
     */
    fun getMonetizePaymentData(context: Activity): Job = viewModelScope.launch {
            if (_uiStatePayment.value == UiState.Loading) return@launch
            if (!ExCheckInternet.isNetwork(context)) {
                ExToast.internetConnectionErrorToast(context)
                return@launch
            }
            _uiStatePayment.value = UiState.Loading
            val dataFlow = repository.apiMonetisePayment(context)
            // A null body becomes "" through orEmpty. JSONObject("") then throws inside
            // parsePaymentDetails, which returns its status=false fallback, so this flow still
            // ends in Success carrying that fallback.
            dataFlow.collect { response ->
                _uiStatePayment.value = UiState.Success(parsePaymentDetails(response.apiResponse.orEmpty()))
            }
        }

    /**
     * Loads endorsement info with the same guards. Parse failures come back as a TabEndorseInfoRes
     * whose data is null, wrapped in Success.
     */
    fun getEndorsementData(context: Activity): Job = viewModelScope.launch {
        if (_uiStateEndorse.value == UiState.Loading) return@launch
        if (!ExCheckInternet.isNetwork(context)) {
            ExToast.internetConnectionErrorToast(context)
            return@launch
        }
        _uiStateEndorse.value = UiState.Loading
        val dataFlow = repository.apiEndorsementData(context)
        // Every emission replaces the state, so a flow that emits several times leaves only the
        // last parsed response visible.
        dataFlow.collect { response ->
            _uiStateEndorse.value = UiState.Success(parseTabEndorseInfoRes(response.apiResponse.orEmpty()))
        }
    }

    /**
     * Loads account-settings sections with the same guard, offline and Loading pattern as the
     * other requests.
     */
    fun getAccountSettingsData(context: Activity): Job = viewModelScope.launch {
        if (uiStateAccountSetting.value == UiState.Loading) return@launch
        if (!ExCheckInternet.isNetwork(context)) {
            ExToast.internetConnectionErrorToast(context)
            return@launch
        }
        _uiStateAccountSetting.value = UiState.Loading
        val dataFlow = repository.apiAccountSettingsData(context)
        dataFlow.collect { response ->
            _uiStateAccountSetting.value =
                UiState.Success(parseAccountSettingResponse(response.apiResponse.orEmpty()))
        }
    }
    //endregion

    //region MAP API DATA TO DATA CLASS
    internal fun parseNoDataFound(model: ApiResponseModel) {
        // The JSON object is built outside both try blocks. A body that is not a JSON object
        // therefore throws out of this method and also out of parsEarningApiData, which calls it.
        val data = JSONObject(model.apiResponse)
        try {
            val infoAlertObj = data.optJSONObject("info_obj")
            // optJSONObject returns null when the key is missing or holds a non-object, so run is
            // skipped and the banner is cleared to null.
            infoAlertData = infoAlertObj?.run {
                InfoAlertData(
                    type = optString("type"),
                    text = optString("text"),
                    bgColorCode = optString("color_code"),
                    actionId = optString("action_id"),
                )
            }
        } catch (e: Exception) {
        }
        try {
            val noDataFound = data.optJSONObject("no_data_found")
            // Each field falls back to optString's empty-string default. The ActionBtnData fields
            // are null when "btn_data" is absent, because they are read through a null-safe call.
            earningRecordFoundData = noDataFound?.run {
                val btnDataObj = noDataFound.optJSONObject("btn_data")
                EarningRecordFoundData(
                    image = noDataFound.optString("icon"),
                    title = noDataFound.optString("title"),
                    desc = noDataFound.optString("desc"),
                    actionBtnData = ActionBtnData(
                        btn_text = btnDataObj?.optString("btn_text"),
                        action_id = btnDataObj?.optString("action_id"),
                        isActive = btnDataObj?.optBoolean("isActive"),
                    ),
                    footerText = noDataFound.optString("footer_text"),
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Turns an earnings response into EarningData. It returns null unless the response code equals
     * the success-read code and a "data" object is present. Each section is parsed independently
     * from its own key, and a missing section gives empty lists and null fields rather than
     * failing the whole result. The method also refreshes the shared date-range options.
     */
    internal fun parsEarningApiData(model: ApiResponseModel): EarningData? {
        val data = JSONObject(model.apiResponse)
        // Runs before the status check, so the banner and empty-state fields are set even when
        // this method returns null.
        parseNoDataFound(model)
        val earnData = data.optJSONObject("data")
        val resStatus = ExApiUrls.APIResCode.success_Read_200.action
        if (resStatus == model.apiResCode && earnData != null) {
            val summeryEstimatedData = earnData.optJSONObject("summary_data")
            val summeryEstimatedObj = summeryEstimatedData?.optJSONArray("array_data")
            val pSegments = ArrayList<ProgressSegment>()
            summeryEstimatedObj?.let {
                // Builds one coloured bar segment per array element. For example, percentage 45
                // becomes progress 0.45f. An element that is not an object makes optJSONObject(i)
                // return null, and the resulting exception falls back to progress 0f.
                for (i in 0..<it.length()) {
                    val gh = try {
                        it.optJSONObject(i).optDouble("percentage").div(100).toFloat()
                    } catch (e: Exception) {
                        0.0f
                    }
                    val label = it.optJSONObject(i).optString("text")
                    val value = it.optJSONObject(i).optString("value")
                    val pColor = try {
                        // A missing, empty or malformed colour string makes toColorInt throw, and
                        // the segment is drawn in light grey instead.
                        Color(it.optJSONObject(i).optString("color_code").toColorInt())
                    } catch (e: Exception) {
                        Color.LightGray
                    }
                    pSegments.add(
                        ProgressSegment(
                            progress = gh, text = label, value = value, color = pColor
                        )
                    )
                }
            }
            val estimatedData = EstimatedSummeryData(
                heading = summeryEstimatedData?.optString("title"),
                totalValue = summeryEstimatedData?.optString("value"),
                percentageValue = summeryEstimatedData?.optString("percentage_value"),
                percentageColorCode = summeryEstimatedData?.optString("percentage_color"),
                percentageText = summeryEstimatedData?.optString("percentage_text"),
                progressSegments = pSegments
            )
            val graphData = earnData.optJSONObject("graph_data")
            val grapgDataObj = graphData?.optJSONArray("array_data")
            val graphArrayData = ArrayList<GraphArrayData>()
            grapgDataObj?.let {
                for (i in 0..<it.length()) {
                    val amount = try {
                        // Amounts arrive as strings. "12.5" becomes 12.5f, and any text that is
                        // not a number gives 0f, so the graph still gets one point per element.
                        it.optJSONObject(i).optString("amount").toFloat()
                    } catch (_: Exception) {
                        0.0f
                    }
                    ExLog.ShowELog("graphArrayData", "graphArrayData amount $amount")
                    graphArrayData.add(
                        GraphArrayData(
                            x_label = it.optJSONObject(i).optString("x_label"),
                            amount = amount,
                            xy_value = it.optJSONObject(i).optString("xy_value"),
                        )
                    )
                }
            }
            // The axis bounds and step count are read with optInt, so a missing key gives 0, and
            // decimal values are cut to whole numbers before being widened to Float.
            val mGraphData = EarnGraphData(
                title = graphData?.optString("title"),
                total_amount = graphData?.optDouble("total_amount"),
                value = graphData?.optString("value"),
                y_axis_min = graphData?.optInt("y_axis_min")?.toFloat(),
                y_axis_max = graphData?.optInt("y_axis_max")?.toFloat(),
                y_axis_steps = graphData?.optInt("y_axis_steps"),
                array_data = graphArrayData
            )
            val infLIst = ArrayList<BreakdownsData>()
            // A single try wraps all three sections. An exception in one stops the remaining
            // sections but keeps the ones already added to the list.
            try {
                // The sections are read in this fixed order, and the result list keeps that order.
                listOf(
                    "earnings_breakdown",
                    "earnings_placement_breakdown",
                    "half_yearly_breakdown"
                ).forEach {
                    val earningsBreakdownData = earnData.optJSONObject(it)
                    val earningsBreakdownObj = earningsBreakdownData?.optJSONArray("array_data")
                    val earningsBreakdownList = ArrayList<BreakdownData>()
                    // Each row's percentage becomes a 0..1 fraction in the same way as the summary
                    // segments. For example, 20 becomes 0.2f.
                    earningsBreakdownObj?.let { obObj ->
                        for (inx in 0..<obObj.length()) {
                            val objData = obObj.optJSONObject(inx)
                            val perData = try {
                                obObj.optJSONObject(inx).optDouble("percentage").div(100)
                                    .toFloat()
                            } catch (e: Exception) {
                                0.0f
                            }
                            // Items without an "isProgress" flag are shown as progress rows
                            val isProcess =
                                if (objData == null || !objData.has("isProgress")) true else objData.optBoolean(
                                    "isProgress",
                                    false
                                )
                            earningsBreakdownList.add(
                                BreakdownData(
                                    title = objData?.optString("text"),
                                    value = objData?.optString("value"),
                                    process = perData,
                                    isProcessView = isProcess
                                )
                            )
                        }
                    }
                    // A section is added only if it has at least one row, so a section that is
                    // missing or empty never produces an empty heading.
                    if (earningsBreakdownList.size > 0) infLIst.add(
                        BreakdownsData(
                            heading = earningsBreakdownData?.optString("title"),
                            desc = earningsBreakdownData?.optString("desc"),
                            breakdownData = earningsBreakdownList,
                            infoText = earningsBreakdownData?.optJSONObject("info_text").let { infoObj ->
                                InfoTextData(
                                    textData = infoObj?.optString("text_data"),
                                    htmlData = infoObj?.optString("html_data")
                                )
                            },
                        )
                    )
                }
            } catch (e: Exception) {
            }
            val earnTopContentList = ArrayList<TopContentData>()
            val topContentData = earnData.optJSONObject("top_content")
            val topContentObj = topContentData?.optJSONArray("array_data")
            topContentObj?.let {
                for (i in 0..<it.length()) {
                    val obData = it.optJSONObject(i)
                    earnTopContentList.add(
                        TopContentData(
                            imageUrl = obData?.optString("media"),
                            totalValue = obData?.optString("value"),
                            date = obData?.optString("date"),
                            postText = obData?.optString("text"),
                            postId = obData?.optString("Post_ID"),
                            dateWithFormat = ExDateTimeUtils.convertDateFormat(
                                "yyyy-MM-dd",
                                "dd MMM yyyy",
                                obData?.optString("date")
                            ),
                        )
                    )
                }
            }
            val topCont = EarnTopContentData(
                heading = topContentData?.optString("title"),
                desc = topContentData?.optString("desc"),
                isSeeMore = topContentData?.optBoolean("isShowViewMore"),
                topContentData = earnTopContentList
            )
            try {
                val filterDateJson = earnData.optJSONArray("filter_data")
                val sendList = ArrayList<DateRangeCategoryModel>()
                filterDateJson?.let { jArry ->
                    for (i in 0..<jArry.length()) {
                        // getJSONObject throws on an element that is not an object. That exception
                        // is caught below before the list is cleared, so the previous options stay
                        // in place.
                        val obData = jArry.getJSONObject(i)
                        // optInt returns 0 for a missing or non-numeric value, and the try adds no
                        // further fallback in practice. A value of 0 marks the option as custom.
                        val daysValue = try {
                            obData.optInt("value")
                        } catch (_: Exception) {
                            0
                        }
                        // Each range ends at the end of yesterday and runs back daysValue days,
                        // counting inclusively. For example, value 7 moves the start back 6 days,
                        // giving seven whole days. Value 0 moves the start forward 1 day, to the
                        // same time-of-day on the current day, which falls after the end; that
                        // case is flagged isCustom.
                        val yesterdayEndTimeInMillis = AnalyticsUtils.getYesterdayEndTimeInMillis()
                        val endTime = Calendar.getInstance().apply { timeInMillis = yesterdayEndTimeInMillis }
                        val startTime =
                            Calendar.getInstance().apply { timeInMillis = yesterdayEndTimeInMillis }.apply {
                                add(Calendar.DAY_OF_MONTH, -(daysValue - 1))
                            }
                        val dateRangeModel = DateRangeCategoryModel(
                            id = obData.optInt("id"),
                            value = daysValue.toString(),
                            title = obData.optString("title"),
                            default = obData.optBoolean("default"),
                            status = obData.optBoolean("status"),
                            startDate = getFormattedDateForAPi(startTime.timeInMillis),
                            endDate = getFormattedDateForAPi(endTime.timeInMillis),
                            startDateMillis = startTime.timeInMillis,
                            endDateMillis = endTime.timeInMillis,
                            isCustom = daysValue == 0,
                        )
                        sendList.add(dateRangeModel)
                        // On first load the default option is preselected with the last 30 days
                        if (dateRangeCategoryStateList.size == 0 && dateRangeModel.default == true) {
                            // Only the millisecond bounds are overwritten here, to 30 days before
                            // now through now. The formatted startDate and endDate strings keep
                            // the values computed above, and those strings are what
                            // getMonetizeEarningData sends.
                            dateRangeModel.startDateMillis = Calendar.getInstance().run {
                                add(Calendar.DAY_OF_YEAR, -30)
                                timeInMillis
                            }
                            dateRangeModel.endDateMillis = Calendar.getInstance().run { timeInMillis }
                            selectedDateRangeModel.value = dateRangeModel
                        }
                    }
                }
                // The list is replaced only after the loop has finished without throwing.
                // Replacing it makes it non-empty, so later parses skip the default preselection.
                dateRangeCategoryStateList.clear()
                dateRangeCategoryStateList.addAll(sendList)
            } catch (_: Exception) {

            }
            return EarningData(
                summaryData = estimatedData,
                graphData = mGraphData,
                earnBreakdownData = infLIst,
                topContent = topCont
            )
        } else return null
    }

    /**
     * Maps a payment-details response into PaymentDetailsResData. Any exception, including the one
     * from an empty or non-JSON string, returns a fallback with status false, code 0, an empty
     * message and null data, so callers always receive an object.
     */
    internal fun parsePaymentDetails(response: String): PaymentDetailsResData {
        return try {
            val root = JSONObject(response)

            PaymentDetailsResData(
                status = root.optBoolean("status"),
                code = root.optInt("code"),
                message = root.optString("message"),
                data = root.optJSONObject("data")?.let { data ->

                    PaymentData(
                        screen = data.optString("screen"),

                        withdrawalBalance = data.optJSONObject("payment_summary")?.let { ps ->

                            PaymentSummary(
                                bankingDetails = ps.optJSONObject("Banking_Details")?.let { bd ->
                                    BankingDetails(
                                        accountHolderName = bd.optString("ACCOUNT_HOLDER_NAME"),
                                        bankName = bd.optString("BANK"),
                                        image = bd.optString("BANK_ICON"),
                                        accountNumber = bd.optString("ACCOUNT_NUMBER")
                                    )
                                },
                                minWithdrawalAmount = ps.optDouble("min_withdrawal_amount", 0.0),
                                maxWithdrawalAmount = ps.run {
                                    // Caps the withdrawable maximum at the balance. For example, a
                                    // maximum of 5000 with a total of 1200 gives 1200. Both values
                                    // default to 0.0 when absent.
                                    val mAmt = optDouble("max_withdrawal_amount", 0.0)
                                    val maxWdrAmt = optDouble("total_amount", 0.0)
                                    if (mAmt > maxWdrAmt) maxWdrAmt else mAmt
                                },
                                totalAmount = ps.optDouble("total_amount", 0.0),
                                amountValue = ps.optString("value"),
                                heading = ps.optString("title") ?: "",
                                note = ps.optString("sub_title") ?: "",

                                actionButtonData = ps.optJSONObject("btn_data")?.let {
                                    BtnData(
                                        id = it.optInt("id"),
                                        btnText = it.optString("btn_text"),
                                        actionId = it.optString("action_id"),
                                        isActive = it.optBoolean("isActive"),
                                        isVisible = it.optBoolean("isVisible"),
                                        statusText = it.optString("status_text"),
                                        status = it.optInt("status")
                                    )
                                }
                            )
                        },

                        // ------------ withdrawal history ------------
                        withdrawalHistory = data.optJSONObject("withdrawal_history")
                            ?.let { wh ->
                                WithdrawalHistory(
                                    title = wh.optString("title"),
                                    desc = wh.optString("desc"),
                                    arrayHeader = wh.optJSONArray("array_header").toStringList(),
                                    arrayData = wh.optJSONArray("array_data")?.let { arr ->
                                        val items = ArrayList<WithdrawalItem>()

                                        // Elements that are not objects are skipped through
                                        // continue, so the history contains only well-formed rows.
                                        for (i in 0 until arr.length()) {
                                            val item = arr.optJSONObject(i) ?: continue
                                            val colorCode = item.optString("color_code")
                                            items.add(
                                                WithdrawalItem(
                                                    date = item.optString("date"),
                                                    amountValue = item.optString("value"),
                                                    statusText = item.optString("status_text"),
                                                    status = item.optInt("status"),
                                                    colorCode = colorCode
                                                )
                                            )
                                        }
                                        items
                                    },
                                    isSeeMore = wh.optBoolean("isShowViewMore", false)
                                )
                            },
                        accountSummary = data.optJSONObject("account_summary")?.let { accSum ->
                            AccountSummary(
                                title = accSum.optString("title"),
                                desc = accSum.optString("desc"),
                                withdrawalArray = accSum.optJSONArray("withdrawal_array")?.let { arr ->
                                    (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }.map {
                                        // mapNotNull drops non-object entries before mapping, so
                                        // each AccountWithdrawal comes from a real object. A
                                        // missing array gives an empty list.
                                        AccountWithdrawal(
                                            title = it.optString("title"),
                                            value = it.optString("value")
                                        )
                                    }
                                } ?: emptyList(),
                                arrayHeader = accSum.optJSONArray("array_header").toStringList(),
                                arrayData = accSum.optJSONArray("array_data")?.let { arr ->
                                    (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }.map { item ->
                                        AccountData(
                                            date = item.optString("date"),
                                            value = item.optString("value"),
                                            colorCode = item.optString("color_code"),
                                            statusText = item.optString("status_text")
                                        )
                                    }
                                } ?: emptyList(),
                                downloadStatementData = parseDownloadAccountStatementResData(
                                    accSum
                                ).also { downloadStatementDataState = it },
                                isSeeMore = true,
                            )
                        }
                    ).run {
                        // Sections without rows are hidden
                        copy(
                            withdrawalHistory = (withdrawalHistory?.takeIf { it.arrayData.isNullOrEmpty().not() }),
                            accountSummary = (accountSummary?.takeIf { it.arrayData.isNullOrEmpty().not() }),
                        )
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            PaymentDetailsResData(
                status = false,
                code = 0,
                message = "",
                data = null
            )
        }
    }

    /**
     * Builds the statement-download dialog data from "Download_Account_Statement" and returns null
     * when that object is absent. The date-range options are derived with the same
     * yesterday-anchored arithmetic as the earnings filters, but here the value is kept as the raw
     * string.
     */
    private fun parseDownloadAccountStatementResData(accSum: JSONObject): DownloadStatementData? {
        // run makes the statement object the receiver, so the bare optString and optJSONArray
        // calls below read from it and not from the account summary.
        return accSum.optJSONObject("Download_Account_Statement")?.run {
            DownloadStatementData(
                title = optString("title"),
                desc = optString("desc"),
                filterTitle = optString("filter_title"),
                filterData = optJSONArray("filter_data")?.let { arr ->
                    (0 until arr.length()).map { arr.optJSONObject(it) }.map { obData ->
                        val daysValue = try {
                            obData.optInt("value")
                        } catch (_: Exception) {
                            0
                        }
                        // Value 30, for example, ends at the end of yesterday and starts 29 days
                        // earlier, covering thirty days.
                        val yesterdayEndTimeInMillis = AnalyticsUtils.getYesterdayEndTimeInMillis()
                        val endTime = Calendar.getInstance().apply { timeInMillis = yesterdayEndTimeInMillis }
                        val startTime =
                            Calendar.getInstance().apply { timeInMillis = yesterdayEndTimeInMillis }.apply {
                                add(Calendar.DAY_OF_MONTH, -(daysValue - 1))
                            }
                        DateRangeOption(
                            id = obData.optInt("id"),
                            title = obData.optString("title"),
                            value = obData.optString("value"),
                            startDate = getFormattedDateForAPi(startTime.timeInMillis),
                            endDate = getFormattedDateForAPi(endTime.timeInMillis),
                            startDateMillis = startTime.timeInMillis,
                            endDateMillis = endTime.timeInMillis,
                            isDefault = obData.optBoolean("default"),
                            status = obData.optBoolean("status")
                        )
                    }
                } ?: emptyList(),
                calendarData = optJSONObject("calendar_data")?.let { obData ->
                    CalendarData(obData.optString("start_date"), obData.optString("end_date"))
                },
                formatTitle = optString("format_title"),
                formatData = optJSONArray("format_data")?.let { arr ->
                    (0 until arr.length()).map { arr.optJSONObject(it) }.map { fmt ->
                        FormatOption(
                            id = fmt.optInt("id"),
                            title = fmt.optString("title"),
                            status = fmt.optBoolean("status")
                        )
                    }
                } ?: emptyList(),

                btnData = optJSONObject("btn_data")?.let { fmt ->
                    BtnData(
                        id = fmt.optInt("id"),
                        btnText = fmt.optString("btn_text"),
                        actionId = fmt.optString("action_id"),
                        isActive = fmt.optBoolean("isActive"),
                        isVisible = fmt.optBoolean("isVisible"),
                        statusText = "",
                        status = 1
                    )
                }
            )
        }
    }

    /**
     * Maps an endorsement response. endorseData becomes an empty list when missing,
     * generateEndorseScreenData becomes an all-empty, zero-count object, while btnData and
     * trackBtn can be null. A missing "data" object makes the !! throw, which ends in the fallback
     * with data null.
     */
    internal fun parseTabEndorseInfoRes(response: String): TabEndorseInfoRes {
        return try {
            val root = JSONObject(response)

            TabEndorseInfoRes(
                status = root.optBoolean("status"),
                code = root.optInt("code"),
                message = root.optString("message"),
                data = root.optJSONObject("data")?.let { data ->

                    EndorseData(
                        screen = data.optString("screen"),

                        endorseData = data.optJSONArray("endorse_data")?.let { arr ->
                            (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }.map { item ->
                                EndorseInfo(
                                    heading = item.optString("heading"),
                                    text = item.optString("text")
                                )
                            }
                        } ?: emptyList(),

                        generateEndorseScreenData = data.optJSONObject("generate_endorse_screen_data")
                            ?.let { g ->
                                GenerateEndorseData(
                                    screen = g.optString("screen"),
                                    heading = g.optString("heading"),
                                    desc = g.optString("desc"),
                                    subDesc = g.optString("sub_desc"),
                                    maxGenerateCount = g.optInt("max_generate_count"),
                                    generateCount = g.optInt("generate_count"),
                                    footerText = g.optString("footer_text")
                                )
                            } ?: GenerateEndorseData("", "", "", "", 0, 0, ""),

                        btnData = data.optJSONArray("btn_data")?.let { arr ->
                            (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }.map { btn ->
                                ActionButton(
                                    id = btn.optInt("id"),
                                    btnText = btn.optString("btn_text"),
                                    actionId = btn.optString("action_id"),
                                    isActive = btn.optBoolean("isActive"),
                                    isVisible = btn.optBoolean("isVisible"),
                                    statusText = btn.optString("status_text"),
                                    status = btn.optInt("status"),
                                )
                            }
                        },
                        trackBtn =
                            data.optJSONObject("track_btn")?.let { btn ->
                                TrackButton(
                                    text = btn.optString("text"),
                                    colorCode = btn.optString("color_code")
                                )
                            },

                        footerText = data.optString("footer_text"),
                        image = data.optString("image")
                    )
                }!!
            )
        } catch (e: Exception) {
            e.printStackTrace()
            TabEndorseInfoRes(
                status = false,
                code = 0,
                message = "",
                data = null
            )
        }
    }

    /**
     * Maps account-settings sections from a top-level "data" array. A missing array gives an empty
     * list, and only the exception fallback returns null data.
     */
    internal fun parseAccountSettingResponse(response: String): AccountSettingResponse {
        return try {
            val root = JSONObject(response)

            AccountSettingResponse(
                status = root.optBoolean("status"),
                code = root.optInt("code"),
                message = root.optString("message"),
                data = root.optJSONArray("data")?.let { dataArr ->
                    (0 until dataArr.length()).mapNotNull { dataArr.optJSONObject(it) }.map { item ->
                        AccountSectionData(
                            id = item.optInt("id"),
                            heading = item.optString("heading"),
                            text = item.optString("text"),
                            status = item.optInt("status"),
                            detailsData = item.optJSONObject("details_data")?.let { details ->
                                if (details.length() > 0) {
                                    // details_data yields a DetailsData only when it has at least
                                    // one key and a non-empty title. Otherwise the section carries
                                    // null details.
                                    val title =
                                        details.optString("title").takeIf { it.isNotEmpty() }
                                    // Buttons without flags default to inactive and visible. These
                                    // defaults differ from the plain optBoolean false used by the
                                    // other parsers.
                                    if (title.isNullOrEmpty()) null
                                    else DetailsData(
                                        image = details.optString("icon"),
                                        title = title,
                                        desc = details.optString("desc"),
                                        btnData = details.optJSONArray("btn_data")
                                            ?.let { btnArr ->
                                                (0 until btnArr.length()).mapNotNull { btnArr.optJSONObject(it) }.map { btn ->
                                                    BtnData(
                                                        id = btn.optInt("id"),
                                                        btnText = btn.optString("btn_text"),
                                                        actionId = btn.optString("action_id"),
                                                        isActive = btn.optBoolean(
                                                            "isActive",
                                                            false
                                                        ),
                                                        isVisible = btn.optBoolean(
                                                            "isVisible",
                                                            true
                                                        ),
                                                        statusText = btn.optString("status_text"),
                                                        status = btn.optInt("status")
                                                    )
                                                }
                                            }
                                    )
                                } else null
                            }
                        )
                    }
                } ?: emptyList()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            AccountSettingResponse(
                status = false,
                code = 0,
                message = "",
                data = null
            )
        }
    }
    //endregion

    //region UTILS
    private fun JSONArray?.toStringList(): List<String> {
        if (this == null) return ArrayList()
        return (0 until length()).map { optString(it) }
    }
    //endregion

    fun getTabbarData (fromApi: Boolean) {
        val arrayList = ArrayList<TabBarData>()
        arrayList.add(
            TabBarData(
                id = MonetizeUtil.Companion.MonetizeTabBarEnum.Earning.id,
                text = MonetizeUtil.Companion.MonetizeTabBarEnum.Earning.label,
                isActive = fromApi
            )
        )
        arrayList.add(
            TabBarData(
                id = MonetizeUtil.Companion.MonetizeTabBarEnum.Payment.id,
                text = MonetizeUtil.Companion.MonetizeTabBarEnum.Payment.label,
                isActive = fromApi
            )
        )
        arrayList.add(
            TabBarData(
                id = MonetizeUtil.Companion.MonetizeTabBarEnum.Endorsement.id,
                text = MonetizeUtil.Companion.MonetizeTabBarEnum.Endorsement.label,
                isActive = fromApi
            )
        )
        arrayList.add(
            TabBarData(
                id = MonetizeUtil.Companion.MonetizeTabBarEnum.AccountSetting.id,
                text = MonetizeUtil.Companion.MonetizeTabBarEnum.AccountSetting.label,
                isActive = fromApi
            )
        )
        tabBarDataState.clear()
        tabBarDataState.addAll(arrayList)
    }

    fun onClickNoRecordActionBtn(mActivity: Activity, itActionBtnData: ActionBtnData) {
        // Only two action ids are handled. "001" does nothing and "12" switches to the home
        // screen, and any other id is ignored.
        when (itActionBtnData.action_id) {
            "001" -> {
                // no action
            }

            "12" -> {
                try {
                    // The tab-change broadcast is sent before the activity lookup. If
                    // Class.forName fails, the broadcast has already gone out, but no screen opens
                    // and the current activity stays.
                    ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(
                        mActivity,
                        ExCommonVar.TAB_POSITION_EXPLURGE_IN
                    )
                    val intent = Intent(
                        mActivity,
                        Class.forName(AppClassFactoryUtil.APP_HOME_CLASS_NAME)
                    )
                    // The extra carries the same 12 as the action id to the home activity.
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, 12)
                    mActivity.startActivity(intent)
                    // Finishing after starting the home activity removes this screen from the back
                    // stack, so pressing back does not return to it.
                    mActivity.finishAfterTransition()
                } catch (_: Exception) {

                }
            }
        }
    }

}
