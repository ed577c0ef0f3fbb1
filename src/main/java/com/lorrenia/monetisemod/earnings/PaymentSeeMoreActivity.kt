/*
 * Shows the full account summary or withdrawal history list of the payments area in a Compose
 * screen that loads more rows as the user scrolls. The activity reads a title, a request type and
 * an optional JSON section from its intent. It puts the section into the shared
 * PaymentSeeMoreViewModel, asks for the first page and then composes one of two list screens. Each
 * list screen collects a UiStateList flow from that ViewModel and draws a shimmer, a list with a
 * sticky header, an error text or nothing. It calls getPaymentSummeryMore again when the last
 * visible row comes within five of the end, and its row composables color the status text from an
 * optional hex code.
 */
package com.lorrenia.monetisemod.earnings

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.earnings.data.AccountSummary
import com.lorrenia.monetisemod.earnings.data.PaymentData
import com.lorrenia.monetisemod.earnings.data.WithdrawalHistory
import com.lorrenia.monetisemod.earnings.viewmodel.MonetizeEarningApiRepo
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.earnings.data.AccountData
import com.lorrenia.monetisemod.earnings.data.WithdrawalItem
import com.lorrenia.monetisemod.earnings.viewmodel.PaymentSeeMoreViewModel
import com.lorrenia.monetisemod.utils.MonetizeShimmerAnimation

/**
 * Renders the account summary page from uiStateAccountData; the opt-in is needed for stickyHeader.
 * Loading shows the shimmer placeholder, Success builds the paged list, Error prints the message
 * in red, and Empty, Idle or any other state draws nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AccountSummeryUI(pActivity: Activity, viewModel: PaymentSeeMoreViewModel) {

    val context = LocalContext.current
    // Text colors follow the dark mode setting through the shared DarkModeUtils instance and are
    // resolved as color resources for the current context.
    val textColor = colorResource(id = DarkModeUtils.getInstance().getTextColor(context))
    val subTextColor = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(context))

    // collectAsState recomposes this function on every emission of the account flow, so a change
    // between Loading, Success and Error replaces the whole body.
    val uiState =
        viewModel.uiStateAccountData.collectAsState()

    when (val state = uiState.value) {

        is UiStateList.Loading -> {
            MonetizeShimmerAnimation(10, 10)
        }

        is UiStateList.Success<*> -> {
            // The Success branch matches any type argument, so this cast relies on the ViewModel
            // putting AccountData items into this flow.
            @Suppress("UNCHECKED_CAST")
            val data = (state as UiStateList.Success<AccountData>).items

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {

                /* -----------------------------------------
                                     LazyColumn
                   ----------------------------------------- */

                val listState = rememberLazyListState()
                // True once the last visible item is within 5 of the end of the list
                val reachBottom by remember {
                    // For example, with 30 items (the sticky header counts as one), this turns
                    // true once the last visible index reaches 25. Before the first layout there
                    // are no visible items, so this reads false until the list has been laid
                    // out.
                    derivedStateOf {
                        val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                            ?: return@derivedStateOf false
                        viewModel.canPaginate && last >= listState.layoutInfo.totalItemsCount - 5
                    }
                }

                // Call pagination
                LaunchedEffect(reachBottom) {
                    // The effect restarts only when reachBottom changes, so one crossing of the
                    // threshold makes at most one call. It reads the state when it runs and skips
                    // the call if the state is Loading at that moment.
                    if (reachBottom && uiState.value != UiStateList.Loading) {
                        // Only the activity is passed here, unlike the first call in onCreate,
                        // which also passes the request type.
                        viewModel.getPaymentSummeryMore(pActivity)
                    }
                }

                // The list shares listState with reachBottom, so scrolling feeds the pagination
                // check.
                LazyColumn(
                    state = listState
                ) {
                    // The header stays pinned while rows scroll under it. It takes list index 0,
                    // so data item n sits at index n + 1.
                    stickyHeader {
                        /* -----------------------------------------
                                           HEADER ROW
                            ----------------------------------------- */

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {

                            // Each header cell has weight 1, which splits the row into equal
                            // thirds. Their start, center and end alignments match the columns of
                            // AccountSummaryEachRow.
                            Text(
                                modifier = Modifier.weight(1f),
                                text = "Date (MID)",
                                color = textColor,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Start
                            )

                            Text(
                                modifier = Modifier.weight(1f),
                                text = "Status",
                                color = textColor,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )

                            Text(
                                modifier = Modifier.weight(1f),
                                text = "Amount",
                                color = textColor,
                                fontSize = 14.sp,
                                textAlign = TextAlign.End
                            )

                        }
                    }

                    // Keys must be unique within the list, so the row position is part of the
                    // key and rows with the same date and status do not clash.
                    itemsIndexed(data,
                        key = { index, item -> "$index-${item.date}-${item.statusText}" }
                    ) { _, item ->
                        AccountSummaryEachRow(pActivity, item)
                    }


                }


            }
        }

        is UiStateList.Error -> {
            // The error text replaces the list, so rows that were already shown disappear while
            // the flow holds an error.
            Text(
                text = state.message,
                color = Color.Red
            )
        }

        is UiStateList.Empty -> {}

        // Empty and Idle draw nothing, which leaves only the toolbar on screen.
        UiStateList.Idle -> {}

        else -> {}
    }
}

/**
 * Draws one account row as date, status and amount in three equal columns, in the same order as
 * the header of AccountSummeryUI. pActivity is used only to resolve the fallback status color.
 */
@Composable
fun AccountSummaryEachRow(pActivity: Activity, item: AccountData) {

    val context = LocalContext.current
    val textColor = colorResource(id = DarkModeUtils.getInstance().getTextColor(context))
    val subTextColor = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(context))

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 6.dp,
                horizontal = 0.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        Text(
            modifier = Modifier.weight(1f),
            text = item.date,
            color = textColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Start
        )

        // Only a non-empty code starting with '#' goes to parseColor. That call accepts forms like
        // #RRGGBB or #AARRGGBB and throws on others such as "#12". A null, empty, other or
        // unparsable code falls back to the theme text color.
        Text(
            modifier = Modifier
                .weight(1f),
            text = item.statusText.toString(),
            color = item.colorCode?.takeIf {
                it.isNotEmpty() && it.startsWith("#")
            }
                ?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
                ?: colorResource(
                    id = DarkModeUtils.getInstance()
                        .getTextColor(pActivity)
                ),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        // The amount is the only cell in this row set in medium weight.
        Text(
            modifier = Modifier
                .weight(1f),
            text = item.value,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.End
        )
    }
}

/**
 * Renders the withdrawal history page the same way as AccountSummeryUI, but from the ViewModel's
 * uiState flow and with WithdrawalItem rows whose columns are date, amount and status.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WithdrawalHistoryUI(pActivity: Activity, viewModel: PaymentSeeMoreViewModel) {

    val context = LocalContext.current
    val textColor = colorResource(id = DarkModeUtils.getInstance().getTextColor(context))
    val subTextColor = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(context))

    val uiState =
        viewModel.uiState.collectAsState()

    when (val state = uiState.value) {
        is UiStateList.Loading -> {
            MonetizeShimmerAnimation(10, 10)
        }

        is UiStateList.Success<*> -> {
            // As in the account list, this cast relies on the flow holding WithdrawalItem entries.
            @Suppress("UNCHECKED_CAST")
            val data = (state as UiStateList.Success<WithdrawalItem>).items

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {


                /* -----------------------------------------
                                  LazyColumn
                   ----------------------------------------- */

                val listState = rememberLazyListState()
                // True once the last visible item is within 5 of the end of the list
                val reachBottom by remember {
                    derivedStateOf {
                        // Unlike the account list, having no visible items maps to -1 rather than
                        // to false. Before the first layout totalItemsCount is 0, so -1 >= -5
                        // holds and the value is true whenever canPaginate is true. With 3 items
                        // (the header plus two rows), the last index 2 is already >= -2.
                        val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                        viewModel.canPaginate && last >= listState.layoutInfo.totalItemsCount - 5
                    }
                }

                // Call pagination
                LaunchedEffect(reachBottom) {
                    // This is the same guard as in the account list: one call per change of
                    // reachBottom, skipped while the state reads Loading.
                    if (reachBottom && uiState.value != UiStateList.Loading) {
                        viewModel.getPaymentSummeryMore(pActivity)
                    }
                }

                LazyColumn(
                    state = listState
                ) {

                    // The pinned header is index 0, so withdrawal n sits at index n + 1.
                    stickyHeader {


                        /* -----------------------------------------
                                                HEADER ROW
                            ----------------------------------------- */

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {

                            Text(
                                modifier = Modifier.weight(1f),
                                text = "Date (MID)",
                                color = textColor,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Start
                            )

                            // Amount is centered and Status is end-aligned here, the reverse of
                            // the account header, to match WithdrawalEachRow.
                            Text(
                                modifier = Modifier.weight(1f),
                                text = "Amount",
                                color = textColor,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )

                            Text(
                                modifier = Modifier.weight(1f),
                                text = "Status",
                                color = textColor,
                                fontSize = 14.sp,
                                textAlign = TextAlign.End
                            )

                        }
                    }

                    // Same uniqueness rule: the row position is part of the key, so repeated
                    // date and status pairs across withdrawals do not clash.
                    itemsIndexed(data,
                        key = { index, item -> "$index-${item.date}-${item.statusText}" }
                    ) { _, item ->
                        WithdrawalEachRow(pActivity, item)
                    }

                }


            }
        }

        is UiStateList.Error -> {
            // As in the account list, the message replaces any rows already shown.
            Text(
                text = state.message,
                color = Color.Red
            )
        }

        is UiStateList.Empty -> {}

        UiStateList.Idle -> {}

        else -> {}
    }
}

/**
 * Draws one withdrawal row. A null date or amount shows as empty text, so the row keeps its three
 * columns.
 */
@Composable
fun WithdrawalEachRow(pActivity: Activity, item: WithdrawalItem) {

    val context = LocalContext.current
    val textColor = colorResource(id = DarkModeUtils.getInstance().getTextColor(context))
    val subTextColor = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(context))

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 6.dp,
                horizontal = 0.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        Text(
            modifier = Modifier.weight(1f),
            text = item.date ?: "",
            color = textColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Start
        )

        Text(
            modifier = Modifier.weight(1f),
            text = item.amountValue ?: "",
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        // The status color follows the same rule as the account row: a code starting with '#' that
        // parseColor accepts, or otherwise the theme text color taken from pActivity. runCatching
        // turns a bad code into that fallback instead of a crash.
        Text(
            modifier = Modifier
                .weight(1f),
            text = item.statusText.toString(),
            color = item.colorCode?.takeIf {
                it.isNotEmpty() && it.startsWith("#")
            }
                ?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
                ?: colorResource(
                    id = DarkModeUtils.getInstance()
                        .getTextColor(pActivity)
                ),
            fontSize = 14.sp,
            textAlign = TextAlign.End
        )
    }
}


/**
 * The "see more" list of the payments tab: the account summary or the withdrawal history
 * (INTENT_SCREEN_TYPE), titled by INTENT_SCREEN_TITLE, starting from the section sent as JSON in
 * INTENT_DATA1 and paging on from the backend.
 */
class PaymentSeeMoreActivity : BaseComposeActivity() {

    /**
     * viewModels creates the ViewModel lazily on first access and keeps it in the activity's
     * ViewModel store. The factory builds it with a new MonetizeEarningApiRepo.
     */
    val viewModel: PaymentSeeMoreViewModel by viewModels {
        GenericViewModelFactory { PaymentSeeMoreViewModel(MonetizeEarningApiRepo()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title gives an empty toolbar title.
        val title = intent.getStringExtra(ExIntentKeys.INTENT_SCREEN_TITLE).orEmpty()
        // A missing type falls back to the Account id, so only an explicit other id shows the
        // withdrawal history.
        val requestType = intent.getIntExtra(
            ExIntentKeys.INTENT_SCREEN_TYPE,
            MonetizeUtil.Companion.PaymentSummaryRequestType.Account.id
        )
        val isAccount = requestType == MonetizeUtil.Companion.PaymentSummaryRequestType.Account.id
        // When present, the JSON section is parsed into the model that matches the type and
        // wrapped in a PaymentData with only that field set. Without the extra, paymentDataState
        // is left as it was. Either way this happens before the first request below.
        intent.getStringExtra(ExIntentKeys.INTENT_DATA1)?.let { json ->
            viewModel.paymentDataState.value = if (isAccount)
                PaymentData(accountSummary = ExJsonUtil.convertJsonToModel(json, AccountSummary::class.java))
            else
                PaymentData(withdrawalHistory = ExJsonUtil.convertJsonToModel(json, WithdrawalHistory::class.java))
        }
        // The first request carries the request type; later pages are requested from the list
        // screens as the user scrolls.
        viewModel.getPaymentSummeryMore(this, requestType)
        setContent {
            ExpMonetizeTheme {
                Column {
                    // The toolbar sits above the list, and its back action finishes the activity.
                    ToolbarBackTitle(this@PaymentSeeMoreActivity, title) { finish() }
                    // isAccount is fixed in onCreate, so the screen never switches between the two
                    // lists.
                    if (isAccount) AccountSummeryUI(this@PaymentSeeMoreActivity, viewModel)
                    else WithdrawalHistoryUI(this@PaymentSeeMoreActivity, viewModel)
                }
            }
        }
    }
}
