/*
 * Draws a list footer from the view model's listState. While loading, it shows a ten-cell shimmer,
 * and while paginating, a one-cell shimmer. Exhausted pagination and any other state draw nothing.
 * It is called like a function through invoke, which receives the LazyItemScope of the item it
 * fills.
 */
package com.lorrenia.pinmessagemod.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lorrenia.composemod.states.ListState
import com.lorrenia.pinmessagemod.ShimmerAnimation
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel

internal class ListStateFooter(private val viewModel:PinMessageViewModel)   {
    @Composable
    internal operator fun invoke(item: LazyItemScope) {

        when(viewModel.listState)
        {
            ListState.LOADING->{
                // The column fills the width and takes only the shimmer's own height, with the
                // shimmer centered both ways.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally)
                {
                    ShimmerAnimation(cellCount = 10)
                }
            }
            ListState.PAGINATING->{

                Column( modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally)
                {
                    // One shimmer cell stands in for the next page being loaded below the items
                    // already shown.
                    ShimmerAnimation(cellCount = 1)
                }
            }
            // Once pagination is exhausted, no footer content is drawn, the same as for the else
            // branch.
            ListState.PAGINATION_EXHAUST->{

            }

            else->{}


        }

    }
}
