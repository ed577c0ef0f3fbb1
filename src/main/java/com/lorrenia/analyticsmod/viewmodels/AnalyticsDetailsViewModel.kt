/*
 * Loads a user's analytics details through the repository and turns each JSON response into an
 * ImpEndBaseApiResponse plus a set of Compose states and flows. getAnalyticsDetailsResult reads
 * the selected date range and collects the repository flow, passing every emission to
 * parseAPiData. Besides building the returned model, parseAPiData also updates shared state: the
 * toolbar text, the summary info icon, the no-data model, the year and calendar ranges, and
 * selectedContentCategoryData. The model and a Success state are published only for a success code
 * with summary data. listState acts as a gate against overlapping loads and is reset after each
 * emission, and again 800 ms after the call ends.
 */
package com.lorrenia.analyticsmod.viewmodels

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.analyticsmod.models.AnalyticsData
import com.lorrenia.analyticsmod.models.AnalyticsInfoIconData
import com.lorrenia.analyticsmod.models.Audience
import com.lorrenia.analyticsmod.models.AudienceData
import com.lorrenia.analyticsmod.models.ByContentType
import com.lorrenia.analyticsmod.models.ByInteractionData
import com.lorrenia.analyticsmod.models.ByInteractionType
import com.lorrenia.analyticsmod.models.Category
import com.lorrenia.analyticsmod.models.CategoryData
import com.lorrenia.analyticsmod.models.DateRangeCategoryModel
import com.lorrenia.analyticsmod.models.ImpEndBaseApiResponse
import com.lorrenia.analyticsmod.models.SummaryDataResponse
import com.lorrenia.analyticsmod.models.TopContentData
import com.lorrenia.analyticsmod.models.TopContentResponse
import com.lorrenia.analyticsmod.utils.AnalyticsUtils
import com.lorrenia.analyticsmod.utils.getStrDateToMS
import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.states.ListState
import com.lorrenia.composemod.utils.ProgressSegment
import com.lorrenia.models_module.FeedsModel
import com.lorrenia.models_module.NoDataFoundDataModel
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ExDateTimeUtils
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import java.text.DecimalFormat
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/**
 * The repository is used only by getAnalyticsDetailsResult; everything else here is parsing, UI
 * state, or navigation.
 */
class AnalyticsDetailsViewModel(private val repository: AnalyticsRepo) : ViewModel() {

    /**
     * Read once at the start of each load; a null selection sends empty strings for the dates and
     * for daysCount.
     */
    val selectedDateRangeModel: MutableState<DateRangeCategoryModel?> = mutableStateOf(null)
    /**
     * Set only when a response carries a non-empty No_Data_Found object and never cleared here, so
     * it keeps the last such value across later responses.
     */
    val noDataFoundModel: MutableState<NoDataFoundDataModel?> = mutableStateOf(null)

    var dateRangeCategoryStateList: ArrayList<DateRangeCategoryModel> = ArrayList()
    private var impEndBaseDataModel: ImpEndBaseApiResponse? = null
    /**
     * Starts as null because impEndBaseDataModel is null at construction; afterwards it is written
     * only by getAnalyticsDetailsResult, with a parsed model that passed the success and summary
     * checks.
     */
    val impEndBaseDataModelState = mutableStateOf(impEndBaseDataModel)

    /**
     * Moves from Empty to Loading at request start, then to Success; parseAPiData may set Empty
     * first, but a response with both No_Data_Found and summary data still ends as Success because
     * the Success check runs after parsing.
     */
    val responseAPIState = mutableStateOf<ApiState>(ApiState.Empty)

    /**
     * A load proceeds only from IDLE; any other value makes getAnalyticsDetailsResult just log and
     * skip the request.
     */
    var listState by mutableStateOf(ListState.IDLE)
    var pageNo by mutableStateOf(1)
        private set
    var canPaginate by mutableStateOf(false)
        private set

    var isCalendarBs by mutableStateOf(false)
    /**
     * Turned on when the top-level Info_Icon_Data object is present; nothing here turns it off
     * again.
     */
    var isSummeryInfoShow by mutableStateOf(false)
    var isClickInfoIcon by mutableStateOf(AnalyticsInfoIconData())


    /**
     * The order of these keys fixes the order of audienceResults, and only gender_info gets uiType
     * 1.
     */
    private val audienceApiKey =
        listOf("top_countries", "top_cities", "age_group", "gender_info")

    /**
     * Replaced with the category_data of the first by_content_type category every time such a
     * category is parsed.
     */
    val selectedContentCategoryData: SnapshotStateList<CategoryData> =
        mutableStateListOf()

    /**
     * Holds the heading and text of the top-level info icon; it keeps its previous value when a
     * response has no icon.
     */
    val analyticsInfoIconData: MutableState<AnalyticsInfoIconData?> = mutableStateOf(null)


    private val currentYear =
        Calendar.getInstance().get(Calendar.YEAR)

    /**
     * Defaults to three years ending at the current year, until a calendar block in a response
     * gives a wider valid span.
     */
    val yearRangeStateFlow =
        MutableStateFlow(currentYear - 2..currentYear)


    // calendarRangeStateFlow correct flow in parseAPiData

    private val oneYearLaterMillis = System.currentTimeMillis() - (365L * 24 * 60 * 60 * 1000)
    /**
     * Defaults to the span from 365 days (31,536,000,000 ms) before now up to now; the two bounds
     * come from separate clock reads, and a response's calendar dates replace them.
     */
    val calendarRangeStateFlow = MutableStateFlow(
        oneYearLaterMillis..System.currentTimeMillis()
    )



    /**
     * Filled from the top-level "screen" string, which is empty when the key is absent.
     */
    var toolbarApiText by mutableStateOf("")



    /**
     * Returns the launched Job. requestType defaults to "1" and id to the session's user id; the
     * selected date range decides the dates and daysCount sent.
     */
    fun getAnalyticsDetailsResult(
        context: Activity,
        requestType: String = "1",
        id: String = ExSession.getInstance(context).userId
    ) = viewModelScope.launch {
        try {
            // This gate stops a second load from starting while one is still loading or
            // paginating.
            if (listState != ListState.IDLE) {
                ExLog.ShowELog("PMFellowsListViewModel", "PMFellowsListViewModel expandedState $ pageNo $pageNo canPaginate $canPaginate listState ${listState.name}")
            } else {
                // Loading is shown before the request; it is only replaced later by Success, or by
                // Empty from parseAPiData.
                this@AnalyticsDetailsViewModel.responseAPIState.value = ApiState.Loading
                // With pageNo at 1 the load enters LOADING; any other page would enter PAGINATING.
                listState = if (this@AnalyticsDetailsViewModel.pageNo == 1) ListState.LOADING else ListState.PAGINATING
                val startDate = selectedDateRangeModel.value?.startDate ?: ""
                val endDate = selectedDateRangeModel.value?.endDate ?: ""
                val categoryId = selectedDateRangeModel.value?.id
                val filterType = selectedDateRangeModel.value?.value ?: ""



                // This returns a flow, and the collect below suspends until that flow completes.
                val apiResponse = repository.apiAnalyticsDetails(
                    context,
                    requestType,
                    id,
                    daysCount = filterType,
                    startDate = startDate,
                    endDate = endDate
                )


                apiResponse.collect {

                    // Parsing runs for every emission, whatever its response code, so the side
                    // states above change even for failed responses.
                    val impEndBaseData = parseAPiData(it.response)

                    // A null data part (missing or empty "data" JSON) publishes nothing, and the
                    // previous model stays.
                    impEndBaseData.data?.let { postData ->


                        if (it.apiResCode == ExApiUrls.APIResCode.success_Read_200.action) {

                            // Without summary data the model is not published and responseAPIState
                            // is not set to Success, so it stays Loading unless parsing set it to
                            // Empty.
                            if (postData.summaryData != null) {

                                impEndBaseDataModelState.value = impEndBaseData


                                this@AnalyticsDetailsViewModel.responseAPIState.value =
                                    ApiState.Success(it)
                            }

                        }

                    }


                    // Reset after every emission, whether or not anything was published.
                    this@AnalyticsDetailsViewModel.listState = ListState.IDLE

                }
            }
        } catch (ex: Exception) {

            // An error such as malformed JSON in the response lands here, leaving responseAPIState
            // at Loading.
            ExLog.ShowELog("Exception", "Exception ${ex.message}")

        } finally {
            // This runs on every exit, including errors and the gate path; it puts listState back
            // to IDLE on the main thread after 800 ms.
            Handler(Looper.getMainLooper()).postDelayed({

                listState = ListState.IDLE
            }, 800)

        }
    }


    /**
     * Builds a new result on each call. The JSONObject is created outside any try, so an invalid
     * body throws to the caller, while errors inside each section are swallowed so that the
     * remaining sections still parse.
     */
    private fun parseAPiData(response: String): ImpEndBaseApiResponse {
        val apiResponse = ImpEndBaseApiResponse()
        val jsonObject = JSONObject(response)

        try {
            // optJSONObject gives null for a missing or non-object value, and that null is checked
            // before use.
            val infoIconDataJson = jsonObject.optJSONObject("Info_Icon_Data");

            try {
                this@AnalyticsDetailsViewModel.toolbarApiText = jsonObject.optString("screen")
            } catch (_: Exception) {
            }

            try {
                if (infoIconDataJson != null) {

                    // Both the flag and the icon model are set only when the object exists.
                    isSummeryInfoShow = true

                    analyticsInfoIconData.value = AnalyticsInfoIconData(
                        heading = infoIconDataJson.optString("Heading"),
                        text = infoIconDataJson.optString("Text")
                    )
                }
            } catch (_: Exception) {
            }

        } catch (_: Exception) {

        }


        try {


            // An empty object counts as absent, so the model and the Empty state are left
            // untouched.
            val noDataFound = jsonObject.optJSONObject("No_Data_Found")
            if (noDataFound != null && noDataFound.length() > 0) {
                noDataFoundModel.value = NoDataFoundDataModel(
                    img = noDataFound.optString("img"),
                    title = noDataFound.optString("title"),
                    desc = noDataFound.optString("desc")
                )

                // Setting Empty here lets a no-data response leave Loading even when it carries no
                // summary data.
                this.responseAPIState.value = ApiState.Empty

            }
        } catch (e: Exception) {
        }


        // The calendar block runs in its own coroutine, so any failure in it is caught there and
        // cannot affect the returned model.
        viewModelScope.launch {
            try {

                // A missing "calendar" object makes the next call throw; the catch then leaves
                // both range flows unchanged.
                val calendarJson = jsonObject.optJSONObject("calendar")
                val startDate = calendarJson.optString("start_date")
                val endDate = calendarJson.optString("end_date")


                // A date that cannot be converted to a numeric year throws here and skips the rest
                // of the block, including the calendar range.
                val startYear = ExDateTimeUtils.convertDateFormat(
                    "yyyy-MM-dd",
                    "yyyy",
                    startDate
                ).toInt()

                val endYear = ExDateTimeUtils.convertDateFormat(
                    "yyyy-MM-dd",
                    "yyyy",
                    endDate
                ).toInt()

                // start search year from api response
                if (2022 <= startYear && startYear < endYear) {
                    // The range changes only when the start year is at least 2022 and strictly
                    // before the end year; equal years keep the previous range.
                    yearRangeStateFlow.value =
                        startYear..endYear
                }



                // Both dates must be non-empty before they are turned into milliseconds.
                if (startDate.isNotEmpty() && endDate.isNotEmpty()) {


                    val startLong = getStrDateToMS(startDate, "yyyy-MM-dd")
                    val endLong = getStrDateToMS(endDate, "yyyy-MM-dd", false)



                    // A null endLong makes the !! throw, which is caught and leaves the previous
                    // calendar range in place.
                    if (startLong != null) {
                        calendarRangeStateFlow.value =
                            startLong..endLong!!
                        ExLog.ShowELog("calendarRangeStateFlow", " calendarRangeStateFlow ${calendarRangeStateFlow.value} from $startDate to $endDate \nyearRangeStateFlow ${yearRangeStateFlow.value} ")
                    }

                }

            } catch (e: Exception) {
            }
        }



        val dataJson = jsonObject.optJSONObject("data")

        // Missing or empty "data" yields a result whose data is null, which the caller treats as
        // nothing to publish.
        if (dataJson != null && dataJson.length() > 0) {
            try {
                val summaryDataJson = dataJson.optJSONObject("summary_data")

                // Missing numeric keys read as 0 through optLong and optInt, and missing strings
                // read as empty.
                if (summaryDataJson != null && summaryDataJson.length() > 0) {
                    val summaryDataResponse = SummaryDataResponse()
                    summaryDataResponse.screen = summaryDataJson.optString("screen")
                    summaryDataResponse.total = summaryDataJson.optLong("total")
                    summaryDataResponse.percentageColorCode =
                        summaryDataJson.optString("percentage_color_code")
                    // The label shows the same total grouped by thousands, for example 1234567
                    // becoming "1,234,567".
                    summaryDataResponse.total_lbl = formatNumberWithComma(
                        summaryDataJson.optLong("total")
                    )
                    summaryDataResponse.percentageChangeValue =
                        summaryDataJson.optString("percentage_change_value")
                    summaryDataResponse.percentageChangeText =
                        summaryDataJson.optString("percentage_change_text")
                    summaryDataResponse.followersLabel =
                        summaryDataJson.optString("followers_label")
                    summaryDataResponse.followersValue =
                        summaryDataJson.optString("followers_value")

                    summaryDataResponse.followersCount = summaryDataJson.optInt("followersCount")
                    summaryDataResponse.followersColorCode =
                        summaryDataJson.optString("followers_color_code")
                    summaryDataResponse.nonFollowersLabel =
                        summaryDataJson.optString("non_followers_label")
                    summaryDataResponse.nonFollowersValue =
                        summaryDataJson.optString("non_followers_value")

                    summaryDataResponse.nonFollowersCount =
                        summaryDataJson.optInt("nonFollowersCount")
                    summaryDataResponse.nonFollowersColorCode =
                        summaryDataJson.optString("non_followers_color_code")

                    // These writes use ?., so they store nothing if the result's data is null.
                    apiResponse.data?.summaryData = summaryDataResponse
                }
            } catch (e: Exception) {
            }


            try {
                val byContentTypeJson = dataJson.optJSONObject("by_content_type")
                // An empty or missing by_content_type leaves byContentType unset.
                if (byContentTypeJson != null && byContentTypeJson.length() > 0) {
                    val byContentTypeData = ByContentType()
                    val categoryList = ArrayList<Category>()

                    try {
                        byContentTypeData.title = byContentTypeJson.optString("title")
                        val categoryJsonArray = byContentTypeJson.optJSONArray("category")

                        // A missing "category" array throws here; categories already added to
                        // categoryList are still stored at the end.
                        val length = categoryJsonArray.length()
                        for (i in 0..<length) {
                            val categoryJson = categoryJsonArray.optJSONObject(i)

                            val category = Category()
                            category.id = categoryJson.optInt("_id")
                            category.title = categoryJson.optString("title")
                            category.colorCode = categoryJson.optString("color_code")
                            // Text color depends only on position: in a four-item array the colors
                            // are black, white, white, black.
                            if (i in 1..2) {
                                category.textColorCode = "#ffffff"
                            } else {
                                category.textColorCode = "#000000"
                            }


                            val categoryDataList = ArrayList<CategoryData>()

                            try {
                                val categoryDataJsonArray = categoryJson.optJSONArray("category_data")
                                // A category without category_data still gets added, with an empty
                                // list.
                                if (categoryDataJsonArray != null) {
                                    val arrayLength = categoryDataJsonArray.length()

                                    for (j in 0..<arrayLength) {
                                        val categoryDataJson =
                                            categoryDataJsonArray.optJSONObject(j)
                                        val categoryData = CategoryData()


                                        val value = categoryDataJson.optString("value")
                                        categoryData.id = categoryDataJson.optInt("_id")
                                        categoryData.title =
                                            categoryDataJson.optString("title")
                                        categoryData.count =
                                            categoryDataJson.optString("count")
                                        categoryData.value =
                                            AnalyticsUtils.validateAndConvertFormatValue(
                                                value,
                                                "0"
                                            )

                                        val colorCode1 =
                                            categoryDataJson.optString("color_code1")
                                        val colorCode2 =
                                            categoryDataJson.optString("color_code2")

                                        categoryData.color_code1 = colorCode1
                                        categoryData.color_code2 = colorCode2


                                        try {
                                            val pSDataList = ArrayList<ProgressSegment>()
                                            // Only the first category gets two bar segments, from
                                            // followers_percentage and non_followers_percentage;
                                            // for example "60" and "40" give fractions 0.6 and
                                            // 0.4.
                                            if (i == 0) {
                                                val followersCountText =
                                                    categoryDataJson.optString("percentage")
                                                // toFloat throws on empty or non-numeric text; the
                                                // catch then leaves this item's percentage and
                                                // segments as they were.
                                                val followersCount = followersCountText.toFloat()

                                                val followersPercentageText =
                                                    categoryDataJson.optString("followers_percentage")
                                                val followersPercentage =
                                                    followersPercentageText.toFloat()
                                                val nonFollowersPercentageText =
                                                    categoryDataJson.optString("non_followers_percentage")
                                                val nonFollowersPercentage =
                                                    nonFollowersPercentageText.toFloat()


                                                categoryData.percentage = followersCount
                                                // add two time segment
                                                pSDataList.clear()
                                                pSDataList.add(
                                                    ProgressSegment(
                                                        progress = if (followersPercentage > 0) followersPercentage / 100 else 0f,
                                                        colorStr = colorCode1
                                                    )
                                                )
                                                pSDataList.add(
                                                    ProgressSegment(
                                                        progress = if (nonFollowersPercentage > 0) nonFollowersPercentage / 100 else 0f,
                                                        colorStr = colorCode2
                                                    )
                                                )

                                            } else {
                                                // Every other category gets one segment from
                                                // "percentage" divided by 100, for example "25"
                                                // giving 0.25.
                                                val followersCountText =
                                                    categoryDataJson.optString("percentage")
                                                val followersCount = followersCountText.toFloat()

                                                categoryData.percentage = followersCount

                                                pSDataList.clear()
                                                pSDataList.add(
                                                    ProgressSegment(
                                                        progress = if (followersCount > 0) followersCount / 100 else 0f,
                                                        colorStr = colorCode1
                                                    )
                                                )
                                            }

                                            // Clearing first makes the parsed segments replace,
                                            // not extend, whatever pSData held.
                                            categoryData.pSData.clear()
                                            categoryData.pSData.addAll(pSDataList)

                                        } catch (e: Exception) {
                                        }

                                        try {
                                            val infoIconDataJson = categoryDataJson.optJSONObject("Info_Icon_Data")
                                            if (infoIconDataJson != null) {
                                                categoryData.infoIconData = AnalyticsInfoIconData(
                                                    heading = infoIconDataJson.optString("Heading"),
                                                    text = infoIconDataJson.optString("Text")
                                                )
                                            }
                                        } catch (_: Exception) {
                                        }
                                        // The item is added even if its segments or info icon
                                        // failed to parse.
                                        categoryDataList.add(categoryData)


                                    }
                                }
                            } catch (e: Exception) {
                            }

                            category.categoryData = categoryDataList
                            categoryList.add(category)


                            // The first category's items become the initially selected content
                            // list.
                            if (i == 0) {
                                selectedContentCategoryData.clear()
                                selectedContentCategoryData.addAll(categoryDataList)

                            }

                        }
                    } catch (e: Exception) {
                    }


                    byContentTypeData.category = categoryList
                    apiResponse.data?.byContentType = byContentTypeData
                }

            } catch (e: Exception) {
            }


            // These objects are created outside the try, so byInteractionType is always set, with
            // an empty list when the JSON is missing or broken.
            val byInteractionTypeData = ByInteractionType()
            val interactionDataList = ArrayList<ByInteractionData>()
            try {
                val byInteractionTypeJson = dataJson.optJSONObject("by_interaction_type")


                // A missing by_interaction_type object throws here and leaves the list empty.
                byInteractionTypeData.title = byInteractionTypeJson.optString("title")
                val dataArray = byInteractionTypeJson.optJSONArray("data")

                val dataLength = dataArray.length()
                for (i in 0..<dataLength) {
                    val dataJson = dataArray.optJSONObject(i)
                    val byInteractionData = ByInteractionData()


                    val value = dataJson.optString("title")
                    val total = dataJson.optString("total")

                    byInteractionData.id = dataJson.optInt("id")

                    byInteractionData.title = value
                    byInteractionData.count = dataJson.optString("count")
                    byInteractionData.total = dataJson.optString("total")

                    // Interaction items are always marked available, unlike audience items, which
                    // depend on their count.
                    byInteractionData.isDataAvailable = true
                    // The display value is derived from "total", with "0" passed as the fallback
                    // argument.
                    byInteractionData.value = AnalyticsUtils.validateAndConvertFormatValue(total, "0")

                    try {
                        val infoIconDataJson = dataJson.optJSONObject("Info_Icon_Data")
                        if (infoIconDataJson != null) {
                            byInteractionData.infoIconData = AnalyticsInfoIconData(
                                heading = infoIconDataJson.optString("Heading"),
                                text = infoIconDataJson.optString("Text")
                            )
                        }
                    } catch (_: Exception) {
                    }


                    interactionDataList.add(byInteractionData)
                }

            } catch (e: Exception) {

            }
            byInteractionTypeData.data = interactionDataList
            apiResponse.data?.byInteractionType = byInteractionTypeData


            try {
                val audienceJson = dataJson.optJSONObject("audience")
                val audienceDataList = ArrayList<AudienceData>()
                val audienceData = Audience()

                // Each key parses inside its own try, so a missing or broken group drops only that
                // group.
                audienceApiKey.forEach { key ->
                    try {
                        val audienceResultData = AudienceData()
                        val dataJson = audienceJson.optJSONObject(key)
                        val title = dataJson.optString("title")

                        audienceResultData.title = title
                        audienceResultData.seeMoreLimit = dataJson.optInt("see_more_limit")
                        audienceResultData.uiType =
                            if (key == "gender_info") 1 else 0
                        val progressSegment = ArrayList<ProgressSegment>()

                        val audienceDataJson = dataJson.optJSONArray("data")

                        val analyticsData = ArrayList<AnalyticsData>()
                        val len = audienceDataJson.length()
                        for (i in 0..<len) {
                            val analyticsDataJson = audienceDataJson.optJSONObject(i)
                            val data = AnalyticsData()
                            data.id = analyticsDataJson.optInt("id")
                            data.title = analyticsDataJson.optString("title")
                            data.count = analyticsDataJson.optString("count")

                            // An item counts as available only when its count reads as a positive
                            // integer; optInt gives 0 for a missing or non-numeric count.
                            data.isDataAvailable = try {
                                analyticsDataJson.optInt("count") > 0
                            } catch (e: Exception) {
                                false
                            }

                            val percentage = analyticsDataJson.optString("percentage")
                            data.percentage = percentage

                            // A missing "value" reads as "0" before conversion.
                            val value = analyticsDataJson.optString("value", "0")
                            data.value =
                                AnalyticsUtils.validateAndConvertFormatValue(value)

                            try {
                                // Strips "%" and scales to a fraction, so "45%" gives 0.45; text
                                // that will not parse leaves process as it was.
                                val process =
                                    percentage.replace("%", "").toFloat() / 100
                                data.process = process
                            } catch (e: Exception) {
                            }
                            var colorCode = analyticsDataJson.optString("color_code")
                            // Items without a color fall back to a light grey so that their bar
                            // segment still has a color.
                            if (colorCode.isEmpty()) {
                                colorCode = "#EFEFEF"
                            }
                            data.colorCode = colorCode
                            analyticsData.add(data)

                            val segmentProcess = data.process
                            // parseColor throws on a malformed color, and that is caught by the
                            // per-key try, which drops the whole group.
                            if (segmentProcess != null) {
                                progressSegment.add(
                                    ProgressSegment(
                                        progress = segmentProcess.toFloat(),
                                        color = Color(
                                            android.graphics.Color.parseColor(data.colorCode)
                                        ),
                                    )
                                )
                            }
                        }
                        // A group with no items is left out; audienceResults points at the same
                        // growing list after each kept group.
                        if (analyticsData.isNotEmpty()) {
                            audienceResultData.progressSegment = progressSegment
                            audienceResultData.analyticsData = analyticsData
                            audienceDataList.add(audienceResultData)
                            audienceData.audienceResults = audienceDataList
                        }

                    } catch (_: Exception) {
                    }
                }

                // Audience is always assigned once the object exists, even when no group survived.
                apiResponse.data?.audience = audienceData
            } catch (e: Exception) {
            }


            val topContentResponse = TopContentResponse()
            val topContentDataList = ArrayList<TopContentData>()
            try {
                val topContentJson = dataJson.optJSONObject("top_content")

                topContentResponse.topContentTitle =
                    topContentJson.optString("top_content_title")

                // Missing values read as an empty title and a see-more limit of 0.
                topContentResponse.seeMoreLimit = topContentJson.optInt("see_more_limit")
                val topContentDataArray = topContentJson.optJSONArray("top_content_data")
                try {
                    val infoIconDataJson = topContentJson.optJSONObject("Info_Icon_Data")
                    if (infoIconDataJson != null) {
                        topContentResponse.infoIconData = AnalyticsInfoIconData(
                            heading = infoIconDataJson.optString("Heading"),
                            text = infoIconDataJson.optString("Text")
                        )
                    }
                } catch (_: Exception) {
                }


                // A missing top_content object or array throws before or here; items parsed so far
                // are kept.
                val length = topContentDataArray.length()
                for (i in 0..<length) {
                    val topContentDataJson = topContentDataArray.optJSONObject(i)
                    val topContentData = TopContentData()

                    topContentData.id = topContentDataJson.optInt("_id")
                    topContentData.imageUrl = topContentDataJson.optString("image_url")
                    topContentData.total = try {
                        topContentDataJson.optInt("total")
                    } catch (_: Exception) {
                        0
                    }
                    topContentData.totalValue = topContentDataJson.optString("total_value")
                    topContentData.date = topContentDataJson.optString("date")
                    topContentData.postType = topContentDataJson.optString("Post_Type")
                    topContentData.postText = topContentDataJson.optString("Post_Text")
                    topContentData.postId = topContentDataJson.optString("Post_ID")
                    // When total_value is empty, the raw "total" string is used instead.
                    if (topContentData.totalValue.isNullOrEmpty()) topContentData.totalValue = topContentDataJson.optString("total")
                    // Rewrites the date from yyyy-MM-dd into a day, abbreviated month and year
                    // form for display.
                    topContentData.dateWithFormat =
                        ExDateTimeUtils.convertDateFormat(
                            "yyyy-MM-dd",
                            "dd MMM yyyy",
                            topContentData.date
                        )

                    val mediaBGColor = topContentDataJson.optString("Media_BG_Color")
                    topContentData.mediaBGColor = mediaBGColor

                    topContentDataList.add(topContentData)
                }
            } catch (e: Exception) {
            }
            // Top content is stored only when at least one item parsed, and is set to null
            // otherwise, even if a title was read.
            if (topContentDataList.size > 0) {
                topContentResponse.topContentData = topContentDataList
                apiResponse.data?.topContent = topContentResponse
            } else {
                apiResponse.data?.topContent = null
            }

        } else {
            apiResponse.data = null
        }

        return apiResponse
    }


    /**
     * DecimalFormat built from a pattern uses the default locale's grouping symbol, so the comma
     * may be shown as another separator.
     */
    private fun formatNumberWithComma(value: Long): String {
        val formatter = DecimalFormat("#,###") // Format with commas
        return try {
            formatter.format(value)
        } catch (_: Exception) {
            value.toString()
        }
    }

    /**
     * Opens the post comment screen for a post, looking up the activity class by name and passing
     * an empty FeedsModel, the post id, a pushNotification screen type and the post type.
     */
    fun openPostDetailsScreen(context: Context, postID: String, postType: String) {

        try {
            // A class that cannot be found, or a failed start, is swallowed, so the tap simply
            // does nothing.
            val intent = Intent(context, Class.forName(AppClassFactoryUtil.APP_POST_COMMENT_ACTIVITY))
            intent.putExtra("feedsModel", FeedsModel())
            intent.putExtra(ExIntentKeys.INTENT_POST_ID, postID)
            intent.putExtra(
                ExIntentKeys.INTENT_DATA3,
                ExPublicEnumVar.ScreenType.pushNotification.toString()
            )
            intent.putExtra(ExIntentKeys.INTENT_DATA5, "Explurges")
            intent.putExtra(ExIntentKeys.INTENT_DATA6, postType)
            context.startActivity(intent)
        } catch (_: java.lang.Exception) {
        }
    }


}
