/*
 * Draws the one-line label of a format sub-tab, styled by whether its index matches the shared
 * sub-tab selection. It reads subTabSelectorState.intValue during composition, so when
 * FormatSelectAction changes that value the labels recompose and the bold, primary styling moves
 * to the newly chosen tab.
 */
package com.lorrenia.monetisemod.earnings.screen

import android.app.Activity
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.earnings.data.FormatOption

internal class FormatTitleLambda(
    private val option: FormatOption,
    private val index: Int,
    private val activity: Activity,
    private val subTabSelectorState: MutableIntState
) {

    @Composable
    operator fun invoke() {

        val titleText = option.title

        // When the state equals index, the label uses the theme's text colour and bold weight; any
        // other tab gets the sub-text colour and normal weight. Both colours are looked up through
        // DarkModeUtils for this activity, so the palette follows the current mode, and long
        // titles end in an ellipsis.
        val textStyle = TextStyle(
            color = if (subTabSelectorState.intValue == index) {
                colorResource(
                    DarkModeUtils
                        .getInstance()
                        .getTextColor(activity)
                )
            } else {
                colorResource(
                    DarkModeUtils
                        .getInstance()
                        .getSubTextColor(activity)
                )
            },
            fontSize = 14.sp,
            fontWeight = if (subTabSelectorState.intValue == index)
                FontWeight.Bold else FontWeight.Normal,
            fontFamily = AppFontUtil.openSansFamily
        )

        Text(
            text = titleText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
    }
}
