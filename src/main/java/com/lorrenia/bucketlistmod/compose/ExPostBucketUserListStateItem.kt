/*
 * Renders one lazy-list item whose content depends on the view model's list state. While loading,
 * it shows a full-size block of placeholder rows. While fetching another page, it shows a single
 * placeholder row. When pages run out, it shows an end-of-list notice with a flat button, and when
 * there is no data, a centred image and message. The invoke extension on LazyItemScope has to be
 * called from inside a lazy list's item block, because the loading branch relies on that scope's
 * fillParentMaxSize. The state is read when the item composes, and the branch is chosen from it.
 */
package com.lorrenia.bucketlistmod.compose

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Face
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lorrenia.bucketlistmod.viewmodel.ExPostBucketListViewModel
import com.lorrenia.composemod.states.ListState
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

class ExPostBucketUserListStateItem(
    private val viewModel: ExPostBucketListViewModel,
    private val activity: Activity,
) {
    // Footer / placeholder item shown according to the current list state
    @Composable
    operator fun LazyItemScope.invoke() {
        // Any state not matched below falls to the empty else branch, which emits nothing, so the
        // item takes no space.
        when (viewModel.listState) {
            ListState.LOADING -> {
                // fillParentMaxSize comes from LazyItemScope and sizes the skeleton to the list's
                // own viewport rather than to the item's content.
                Column(
                    modifier = Modifier.fillParentMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This passes 10 as the second argument, while the paginating branch leaves it
                    // to the parameter's default.
                    EachRowPlaceholder(activity, 10)
                }
            }
            ListState.PAGINATING -> {
                // Only the width is filled, so the placeholder sits after the loaded rows without
                // taking the whole viewport.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    EachRowPlaceholder(activity)
                }
            }
            ListState.PAGINATION_EXHAUST -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 6.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Face,
                        contentDescription = "",
                    )
                    Text("Nothing left.")
                    // Elevation is set to zero so the button draws flat inside the footer, and its
                    // label comes from backToTopContent.
                    TextButton(
                        modifier = Modifier.padding(top = 8.dp),
                        onClick = { },
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp
                        ),
                        content = backToTopContent
                    )
                }
            }
            ListState.NO_DATA -> {
                // Unlike the end-of-list footer, this also fills the height, so Arrangement.Center
                // centres the image and message vertically in the space the item gets.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(horizontal = 6.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painterResource(id = R.drawable.ex_no_data_found),
                        contentDescription = "",
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                    )
                    // The message colour is looked up from DarkModeUtils for this activity, so it
                    // follows the current theme's sub-text colour.
                    activity?.let {
                        Text(
                            "No Record Found",
                            color = colorResource(DarkModeUtils.getInstance().getSubTextColor(it)),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            else -> {
            }
        }
    }
}
