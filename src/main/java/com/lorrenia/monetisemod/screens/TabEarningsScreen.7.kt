package com.lorrenia.monetisemod.screens

import android.app.Activity
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.EarnTopContentData
import com.lorrenia.monetisemod.models.EarningData
import com.lorrenia.monetisemod.models.TopContentData
import com.lorrenia.monetisemod.viewmodel.MyMonetizeViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.launch

@Composable
fun TopContentRow(pActivity: Activity, pTopContentData: EarnTopContentData, onInfoClick: () -> Unit) {
    ElevatedCard(modifier = Modifier
        .fillMaxWidth(), shape = RoundedCornerShape(6), colors = CardDefaults.cardColors(
            containerColor = colorResource(
                DarkModeUtils.getInstance(pActivity)
                    .getCardColorV1(pActivity)
            )
        ), elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // Body content
        Column(
            Modifier
                .fillMaxSize()
                .padding(15.dp), Arrangement.Top, Alignment.Start
        ) {
            // Heading and description are capped at four lines each and ellipsised past that.
            Text(
                modifier = Modifier.wrapContentWidth(),
                text = pTopContentData.heading.toString(),
                color = colorResource(
                    DarkModeUtils.getInstance()
                        .getTextColor(pActivity)
                ),
                fontSize = 16.sp,
                fontFamily = AppFontUtil.openSansFamily,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
            )
            Text(
                modifier = Modifier.wrapContentWidth(),
                text = pTopContentData.desc.toString(),
                color = colorResource(
                    DarkModeUtils.getInstance()
                        .getTextColor(pActivity)
                ),
                fontSize = 14.sp,
                fontFamily = AppFontUtil.openSansFamily,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
            )

            Spacer(modifier = Modifier.height(5.dp))
            val list: ArrayList<TopContentData> = pTopContentData.topContentData
            // This flag is held with remember, so it survives recomposition of this card. It
            // starts collapsed each time the card enters composition.
            val isExpandedViewEnabled by remember {
                mutableStateOf(false)
            }
            // When collapsed, take() returns the whole list if seeMoreLimit is at least its size.
            // For example, 3 items with a limit of 5 show all 3, and 7 items with a limit of 5
            // show the first 5. A negative limit makes take() throw.
            val notesList =
                if (isExpandedViewEnabled) list else list.take(pTopContentData.seeMoreLimit)
            // animateContentSize animates the height change when rows are added or removed on
            // expand or collapse.
            Column(
                modifier = Modifier.animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                notesList.forEach {
                    TopContentEachRow(pActivity, topContentData = it)
                }
                // See More
                if (list.size > pTopContentData.seeMoreLimit) {
                    // The second argument is the inverse of the expanded flag, so the row is in
                    // its "see more" state while collapsed.
                    SeeMoreCompose(pActivity, !isExpandedViewEnabled) {
                        // The analytics payload carries the card id under "cardType", and the
                        // event is named CARD_EXPAND.
                        var hashMap = HashMap<String, String>()
                        hashMap.put("cardType", pTopContentData.cardId.toString())
                        AnalyticsHelper.sendEventFA(
                            pActivity,
                            "CARD_EXPAND",
                            hashMap as HashMap<String, String?>?
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun EarningsFullScreen(pActivity: Activity, viewModel: MyMonetizeViewModel, earningData: EarningData) {
    // Holding the state with remember keeps the refresh spinner state across recompositions. It
    // drives the SwipeRefresh indicator below.
    val refreshing = remember {
        mutableStateOf(false)
    }
    // This scope is tied to this composable, so a running refresh is cancelled when the screen
    // leaves composition.
    val viewModelScope = rememberCoroutineScope()
    SwipeRefresh(
        state = rememberSwipeRefreshState(refreshing.value),
        onRefresh = {
            refreshing.value = true
            viewModelScope.launch {
                refreshEarnings(pActivity, viewModel, refreshing)
            }
        },
    ) {
        EarningDetailsScreen(pActivity, earningData)
    }
}
