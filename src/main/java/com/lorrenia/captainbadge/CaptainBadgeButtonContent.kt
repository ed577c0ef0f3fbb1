/*
 * Shows the captain-badge invite button in a vertically scrolling, card-coloured column, but only
 * while the activity's viewMode reports the button as active. The column turns on
 * test-tags-as-resource-ids for its subtree, and the button sets its own test tag, so UI tests can
 * find it by resource id. A click is handled by an InviteShareClick built for the same activity.
 */
package com.lorrenia.captainbadge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.lorrenia.composemod.utils.DarkModeUtils

@Composable
fun CaptainBadgeButtonContent(activity: CaptainBadgeActivity) {
    val viewMode = activity.viewMode
    // Comparing with true means a null viewMode, or an isButtonActive that is false or null,
    // renders nothing at all.
    if (viewMode?.isButtonActive == true) {
        // The scroll state is remembered across recompositions, and DarkModeUtils chooses the
        // background colour resource for this activity.
        val scrollBottom = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxHeight()
            .background(colorResource(activity.let { it1 ->
                DarkModeUtils.getInstance().getCardColor(
                    it1
                )
            }))
        // Padding comes after the scroll and background in the modifier chain, so it insets the
        // content inside the coloured scrolling area, with no inset at the top.
        Column(
            modifier = scrollBottom
                .padding(
                    start = 20.dp,
                    top = 0.dp,
                    end = 20.dp,
                    bottom = 20.dp
                )
                .semantics(properties = TestTagsAsResourceIdSemantics),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The button is full width and 45 dp tall, and its enabled background and both
            // disabled colours all use the same colour resource.
            TextButton(
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(com.lorrenia.resources.R.color.app_blue_color),
                    disabledBackgroundColor = colorResource(com.lorrenia.resources.R.color.app_blue_color),
                    disabledContentColor = colorResource(com.lorrenia.resources.R.color.app_blue_color),
                ),
                contentPadding = PaddingValues(
                    start = 6.dp,
                    top = 1.dp,
                    end = 6.dp,
                    bottom = 1.dp
                ),
                onClick = InviteShareClick(activity),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        45.dp
                    )
                    .semantics(properties = InviteButtonTestTag),
                content = inviteOnLorreniaText
            )
        }
    }
}
