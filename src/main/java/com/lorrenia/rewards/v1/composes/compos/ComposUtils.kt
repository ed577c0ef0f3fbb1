/*
 * Draws a 50dp toolbar with a back button, a centered title and an info button, colored by the
 * session's dark-mode flag. The outer Column and the inner Row make the same background choice
 * from ExSession. The back icon and title take their colors from DarkModeUtils, and the info icon
 * is always app blue. The composable holds no state: each tap calls the matching callback
 * directly.
 */
package com.lorrenia.rewards.v1.composes.compos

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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession

@Composable
fun AppToolbar(context: Context, title: String, onBackClick:() -> Unit, onInfoClick:()->Unit) {
    Column(
        modifier = Modifier
            .height(50.dp)
            .fillMaxWidth()
            .background(
                color = colorResource(
                    if (ExSession.getInstance(context).isScreenDarkMode) {
                        R.color.dark_mode_toolbar_background_color
                    } else {
                        R.color.normal_mode_toolbar_background_color
                    }
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){

        // The Row fills the Column's whole 50dp height and width with the same color, so the
        // Column's background is fully covered.
        Row(modifier = Modifier
            .height(50.dp)
            .fillMaxWidth()
            .background(
                color = colorResource(
                    if (ExSession.getInstance(context).isScreenDarkMode) {
                        R.color.dark_mode_toolbar_background_color
                    } else {
                        R.color.normal_mode_toolbar_background_color
                    }
                )
            ),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top) {


            IconButton(
                onClick = { onBackClick() }) {
                // The icon is 40dp wide with 12dp padding on each side, which leaves 40 − 2×12 =
                // 16dp for the glyph.
                Icon(
                    painterResource(R.drawable.ic_back),
                    contentDescription = "toolbar_back",
                    modifier = Modifier
                        .width(40.dp)
                        .fillMaxHeight()
                        .align(Alignment.CenterVertically)
                        .padding(12.dp),
                    tint = colorResource(DarkModeUtils.getInstance().getTextColor(context))

                )
            }

            // The spacer, the title and the spacer after it each have weight 1, so each gets a
            // third of the leftover width. For example, if 300dp is left, each gets 100dp and the
            // title stays centered between the buttons.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                title,
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(DarkModeUtils.getInstance().getToolbarTextColor(context)),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                ),
            )

            Spacer(modifier = Modifier.weight(1f))

            IconButton(
                onClick = { onInfoClick() }) {

                // Padding of 14dp on each side of the 40dp width leaves 40 − 2×14 = 12dp, so this
                // glyph is drawn smaller than the back icon.
                Icon(
                    painterResource(R.drawable.ic_ex_info),
                    contentDescription = "toolbar_info",
                    modifier = Modifier
                        .width(40.dp)
                        .fillMaxHeight()
                        .align(Alignment.CenterVertically)
                        .padding(14.dp),
                    tint = colorResource(R.color.app_blue_color)
                )

            }
        }
    }
}
