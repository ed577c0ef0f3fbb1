/*
 * Holds the search parameters and paging state for a list of popular places, and loads pages of
 * results from the repository into LiveData. Callers set coordinates through initData, change the
 * Compose-observable search fields, then call getPopularPlaces. Each successful full page moves
 * pageNo forward, so the next call fetches the following page. resetPaginationValue returns paging
 * to the first page. Results and failures both reach observers as PlaceApiBaseModel values posted
 * to popularPlacesLiveData.
 */
package com.lorrenia.popularplaces.viewmodel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.models_module.place.PlaceApiBaseModel
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.popularplaces.states.ListState
import com.lorrenia.popularplaces.utils.ApiState
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PopularPlacesViewModel(private val repository: PopularPlacesRepository) : ViewModel() {
    /**
     * Search radius sent to the repository as a string; it starts at 4.
     */
    var mSelectMilesRadius: Int by mutableIntStateOf(4)

    var searchType by mutableIntStateOf(1)
    var searchBy by mutableIntStateOf(1)
    var categoryId by mutableStateOf("1")
    var searchKeyword by mutableStateOf("")
    var otherLocation by mutableStateOf("")

    /**
     * Coordinates are kept as strings because the repository call takes them in that form.
     */
    var placeLatitude by mutableStateOf("0.0")
    var placeLongitude by mutableStateOf("0.0")

    var currentLatitude by mutableStateOf("0.0")
    var currentLongitude by mutableStateOf("0.0")

    var isLocationOn by mutableStateOf(false)


    private val newsList: SnapshotStateList<PlaceResponseModel> = mutableStateListOf<PlaceResponseModel>()
    val responseState: MutableState<ApiState> = mutableStateOf(ApiState.Empty)
    val responseCatState: MutableState<ApiState> = mutableStateOf(ApiState.Empty)

    /**
     * Carries every outcome to observers: successful pages, empty pages, API failures and the
     * synthetic failure built when an exception is caught.
     */
    val popularPlacesLiveData: MutableLiveData<PlaceApiBaseModel> = MutableLiveData()

    // Pagination Variables
    var pageNo by mutableStateOf(1)
    var canPaginate by mutableStateOf(false)
    private var bSheetHeightChanged by mutableStateOf(false)

    var listState by mutableStateOf(ListState.IDLE)


    /**
     * Copies the session's stored user coordinates into both the place and current coordinates, or
     * sets all four to "0.0" when the user location is not used.
     */
    fun initData(context: Context, useUserLocation: Boolean) {
        if (useUserLocation) {
            placeLatitude = ExSession.getInstance(context).getUserLatitude().toString()
            placeLongitude = ExSession.getInstance(context).getUserLongitude().toString()

            currentLatitude = ExSession.getInstance(context).getUserLatitude().toString()
            currentLongitude = ExSession.getInstance(context).getUserLongitude().toString()
        } else {
            placeLatitude = "0.0"
            placeLongitude = "0.0"

            currentLatitude = "0.0"
            currentLongitude = "0.0"
        }
    }

    /**
     * The work runs in viewModelScope, so the returned Job is cancelled when the ViewModel is
     * cleared.
     */
    fun getPopularPlaces(
        context: Context,
        profileUserTokenKey: String = ExSession.getInstance(context).getTokenId()
    ): Job = viewModelScope.launch {

        try {
            var categoryIdStr = ""
            if (categoryId.length > 0) {
                categoryIdStr = categoryId
            }

            repository?.let { rep ->
                if (pageNo == 1 || (pageNo != 1 && canPaginate && listState == ListState.IDLE)) {

                    // Marks the request as a first load or a pagination load, so the UI can tell
                    // which one is in progress.
                    responseState.value = if (pageNo == 1) ApiState.Loading else ApiState.Pagination
                    listState = if (pageNo == 1) ListState.LOADING else ListState.PAGINATING

                    rep.getPopularPlaces(
                        context,
                        searchType.toString(),
                        mSelectMilesRadius.toString(),
                        searchKeyword,
                        searchBy.toString(),
                        otherLocation,
                        pageNo,
                        isLocationOn,
                        categoryId,
                        placeLatitude,
                        placeLongitude
                    ).collect(object : FlowCollector<PlaceApiBaseModel> {
                        override suspend fun emit(value: PlaceApiBaseModel) {
                            val rewardData = value

                            if (rewardData.getStatus()) {
                                if (!rewardData.getData().isEmpty()) {

                                    try {
                                        // A page counts as full when its item count equals the
                                        // server's items-per-page. For example, 10 items with
                                        // itemsPerPage "10" makes this true and moves pageNo from
                                        // 1 to 2, while 7 items makes it false.
                                        canPaginate =
                                            (rewardData.getData().size == rewardData.getItemsPerPage().toInt())
                                    } catch (e: Exception) {
                                        // Keep the previous pagination flag when the page size can't be read
                                    }
                                    ExLog.ShowELog(
                                        "getUserRewardsData",
                                        "getUserRewardsData canPaginate : " + canPaginate +
                                                " .rewardData.size : " + rewardData.getData().size + " pageCount " + rewardData.getPageNo()
                                    )

                                    // postValue is used because LiveData.setValue may only be
                                    // called on the main thread, and postValue delivers the value
                                    // there.
                                    popularPlacesLiveData.postValue(rewardData)
                                    ExLog.ShowELog("", " getUserRewardsData categoryId : $categoryId")

                                    if (canPaginate) {
                                        ++pageNo
                                    }
                                } else {
                                    popularPlacesLiveData.postValue(rewardData)
                                }

                            } else {
                                popularPlacesLiveData.postValue(rewardData)
                                // A failed status on page 1 sets listState to IDLE so the first
                                // page can be retried; on a later page it marks pagination as
                                // exhausted.
                                listState =
                                    if (pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
                            }
                        }
                    })

                }
            }

        } catch (e: Exception) {
            // Any exception during the request is reported as a failed model with code "502", so
            // observers handle it the same way as an API failure.
            val data = PlaceApiBaseModel()
            data.setStatus(false)
            data.setCode("502")
            data.setMessage("")

            popularPlacesLiveData.postValue(data)
            listState = if (pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
        }
    }


    // Reset Pagination Values
    fun resetPaginationValue() {
        // Call this before starting a new search, so the next getPopularPlaces call takes the
        // first-page path.
        pageNo = 1
        canPaginate = false
        listState = ListState.IDLE
    }
}
