/*
 * Hosts an endorsement screen that switches between two views on a remembered flag: a create form
 * built from a GenerateEndorseData parsed from the launching intent's JSON, and a list of already
 * generated codes loaded through CreateEndorseViewModel. A screen type of 2 from the intent opens
 * the list and keeps it there. In that case the system back press is not intercepted, and the
 * toolbar arrow finishes the activity. In other cases, back from the list returns to the form. The
 * view model's dialog flag drives a progress dialog. The list maps uiStateEndorse to shimmer,
 * error, empty or content rows, and each row's copy and share buttons pass through a click
 * throttle keyed by the button label.
 */
package com.lorrenia.monetisemod.apply

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.apply.viewmodel.CreateEndorseViewModel
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.models.GenerateEndorseData
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory
import kotlinx.coroutines.launch
import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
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
import com.lorrenia.composemod.utils.NetworkErrorCompose
import com.lorrenia.composemod.utils.NoDataFullScreenComposeUi
import com.lorrenia.composemod.utils.ShimmerListItem
import com.lorrenia.monetisemod.models.EndorsementCodeData
import com.lorrenia.monetisemod.models.EndorsementItem
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ClickManager

/**
 * Activity owning the shared view model and progress dialog. Both composable screens receive this
 * activity and that one view model, so state set by one screen is seen by the other.
 */
class CreateEndorseActivity : BaseComposeActivity() {

    /**
     * Created in onCreate, so it is null before that. Every use goes through a safe call, and only
     * this class can replace it.
     */
    var exDialog: ExDialog? = null
       private set

    /**
     * Built lazily by the viewModels delegate through the factory, each time with a new
     * MonetizeApiRepo. The ViewModel store returns the same instance after a configuration change,
     * so view model state outlives the remembered Compose flags below.
     */
    val viewModel: CreateEndorseViewModel by viewModels {
        GenericViewModelFactory {
            CreateEndorseViewModel(repository = MonetizeApiRepo())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exDialog =  ExDialog(this)

        // Defaults to 0 when the extra is absent. Only the value 2 is tested anywhere in this
        // file, so any other value behaves as the create flow.
        val screenType = intent.getIntExtra(ExIntentKeys.INTENT_SCREEN_TYPE, 0)

        val jsonResponse = intent.getStringExtra(ExIntentKeys.INTENT_RESPONSE)

        // Any exception from parsing or from the cast yields null. A null result from
        // convertJsonToModel also lands here, because casting null to the non-null type throws. A
        // null model makes CreateEndorsementScreen draw nothing.
        val modelData : GenerateEndorseData?  = try {
            ExJsonUtil.convertJsonToModel(jsonResponse, GenerateEndorseData::class.java) as GenerateEndorseData
        } catch (e : Exception) {
            null
        }

        // Logs the two data extras for tracing. They are not read anywhere else in this file.
        ExLog.ShowELog("clickEndorse"
            , "clickEndorse CreateEndorseActivity "+
                "${intent.getStringExtra(ExIntentKeys.INTENT_DATA1)} " +
                   "${intent.getStringExtra(ExIntentKeys.INTENT_DATA2)}")

        setContent {
            // True shows the list, false shows the create form. It is held with remember, so it
            // resets to false when the activity is recreated. The effect below then sets it again
            // for screen type 2.
            val isShowListView = remember {
                mutableStateOf(false)
            }

            // Effects run after the first composition, so for screen type 2 the first frame still
            // composes the create form before the flag flips to the list.
            LaunchedEffect(screenType) {
               if (screenType == 2) {
                   isShowListView.value = true
               }
            }

            // Restarts each time the dialog flag's value changes and shows or cancels the progress
            // dialog to match it. Any exception thrown by the dialog calls is dropped, so it
            // cannot escape into composition.
            LaunchedEffect(viewModel.isDialogShow.value) {
                try {
                    if (viewModel.isDialogShow.value) {
                        exDialog?.ShowProgressDialog(true)
                    } else {
                        exDialog?.CancelProgressDialog()
                    }
                } catch (e: Exception) { }
            }

            // This function intercepts the physical back button
            val scope = rememberCoroutineScope()
            // The condition matches the toolbar back callback. When it is false, for example on
            // the form or for screen type 2, the press falls through to the normal back handling.
            BackHandler(enabled = isShowListView.value && (screenType != 2)) {
                // This code runs instead of finishing the activity!
                scope.launch {
                    isShowListView.value = false
                }
            }

            ExpMonetizeTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        Box(
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // Same rule as the BackHandler. From a list opened from the form, this
                            // returns to the form. From the form, or from a screen-type-2 list, it
                            // finishes the activity.
                            ToolbarBackTitle(this@CreateEndorseActivity, "Endorsement") {

                                if (isShowListView.value
                                    && (screenType != 2)) {
                                    isShowListView.value = false
                                } else {
                                    finish()
                                }
                            }
                        }
                    },
                    contentColor = colorResource(DarkModeUtils.getInstance(this).getScreenBgColorV1(this)),
                    content = { paddingValues: PaddingValues ->
                        Box(
                            modifier = Modifier.padding(paddingValues),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Switching the flag removes one screen from composition and adds the
                            // other. Each time the list re-enters, its LaunchedEffect(Unit) runs
                            // again and asks the view model for fresh data.
                            if (isShowListView.value) {
                                EndorsementListScreen(this@CreateEndorseActivity, viewModel)
                            } else {
                                CreateEndorsementScreen(this@CreateEndorseActivity,
                                    viewModel,
                                    modelData)
                            }
                        }

                    }
                )
            }
        }

        android35Setting(this)
    }
}


/**
 * Requests the endorsement data once per entry into composition, then redraws from uiStateEndorse.
 * Error and Empty both show the same no-data screen. Loading shows shimmer rows. Success draws a
 * heading block followed by one card per code.
 */
@Composable
fun EndorsementListScreen(pActivity: Activity, pViewModel: CreateEndorseViewModel) {

    LaunchedEffect(Unit) {
        pViewModel.getEndorsementData(pActivity)
    }

    val data = pViewModel.uiStateEndorse.collectAsState()

    when (data.value) {
        is UiState.Error -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                NoDataFullScreenComposeUi(pActivity)
            }
        }

        is UiState.Empty -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                NoDataFullScreenComposeUi(pActivity)
            }
        }

        is UiState.NetworkError -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                NetworkErrorCompose(pActivity, onClick = {})
            }
        }

        is UiState.Loading -> {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                ShimmerListItem(10)
            }
        }

        is UiState.Success -> {

            // The cast does not check the type argument. A Success holding null data skips the
            // whole content column and leaves the area blank.
            val mData = (data.value as UiState.Success<EndorsementCodeData?>).data

            if (mData != null) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(pActivity)))
                        .verticalScroll(rememberScrollState())
                        .padding(15.dp)
                ) {

                    val textColor = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))

                    // One paragraph with a 22sp line height: the heading in bold 20sp, then a
                    // newline and the description in regular 16sp. Both are centered by the Text
                    // below. The create form builds its heading the same way.
                    val annotatedString = buildAnnotatedString {
                        withStyle(style = ParagraphStyle(lineHeight = 22.sp)) {
                            withStyle(
                                style = SpanStyle(
                                    color = textColor,
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {
                                append(mData.heading)
                            }
                            withStyle(
                                style = SpanStyle(
                                    color = textColor,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {
                                append("\n" + mData.desc)
                            }
                        }
                    }

                    Text(
                        text = annotatedString,
                        modifier = Modifier
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(30.dp))

                    // Every item is composed at once inside the scrolling Column rather than
                    // lazily. A null list leaves only the heading. Each null entry is skipped by
                    // EndorseCodeEachRow itself.
                    mData.data?.forEach {
                        EndorseCodeEachRow(pActivity,it,pViewModel)
                    }

                }
            }

        }

        UiState.Idle -> {}

        else -> {}

    }

}

/**
 * Draws nothing when no model was parsed. Otherwise it lays out the heading, an optional one-line
 * sub description, and a card holding the step views and the footer text.
 */
@Composable
fun CreateEndorsementScreen(
    pActivity: Activity,
    viewModel: CreateEndorseViewModel,
    generateEndorseData: GenerateEndorseData? = null
) {

    generateEndorseData?.let { data ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(pActivity)))
                .verticalScroll(rememberScrollState())
                .padding(15.dp)
        ) {

            // Remaining codes equal the maximum minus the number already generated. For example, a
            // maximum of 5 with 3 generated gives 2. The value is computed once per composition
            // lifetime, and the state object is handed to endorsementStepOne.
            val codeCount = remember { mutableIntStateOf(data.maxGenerateCount - data.generateCount) }

            val textColor = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))

            // Re-runs whenever the remaining count changes. The action is disabled only at exactly
            // 0, so a negative count keeps it enabled. For example, a maximum of 3 with 4
            // generated gives -1, and the action stays enabled.
            LaunchedEffect(codeCount.value) {
                viewModel.isActionButtonEnable = codeCount.intValue != 0
            }

            val heading = buildAnnotatedString {
                withStyle(style = ParagraphStyle(lineHeight = 22.sp)) {
                    withStyle(
                        style = SpanStyle(
                            color = textColor,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontUtil.openSansFamily
                        )
                    ) {
                        append(data.heading)
                    }
                    withStyle(
                        style = SpanStyle(
                            color = textColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontUtil.openSansFamily
                        )
                    ) {
                        append("\n" + data.desc)
                    }
                }
            }

            Text(
                text = heading,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(30.dp))

            // The sub description appears only while at least one code remains and its text is
            // non-empty. It is parsed as HTML and cut to one ellipsized line. When it is hidden, a
            // 20dp spacer takes its place. For example, a count of 0 always shows the spacer.
            if (codeCount.value > 0 && data.subDesc.isNotEmpty()) {

                val sub = AppFontUtil.getHtmlText(data.subDesc)

                androidx.compose.material.Text(
                    text = sub,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = androidx.compose.ui.text.TextStyle(
                        color = textColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontUtil.openSansFamily
                    )
                )

            } else {
                Spacer(Modifier.height(20.dp))
            }

            Spacer(Modifier.height(10.dp))

            val cardColor =
                colorResource((DarkModeUtils.getInstance(pActivity)).getCardColor(pActivity))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp), // Rounded corners
                colors = CardDefaults.cardColors(
                    containerColor = cardColor // Card background color
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp) // Shadow elevation
            ) {

                // Step one has a constant visible value of true, so it is always shown. Its
                // animation specs only mirror those of step two.
                AnimatedVisibility(
                    visible = true,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically()
                ) {
                    endorsementStepOne(viewModel, textColor,pActivity,codeCount)
                }

                // Step two follows the view model's isStep2Visible, read during composition. Each
                // change fades and expands it in, or fades and shrinks it out.
                AnimatedVisibility(
                    visible = viewModel.isStep2Visible,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically()
                ) {
                    endorsementStepTwo(viewModel, pActivity, textColor)
                }

                Spacer(Modifier.height(20.dp))

                // The footer sits inside the card under both steps and is shown even when it is
                // empty.
                val note = data.footerText

                androidx.compose.material.Text(
                    text = note,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp),
                    textAlign = TextAlign.Center,
                    style = androidx.compose.ui.text.TextStyle(
                        color = textColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontUtil.openSansFamily
                    )
                )

                Spacer(Modifier.height(20.dp))
            }

        }
    }
}

/**
 * One card per generated code. It holds the code on a single line, a status line with actions, and
 * optional used-by and date lines. Nothing is drawn for a null item, and any null text field drops
 * only its own line.
 */
@Composable
fun EndorseCodeEachRow(
    pActivity: Activity,
    endorsementCode: EndorsementItem? = null,
    viewModel: CreateEndorseViewModel
) {

    endorsementCode?.let { item ->

        val textColor = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))

        val cardColor =
            colorResource((DarkModeUtils.getInstance(pActivity)).getCardColor(pActivity))
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            shape = RoundedCornerShape(10.dp), // Rounded corners
            colors = CardDefaults.cardColors(
                containerColor = cardColor // Card background color
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp) // Shadow elevation
        ) {

            Column(
                modifier = Modifier.padding(10.dp)
            ) {

                item.code?.let { code ->

                    androidx.compose.material.Text(
                        text = code,
                        style = androidx.compose.ui.text.TextStyle(
                            color = textColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontUtil.openSansFamily
                        ),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                }

                Spacer(Modifier.height(10.dp))

                Row(
                    modifier = Modifier
                        .align(Alignment.End),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Status 0 is drawn green and every other value red. The same status 0 is the
                    // only case that shows the copy and share buttons below.
                    item.statusText?.let { statusText ->
                        androidx.compose.material.Text(
                            text = statusText,
                            style = androidx.compose.ui.text.TextStyle(
                                color = if (item.status == 0) Color.Green else Color.Red,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFontUtil.openSansFamily
                            ),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }

                    Spacer(Modifier.weight(0.1f))
                    // The action factories run during composition, each time this row recomposes.
                    // Only the function they return runs on click, after the throttle check in
                    // IconTextButton.
                    if (item.status == 0) {
                        IconTextButton(
                            pActivity,
                            R.drawable.ic_ex_copy,
                            "Copy",
                            CopyEndorseCodeAction(item, viewModel, pActivity)
                        )
                        Spacer(Modifier.width(20.dp))
                        IconTextButton(
                            pActivity,
                            R.drawable.ic_ex_share_white,
                            "Share",
                            ShareEndorseCodeAction(item, viewModel, pActivity)
                        )
                    }
                }

                Spacer(Modifier.height(10.dp))

                // The line is shown only when usedBy is non-null and non-empty. It reads "Used by
                // " in regular weight followed by the value in bold.
                item.usedBy?.let { usedBy ->

                    if (usedBy.isNotEmpty()) {

                        val second = buildAnnotatedString {
                            withStyle(style = ParagraphStyle(lineHeight = 22.sp)) {
                                withStyle(
                                    style = SpanStyle(
                                        color = textColor,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                ) {
                                    append("Used by ")
                                }
                                withStyle(
                                    style = SpanStyle(
                                        color = textColor,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                ) {
                                    append(usedBy)
                                }
                            }
                        }

                        Text(
                            text = second,
                            modifier = Modifier
                                .fillMaxWidth(),
                            textAlign = TextAlign.Start
                        )

                    }

                }

                Spacer(Modifier.height(5.dp))

                // This line is built from item.date, the day the code was made.
                // It is hidden when that field is null or empty.
                item.date?.let { date ->

                    if(date.isNotEmpty()){

                        val second = buildAnnotatedString {
                            withStyle(style = ParagraphStyle(lineHeight = 22.sp)) {
                                withStyle(
                                    style = SpanStyle(
                                        color = textColor,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                ) {
                                    append("Generated On ")
                                }
                                withStyle(
                                    style = SpanStyle(
                                        color = textColor,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                ) {
                                    append(date)
                                }
                            }
                        }

                        Text(
                            text = second,
                            modifier = Modifier
                                .fillMaxWidth(),
                            textAlign = TextAlign.Start
                        )

                    }

                }

            }
        }
    }
}

// Pill-shaped button with an icon and a label; clicks are throttled per label
@Composable
fun IconTextButton(pActivity: Activity,icon: Int, text: String, onClick: () -> Unit) {

    // The label string is the key given to isClickable. So every "Copy" button across all rows
    // shares one key, and every "Share" button shares another.
    TextButton(
        onClick = {
            if(ClickManager.getInstance().isClickable(text)){
                onClick.invoke()
            }
        },
        modifier = Modifier.height(30.dp),
        enabled = true,
        shape = RoundedCornerShape(25.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.app_blue_color),
            disabledBackgroundColor = Color(0xFF979797),
            disabledContentColor = Color(0xFF979797), // Disabled text color
        ),
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp)
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The content description is empty because the label text beside the icon already
            // names the action.
            Icon(
                painter = painterResource(id = icon), contentDescription = "",
                modifier = Modifier.size(14.dp),
                tint = Color.White
            )

            Spacer(Modifier.width(8.dp))
            androidx.compose.material.Text(
                text = text,
                style = androidx.compose.ui.text.TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

}
