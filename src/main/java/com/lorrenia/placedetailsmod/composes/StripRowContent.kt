/*
 * Builds a horizontal strip in which each lazy-row item is one page of media, drawn by
 * StaggeredMediaGallery. When there are more media than stripMediaSize, the final item of the last
 * page is copied with isViewMore set. A click at the strip end switches to the media tab. Any
 * other click starts a media story through the view model, using the media's postId and its index.
 */
package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.dp
import com.lorrenia.models_module.placedetails.PlaceMediaResponse
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel

internal class StripRowContent(
    private val mediaPages: List<List<PlaceMediaResponse>>,
    private val allMedia: List<PlaceMediaResponse>,
    private val stripMediaSize: Int,
    private val largeSize: Float,
    private val smallSize: Float,
    private val onMediaTabSwitch: () -> Unit,
    private val viewModel: PlaceDetailsViewModel,
    private val activity: Activity,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow
            .items(
                count = mediaPages.size,
                key = null,
                itemContent = { index ->
                    val chunk = mediaPages[index]
                    val isLast = index == mediaPages.lastIndex
                    val hasMore = allMedia.size > stripMediaSize

                    // On the last page, flag the final item when the strip doesn't show all media
                    val mediaToPass =
                        if (isLast && hasMore) {
                            // The page is copied first, so the shared mediaPages list is not
                            // altered. For example, with 14 media and stripMediaSize 10, hasMore
                            // is true and only this page's final item gets isViewMore.
                            val list = chunk.toMutableList()
                            val last = list[list.lastIndex]
                            list[list.lastIndex] = last.copy(isViewMore = true)
                            list
                        } else {
                            chunk
                        }

                    StaggeredMediaGallery(
                        mediaList = mediaToPass,
                        largeSize = largeSize.dp,
                        smallSize = smallSize.dp,
                        onMediaClick = { media, index, isStripEnd ->
                            if (isStripEnd) {
                                // The gallery reports isStripEnd, and a click there switches tabs
                                // instead of opening a story.
                                onMediaTabSwitch()
                            } else {
                                val messageId = media.postId
                                // A click on media without a postId does nothing.
                                if (messageId != null) {
                                    viewModel.startMediaStory(
                                        activity = activity,
                                        clickedTrendPostID = messageId,
                                        clickedTrendIndex = index,
                                    )
                                }
                            }
                        },
                    )
                },
            )
    }
}
