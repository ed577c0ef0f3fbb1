/*
 * Shows the account setting sections of the earnings area as a list of status cards.
 * AccountSettingMainScreen asks the view model to load data and then follows
 * uiStateAccountSetting. It switches between a shimmer placeholder, a swipe-to-refresh list, a red
 * error text and a no-data view. AccountSettingScreen turns each AccountSectionData into an
 * InfoSectionCard inside a scrolling column. A tap passes the card's own section from the card,
 * through the list, to the caller's onClick, so the caller decides what a tap does.
 */
package com.lorrenia.monetisemod.earnings.screen

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.NoDataFullScreenComposeUi
import com.lorrenia.monetisemod.earnings.viewmodel.MonetizeEarningViewModel
import com.lorrenia.monetisemod.models.AccountSectionData
import com.lorrenia.monetisemod.models.AccountSettingResponse
import com.lorrenia.monetisemod.utils.MonetizeShimmerAnimation
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.launch

@Composable
fun AccountSettingMainScreen(
    pActivity: Activity,
    viewModel: MonetizeEarningViewModel,
    onClick: (AccountSectionData) -> Unit
) {
    // Load account settings data the first time the screen is shown
    LaunchedEffect(Unit) {
        // A LaunchedEffect keyed on Unit runs once each time this screen enters composition, not
        // on every recomposition, so leaving and coming back starts a fresh load.
        viewModel.getAccountSettingsData(pActivity)
    }

    // collectAsState triggers a recomposition on each new state the view model emits, and the when
    // below is evaluated again with the latest value.
    val uiState by viewModel.uiStateAccountSetting.collectAsState()

    // Copying the delegated uiState into a local val lets the branches smart-cast it to Success or
    // Error and read data or message.
    when (val state = uiState) {
        is UiState.Loading -> {
            MonetizeShimmerAnimation(10, 10)
        }

        is UiState.Success -> {
            val response = state.data
            // The scope and the refreshing flag are remembered inside the Success branch. If the
            // state moves to Loading or Error they are dropped, and on the next Success refreshing
            // starts again as false.
            val coroutineScope = rememberCoroutineScope()
            var refreshing by remember { mutableStateOf(false) }
            // The swipe state is rebuilt from refreshing, so the pull indicator spins while
            // refreshing is true and stops once it is set back to false.
            val swipeRefreshState = rememberSwipeRefreshState(refreshing)

            SwipeRefresh(
                state = swipeRefreshState,
                onRefresh = {
                    // Trigger a refresh of the account settings data
                    refreshing = true
                    coroutineScope.launch {
                        // Any exception from the check or the reload is caught and ignored, and
                        // the list already on screen stays as it is.
                        try {
                            // The network check comes first. When offline, only a toast is shown,
                            // no reload is requested, and the current data is kept.
                            if (ExCheckInternet.isNetwork(pActivity)) {
                                viewModel.getAccountSettingsData(pActivity)
                            } else {
                                ExToast.showToastForInternetError(pActivity)
                            }
                        } catch (_: Exception) {
                        } finally {
                            // Clearing the flag in finally ends the spinner on every path: a
                            // reload, no network, or a caught exception.
                            refreshing = false
                        }
                    }
                },
                modifier = Modifier.fillMaxSize()
            ) {
                // data may be null, and then the refresh area is left empty with nothing inside
                // it.
                val list = response.data

                // Render the account sections
                list?.let { AccountSettingScreen(pActivity, it, onClick) }
            }
        }

        is UiState.Error -> {
            // The error is shown as plain red text in the top corner, with no retry. A pull to
            // refresh is only available from the Success branch.
            Text(text = state.message, color = Color.Red)
        }

        is UiState.Empty -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The no-data view is centred in a Box that fills the whole screen.
                NoDataFullScreenComposeUi(pActivity)
            }
        }

        else -> {}
    }
}

/**
 * Lays out the sections top to bottom. A null or empty list gives an empty column that can still
 * scroll. The top padding is applied after verticalScroll, so the gap sits inside the scrolled
 * content and scrolls away with it.
 */
@Composable
fun AccountSettingScreen(
    pActivity: Activity,
    list: List<AccountSectionData>? = null,
    onClick: (AccountSectionData) -> Unit
) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(top = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Each item gets one card in list order. The card's callback hands its section straight on
        // to onClick unchanged.
        list?.forEach {item ->

            InfoSectionCard(pActivity, item, onClick = {

                onClick.invoke(it)
            })

        }


    }

}


@Composable
fun InfoSectionCard(pActivity: Activity, section: AccountSectionData, onClick: (AccountSectionData) -> Unit) {

    // DarkModeUtils returns a colour resource id for the current mode, and colorResource turns
    // that id into a Color. The same text colour is used for both the heading and the description.
    val textColor = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))

    // The whole card is the tap target, and it always reports this card's own section.
    Card(
        onClick = {onClick.invoke(section)},
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(12.dp), // Rounded corners
        colors = CardDefaults.cardColors(
            containerColor = colorResource(DarkModeUtils.getInstance().getCardColor(pActivity)) // Background color
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp, // Material 3 specific elevation
        ),
    ) {
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Row with status icon (check or close) and title
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Only status 1 shows a check on a green circle. Any other value shows a close
                // mark on a red circle, so a status of 0 or 2 both look the same.
                Icon(
                    imageVector = if (section.status == 1) Icons.Default.Check else Icons.Default.Close,
                    contentDescription = "",
                    modifier = Modifier
                        .size(22.dp)
                        .background(
                            color = colorResource(if(section.status == 1) R.color.check_green else R.color.red_delete),
                            shape = CircleShape // Use CircleShape for circular background
                        )
                        .padding(4.dp), // Add some padding around the icon
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(10.dp)) // Small space between icon and text
                // The heading is cut to one line and ends in an ellipsis when it is too long. The
                // icon keeps its 22dp and the text takes the rest of the row width.
                Text(
                    text = buildAnnotatedString {
                        withStyle(style = ParagraphStyle(lineHeight = 22.sp)){
                            // A heading that is null or empty adds no characters, so the Text gets
                            // an empty string but the row still holds the icon.
                            section.heading?.let {
                                if (it.isNotEmpty()) {
                                    withStyle(
                                        style = SpanStyle(
                                            color = textColor,
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Bold, // Bold title
                                            fontFamily = AppFontUtil.openSansFamily
                                        )
                                    ) {
                                        append(it)
                                    }
                                }
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // This 5dp gap is always added, even when the description below is empty.
            Spacer(modifier = Modifier.height(5.dp))

            // Description Text below the title
            Text(
                text = buildAnnotatedString {
                    // The ParagraphStyle sets a 22sp line height for the whole description. For
                    // example, four lines take about 88sp, and it is clipped at ten lines.
                    withStyle(style = ParagraphStyle(lineHeight = 22.sp)){
                        // text is read without a null check, unlike heading. Only an empty string
                        // is skipped.
                        if(section.text.isNotEmpty()){
                            withStyle(style = SpanStyle(
                                color = textColor,
                                fontFamily = AppFontUtil.openSansFamily,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal
                            )) {

                                append(section.text)

                            }
                        }
                    }

                },
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 10
            )
        }
    }
}
