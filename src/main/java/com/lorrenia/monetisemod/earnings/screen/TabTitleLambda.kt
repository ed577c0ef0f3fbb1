/*
 * Draws the one-line title of a date-range tab, styled from whether tabSelectorState currently
 * equals this tab's index. The state is read during composition, so after TabSelectAction stores a
 * new index the titles recompose and the selected one switches to bold with the primary text
 * colour.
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
import com.lorrenia.monetisemod.earnings.data.DateRangeOption

internal class TabTitleLambda(
    private val option: DateRangeOption,
    private val index: Int,
    private val activity: Activity,
    private val tabSelectorState: MutableIntState
) {

    @Composable
    operator fun invoke() {

        val titleText = option.title

        // A match gives the theme's text colour and bold weight; every other tab uses the sub-text
        // colour and normal weight. Colours come from DarkModeUtils for this activity, so they
        // follow the current light or dark palette.
        val textStyle = TextStyle(
            color = if (tabSelectorState.intValue == index) {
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
            fontWeight = if (tabSelectorState.intValue == index)
                FontWeight.Bold else FontWeight.Normal,
            fontFamily = AppFontUtil.openSansFamily
        )

        // A null title shows as empty text, though TabItemsContent creates this label only for
        // non-empty titles.
        Text(
            text = titleText.orEmpty(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
    }
}
