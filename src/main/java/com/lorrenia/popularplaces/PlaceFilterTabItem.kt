/*
 * Draws one filter tab as a row with a small tinted category icon loaded from a path, a gap and a
 * single-line label. A tab counts as selected when the shared selected-index state equals this
 * tab's index. A selected tab has a white icon tint and white text. Any other tab uses the
 * sub-text color resource that DarkModeUtils picks for the activity. The state is read during
 * composition, so changing it, for example through PlaceFilterTabClick, recomposes every tab that
 * reads it.
 */
package com.lorrenia.popularplaces

import android.app.Activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size

import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.models_module.data.CategoryData
import com.lorrenia.resources.R

/**
 * Holds one category, its position in the tab row and the selection state it is compared against.
 */
internal class PlaceFilterTabItem(
    private val itData: CategoryData,
    private val index: Int,
    private val pActivity: Activity,
    private val selectedTabIndexState: MutableIntState
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coil loads the icon asynchronously from the category's imagePath with hardware
            // bitmaps disabled. It requests the full original size even though the icon is shown
            // at 14 dp.
            val painter = rememberAsyncImagePainter(
                ImageRequest.Builder(
                    LocalContext.current
                )
                    .data(itData.imagePath)
                    .allowHardware(false)
                    .crossfade(true)
                    .size(Size.ORIGINAL)
                    .build()
            )

            // The tint replaces the icon's own colors, so a selected tab shows a white icon
            // whatever the source image looks like.
            Image(
                painter = painter, contentDescription = "",
                modifier = Modifier.size(14.dp), contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(
                    colorResource(
                        id =
                        if (selectedTabIndexState.intValue == index)
                            R.color.white
                        else
                            DarkModeUtils.getInstance(
                                pActivity
                            ).getSubTextColor(
                                pActivity
                            )
                    )
                )
            )

            Spacer(modifier = Modifier.width(6.dp))

            // Long labels stay on one line and end with an ellipsis. The text color follows the
            // same selected or sub-text rule as the icon.
            Text(
                itData.text.toString(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(
                        id =
                        if (selectedTabIndexState.intValue == index)
                            R.color.white
                        else
                            DarkModeUtils.getInstance(
                                pActivity
                            ).getSubTextColor(
                                pActivity
                            )
                    ),
                    fontSize = 12.sp,
                    fontWeight = if (selectedTabIndexState.intValue == index)
                        FontWeight.Normal
                    else
                        FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                )
            )
        }
    }

}
