/*
 * Builds the Jetpack Compose UI for one step of a monetisation apply flow. It shows a heading and
 * text block, optional HTML in a web view, a list of eligibility steps and a card for an endorsing
 * user. ApplyingStepDetailsScreenV1 owns the column's scroll state and hands it to HtmlWebView.
 * HtmlWebView compares that scroll state with measured heights and tells the caller when the end
 * has been reached. Step callbacks either change step state through MonetizeApplyViewModel or pass
 * the event back through onTagClick. Tapping the endorsement card opens a profile activity that is
 * resolved by class name. ApplyingStepDetailsScreen is a simpler layout with a check icon above
 * web content.
 */
package com.lorrenia.monetisemod.apply.screens

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.ScrollState
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.WebAndroidViewCompose
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApplyViewModel
import com.lorrenia.monetisemod.models.ApplyingStepDetailData
import com.lorrenia.monetisemod.models.AttachmentData
import com.lorrenia.monetisemod.models.ClickEventsData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.EndorseCodeUserResData
import com.lorrenia.monetisemod.models.InputData
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.delay

/**
 * Renders every section of applyingStepDetailData inside one vertically scrolling column. Step and
 * input events go to pViewModel, or to onTagClick when they are not handled here. onReachToEnd
 * receives whatever HtmlWebView reports about reaching the bottom of the scroll.
 */
@Composable
fun ApplyingStepDetailsScreenV1(pActivity: Activity,
                                pViewModel: MonetizeApplyViewModel,
                                applyingStepDetailData: ApplyingStepDetailData,
                                onTagClick: (ClickEventsData?, InputData?, EligibilityStepData) -> Unit,
                                onReachToEnd: (Boolean) -> Unit,) {
    //remember keyboard controller
    val keyboardController = LocalSoftwareKeyboardController.current
    //remember focus manager
    val focusManager = LocalFocusManager.current
    // This scroll state belongs to the whole column, not to the HTML alone, so the end that
    // HtmlWebView detects is the end of everything below it as well.
    val scrollState = rememberScrollState()
    var containerHeight by remember { mutableIntStateOf(0) }

    Box(modifier = Modifier
        .fillMaxSize()
        .padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
        contentAlignment = Alignment.TopStart,) {
        // The modifier order matters here: the pointer handler and background sit after
        // verticalScroll, so they apply to the scrolled content rather than to the fixed viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .pointerInput(Unit) {
                    // The loop runs for as long as the column stays composed and reads every
                    // pointer event, so a tap or a scroll anywhere in the column drops focus from
                    // any text input.
                    awaitPointerEventScope {
                        while (true) {
                            // The event is only read and never consumed, so scrolling and child
                            // clicks still receive it after focus is cleared.
                            val event = awaitPointerEvent()
                            //clear focus on press or scroll
                            if (event.type == PointerEventType.Press) {
                                focusManager.clearFocus()
                            }else if(event.type == PointerEventType.Scroll){
                                focusManager.clearFocus()
                            }
                        }
                    }
                }
                .background(colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(pActivity))),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            //check if heading or text is not empty then show heading
            if (!applyingStepDetailData.heading.isNullOrEmpty() || !applyingStepDetailData.text.isNullOrEmpty())
            {
                // colorResource is composable and cannot be called inside the non-composable
                // buildAnnotatedString lambda, so the colour is read here first.
                val textColor: Color = colorResource(DarkModeUtils.getInstance(pActivity).getTextColor(pActivity))
                // Both spans share one paragraph with a 20sp line height. The heading is bold 18sp
                // and the body text is normal 16sp, and each span is added only when its string is
                // non-empty.
                val headingAnnotatedString = buildAnnotatedString {
                    withStyle(ParagraphStyle(
                        lineHeight = 20.sp,
                    )) {
                        applyingStepDetailData.heading?.takeIf { it.isNotEmpty() }?.let {
                            withStyle(SpanStyle(
                                color = textColor,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFontUtil.openSansFamily,
                            )) {
                                append(it)
                                // The two newlines leave a blank line between the heading and the
                                // body. When only the heading is present, they remain as trailing
                                // blank lines.
                                append("\n\n")
                            }
                        }

                        applyingStepDetailData.text?.takeIf { it.isNotEmpty() }?.let {
                            withStyle(SpanStyle(
                                color = textColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily,
                            )) {
                                append(it)
                            }
                        }
                    }
                }
                Text(text = headingAnnotatedString,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(top = 10.dp))
            }

            // isNullOrBlank makes sure the content is non-null and not just whitespace, which is
            // why the !! on the next argument cannot throw.
            if (!applyingStepDetailData.content.isNullOrBlank())
            {
                // The flag is forwarded unchanged, so true or false from HtmlWebView reaches the
                // caller as the same value.
                HtmlWebView(
                    pActivity = pActivity,
                    htmlContent = applyingStepDetailData.content!!,
                    scrollState = scrollState,
                    onReachToEnd = { reachedToEnd ->
                        if (reachedToEnd) {
                            // User reached the bottom of HTML content
                            onReachToEnd(true)
                        }else{
                            onReachToEnd(false)
                        }
                    }
                )
            }

            if (applyingStepDetailData.applyingStepsData.isNotEmpty()) {
                // applyingStepsData is a map, and steps are drawn in its values' iteration order.
                // In onStepActionClick, a click event whose notifyTypeId is exactly 0 is handled
                // locally: the step is copied as collapsed and verified and stored through
                // updateStepData. onValueChange first stores the new text when the input has an
                // id, then may trigger endorsement verification. onImageCrossClick clears the
                // selfie for selfie steps and removes one attachment otherwise.
                applyingStepDetailData.applyingStepsData.values.forEach { eligibilityStepData ->
                    EligibilityStepUi(
                        pActivity = pActivity,
                        data = eligibilityStepData,
                        onTagClick = onTagClick,
                        onStepActionClick = { itClickEventsData: ClickEventsData?, itInputData: InputData?, itStepData: EligibilityStepData ->
                            //check if clickEventData notityTypeId is available in element or not if availaable then perform this action only
                            if (null != itClickEventsData && null != itClickEventsData.notifyTypeId && itClickEventsData.notifyTypeId == 0){
                                //update step Status
                                pViewModel.updateStepData(
                                    stepId = itStepData.id,
                                    updatedStep = itStepData.copy(
                                        isExpanded = false,
                                        isVerified = true,
                                    ),
                                )
                            }else{
                                // This branch is taken when the click event is null, when its
                                // notifyTypeId is null, or when it is any value other than 0.
                                onTagClick(itClickEventsData, itInputData, itStepData)
                            }
                        },
                        onValueChange = { newValue: String, itInputData: InputData, itStepData: EligibilityStepData ->
                            //update InputData
                            if(null != itInputData.id){
                                //update input value
                                pViewModel.updateInputValue(
                                    stepId = itStepData.id,
                                    inputId = itInputData.id.toInt(),
                                    value = newValue
                                )
                            }
                            if(itInputData.inputType != null && itInputData.inputType == MonetizeUtil.Companion.StepInputTypeEnum.EndorsementCode.id){
                                //check valid endorseCode
                                if (MonetizeUtil.isValidEndorsementCode(newValue) == true && ExCheckInternet.isConnectedNetwork(pActivity) == true){
                                    // This runs on every keystroke of an endorsement-code input,
                                    // once MonetizeUtil accepts the code as valid and a network is
                                    // available. The keyboard is hidden before verification
                                    // starts. Invalid codes, or any input while offline, are only
                                    // stored through updateInputValue.
                                    keyboardController?.hide()
                                    // The value stored just above may be outdated here: the raw
                                    // newValue and the current itStepData are passed directly to
                                    // the view model.
                                    pViewModel.verifyAndGenerateAndEndorsement(pActivity, 2, newValue, itStepData)
                                }
                            }
                        },
                        onImageCrossClick = { itAttachmentData: AttachmentData, itStepData: EligibilityStepData ->
                            //delete Attachment
                            if(itStepData.actionPushType == MonetizeUtil.Companion.StepInputTypeEnum.Selfie.id){
                                //remove selfie
                                pViewModel.removeSelfieFromStep(
                                    stepId = itStepData.id
                                )
                            }else{
                                //remove attachment from list
                                pViewModel.removeAttachmentFromStep(
                                    stepId = itStepData.id,
                                    attachment = itAttachmentData
                                )
                            }
                        }
                    )
                }
                // The 40dp gap is added only after a non-empty step list.
                Spacer(modifier = Modifier.height(40.dp))
            }

            //endorsement response data
            applyingStepDetailData.endorsementResponseData?.let {
                // The endorser card appears only when endorsementResponseData is non-null, and it
                // is centred horizontally in a full-width box.
                Box(modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                    contentAlignment = Alignment.TopCenter) {
                    // Taps are gated by ClickManager under the key "ProfileClick". When no network
                    // is available, a connection-error toast is shown and nothing is opened.
                    EndorsementUserDetails(pActivity = pActivity,
                        endorsementResponseData = it,
                        onClick = { itEndoData: EndorseCodeUserResData ->
                            //click manager
                            if (ClickManager.getInstance().isClickable("ProfileClick")) {
                                //user profile click
                                if (ExCheckInternet.isConnectedNetwork(pActivity)){
                                    try {
                                        // The profile activity is found by name at runtime. If
                                        // Class.forName cannot find it, or startActivity throws,
                                        // the catch below only logs the exception and the user
                                        // sees nothing.
                                        val profileClass = AppClassFactoryUtil.APP_PROFILE_CLASS_NAME
                                        val intent = Intent(pActivity, Class.forName(profileClass))
                                        // Pass AccessToken and PrivateKey to the next activity using an intent
                                        intent.putExtra(
                                            ExIntentKeys.INTENT_USER_TOKEN_KEY,
                                            ExSession.getInstance(pActivity).tokenId
                                        )
                                        // The viewer's own session token and private key go to the
                                        // profile screen alongside the endorser's token key.
                                        intent.putExtra(
                                            ExIntentKeys.INTENT_USER_PRIVATE_KEY,
                                            ExSession.getInstance(pActivity).privateKey
                                        )
                                        // The friend token key names which user's profile to open,
                                        // here the endorser from the response data.
                                        intent.putExtra(
                                            ExIntentKeys.INTENT_FRIEND_TOKEN_KEY,
                                            itEndoData.User_TokenKey
                                        )
                                        // This flag is set to false so the profile screen is
                                        // opened with its tab section hidden.
                                        intent.putExtra(
                                            ExIntentKeys.INTENT_PROFILE_TAB_VISIBLE,
                                            false
                                        )
                                        // The screen type is sent as the enum constant's string
                                        // form, so the receiver must compare it as text.
                                        intent.putExtra(
                                            ExIntentKeys.INTENT_SCREEN_TYPE,
                                            ExPublicEnumVar.ScreenType.monetization.toString()
                                        )
                                        // Every extra is set before startActivity, because the
                                        // intent is read by the new activity only once it
                                        // launches.
                                        pActivity.startActivity(intent)
                                    }catch (ex: Exception){
                                        // The exception is only logged with the tag
                                        // "EndorsementUserDetails" and is never rethrown.
                                        ExLog.ShowELog("EndorsementUserDetails", "EndorsementUserDetails ex $ex")
                                    }
                                }else{
                                    //internet error
                                    ExToast.internetConnectionErrorToast(pActivity)
                                }
                            }
                        })
                }
            }
        }
    }
}

/**
 * Shows a check icon above optional web content in a padded, scrolling, centred column, with no
 * scroll tracking or callbacks.
 */
@Composable
fun ApplyingStepDetailsScreen(pActivity: Activity, applyingStepDetailData: ApplyingStepDetailData) {
    // The 20dp padding comes before the background, so it is not tinted. The 50dp bottom padding
    // comes after the background, so it extends the coloured scroll content.
    Column(modifier = Modifier.padding(20.dp)
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .background(colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(pActivity)))
        .padding(bottom = 50.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The 5dp padding comes after the circular background, so the check glyph sits inset
        // inside the blue circle. The empty contentDescription gives accessibility services no
        // label.
        Icon(Icons.Default.Check,
            contentDescription = "",
            modifier = Modifier
                .size(60.dp)
                .background(colorResource(id = R.color.app_blue_color), CircleShape)
                .padding(5.dp),
            tint = Color.White)

        // Only null is excluded here, so an empty or blank string still creates the web view. V1
        // instead skips blank content.
        if(applyingStepDetailData.content != null){
            // The web content is passed as the third positional argument after the named modifier.
            WebAndroidViewCompose(pActivity, modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(), applyingStepDetailData.content!!)
        }
    }
}


/**
 * Reports through onReachToEnd when the shared scroll has reached its bottom, or when the content
 * fits without any scrolling. It measures its own column and the web view to tell those two cases
 * apart. As written, it only ever reports true.
 */
@Composable
fun HtmlWebView(
    pActivity: Activity,
    htmlContent: String,
    scrollState: ScrollState,
    onReachToEnd: (Boolean) -> Unit,
) {
    // This holds true while the bottom is considered reached. It stops onReachToEnd from firing
    // again on every scroll tick until the user scrolls back up.
    var reachedEnd = remember{ mutableStateOf(false)}
    // This is set on the first placement of the web view and never reset, so the effect below
    // ignores every change made before layout.
    val layoutDone = remember { mutableStateOf(false) }
    val webViewHeightPx = remember { mutableIntStateOf(0) }
    val containerHeightPx = remember { mutableIntStateOf(0) }
    // This is recomputed only when either height changes, and it is true only when both measured
    // heights are above zero.
    val canMeasureHeights = remember(webViewHeightPx.intValue, containerHeightPx.intValue) {
        webViewHeightPx.intValue > 0 && containerHeightPx.intValue > 0
    }

    /**
     * Rules (STRICT):
     * - Container short → bottom on layout
     * - Container large & WebView larger → bottom only when scrolled
     */
    LaunchedEffect(
        scrollState.value,
        scrollState.maxValue,
        webViewHeightPx.intValue,
        containerHeightPx.intValue,
        layoutDone.value
    ) {
        // The effect restarts whenever a key changes. Before the first layout, or while a height
        // is still 0, it does nothing.
        if (!layoutDone.value || !canMeasureHeights) return@LaunchedEffect

        // There are two reach cases. If the column scrolls, it must be within 5px of its maxValue.
        // If it cannot scroll (maxScroll 0) and the web view is not taller than its container, the
        // end counts as reached after a 200ms delay. A key change during that delay cancels the
        // pending report, because LaunchedEffect restarts.
        val maxScroll = scrollState.maxValue

        // Case 1: Reverted
        if (reachedEnd.value) {
            // The 5px tolerance keeps the state from flickering. For example, with maxScroll 1000,
            // a value of 994 is below 995, so the flag resets, while 996 still counts as at the
            // end. No callback is fired on reset.
            if (reachedEnd.value && scrollState.value < maxScroll - 5) {
                reachedEnd.value = false
            }
            // Returning here means a reset and a new reach are never decided in the same pass. The
            // next key change re-evaluates the reach rules.
            return@LaunchedEffect
        }

        // Case 0: Not reached -> Reaching
        if (maxScroll > 0 && scrollState.value >= maxScroll - 5) {
            // For example, with maxScroll 1000, any scroll value from 995 upward marks the end as
            // reached.
            reachedEnd.value = true
            // This fires once per reach, because the reachedEnd branch above returns early until
            // the flag resets.
            onReachToEnd(true)
        }else if (maxScroll == 0 && webViewHeightPx.intValue <= containerHeightPx.intValue) {
            //Add delay
            delay(200)
            //scroll can not reach to end
            reachedEnd.value = true
            //reached to end
            onReachToEnd(true)
        }
    }

    // This column is measured to get the container height. It has to surround the web view so the
    // two heights can be compared.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned {
                // The height in pixels is updated on every global positioning pass, which restarts
                // the effect above through its keys.
                containerHeightPx.intValue = it.size.height
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The web view's measured height feeds webViewHeightPx. Positioning the view also marks
        // the layout as done.
        WebAndroidViewCompose(
            pActivity = pActivity,
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .onGloballyPositioned {
                    webViewHeightPx.intValue = it.size.height
                    // This is set on every positioning callback but only changes the state once,
                    // from false to true.
                    layoutDone.value = true
                },
            webContent = htmlContent,
        )
        Spacer(Modifier.height(0.dp))
    }
}


/**
 * A transparent clickable card showing the endorser's text, circular profile picture, name with
 * badges, and handle. Tapping anywhere on it passes the same response data to onClick.
 */
@Composable
fun EndorsementUserDetails(
    pActivity: Activity,
    endorsementResponseData: EndorseCodeUserResData,
    onClick: (itData: EndorseCodeUserResData) -> Unit,
) {
    Card(onClick = { onClick(endorsementResponseData) },
        colors = CardDefaults.cardColors(containerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent),) {
        // Its children are centred and spaced 10dp apart, with 20dp above the first one.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = endorsementResponseData.text.toString(),
                color = colorResource(DarkModeUtils.getInstance().getSubTextColor(pActivity)),
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
                style = TextStyle(color = colorResource(DarkModeUtils.getInstance().getSubTextColor(pActivity)).copy(alpha = 0.5f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily,))

            // The border is drawn before the clip and is 60dp like the image, so the light grey
            // ring frames the cropped avatar.
            Box(modifier = Modifier
                .size(60.dp)
                .border(width = 1.dp, color = Color.LightGray.copy(0.5f), shape = CircleShape)
                .clip(CircleShape),
                contentAlignment = Alignment.TopStart) {
                // Coil loads the thumbnail URL with hardware bitmaps disabled, so the result is a
                // software bitmap. The same square placeholder drawable is shown while loading and
                // on error.
                val painterContact: Painter = rememberAsyncImagePainter(ImageRequest
                    .Builder(LocalContext.current)
                    .data(endorsementResponseData.User_Thumb_ProfilePic)
                    .allowHardware(false) // Disable hardware bitmaps
                    .placeholder(R.drawable.ex_placeholder_square_user)
                    .error(R.drawable.ex_placeholder_square_user)
                    .build(),)
                // ContentScale.Crop fills the circle by scaling up and trimming the overflow
                // rather than letterboxing.
                Image(
                    painter = painterContact,
                    contentDescription = "userThumbProfilePic",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            }

            // This builds a map of inline badge content from the profile type, badge status and
            // badge fields, each converted to a string. The same map is passed to the Text below
            // so its placeholders can be resolved.
            val inlineContent = AppFontUtil.getBadgeInlineContent(pActivity, endorsementResponseData.Profile_Type.toString(), endorsementResponseData.Badge_Status.toString(), endorsementResponseData.Profile_Badge.toString())
            // The colour is read here because colorResource cannot run inside
            // buildAnnotatedString.
            val subTextColor = colorResource(DarkModeUtils.getInstance().getSubTextColor(pActivity))
            //set endorsementResponseData username text
            androidx.compose.material.Text(buildAnnotatedString {
                withStyle(ParagraphStyle(
                    lineHeight = 20.sp,
                )) {
                    //add user name
                    withStyle(SpanStyle(
                        color = subTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontUtil.openSansFamily,
                    )) {
                        // The first name is followed by a space and then one inline placeholder
                        // per badge key, each with "[icon]" as alternate text. With no badges,
                        // only the name and the trailing space appear.
                        append(endorsementResponseData.User_FirstName)
                        append(" ")
                        inlineContent.forEach{
                            appendInlineContent((it.key), "[icon]")
                        }
                    }
                    // The handle is added on its own line in normal weight at 14sp, and only when
                    // it is non-empty.
                    if(endorsementResponseData.User_Handle.isNotEmpty()){
                        append("\n")
                        withStyle(
                            SpanStyle(
                                color = subTextColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily,
                            )
                        ) {
                            append(endorsementResponseData.User_Handle)
                        }
                    }
                }
            },
                color = colorResource(DarkModeUtils.getInstance().getSubTextColor(pActivity)),
                textAlign = TextAlign.Center,
                inlineContent = inlineContent,)
        }
    }

}
