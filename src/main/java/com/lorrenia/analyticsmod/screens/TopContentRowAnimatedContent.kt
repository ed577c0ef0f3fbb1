/*
 * Renders one top-content section: a bold title row with an optional tappable info icon, then a
 * horizontally scrolling row of items. The constructor values are read straight from the class on
 * each composition, and none of them is put into Compose state. Content is an extension on
 * AnimatedVisibilityScope, so callers must invoke it inside an AnimatedVisibility content block.
 * The title colour comes from DarkModeUtils for the given activity, while the row's items are
 * produced by TopContentRowItems from the same response, activity and view model.
 */
package com.lorrenia.analyticsmod.screens

import android.app.Activity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.analyticsmod.models.AnalyticsInfoIconData
import com.lorrenia.analyticsmod.models.TopContentResponse
import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

/**
 * Holds the section's data and callbacks, and onInfoClick is how an info tap leaves this class.
 */
internal class TopContentRowAnimatedContent(
    private val topContentResponse: TopContentResponse,
    private val pActivity: Activity,
    private val onInfoClick: (infoIconData: AnalyticsInfoIconData) -> Unit,
    private val viewModel: AnalyticsDetailsViewModel
) {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                Text(
                    modifier = Modifier.wrapContentWidth(),
                    text = topContentResponse.topContentTitle.toString(),
                    color = colorResource(id = DarkModeUtils.getInstance().getTextColor(pActivity)),
                    fontFamily = AppFontUtil.openSansFamily,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                )
                // The icon appears only when infoIconData is present and its text has at least one
                // character. For example, with text "" neither the 3dp spacer nor the icon is
                // drawn, so no stray gap sits beside the title.
                topContentResponse.infoIconData?.let { infoIconData ->
                    if (infoIconData.text != null && (infoIconData.text?.length ?: 0) > 0) {
                        Spacer(modifier = Modifier.width(3.dp))
                        Icon(
                            painter = painterResource(id = R.drawable.ic_ex_info),
                            contentDescription = "info_icon",
                            modifier = Modifier
                                .size(15.dp)
                                .clip(CircleShape)
                                .clickable(onClick = {
                                    onInfoClick.invoke(infoIconData)
                                }),
                            tint = colorResource(id = R.color.app_blue_color),
                        )
                    }
                }
            }

            // This keeps the row's scroll position across recompositions, as long as this call
            // stays at the same place in the composition.
            val state = rememberLazyListState()
            // Its 10dp side padding lines the items up differently from the title, which has only
            // a 15dp start inset.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .padding(
                        start = 10.dp,
                        top = 10.dp,
                        end = 10.dp,
                        bottom = 0.dp,
                    )
            ) {
                // TopContentRowItems must return a LazyListScope block, which declares the row's
                // items lazily so that only the visible ones are composed.
                LazyRow(
                    state = state,
                    content = TopContentRowItems(
                        topContentResponse = topContentResponse,
                        activity = pActivity,
                        viewModel = viewModel
                    )
                )
            }
        }
    }
}
