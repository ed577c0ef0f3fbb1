/*
 * Keeps a paged list of saved-post collections and sends save, remove, rename and delete requests
 * through a repository built on the post-save API service. fetchCollectionList either loads page 1
 * or appends the next page. It decides which by reading the Compose state fields page, canPaginate
 * and listState, and it updates them after each response. Each result goes to collectionList,
 * which holds every page loaded so far, and to collectionListLiveData, which receives just the
 * latest batch. addRemoveSavedPost and requestEditDeleteCollection both post their responses to
 * apiResponseModelLiveData. onRefresh resets the paging fields before reloading page 1.
 */
package com.lorrenia.postsavemod.viewmodel

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorrenia.models_module.postsave.CollectionData
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.postsavemod.ApiState
import com.lorrenia.postsavemod.ApiStateCollection
import com.lorrenia.postsavemod.repository.PostSaveRepository
import com.lorrenia.postsavemod.utils.ListState
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.utils_module.ExAnalyticsUtil

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

open class PostSaveViewModel : ViewModel() {
    /**
     * Grows by one page per successful load and is replaced only when page 1 succeeds.
     */
    val collectionList = mutableStateListOf<CollectionData>()
    /**
     * Receives only the items of the latest response, or an empty list when a load fails or is
     * skipped.
     */
    val collectionListLiveData = MutableLiveData<List<CollectionData>>()
    private val ApiStateCollectionLiveData = MutableLiveData<ApiStateCollection>()
    val apiResponseModelLiveData = MutableLiveData<ApiResponseModel>()


    /**
     * The next page to request; it moves past 1 only after a success that leaves canPaginate true.
     */
    var page by mutableStateOf(1)
    var canPaginate by mutableStateOf(false)
    var bSheetHeightChanged by mutableStateOf(false)
    var listState by mutableStateOf(ListState.IDLE)


    private val responseMutableState: MutableState<ApiState> = mutableStateOf(ApiState.Empty)

private val postSaveRepository: PostSaveRepository = PostSaveRepository(
    apiService = ExpApiClient.getPostSaveApiService()
)

private val collectionApiResponseState: MutableState<ApiStateCollection> = mutableStateOf(ApiStateCollection.Empty)


fun fetchCollectionList(context: Context, analyticsInfo: String = JSONObject().toString()): Job = viewModelScope.launch {
    // Captured so a late response can be recognised: if page 2 is in flight and onRefresh sets
    // page back to 1, its reply sees 1 != 2 and is dropped.
    val requestPage = page
    try {
        // Load the first page, or the next page only while more pages are available and nothing is loading
        if (page == 1 || (page != 1 && canPaginate && listState == ListState.IDLE)) {

            // Page 1 always passes the guard above, so a second page-1 call while one is loading
            // is not blocked.
            listState = if (page == 1) ListState.LOADING else ListState.PAGINATING

            val postSaveRepositorydata = postSaveRepository.apiGetCollectionList(
                context = context,
                analyticsInfo = try {
                    // The Post_Activity tag is added only to a non-empty JSON object; blank text,
                    // "{}" or text that fails to parse all become a fresh empty object.
                    if (analyticsInfo.isNotEmpty() && !analyticsInfo.isBlank()) {
                        if (JSONObject(analyticsInfo).length() > 0) JSONObject(analyticsInfo)
                            .put("Post_Activity", ExAnalyticsUtil.POST_ACTIVITY_PostSaveIcon).toString() else JSONObject().toString()
                    } else JSONObject().toString()
                } catch (e: Exception) {
                    JSONObject().toString()
                },
                pageNo = page
            )

            postSaveRepositorydata.collect {
                // A response for a page other than the current one is stale after a refresh.
                if (page != requestPage) return@collect
                if (it.status) {

                    // A full page suggests there are more. With page_count 10, receiving 10 items
                    // sets this true, while receiving 7 sets it false and ends paging.
                    canPaginate = it.data.size == it.page_count.toInt()
                    ExLog.ShowELog("${PostSaveViewModel::class.java.name}"," canPaginate : $canPaginate")

                    // A page-1 success replaces the list, so a refresh drops the items shown
                    // before it.
                    if (page == 1) {
                        collectionList.clear()
                        collectionList.addAll(it.data)
                    } else {
                        collectionList.addAll(it.data)
                    }

                    // If the page is not advanced, canPaginate is false, so the guard blocks every
                    // later call until onReset.
                    if (canPaginate) {
                        page += 1
                    }

                    // Returning to IDLE reopens the guard for the next page.
                    listState = ListState.IDLE

                    collectionListLiveData.postValue(it.data)
                } else {
                    // After a failure, paging stays off until a reset, whichever page failed.
                    canPaginate = false
                    collectionListLiveData.postValue(arrayListOf())
                    ExLog.ShowELog("expSavedPostCollectionList",it.message)
                    // A failed first load is shown as ERROR; a failed later page is treated as the
                    // end of the list.
                    listState = if (page == 1) ListState.ERROR else ListState.PAGINATION_EXHAUST
                }
            }
        } else {
            // A skipped call still posts an empty list, which observers also receive on failure.
            collectionListLiveData.postValue(arrayListOf())
        }
    } catch (e: Exception) {
        // Any exception is reported as an empty list; a failed later page returns listState to
        // IDLE so paging can be retried, while LOADING is left as it was.
        collectionListLiveData.postValue(arrayListOf())
        if (listState == ListState.PAGINATING && page == requestPage) listState = ListState.IDLE
    }
}


fun addRemoveSavedPost(
    context: Context,
    collectionName:String,
    collectionId:String,
    postId:String,
    analyticsInfo: String,
    isRequestPostRemove: Boolean
){
    viewModelScope.launch {
        // There is no emptiness check here: an empty or malformed string fails to parse and falls
        // to the catch.
        val aaAnalyticsInfo = try {
            if (JSONObject(analyticsInfo).length() > 0) JSONObject(analyticsInfo)
                .put("Post_Activity", ExAnalyticsUtil.POST_ACTIVITY_PostSave).toString() else JSONObject().toString()
        } catch (e: Exception) {
            JSONObject().toString()
        }
        val apiResponseModelFlow = postSaveRepository.apiAddRemoveSavedPostV1(
            context = context,
            collectionName = collectionName,
            collectionId = collectionId,
            postId = postId,
            analyticsInfo = aaAnalyticsInfo,
            isRequestPostRemove = isRequestPostRemove
        )
        // Responses from this call and from requestEditDeleteCollection reach the same LiveData in
        // the order they arrive.
        apiResponseModelFlow.collect {

            apiResponseModelLiveData.postValue(it)
        }
    }
}


fun requestEditDeleteCollection(
    context: Context,
    collectionId:String,
    collectionName:String,
    isRemoveCollection: Boolean
){
    viewModelScope.launch {
        val apiResponseModelFlow = postSaveRepository.apiEditDeleteCollectionNameV1(
            context = context,
            collectionId = collectionId,
            collectionName = collectionName,
            isRemoveCollection = isRemoveCollection
        )
        apiResponseModelFlow.collect {
            apiResponseModelLiveData.postValue(it)
        }
    }
}


/**
 * Resets the paging fields before the ViewModel's own cleanup runs.
 */
public override fun onCleared() {
    onReset()
    super.onCleared()
}

/**
 * Leaves collectionList as it is; the next page-1 success replaces it.
 */
private fun onReset() {
    page = 1
    listState = ListState.IDLE
    canPaginate = false
    bSheetHeightChanged = false
}

/**
 * A request already in flight is not cancelled; its reply is discarded by the page check in
 * fetchCollectionList. The default analyticsInfo is an empty object, so no tag is added.
 */
fun onRefresh(context: Context) {
    onReset()
    fetchCollectionList(context)
}
}
