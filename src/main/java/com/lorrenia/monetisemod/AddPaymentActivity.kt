/*
 * Shows a two-page Compose screen for adding a payment method, backed by one AddPaymentViewModel
 * for the activity. onCreate decodes the account JSON passed in the intent, sets the content, and
 * then asks the view model for payment data, which MainPaymentList reads back through the view
 * model's uiState flow. A remembered page index drives the Crossfade between the payment tabs
 * (page 0) and the bank branch list built by BankingDetails (page 1), and it also drives the
 * toolbar title and the back action. The view model's isButtonHide and isButtonEnable states
 * control the bottom Done bar; the tab row in MainPaymentList writes isButtonHide.
 */
package com.lorrenia.monetisemod

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.models.AccountSectionData
import com.lorrenia.monetisemod.models.getDummyBranchesDetails
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.monetisemod.viewmodel.AddPaymentViewModel
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.NoDataFullScreenComposeUi
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.monetisemod.models.BranchesDetailsData
import com.lorrenia.monetisemod.models.PaymentOption
import com.lorrenia.monetisemod.models.PaymentType
import com.lorrenia.monetisemod.utils.MonetizeShimmerAnimation

class AddPaymentActivity : BaseComposeActivity() {

    /**
     * The viewModels delegate keeps one instance per activity across configuration changes, so
     * this factory lambda, and with it the new MonetizeApiRepo, runs only when no instance exists
     * yet.
     */
    val viewModel: AddPaymentViewModel by viewModels {
        GenericViewModelFactory {
            AddPaymentViewModel(MonetizeApiRepo())
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val jsonOutput = intent.getStringExtra("account_data")
        ExLog.ShowELog("accountData","accountData AccountSettingsActivity = $jsonOutput")
        // The cast is to a non-null type, so if the conversion returns null or another type,
        // onCreate throws before any content is set; the "account_data" extra must hold JSON for
        // AccountSectionData.
        val accountData = ExJsonUtil.convertJsonToModel(jsonOutput, AccountSectionData::class.java) as AccountSectionData
        setContent {
            ExpMonetizeTheme {
                // The page index is kept with remember rather than rememberSaveable, so it starts
                // at 0 again whenever the activity is recreated.
                val currentPage = remember { mutableIntStateOf(0) }
                val toolbarText = remember { mutableStateOf("Add Payment Method") }

                // The effect reruns on each page change; only page 1 gets "Bank account", and
                // every other value falls back to "Add Payment Method", which is also the initial
                // title, so the first frame already matches page 0.
                LaunchedEffect(currentPage.intValue) {
                    toolbarText.value = if (currentPage.intValue == 1) "Bank account" else "Add Payment Method"
                }
                // The Done bar is visible only while isButtonHide is true, despite its name. The
                // tab row sets it to true for the UPI tab and false for Bank Details, so the bar
                // fades and expands in or shrinks out as tabs change.
                Scaffold(
                    topBar = {
                        ToolbarBackTitle(this, toolbarText.value) {
                            // Back steps down one level: from page 1 it returns to the list, and
                            // only from page 0 does it finish the activity.
                            if(currentPage.intValue > 0) currentPage.intValue = 0 else finish()
                        }
                    },
                    bottomBar = {
                        AnimatedVisibility(
                            visible = viewModel.isButtonHide.value,
                            enter = fadeIn() + expandVertically(),
                            exit = fadeOut() + shrinkVertically()
                        ) {
                            Column(modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp)) {
                                // isButtonEnable switches the background between app_blue_color
                                // and btn_disable. The label sets its colour on the Text itself,
                                // so it stays white in both states.
                                androidx.compose.material.TextButton(
                                    onClick ={ },
                                    modifier = Modifier
                                        .height(45.dp)
                                        .fillMaxWidth(),
                                    enabled = viewModel.isButtonEnable.value,
                                    shape = RoundedCornerShape(22.dp),
                                    colors = androidx.compose.material.ButtonDefaults.buttonColors(
                                        backgroundColor = colorResource(id = R.color.app_blue_color), // Enabled background
                                        disabledBackgroundColor = colorResource(id = R.color.btn_disable), // Disabled background
                                        disabledContentColor = colorResource(id = R.color.btn_disable) // Disabled text color
                                    ),

                                    content = {
                                        androidx.compose.material.Text(
                                            text = "Done",
                                            color = colorResource(com.lorrenia.composemod.R.color.white), // Always white text
                                            fontFamily = latoBoldFont,
                                            fontStyle = FontStyle.Normal,
                                            fontSize = 15.sp
                                        )
                                    }
                                )
                            }
                        }
                    }
                ) { paddingValues ->

                    Box(modifier = Modifier.padding(paddingValues)) {
                        // Changing currentPage cross-fades between the two branches; any value
                        // other than 0 or 1 would render an empty box.
                        Crossfade(targetState = currentPage.intValue) { page ->
                            when (page) {
                                0 -> {
                                    // The callback ignores the PaymentOption it receives and
                                    // simply moves to page 1, which also changes the toolbar title
                                    // through the effect above.
                                    MainPaymentList(this@AddPaymentActivity, viewModel, onClick = {
                                        currentPage.intValue = 1
                                    })
                                }
                                1 -> {
                                    // The branch page is filled from getDummyBranchesDetails, not
                                    // from the view model's uiState, so it shows the same list
                                    // whatever the load returned.
                                    BankingDetails(this@AddPaymentActivity,getDummyBranchesDetails)
                                }
                            }
                        }
                    }
                }
            }
        }
        // This runs on every onCreate, after the content is set, including after recreation. The
        // screen sees its outcome only through the view model's uiState, which MainPaymentList
        // collects.
        viewModel.addPaymentMethodData(this)
    }
}


/**
 * Renders a header, a search field and a scrolling list of bank branches from bankBranchesData;
 * the activity is needed only to resolve the dark-mode text and divider colours.
 */
@Composable
fun BankingDetails(pActivity: Activity, bankBranchesData: BranchesDetailsData) {
    Column(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Both colours are resolved once per composition and shared by the header and every row
        // below.
        val textColor = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))
        val subTextColor = colorResource(DarkModeUtils.getInstance().getSubTextColor(pActivity))
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = ParagraphStyle(
                        lineHeight = 22.sp
                    )
                ) {
                    // Each span is skipped when its string is empty, but the description always
                    // starts with a newline. For example, title "Find branch" with description
                    // "Pick one" gives two lines; an empty title with the same description leaves
                    // a blank first line, and two empty strings give empty text.
                    if (bankBranchesData.title.isNotEmpty()) {
                        withStyle(
                            style = SpanStyle(
                                color = textColor,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        )
                        {
                            append(bankBranchesData.title)
                        }
                    }
                    if (bankBranchesData.description.isNotEmpty()) {
                        withStyle(
                            style = SpanStyle(
                                color = textColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        ) {
                            append("\n" + bankBranchesData.description)
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 10,
        )
        // The search field sits between the header and the list inside the same 15dp-spaced
        // column.
        SearchTextField(pActivity,  true,  "eg. Karol Bagh or ICICI0003452", 0, {}, {})
        val data_array = bankBranchesData.data_array
        LazyColumn {
            // Keys must be unique: the lazy list throws at runtime if two entries share a _uId,
            // and the keys tie each row's composition to its branch rather than to its position.
            items(data_array, key = { it._uId }) { data ->
                Row(
                    modifier = Modifier
                        .height(60.dp)
                        .clickable {

                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The leading icon is decorative, so it carries an empty content description.
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        tint = Color.LightGray
                    )

                    Spacer(Modifier.width(15.dp))
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = ParagraphStyle(
                                    lineHeight = 22.sp
                                )
                            ) {
                                // Worked case: branchName "Main Road", pincode "560001", ifsc "X1"
                                // renders "Main Road, 560001" on the first line and "IFSC: X1" on
                                // the second.
                                if (data.branchName.isNotEmpty()) {
                                    withStyle(
                                        style = SpanStyle(
                                            color = textColor,
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Normal,
                                            fontFamily = AppFontUtil.openSansFamily
                                        )
                                    ) {
                                        append(data.branchName)
                                    }
                                }
                                // The pincode span appears only when a pincode is present, with a
                                // leading ", " only after a branch name; the IFSC line is shown for
                                // every row.
                                if (data.pincode.isNotEmpty()) {
                                    withStyle(
                                        style = SpanStyle(
                                            color = textColor,
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Normal,
                                            fontFamily = AppFontUtil.openSansFamily
                                        )
                                    ) {
                                        append((if (data.branchName.isNotEmpty()) ", " else "") + data.pincode)
                                    }
                                }
                                withStyle(
                                    style = SpanStyle(
                                        color = subTextColor,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                ) {
                                    // The newline is always added, so the IFSC sits on its own
                                    // line. With an empty branch name and pincode, the first line
                                    // is blank, and an empty ifsc still shows "IFSC: ". Three max
                                    // lines leave room for one wrapped first line.
                                    append("\nIFSC: " + data.ifsc)
                                }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth(),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3
                    )
                }
                // The divider is emitted inside each item, so one also follows the last row.
                HorizontalDivider(
                    thickness = 1.dp,
                    color = colorResource(DarkModeUtils.getInstance(pActivity).getDivideLineColor(pActivity))
                )
            }
        }
    }
}

/**
 * Switches on the view model's uiState to show a shimmer, a red error message, a no-data screen or
 * the UPI / Bank Details tab selector; onClick is the hook the caller uses to open the bank page.
 */
@Composable
fun MainPaymentList(pActivity: Activity,viewModel: AddPaymentViewModel, onClick: (PaymentOption) -> Unit) {

    // The flow is collected as Compose state, so each new value the view model emits recomposes
    // this function and can swap the whole branch shown.
    val state by viewModel.uiState.collectAsState()

    when (val uiState = state) {
        is UiState.Loading -> {
            MonetizeShimmerAnimation(10, 10)
        }

        is UiState.Error -> {
            Text(text = uiState.message, color = Color.Red)
        }

        is UiState.Empty -> {
            NoDataFullScreenComposeUi(activityContext = pActivity, text = "No Data Found")
        }

        is UiState.Success<*> -> {
            // The nullable cast accepts null data but throws ClassCastException if the success
            // payload is any type other than PaymentType.
            val paymentData = uiState.data as PaymentType?
            val tabs = listOf("UPI", "Bank Details")
            // The selection is remembered only inside the Success branch; if the state passes
            // through Loading or Error and back, this state leaves composition and the UPI tab
            // (index 0) is selected again.
            var selectedTabIndex by remember { mutableIntStateOf(0) }
            Column(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 5.dp),
                verticalArrangement = Arrangement.Top
            ) {
                //Top Tabs Section Start
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 15.dp, end = 20.dp)
                        .background(Color.LightGray.copy(alpha = 0.5f), RoundedCornerShape(12.dp))
                        .height(40.dp)
                        .padding(4.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The Row applies its modifiers in order: outer padding, then the grey rounded
                    // background, then the 40dp height, then 4dp of inner padding, so the buttons
                    // sit inset in a pill. weight(1f) splits the remaining width equally after the
                    // 10dp gap. Clicking a tab also sets isButtonHide to index == 0, showing the
                    // Done bar for UPI and hiding it for Bank Details; before any click, the bar
                    // follows whatever value the view model holds.
                    tabs.forEachIndexed { index, tab ->
                        TextButton(
                            onClick = {
                                selectedTabIndex = index
                                viewModel.isButtonHide.value = selectedTabIndex == 0

                            },
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (selectedTabIndex == index) Color.White else Color.Transparent
                            )
                        ) {
                            // The selected tab gets a white container, the main text colour and
                            // Medium weight; the other tab gets a transparent container, the
                            // sub-text colour and Normal weight.
                            val selected = (selectedTabIndex == index)

                            Text(
                                text = tab,
                                style = TextStyle(
                                    color = if (selected)
                                        colorResource(
                                            DarkModeUtils.getInstance().getTextColor(pActivity)
                                        ) else colorResource(
                                        DarkModeUtils.getInstance().getSubTextColor(pActivity)
                                    ),
                                    fontSize = 13.sp,
                                    fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
                                ),
                                textAlign = TextAlign.Center,
                                maxLines = 1
                            )
                        }
                    }
                }

            }
        }

        else -> {}
    }
}
