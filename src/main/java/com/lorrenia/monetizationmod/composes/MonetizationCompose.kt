/*
 * Builds the Jetpack Compose screens of a two-step monetization notice, filled from the screen1
 * and screen2 parts of a MonetizationAlert. mainScreen shows screen1: a heading, an image and an
 * HTML message rendered as bullets by makeHtmlText. Below that it shows either a confirmation,
 * when monetizationStatus is "1", or an email field whose button posts the address through
 * UserModuleApiRepo and hands the reply to MainScreenResponseListener together with the pager
 * state. Congratulation shows screen2 inside a bordered panel and passes its button tap to the
 * caller's onClick. Each text or image is drawn only when its alert field is non-null, and the
 * private toAnnotatedString turns Android HTML spans into Compose styles.
 */
package com.lorrenia.monetizationmod.composes

import android.app.Activity
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.paint
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.lorrenia.models_module.master.MonetizationAlert
import com.lorrenia.monitizationmod.R
import com.lorrenia.networking.apis.UserModuleApiRepo
import com.lorrenia.resources.R as ResourcesR
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExAppValidationUtil
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExKeyboardUtil
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import org.json.JSONObject

/**
 * Renders screen1 of the alert. exDialog, activity, the coroutine scope and pagerState are only
 * passed on to MainScreenResponseListener after a successful submit, and isBottomSheetView only
 * chooses which analytics event the submit button logs.
 */
@Composable
fun mainScreen(activity: Activity, pagerState: PagerState, monetizationAlert: MonetizationAlert? = null, exDialog: ExDialog? = null, onImageLoadStage:  (Int)-> Unit, isBottomSheetView: Boolean = false) {
    // The scope is passed to MainScreenResponseListener; rememberCoroutineScope cancels it when
    // mainScreen leaves the composition.
    val scope = rememberCoroutineScope()
    // Remembered across recompositions; while true, the screen1 msg block below is drawn.
    val showEmail = remember { mutableStateOf(true) }

    // The column scrolls vertically so long content stays reachable, and it centres its children
    // both ways; the padding has no top inset.
    Column(modifier = Modifier
        .verticalScroll(rememberScrollState())
        .fillMaxHeight()
        .padding(
            start = 20.dp,
            top = 0.dp,
            end = 20.dp,
            bottom = 20.dp
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.size(20.dp))
        // When the alert is null, or a screen1 field is null, the safe calls skip that element
        // without leaving a gap, so a null alert leaves only spacers and the email form.
        monetizationAlert?.screen1?.heading?.let {
            Text(
                fontSize = 27.sp,
                fontFamily = AppFontFamilyUtil.openSansFamily,
                fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                color = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                text = it)
        }
        monetizationAlert?.screen1?.subHeading?.let {
            Text(
                fontSize = 16.sp,
                fontFamily = AppFontFamilyUtil.openSansFamily,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,

                color = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                text = it
            )
        }
        // The image is fetched by Coil from imagePath, with hardware bitmaps turned off, into a
        // 250dp box; ContentScale.Inside shrinks larger images to fit but never enlarges smaller
        // ones.
        monetizationAlert?.screen1?.imagePath?.let {
            val painter =  rememberAsyncImagePainter (
                model = ImageRequest.Builder(LocalContext.current).data(it).allowHardware(false).build()
                );

            Image(
                painter,
                "",
                modifier = Modifier
                    .size(size = 250.dp)
                    .padding(10.dp),
                contentScale = ContentScale.Inside,
            )

        }
        monetizationAlert?.screen1?.msgHeading?.let {
            Text(
                fontSize = 20.sp,
                fontFamily = AppFontFamilyUtil.openSansFamily,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                color = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                text = it)
        }
        Spacer(modifier = Modifier.height(6.dp))

        // The HTML message is handed to makeHtmlText, which strips the markup and draws each
        // non-empty line as a bullet.
        if(showEmail.value){
            monetizationAlert?.screen1?.msg?.let{
                Box(modifier = Modifier.wrapContentHeight(), contentAlignment = Alignment.TopStart) {
                    // Logs the raw message text before it is rendered.
                    ExLog.ShowELog("","monetizationAlert $it")
                    makeHtmlText(activity,it)
                }
            }

        }


        Spacer(modifier = Modifier.height(50.dp))

        // Compares against the string "1". Any other value, including null when the alert or
        // screen1 is missing, falls to the else branch and shows the email form instead of the
        // confirmation.
        if(monetizationAlert?.screen1?.monetizationStatus == "1"){
            monetizationAlert.screen1?.notifyMsg?.let {
                // Wrapping the text in a SpannableStringBuilder and calling toString returns the
                // same text. It is parsed in compact mode, and toAnnotatedString keeps its bold,
                // italic, underline and colour spans, so the notification keeps its styling.
                val htmlParsed = HtmlCompat.fromHtml((SpannableStringBuilder(it).toString()), HtmlCompat.FROM_HTML_MODE_COMPACT)
                val annotatedString = htmlParsed.toAnnotatedString()
                Text(
                    fontSize = 18.sp,
                    fontFamily = AppFontFamilyUtil.openSansFamily,
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                    color = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)),
                    text = annotatedString
                )
            }
            // Shows the stored notify email on one ellipsized line under the confirmation message.
            monetizationAlert.screen1?.notifyEmail?.let {
                Text(
                    fontSize = 16.sp,
                    fontFamily = AppFontFamilyUtil.openSansFamily,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    color = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    text = it

                )
            }
        }else{


            // Uses a built-in prompt unless the alert supplies its own placeholder text.
            var placeholder = "Enter Your Email ID"
            if (monetizationAlert?.screen1?.notifyEmailPlaceholder != null)
                placeholder = monetizationAlert.screen1!!.notifyEmailPlaceholder!!

            // The field value and the enable flag are remembered so that typing survives
            // recomposition; enable drives both the button's enabled state and its 50% alpha.
            val searchTextValue = remember { mutableStateOf(TextFieldValue("")) }
            val enable = remember { mutableStateOf(false) }
            val focusRequester = remember { FocusRequester() }
            val keyboardController = LocalSoftwareKeyboardController.current


            // When the alert carries an email, it is copied into the field and the button is
            // enabled. The alert field is then set to null, so later recompositions do not
            // overwrite what the user types with that value again.
            val email = monetizationAlert?.screen1?.notifyEmail
            if (email != null) {
                searchTextValue.value = TextFieldValue(email)
                enable.value = true
                monetizationAlert?.screen1?.notifyEmail = null
            }

            // The Row draws the 45dp rounded grey outline; the TextField inside it has transparent
            // background and indicators, so only this border is visible.
            Row(
                modifier = Modifier
                    .border(BorderStroke(1.dp, Color.LightGray), RoundedCornerShape(24.dp))
                    .fillMaxWidth()
                    .height(45.dp)
                    .padding(start = 5.dp, end = 5.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically

            ) {

                // When the keyboard's Done key is pressed, the field requests focus and then hides
                // the keyboard through both ExKeyboardUtil and the Compose keyboard controller.
                // Text turns white when ExSession reports dark mode.
                TextField(
                    value = searchTextValue.value,
                    onValueChange = { searchText: TextFieldValue ->

                        if (searchText.text.length <= 100) {
                            // Input longer than 100 characters is dropped, so the field keeps its
                            // previous value. Validity is then recomputed from the stored value,
                            // not the rejected one. For example, a 101st character leaves the
                            // 100-character text in place and re-runs the email check on that
                            // text.
                            searchTextValue.value = searchText
                        }

                        enable.value =
                            ExAppValidationUtil.isValidationEmailID(searchTextValue.value.text)

                    },
                    modifier = Modifier
                        .padding(top = 0.dp, bottom = 0.dp)
                        .background(Color.Transparent)
                        .focusRequester(focusRequester) // Associate the focus requester
                        .verticalScroll(rememberScrollState())
                        .weight(1f)
                        .fillMaxSize()
                        .offset(y = (-6).dp),
                    textStyle = LocalTextStyle.current.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamilyUtil.openSansFamily,
                        textAlign = TextAlign.Center

                    ),
                    placeholder = {
                        Text(
                            text = placeholder,
                            modifier = Modifier.fillMaxSize(),
                            fontSize = 16.sp,
                            fontFamily = AppFontFamilyUtil.openSansFamily,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            color = colorResource(id= DarkModeUtils.getInstance().getSubTextColor(activity)),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        focusRequester.requestFocus()
                        ExKeyboardUtil.hideKeyboard(activity)
                        keyboardController?.hide()

                    }),
                    maxLines = 1,
                    shape = RoundedCornerShape(24.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = if (ExSession.getInstance(activity).isScreenDarkMode()) Color.White else Color.Black,
                        disabledTextColor = Color.Transparent,
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Gray,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        placeholderColor = if (ExSession.getInstance(activity).isScreenDarkMode()) Color.White else Color.Gray
                    )

                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            val buttonShape = RoundedCornerShape(24.dp)

            // On tap, the keyboard is hidden first. Without a network connection only the
            // internet-error toast is shown; otherwise an analytics event is logged, the address
            // is validated again and, if valid, submitted.
            TextButton(
                onClick = {
                    ExKeyboardUtil.hideKeyboard(activity)
                    if (ExCheckInternet.isNetwork(activity)) {
                        // The event name depends on where the screen is hosted: the wall event for
                        // the bottom-sheet view, the plain Get Notified event otherwise.
                        if (isBottomSheetView) {
                            ExResUtils.logFirebaseCustomEvent(
                                activity,
                                ExResUtils.MonetizationEvents.Wall_Monetization_GNotified_Btn.action
                            )
                        } else {
                            ExResUtils.logFirebaseCustomEvent(
                                activity,
                                ExResUtils.MonetizationEvents.Monetization_GetNotified_Btn.action
                            )
                        }
                        // The address is checked again at tap time because enable can be true from
                        // the prefilled email without the validator having run.
                        if (ExAppValidationUtil.isValidationEmailID(searchTextValue.value.text)) {
                            // The progress dialog opens before the request is sent; with a null
                            // exDialog, no dialog is shown.
                            exDialog?.ShowProgressDialog(true)
                            // The payload pairs the session's token, private key and user ID, read
                            // from ExSession under the same key names, with the entered address
                            // under Email_ID.
                            val jsonObject = JSONObject().apply {
                                put(
                                    ExApiKeys.User_TokenKey,
                                    ExSession.getInstance(activity)
                                        .getString(ExApiKeys.User_TokenKey)
                                )
                                put(
                                    ExApiKeys.User_Private_Key,
                                    ExSession.getInstance(activity)
                                        .getString(ExApiKeys.User_Private_Key)
                                )
                                put(
                                    ExApiKeys.User_ID,
                                    ExSession.getInstance(activity)
                                        .getString(ExApiKeys.User_ID)
                                )
                                put("Email_ID", searchTextValue.value.text)
                            }
                            // Sends the payload to the encrypted user API using the
                            // monetizationNotifyEmail endpoint action. The reply goes to
                            // MainScreenResponseListener, which receives the dialog, activity,
                            // scope and pager state.
                            UserModuleApiRepo.instance
                                .apiEncryptedCommon(
                                    activity,
                                    jsonObject,
                                    ExApiUrls.UserModuleEAN.monetizationNotifyEmail.action,
                                    ExApiUrls.userApiUrlEncrypted,
                                    "monetizationNotifyEmail", MainScreenResponseListener(exDialog, activity,scope,pagerState))
                        } else {
                            ExToast.showToast(activity, "")
                        }
                    } else {
                        // No request is made offline; the user only sees the internet-error toast.
                        ExToast.showToastForInternetError(activity)
                    }

                },
                contentPadding = PaddingValues(
                    start = 6.dp,
                    top = 1.dp,
                    end = 6.dp,
                    bottom = 1.dp
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = ResourcesR.color.app_blue_color),
                    disabledBackgroundColor = colorResource(id = ResourcesR.color.app_blue_color),
                    disabledContentColor = colorResource(id = ResourcesR.color.app_blue_color)
                ),
                shape = buttonShape,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = 45.dp)
                    .alpha(if (enable.value) 1f else 0.5f),
                enabled = enable.value
            ) {
                // The label comes from screen1.buttonText; when that is null, the blue button is
                // drawn with no text. The disabled colours match the enabled blue, so a disabled
                // button is marked only by its 0.5 alpha.
                monetizationAlert?.screen1?.buttonText?.let {
                    Text(
                        modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                        style = TextStyle(
                            color = Color.White,
                            fontSize =16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontFamilyUtil.openSansFamily
                        ),
                        textAlign = TextAlign.Center,
                        text = it
                    )
                }
            }
            // Leaves room below the button at the bottom of the scrolling column.
            Spacer(modifier = Modifier.size(40.dp))
        }

    }

}


/**
 * Renders screen2: a heading, an image and the notify message inside a panel with a drawable
 * border, followed by an okay button. The button logs an analytics event, hides the keyboard and
 * then calls onClick, so the caller decides what happens next.
 */
@Composable
fun Congratulation(activity: Activity, monetizationAlert: MonetizationAlert? = null, exDialog: ExDialog? = null, onClick:()->Unit){
    Box(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {

        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The border drawable is painted behind the inner column, and its 10dp padding keeps
            // the text off the border's edge.
            Column(
                modifier = Modifier.paint(painterResource(id = R.drawable.ic_monitization_noti_border)).padding(10.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The heading is drawn as a single bold, ellipsized line, only when screen2 has
                // one.
                monetizationAlert?.screen2?.heading?.let {
                    Text(
                        fontSize = 27.sp, fontFamily = AppFontFamilyUtil.openSansFamily,
                        fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                        color = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        text = it
                    )
                }
                // SubcomposeAsyncImage picks its content from the painter state, and the progress
                // dialog follows that state.
                monetizationAlert?.screen2?.imagePath?.let {

                    SubcomposeAsyncImage(
                        model = it,
                        contentDescription = it,
                        modifier = Modifier
                            .size(size = 260.dp)
                            .padding(20.dp),
                        contentScale = ContentScale.Inside,
                        content = {
                            when (painter.state) {
                                is AsyncImagePainter.State.Loading -> {
                                    // While Coil is still loading, the progress dialog is shown
                                    // and nothing is drawn in the image slot.
                                    exDialog?.ShowProgressDialog(true)
                                }


                                is AsyncImagePainter.State.Error -> {
                                    // On a load error, the dialog is closed and the slot stays
                                    // empty.
                                    exDialog?.CancelProgressDialog()
                                }
                                else -> {
                                    // In the success or empty state, the dialog is closed and the
                                    // loaded image is drawn.
                                    exDialog?.CancelProgressDialog()
                                    SubcomposeAsyncImageContent()
                                }
                            }
                        }
                    )

                }
                Spacer(modifier = Modifier.height(20.dp))
                // This reads screen1.notifyMsg, not a screen2 field. The parsed HTML is flattened
                // with toString, so its bold or colour spans are dropped here, unlike the
                // confirmation in mainScreen.
                monetizationAlert?.screen1?.notifyMsg?.let {
                    val htmlParsed = HtmlCompat.fromHtml((it), HtmlCompat.FROM_HTML_MODE_COMPACT)
                    Text(
                        fontSize = 20.sp,
                        fontFamily = AppFontFamilyUtil.openSansFamily,
                        fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                        color = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)),
                        text = htmlParsed.toString()
                    )
                }
            }
            // Separates the bordered panel from the okay button.
            Spacer(modifier = Modifier.height(40.dp))
            val buttonShape = RoundedCornerShape(24.dp)

            // Unlike the email button, this one has no enabled flag or alpha, so it can always be
            // tapped.
            TextButton(
                onClick = {
                    ExResUtils.logFirebaseCustomEvent(
                        activity,
                        ExResUtils.MonetizationEvents.Monetization_Okay_Button.action
                    )
                    ExKeyboardUtil.hideKeyboard(activity)
                    onClick()
                },
                contentPadding = PaddingValues(
                    start = 6.dp,
                    top = 1.dp,
                    end = 6.dp,
                    bottom = 1.dp
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = ResourcesR.color.app_blue_color),
                    disabledBackgroundColor = colorResource(id = ResourcesR.color.app_blue_color),
                    disabledContentColor = colorResource(id = ResourcesR.color.app_blue_color)
                ),
                shape = buttonShape,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = 45.dp),
            ) {
                // The label comes from screen2.buttonText; when that is null, the button has no
                // text.
                monetizationAlert?.screen2?.buttonText?.let {
                    Text(
                        modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                        style = TextStyle(
                            color = Color.White,
                            fontSize =16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontFamilyUtil.openSansFamily
                        ),
                        textAlign = TextAlign.Center,
                        text = it
                    )
                }
            }


        }

    }

}

/**
 * Turns an HTML string into a bulleted Text: the markup is stripped to plain text, the text is
 * split into lines, and each non-blank line becomes "• line".
 */
@Composable
fun makeHtmlText(activity: Activity, htmlString: String) {
    // Convert HTML to plain text
    val plainText = try {
        // Any exception while parsing yields empty text, so nothing is drawn for malformed input.
        Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT).toString()
    } catch (e: Exception) {
        ""
    }

    // Split the plain text into lines
    val lines = if (plainText.isNotEmpty()) {
        // Compact mode separates block elements with single newlines. Each line is trimmed and
        // blank lines are dropped. For example, "<p>A</p><p> B </p>" gives ["A", "B"], which is
        // drawn as "• A" and "• B" on two lines.
        plainText.split("\n").map { it.trim() }.filter { it.isNotEmpty() }
    } else {
        // With empty text, lines is null and no Text is emitted. Text made only of whitespace
        // gives an empty list instead, which draws an empty Text.
        null
    }


   // The text colour is resolved from DarkModeUtils, the same source as the other texts on these
   // screens.
   val ForegroundColor = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity))
    // Append the lines as a bulleted list
    if (lines != null) {
        Text(
            color = ForegroundColor,
            fontSize = 16.sp,
            fontFamily = AppFontFamilyUtil.openSansFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 24.sp,
            text = buildAnnotatedString {
                // Each line is prefixed with a bullet and a space, and a newline goes between
                // lines but not after the last one.
                lines.forEachIndexed { index, line ->
                    val bulletSymbol = "•"
                    append(bulletSymbol)
                    append(" ")

                    append(line)
                    if (index != lines.lastIndex) {
                        append("\n")
                    }
                }
            }
        )
    }

}

/**
 * Rebuilds an Android Spanned as a Compose AnnotatedString. The same text is appended first, so
 * span start and end indices carry over one-to-one.
 */
private fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {

    append(toString())
    // Requesting spans of type Any over the full length returns every span, and each one is then
    // matched by kind.
    getSpans(0, length, Any::class.java).forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        // Only underline, bold, italic, bold-italic and foreground-colour spans are mapped; links,
        // sizes and any other span types add no style.
        when (span) {
            is UnderlineSpan -> addStyle(

                style =
                SpanStyle(textDecoration = TextDecoration.Underline), start, end
            )

            is StyleSpan -> when (span.style) {
                // A StyleSpan of Typeface.BOLD becomes a bold SpanStyle over the same range.
                Typeface.BOLD -> addStyle(
                    style = SpanStyle(fontWeight = FontWeight.Bold),
                    start,
                    end
                )

                // A StyleSpan of Typeface.ITALIC becomes an italic SpanStyle over the same range.
                Typeface.ITALIC -> addStyle(
                    style = SpanStyle(fontStyle = FontStyle.Italic),
                    start = start,
                    end = end
                )

                // A StyleSpan of Typeface.BOLD_ITALIC sets both weight and style; StyleSpans with
                // any other style value, such as normal, are skipped.
                Typeface.BOLD_ITALIC -> addStyle(
                    style = SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                    start = start,
                    end = end
                )
            }

            is ForegroundColorSpan -> addStyle(
                style = SpanStyle(color = Color(span.foregroundColor)), start, end
            )

        }
    }
}
