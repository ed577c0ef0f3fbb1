/*
 * Drives a paged referral-badge user list for Compose, with every UI flag kept in snapshot state
 * so reads recompose on change. getReferralBadgeResult decides whether a fetch may start from
 * expandedState, pageNo, canPaginate and listState, then collects the repository flow for sUserId.
 * It stamps day differences on the response, publishes it as ApiState.Success, and writes the page
 * into cbUserList and the cbUserFirstPageData cache before moving pageNo forward. loadExpandedData
 * later refills the visible list from that cache. sUserId must be set before the first call.
 */
package com.lorrenia.captainbadge.viewmodel

import android.app.Activity
import android.os.Handler
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.captainbadge.model.ReferralBadgeBaseApiResponse
import com.lorrenia.captainbadge.model.ReferralBadgeBaseDataModel
import com.lorrenia.captainbadge.states.ApiState
import com.lorrenia.composemod.states.ListState
import com.lorrenia.resources.logs.ExLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.launch

class ReferralBadgeViewMode : ViewModel() {

    /**
     * Each property below wraps a mutableStateOf, so Compose readers recompose when its setter
     * runs.
     */
    private val isToolbarSpreadIconVisibleState = mutableStateOf(value = false)
    var isToolbarSpreadIconVisible: Boolean
        get() = isToolbarSpreadIconVisibleState.value
        set(value) {
            isToolbarSpreadIconVisibleState.value = value
        }

    private val isListDataAvailableState = mutableStateOf(value = false)
    var isListDataAvailable: Boolean
        get() = isListDataAvailableState.value
        set(value) {
            isListDataAvailableState.value = value
        }

    private val progressState = mutableStateOf(value = 0f)
    var progress: Float
        get() = progressState.value
        set(value) {
            progressState.value = value
        }

    private val canPaginateState = mutableStateOf(value = false)
    var canPaginate: Boolean
        get() = canPaginateState.value
        set(value) {
            canPaginateState.value = value
        }

    private val isButtonActiveState = mutableStateOf(value = false)
    var isButtonActive: Boolean
        get() = isButtonActiveState.value
        set(value) {
            isButtonActiveState.value = value
        }

    /**
     * Starts true; getReferralBadgeResult fetches nothing while this is false.
     */
    private val expandedStateState = mutableStateOf(value = true)
    var expandedState: Boolean
        get() = expandedStateState.value
        set(value) {
            expandedStateState.value = value
        }

    /**
     * Starts at 1. A value of 1 means the next successful non-empty page replaces the list rather
     * than appending to it.
     */
    private val pageNoState = mutableStateOf(value = 1)
    var pageNo: Int
        get() = pageNoState.value
        set(value) {
            pageNoState.value = value
        }

    /**
     * Besides UI display, this acts as the lock that stops a second page fetch: only IDLE lets
     * pages after the first through.
     */
    private val listStateState = mutableStateOf(value = ListState.IDLE)
    var listState: ListState
        get() = listStateState.value
        set(value) {
            listStateState.value = value
        }

    private val repository = ReferralBadgeRepo()
    /**
     * Starts as ApiState.Empty and holds the most recent successful response once one arrives.
     */
    val _referralBadgeResult = mutableStateOf<ApiState>(value = ApiState.Empty)

    var referralBadgeBaseDataModel = ReferralBadgeBaseApiResponse()

    /**
     * User id passed to the repository on every fetch; it is empty until a caller assigns it.
     */
    var sUserId = ""

    /**
     * Observable list the UI renders. It is replaced on page 1 and appended to on later pages.
     */
    val cbUserList = mutableStateListOf<ReferralBadgeBaseDataModel>()
    /**
     * Plain ArrayList, so changes here trigger no recomposition. Despite its name it gains each
     * later page too, so it ends up holding every page loaded since the last page-1 refresh.
     */
    val cbUserFirstPageData = ArrayList<ReferralBadgeBaseDataModel>()

    private val refreshingState = mutableStateOf(value = false)
    fun setRefreshing(value: Boolean) {
        refreshingState.value = value
    }

    /**
     * Returns the launched Job. Each call asks for at most one page, the one numbered by the
     * current pageNo.
     */
    fun getReferralBadgeResult(context: Activity) = viewModelScope.launch {
        try {
            ExLog.ShowELog(
                "ReferralBadgeViewMode",
                "ReferralBadgeViewMode expandedState $expandedState pageNo $pageNo canPaginate $canPaginate listState $listState"
            )
            // Load the first page, or the next one while pagination is possible and the list is idle
            if (expandedState && (pageNo == 1 || (pageNo != 1 && canPaginate && listState == ListState.IDLE))) {
                // Setting a non-IDLE state here makes any overlapping call fail the guard above
                // until the delayed reset further down runs.
                listState =
                    if (pageNo == 1) ListState.LOADING else ListState.PAGINATING
                repository.apiReferralBadgeResult(context, sUserId, pageNo)
                    .collect {
                        if (it.status) {
                            setRefreshing(value = false)
                            // A full page means more may follow. For example, with itemsPerPage
                            // 20, a 20-item page sets this to true and a 13-item page sets it to
                            // false.
                            canPaginate = it.data.size == it.itemsPerPage
                            val sArrayData = ArrayList<ReferralBadgeBaseDataModel>()
                            // Each response entry is rebuilt as a new model from its fields, with
                            // userID supplied in two argument positions and null as the first.
                            it.data.forEach { badgeDataModal ->
                                sArrayData.add(
                                    ReferralBadgeBaseDataModel(
                                        null,
                                        badgeDataModal.userID,
                                        badgeDataModal.userFirstName,
                                        badgeDataModal.userID,
                                        badgeDataModal.userTokenKey,
                                        badgeDataModal.userThumbProfilePic,
                                        badgeDataModal.blockStatus,
                                        badgeDataModal.userHandle,
                                        badgeDataModal.cityCountry,
                                        badgeDataModal.getBadgeStatus(),
                                        badgeDataModal.getProfileBadge(),
                                        badgeDataModal.getProfileType()
                                    )
                                )
                            }
                            try {
                                // Any exception from the badge getter is swallowed, which leaves
                                // the previous icon visibility unchanged.
                                isToolbarSpreadIconVisible =
                                    it.getProfile_Badge().equals("1")
                            } catch (_: Exception) {
                            }

                            // Day differences: current date to valid-from, and valid-to to valid-from
                            try {
                                // If any of the three date strings is null, the matching run block
                                // zeroes both differences instead.
                                it.currentDateTime?.let { cDT ->
                                    it.badgeValidFrom?.let { vF ->
                                        it.badgeValidTo?.let { vT ->

                                            val formatter =
                                                SimpleDateFormat(
                                                    "dd MMM yyyy",
                                                    Locale.US
                                                )

                                            // A string that does not match the dd MMM yyyy pattern
                                            // throws from parse. The outer catch then logs it and
                                            // zeroes both values.
                                            val cDTCurrentDate: Date =
                                                formatter.parse(cDT)!!
                                            val cDTDateFrom =
                                                formatter.parse(vF)!!
                                            val cDTDateTo =
                                                formatter.parse(vT)!!

                                            // Milliseconds divided by 86,400,000 and rounded to
                                            // whole days; abs makes the order of the dates
                                            // irrelevant. 1 Mar to 11 Mar gives 10.
                                            val cDTStartDifferenceInDays =
                                                Math.round(abs(cDTCurrentDate.time - cDTDateFrom.time) / (1000.0 * 60 * 60 * 24))
                                            // Rounding absorbs an hour lost or gained to a
                                            // daylight-saving change in the default time zone. For
                                            // example, valid-from 1 Mar and valid-to 31 Mar give
                                            // 30.
                                            val cDTTotalDifferenceInDays =
                                                Math.round(abs(cDTDateTo.time - cDTDateFrom.time) / (1000.0 * 60 * 60 * 24))

                                            it.setDateDifferenceCdFd(cDTStartDifferenceInDays.toLong())
                                            it.setDateDifferenceTdFd(cDTTotalDifferenceInDays.toLong())

                                        } ?: run {
                                            it.setDateDifferenceCdFd(0)
                                            it.setDateDifferenceTdFd(0)
                                        }
                                    } ?: run {
                                        it.setDateDifferenceCdFd(0)
                                        it.setDateDifferenceTdFd(0)
                                    }
                                } ?: run {
                                    it.setDateDifferenceCdFd(0)
                                    it.setDateDifferenceTdFd(0)
                                }

                            } catch (e: Exception) {
                                ExLog.ShowELog(
                                    "apiReferralBadgeResult",
                                    "apiReferralBadgeResult ERROR ${e.message}"
                                )
                                it.setDateDifferenceCdFd(0)
                                it.setDateDifferenceTdFd(0)
                            }

                            // The response object, with its date differences already set, becomes
                            // the stored model and the Success payload.
                            referralBadgeBaseDataModel = it
                            _referralBadgeResult.value = ApiState.Success(it)

                            // An empty page changes neither list, so a page-1 refresh that returns
                            // nothing keeps the old rows and the old isListDataAvailable value.
                            if (sArrayData.size > 0) {
                                if (pageNo == 1) {
                                    isListDataAvailable = true
                                    cbUserList.clear()
                                    cbUserList.addAll(sArrayData)

                                    cbUserFirstPageData.clear()
                                    cbUserFirstPageData.addAll(sArrayData)
                                } else {
                                    cbUserFirstPageData.addAll(sArrayData)
                                    cbUserList.addAll(sArrayData)
                                }
                            }
                            isButtonActive = true
                            // Handler() binds to the calling thread's looper. listState therefore
                            // stays LOADING or PAGINATING for about 200 ms after the data lands,
                            // which blocks a rapid repeat fetch.
                            val handler = Handler()
                            handler.postDelayed({
                                listState = ListState.IDLE
                            }, 200)
                            // Move on to the next page
                            if (canPaginate) {
                                // pageNo only advances after a full page. After a short page it
                                // stays put, and canPaginate being false then blocks further page
                                // requests.
                                pageNo++
                            }
                        } else {
                            // On failure, pageNo and canPaginate are left as they were. A later
                            // page ends in PAGINATION_EXHAUST, which is not IDLE, so the guard
                            // rejects further pages until listState is reset. A page-1 request is
                            // not subject to that check.
                            setRefreshing(value = false)
                            listState = if (pageNo == 1)
                                ListState.ERROR
                            else
                                ListState.PAGINATION_EXHAUST
                        }

                    }
            } else {
                // The call is a no-op apart from this log when the guard rejects it.
                ExLog.ShowELog(
                    "ReferralBadgeViewMode",
                    "ReferralBadgeViewMode expandedState $expandedState pageNo $pageNo canPaginate $canPaginate listState ${listState.name}"
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only paging and visibility flags are reset here. cbUserList, the cache, the stored response
     * and sUserId keep their contents.
     */
    override fun onCleared() {
        ExLog.ShowELog(
            "ReferralBadgeViewMode",
            "ReferralBadgeViewMode onCleared"
        )
        pageNo = 1
        listState = ListState.IDLE
        canPaginate = false
        expandedState = true
        isListDataAvailable = false
        super.onCleared()
    }

    /**
     * Restores every cached row to the visible list and sets listState to IDLE so pagination can
     * resume. Nothing happens when the cache is empty.
     */
    fun loadExpandedData() {
        if (cbUserFirstPageData.size > 0) {
            listState = ListState.IDLE
            cbUserList.clear()
            cbUserList.addAll(cbUserFirstPageData)
        }
    }
}
