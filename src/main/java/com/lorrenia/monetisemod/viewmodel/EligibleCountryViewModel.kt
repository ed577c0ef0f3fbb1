/*
 * Holds the state for a paged, searchable list of cities and countries, plus the request that
 * submits a selection. getEligibleCountryData launches a coroutine that collects a repository flow
 * and parses a 200 response into button data, a current location and a city list. It then replaces
 * or extends a Compose snapshot list depending on pageNo. The flags listState, isCalledApi and
 * pageNo together decide whether a call may start, and delayed main-looper posts reopen them after
 * 400, 500 or 1000 ms. searchApiCall and loadDefaultData reset paging before they request data.
 */
package com.lorrenia.monetisemod.viewmodel

import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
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

/**
 * The Activity passed in is kept as context and used by searchApiCall and loadDefaultData for the
 * connectivity check and as the request's activity.
 */
class EligibleCountryViewModel(pContext: Activity) : ViewModel(){

    private val context = pContext
    private val repository = MonetizeApiRepo()
    /**
     * Part of the call gate: a page after the first is only requested while this is IDLE.
     * Responses move it to LOADING, PAGINATING, NO_DATA, PAGINATION_EXHAUST or ERROR.
     */
    var listState by mutableStateOf(ListState.IDLE)
    /**
     * Header data (screen, title, description, first button, current location, city list). It is
     * filled only on a swipe refresh or while still null, so later pages leave it alone;
     * loadDefaultData restores the list from its cityCountryData.
     */
    val eligibleCountryDataState = mutableStateOf<EligibleCountryData?>(null)
    /**
     * Rows accumulated across pages. It is cleared on a page-1 success that has rows, on a page-1
     * failure and in loadDefaultData.
     */
    val cityListDataState = mutableStateListOf<CityCountryData>()
    /**
     * Set to false when a request of type 2 starts.
     */
    val isButtonActive = mutableStateOf(false)

    val isDialogShow = mutableStateOf(false)
    /**
     * Its cityID and countryCode go with every request; while it is null, both are passed as null.
     */
    val selectedCityCountryData = mutableStateOf<CityCountryData?>(null)

    /**
     * True when the last page returned exactly itemsPerPage rows; for example, 20 rows of 20 gives
     * true and 13 of 20 gives false.
     */
    var canPaginate by mutableStateOf(false)
    /**
     * Within this class it is only set to 1, or to 2 in loadDefaultData; a value of 1 means the
     * response replaces the list, and any other value means it is appended.
     */
    var pageNo by mutableIntStateOf(1)
    /**
     * Blocks a second first-page call while one is running; it is cleared 400 ms after each flow
     * emission.
     */
    var isCalledApi by mutableStateOf(false)
    /**
     * Overwritten from "Items_Per_Page" on every parsed response; optInt yields 0 when the key is
     * missing.
     */
    var itemsPerPage by mutableIntStateOf(20)

    var userId by mutableStateOf("")

    /**
     * Filled with the API message when a first-page request returns a non-200 code.
     */
    var apiResponseMsg by mutableStateOf("")

    /**
     * Updated only when isSwipToRefresh is set, except that the first successful response with
     * data also sets it to Success.
     */
    val responseAPIState = mutableStateOf<ApiState>(ApiState.Empty)


    /**
     * Read when each request is built, so it must be set before getEligibleCountryData is called.
     */
    val searchQuery = MutableStateFlow("")

    /**
     * userId is sent with every request, so this must run before the first load.
     */
    fun setInitData(pUserId : String){
        userId = pUserId
    }

    /**
     * Runs only if the gate allows it, then collects every emission of the repository flow. A 200
     * response either finishes the activity (request type 2) or parses the data into the list
     * state. Any other code marks the list as NO_DATA on page 1, or PAGINATION_EXHAUST on later
     * pages.
     */
    fun getEligibleCountryData(pActivity: Activity,requestType : Int, isSwipToRefresh : Boolean = false) =
        viewModelScope.launch {

            // First page loads only when no call is running; later pages only when the list is idle
            if ((!isCalledApi && pageNo == 1) || (pageNo != 1 && listState == ListState.IDLE))
            {
                // Set before the flow starts, so a repeated page-1 trigger during the request
                // fails the gate above and is dropped.
                isCalledApi = true

                if(requestType == 2)
                {
                    isButtonActive.value = false
                }

                // Page 1 shows the full loading state; later pages show the footer paginating
                // state.
                listState = if (pageNo == 1){ ListState.LOADING }else{ ListState.PAGINATING }
                if(isSwipToRefresh)responseAPIState.value = ApiState.Loading

                // Used only in the log lines below.
                val isSearchApi = isSwipToRefresh
                val searchQueryV = searchQuery.value

                ExLog.ShowELog("monetizeEligibleCountry","monetizeEligibleCountry isSearchApi $isSearchApi searchQuery $searchQueryV listState $listState pageNo $pageNo")

                val flow = repository.apiEligibleCountryData(pActivity,userId,requestType,pageNo,
                    selectedCityCountryData.value?.cityID,selectedCityCountryData.value?.countryCode,searchQuery.value)

                    flow.collect { apiData ->

                        Handler(Looper.getMainLooper()).postDelayed({
                            isCalledApi = false
                        }, 400)

                        when (apiData.apiResCode) {

                            ExApiUrls.APIResCode.success_Read_200.action -> {
                                try {

                                    isDialogShow.value = false

                                    if(requestType == 2)
                                    {
                                        // A successful type-2 request closes the activity without
                                        // reading the response body.
                                        pActivity.finish()
                                    }
                                    else
                                    {
                                        val responseObj = JSONObject(apiData.response)

                                        itemsPerPage = responseObj.optInt("Items_Per_Page")

                                        val dataObj = responseObj.optJSONObject("data")

                                        if(dataObj != null && dataObj.length() > 0)
                                        {

                                            if(dataObj!=null&&dataObj.length() > 0)
                                            {
                                                val btnDataList : ArrayList<ActionButtonData> = ArrayList()
                                                val btnDataObj = dataObj.optJSONArray("btn_data")
                                                if(btnDataObj!=null)
                                                {
                                                    // If an entry is not a JSON object, optJSONObject
                                                    // gives null, the next call throws, and the catch
                                                    // below sets ERROR or PAGINATION_EXHAUST.
                                                    for(i in 0..<btnDataObj.length())
                                                    {
                                                        val btnJsonObj = btnDataObj.optJSONObject(i)

                                                        val id =  btnJsonObj.optInt("id")
                                                        val btnText = btnJsonObj.optString("btn_text")
                                                        val isActive = btnJsonObj.optBoolean("isActive")
                                                        val isVisible = btnJsonObj.optBoolean("isVisible")
                                                        val actionId = btnJsonObj.optInt("action_id")
                                                        val status = btnJsonObj.optInt("status")


                                                        val actionButtonData = ActionButtonData(
                                                            id = id,
                                                            buttonText = btnText,
                                                            isActive = isActive,
                                                            isVisible = isVisible,
                                                            actionId = actionId,
                                                            status = status
                                                        )

                                                        btnDataList.add(actionButtonData)

                                                    }
                                                }


                                                var currentCityCountryData : CityCountryData? = null

                                                // Only City_Country and Flag are read here; this
                                                // object has no city ID or country code.
                                                val currentObj = dataObj.optJSONObject("current_data")
                                                if(currentObj!=null)
                                                {
                                                    val cityCountry = currentObj.optString("City_Country")
                                                    val flag = currentObj.optString("Flag")

                                                    currentCityCountryData = CityCountryData(City_Country = cityCountry,Flag = flag)
                                                }


                                                val cityCountryDataList : ArrayList<CityCountryData> = ArrayList()
                                                val cityCountryObj = dataObj.optJSONArray("city_data")
                                                if(cityCountryObj!=null)
                                                {
                                                    for(ic in 0..<cityCountryObj.length())
                                                    {
                                                        val cityCountryJsonObj = cityCountryObj.optJSONObject(ic)

                                                        val cityID = cityCountryJsonObj.optString("City_ID")
                                                        val cityCountry = cityCountryJsonObj.optString("City_Country")
                                                        val countryCode = cityCountryJsonObj.optString("Country_Code")
                                                        val flag = cityCountryJsonObj.optString("Flag")

                                                        val tempCityCountryData = CityCountryData(cityID = cityID,City_Country = cityCountry,countryCode = countryCode,Flag = flag)
                                                        cityCountryDataList.add(tempCityCountryData)

                                                    }
                                                }
                                                // With Items_Per_Page missing, itemsPerPage is 0, so
                                                // an empty city_data array also gives true.
                                                canPaginate = (cityCountryDataList.size == itemsPerPage)

                                                 // The header is built only on a refresh or on the
                                                 // first response, so paging does not overwrite it.
                                                 if(isSwipToRefresh||eligibleCountryDataState.value == null)
                                                 {
                                                     responseAPIState.value = ApiState.Success(apiData)
                                                     eligibleCountryDataState.value = EligibleCountryData(screen = dataObj.optString("screen"),
                                                         title = dataObj.optString("title"),description = dataObj.optString("description"),
                                                         actionButtonData = try {
                                                             // Only the first button is kept; an empty list
                                                             // throws IndexOutOfBounds, which becomes null.
                                                             btnDataList[0]
                                                         }catch (_: Exception){null},
                                                         currentCityCountryData = currentCityCountryData,
                                                         cityCountryData = cityCountryDataList
                                                     )

                                                 }

                                                // Page 1 replaces the rows and later pages append
                                                // them; an empty page leaves the existing rows
                                                // unchanged.
                                                if(cityCountryDataList.size > 0)
                                                {
                                                    if(pageNo == 1){
                                                        cityListDataState.clear()
                                                        cityListDataState.addAll(cityCountryDataList)
                                                    }
                                                    else{
                                                        cityListDataState.addAll(cityCountryDataList)
                                                    }
                                                }


                                                // The list only returns to IDLE after 500 ms, so the
                                                // next page cannot be requested until then.
                                                Handler(Looper.getMainLooper()).postDelayed({
                                                    listState = ListState.IDLE
                                                }, 500)

                                                ExLog.ShowELog("monetizeEligibleCountry","monetizeEligibleCountry after  isSearchApi $isSearchApi canPaginate $canPaginate searchQuery ${searchQuery.value} cityCountryDataList size ${cityCountryDataList.size} cityListDataState size ${cityListDataState.size} listState $listState pageNo $pageNo")
                                            }
                                        }
                                        else
                                        {
                                            // An empty or missing data object means no rows on
                                            // page 1, or no more rows on a later page.
                                            if(isSwipToRefresh)responseAPIState.value = ApiState.Success(apiData)
                                            listState = if(pageNo == 1)
                                            {ListState.NO_DATA}
                                            else{ListState.PAGINATION_EXHAUST}
                                        }
                                    }


                                }catch (e: Exception){

                                    // Any parse failure is reported as ERROR on page 1 but as
                                    // PAGINATION_EXHAUST on later pages, so rows already shown
                                    // stay visible.
                                    listState = if(pageNo == 1)
                                    {ListState.ERROR}else{
                                        ListState.PAGINATION_EXHAUST}

                                    if(isSwipToRefresh)responseAPIState.value = ApiState.Failure(apiData, "")

                                }
                            }

                            else -> {

                                // Only a first-page failure clears the shown rows and stores the
                                // message; a failure on a later page keeps earlier rows.
                                if(pageNo == 1)
                                {
                                    cityListDataState.clear()
                                    apiResponseMsg = apiData.apiMassage

                                }

                                if(isSwipToRefresh)responseAPIState.value = ApiState.Failure(apiData, "")

                                listState = if(pageNo == 1)
                                {ListState.NO_DATA}
                                else{ListState.PAGINATION_EXHAUST}


                            }
                        }

                    }

            }

        }

    /**
     * Paging is reset even when the request is skipped; an empty string or no network leaves
     * searchQuery unchanged and starts no request.
     */
    fun searchApiCall(newValue : String){

        resetPageData()
        if ((newValue.isNotEmpty()) && (ExCheckInternet.isConnectedNetwork(context))) {
            searchQuery.value = newValue
            getEligibleCountryData(context,1)
        }
    }


    fun resetPageData(){
        pageNo=1
        canPaginate = false
        isCalledApi = false
    }

    /**
     * Clears the query and refills the list from the cached header data. Because that data comes
     * only from a first-page response, the cached rows stand in for page 1.
     */
    fun loadDefaultData(){

        resetPageData()
        // Blocks first-page calls from the gate until the delayed release below.
        isCalledApi = true
        searchQuery.value = ""

        cityListDataState.clear()
        eligibleCountryDataState.value?.cityCountryData?.let {

            listState = ListState.LOADING

            // Applies the same full-page test to the cached rows; for example, 20 cached rows with
            // itemsPerPage 20 allows paging.
            canPaginate = (it.size == itemsPerPage)

            if(canPaginate){
                pageNo = 2
            }

            cityListDataState.addAll(it)


            // After one second, both gate flags reopen so that first-page loads and paging can
            // proceed again.
            Handler(Looper.getMainLooper()).postDelayed({
                isCalledApi = false
                listState = ListState.IDLE
            }, 1000)

            pageNo = 1

            getEligibleCountryData(context,1)

        }

    }


}
