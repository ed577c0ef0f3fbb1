/*
 * Draws one category chip for a sticky header row in a lazy list. The class holds the view model,
 * the shared tab list, the activity and the focus manager, and invoke is called for each item with
 * an index into tabs. A chip is selected when viewModel.categoryType equals that tab's ID. The
 * selected chip gets a blue background, white text and medium weight, and the others take their
 * colors from DarkModeUtils. A click clears focus, then builds a StickHeaderCategoryClick from the
 * same objects and index and runs it.
 */
package com.lorrenia.pinmessagemod.screens

import android.app.Activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.pinmessagemod.model.PMCategoryDataModel
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.lorrenia.resources.R

// Category tab chip in the sticky header; the selected category is highlighted
internal class PMScreenKtStickHeaderComposeLambda(
    private val viewModel: PinMessageViewModel,
    private val tabs: SnapshotStateList<PMCategoryDataModel>,
    private val itActivity: Activity,
    private val localFocusManager: FocusManager
) {

    /**
     * The index must be a valid position in tabs, because the body reads tabs[index] several
     * times. Because of this read, the chip recomposes when the list or categoryType changes.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {

        // Modifier order matters here. The outer 5dp padding comes before clip and clickable, so
        // the gap between chips does not react to taps. The clip confines the click ripple to the
        // rounded shape. The inner padding comes after background, so the text sits inset inside
        // the colored pill.
        Box(
            modifier = Modifier
                .padding(start = 5.dp, end = 5.dp)
                .widthIn(min = 50.dp)
                .clip(RoundedCornerShape(20.dp))
                .clickable {

                    // Focus is cleared before the category handler runs, so any focused field has
                    // already let go of focus when the selection changes.
                    localFocusManager.clearFocus()
                    // The trailing () calls the new handler object right away. A fresh handler is
                    // built on each click.
                    StickHeaderCategoryClick(localFocusManager, itActivity, viewModel, tabs, index)()

                }
                .background(
                    colorResource(
                        if (viewModel.categoryType == tabs[index].ID) R.color.app_blue_color
                        else DarkModeUtils.getInstance(itActivity)
                            .getSearchBox(itActivity)
                    ), RoundedCornerShape(20.dp)
                )
                .padding(start = 10.dp, top = 2.dp, bottom = 2.dp, end = 10.dp),
            contentAlignment = Alignment.Center
        ) {

            // The label is limited to one line and centered. The widthIn(min = 50.dp) on the box
            // keeps short titles from making tiny chips.
            Text(
                text = tabs[index].Title.toString(),
                style = TextStyle(
                    color = colorResource(
                        if (viewModel.categoryType == tabs[index].ID) R.color.white
                        else DarkModeUtils.getInstance(itActivity).getTextColor(itActivity)
                    ),
                    fontSize = 14.sp,
                    fontWeight = if (viewModel.categoryType == tabs[index].ID) FontWeight.Medium else FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                ),
                textAlign = TextAlign.Center,
                maxLines = 1
            )

        }


    }

}
