/*
 * Loads a post's insight figures once, then pages through the users tagged in that post, exposing
 * both to Compose as observable state. getPostInfoResult collects the repository's insight
 * response, copies the engagement counts into feedsModel and publishes Success or Failure through
 * _postInfoApiDataState. After a success, it waits 200 ms, returns listState to IDLE and, if the
 * feed has tagged friends, starts getPostTagUserList. Both methods share listState, pageNo and
 * canPaginate, which gate whether a call runs. postId and feedsModel must be set before the first
 * call.
 */
package com.lorrenia.wallmod.postInsights.viewmodel

import android.app.Activity
import android.os.Handler
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.composemod.states.ListState
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.wallmod.models.FeedsModel
import com.lorrenia.wallmod.postInsights.TagUserDataModel
import com.lorrenia.wallmod.postInsights.states.ApiStatePostInfo
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class PostInsightsViewMode(private val repository: PostInsightsRepo) : ViewModel() {

    var feedsModel: FeedsModel? = null
    var fragmentManager: FragmentManager? = null
    /**
     * Set true only after a successful insight response. From then on getPostInfoResult returns at
     * once, so the insights load successfully at most once per ViewModel.
     */
    var isPostInfoApiCalled = false
    var postId = ""
    var postImagePath = ""

    var isListDataAvailable: Boolean by mutableStateOf(false)
    var analyticsInfoData = mutableStateOf(JsonObject().toString())
    private var progress by mutableFloatStateOf(0.0f)

    var canPaginate: Boolean by mutableStateOf(false)
    /**
     * Page 1 replaces the tagged-user lists and later pages append to them. The page number
     * advances only after a full page arrives.
     */
    var pageNo: Int by mutableStateOf(1)
    var listState: ListState by mutableStateOf(ListState.IDLE)


    val _postInfoApiDataState = mutableStateOf<ApiStatePostInfo>(ApiStatePostInfo.Empty)

    /** PostInfo Tag People **/
    var sUserId: String = ""

    val tagUserList = mutableStateListOf<TagUserDataModel>()
    /**
     * Page 1 replaces this list and every later page appends to it, so it holds the same rows as
     * tagUserList.
     */
    var cbUserFirstPageData = ArrayList<TagUserDataModel>()
    var refreshing by mutableStateOf(true)


    fun getPostInfoResult(context: Activity) = viewModelScope.launch {

        ExLog.ShowELog(
            "PostInsightsViewMode",
            "PostInsightsViewMode pageNo " + pageNo + " canPaginate " + canPaginate + " listState " + listState
        )

        // Skips the call when the insights are already loaded or a load is under way. ERROR passes
        // the guard, so a failed first load can be retried. PAGINATION_EXHAUST does not pass.
        if (isPostInfoApiCalled || (listState != ListState.IDLE && listState != ListState.ERROR)) {
            ExLog.ShowELog(
                "PostInsightsViewMode",
                "PostInsightsViewMode pageNo " + pageNo + "  canPaginate " + canPaginate + "  listState " + listState.name
            )
            return@launch
        }

        listState = ListState.LOADING
        _postInfoApiDataState.value = ApiStatePostInfo.Loading

        val resdata = analyticsInfoData.value
        repository.apiPostInfoResult(
            context,
            postId,
            resdata
        ).collect { lorreniaInfoBaseResponse ->
            if (lorreniaInfoBaseResponse.status) {
                refreshing = false
                isPostInfoApiCalled = true
                val lorreniaInfoResponse = lorreniaInfoBaseResponse.lorreniaInfoResponse
                feedsModel?.mediaSaveEngmt = lorreniaInfoResponse.mediaSaved
                feedsModel?.mediaShareEngmt = lorreniaInfoResponse.mediaShare
                feedsModel?.videoViewEngmt = lorreniaInfoResponse.videoView
                feedsModel?.otherEngmt = lorreniaInfoResponse.others
                feedsModel?.bucketCount = lorreniaInfoResponse.bucketList
                _postInfoApiDataState.value =
                    (ApiStatePostInfo.Success(lorreniaInfoBaseResponse))
                // listState stays LOADING for these 200 ms, so repeated calls are rejected until
                // the delay ends. The tag-user load starts only after listState is back to IDLE.
                Handler().postDelayed({
                    listState = ListState.IDLE
                    if (feedsModel?.tagFrnds?.isNotEmpty() == true) {
                        getPostTagUserList(context)
                    }
                }, 200)

            } else {
                refreshing = false
                _postInfoApiDataState.value = ApiStatePostInfo.Failure(
                    lorreniaInfoBaseResponse,
                    lorreniaInfoBaseResponse.message
                )
                // A failure with pageNo 1 becomes ERROR, which can be retried. Any other page
                // gives PAGINATION_EXHAUST, which blocks later calls through the guard above.
                listState = if (pageNo == 1) (ListState.ERROR) else ListState.PAGINATION_EXHAUST

            }
        }
    }

    fun getPostTagUserList(context: Activity) = viewModelScope.launch {

        ExLog.ShowELog(
            "PostInsightsViewMode",
            "PostInsightsViewMode pageNo " + pageNo + " canPaginate " + canPaginate + " listState " + listState
        )
        // Page 1 always runs, even while another load is in flight. Later pages need canPaginate
        // and IDLE. For example, after page 1 returns 15 rows, canPaginate is true and pageNo
        // becomes 2. Once the 200 ms delay resets listState to IDLE, the next call fetches page 2.
        if (pageNo == 1 || (pageNo != 1 && canPaginate && listState == ListState.IDLE)) {
            listState = if (pageNo == 1) ListState.LOADING else ListState.PAGINATING
            repository.apiTagUserResult(context, postId, pageNo).collect {
                if (it.status) {
                    val mData = it.userModelsList
                    ExLog.ShowELog(
                        "PostInsightsViewMode",
                        "PostInsightsViewMode List Size " + mData.size + " Total tagUserList Size " + tagUserList.size
                    )

                    // Exactly 15 rows count as a full page. A short page, such as 9 rows, stops
                    // pagination and leaves pageNo unchanged. An empty page does the same.
                    canPaginate = mData.size == 15
                    if (mData.size > 0) {
                        val tempList = ArrayList<TagUserDataModel>()
                        for (model in mData) {
                            // Each row gets a new random UUID as its first argument, so rows from
                            // repeated fetches never share that id. fellowUserID is passed twice.
                            // The location is built as city plus ", " plus country, even when
                            // either part is empty.
                            tempList.add(
                                TagUserDataModel(
                                    java.util.UUID.randomUUID().toString(),
                                    model.fellowUserID,
                                    model.userFirstName,
                                    model.fellowUserID,
                                    model.userFriendsTokenKey,
                                    model.milesExplurged,
                                    model.userThumbProfilePic,
                                    null,
                                    model.userHandle,
                                    model.userCity + ", " + model.userCountry,
                                    model.userVerifyBadgeStatus,
                                    model.profileBadge, model.profileType, model.statusMsg1
                                )
                            )
                        }
                        if (tempList.size > 0) {
                            // isListDataAvailable is only ever set to true, and only by a
                            // non-empty first page.
                            if (pageNo == 1) {
                                isListDataAvailable = true
                                tagUserList.clear()
                                tagUserList.addAll(tempList)
                                cbUserFirstPageData.clear()
                                cbUserFirstPageData.addAll(tempList)
                            } else {
                                cbUserFirstPageData.addAll(tempList)
                                tagUserList.addAll(tempList)
                            }
                        }
                    }

                    if (canPaginate) {
                        pageNo++
                    }

                    // Returning to IDLE after a delay keeps the next-page condition above false
                    // for 200 ms, so a burst of scroll-end calls cannot fetch the same page twice.
                    Handler().postDelayed({
                        listState = ListState.IDLE
                    }, 200)
                } else {
                    // refreshing is cleared here and in getPostInfoResult, but a successful
                    // tag-user page leaves it unchanged.
                    refreshing = false
                    listState = if (pageNo == 1) ListState.ERROR else ListState.PAGINATION_EXHAUST
                }

            }
        } else {
            ExLog.ShowELog(
                "PostInsightsViewMode",
                "PostInsightsViewMode pageNo " + pageNo + "  canPaginate " + canPaginate + "  listState " + listState.name
            )
        }
    }


}
