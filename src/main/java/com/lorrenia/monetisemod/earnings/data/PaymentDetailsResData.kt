/*
 * Defines the Gson envelope of the payment-details response and builds a fully populated sample of
 * it. PaymentDetailsResData carries status, code and message beside a PaymentData payload, and
 * only that payload can be read from outside. dummyPaymentDetailsResData nests a PaymentSummary, a
 * WithdrawalHistory and an AccountSummary. It takes the account summary's download-statement
 * section from dummyDownloadStatementData, which builds four date-range options, two formats,
 * fixed calendar bounds and a button. The date-range options read the clock through
 * Calendar.getInstance() and pass it to getFormattedDateForAPi, so their strings and millis depend
 * on when the builder runs.
 */
package com.lorrenia.monetisemod.earnings.data

import com.google.gson.annotations.SerializedName
import com.lorrenia.monetisemod.utils.getFormattedDateForAPi
import java.util.Calendar

/**
 * Every property has a default, so Kotlin also emits a no-argument constructor. Gson can then
 * create the object and leave any key missing from the JSON at null. status, code and message are
 * private, so callers reach only data. All four still take part in equals, hashCode, copy and
 * toString.
 */
data class PaymentDetailsResData(
    @SerializedName("status")
    private val status: Boolean? = null,
    @SerializedName("code")
    private val code: Int? = null,
    @SerializedName("message")
    private val message: String? = null,
    @SerializedName("data")
    val data: PaymentData? = null
)


/**
 * This is a top-level val, so it is built once, when the file's class is first initialised, and
 * dummyDownloadStatementData() runs only then. Its date-range values stay fixed at that moment,
 * while each direct call of dummyDownloadStatementData() reads the clock again. In every option,
 * both date strings and both millis come from separate Calendar.getInstance() calls, so start and
 * end can differ by the milliseconds between calls. The day count lives only in value, e.g. "30",
 * and the first option is the only one with isDefault set. Withdrawal rows pair status 1, 0 and -1
 * with Completed, Pending and Failed, each with its own colorCode.
 */
val dummyPaymentDetailsResData = PaymentDetailsResData(
    status = true,
    code = 200,
    message = "Payment details fetched successfully",
    data = PaymentData(
        screen = "PaymentDetailsScreen",

        withdrawalBalance = PaymentSummary(
            bankingDetails = BankingDetails(
                accountHolderName = "Text User",
                bankName = "ICICI Bank",
                image = "https://upload.wikimedia.org/wikipedia/commons/5/5c/ICICI_Bank_Logo.svg",
                accountNumber = "XXXXXX1234"
            ),
            heading = "Available Balance",
            minWithdrawalAmount = 100.0,
            maxWithdrawalAmount = 3200.0,
            totalAmount = 3200.0,
            amountValue = "\u20b93200.00",
            note = "You can withdraw up to \u20b932,00 today.",
            actionButtonData = BtnData(
                id = 1,
                btnText = "Withdraw Now",
                actionId = "withdraw_action",
                isActive = true,
                isVisible = true,
                statusText = "Active",
                status = 1
            )
        ),

        withdrawalHistory = WithdrawalHistory(
            title = "Withdrawal History",
            desc = "Recent withdrawals from your account",
            arrayHeader = listOf("Date", "Amount", "Status"),
            arrayData = listOf(
                WithdrawalItem(
                    id = 1,
                    date = "28 Oct 2025",
                    amount = 5000L,
                    amountValue = "\u20b95,000",
                    statusText = "Completed",
                    status = 1,
                    colorCode = "#4CAF50"
                ),
                WithdrawalItem(
                    id = 2,
                    date = "22 Oct 2025",
                    amount = 2500L,
                    amountValue = "\u20b92,500",
                    statusText = "Pending",
                    status = 0,
                    colorCode = "#FFC107"
                ),
                WithdrawalItem(
                    id = 3,
                    date = "15 Oct 2025",
                    amount = 3000L,
                    amountValue = "\u20b93,000",
                    statusText = "Failed",
                    status = -1,
                    colorCode = "#F44336"
                )
            ),
            isSeeMore = false
        ),

        accountSummary = AccountSummary(
            title = "Account Summary",
            desc = "Overview of your withdrawals and activity",
            withdrawalArray = listOf(
                AccountWithdrawal(title = "Available\nBalance", value = "\u20b945,000"),
                AccountWithdrawal(title = "Balance", value = "\u20b912,500")
            ),
            arrayHeader = listOf("Date", "Details", "Amount"),
            arrayData = listOf(
                AccountData(
                    date = "30 Oct 2025",
                    value = "\u20b94,000",
                    colorCode = "#4CAF50",
                    statusText = "Completed"
                ),
                AccountData(
                    date = "20 Oct 2025",
                    value = "\u20b92,500",
                    colorCode = "#FFC107",
                    statusText = "Pending"
                ),
                AccountData(
                    date = "10 Oct 2025",
                    value = "\u20b93,000",
                    colorCode = "#F44336",
                    statusText = "Failed"
                )
            ),
            downloadStatementData = dummyDownloadStatementData(),
            isSeeMore = false
        )
    )
)

// Sample Data for DownloadStatementData
fun dummyDownloadStatementData() = DownloadStatementData(
    title = "Download Account Statement",
    desc = "Create and save a statement of your Lorrenia earnings and withdrawals.",
    filterTitle = "Date range",
    filterData = listOf(
        DateRangeOption(
            id = 1,
            title = "Last 7 Days",
            value = "7",
            startDate = getFormattedDateForAPi(Calendar.getInstance().timeInMillis),
            endDate = getFormattedDateForAPi(Calendar.getInstance().timeInMillis),
            startDateMillis = Calendar.getInstance().timeInMillis,
            endDateMillis = Calendar.getInstance().timeInMillis,
            isDefault = true,
            status = true
        ),
        DateRangeOption(
            id = 2,
            title = "Last 30 Days",
            value = "30",
            startDate = getFormattedDateForAPi(Calendar.getInstance().timeInMillis),
            endDate = getFormattedDateForAPi(Calendar.getInstance().timeInMillis),
            startDateMillis = Calendar.getInstance().timeInMillis,
            endDateMillis = Calendar.getInstance().timeInMillis,
            isDefault = false,
            status = true
        ),
        DateRangeOption(
            id = 3,
            title = "Last 6 Months",
            value = "180",
            startDate = getFormattedDateForAPi(Calendar.getInstance().timeInMillis),
            endDate = getFormattedDateForAPi(Calendar.getInstance().timeInMillis),
            startDateMillis = Calendar.getInstance().timeInMillis,
            endDateMillis = Calendar.getInstance().timeInMillis,
            isDefault = false,
            status = true
        ),
        DateRangeOption(
            id = 4,
            title = "Custom",
            value = "0",
            startDate = getFormattedDateForAPi(Calendar.getInstance().timeInMillis),
            endDate = getFormattedDateForAPi(Calendar.getInstance().timeInMillis),
            startDateMillis = Calendar.getInstance().timeInMillis,
            endDateMillis = Calendar.getInstance().timeInMillis,
            isDefault = false,
            status = true
        )
    ),
    calendarData = CalendarData(
        startDate = "2025-06-25T00:00:00.000Z",
        endDate = "2025-11-11T05:38:01.136Z"
    ),
    formatTitle = "Format",
    formatData = listOf(
        FormatOption(id = 1, title = "PDF", status = true),
        FormatOption(id = 2, title = "CSV", status = true)
    ),
    btnData = BtnData(
        id = 1,
        btnText = "Generate statement",
        actionId = "1",
        isActive = true,
        isVisible = true,
        statusText = "",
        status = 1
    )
)
