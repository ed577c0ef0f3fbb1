/*
 * Hosts an endorsement screen that reads a screen type and a JSON response from the launching
 * intent, then switches inside one Compose Scaffold between a create view and a list of
 * endorsement codes. A single remembered flag picks the view. The toolbar back arrow, the system
 * back gesture and a "Done" action all read or flip that flag. Screen type 2 pins the flag to the
 * list and hides every way back to the create view. The view model's dialog flag drives a progress
 * dialog owned by the activity, and each listed code gets a card whose Copy and Share buttons pass
 * the code text to the view model.
 */
package com.lorrenia.monetisemod

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.models.GenerateEndorseData
import com.lorrenia.monetisemod.models.endorseCodesResData
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.monetisemod.viewmodel.CreateEndorseViewModel
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import kotlinx.coroutines.launch
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.monetisemod.models.EndorseCodesResData
import com.lorrenia.monetisemod.models.EndorsementCode
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ClickManager

class CreateEndorseActivity : ComponentActivity() {
    /**
     * The field initializer builds a new view model with each activity instance, so whatever it
     * holds lasts only as long as this object. The same instance is passed to both screens, and
     * onCreate watches its dialog flag.
     */
    val viewModel = CreateEndorseViewModel()

    /**
     * Assigned in onCreate, so it is null before then. Other classes can read it but only this
     * class assigns it, and the composition reaches it through safe calls.
     */
    var exDialog: ExDialog? = null
        private set

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exDialog = ExDialog(this)
        // Screen type 2 opens the list directly and hides the controls that would leave it. Any
        // other value, including the default 0 when the extra is absent, starts on the create
        // view.
        val intentScreenType = intent.getIntExtra(ExIntentKeys.INTENT_SCREEN_TYPE, 0)
        val intentResponseData = intent.getStringExtra(ExIntentKeys.INTENT_RESPONSE)

        // A parse failure is logged and yields null, so a missing or malformed response extra
        // never stops the screen from opening.
        val intentResponseModel: GenerateEndorseData? = try {
            // A null result from the converter also fails the cast to the non-null model type, and
            // that exception is caught by the same catch, giving null.
            ExJsonUtil.convertJsonToModel(intentResponseData, GenerateEndorseData::class.java) as GenerateEndorseData
        } catch (e: Exception) {
            ExLog.ShowELog("clickEndorse", "CreateEndorseActivity response parse failed ${e.message}")
            null
        }
        // These two extras are only written to the log below; the UI does not read them.
        val intentStr1 = intent.getStringExtra(ExIntentKeys.INTENT_DATA1)
        val intentStr2 = intent.getStringExtra(ExIntentKeys.INTENT_DATA2)

        ExLog.ShowELog("clickEndorse", "clickEndorse CreateEndorseActivity $intentStr1 $intentStr2")
        setContent {
            // Starts false, so the first composition shows the create view even for type 2, until
            // the effect below runs and sets the flag.
            val isShowListView = remember { mutableStateOf(false) }

            // Keyed on the screen type, which stays fixed for this onCreate, so the effect runs
            // when it enters the composition. It only ever moves the flag from false to true, and
            // only for type 2.
            LaunchedEffect(intentScreenType) {
                if (intentScreenType == 2) {
                    isShowListView.value = true
                }
            }
            // Keyed on the current flag value, so the effect runs again whenever a recomposition
            // sees a different value. True shows the progress dialog and false cancels it. Any
            // exception from the dialog calls is swallowed, so a dialog failure cannot crash the
            // composition.
            LaunchedEffect(viewModel.isDialogShow.value) {
                try {
                    if (viewModel.isDialogShow.value) {
                        exDialog?.ShowProgressDialog(true)
                    } else {
                        exDialog?.CancelProgressDialog()
                    }
                } catch (_: Exception) {
                }
            }

            val coroutineScope = rememberCoroutineScope()
            // Enabled only while the list shows and the type is not 2, and back then returns to
            // the create view. Otherwise the handler is off, so the system's default back leaves
            // the activity. For type 2, back always leaves, because the list is the only view.
            BackHandler(enabled = isShowListView.value && intentScreenType != 2) {
                coroutineScope.launch {
                    isShowListView.value = false
                }
            }

            ExpMonetizeTheme {
                Scaffold(modifier = Modifier.fillMaxSize(),
                    topBar = {
                        Box(contentAlignment = Alignment.TopStart) {
                            ToolbarBackTitle(
                                this@CreateEndorseActivity,
                                "Endorsement"
                            ) {
                                // Follows the same rule as the BackHandler above, so the arrow and
                                // the system back gesture behave alike. Outside type 2, the list
                                // goes back to the create view; anything else finishes the
                                // activity.
                                if (isShowListView.value && intentScreenType != 2) {
                                    isShowListView.value = false
                                } else {
                                    this@CreateEndorseActivity.finish()
                                }
                            }



                            // Visible only on the create view outside type 2. The flag is
                            // therefore always false when the button is tapped, so the toggle
                            // below only ever moves forward to the list.
                            AnimatedVisibility(
                                !isShowListView.value && intentScreenType != 2, modifier = Modifier.align(
                                    Alignment.TopEnd
                                ), enter = fadeIn() + expandVertically(), exit = fadeOut() + shrinkVertically(
                                )
                            ) {
                                IconButton(onClick = {
                                    isShowListView.value = !isShowListView.value
                                }) {
                                    Text(text = "Done", modifier = Modifier
                                        .padding(horizontal = 4.dp), style = TextStyle(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = FontFamily.Default
                                    ))
                                }
                            }
                        }

                    },
                    contentColor = colorResource(
                        DarkModeUtils.getInstance(this@CreateEndorseActivity)
                            .getScreenBgColorV1(this@CreateEndorseActivity)
                    ),
                    content = { contentPadding ->
                        Box(
                            modifier = Modifier.padding(contentPadding),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The list reads the models package's endorseCodesResData value, not
                            // anything from the intent. The create view gets the parsed intent
                            // response, which is null when parsing failed.
                            if (isShowListView.value) {
                                EndorsementListScreen(
                                    this@CreateEndorseActivity,
                                    endorseCodesResData,
                                    viewModel
                                )
                            } else {
                                CreateEndorsementScreen(
                                    this@CreateEndorseActivity,
                                    viewModel,
                                    intentResponseModel
                                )
                            }

                        }
                    }
                )

            }

        }
    }
}


/**
 * Draws nothing when data is null. Otherwise one vertically scrolling column shows the title and
 * description as a single centred text block, then a card for each entry of data.codes in list
 * order. The padding comes after verticalScroll in the modifier chain, so it applies inside the
 * scrolled content and scrolls with it.
 */
@Composable
fun EndorsementListScreen(pActivity: Activity, data: EndorseCodesResData? = null, pViewModel: CreateEndorseViewModel) {
    if (data != null){
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(pActivity)))
                .verticalScroll(rememberScrollState())
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Resolved once and shared by the title and description spans.
            val textColor = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))
            Text(
                text = buildAnnotatedString {
                    withStyle(style = ParagraphStyle(lineHeight = 22.sp)) {
                        withStyle(
                            style = SpanStyle(
                                color = textColor,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        ) {
                            append(data.title)
                        }
                        withStyle(
                            style = SpanStyle(
                                color = textColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        ) {
                            // The newline puts the description on its own line within the same
                            // paragraph style, so both lines share the 22sp line height.
                            append("\n"+data.desc)
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(30.dp))
            // An empty codes list leaves only the header text and the 30dp spacer.
            for (code in data.codes){
                EndorseCodeEachRow(
                    pActivity = pActivity,
                    code = code,
                    viewModel = pViewModel
                )
            }
        }
    }
}
/**
 * Draws one card for a code, or nothing when code is null. The code string sits on one ellipsized
 * line, and an end-aligned row shows the status text plus, for status 0, Copy and Share buttons.
 * Optional "Used by" and "Generated On" lines follow. The spacers between these pieces are emitted
 * whether or not the optional pieces appear.
 */
@Composable
fun EndorseCodeEachRow(pActivity: Activity, code: EndorsementCode? = null, viewModel: CreateEndorseViewModel) {
    if (code != null){
        val textColor = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 10.dp),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(DarkModeUtils.getInstance(pActivity).getScreenBgColorV1(pActivity))
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
            content = {
                Column(
                    modifier = Modifier
                        .padding(10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null code text drops this line; it also turns the Copy and Share taps
                    // below into no-ops.
                    code.code?.let {
                        androidx.compose.material.Text(
                            text = it,
                            style = TextStyle(
                                color = textColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFontUtil.openSansFamily
                            ),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1
                        )
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    Row(
                        modifier = Modifier.align(Alignment.End),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The status text is red unless status is exactly 0, which makes it green;
                        // a null status keeps it red. With no statusText nothing is drawn here,
                        // whatever the status. Example: status 0 gives green text plus both
                        // buttons, while status 1 gives red text and no buttons.
                        code.statusText?.let { status ->
                            var statusColor = Color.Red
                            code.status?.let { if ( it == 0) statusColor = Color.Green }
                            androidx.compose.material.Text(
                                text = status ,
                                style = TextStyle(
                                    color = statusColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = AppFontUtil.openSansFamily
                                ),
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1
                            )
                        }
                        Spacer(modifier = Modifier.weight(0.1f))
                        // The buttons appear only for status 0, the same case that colours the
                        // status green. Each hands the activity and the current code text to the
                        // view model. Both use the same icon and differ only in label and
                        // callback.
                        code.status?.let { codeStatus ->
                            if (codeStatus == 0){
                                IconTextButton(
                                    pActivity = pActivity,
                                    icon = R.drawable.ic_pages,
                                    text = "Copy",
                                    onClick = {
                                        code.code?.let { viewModel.copyEndorseCode(pActivity, it) }
                                    }
                                )
                                Spacer(modifier = Modifier.width(20.dp))
                                IconTextButton(
                                    pActivity = pActivity,
                                    icon = R.drawable.ic_pages,
                                    text = "Share",
                                    onClick = {
                                        code.code?.let { viewModel.shareEndorseCode(pActivity, it) }
                                    }
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    // Shown only when usedBy is non-null and non-empty. It is one start-aligned
                    // text with a normal-weight label and a bold value.
                    code.usedBy?.let { usedBy ->
                        if (usedBy.isNotEmpty()){
                            Text(
                                text = buildAnnotatedString {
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
                                },
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    // Follows the same pattern as the usedBy line, showing the generatedOn value
                    // in bold after a normal-weight label.
                    code.generatedOn?.let { generatedOn ->
                        if (generatedOn.isNotEmpty()){
                            Text(
                                text = buildAnnotatedString {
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
                                            append(generatedOn)
                                        }
                                    }
                                },
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                }
            }

        )
    }
}

/**
 * A pill-shaped blue button with a white 15dp icon and a one-line white label. A tap runs onClick
 * only when ClickManager reports the label text as clickable. The label is the key passed, so two
 * buttons with the same label pass the same key. enabled is fixed at true.
 */
@Composable
fun IconTextButton(pActivity: Activity, icon: Int, text: String, onClick: () -> Unit) {
    TextButton(
        onClick = {
            if (ClickManager.getInstance().isClickable(text)) {
                onClick()
            }
        },
        modifier = Modifier.height(30.dp),
        enabled = true,
        shape =  RoundedCornerShape(25.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.app_blue_color),
            disabledBackgroundColor =  Color(0xFF979797),
            disabledContentColor = Color(0xFF979797)
        ),
        contentPadding = PaddingValues(10.dp, 0.dp)
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "",
                modifier = Modifier.size(15.dp),
                tint = Color.White
            )

            Spacer(modifier = Modifier.width(5.dp))

            // One line only, so a long label is ellipsized instead of growing the 30dp-high
            // button.
            androidx.compose.material.Text(
                text = text,
                modifier = Modifier,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

/**
 * Takes the activity, the shared view model, and the intent's parsed response. The response is
 * null when the extra was absent or failed to parse, so this screen must accept a null data value.
 */
@Composable
fun CreateEndorsementScreen(
    pActivity: Activity,
    viewModel: CreateEndorseViewModel,
    data: GenerateEndorseData? = null
) {

}
