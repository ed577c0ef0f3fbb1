/*
 * Loads pages of place results, either nearby places by category or places matching a search
 * keyword, and publishes each response to observers through popularPlacesLiveData. Both loaders
 * share pageNo, canPaginate and listState, so they run as one paging sequence. A first page always
 * runs. A later page runs only when the previous response filled a whole page and listState is
 * IDLE. resetPaginationValue returns the shared paging state to page 1 and should run before
 * starting a new search or category.
 */
package com.lorrenia.bucketlist.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.models_module.place.PlaceApiBaseModel
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.popularplaces.states.ListState
import com.lorrenia.popularplaces.utils.ApiState
import com.lorrenia.popularplaces.viewmodel.BucketListRepository
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The repository supplies one flow per call, and every item collected from it is forwarded
 * unchanged to popularPlacesLiveData.
 */
class AddBucketListViewModel(private val repository: BucketListRepository) : ViewModel() {

    /**
     * Compose state, so UI reading these values recomposes when they change; categoryId starts as
     * "1" and is sent as the category for both loaders.
     */
    var categoryId by mutableStateOf("1")
    var searchKeyword by mutableStateOf("")
    /**
     * Stored as strings; initData overwrites both from the session.
     */
    var placeLatitude by mutableStateOf("0.0")
    var placeLongitude by mutableStateOf("0.0")
    private var mSelectMilesRadius by mutableStateOf(1)
    private var searchType by mutableStateOf(1)
    var apiAuthKey by mutableStateOf("")
    private val newsList: SnapshotStateList<PlaceResponseModel> = mutableStateListOf()
    private val responseState: MutableState<ApiState> = mutableStateOf(ApiState.Empty)
    private val responseCatState: MutableState<ApiState> = mutableStateOf(ApiState.Empty)

    /**
     * Observers receive success, empty and failure responses alike, so they must check status and
     * code themselves.
     */
    val popularPlacesLiveData: MutableLiveData<PlaceApiBaseModel> =
        MutableLiveData<PlaceApiBaseModel>()
    /**
     * The next page to request, starting at 1; it only advances after a full page arrives.
     */
    var pageNo by mutableStateOf(1)
    /**
     * True only when the last non-empty response returned exactly as many items as its
     * itemsPerPage.
     */
    var canPaginate by mutableStateOf(false)
    private var bSheetHeightChanged by mutableStateOf(false)
    var listState by mutableStateOf(ListState.IDLE)
    fun initData(context: Context) {
        placeLatitude = ExSession.getInstance(context).userLatitude.toString()
        placeLongitude = ExSession.getInstance(context).userLongitude.toString()
    }

    /**
     * The token parameter is evaluated from the session when omitted, before the coroutine starts.
     */
    fun getNearByPlacesList(
        context: Context, profileUserTokenKey: String = ExSession.getInstance(context).tokenId
    ): Job = viewModelScope.launch {
        try {
            if (repository != null) {
                // Page 1 bypasses the paging checks, so a reset or first load is never blocked by
                // a previous listState.
                if (this@AddBucketListViewModel.pageNo == 1 || this@AddBucketListViewModel.pageNo != 1 && this@AddBucketListViewModel.canPaginate && this@AddBucketListViewModel.listState == ListState.IDLE) {
                    this@AddBucketListViewModel.responseState.value =
                        if (this@AddBucketListViewModel.pageNo == 1) ApiState.Loading else ApiState.Pagination
                    // LOADING for the first page and PAGINATING for later ones; the guard above
                    // refuses further pages until listState is IDLE again.
                    listState =
                        if (this@AddBucketListViewModel.pageNo == 1) ListState.LOADING else ListState.PAGINATING
                    repository.callNearByPlacesList(
                        context,
                        pageNo,
                        categoryType = categoryId,
                        apiAuthKey = apiAuthKey
                    ).collect {
                        if (it.status) {
                            if (it.data.size > 0) {
                                try {
                                    // For example, 20 items with itemsPerPage 20 gives true and
                                    // pageNo moves to 2, while 15 items gives false and pageNo
                                    // stays. If the conversion throws, canPaginate keeps its
                                    // previous value.
                                    canPaginate =
                                        it.data.size == it.itemsPerPage.toInt()
                                } catch (e: Exception) {

                                }
                                ExLog.ShowELog(
                                    "getUserRewardsData",
                                    "getUserRewardsData canPaginate : $canPaginate .rewardData.size : ${it.data.size} pageCount ${it.pageNo}"
                                )
                                // postValue hands the value to the main thread asynchronously, so
                                // if several values are posted before delivery, observers may see
                                // only the latest.
                                popularPlacesLiveData.postValue(it)
                                ExLog.ShowELog("", " getUserRewardsData categoryId : $categoryId")
                                if (canPaginate) {
                                    pageNo++
                                }
                            } else {
                                // A successful but empty page is still posted, and pageNo and
                                // canPaginate are left unchanged.
                                popularPlacesLiveData.postValue(it)
                            }

                        } else {
                            popularPlacesLiveData.postValue(it)
                            // A failed first page returns to IDLE, so page 1 can be retried. A
                            // failed later page is marked as exhausted.
                            this@AddBucketListViewModel.listState =
                                if (this@AddBucketListViewModel.pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
                        }
                    }

                }
            }
        } catch (exception: Exception) {
            // Report the failure to observers as a 502 response
            val errorModel = PlaceApiBaseModel()
            errorModel.status = false
            // Any exception from the repository call or collection ends up here, so observers see
            // a failed model with code "502" and an empty message.
            errorModel.code = "502"
            errorModel.message = ""
            popularPlacesLiveData.postValue(errorModel)
            this@AddBucketListViewModel.listState =
                if (this@AddBucketListViewModel.pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
        }
    }


    /**
     * Same paging flow as getNearByPlacesList, but the request also carries searchKeyword; both
     * methods read and advance the same pageNo.
     */
    fun getKeywordToPlacesList(
        context: Context, profileUserTokenKey: String = ExSession.getInstance(context).tokenId
    ): Job = viewModelScope.launch {
        try {
            if (repository != null) {
                if (this@AddBucketListViewModel.pageNo == 1 || this@AddBucketListViewModel.pageNo != 1 && this@AddBucketListViewModel.canPaginate && this@AddBucketListViewModel.listState == ListState.IDLE) {
                    this@AddBucketListViewModel.responseState.value =
                        if (this@AddBucketListViewModel.pageNo == 1) ApiState.Loading else ApiState.Pagination
                    listState =
                        if (this@AddBucketListViewModel.pageNo == 1) ListState.LOADING else ListState.PAGINATING
                    repository.callKeywordToPlacesList(
                        context,
                        pageNo,
                        searchKeyword,
                        categoryId,
                        apiAuthKey
                    ).collect {
                        if (it.status) {
                            if (it.data.size > 0) {
                                try {
                                    // Same page-full rule as the nearby loader: equal counts allow
                                    // another page.
                                    canPaginate =
                                        it.data.size == it.itemsPerPage.toInt()
                                } catch (e: Exception) {

                                }
                                ExLog.ShowELog(
                                    "getUserRewardsData",
                                    "getUserRewardsData canPaginate : $canPaginate .rewardData.size : ${it.data.size} pageCount ${it.pageNo}"
                                )
                                popularPlacesLiveData.postValue(it)
                                ExLog.ShowELog("", " getUserRewardsData categoryId : $categoryId")
                                if (canPaginate) {
                                    pageNo++
                                }
                            } else {
                                popularPlacesLiveData.postValue(it)
                            }

                        } else {
                            popularPlacesLiveData.postValue(it)
                            this@AddBucketListViewModel.listState =
                                if (this@AddBucketListViewModel.pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
                        }
                    }

                }
            }
        } catch (exception: Exception) {
            // Report the failure to observers as a 502 response
            val errorModel = PlaceApiBaseModel()
            errorModel.status = false
            errorModel.code = "502"
            errorModel.message = ""
            popularPlacesLiveData.postValue(errorModel)
            // Same recovery as the nearby loader: page 1 goes back to IDLE, and a later page is
            // marked exhausted.
            this@AddBucketListViewModel.listState =
                if (this@AddBucketListViewModel.pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
        }
    }

    /**
     * Leaves canPaginate false, but the next call still runs because page 1 skips the paging
     * checks.
     */
    fun resetPaginationValue() {
        pageNo = 1
        canPaginate = false
        listState = ListState.IDLE
    }
}
