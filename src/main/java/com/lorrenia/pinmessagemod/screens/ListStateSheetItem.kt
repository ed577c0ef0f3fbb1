/*
 * Draws the list-state slot of a sheet from the view model's listState. While loading, it shows a
 * default shimmer in a fixed 350dp column. While paginating, it shows a 30dp circular progress
 * spinner inside a padded 100dp column. Exhausted pagination and every other state draw nothing.
 * The activity is used only to pick the spinner's color through DarkModeUtils.
 */
package com.lorrenia.pinmessagemod.screens

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.states.ListState
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.pinmessagemod.ShimmerAnimation
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel

internal class ListStateSheetItem(private val viewModel:PinMessageViewModel,private val itActivity: Activity)  {

    @Composable
     internal operator fun invoke(item: LazyItemScope) {

        when(viewModel.listState)
        {
            ListState.LOADING->{
                // The fixed 350dp height gives the loading area a set size instead of wrapping to
                // the shimmer, as the footer does.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(350.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally)
                {
                    // Uses ShimmerAnimation's default cell count rather than an explicit one.
                    ShimmerAnimation()

                }
            }
            ListState.PAGINATING->{

                Column( modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp).padding(10.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally)
                {
                    // DarkModeUtils.getSubTextColor returns a color resource id for the activity,
                    // and colorResource resolves that id during composition.
                    androidx.compose.material.CircularProgressIndicator(
                        modifier = Modifier.size(30.dp), color = colorResource(
                            DarkModeUtils.getInstance()
                                .getSubTextColor(itActivity)
                        ), strokeWidth = 1.dp)
                }


            }
            // Exhausted pagination deliberately renders an empty branch, like the else case.
            ListState.PAGINATION_EXHAUST->{

            }

            else->{}


        }

    }
}
