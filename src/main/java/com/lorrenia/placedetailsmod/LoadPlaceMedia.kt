/*
 * Loads one page of place media in the view model's coroutine scope and publishes it through two
 * list states: a full media list and a capped overview list. It reads and updates view model state
 * (pageNo, canPaginate, the two media states, the refreshing flag and placeMediaMutableStateList),
 * so each call continues from the page the previous call left. On page 1, when placeImageType is
 * "0", an item built from the place data is put before the gallery items. A thrown exception sets
 * an Error state, and the finally block clears the calling flag, the shimmer and the refreshing
 * flag.
 */
package com.lorrenia.placedetailsmod

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.models_module.placedetails.PlaceMediaResponse
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * reset restarts at page 1 and replaces the loaded items instead of merging with them; context is
 * passed on to the repository call.
 */
fun PlaceDetailsViewModel.getExplurgePlaceMedia(
    placeId: String,
    reset: Boolean = false,
    context: Activity,
) {
    viewModelScope.launch {
        try {

            ExLog.ShowELog(
                "placeMedia",
                "placeMedia placeId $placeId canPaginate $canPaginate pageNo $pageNo reset $reset"
            )
            // Skip if a load is already in progress
            if (_uiStateMedia.value is UiStateList.Loading) return@launch

            // Loading is set only after the Loading guard above, so a call that arrives while a
            // reset is still waiting for its first response returns without fetching.
            if (reset) {
                pageNo = 1
                _uiStateMedia.value = UiStateList.Loading
                canPaginate = false
            }

            // Cleared again in the empty-result branch and in finally.
            _isRefreshingMedia.update { true }

            // API call
            repository.apiExplurgePlaceMediaResult(
                context,
                placeId,
                pageNo = pageNo
            ).collect { response ->

                val placeMediaList: List<PlaceMediaResponse> = try {
                    // A null mediaList is treated the same as an empty page.
                    response.mediaList ?: emptyList()
                } catch (e: Exception) {
                    emptyList()
                }

                ExLog.ShowELog("placeMedia", "placeMedia collect.....")
                // Check if we have more data
                canPaginate = try {
                    if (placeMediaList.isNotEmpty()) {
                        // A missing page_count counts as 1. For example, page_count 10 on page 1
                        // expects 9 items: 9 received gives canPaginate true, 8 gives false. With
                        // page_count 1 on page 1 the expected count is 0, so any non-empty page
                        // allows paging.
                        val totalAvailableItems = response.page_count ?: 1

                        // Page 1 also holds the hero item, so one gallery item less is expected
                        val expectedItemsOnThisPage = if (pageNo == 1) {
                            totalAvailableItems - 1
                        } else {
                            totalAvailableItems
                        }

                        // Can paginate if we got the expected number of items
                        placeMediaList.size >= expectedItemsOnThisPage
                    } else {
                        // If no data received, can't paginate
                        false
                    }
                } catch (e: Exception) {
                    false
                }

                ExLog.ShowELog("placeMedia", "placeMedia collect.....510")

                if (placeMediaList.isEmpty()) { // No data found

                    val placeDetailsResponse = placeDetailsResponse
                    // With no gallery items, page 1 of a place with image type "0" shows just the
                    // item built from the place data. Both states become Success even if that item
                    // is null and the list stays empty.
                    if (pageNo == 1 && placeDetailsResponse.placeImageType == "0") {
                        placeMediaMutableStateList.clear()
                        val newList = mutableListOf<PlaceMediaResponse>()

                        val m = getPlaceMediaFromPlaceData(placeDetailsResponse)
                        if (m != null) newList.add(m)

                        placeMediaMutableStateList.addAll(newList.take(10))
                        _uiStateOverviewMedia.value = UiStateList.Success(
                            items = placeMediaMutableStateList
                        )

                        _uiStateMedia.value = UiStateList.Success(
                            items = placeMediaMutableStateList
                        )

                    } else {
                        // Page 1 without that item yields Empty for both states.
                        if (pageNo == 1) {
                            _uiStateOverviewMedia.value = UiStateList.Empty
                            _uiStateMedia.value =
                                UiStateList.Empty
                        } else {
                            // When pageNo > 1 and no data, keep the current items
                            val currentItems =
                                (_uiStateMedia.value as? UiStateList.Success)?.items
                                    ?: emptyList()
                            ExLog.ShowELog("", " else currentItems ${currentItems.size}")
                            // A later empty page keeps what is already shown and turns paging off.
                            // pageNo is not advanced.
                            _uiStateMedia.value = UiStateList.Success(
                                items = currentItems.distinctBy { it.postId },
                                isRefreshing = false,
                                canPaginate = false
                            )
                        }
                    }

                    // This function fills placeMediaMutableStateList only in the page-1 fallback
                    // above, so in the other empty cases this check depends on what the list held
                    // before.
                    if (placeMediaMutableStateList.size == 0) {
                        isPhotoComposVisibleState.value = false
                    }

                    // Clear refreshing state
                    _isRefreshingMedia.update { false }

                    ExLog.ShowELog(
                        "apiExplurgePlaceMediaResult",
                        "apiExplurgePlaceMediaResult viewModel No Media Data Found"
                    )

                } else {
                    ExLog.ShowELog(
                        "placeMedia",
                        "canPaginate $canPaginate placeMediaList1 size ${placeMediaList.size} pageNo $pageNo reset $reset"
                    )

                    ExLog.ShowELog("placeMedia", "placeMedia End processMediaWithFaceInfo")
                    // Order matters: the place-data item goes first, then the gallery items.
                    val allMedia = mutableListOf<PlaceMediaResponse>()

                    // Add hero item only for first page
                    if (pageNo == 1) {
                        if (placeDetailsResponse.placeImageType == "0") {
                            val m = getPlaceMediaFromPlaceData(placeDetailsResponse)
                            if (m != null) allMedia.add(m)
                        }
                    }

                    // Add gallery items
                    allMedia.addAll(placeMediaList)

                    ExLog.ShowELog(
                        "placeMedia", "placeMedia collect.....set UiStateList.Success 532"
                    )
                    // Merge with already loaded items unless resetting
                    val existingData = if (!reset) {
                        (_uiStateMedia.value as? UiStateList.Success)?.items
                            ?: emptyList()
                    } else emptyList()

                    // distinctBy keeps the first occurrence of each postId, so items already
                    // loaded win over duplicates fetched again, for example when the same page is
                    // requested twice.
                    val combinedList = if (reset) {
                        allMedia
                    } else {
                        (existingData + allMedia).distinctBy { it.postId }
                    }
                    ExLog.ShowELog(
                        "placeMedia", "placeMedia collect.....set UiStateList.Success 540"
                    )

                    // Overview list - limited for display
                    if (pageNo == 1) {
                        // The overview cap is viewMediaCount + 1 when viewMediaCount is positive,
                        // so 5 shows the first 6 items. A null, zero or negative count falls back
                        // to 9.
                        val gridSize = 9
                        val limitedList: Int = try {
                            val viewMediaCount = placeDetailsResponse.viewMediaCount ?: 0

                            if (viewMediaCount > 0) {
                                (viewMediaCount + 1)
                            } else {
                                gridSize
                            }
                        } catch (e: Exception) {
                            gridSize
                        }
                        ExLog.ShowELog(
                            "placeMedia", "placeMedia collect.....set UiStateList.Success 551"
                        )
                        // The overview is rebuilt only on page 1, and it is published with
                        // isRefreshing set to true.
                        _uiStateOverviewMedia.value = UiStateList.Success(
                            items = combinedList.take(limitedList),
                            isRefreshing = true,
                            canPaginate = canPaginate
                        )
                    }
                    ExLog.ShowELog(
                        "placeMedia", "placeMedia collect.....update mail list 559"
                    )
                    // The full list holds every merged page and carries the same canPaginate value
                    // as the overview.
                    _uiStateMedia.value = UiStateList.Success(
                        items = combinedList,
                        isRefreshing = false,
                        canPaginate = canPaginate
                    )

                    // Increment page number for next call if we can paginate
                    if (canPaginate) {
                        // When paging is off, pageNo stays put, so the next non-reset call
                        // requests the same page again and relies on the postId dedup above.
                        pageNo++
                    }
                }
            }
        } catch (e: Exception) {
            // Error handling
            _uiStateMedia.value = UiStateList.Error(
                ExApiUrls.APIResCode.errorException.action,
                ""
            )
            // The Error state replaces any Success list, so the next call without reset finds no
            // existing items to merge with.
            isPlacePhotoShimmerAnimationState.value = false
            ExLog.ShowELog(
                "apiExplurgePlaceMediaResult",
                "apiExplurgePlaceMediaResult .....ERROR ${e.message}"
            )
        } finally {
            // finally runs after success, failure and the early return above, so these flags are
            // reset on every path.
            mediaApiCalling = false
            isPlacePhotoShimmerAnimationState.value = false
            _isRefreshingMedia.update { false }
        }
    }
}
