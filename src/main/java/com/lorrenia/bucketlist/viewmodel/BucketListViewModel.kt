/*
 * Loads bucket-list places page by page from the repository and publishes each result, including
 * failures, through placesApiBaseLiveData, while Compose state holds the filters, location and
 * paging flags. getBucketListData keeps the first page of each tab (searchType 1 or 2) and replays
 * it instead of calling the repository again. resetPaginationValue restarts paging at page 1, and
 * flushLocalData drops the cached first pages so the next page-1 call fetches fresh data. initData
 * fills both the place and current coordinates from the session before any search. pageNo moves
 * forward only after a full page, so a short page ends paging.
 */
package com.lorrenia.bucketlist.viewmodel

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorrenia.models_module.place.PlaceApiBaseModel
import com.lorrenia.models_module.place.PlaceCategoryResponse
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.popularplaces.states.ListState
import com.lorrenia.popularplaces.utils.ApiState
import com.lorrenia.popularplaces.viewmodel.BucketListRepository
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession

import kotlinx.coroutines.launch

class BucketListViewModel(private val repository: BucketListRepository) : ViewModel() {
    /**
     * Cached first page for searchType 1. getBucketListData replays it whenever pageNo is 1, until
     * flushLocalData sets it back to null.
     */
    var firstPagePlacesApiBaseTab1: PlaceApiBaseModel? = null
    var firstPagePlacesApiBaseTab2: PlaceApiBaseModel? = null

    // Search query
    var mSelectMilesRadius by mutableStateOf(1)
    var searchType by mutableStateOf(1)
    private var searchBy by mutableStateOf(1)
    var categoryId by mutableStateOf("1")
    var searchKeyword by mutableStateOf("")

    var placeLatitude by mutableStateOf("0.0") // for place listing
    var placeLongitude by mutableStateOf("0.0")
    var currentLatitude by mutableStateOf("0.0")
    var currentLongitude by mutableStateOf("0.0")
    var apiAuthKey by mutableStateOf("")
    var citySearchKeywords by mutableStateOf("")
    var totalBucketListCount by mutableStateOf(0)


    /**
     * Overwritten with the categoryType of the first category in a successful, non-empty response.
     */
    var defaultCategoryId = "1"
    var requestApiTag by mutableStateOf("bucketList")
    private val newsList = mutableStateListOf<PlaceResponseModel>()
    private val responseState = mutableStateOf<ApiState>(ApiState.Empty)
    private val responseCatState = mutableStateOf<ApiState>(ApiState.Empty)
    /**
     * Receives every outcome: replayed cached pages, fresh pages, empty pages, failed responses
     * and the status-false "502" model built when an exception is caught.
     */
    val placesApiBaseLiveData: MutableLiveData<PlaceApiBaseModel> =
        MutableLiveData<PlaceApiBaseModel>()
    var pageNo by mutableStateOf(1)

    // True while the last loaded page was full, so more pages may follow
    var canPaginate by mutableStateOf(false)
    private var bSheetHeightChanged by mutableStateOf(false)
    var listState by mutableStateOf<ListState>(ListState.IDLE)

    /**
     * Maps the selected miles range text to its radius option index
     * @param mMilesRangeText check selected miles range
     */
    fun setMilesRadius(mMilesRangeText: String) {
        ExLog.ShowELog("BucketListViewModel", " mMilesRangeText $mMilesRangeText")
        // Larger ranges map to smaller indexes, for example "50" gives 4 and "500" gives 2. Any
        // other text, such as "1" or an unknown value, falls back to 1.
        mSelectMilesRadius = when (mMilesRangeText) {
            "10" -> {
                5
            }

            "50" -> {
                4
            }

            "100" -> {
                3
            }

            "500" -> {
                2
            }

            else -> 1
        }
        ExLog.ShowELog(
            "BucketListViewModel",
            " mMilesRangeText $mMilesRangeText mSelectMilesRadius $mSelectMilesRadius"
        )
    }

    // Sets the initial radius and locations from the session
    fun initData(context: Context?) {
        // An exception skips the remaining assignments but keeps those already made, and it is
        // swallowed without a log.
        try {
            mSelectMilesRadius = 1
            placeLatitude = ExSession.getInstance(context).userLatitude.toString()
            placeLongitude = ExSession.getInstance(context).userLongitude.toString()
            currentLatitude = ExSession.getInstance(context).userLatitude.toString()
            currentLongitude = ExSession.getInstance(context).userLongitude.toString()
        } catch (e: Exception) {
        }
    }

    // Clears the cached first pages of both tabs
    fun flushLocalData() {
        try {
            firstPagePlacesApiBaseTab1 = null
            firstPagePlacesApiBaseTab2 = null
        } catch (e: Exception) {
        }
    }


    /**
     * @param context            current context <br></br>
     * @param profileUserTokenKey user token id <br></br>
     */
    fun getBucketListData(
        context: Context?,
        profileUserTokenKey: String = ExSession.getInstance(context).getTokenId()
    ) = viewModelScope.launch {
        try {
            categoryId.length
            val tab1Size = firstPagePlacesApiBaseTab1?.data?.size
            val tab2Size = firstPagePlacesApiBaseTab2?.data?.size
            ExLog.ShowELog(
                "BucketListViewModel",
                "getBucketListData pageNo : $pageNo  searchType : $searchType searchKeyword : $searchKeyword categoryId : $categoryId defaultCategoryId : $defaultCategoryId :: $tab1Size :: $tab2Size"
            )
            // For example, searchType 2, categoryId "3" and radius index 4 give
            // "bucketList_2_3_4".
            requestApiTag = "bucketList_" + searchType + "_" + categoryId + "_" +
                    mSelectMilesRadius

            // Replaying a cached page sets canPaginate to true and moves pageNo to 2 without a
            // repository call. listState stays LOADING here, so page 2 is requested only after
            // something sets listState back to IDLE.
            if (pageNo == 1
                && searchType == 1
                && firstPagePlacesApiBaseTab1 != null
            ) {
                listState = ListState.LOADING
                canPaginate = true
                placesApiBaseLiveData.postValue(firstPagePlacesApiBaseTab1)
                ++pageNo
            } else if (pageNo == 1
                && searchType == 2 && firstPagePlacesApiBaseTab2 != null
            ) {
                listState = ListState.LOADING
                canPaginate = true
                placesApiBaseLiveData.postValue(firstPagePlacesApiBaseTab2)
                ++pageNo
            } else if (pageNo == 1
                || pageNo != 1 && canPaginate && listState == ListState.IDLE
            ) {
                responseState.value = if (pageNo == 1) ApiState.Loading else
                    ApiState.Pagination
                listState = if (pageNo == 1) ListState.LOADING else
                    ListState.PAGINATING
                // A null context throws here. The outer catch then turns it into the "502" failure
                // model.
                repository.getBucketList(
                    context!!,
                    searchType.toString(),
                    mSelectMilesRadius.toString(),
                    searchKeyword,
                    pageNo,
                    categoryId,
                    placeLatitude,
                    placeLongitude,
                    citySearchKeywords
                ).collect { baseModel ->
                    if (baseModel.status) {
                        if (baseModel.data.size > 0) {
                            // A full page means more pages may follow
                            try {
                                // For example, 20 items with an items-per-page value of "20" gives
                                // true, while 12 items gives false. If the value fails to parse,
                                // canPaginate keeps its previous value.
                                canPaginate = baseModel.data.size == baseModel.getItemsPerPage().toInt()
                            } catch (ignored: Exception) {
                            }

                            try {
                                // If the count fails to parse, totalBucketListCount keeps its
                                // previous value.
                                totalBucketListCount = baseModel.getBucketListCount().toInt()
                            } catch (ignored: java.lang.Exception) {
                            }

                            ExLog.ShowELog(
                                "getUserRewardsData",
                                "getUserRewardsData canPaginate : $canPaginate .rewardData.size : ${baseModel.data.size} pageCount " + baseModel.pageNo
                            )

                            try {
                                if (baseModel.categoryData.size > 0)
                                    defaultCategoryId =
                                        (baseModel.categoryData[0] as PlaceCategoryResponse).categoryType
                            } catch (ignored: java.lang.Exception) {
                            }

                            // Only page 1 is cached, under the tab that matches the current
                            // searchType. Other searchType values are never cached.
                            if (pageNo == 1) {
                                if (searchType == 1)
                                    firstPagePlacesApiBaseTab1 = baseModel
                                else if (searchType == 2)
                                    firstPagePlacesApiBaseTab2 = baseModel
                            }

                            placesApiBaseLiveData.postValue(baseModel)
                            ExLog.ShowELog("", " getUserRewardsData categoryId : $categoryId")

                            // A short last page leaves pageNo unchanged. canPaginate is now false,
                            // so the guard above blocks any further requests.
                            if (canPaginate) {
                                // Move on to the next page
                                ++pageNo
                            }
                        } else {

                            // An empty first page is cached as well, so later page-1 calls replay
                            // the empty result until flushLocalData runs. pageNo and canPaginate
                            // are left untouched.
                            if (pageNo == 1) {
                                if (searchType == 1)
                                    firstPagePlacesApiBaseTab1 = baseModel
                                else if (searchType == 2)
                                    firstPagePlacesApiBaseTab2 = baseModel
                            }

                            // No places on this page
                            placesApiBaseLiveData.postValue(baseModel)
                        }
                    } else {
                        // On a failed first page, listState returns to IDLE so the request can be
                        // retried. On a failed later page, listState becomes PAGINATION_EXHAUST,
                        // which stops further paging.
                        placesApiBaseLiveData.postValue(baseModel)
                        listState = if (pageNo == 1) ListState.IDLE else
                            ListState.PAGINATION_EXHAUST
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception in the request or while collecting, such as a null context, is posted
            // as a model with status false and code "502".
            val placeApiBaseModel = PlaceApiBaseModel()
            placeApiBaseModel.status = false
            placeApiBaseModel.code = "502"
            placeApiBaseModel.message = ""
            placesApiBaseLiveData.postValue(placeApiBaseModel)
            listState = if (pageNo == 1) ListState.IDLE else
                ListState.PAGINATION_EXHAUST
        }
    }


    /**
     * Resets paging to the first page.
     */
    fun resetPaginationValue() {
        // The cached first pages are kept. If a cache is present, the next call replays it instead
        // of fetching page 1.
        pageNo = 1
        canPaginate = false
        listState = ListState.IDLE
    }

}
