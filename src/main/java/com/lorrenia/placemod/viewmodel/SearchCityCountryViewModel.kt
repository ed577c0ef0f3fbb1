/*
 * Loads paged lists of countries and cities from a repository inside viewModelScope and shows the
 * progress and results to the UI. Each of the three fetch methods takes the same path: check the
 * shared page and list state, mark loading or paging, collect the repository flow, post each
 * answer to countryModelLiveData, and move pageNo forward when a full page comes back. All three
 * methods share pageNo, canPaginate and listState. A caller starting a new query calls
 * resetPaginationValue first, or the next fetch continues from the stored page. Failures are
 * posted as a failed CountryApiModel, not thrown.
 */
package com.lorrenia.placemod.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.models_module.CountryApiModel
import com.lorrenia.popularplaces.states.ListState
import com.lorrenia.popularplaces.utils.ApiState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The repository is passed in and kept in a field, and each fetch checks it for null before doing
 * anything.
 */
class SearchCityCountryViewModel(repository: SearchCityCountryRepository) : ViewModel() {
    private val repository: SearchCityCountryRepository? = repository

    /**
     * Compose state read by the UI: Loading for a first page, Pagination for a further page, and
     * Empty again once an answer or error arrives.
     */
    val responseState: MutableState<ApiState> = mutableStateOf<ApiState>(ApiState.Empty)

    /**
     * The next page to request, starting at 1; it goes up only after a full page arrives.
     */
    private val pageNoState = mutableStateOf(1)

    /**
     * True when the last page came back full, so another page may exist.
     */
    private val canPaginateState = mutableStateOf(false)

    private val bSheetHeightChangedState = mutableStateOf(false)

    /**
     * Stops overlapping or useless requests. LOADING and PAGINATING mark a running request, and
     * PAGINATION_EXHAUST blocks further pages until resetPaginationValue sets the list back to
     * IDLE.
     */
    private val listStateState = mutableStateOf<ListState>(ListState.IDLE)

    private val searchKeywordState = mutableStateOf<String>("")
    private val serverAuthKeyState = mutableStateOf<String>("")

    /**
     * Observers get every answer from every fetch method here. Because postValue is used, delivery
     * is asynchronous, and if several values are posted before delivery, only the last one reaches
     * observers.
     */
    public var countryModelLiveData: MutableLiveData<CountryApiModel> = MutableLiveData()
        private set

    /**
     * These properties wrap the Compose states above, so reads during composition recompose when a
     * fetch changes them.
     */
    var pageNo: Int
        get() = pageNoState.value
        set(value) {
            pageNoState.value = value
        }

    var canPaginate: Boolean
        get() = canPaginateState.value
        set(value) {
            canPaginateState.value = value
        }

    var listState: ListState
        get() = listStateState.value
        set(value) {
            listStateState.value = value
        }

    var searchKeyword: String
        get() = searchKeywordState.value
        set(value) {
            searchKeywordState.value = value
        }

    var serverAuthKey: String
        get() = serverAuthKeyState.value
        set(value) {
            serverAuthKeyState.value = value
        }

    fun initData(context: Context?) {
    }

    /**
     * Fetches the unfiltered list for the current pageNo, so repeated calls page through the
     * results. It returns the launched Job so a caller can cancel or join it.
     */
    fun getCityCountryData(
        context: Context?
    ): Job = viewModelScope.launch {
        try {
            if (null != repository) {
                // A fetch runs on page 1 when no page-1 load is running, or when a further page is
                // allowed and the list is IDLE. A successful page sets listState back to IDLE.
                if ((pageNo == 1 && listState != ListState.LOADING) || (pageNo != 1 && canPaginate && listState == ListState.IDLE)) {
                    responseState.value = if (pageNo == 1) ApiState.Loading else ApiState.Pagination
                    listState = if (pageNo == 1) ListState.LOADING else ListState.PAGINATING

                    repository!!.getCityCountryList(context = context, pageNo)
                        .collect {
                            // The answer has come, so the request is no longer loading.
                            responseState.value = ApiState.Empty
                            if (it.status) {
                                listState = ListState.IDLE
                                if (it.countryModels.size > 0) {
                                    try {
                                        // A page counts as full when its item count equals
                                        // pageCount. For example, with pageCount 20, 20 items set
                                        // canPaginate and move pageNo from 1 to 2. With 12 items,
                                        // canPaginate is false and pageNo stays put, so no further
                                        // page is requested.
                                        canPaginate = it.countryModels.size == it.pageCount
                                    } catch (e: Exception) {

                                    }
                                    countryModelLiveData.postValue(it)
                                    if (canPaginate) {
                                        pageNo++
                                    }
                                } else {
                                    countryModelLiveData.postValue(it)
                                }

                            } else {
                                // A failed answer on page 1 leaves the list IDLE so the call can
                                // be retried. On a later page, PAGINATION_EXHAUST makes the paging
                                // guard reject further calls.
                                countryModelLiveData.postValue(it)
                                listState =
                                    if (pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
                            }
                        }
                }


            }
        } catch (e: CancellationException) {
            // Setting IDLE lets a later call pass the guard after this one is cancelled.
            // Rethrowing keeps coroutine cancellation working instead of reporting it as an error.
            listState = ListState.IDLE
            throw e
        } catch (e: Exception) {
            responseState.value = ApiState.Empty
            // Report the failed request to observers as a 502 response
            val m = CountryApiModel()
            m.status = false
            m.code = 502
            m.message = ""
            countryModelLiveData.postValue(m)
            // The same rule as for a failed answer applies: an error on page 1 allows a retry, and
            // an error on a later page ends paging.
            listState =
                if (pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
        }
    }

    /**
     * Searches using searchKeyword and serverAuthKey for the current pageNo and posts results the
     * same way as getCityCountryData. Unlike that method, it requests page 1 on every call, even
     * while a load is running.
     */
    fun getCityCountryResultData(
        context: Context?
    ): Job = viewModelScope.launch {
        try {
            if (null != repository) {
                // The paging part of the guard in getCityCountryData applies, so a search can page on only
                // under the same conditions.
                if (pageNo == 1 || (pageNo != 1 && canPaginate && listState == ListState.IDLE)) {
                    responseState.value = if (pageNo == 1) ApiState.Loading else ApiState.Pagination
                    listState = if (pageNo == 1) ListState.LOADING else ListState.PAGINATING

                    // serverAuthKey and searchKeyword are read here when the request starts, so
                    // set them before calling; changing them afterwards does not affect a running
                    // request.
                    repository!!.getCityCountryResultList(
                        context = context, serverAuthKey,
                        searchKeyword, pageNo
                    ).collect {
                        // The answer has come, so the request is no longer loading.
                        responseState.value = ApiState.Empty
                        if (it.status) {
                            if (it.countryModels.size > 0) {
                                try {
                                    canPaginate = it.countryModels.size == it.pageCount
                                } catch (e: Exception) {

                                }
                                countryModelLiveData.postValue(it)
                                if (canPaginate) {
                                    pageNo++
                                }
                            } else {
                                countryModelLiveData.postValue(it)
                            }

                        } else {
                            countryModelLiveData.postValue(it)
                            listState =
                                if (pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
                        }
                    }
                }


            }
        } catch (e: CancellationException) {
            listState = ListState.IDLE
            throw e
        } catch (e: Exception) {
            responseState.value = ApiState.Empty
            val m = CountryApiModel()
            m.status = false
            m.code = 502
            m.message = ""
            countryModelLiveData.postValue(m)
            listState =
                if (pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
        }
    }

    /**
     * Searches places by searchKeyword alone for the current pageNo. Its guard, progress states
     * and posting follow getCityCountryResultData.
     */
    fun getPlaceCountryCityData(
        context: Context?
    ): Job = viewModelScope.launch {
        try {
            if (null != repository) {
                if (pageNo == 1 || (pageNo != 1 && canPaginate && listState == ListState.IDLE)) {
                    responseState.value = if (pageNo == 1) ApiState.Loading else ApiState.Pagination
                    listState = if (pageNo == 1) ListState.LOADING else ListState.PAGINATING

                    repository!!.getPlaceCountryCityList(context, searchKeyword, pageNo).collect {
                        // The answer has come, so the request is no longer loading.
                        responseState.value = ApiState.Empty
                        if (it.status) {
                            if (it.countryModels.size > 0) {
                                try {
                                    canPaginate = it.countryModels.size == it.pageCount
                                } catch (e: Exception) {

                                }
                                countryModelLiveData.postValue(it)
                                if (canPaginate) {
                                    pageNo++
                                }
                            } else {
                                countryModelLiveData.postValue(it)
                            }

                        } else {
                            countryModelLiveData.postValue(it)
                            listState =
                                if (pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
                        }
                    }
                }


            }
        } catch (e: CancellationException) {
            // As in the other fetch methods, cancellation returns the list to IDLE and is
            // rethrown.
            listState = ListState.IDLE
            throw e
        } catch (e: Exception) {
            responseState.value = ApiState.Empty
            val m = CountryApiModel()
            m.status = false
            m.code = 502
            m.message = ""
            countryModelLiveData.postValue(m)
            listState =
                if (pageNo == 1) ListState.IDLE else ListState.PAGINATION_EXHAUST
        }
    }

    /**
     * Resets paging to its start: the next fetch requests page 1, and canPaginate stays false
     * until a full page arrives. Call it when the keyword or the kind of list changes.
     */
    fun resetPaginationValue() {
        pageNo = 1
        canPaginate = false
        listState = ListState.IDLE
    }

}
