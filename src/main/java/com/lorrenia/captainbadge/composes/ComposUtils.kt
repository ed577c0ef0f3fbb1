/*
 * Draws a 50dp toolbar row with an optional back button on the left, a centred title in the middle
 * and an optional spread button on the right. When a button is hidden, a Spacer takes its slot so
 * the title does not slide to that edge. The background colour follows ExSession's dark-mode flag.
 * Text and tint colours come from DarkModeUtils, and both are read from the given Context on each
 * composition. The file-level opt-in is needed because testTagsAsResourceId is an experimental
 * Compose UI API.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
package com.lorrenia.captainbadge.composes

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession

/**
 * Both visibility flags default to false, so a caller that passes neither gets only the title. The
 * two click lambdas must be passed even when their buttons are hidden.
 */
@Composable
public fun ToolbarBackTitleSpread(context: Context, isBackIconVisible: Boolean =false,isRightIconVisible: Boolean =false ,title:String,  onBackClick:() -> Unit, onSpreadClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .height(50.dp)
            .fillMaxWidth()
            .background(
                colorResource(
                    if (ExSession.getInstance(context).isScreenDarkMode)
                        R.color.dark_mode_toolbar_background_color
                    else
                        R.color.normal_mode_toolbar_background_color
                )
            )
            .semantics(mergeDescendants = false) {
                // This is set on the outer Column so the testTag values of all descendants are
                // exposed as Android resource IDs to UI test tools.
                testTagsAsResourceId = true
            }

    ) {
        // The Row repeats the Column's height and background. SpaceBetween, together with the
        // weighted title, keeps the two side slots at the edges.
        Row(Modifier
            .height(50.dp)
            .fillMaxWidth()
            .background(
                colorResource(
                    if (ExSession.getInstance(context).isScreenDarkMode)
                        R.color.dark_mode_toolbar_background_color
                    else
                        R.color.normal_mode_toolbar_background_color
                )
            )
            ,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Each branch fills the left slot, either with the button or with a spacer, so the
            // title's left edge stays put.
            if (isBackIconVisible) {    // ic_back
                // A tap calls onBackClick. The icon and the caption below it share one touch
                // target.
                IconButton(onClick = onBackClick) {
                    // The tint is the colour resource id that DarkModeUtils returns for this
                    // context, so it matches the title's colour.
                    Icon(
                        painter = painterResource(R.drawable.ic_back),
                        contentDescription = "toolbar_back",
                        tint = colorResource(
                            DarkModeUtils.getInstance()!!.getToolbarTextColor(context)
                        ),
                        modifier = Modifier
                            .width(40.dp)
                            .fillMaxHeight()
                            .align(alignment = Alignment.CenterVertically)
                            .padding(12.dp)
                            .semantics(mergeDescendants = false) {
                                testTag = "rid_toolbar_back"
                            }
                    )
                    // The IconButton's content box stacks its children, so the 17dp offset moves
                    // the 9sp "Back" caption below the icon instead of on top of it.
                    Text("Back", Modifier.offset(y = 17.dp), colorResource(DarkModeUtils.getInstance()!!.getToolbarTextColor(context)), 9.sp)
                }
            }
            else
            {
                // This spacer has the same width and padding as the back icon and stands in for it
                // when that icon is hidden.
                Spacer(modifier =
                    Modifier
                        .width(40.dp)
                        .fillMaxHeight()
                        .align(alignment = Alignment.CenterVertically)
                        .padding(12.dp)

                )
            }
            // weight(1f) gives the title all the width left after the two side slots, and the text
            // is centred within that width.
            Text(
                text=title,
                style = TextStyle(
                    color = colorResource(
                        DarkModeUtils.getInstance()!!.getToolbarTextColor(context)
                    ),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .weight(1.0f)
                    .align(alignment = Alignment.CenterVertically)
                    .semantics(mergeDescendants = false) {
                        // The heading test tag lets UI tests find the title text and check it.
                        testTag = "rid_toolbar_heading"
                    }
            )
            // Unlike the back icon, this icon's tint is fixed to black and it has no vertical
            // alignment modifier. Only its caption follows the DarkModeUtils colour.
            if(isRightIconVisible){
                IconButton(onClick = onSpreadClick) {
                    Icon(
                        painter = painterResource(R.drawable.ic_spread),
                        contentDescription = "toolbar_spread",
                        tint = Color.Black,
                        modifier = Modifier
                            .width(40.dp)
                            .fillMaxHeight()
                            .padding(12.dp)
                            .semantics(mergeDescendants = false) {
                                testTag = "rid_toolbar_spread_unspread"
                            }
                    )
                    // The same 17dp offset places the "Spread" caption under the spread icon.
                    Text("Spread", Modifier.offset(y = 17.dp), colorResource(DarkModeUtils.getInstance()!!.getToolbarTextColor(context)), 9.sp)
                }
            }
            else
            {
                // This spacer mirrors the left one, so the title keeps space on its right when the
                // spread button is hidden.
                Spacer(modifier =
                    Modifier
                        .width(40.dp)
                        .fillMaxHeight()
                        .align(alignment = Alignment.CenterVertically)
                        .padding(12.dp)

                )
            }
        }
    }
}
