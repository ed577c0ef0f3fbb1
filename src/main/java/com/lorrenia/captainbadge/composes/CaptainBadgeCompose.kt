/*
 * Builds the Compose screens for a referral badge: the badge card with its status, validity,
 * heading, HTML description and referral progress, plus a header for the joined-referrals list,
 * its user rows, a network-error view with a retry button, and a Spanned-to-AnnotatedString
 * converter. Data flows from a ReferralBadgeBaseApiResponse into CaptainBadgeCompose. That
 * composable picks one of two progress layouts by whether badgeStatus equals "Active", and only
 * the active layout embeds MyIndicator. MyIndicator reads and writes viewMode.progress, so that
 * value is shared with the view model and persists across recompositions of this file's code. HTML
 * fields are parsed with HtmlCompat and then passed through toAnnotatedString. The list header
 * only reports its toggle state through a callback, while the user rows are drawn by
 * ReferralsJoinedUserList and ReferralsJoinedUserEachRow.
 */
package com.lorrenia.captainbadge.composes

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.lorrenia.captainbadge.R
import com.lorrenia.captainbadge.model.ReferralBadgeBaseApiResponse
import com.lorrenia.captainbadge.model.ReferralBadgeBaseDataModel
import com.lorrenia.captainbadge.viewmodel.ReferralBadgeViewMode
import com.lorrenia.composemod.slider.ColorfulIconSlider
import com.lorrenia.composemod.slider.MaterialSliderDefaults
import com.lorrenia.composemod.slider.SliderBrushColor
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R as ResR
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ComposeResourceId
import kotlinx.coroutines.delay

/**
 * Three light-gray shades at 90%, 50% and 90% opacity. The list is symmetric, so its first and
 * last entries are the same color.
 */
private val ShimmerColorShades = listOf(
    Color.LightGray.copy(0.9f),
    Color.LightGray.copy(0.5f),
    Color.LightGray.copy(0.9f)
)
/**
 * Draws a slider whose value is viewMode.progress, with a range from 0 to dateDifferenceTdFd, and
 * labels its two ends with badgeValidFrom and badgeValidTo. A LaunchedEffect moves the value step
 * by step toward mDifference. This creates a fill-up animation that starts each time the
 * composable enters the composition with a progress below the target. The indicatorProgress
 * parameter is not read in this body.
 */
@Composable
fun MyIndicator(activity: Activity, indicatorProgress: Float,baseApiResponse: ReferralBadgeBaseApiResponse,viewMode: ReferralBadgeViewMode){
    val itemValue = baseApiResponse!!
    // The value the progress climbs to. It is compared against the Float progress and is also
    // truncated with toInt for the loop bound below.
    val mDifference = itemValue.getDateDifferenceCdFd()
    // Read here only so it can be written to the log line below. The slider range uses the
    // dateDifferenceTdFd property instead.
    val mDifference1 = baseApiResponse.getDateDifferenceTdFd()
    ExLog.ShowELog("MyIndicator","MyIndicator badgeValidFrom " + itemValue.badgeValidFrom + " currentDateTime " + itemValue.currentDateTime + " badgeValidTo " + itemValue.badgeValidTo)
    ExLog.ShowELog("MyIndicator","MyIndicator  mDifference " + mDifference + " mDifference1 " + mDifference1)

    // Keyed on viewMode.progress. If progress is backed by Compose state, each increment changes
    // the key, so the running effect is cancelled and relaunched from currentLap 0. The stop
    // condition below therefore matters more than the loop count. For example, with mDifference =
    // 5 and a start at 0, progress goes 1, 2, 3, 4, 5, 6 and then stops because 6 > 5.
    LaunchedEffect(viewMode.progress) {
        // Moves the progress up towards mDifference in small steps, one every 20 ms
        val totalLap = mDifference.toInt()
        // Runs totalLap + 1 times at most. A fractional target is truncated first, so 4.7 gives
        // laps 0 to 4.
        for (currentLap in 0..totalLap) {
            // Ends the effect once the target has been passed. A relaunch, or a return to this
            // screen with progress already past the target, therefore does nothing.
            if (viewMode.progress>mDifference){
                return@LaunchedEffect
            }
            delay(20L)
            // Large targets step by 1 and targets of 2 or less step by 0.8. For example,
            // mDifference = 2 gives 0.8, 1.6, 2.4 and then stops, so the final value can overshoot
            // the target by up to one step.
            val itemProgress = if (mDifference > 2) 1f else 0.8f
            viewMode.progress  += itemProgress
        }
    }
    Box(contentAlignment = Alignment.TopStart){
        // The onValueChange lambda is empty, so a drag by the user never moves the thumb. The
        // displayed value comes only from viewMode.progress.
        ColorfulIconSlider(
            modifier = Modifier
                .height(40.dp),
            value = viewMode.progress,
            onValueChange = {

            },
            valueRange = 0f..baseApiResponse.dateDifferenceTdFd.toFloat(),
            colors = MaterialSliderDefaults.materialColors(
                activeTrackColor = SliderBrushColor(colorResource(id = ResR.color.app_blue_color)),
                inactiveTrackColor = SliderBrushColor(colorResource(id = ResR.color.app_blue_color))
            ),
            stroke = BorderStroke(1.dp, colorResource(id = ResR.color.app_blue_color)),
            trackHeight = 4.dp
        ) {
        }
        // The Box stacks this row over the slider. The 35 dp top padding places the date labels
        // just below the 40 dp tall slider.
        Row(modifier = Modifier
            .padding(start = 15.dp, top = 35.dp, end = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top){
            // Both date labels use !!, so a null badgeValidFrom or badgeValidTo throws during
            // composition.
            Text(
                text = baseApiResponse!!.badgeValidFrom!!,
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontFamily = AppFontUtil.openSansFamily,
                    fontWeight = FontWeight.Normal,
                    fontSize = 12.sp,
                    color = colorResource(id = ResR.color.black)
                )
            )
            // Takes all leftover width so the two dates sit at opposite ends of the row.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = baseApiResponse!!.badgeValidTo!!,
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentHeight(),
                textAlign = TextAlign.End,
                style = TextStyle(
                    fontFamily = AppFontUtil.openSansFamily,
                    fontWeight = FontWeight.Normal,
                    fontSize = 12.sp,
                    color = colorResource(id = ResR.color.black)
                )
            )

        }

    }
}
/**
 * Lays out the badge card top to bottom: the badge image, a dashed status box, the HTML heading,
 * the description in a WebView, and a 180 dp progress panel. The progress panel depends on
 * badgeStatus. When badgeStatus is exactly "Active", the panel shows MyIndicator with the
 * remaining signups. For any other value, including null, it shows the remaining signups next to a
 * circular referral-count progress view.
 */
@Composable
fun CaptainBadgeCompose(activity: Activity,viewMode: ReferralBadgeViewMode,baseApiResponse: ReferralBadgeBaseApiResponse) {
    Column(modifier = Modifier
        .padding(end = 20.dp)
        ,verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(20.dp))
        Image(painter = painterResource(id = R.drawable.captain_badge), contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .size(172.dp)
                .semantics { testTag = ComposeResourceId.CaptainBadge.cb_user_profile_badge_with_status.action },
            contentScale = ContentScale.Inside)
        // The dark-mode utility returns a color resource id for the current theme. The status
        // label and the dashed outline both use the resulting color.
        val textColor = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity))
        // The status word uses this color whenever it is not "Active". It is white in dark mode
        // and grey otherwise.
        val subTextColor = colorResource(id =
            if (ExSession.getInstance(activity).isScreenDarkMode()) ResR.color.white else ResR.color.dashboard_text_grey_color)
        Spacer(modifier = Modifier.height(20.dp))
        // The width and dash lengths are raw pixels, not dp. The pattern draws 10 px on and 10 px
        // off along the rounded-rectangle outline.
        val stroke = Stroke(
            width = 2f, // The thickness of the stroke
            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(10f, 10f), // Dash pattern
                phase = 0f
            )
        )
        // The outer Box holds both the dashed status box and the validity pill. CenterEnd
        // alignment pins the pill to the right edge, on top of the dashed box.
        Box(modifier = Modifier
            .height(36.dp)
            .fillMaxWidth(1f),contentAlignment = Alignment.CenterEnd)
        {
            // Leaves 1 dp on the end and is 1 dp shorter than its parent, so the dashed outline
            // stays inside the parent. The pill drawn over its right end then covers it cleanly.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(35.dp)
                .padding(end = 1.dp)
                .drawBehind {
                    // 14 dp matches the topEnd and bottomEnd radius of the validity pill, so the
                    // pill's right corners line up with the outline's right corners.
                    val cornerRadius = 14.dp.toPx()
                    drawRoundRect(
                        color = textColor,
                        cornerRadius = CornerRadius(cornerRadius),
                        style = stroke
                    )
                }
            , contentAlignment = Alignment.Center)
            {
                val activeColor = colorResource(id = ResR.color.captain_badge_active_green)
                // Builds "Status: " in light weight and then the status value in bold, all within
                // one 30 sp line-height paragraph.
                Text(buildAnnotatedString {
                    withStyle(style = ParagraphStyle(lineHeight = 30.sp)) {
                        withStyle(style = SpanStyle(color = textColor, fontSize = 17.sp, fontWeight = FontWeight.Light, fontFamily = AppFontUtil.openSansFamily)) {
                            append("Status: ")
                        }
                        // When badgeStatus is null, only the "Status: " prefix is shown.
                        baseApiResponse!!.badgeStatus?.let {
                            // The comparison is exact and case-sensitive. Only "Active" gets the
                            // green color, and "active" or "ACTIVE" gets the grey or white
                            // sub-text color.
                            withStyle(
                                style = SpanStyle(
                                    color = if (it=="Active") activeColor else subTextColor,
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {
                                append(it)
                            }
                        }
                    }

                },
                    modifier = Modifier.semantics {
                        // Gives UI tests a different tag for active and non-active badges. This
                        // uses the same exact "Active" comparison as the color choice.
                        testTag = if (baseApiResponse.badgeStatus == "Active") ComposeResourceId.CaptainBadge.cb_active.action
                        else ComposeResourceId.CaptainBadge.cb_inactive.action
                    },
                    textAlign = TextAlign.Center
                )
            }

            // The blue validity pill is drawn only for an active badge. Because it shares the
            // outer Box, it overlays the right end of the dashed status box instead of sitting
            // beside it.
            baseApiResponse!!.badgeStatus?.let {
                if (it == "Active"){
                    Box(modifier = Modifier
                        .background(
                            colorResource(id = ResR.color.app_blue_color),
                            RoundedCornerShape(topEnd = 14.dp, bottomEnd = 14.dp)
                        )
                        .fillMaxHeight(1f),
                        contentAlignment = Alignment.Center) {
                        Text(
                            buildAnnotatedString {
                                withStyle(style = ParagraphStyle(lineHeight = 16.sp)) {
                                    withStyle(
                                        style = SpanStyle(
                                            color = Color.White,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Normal,
                                            fontFamily = AppFontUtil.openSansFamily
                                        )
                                    ) {
                                        // Puts the validity caption on the first line and the date
                                        // on the second. If either value is null, Kotlin string
                                        // concatenation writes it as the text null.
                                        append(baseApiResponse!!.validText + "\n" + baseApiResponse!!.badgeActiveValidDate)
                                    }
                                }
                            }, modifier = Modifier
                                .padding(start = 10.dp, end = 10.dp)
                                .semantics { testTag = ComposeResourceId.CaptainBadge.cb_user_profile_badge_validity.action },
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(20.dp))
        // The builder only copies the text, so headingHtml holds the same characters as
        // headingTitle. HtmlCompat then turns tags such as <b> or <u> into spans.
        val headingHtml = SpannableStringBuilder(baseApiResponse.headingTitle).toString()
        // Compact mode separates block-level elements with a single newline instead of a blank
        // line.
        val headingText = HtmlCompat.fromHtml(headingHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // The spans are converted for Compose by toAnnotatedString below. The heading is limited
        // to one line and ends with an ellipsis if it is too long.
        Text(
            headingText.toAnnotatedString(),
            modifier = Modifier.semantics { testTag = ComposeResourceId.CaptainBadge.cb_user_profile_badge_title.action },
            color = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)),
            fontSize = 16.sp,
            fontFamily = AppFontUtil.openSansFamily,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(10.dp))
        val descriptionHtml = SpannableStringBuilder(baseApiResponse.description).toString()
        val descriptionText = HtmlCompat.fromHtml(descriptionHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // The factory creates the WebView once. The update block runs on the first composition and
        // again whenever state it reads changes, so the settings, the page load and the client
        // setup are repeated each time. The description is loaded as raw HTML, not as the Spanned
        // built above.
        AndroidView(modifier = Modifier, factory = {
            WebView(it)
        }, update = { webView ->
            webView.settings.defaultFontSize = 12
            try {
                // Any exception from these three settings calls is caught and ignored, so the page
                // load below still runs.
                webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
                webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE // Always load from network
                // Renders the WebView with a software layer instead of hardware acceleration.
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }catch (e:Exception){
            }
            webView.loadDataWithBaseURL(null, baseApiResponse.description, "text/html", "utf-8", null)
            if (ExSession.getInstance(activity).isScreenDarkMode()){
                webView.settings.javaScriptEnabled = true
                webView.setBackgroundColor(activity.resources.getColor(ResR.color.dark_mode_card_background_color))
                webView.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        try {
                            val css = ""
                            // Wraps the css string in a javascript: URL that creates a <style>
                            // element and appends it to the document head. Passing the result to
                            // loadUrl runs the script in the page that just finished loading.
                            val js: String = "javascript:(function() { " +
                                    "var head = document.getElementsByTagName('head')[0];" +
                                    "var style = document.createElement('style');" +
                                    " style.innerHTML = `" + css + "`;" +
                                    " head.appendChild(style);" +
                                    "})()"
                            webView.loadUrl(js)
                        } catch (e: Exception) {
                            // A failure in the injection is only printed, and the page stays as it
                            // was loaded.
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
        Spacer(modifier = Modifier.height(10.dp))

        // The same exact "Active" comparison as the status label decides the panel. An active
        // badge gets the date-range indicator, and every other status gets the referral-count
        // panel.
        if (baseApiResponse.badgeStatus == "Active"){
            // Both panels are 180 dp tall with 10 dp rounded corners. Their background resource
            // switches on dark mode.
            Column(modifier = Modifier
                .background(
                    colorResource(id =
                        if (ExSession.getInstance(activity).isScreenDarkMode()) ResR.color.captain_badge_dm else ResR.color.captain_badge),
                    RoundedCornerShape(10.dp)
                )
                .fillMaxWidth(1f)
                .height(180.dp)
                .padding(top = 10.dp, bottom = 10.dp),
                verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally){
                Box(contentAlignment = Alignment.Center) {
                    // Passes 6f as indicatorProgress. The indicator's value actually comes from
                    // viewMode.progress.
                    MyIndicator(activity,6f,baseApiResponse,viewMode)
                }
                // The weight lets this column take all the height left in the 180 dp panel after
                // the indicator. Its text is centred within that space.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center , horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = baseApiResponse!!.signupLeft.toString(),
                        modifier = Modifier.semantics {
                            testTag = ComposeResourceId.CaptainBadge.cb_user_profile_referral.action
                        },
                        color = colorResource(id = ResR.color.black),
                        fontSize = 26.sp,
                        fontFamily = AppFontUtil.openSansFamily,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                    // In the active branch the full signup text is parsed, including any copy of
                    // the number already shown above it in large type.
                    val styledText1 = SpannableStringBuilder(baseApiResponse.getSignupLeftText()).toString()
                    val styledText = HtmlCompat.fromHtml(styledText1, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    Text(
                        styledText.toAnnotatedString(),
                        modifier = Modifier.semantics { testTag = ComposeResourceId.CaptainBadge.cb_user_profile_referral_status.action },
                        color = colorResource(id = ResR.color.black),
                        fontSize = 14.sp,
                        fontFamily = AppFontUtil.openSansFamily,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }else{
            // Places the remaining-signups text on the left and the circular referral progress on
            // the right. Each side gets half the width through weight(1f).
            Row(modifier = Modifier
                .background(
                    colorResource(id =
                        if (ExSession.getInstance(activity).isScreenDarkMode()) ResR.color.captain_badge_dm else R.color.captain_badge),
                    RoundedCornerShape(10.dp)
                )
                .fillMaxWidth(1f)
                .height(180.dp)
                .padding(20.dp),
                horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center , horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = baseApiResponse!!.signupLeft.toString(),
                        modifier = Modifier.semantics {
                            testTag = ComposeResourceId.CaptainBadge.cb_user_profile_referral.action
                        },
                        color = colorResource(id = ResR.color.black),
                        fontSize = 26.sp,
                        fontFamily = AppFontUtil.openSansFamily,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                    // This builds a display copy of the response's signup text for the inactive
                    // branch. It removes the first "<br><br>" and then every standalone
                    // occurrence of the signupLeft number, because the number is already shown in
                    // large type above. For example, signupLeft = 3 and "3<br><br>more to go" give
                    // "more to go". Any other standalone "3" in the text is removed too.
                    val signupLeftText = baseApiResponse.getSignupLeftText().replaceFirst("<br><br>","").replace(Regex("(?<!\\d)" + Regex.escape(baseApiResponse.signupLeft.toString()) + "(?!\\d)"),"")

                    // The cleaned copy is parsed as HTML the same way as the heading, so any
                    // remaining tags become spans.
                    val styledText1 = SpannableStringBuilder(signupLeftText).toString()
                    val styledText = HtmlCompat.fromHtml(styledText1, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    Text(
                        styledText.toAnnotatedString(),
                        modifier = Modifier.semantics { testTag = ComposeResourceId.CaptainBadge.cb_user_profile_referral_status.action },
                        color = colorResource(id = ResR.color.black),
                        fontSize = 14.sp,
                        fontFamily = AppFontUtil.openSansFamily,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // Takes the right half of the row. The test tag is attached to this box, not to
                // the progress view inside it.
                Box(modifier = Modifier
                    .weight(1f)
                    .semantics { testTag = ComposeResourceId.CaptainBadge.cb_user_profile_referral_count_progress.action },
                    contentAlignment = Alignment.Center){
                    // The text, the current value and the maximum come from three separate
                    // response fields. The maximum is converted with toInt, so any fractional part
                    // is dropped.
                    DeterminateProgressView(
                        activity,
                        progressText = baseApiResponse.signupReferralCount,
                        progress = baseApiResponse.getReferralCount.toFloat(),
                        progressMax = baseApiResponse.totalReferralCount.toInt()
                    )
                }
            }
        }

    }
}

/**
 * Draws one joined-referral row: an optional round avatar, the first name followed by badge icons,
 * the optional handle and city, and a tick icon on the right. The whole column is clickable and
 * passes the same model back through onClick. The test tag ends with the user ID, so each row's
 * tag differs per user.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ReferralsJoinedUserEachRow(activity: Activity, model: ReferralBadgeBaseDataModel, onClick: (ReferralBadgeBaseDataModel) -> Unit){
    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(end = 20.dp)
        .background(colorResource(id = DarkModeUtils.getInstance().getCardColor(activity)))
        .semantics {
            testTag = ComposeResourceId.CaptainBadge.cb_referrals_joined_users.action+model.getUserID()
        }
        .clickable(
            onClick = {
                onClick(model)
        }),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
    {

        Row(modifier = Modifier
            .padding(top = 10.dp, bottom = 10.dp)
            .background(colorResource(id = DarkModeUtils.getInstance().getCardColor(activity))),
            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
            Row(modifier = Modifier
                .weight(0.9f)
                .background(colorResource(id = DarkModeUtils.getInstance().getCardColor(activity)))) {
                // The avatar is drawn only when the thumbnail URL is non-null. When it is null,
                // the spacer and text start at the row's left edge. The square placeholder
                // drawable is used both while loading and on error.
                model.userThumbProfilePic?.let{ mediaUrl ->
                    GlideImage(model = model.userThumbProfilePic, contentDescription = model.userID,
                        modifier =  Modifier
                            .size(40.dp)
                            .border(0.3.dp, Color.LightGray, CircleShape)
                            .background(Color.White, CircleShape)
                            .graphicsLayer {
                            }, contentScale = ContentScale.Crop, requestBuilderTransform = {
                            return@GlideImage it
                                .error(ResR.drawable.ex_placeholder_square_user)
                                .placeholder(ResR.drawable.ex_placeholder_square_user)
                                .load(mediaUrl)
                        })
                }
                Spacer(modifier = Modifier
                    .width(10.dp)
                    .fillMaxHeight())

                Column(modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                    // Null profile type, badge status or profile badge values fall back to "0"
                    // before the inline badge content is looked up.
                    val badgeTypeMap: Map<String, InlineTextContent> = com.lorrenia.composemod.utils.AppFontUtil.getBadgeInlineContent(
                        activity,
                        model.profileType ?: "0",
                        model.badgeStatus ?: "0",
                        model.profileBadge ?: "0"
                    )

                    Text(text =  buildAnnotatedString {
                        withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
                            withStyle(style = SpanStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = com.lorrenia.composemod.utils.AppFontUtil.openSansFamily)) {
                                append(model.userFirstName)
                                append(" ")
                                // Appends one inline placeholder per map key, with "[icon]" as
                                // alternate text. The same map is passed as inlineContent, so each
                                // key resolves to its icon. Icons appear in the map's iteration
                                // order.
                                badgeTypeMap.forEach { (key, _) ->
                                    appendInlineContent(key, "[icon]")
                                }
                            }
                        }
                    }, color = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)),
                        inlineContent = badgeTypeMap
                    )
                    // The handle line is shown only when the handle is non-null and non-empty. It
                    // wraps to at most 2 lines.
                    model.userHandle?.let { userHandle ->
                        if (userHandle.length > 0){
                            Text(text = userHandle,
                                style = TextStyle(
                                    fontSize = 12.sp,
                                    fontFamily = AppFontUtil.openSansFamily,
                                    fontWeight = FontWeight.Normal,
                                    color = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(activity))
                                ),
                                overflow = TextOverflow.Ellipsis, maxLines = 2
                            )
                        }
                    }
                    // Follows the same rule as the handle: a null or empty city/country string
                    // adds no line.
                    model.cityCountry?.let { cityCountry ->
                        if (cityCountry.length > 0){
                            Text(text = cityCountry,
                                style = TextStyle(
                                    fontSize = 12.sp,
                                    fontFamily = AppFontUtil.openSansFamily,
                                    fontWeight = FontWeight.Normal,
                                    color = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(activity))
                                ),
                                overflow = TextOverflow.Ellipsis, maxLines = 2
                            )
                        }
                    }
                }
            }
            // With weights of 0.9 and 0.10, the tick column takes one tenth of the row width. The
            // tick is aligned to that column's end.
            Box(modifier = Modifier
                .weight(0.10f)
                .fillMaxHeight(), contentAlignment = Alignment.CenterEnd){
                // Color.Unspecified leaves the tick drawable's own colors untouched.
                Icon(painter = painterResource(id = R.drawable.ic_tick_ok), contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = Color.Unspecified)
            }
        }
    }
}

/**
 * Shows an animated wifi image, two lines of error text and a Retry button. The isSmall flag
 * shrinks every size, for example the image goes from 110 dp to 50 dp and the title from 16 sp to
 * 12 sp. Tapping Retry always calls onClick(true). The colors and strings come from the
 * composition's LocalContext, not from the activity parameter.
 */
@Composable
fun NetworkErrorCompose(activity: Context,isSmall:Boolean = false,onClick: ((isRefresh:Boolean) -> Unit)){
    Column(modifier = Modifier
        .wrapContentWidth()
        .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        val context = LocalContext.current
        // Both decoders let the loader play animated GIFs. ImageDecoderDecoder needs API 28 (P) or
        // higher, so older devices fall back to GifDecoder.
        val imageLoader = ImageLoader.Builder(context)
            .components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()

        // The drawable is chosen by theme: white wifi GIF in dark mode, black otherwise.
        val imageRequest = ImageRequest.Builder(context)
            .data(
                if (ExSession.getInstance(context).isScreenDarkMode())
                    ResR.drawable.wifi_white_gif
                else
                    ResR.drawable.wifi_black_gif
            )
            .apply {
                // Size.ORIGINAL decodes the GIF at its intrinsic size instead of scaling it to the
                // layout size. The modifier below then sizes the drawn image.
                size(Size.ORIGINAL)
            }
            .build()
        Image(
            painter = rememberAsyncImagePainter(imageRequest, imageLoader),
            modifier = Modifier.size(if (isSmall) 50.dp else 110.dp),
            contentDescription = null
        )
        Text(
            text = context.resources.getString(ResR.string.internet_error_text_in_two_line),
            color = colorResource(id = DarkModeUtils.getInstance().getTextColor(context)),
            fontSize = (if (isSmall)12f else 16f).sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 2
        )
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = context.resources.getString(ResR.string.internet_error_sub_text),
            color = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(context)),
            fontSize = (if (isSmall)10f else 14f).sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(if (isSmall) 10.dp else 15.dp))
        // The button has a minimum width of 60 or 70 dp and a fixed height of 20 or 30 dp. The
        // horizontal padding is cut to 6 dp, so the text fits in the small variant.
        TextButton(
            onClick = {
                onClick(true)
            },
            modifier = Modifier
                .widthIn(min = if (isSmall)60.dp else 70.dp)
                .height(if (isSmall)20.dp else 30.dp),
            enabled = true,
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(
                    id = ResR.color.app_blue_color
                ),
                disabledBackgroundColor = colorResource(id = ResR.color.app_blue_color),
                disabledContentColor = colorResource(id = ResR.color.app_blue_color)
            ),
            contentPadding = PaddingValues(
                start = 6.dp,
                top = 0.dp,
                end = 6.dp,
                bottom = 0.dp
            ),
        ) {
            Text(
                text = "Retry",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontFamily = AppFontUtil.openSansFamily,
                    fontWeight = FontWeight.Normal,
                    fontSize = (if (isSmall)12f else 16f).sp,
                    color = colorResource(id = ResR.color.white)
                )
            )
        }
    }
}

/**
 * Draws the header bar of the joined-referrals list: an icon, the dataListTitle and an arrow
 * toggle. expandedState starts as true and lives only in this composition. Each tap flips it and
 * passes the new value to onArrowClick. The list body is not drawn here, so the caller decides
 * what the state hides or shows.
 */
@Composable
fun ReferralsJoinedCompose(activity: Activity, baseApiResponse: ReferralBadgeBaseApiResponse, onArrowClick: ((isExpanded: Boolean) -> Unit)){
    var expandedState by remember {
        mutableStateOf(true)
    }

    LaunchedEffect(expandedState){

    }

    Column(modifier = Modifier
        .background(colorResource(id = DarkModeUtils.getInstance().getCardColor(activity)))
        .fillMaxWidth(),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
    {
        Row(modifier = Modifier
            .height(50.dp)
            .padding(end = 20.dp),
            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
            Icon(painter = painterResource(id = R.drawable.ic_referrals_joined),
                contentDescription ="ic_referrals_joined",
                modifier = Modifier
                    .size(26.dp)
                    .semantics { testTag = ComposeResourceId.CaptainBadge.cb_eferrals_joined_icon.action },
                tint = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)))
            // The title uses !!, so a null dataListTitle throws during composition.
            Text(text = baseApiResponse!!.dataListTitle!!,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .semantics { testTag = ComposeResourceId.CaptainBadge.cb_referrals_joined_text.action },
                color = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity)),
                fontSize = 14.sp,
                fontFamily = AppFontUtil.openSansFamily,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Pushes the arrow button to the far end of the row.
            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                onClick = {
                    expandedState = !expandedState
                    onArrowClick(expandedState)
                },
                modifier = Modifier
                    .size(22.dp)
                    .semantics { testTag = ComposeResourceId.CaptainBadge.cb_referrals_joined_arrow_icon.action }
            ) {
                // The arrow is not rotated (0 degrees) while expanded and turns 180 degrees while
                // collapsed. animateFloatAsState makes each toggle animate instead of jumping.
                val rotation by animateFloatAsState(targetValue = if (expandedState) 0f else 180f)
                Icon(painter = painterResource(id = ResR.drawable.ic_arrow_down_x), contentDescription = "ic_referrals_joined",
                    modifier = Modifier
                        .size(14.dp)
                        .rotate(rotation),
                    tint = colorResource(id = DarkModeUtils.getInstance().getTextColor(activity))
                )
            }
        }

        Divider(color = colorResource(id = DarkModeUtils.getInstance().getDivideLineColor(activity)), thickness = 1.dp)
    }
}

/**
 * Draws one list entry. A non-null model produces its user row, but the divider is drawn in every
 * case, so a null model leaves only a divider.
 */
@Composable
fun ReferralsJoinedUserList(
    viewMode: ReferralBadgeViewMode,
    model: ReferralBadgeBaseDataModel? = null,
    activity: Activity,
    onClick: (ReferralBadgeBaseDataModel) -> Unit
){

    model?.let { modelIt->
        ReferralsJoinedUserEachRow(activity,modelIt) {
            onClick(it)
        }
    }

    Divider(color = colorResource(id = DarkModeUtils.getInstance().getDivideLineColor(activity)), thickness = 1.dp)
}


/**
 * Copies the plain text and then re-applies four span kinds as Compose styles over the same
 * ranges: bold, italic, bold-italic and underline, plus foreground color. Other span types keep
 * their text but lose their styling. For example, fromHtml("<b>3</b> left") gives the text "3
 * left" with a bold StyleSpan on 0..1, which becomes a Bold SpanStyle on 0..1.
 */
fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    val spanned = this@toAnnotatedString
    append(spanned.toString())
    // Asking for Any returns every span over the whole text. Each span is handled independently,
    // so overlapping spans stack their styles.
    spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
        val start = spanned.getSpanStart(span)
        val end = spanned.getSpanEnd(span)
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                Typeface.BOLD_ITALIC -> addStyle(SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end)
            }
            is UnderlineSpan -> addStyle(
                SpanStyle(textDecoration = TextDecoration.Underline),
                start,
                end
            )
            is ForegroundColorSpan -> addStyle(
                SpanStyle(color = Color(span.foregroundColor)),
                start,
                end
            )
        }
    }
}
