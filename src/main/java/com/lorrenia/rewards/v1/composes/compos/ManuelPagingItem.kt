/*
 * Draws the status row of a lazy list from viewModel.listState: a centered image and message when
 * there is no data, one placeholder row while paginating, an end notice with a flat button once
 * pagination is exhausted, and a column of placeholders that fills the list while loading. Any
 * other state draws nothing. As a LazyItemScope extension it must be called inside a lazy list
 * item block, which the loading case needs for fillParentMaxSize.
 */
package com.lorrenia.rewards.v1.composes.compos

import android.content.Context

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

import com.lorrenia.resources.R
import com.lorrenia.rewards.v1.composes.states.ListState
import com.lorrenia.rewards.viewmodels.UserRewardsViewModelV1

@Composable
private fun LazyItemScope.ManuelPagingItem(viewModel: UserRewardsViewModelV1, context: Context) {
    // The state is read during composition. The when is a statement, so a state without a branch
    // falls into the empty else.
    when (viewModel.listState) {
        ListState.NO_DATA -> {
            // Fills the item's width and height with 16dp vertical and 6dp horizontal padding, and
            // centers the image and message both ways.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(vertical = 16.dp, horizontal = 6.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ex_no_data_found),
                    contentDescription = "",
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                )
                // The color is a resource id that DarkModeUtils picks from the given context, so
                // the shade depends on that context.
                Text(
                    text = "No Record Found",
                    color = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(context)),
                    textAlign = TextAlign.Center
                )
            }
        }

        ListState.PAGINATING -> {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A single centered placeholder row, using the one-argument form of
                // EachRowPlaceholder.
                EachRowPlaceholder(context)
            }
        }

        ListState.PAGINATION_EXHAUST -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp, horizontal = 6.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Empty content descriptions here and on the no-data image leave both graphics
                // without a spoken label.
                Icon(imageVector = Icons.Rounded.Face, contentDescription = "")
                Text(text = "Nothing left.")
                TextButton(
                    onClick = {},
                    modifier = Modifier.padding(top = 8.dp),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp
                    )
                ) {
                    Text(text = "Not Now")
                }
            }
        }

        ListState.LOADING -> {
            // fillParentMaxSize sizes this column to the lazy list's viewport rather than to the
            // item, so the placeholders cover the visible list area.
            Column(
                modifier = Modifier.fillParentMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Passes 10 as a second argument, unlike the paginating branch.
                EachRowPlaceholder(context, 10)
            }
        }

        else -> {}
    }
}
