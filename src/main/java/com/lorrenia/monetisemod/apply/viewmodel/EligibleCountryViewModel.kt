/*
 * Loads a user's eligible cities and countries from a repository flow, parses each JSON reply and
 * exposes the result as Compose state for a screen. getEligibleCountryData checks isCalledApi,
 * pageNo and listState before each request. It then replaces or appends cityListDataState and
 * caches the first or refreshed reply in eligibleCountryDataState. searchApiCall and
 * loadDefaultData both start with resetPageData: search fetches page 1 with the new query, while
 * loadDefaultData refills the list from the cached reply. Several flags are cleared by delayed
 * main-looper handlers rather than at the end of a call.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.annotation.SuppressLint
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
import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.states.ListState
import com.lorrenia.monetisemod.models.ActionButtonData
import com.lorrenia.monetisemod.models.CityCountryData
import com.lorrenia.monetisemod.models.EligibleCountryData
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

@SuppressLint("MutableCollectionMutableState")
class EligibleCountryViewModel(pContext: Activity) : ViewModel() {

    /**
     * The launching Activity is held for the whole life of the view model and used for the network
     * check and as the Activity passed to fetches started by search and default loading.
     */
    private val context: Activity = pContext
    private val repository: MonetizeApiRepo = MonetizeApiRepo()
    var listState by mutableStateOf(ListState.IDLE)
    /**
     * Set from a reply only on the first successful load or on a swipe refresh, and
     * loadDefaultData rebuilds the list from its cityCountryData.
     */
    val eligibleCountryDataState = mutableStateOf<EligibleCountryData?>(null)
    /**
     * Rows shown in the list: replaced when page 1 returns rows, appended for later pages, and
     * left as they are when a reply has no rows.
     */
    val cityListDataState = mutableStateListOf<CityCountryData>()

    //button change request
    val isButtonActive = mutableStateOf<Boolean>(false)
    /**
     * This class only ever clears these two flags: the button when a requestType 2 call starts,
     * and the dialog on any success reply.
     */
    val isDialogShow = mutableStateOf<Boolean>(false)
    /**
     * Its cityID and countryCode, or null when nothing is selected, are sent with every request.
     */
    val selectedCityCountryData = mutableStateOf<CityCountryData?>(null)

    //pagination
    var canPaginate by mutableStateOf(false)
    /**
     * Starts at 1 and is set back to 1 by resetPageData. Page 1 replaces the list and maps
     * failures to ERROR or NO_DATA, while any other page appends and maps failures to
     * PAGINATION_EXHAUST.
     */
    var pageNo by mutableIntStateOf(1)
    /**
     * True while a request is in flight: set before the repository call and cleared 400 ms after
     * each reply, so a second page-1 call within that window is dropped.
     */
    var isCalledApi by mutableStateOf(false)
    /**
     * The default of 20 is overwritten by Items_Per_Page from every parsed success reply, and
     * optInt gives 0 when that key is missing.
     */
    var itemsPerPage by mutableIntStateOf(20)

    //init data params
    var userId by mutableStateOf("")

    //api response
    var apiResponseMsg by mutableStateOf("")
    /**
     * Changed only by swipe-refresh calls, except that a success is also posted when no reply has
     * been cached yet.
     */
    val responseAPIState = mutableStateOf<ApiState>(ApiState.Empty)

    /**
     * Read when each request is built, so the search term must be set before the fetch starts.
     */
    val searchQuery = MutableStateFlow("")

    /**
     * Must run before the first fetch, since the user id is sent with every request and stays
     * empty until then.
     */
    fun setInitData(pUserId: String) {
        userId = pUserId
    }

    /**
     * With requestType 2 the call clears isButtonActive at the start and finishes pActivity on
     * success instead of parsing; other types parse the body. It runs in viewModelScope, so its
     * state changes happen on the main dispatcher.
     */
    fun getEligibleCountryData(pActivity: Activity, requestType: Int, isSwipToRefresh: Boolean = false) =
        viewModelScope.launch {
            // first page only when no call is running, later pages only while the list is idle
            if ((isCalledApi || pageNo != 1) && (pageNo == 1 || listState != ListState.IDLE)) return@launch
            isCalledApi = true
            if (requestType == 2) {
                isButtonActive.value = false
            }
            listState = if (pageNo == 1) ListState.LOADING else ListState.PAGINATING
            if (isSwipToRefresh) {
                responseAPIState.value = ApiState.Loading
            }

            ExLog.ShowELog(
                "monetizeEligibleCountry", "monetizeEligibleCountry isSearchApi $isSwipToRefresh searchQuery ${searchQuery.value} listState $listState pageNo $pageNo"
            )

            repository.apiEligibleCountryData(
                pActivity,
                userId,
                requestType,
                pageNo,
                selectedCityCountryData.value?.cityID,
                selectedCityCountryData.value?.countryCode,
                searchQuery.value
            ).collect { response ->

                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        // Posted for every emitted reply, so the guard stays closed 400 ms more
                        // even after a fast reply.
                        isCalledApi = false
                    }, 400
                )

                // The null check stops a missing success code from matching a reply whose code is
                // also null.
                if (ExApiUrls.APIResCode.success_Read_200.action != null && response.apiResCode == ExApiUrls.APIResCode.success_Read_200.action) {
                    try {
                        isDialogShow.value = false
                        if (requestType == 2) {
                            pActivity.finish()
                        } else {
                            val mainObj = JSONObject(response.response)
                            this@EligibleCountryViewModel.itemsPerPage = mainObj.optInt("Items_Per_Page")
                            val dataObj = mainObj.optJSONObject("data")
                            if (dataObj != null && dataObj.length() > 0) {
                                if (dataObj.length() > 0) {
                                    val actionButtonDataObj = dataObj.optJSONArray("btn_data")
                                    val actionButtonDataList = arrayListOf<ActionButtonData>()
                                    if (actionButtonDataObj != null) {
                                        for (i in 0 until actionButtonDataObj.length()) {
                                            // optJSONObject returns null for a non-object entry,
                                            // and the next call on it then throws into the catch
                                            // below, failing the whole page.
                                            val obj = actionButtonDataObj.optJSONObject(i)
                                            val id = obj.optInt("id")
                                            val btnText = obj.optString("btn_text")
                                            val isActive = obj.optBoolean("isActive")
                                            val isVisible = obj.optBoolean("isVisible")
                                            val actionId = obj.optInt("action_id")
                                            val status = obj.optInt("status")
                                            val actionButtonData = ActionButtonData(id = id, text = btnText, isActive = isActive, isVisible = isVisible, actionPushType = actionId, status = status)
                                            actionButtonDataList.add(actionButtonData)
                                        }
                                    }

                                    val currentDataObj = dataObj.optJSONObject("current_data")
                                    // current_data is optional, and without it the cached data
                                    // holds no current city.
                                    val currentData = if (currentDataObj != null) {
                                        val cityCountry = currentDataObj.optString("City_Country")
                                        val flag = currentDataObj.optString("Flag")
                                        CityCountryData(cityCountry = cityCountry, flagPath = flag)
                                    } else {
                                        null
                                    }

                                    val cityCountryDataArray = dataObj.optJSONArray("city_data")
                                    val cityCountryDataList = arrayListOf<CityCountryData>()
                                    if (cityCountryDataArray != null) {
                                        for (i in 0 until cityCountryDataArray.length()) {
                                            val obj = cityCountryDataArray.optJSONObject(i)
                                            val cityId = obj.optString("City_ID")
                                            val cityCountry = obj.optString("City_Country")
                                            val countryCode = obj.optString("Country_Code")
                                            val flag = obj.optString("Flag")
                                            val data = CityCountryData(cityID = cityId, cityCountry = cityCountry, countryCode = countryCode, flagPath = flag)
                                            cityCountryDataList.add(data)
                                        }
                                    }

                                    // A full page means more rows may follow: with 20 per page, 20
                                    // rows set canPaginate and 13 rows clear it.
                                    canPaginate = cityCountryDataList.size == this@EligibleCountryViewModel.itemsPerPage

                                    if (isSwipToRefresh || eligibleCountryDataState.value == null) {
                                        responseAPIState.value = ApiState.Success(response)
                                        val screen = dataObj.optString("screen")
                                        val title = dataObj.optString("title")
                                        val description = dataObj.optString("description")
                                        // Only the first btn_data entry is kept. An empty array
                                        // makes the index throw, which is caught here and gives
                                        // null.
                                        val eligibleCountryData = EligibleCountryData(screen, title, description, try {
                                            actionButtonDataList[0]
                                        } catch (e: Exception) {
                                            null
                                        }, currentData, cityCountryDataList)
                                        eligibleCountryDataState.value = eligibleCountryData
                                    }

                                    // An empty rows array on page 1 keeps the previous rows
                                    // instead of clearing them.
                                    if (cityCountryDataList.size > 0) {
                                        if (pageNo == 1) {
                                            cityListDataState.clear()
                                            cityListDataState.addAll(cityCountryDataList)
                                        } else {
                                            cityListDataState.addAll(cityCountryDataList)
                                        }
                                    }

                                    // The list stays LOADING or PAGINATING for 500 ms after the
                                    // rows are added, so later-page calls are also blocked by the
                                    // guard for that time.
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        {
                                            listState = ListState.IDLE
                                        }, 500
                                    )

                                    ExLog.ShowELog(
                                        "monetizeEligibleCountry",
                                        "monetizeEligibleCountry after  isSearchApi $isSwipToRefresh canPaginate $canPaginate searchQuery ${searchQuery.value} cityCountryDataList size ${cityCountryDataList.size} cityListDataState size ${cityListDataState.size} listState $listState pageNo $pageNo"
                                    )
                                }
                            } else {
                                // An absent or empty data object ends paging at once and sets IDLE
                                // without the delay used for filled replies.
                                canPaginate = false
                                if (isSwipToRefresh) {
                                    responseAPIState.value = ApiState.Success(response)
                                }
                                listState = ListState.IDLE
                            }
                        }
                    } catch (e: Exception) {
                        // Any parse failure, including a malformed body, counts as an error on
                        // page 1 and as the end of paging on later pages.
                        listState = if (pageNo == 1) ListState.ERROR else ListState.PAGINATION_EXHAUST
                        if (isSwipToRefresh) {
                            responseAPIState.value = ApiState.Failure(response, "")
                        }
                    }
                } else {
                    // A failure code on page 1 empties the list and keeps the server message in
                    // apiResponseMsg.
                    if (pageNo == 1) {
                        cityListDataState.clear()
                        apiResponseMsg = response.apiMassage
                    }
                    if (isSwipToRefresh) {
                        responseAPIState.value = ApiState.Failure(response, "")
                    }
                    listState = if (pageNo == 1) ListState.NO_DATA else ListState.PAGINATION_EXHAUST
                }
            }
        }

    /**
     * An empty query resets paging but neither changes searchQuery nor fetches, and input while
     * offline is dropped the same way.
     */
    fun searchApiCall(newValue: String) {
        resetPageData()
        if (newValue.isNotEmpty() && ExCheckInternet.isConnectedNetwork(context)) {
            searchQuery.value = newValue
            getEligibleCountryData(context, 1, false)
        }
    }

    /**
     * Clearing isCalledApi lets the next page-1 call through the guard even if an earlier call has
     * not yet had its reply.
     */
    fun resetPageData() {
        pageNo = 1
        canPaginate = false
        isCalledApi = false
    }

    fun loadDefaultData() {
        resetPageData()
        // Held true so that page-1 fetches are rejected until the 1000 ms handler below clears it
        // together with listState. If nothing is cached, it stays true until another reset.
        isCalledApi = true
        searchQuery.value = ""
        cityListDataState.clear()
        eligibleCountryDataState.value?.let {
            it.cityCountryData?.let { cityCountryDataList ->
                listState = ListState.LOADING

                // Uses the same full-page test as a fetched reply, applied to the cached city list
                // and the last itemsPerPage.
                canPaginate = cityCountryDataList.size == itemsPerPage
                if (canPaginate) {
                    pageNo = 2
                }

                cityListDataState.addAll(cityCountryDataList)

                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        isCalledApi = false
                        listState = ListState.IDLE
                    }, 1000
                )

                pageNo = 1
                getEligibleCountryData(context, 1, false)
            }
        }
    }
}
