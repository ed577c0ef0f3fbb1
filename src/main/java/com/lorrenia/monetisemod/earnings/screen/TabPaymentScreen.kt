/*
 * Renders the monetisation payment tab: it asks MonetizeEarningViewModel for payment data,
 * collects its uiStatePayment flow and picks a shimmer, error text, empty view or scrollable
 * wallet for each UiState. On success, WalletScreen lays out up to three cards (withdrawal
 * balance, withdrawal history, account summary), each drawn only when its part of PaymentData is
 * non-null. Clicks flow back up as callbacks: the withdraw button hands its PaymentSummary to
 * onWithdrawClick, and the summary's download icon raises a flag in PaymentScreen that opens the
 * statement download sheet. Choices made in that sheet are stored on DownloadFileViewModel before
 * its download call runs. TableCell aligns a cell by its column position in a weighted row.
 */
package com.lorrenia.monetisemod.earnings.screen

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.ParagraphStyle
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
import com.lorrenia.monetisemod.earnings.data.PaymentData
import com.lorrenia.monetisemod.earnings.data.PaymentSummary
import com.lorrenia.monetisemod.earnings.viewmodel.DownloadFileViewModel
import com.lorrenia.monetisemod.earnings.viewmodel.MonetizeEarningViewModel
import com.lorrenia.monetisemod.utils.MonetizeShimmerAnimation
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.launch
import com.lorrenia.monetisemod.screens.SeeMoreCompose

/**
 * Hosts the payment tab: it starts the first data load, switches on the payment UiState, wraps a
 * successful result in pull-to-refresh, and owns the download bottom sheet that WalletScreen opens
 * through its onClickDownload callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentScreen(
    pActivity: Activity,
    viewModel: MonetizeEarningViewModel,
    downloadViewModel: DownloadFileViewModel,
    onWithdrawClick: (PaymentSummary) -> Unit
) {
    // Screen-level scope for the back handler; it is cancelled when PaymentScreen leaves
    // composition, so an unfinished hide is dropped with it.
    val coroutineScope = rememberCoroutineScope()

    // True while the statement download sheet should be composed; WalletScreen's download icon
    // sets it, and the sheet's dismiss, a successful download pick and the back handler clear it.
    var showSheet = remember { mutableStateOf(false) }
    // skipPartiallyExpanded = true means a sheet using this state goes straight to fully expanded
    // or hidden, with no half-open stop.
    val modalBSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Second sheet flag, paired with modalBSheetDateState; in this code the back handler is the
    // only place that writes it, and it only writes false.
    var showSheetData = remember { mutableStateOf(false) }
    val modalBSheetDateState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The handler intercepts back presses only while one of the two sheet states is visible;
    // otherwise back goes to the normal back handling.
    BackHandler(
        enabled = modalBSheetState.isVisible || modalBSheetDateState.isVisible
    ) {
        // hide() suspends until the sheet animation ends, so the flags are cleared afterwards and
        // the sheet content stays composed while it animates out.
        coroutineScope.launch {
            modalBSheetDateState.hide()
            modalBSheetState.hide()
            showSheetData.value = false
            showSheet.value = false
        }
    }

    Box(contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The Unit key runs the load once each time this Column enters composition; later
            // reloads come from the pull-to-refresh below.
            LaunchedEffect(Unit) {

                viewModel.getMonetizePaymentData(pActivity)
            }

            // Any new value the view model emits into uiStatePayment recomposes the when below and
            // swaps the visible branch.
            val paymentState = viewModel.uiStatePayment.collectAsState()

            // Each branch draws its content only inside the Column; the download sheet further
            // down is drawn outside it, so it can appear whatever the payment state is.
            when (val uiState = paymentState.value) {

                is UiState.Loading -> {

                    // Placeholder shown until the view model moves on from Loading.
                    MonetizeShimmerAnimation(10, 10)
                }

                is UiState.Error -> {
                    // The error message is shown as plain red text, with no retry control in this
                    // branch.
                    Text(
                        text = uiState.message,
                        color = Color.Red
                    )
                }

                is UiState.Success -> {

                    // data inside a Success may still be null; the let further down then leaves
                    // the refresh area empty.
                    var dataResponse = uiState.data.data

                    // Remembered inside the Success branch, so if the state leaves Success this
                    // flag and the scope below are discarded, and a refresh still running in that
                    // scope is cancelled.
                    var refreshing = remember { mutableStateOf(false) }
                    val coroutineScope = rememberCoroutineScope()
                    // The state is built from refreshing.value, so the pull indicator stays up
                    // while refreshing is true.
                    val swipeRefreshState = rememberSwipeRefreshState(refreshing.value)

                    // Pulling down sets refreshing, reloads through the same view model call used
                    // on first load, and clears the flag once that call returns.
                    SwipeRefresh(
                        state = swipeRefreshState,
                        onRefresh = {
                            refreshing.value = true
                            coroutineScope.launch {
                                // The new result reaches the screen through uiStatePayment, not
                                // through this call, so the when above redraws with it.
                                viewModel.getMonetizePaymentData(pActivity)
                                refreshing.value = false
                            }
                        },
                        modifier = Modifier.fillMaxSize()
                    ) {


                        // walletData is passed on as-is; the download callback only raises
                        // showSheet, and the sheet itself is drawn by PaymentScreen, not by
                        // WalletScreen.
                        dataResponse?.let { walletData ->
                            WalletScreen(
                                pActivity = pActivity,
                                walletData = walletData,
                                onWithdrawClick,
                                onClickDownload = { showSheet.value = true })
                        }
                    }
                }

                is UiState.Empty -> {
                    // Fills the space and centres the shared no-data view when the view model
                    // reports Empty.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {

                        NoDataFullScreenComposeUi(pActivity)
                    }
                }
            }
        }


        // The sheet is composed only while the flag is true and downloadStatementDataState is
        // non-null; with no statement data, tapping download shows nothing.
        if (showSheet.value) {
            // showSheet.value is read at composition, so when the flag turns false this block
            // drops out and the sheet leaves composition.
            viewModel.downloadStatementDataState?.let { data ->
                AccountSummeryDownloadBSUi(
                    pActivity,
                    data = data,
                    showSheet = showSheet.value,
                    onDismissRequest = { showSheet.value = false },
                    onClickDownload = { it ->
                        if (ExCheckInternet.isNetwork(pActivity)) {
                            // The chosen selection is written to downloadViewModel before the
                            // call, and the call is passed only pActivity; the sheet is closed
                            // before the download starts.
                            downloadViewModel.downloadStatementSelectionState = it
                            showSheet.value = false
                            downloadViewModel.apiDownloadAccountStatement(pActivity)
                        } else {
                            // Offline, only a toast appears; showSheet stays true, so the sheet
                            // remains open for another try.
                            ExToast.internetConnectionErrorToast(pActivity)
                        }

                    }
                )
            }
        }
    }

}


/**
 * Draws one table cell as a weighted Box inside a Row, so cells with equal weight split the row
 * width evenly; header cells use bold 14sp text and body cells normal 13sp text.
 */
@Composable
fun RowScope.TableCell(
    text: String,
    index: Int,
    size: Int,
    isHeader: Boolean,
    pColor: Color = Color.Black,
    weight: Float
) {
    // Branches are checked in order. With size 3, index 0 aligns start, 1 centre and 2 end; with
    // size 1, index 0 matches the first branch and aligns start.
    val alignment = when (index) {
        0 -> Alignment.CenterStart
        size - 1 -> Alignment.CenterEnd
        else -> Alignment.Center
    }

    // Modifier.weight comes from RowScope, which is why this function has to be called inside a
    // Row.
    Box(
        modifier = Modifier.weight(weight),
        contentAlignment = alignment
    ) {
        Text(
            text = text,
            color = pColor,
            fontSize = if (isHeader) 14.sp else 13.sp,
            fontWeight = if (isHeader) FontWeight.Bold else FontWeight.Normal
        )
    }
}

/**
 * Builds the scrollable wallet body from PaymentData: the balance card, history card and account
 * summary card are each skipped when their field is null, with 16dp spacers between the card slots
 * whether or not a card is drawn.
 */
@Composable
fun WalletScreen(
    pActivity: Activity,
    walletData: PaymentData,
    onWithdrawClick: (PaymentSummary) -> Unit,
    onClickDownload: () -> Unit
) {
    // The activity also serves as the Context that DarkModeUtils needs to pick theme colour
    // resources.
    val context = pActivity
    val scrollState = rememberScrollState()

    // Both colours are resource ids picked by DarkModeUtils for the current theme and resolved
    // here once for the whole body; further down, some texts resolve the text colour again on
    // their own.
    val textColor = colorResource(
        id = DarkModeUtils.getInstance()
            .getTextColor(context)
    )

    val subTextColor = colorResource(
        id = DarkModeUtils.getInstance()
            .getSubTextColor(context)
    )


    // verticalScroll makes the column as tall as its content, and the 16dp padding is applied
    // inside the scroll area, around all cards.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // One shape value shared by all three cards, so their corners match.
        val cardShape = RoundedCornerShape(10.dp)

        // Top Card (Balance Info)
        walletData.withdrawalBalance?.let { balanceInfo ->

            val cardColor = colorResource(
                id = DarkModeUtils.getInstance(pActivity)
                    .getCardColor(pActivity)
            )

            // Balance card: a heading, a large amount, a small note and, when action data is
            // present, a half-width withdraw button.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = cardShape,
                colors = CardDefaults.cardColors(
                    containerColor = cardColor
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = subTextColor,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            ) { append(balanceInfo.heading) }
                        }
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // Amount (bold font)
                    val amt = balanceInfo.amountValue ?: "₹0"
                    // A null amountValue shows the fallback "₹0" instead of an empty line; up to
                    // four lines are allowed before the text is cut with an ellipsis.
                    Text(
                        text = amt,
                        modifier = Modifier.wrapContentWidth(),
                        color = colorResource(
                            id = DarkModeUtils.getInstance()
                                .getTextColor(pActivity)
                        ),
                        maxLines = 4,
                        overflow = TextOverflow.Ellipsis,
                        fontWeight = FontWeight.Bold,
                        fontSize = 28.sp,
                        fontFamily = AppFontUtil.openSansFamily
                    )

                    // The note below falls back to an empty string, so a null note still leaves
                    // this spacer and an empty Text in place.
                    Spacer(modifier = Modifier.height(4.dp))
                    // Note (normal font, smaller)
                    Text(
                        text = balanceInfo.note ?: "",
                        modifier = Modifier.wrapContentWidth(),
                        color = colorResource(
                            id = DarkModeUtils.getInstance()
                                .getTextColor(pActivity)
                        ),
                        maxLines = 4,
                        overflow = TextOverflow.Ellipsis,
                        fontWeight = FontWeight.Normal,
                        fontSize = 12.sp,
                        fontFamily = AppFontUtil.openSansFamily
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // The button exists only when actionButtonData is non-null; that data is used
                    // only for the label, while the click passes the whole balanceInfo.
                    balanceInfo.actionButtonData?.let { pActionButtonData ->
                        val pOnClickAction = remember(onWithdrawClick, balanceInfo) {
                            { onWithdrawClick(balanceInfo) }
                        }
                        val shape = RoundedCornerShape(20.dp)


                        // fillMaxWidth(0.5f) makes the button half the card's inner width.
                        Button(
                            onClick = pOnClickAction,
                            modifier = Modifier.fillMaxWidth(0.5f),
                            enabled = true,
                            shape = shape,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colorResource(R.color.app_blue_color), disabledContainerColor = colorResource(
                                    R.color.btn_disable
                                )
                            )
                        ) {

                            // The label is built only from the button data; this code does not
                            // decide its text.
                            WalletWithdrawButtonLabel(pActionButtonData)
                        }
                    }
                }
            }
        }

        // This spacer is drawn even when the balance card was skipped.
        Spacer(modifier = Modifier.height(16.dp))


        // Withdrawal History
        walletData.withdrawalHistory?.let { history ->


            val cardColor = colorResource(
                id = DarkModeUtils.getInstance(pActivity)
                    .getCardColor(pActivity)
            )

            // History card: a title and description, a header row, one row per withdrawal entry,
            // and an optional see-more link.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = cardShape,
                colors = CardDefaults.cardColors(
                    containerColor = cardColor
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {

                    // Title and description share one AnnotatedString under a 22sp line height;
                    // the newline placed before desc puts the description on its own line in the
                    // smaller regular style.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(ParagraphStyle(lineHeight = 22.sp)) {
                                withStyle(
                                    SpanStyle(
                                        color = textColor,
                                        fontSize = 16.sp,
                                        fontFamily = AppFontUtil.openSansFamily, // custom font
                                        fontWeight = FontWeight.Bold
                                    )
                                ) {
                                    append(history.title)
                                }
                                withStyle(
                                    SpanStyle(
                                        color = textColor,
                                        fontSize = 14.sp,
                                        fontFamily = AppFontUtil.openSansFamily, // custom font
                                        fontWeight = FontWeight.Normal
                                    )
                                ) {
                                    append("\n" + history.desc)
                                }
                            }
                        }
                    )

                    Spacer(modifier = Modifier.height(12.dp))
                    // Header Row
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Every header cell gets weight 1f, so three headers each take a third of
                        // the width; the first aligns start, the last aligns end and any middle
                        // ones centre, matching the data columns below.
                        history.arrayHeader?.forEachIndexed { index, header ->
                            Text(
                                text = header,
                                modifier = Modifier.weight(1f),
                                color = textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = when (index) {
                                    0 -> TextAlign.Start
                                    // arrayHeader is read again here; inside the safe-call
                                    // forEachIndexed it is already known to be non-null, which is
                                    // why no ?. is needed.
                                    history.arrayHeader.size - 1 -> TextAlign.End
                                    else -> TextAlign.Center
                                }
                            )
                        }
                    }

                    // Data Rows
                    history.arrayData?.forEach { item ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 6.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Date column, first third, start-aligned; a null date shows an empty
                            // cell so the other columns keep their places.
                            Text(
                                text = item.date ?: "",
                                modifier = Modifier.weight(1f),
                                color = textColor,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Start
                            )
                            // Amount column, middle third, centred and medium weight; null becomes
                            // an empty cell.
                            Text(
                                text = item.amountValue ?: "",
                                modifier = Modifier.weight(1f),
                                color = textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )

                            // Status color
                            val color: Color = if (!item.colorCode.isNullOrEmpty() && item.colorCode.startsWith("#")) {
                                // Only a non-empty value starting with "#" is parsed. parseColor
                                // throws on a malformed value such as "#12", runCatching turns the
                                // throw into null, and the elvis falls back to the theme text
                                // colour.
                                runCatching { Color(android.graphics.Color.parseColor(item.colorCode)) }.getOrNull()
                                    ?: colorResource(id = DarkModeUtils.getInstance().getTextColor(pActivity))
                            } else {
                                // Codes without a leading "#" skip parsing and use the theme text
                                // colour directly.
                                colorResource(
                                    id = DarkModeUtils.getInstance()
                                        .getTextColor(pActivity)
                                )
                            }


                            // The status column is end-aligned and drawn in the colour chosen
                            // above.
                            Text(
                                text = "${item.statusText}",
                                modifier = Modifier.weight(1f),
                                color = color,
                                fontSize = 14.sp,
                                textAlign = TextAlign.End
                            )
                        }
                    }

                    // Compared with == true, so both a null and a false isSeeMore hide the link.
                    if (history.isSeeMore == true) {

                        // The click handler is whatever WalletOpenWithdrawalHistoryAction returns
                        // for this activity and history; it is built again on each recomposition.
                        SeeMoreCompose(
                            pActivity,
                            isSeeMore = true,
                            onClick = WalletOpenWithdrawalHistoryAction(pActivity, history)
                        )
                    }
                }
            }
        }

        // Spacer between the history card slot and the account summary slot, drawn even when the
        // history card is skipped.
        Spacer(modifier = Modifier.height(16.dp))


        // Account summary card: a title row with a download icon, a row of summary figures, then a
        // table with a header row, one row per entry and an optional see-more link.
        walletData.accountSummary?.let { data ->

            val backgroundImg = colorResource(
                id = DarkModeUtils.getInstance(pActivity)
                    .getCardColor(pActivity)
            )

            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = cardShape,
                colors = CardDefaults.cardColors(
                    containerColor = backgroundImg
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                // Unlike the history card, this card reads arrayHeader, arrayData and
                // withdrawalArray without safe calls, so they are used as non-null lists.
                Column(modifier = Modifier.padding(16.dp)) {

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The text takes 90% of the row width, leaving the rest for the 30dp
                        // download icon at the far end through SpaceBetween.
                        Text(
                            text = buildAnnotatedString {
                                withStyle(ParagraphStyle(lineHeight = 22.sp)) {
                                    withStyle(
                                        SpanStyle(
                                            color = textColor,
                                            fontSize = 16.sp,
                                            fontFamily = AppFontUtil.openSansFamily,
                                            fontWeight = FontWeight.Bold
                                        )
                                    ) {
                                        append(data.title)
                                    }
                                    withStyle(
                                        SpanStyle(
                                            color = textColor,
                                            fontSize = 14.sp,
                                            fontFamily = AppFontUtil.openSansFamily,
                                            fontWeight = FontWeight.Normal
                                        )
                                    ) {
                                        append("\n" + data.desc)
                                    }
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth(0.9f)
                        )



                        // Download button

                        val pOnClickAction = remember(onClickDownload) {
                            {
                                // Calls the lambda from PaymentScreen, which only sets showSheet
                                // to true; keyed on that callback so the IconButton gets a stable
                                // lambda.
                                onClickDownload()
                            }
                        }



                        // The click area is clipped to a 30dp circle on a transparent background,
                        // so only the icon shows.
                        IconButton(
                            onClick = pOnClickAction,
                            modifier = Modifier
                                .size(30.dp)
                                .clip(CircleShape)
                                .background(Color.Transparent)
                        ) {

                            // The icon drawing is done entirely by WalletDownloadIcon.
                            WalletDownloadIcon(pActivity)

                        }
                    }

                    Spacer(modifier = Modifier.height(16.dp))
                    // Withdrawal figures, two per row
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 150.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Every entry goes into this one row with weight 0.5f. Weights are
                        // relative, so two entries get half the width each and three get a third
                        // each; the first entry aligns start and all others align end.
                        data.withdrawalArray.forEachIndexed { index, withdrawal ->
                            Row(
                                modifier = Modifier.weight(0.5f),
                                horizontalArrangement = Arrangement.spacedBy(5.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Label and value split each entry's share equally through their
                                // own 0.5f weights.
                                Text(
                                    text = buildAnnotatedString {
                                        withStyle(
                                            SpanStyle(
                                                color = textColor,
                                                fontSize = 14.sp,
                                                fontFamily = AppFontUtil.openSansFamily,
                                                fontWeight = FontWeight.Normal
                                            )
                                        ) {
                                            // Each space in the title becomes a line break, so a
                                            // two-word title such as "Total Paid" is drawn on two
                                            // lines inside its narrow half-cell.
                                            append(withdrawal.title.replace(" ", "\n"))
                                        }
                                    },
                                    modifier = Modifier.weight(0.5f),
                                    textAlign = if (index == 0) TextAlign.Start else TextAlign.End
                                )
                                // The value stays on one line and is cut with an ellipsis when it
                                // does not fit its quarter of a two-entry row.
                                Text(
                                    text = buildAnnotatedString {
                                        withStyle(
                                            SpanStyle(
                                                color = textColor,
                                                fontSize = 16.sp,
                                                fontFamily = AppFontUtil.openSansFamily,
                                                fontWeight = FontWeight.Bold
                                            )
                                        ) {
                                            append(withdrawal.value)
                                        }
                                    },
                                    modifier = Modifier.weight(0.5f),
                                    textAlign = if (index == 0) TextAlign.Start else TextAlign.End,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                    }

                    // The row above is capped at 150dp high by heightIn, so very long wrapped
                    // titles are clipped rather than pushing this table down.
                    Spacer(modifier = Modifier.height(16.dp))
                    // Header Row
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp)
                    ) {
                        // Header cells go through TableCell with weight 1f each, so with three
                        // headers each takes a third of the width, aligned start, centre and end.
                        data.arrayHeader.forEachIndexed { index, header ->
                            TableCell(
                                text = header,
                                index = index,
                                size = data.arrayHeader.size,
                                isHeader = true,
                                pColor = textColor,
                                weight = 1f
                            )
                        }
                    }

                    // Data Rows
                    data.arrayData.forEachIndexed { index, item ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 6.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Date column, start-aligned, cut to one line with an ellipsis.
                            Text(
                                text = item.date,
                                modifier = Modifier.weight(1f),
                                color = textColor,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            // Status column, centred; a null statusText shows an empty cell.
                            Text(
                                text = item.statusText ?: "",
                                modifier = Modifier.weight(1f),
                                color = textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )

                            // Same rule as the history rows: a non-empty "#" value is parsed, with
                            // any parse failure falling back to the theme text colour.
                            val color =
                                if (!item.colorCode.isNullOrEmpty() && item.colorCode.startsWith("#")) {
                                    runCatching { Color(android.graphics.Color.parseColor(item.colorCode)) }.getOrNull()
                                        ?: colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))
                                } else {
                                    colorResource(
                                        DarkModeUtils.getInstance().getTextColor(pActivity)
                                    )
                                }

                            // The value column has weight 0.8f against 1f and 1f, so it gets
                            // 0.8/2.8, about 29% of the row, while its header cell gets a third;
                            // the value's right edge therefore lines up with the end-aligned
                            // header.
                            Text(
                                text = item.value,
                                modifier = Modifier.weight(0.8f),
                                color = color,
                                fontSize = 14.sp,
                                textAlign = TextAlign.End,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }

                    // As with the history card, a null or false isSeeMore hides the link.
                    if (data.isSeeMore == true) {


                        // The click handler comes from WalletOpenAccountSummaryAction for this
                        // activity and summary data.
                        SeeMoreCompose(
                            pActivity,
                            isSeeMore = true,
                            onClick = WalletOpenAccountSummaryAction(pActivity, data)
                        )


                    }
                }
            }
        }

    }
}
