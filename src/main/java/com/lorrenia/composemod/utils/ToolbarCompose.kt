/*
 * Builds two top app bars, each with a back button, a centred title and an optional
 * one-pixel-style divider underneath, stacked in a Column. Colours are looked up on every
 * recomposition: the bar background comes from the ExSession dark-mode flag, while text, icon and
 * divider colours come from DarkModeUtils, both keyed by the passed Context. ToolbarBackTitle is
 * the plain bar, and ToolbarBackTitleWithInfo adds an optional info icon beside the title with its
 * own callback. Neither holds state; the caller owns navigation through onBackClick and
 * onInfoClick.
 */
package com.lorrenia.composemod.utils

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ComposeResourceId.SettingLocator

/**
 * The back icon's test tag defaults to the shared toolbar_back locator, so callers only pass
 * backLocator when a screen needs a distinct tag.
 */
@Composable
fun ToolbarBackTitle(context: Context, title: String, isBottomLine: Boolean = true,
                     backLocator: String? = SettingLocator.toolbar_back.action, onBackClick: () -> Unit) {
    Column (modifier = Modifier.fillMaxWidth()) {
        // The title Box's 75.dp end padding narrows it from the right, pulling its centre left to
        // offset the navigation icon that sits before the title slot, so the title lands nearer
        // the middle of the screen.
        TopAppBar(
            title = {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(end = 75.dp), // Take up the whole width
                    contentAlignment = Alignment.Center // Center the content inside the Box
                ) {
                    // A title that is empty or the literal text "null", as produced when a null
                    // value is turned into a string, is shown as blank.
                    val titleTxt = if(title.isEmpty() || title == "null") "" else title

                    Text(
                        text = titleTxt,
                        modifier = Modifier,
                        style = TextStyle(
                            color =  colorResource(DarkModeUtils.getInstance().getToolbarTextColor(context)),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontUtil.openSansFamily
                        ),
                        textAlign = TextAlign.Center
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding(), // Add padding for system bars if needed

            navigationIcon = {
                IconButton(onClick = onBackClick,  modifier = Modifier){
                    // The 40.dp width with 12.dp padding on each side leaves 16.dp for the drawn
                    // arrow. An explicit null backLocator falls back to the same default tag as an
                    // omitted one.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back),
                        contentDescription = "toolbar_back",
                        modifier = Modifier
                            .width(40.dp)
                            .fillMaxHeight()
                            .padding(12.dp)
                            .fillMaxHeight()
                            .testTag(if (backLocator == null) SettingLocator.toolbar_back.action else backLocator),
                        tint = colorResource(DarkModeUtils.getInstance().getTextColor(context))
                    )
                    // The "Back" label shares the IconButton with the arrow, and its 16.dp
                    // downward offset places it below the icon rather than on top of it. It uses
                    // the same text colour as the icon tint.
                    Text("Back", Modifier.offset(y = 16.dp), colorResource(DarkModeUtils.getInstance().getTextColor(context)), 9.sp)
                }
            },
            backgroundColor = colorResource(if (ExSession.getInstance(context).isScreenDarkMode()) R.color.dark_mode_toolbar_background_color else R.color.normal_mode_toolbar_background_color),

            elevation = 0.dp // Remove shadow/elevation

        )
        // The divider is drawn only when isBottomLine is true, which is the default.
        if(isBottomLine) {
            // The divider colour comes from DarkModeUtils, so it follows the same dark or light
            // choice as the text.
            HorizontalDivider(
                thickness = 1.dp,
                color = colorResource(DarkModeUtils.getInstance().getToolbarBottomLineColor(context))
            )
        }
    }

}

/**
 * Works like ToolbarBackTitle but passes the title through unchanged, so an empty or "null" title
 * is shown as given. Its Column and bar do not request full width.
 */
@Composable
fun ToolbarBackTitleWithInfo(context: Context, title: String, isBottomLine: Boolean = true,
                             isInfoBtnShow: Boolean = true,
                             backLocator: String? = SettingLocator.toolbar_back.action,
                             onBackClick: () -> Unit, onInfoClick: () -> Unit) {
    Column(modifier = Modifier) {
        // The bar's modifier also paints a white background, and the dark or light background
        // colour is still chosen from the ExSession flag.
        TopAppBar(
            title = {
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(end = 75.dp),
                        contentAlignment = Alignment.Center // Center the content inside the Box
                    ) {
                        // The Row puts the title first and the info icon right after it,
                        // vertically centred. The surrounding Box centres the pair as a whole, not
                        // the title alone.
                        Row(modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                        ){
                            Text(
                                text = title,
                                modifier = Modifier,
                                style = TextStyle(
                                    color = colorResource(DarkModeUtils.getInstance()
                                        .getToolbarTextColor(
                                            context
                                        )
                                    ),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFontUtil.openSansFamily
                                ),
                                textAlign = TextAlign.Center
                            )

                            if(isInfoBtnShow){
                                // The 26.dp size with 6.dp padding leaves 14.dp for the drawn
                                // icon. It is clipped to a circle after the padding and calls
                                // onInfoClick when tapped. Color.Unspecified keeps the drawable's
                                // own colours, and the icon is left out entirely when
                                // isInfoBtnShow is false.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_ex_info),
                                    contentDescription = "toolbar_info",
                                    modifier = Modifier
                                        .size(26.dp)
                                        .padding(6.dp)
                                        .clip(CircleShape)
                                        .clickable(Color.Transparent) { onInfoClick() },
                                    tint = Color.Unspecified
                                )
                            }
                        }
                    }
            },
            modifier = Modifier
                .statusBarsPadding()
                .background(Color.White),

            navigationIcon = {
                IconButton(onClick = onBackClick) {
                    // The arrow uses the same tagging rule and tint as in ToolbarBackTitle, so UI
                    // tests can find the back button the same way in both bars.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back),
                        contentDescription = "toolbar_back",
                        modifier = Modifier
                            .width(40.dp)
                            .fillMaxHeight()
                            .padding(12.dp)
                            .testTag(
                                if (backLocator == null) SettingLocator.toolbar_back.action else backLocator
                            ),
                        tint = colorResource(DarkModeUtils.getInstance().getTextColor(context))
                    )
                    // The label is offset 16.dp below the arrow inside the same button, so tapping
                    // either the arrow or the label triggers onBackClick.
                    Text("Back", Modifier.offset(y = 16.dp), colorResource(DarkModeUtils.getInstance().getTextColor(context)), 9.sp)
                }
            },
            actions = {

            },
            backgroundColor = colorResource(if (ExSession.getInstance(context).isScreenDarkMode()) R.color.dark_mode_toolbar_background_color else R.color.normal_mode_toolbar_background_color),

            elevation = 0.dp // Remove shadow/elevation

        )
        // This divider uses the Material Divider rather than HorizontalDivider, with the same
        // colour source and 1.dp thickness as the other bar.
        if (isBottomLine) {
            Divider(
                color = colorResource(DarkModeUtils.getInstance().getToolbarBottomLineColor(context)),
                thickness = 1.dp  // Adjust thickness to match your design
            )
        }
    }
}
