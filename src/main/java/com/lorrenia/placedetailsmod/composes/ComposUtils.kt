/*
 * Draws a 50dp-high toolbar with an optional back button on the left, a title in the middle and an
 * optional menu button on the right. The background colour comes from the session's dark-mode
 * flag. The back icon and title tints come from DarkModeUtils. Both are looked up through the
 * passed Context each time the function recomposes. A hidden button is swapped for a 40dp Spacer
 * so the title stays centred between two slots of about the same width. Each visible element
 * carries a PlaceDetailsComposeLocator test tag for UI tests.
 */
package com.lorrenia.placedetailsmod.composes

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ComposeResourceId.PlaceDetailsComposeLocator

/**
 * title follows two parameters that have defaults, so a caller either names it or passes both
 * booleans first. The callbacks run only when the matching icon is tapped, and an icon is only
 * shown when its visibility flag is true.
 */
@Composable
fun AppToolbar(context: Context, isBackIconVisible: Boolean = false,
               isRightIconVisible: Boolean = false, title: String,
               onBackClick: () -> Unit, onInfoClick:() -> Unit) {
    // The Column and its Row use the same height and the same dark-mode background. The Column
    // only wraps the Row and adds no layout of its own.
    Column(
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
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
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
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Both branches fill the left slot, either with the back button or with a Spacer of
            // the same 40dp width, so the title does not shift when the button is hidden.
            if(isBackIconVisible) {
                IconButton(onClick = { onBackClick.invoke() }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back),
                        contentDescription = "toolbar_back",
                        modifier = Modifier
                            .width(40.dp)
                            .fillMaxHeight()
                            .align(alignment = Alignment.CenterVertically)
                            .padding(12.dp)
                            .semantics(false) {
                                // semantics(false) leaves mergeDescendants off, so only this node
                                // gets the tag and UI tests can find the icon directly.
                                testTag = PlaceDetailsComposeLocator.toolbar_back.action
                            },
                        tint = colorResource(
                            id = DarkModeUtils.getInstance().getToolbarTextColor(context)
                        )
                    )
                }
            }
            else {
                Spacer(
                    modifier = Modifier
                        .width(40.dp)
                        .fillMaxHeight()
                        .align(alignment = Alignment.CenterVertically)
                        .padding(12.dp)
                )
            }

            // weight(1f) gives the title all the width left over after the two side slots, and
            // TextAlign.Center centres the text inside that space. Long titles are squeezed into
            // the middle instead of pushing the icons out.
            Text(
                title,
                modifier = Modifier
                    .weight(1f)
                    .align(alignment = Alignment.CenterVertically)
                    .semantics(false) {
                        testTag = PlaceDetailsComposeLocator.toolbar_title.action
                    },
                style = TextStyle(
                    color = colorResource(DarkModeUtils.getInstance().getToolbarTextColor(context)),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                ),
                textAlign = TextAlign.Center
            )

            // Unlike the back icon, the menu icon tint is always app_blue_color, whatever the
            // dark-mode setting. Its padding is 10dp rather than 12dp, so the drawn glyph is
            // slightly larger.
            if(isRightIconVisible) {
                IconButton(onClick = { onInfoClick.invoke() }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_more_dots),
                        contentDescription = "toolbar_menu",
                        modifier = Modifier
                            .width(40.dp)
                            .fillMaxHeight()
                            .align(alignment = Alignment.CenterVertically)
                            .padding(10.dp)
                            .semantics(false) {
                                testTag = PlaceDetailsComposeLocator.toolbar_menu.action
                            },
                        tint = colorResource(id = R.color.app_blue_color)
                    )
                }
            }
            else {
                // This Spacer mirrors the one on the left, keeping the title centred when only the
                // back button is shown.
                Spacer(
                    modifier = Modifier
                        .width(40.dp)
                        .fillMaxHeight()
                        .align(alignment = Alignment.CenterVertically)
                        .padding(12.dp)
                )
            }
        }
    }
}
