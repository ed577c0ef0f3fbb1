/*
 * Loads payment summary pages from the repository into two separate list states: account entries
 * when requestType equals the Account id, withdrawal items for any other id, including null.
 * getPaymentSummeryMore checks connectivity, refuses to start while the chosen state is Loading,
 * marks it Loading, then replaces it with the parsed result or an error from each repository
 * emission. Pagination state is shared between the two kinds of request. In this class pageNo only
 * advances after a successful account response. That same response is where canPaginate is
 * recomputed.
 */
package com.lorrenia.monetisemod.earnings.viewmodel

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.monetisemod.earnings.data.AccountData
import com.lorrenia.monetisemod.earnings.data.PaymentData
import com.lorrenia.monetisemod.earnings.data.WithdrawalItem
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * ViewModel for the "See More" payment/account screen.
 *
 * - One StateFlow each for withdrawal and account data
 * - Pagination state lives here, not in the composable
 */
class PaymentSeeMoreViewModel(
    private val repository: MonetizeEarningApiRepo,
) : ViewModel() {

    /* ============================
       PAGINATION STATE
       ============================ */

    var pageNo by mutableIntStateOf(1)

    /**
     * Starts false, so a non-account request with pageNo above 1 returns early until an account
     * response reports a full page.
     */
    var canPaginate by mutableStateOf(false)

    /* ============================
       UI STATE
       ============================ */

    val paymentDataState = mutableStateOf<PaymentData>(PaymentData())

    /**
     * Withdrawal list state; its Loading value also acts as the lock that blocks overlapping
     * withdrawal requests.
     */
    private val _uiState =
        MutableStateFlow<UiStateList<WithdrawalItem>>(UiStateList.Idle)
    val uiState: StateFlow<UiStateList<WithdrawalItem>> = _uiState.asStateFlow()

    /**
     * Account list state, locked by its own Loading value independently of the withdrawal state.
     */
    private val _uiStateAccountData =
        MutableStateFlow<UiStateList<AccountData>>(UiStateList.Idle)
    val uiStateAccountData: StateFlow<UiStateList<AccountData>> = _uiStateAccountData.asStateFlow()

    /* ============================
       API CALL
       ============================ */

    /**
     * Loads payment summary data.
     *
     * @param requestType
     *  1. [MonetizeUtil.Companion.PaymentSummaryRequestType.Account]
     *  2. others
     */
    fun getPaymentSummeryMore(
        context: Context? = null,
        requestType: Int? = MonetizeUtil.Companion.PaymentSummaryRequestType.Account.id
    ) = viewModelScope.launch {

        /** Step 1: Check Internet */
        if (!ExCheckInternet.isNetwork(context)) {
            // Returning here leaves both states unchanged, so the screen keeps whatever it last
            // showed.
            ExToast.internetConnectionErrorToast(context)
            return@launch
        }

        // Only the state of the requested kind is checked, so an account load and a withdrawal
        // load can run at the same time.
        val currentState: UiStateList<*> = if (requestType == MonetizeUtil.Companion.PaymentSummaryRequestType.Account.id) {
            _uiStateAccountData.value
        } else {
            _uiState.value
        }

        /* --- Prevent duplicate / invalid calls --- */
        if (currentState is UiStateList.Loading) return@launch

        /**
         * Pagination rule (non-account requests only):
         * - Page 1 always allowed
         * - Page >1 requires [canPaginate] == true
         */
        if (pageNo > 1 && !canPaginate && requestType != MonetizeUtil.Companion.PaymentSummaryRequestType.Account.id) return@launch

        // Setting Loading before collecting means a second call made while this one is in flight
        // stops at the Loading check above.
        if (requestType == MonetizeUtil.Companion.PaymentSummaryRequestType.Account.id) {
            _uiStateAccountData.value = UiStateList.Loading
        } else {
            _uiState.value = UiStateList.Loading
        }
        // The pageNo passed here is read when the call starts; a change to pageNo during the
        // request does not alter this request.
        repository
            .paymentSummeryMore(context!!, pageNo, requestType)
            .collect { model ->

                if (requestType != MonetizeUtil.Companion.PaymentSummaryRequestType.Account.id) {
                    // Any code other than the success read code becomes an Error carrying the
                    // API's code and message; this branch never touches pageNo or canPaginate.
                    _uiState.value = when (model.apiResCode) {

                        ExApiUrls.APIResCode.success_Read_200.action -> {
                            UiStateList.Success(
                                parseWithdrawalData(model.apiResponse),
                            )
                        }

                        else -> UiStateList.Error(
                            model.apiResCode,
                            model.apiMassage
                        )
                    }
                } else {
                    _uiStateAccountData.value = when (model.apiResCode) {

                        ExApiUrls.APIResCode.success_Read_200.action -> {
                            val data = parseAccountData(model.apiResponse)


                            /**
                             * Pagination detection:
                             *
                             * - If number of items == Items_Per_Page,
                             *   assume more data is available
                             */
                            canPaginate = try {
                                // The response is parsed a second time here to read the page size
                                // next to the already parsed list.
                                val json = JSONObject(model.apiResponse)
                                // optInt returns 0 when the key is missing or is not a number, and
                                // the perPage > 0 test then turns pagination off.
                                val perPage = json.optInt(ExApiKeys.Items_Per_Page)

                                // Example: Items_Per_Page of 10 with 10 parsed items gives true;
                                // with 7 items, or a per-page value of 0, it gives false.
                                perPage > 0 && data.size == perPage
                            } catch (_: Exception) {
                                // If reading the page size fails, the previous canPaginate value
                                // is kept rather than reset.
                                canPaginate
                            }

                            // A full page moves pageNo from 1 to 2, for example, so the next call
                            // asks for the following page.
                            if (canPaginate) pageNo++

                            UiStateList.Success(data)

                        }

                        else -> UiStateList.Error(
                            model.apiResCode,
                            model.apiMassage
                        )
                    }
                }

            }
    }

    /* ============================
       PARSERS
       ============================ */


    private fun parseAccountData(apiResponse: String): List<AccountData> {


        // When "data" is missing or is not an array, the result is an empty list. Array entries
        // that are not JSON objects are skipped. Fields missing from an entry become empty strings
        // through optString.
        val result: MutableList<AccountData> = if (
            JSONObject(apiResponse).optJSONArray("data") != null
        ) {
            val itemArray = JSONObject(apiResponse).optJSONArray("data")
            val itemList = mutableListOf<AccountData>()
            val len = itemArray?.length() ?: 0
            if (len > 0) {
                for (i in 0 until len) {
                    val o = itemArray?.optJSONObject(i)
                    if (o != null) {
                        val item = AccountData(
                            date = o.optString("date"),
                            value = o.optString("value"),
                            colorCode = o.optString("color_code"),
                            statusText = o.optString("status_text")
                        )
                        itemList.add(item)
                    }
                }
            }
            itemList
        } else {
            mutableListOf()
        }
        return result
    }

    /**
     * Follows the same rules as parseAccountData. The "value" key maps to amountValue, and
     * "status" is read as an int that defaults to 0 when absent.
     */
    private fun parseWithdrawalData(apiResponse: String): List<WithdrawalItem> {


        val result: MutableList<WithdrawalItem> = if (
            JSONObject(apiResponse).optJSONArray("data") != null
        ) {
            val itemArray = JSONObject(apiResponse).optJSONArray("data")
            val itemList = mutableListOf<WithdrawalItem>()
            val len = itemArray?.length() ?: 0
            if (len > 0) {
                for (i in 0 until len) {
                    val o = itemArray?.optJSONObject(i)
                    if (o != null) {
                        val item = WithdrawalItem(
                            date = o.optString("date"),
                            amountValue = o.optString("value"),
                            statusText = o.optString("status_text"),
                            status = o.optInt("status"),
                            colorCode = o.optString("color_code")
                        )
                        itemList.add(item)
                    }
                }
            }
            itemList
        } else {
            mutableListOf()
        }
        return result
    }
}
