/*
 * Holds the Compose state and paging logic for a place search, driven by a repository that returns
 * a flow of responses. A search is debounced by searchPopularPlaces and then handed to
 * getPopularPlaces, which collects the flow and either replaces or extends the list in
 * _placesState. currentPage moves forward only after a full page arrives. isLoadingMore stops page
 * loads from overlapping, and loadGeneration drops answers from loads that a reload has overtaken.
 * filters is filled from the first successful response that carries categories.
 */
package com.lorrenia.popularplaces.viewmodel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.models_module.CountryModel
import com.lorrenia.models_module.data.CategoryData
import com.lorrenia.models_module.data.PlaceData
import com.lorrenia.models_module.data.ResponseMsg
import com.lorrenia.models_module.place.PlaceApiBaseModel
import com.lorrenia.placemod.fragments.BSSearchCityCountryFragment
import com.lorrenia.popularplaces.states.ListState
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WallPlaceSearchViewModel(private val repository: PopularPlacesRepository) : ViewModel()
{
    internal var bottomSheetFragment: BSSearchCityCountryFragment? = null

    var isOnResumeCalled = false

    /**
     * This accessor pair reads and writes the same reference as the internal bottomSheetFragment
     * field.
     */
    fun getBottomSheetFragment(): BSSearchCityCountryFragment? = bottomSheetFragment
    fun setBottomSheetFragment(value: BSSearchCityCountryFragment?) { bottomSheetFragment = value }

    val mGAS = mutableStateOf("")
    val screenTag = "WallPlaceSearchFragment"

    /*Paging*/
    var currentPage by mutableIntStateOf(1)
    /**
     * Set only when a response succeeds, so it names the keyword behind the list on screen and can
     * trail searchKeyword.
     */
    var onSearchedText by mutableStateOf("")
    /**
     * True only when the last page held exactly getItemsPerPage() items. For example, 20 of 20
     * allows another page, while 13 of 20 stops paging.
     */
    var canPaginate by mutableStateOf(false)
    /**
     * While true, calls that are not reloads return at once. It is cleared after each handled
     * emission or in the outer catch.
     */
    var isLoadingMore by mutableStateOf(false)
    var isRefreshOrReloadPage by mutableStateOf(false)
    /**
     * Written only when a load fails outside the response handling.
     */
    var listState by mutableStateOf(ListState.IDLE)

    /*filter chips*/
    private val _filters = MutableStateFlow<List<CategoryData>>(emptyList())
    val filters = _filters.asStateFlow()

    /*SelectedCountryCity*/
    val selectedCountryCity = mutableStateOf<CountryModel?>(null)

    /*Place List*/
    val _placesState = MutableStateFlow<UiStateList<PlaceData>>(UiStateList.Idle) /*placesState*/
    val placesState = _placesState.asStateFlow() /*placesState*/

    /**
     * Sent as the searchRadius string, so the default 7 becomes "7".
     */
    var mSelectMilesRadius by mutableIntStateOf(7)
    var searchType by mutableIntStateOf(1)
    var searchBy by mutableIntStateOf(1)
    var categoryId by mutableStateOf("1")
    var searchKeyword by mutableStateOf("")
    var otherLocation by mutableStateOf("")
    var nearMeCityCountry by mutableStateOf("")
    var locationMsg by mutableStateOf("")
    /**
     * Any non-null message in a response replaces this value, whatever the response code.
     */
    var responseMsg by mutableStateOf<ResponseMsg?>(ResponseMsg("No Place Found", "Look up something else"))
    /**
     * Sent with Double.toString, so an unset coordinate is sent as "0.0".
     */
    var placeLatitude by mutableDoubleStateOf(0.0)
    var placeLongitude by mutableDoubleStateOf(0.0)
    var isLocationOn by mutableStateOf(false)/*Device location on off*/

    /*_____________________________Search Method____________________*/
    private var searchJob: Job? = null
    /**
     * Raised only on reload. Each load keeps the value it started with and ignores emissions once
     * the value has moved on.
     */
    private var loadGeneration = 0
    /**
     * Each call cancels the pending job, so only a call that survives the 600 ms delay reaches
     * getPopularPlaces. That load runs in its own viewModelScope coroutine, so a later cancel does
     * not stop it.
     */
    fun searchPopularPlaces(mContext: Context?, isReLoad: Boolean)
    {
        searchJob?.cancel() /*Cancel previous search job if any*/
        searchJob = viewModelScope.launch {
            delay(600L) /*debounce 600 ms*/
            getPopularPlaces(mContext, isReLoad)
        }
    }

    /**
     * Returns the launched Job. isReLoad starts from page 1 and replaces the list; false appends
     * the next page.
     */
    fun getPopularPlaces(mContext: Context?, isReLoad: Boolean = false) = viewModelScope.launch {
        try {
            ExLog.ShowELog("getPopularPlaces", "getPopularPlaces_0 isLoadingMore == " + isLoadingMore + " canPaginate " + canPaginate + " reset " + isReLoad + " placeLatitude " + placeLatitude + " placeLongitude " + placeLongitude)
            // A reload skips this guard, so it can start while a page load is still running.
            if (isLoadingMore && !isReLoad) return@launch
            isLoadingMore = true
            // A reload may start while an earlier load is in flight; that load's answer is dropped.
            if (isReLoad) loadGeneration++
            val generation = loadGeneration

            /*Show loading only when page 1*/
            if (isReLoad) {
                // A reload resets paging and shows full-screen Loading, while a page load keeps
                // its items visible.
                currentPage = 1
                _placesState.value = UiStateList.Loading
                canPaginate = false
            } else {
                // Keeps the current items (none if the state is not Success) and sets the flag to
                // true. The flag goes back to false when the page arrives.
                _placesState.value = UiStateList.Success(
                    (_placesState.value as? UiStateList.Success<PlaceData>)?.items ?: emptyList(),
                    true
                )
            }

            // An empty categoryId is sent as "1".
            var categoryIdTemp = "1"
            if (categoryId.isNotEmpty()) {
                categoryIdTemp = categoryId
            }

            // Every emitted response goes through the block below, and the flag is cleared after
            // each one.
            repository.getPopularPlacesV1(
                context = mContext,
                searchType = searchType.toString(),
                searchRadius = mSelectMilesRadius.toString(),
                searchKeywords = searchKeyword,
                sortBy = searchBy.toString(),
                otherLocation = otherLocation,
                pageNo = currentPage,
                isLocationOn = isLocationOn,
                categoryType = categoryIdTemp,
                placeLatitude = placeLatitude.toString(),
                placeLongitude = placeLongitude.toString(),
            ).collect { response ->
                if (generation != loadGeneration) return@collect
                // Anything thrown while handling a response becomes an Error state instead of
                // ending the collection.
                try {
                    /** ResponseMsg save */
                    if (response.getResponseMsg() != null) responseMsg = response.getResponseMsg()

                    /** Success check */
                    if (response.getCode() == ExApiUrls.APIResCode.success_Read_200.action) {
                        onSearchedText = searchKeyword

                        /** canPaginate logic */
                        try {
                            // If getData() is null or throws, the exception is swallowed and
                            // canPaginate keeps its old value.
                            canPaginate = response.getData().size == response.getItemsPerPage()
                        } catch (_: Exception) {}

                        /** City/Country & Location update */
                        try {
                            // The ifEmpty calls keep empty text as it is. Only null turns into "".
                            nearMeCityCountry = response.getCityCountry()?.ifEmpty { "" } ?: ""
                            locationMsg = response.getLocationMsg()?.ifEmpty { "" } ?: ""
                        } catch (_: Exception) {}

                        ExLog.ShowELog(
                            "getPopularPlaces",
                            "getPopularPlaces_2 canPaginate : response.data.size == " +
                                    response.getItemsPerPage() +
                                    " canPaginate " + canPaginate +
                                    " response size : " + response.getData().size +
                                    " pageNo " + response.getPageNo()
                                    + " reset " + isReLoad
                        )

                        /** Update filters only once */
                        if (_filters.value.isEmpty())
                            // Stays empty, and is tried again on later responses, if the first
                            // categories were empty.
                            _filters.value = response.getCategoryData()

                        /** Prepare next items and update state only once */
                        val newItems = response.getData() ?: emptyList()
                        val currentItems = (_placesState.value as? UiStateList.Success<PlaceData>)?.items ?: emptyList()
                        // A page load with 20 current items and 20 new ones shows 40; a reload
                        // shows only the 20 new ones.
                        val updatedItems = if (!isReLoad) currentItems + newItems else newItems

                        _placesState.value = if (updatedItems.isEmpty()) {
                            UiStateList.Empty
                        } else {
                            // currentPage moves forward only after this state is set and only when
                            // canPaginate is true, so a short page ends paging.
                            UiStateList.Success(updatedItems, false, canPaginate = canPaginate)
                        }

                        /** Increment page only if paginate allowed */
                        if (canPaginate) currentPage += 1

                    } else {
                        ExLog.ShowELog("getPopularPlaces", " getPopularPlaces ELSE categoryId : " + categoryId + " canPaginate " + canPaginate + " currentPage " + currentPage)
                        // The earlier items are dropped from the state, and a null message becomes
                        // "".
                        _placesState.value = UiStateList.Error(response.getCode(), response.getMessage() ?: "")
                    }

                } catch (e: Exception) {
                    // The exception message is used when present, and the string resource is used
                    // only when a Context exists. A null Context gives "".
                    _placesState.value = UiStateList.Error(
                        ExApiUrls.APIResCode.internalError.action,
                        mContext?.let { e.message ?: it.resources.getString(R.string.something_went_wrong) } ?: ""
                    )
                } finally {
                    // Runs for every emission, including one that failed inside this block.
                    isLoadingMore = false
                }
            }

        } catch (e: Exception) {
            // Reached when the request cannot start or the flow fails. The flag is cleared here
            // because the finally above never ran.
            isLoadingMore = false
            val baseModel = PlaceApiBaseModel()
            baseModel.setStatus(false)
            baseModel.setCode(ExApiUrls.APIResCode.internalError.action.toString())
            baseModel.setMessage("")
            // A failure on page 1 leaves the list IDLE, and a failure on a later page marks it
            // PAGINATION_EXHAUST.
            listState = if (currentPage == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST

            _placesState.value = UiStateList.Error(
                ExApiUrls.APIResCode.internalError.action,
                mContext?.let { e.message ?: it.resources.getString(R.string.something_went_wrong) } ?: ""
            )
        }
    }

    /**
     * Only the page number is reset. canPaginate, isLoadingMore and the shown items stay as they
     * are.
     */
    fun resetPaginationValue() {
        currentPage = 1
    }

}
