/*
 * Builds the Compose screens for a post's insights and for the rows of a tagged-user list.
 * PostInsightsScreen takes counts from the response and from the feed model held by the view
 * model, and shows "-" for any missing value. Taps on its count icons first store the feed model
 * in ExWall and then call the WallLibrary.myWall helpers, except the bucket icon, which starts an
 * activity looked up by class name. iconInfoCompose and moreInfoTab are the shared building blocks
 * for count cells and label/value rows. convertInTwoDigit formats each count for display and also
 * decides whether a tap on it does anything.
 */
package com.lorrenia.wallmod.postInsights

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.models_module.lorreniaInfo.LorreniaInfoBaseResponse
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.wallmod.ExWall
import com.lorrenia.wallmod.WallLibrary
import com.lorrenia.wallmod.postInsights.viewmodel.PostInsightsViewMode
import com.lorrenia.wallmod.utils.ExWallUtils

/**
 * Draws the whole insights screen: a summary card, a row of tappable counts, then a "More Info"
 * list. When data is null, every value taken from it falls back to "-". The count row is filled
 * only when viewMode.feedsModel is non-null.
 */
@Composable
fun PostInsightsScreen(
    context: Activity,
    viewMode: PostInsightsViewMode,
    data: LorreniaInfoBaseResponse? = null,
) {
    // The outer column carries the screen background, so the card, the counts row, the divider and
    // the More Info list all sit on one surface.
    Column(
        Modifier
            .padding(top = 10.dp)
            .background(colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(context)))
    ) {
        Column(modifier = Modifier.padding(15.dp)) {
            // Shadow elevation is 0dp when the session is in dark mode and 20dp otherwise. The
            // border, the shadow and the background all use the same 16dp corner shape so their
            // outlines match. The fixed 140dp height bounds both the text block and the image.
            Row(
                Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = colorResource(DarkModeUtils.getInstance().getPostInsideBoxBorderColor(context)),
                        shape = RoundedCornerShape(16.dp),
                    )
                    .shadow(
                        elevation = if (ExSession.getInstance(context).isScreenDarkMode) 0.dp else 20.dp,
                        shape = RoundedCornerShape(16.dp),
                        spotColor = Color.LightGray
                    )
                    .background(
                        colorResource(DarkModeUtils.getInstance().getCardColor(context)),
                        shape = RoundedCornerShape(16.dp)
                    )
                    .height(140.dp)
                    .padding(10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Weight 2f against the image box's 1f gives the text two thirds of the row's
                // width that is left after padding.
                Box(
                    modifier = Modifier
                        .weight(2f)
                        .padding(start = 10.dp, top = 5.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    val mutedColor = colorResource(DarkModeUtils.getInstance().getSubTextColor(context))
                    val textColor = colorResource(DarkModeUtils.getInstance().getTextColor(context))

                    // The three span styles share one font family and differ in size, weight and
                    // color: 27sp bold for the number, and 16sp and 12sp in the muted color for
                    // the label and the "Since" line.
                    val boldStyle =
                        SpanStyle(
                            color = textColor,
                            fontSize = 27.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontUtil.openSansFamily,
                        )
                    val mutedStyle =
                        SpanStyle(
                            color = mutedColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AppFontUtil.openSansFamily,
                        )

                    val mutedStyle2 =
                        SpanStyle(
                            color = mutedColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontUtil.openSansFamily,
                        )
                    // Each piece is wrapped in its own ParagraphStyle, which makes it a separate
                    // paragraph with a 35sp line height, so the label, the number and the optional
                    // date stack vertically.
                    val annotatedText =
                        buildAnnotatedString {
                            withStyle(ParagraphStyle(lineHeight = 35.sp)) {
                                withStyle(mutedStyle) {
                                    append("Total Engagement")
                                    append("\n")
                                }
                            }
                            withStyle(ParagraphStyle(lineHeight = 35.sp)) {
                                withStyle(boldStyle) {
                                    // The engagement value is shown as received, without
                                    // convertInTwoDigit, so "7" stays "7" here while a count icon
                                    // would show "07".
                                    append(data?.lorreniaInfoResponse?.totalEngagement ?: "-")
                                }
                            }

                            // The "Since" line is added only when createdDate has at least one
                            // character. A null feedsModel or a null date gives length 0, so the
                            // line is skipped.
                            if ((viewMode.feedsModel?.createdDate?.length ?: 0) > 0) {
                                withStyle(ParagraphStyle(lineHeight = 35.sp)) {
                                    withStyle(mutedStyle2) {
                                        // The text after "Since: " is whatever
                                        // ExWallUtils.convertDateToDurationFor24Hours returns for
                                        // the raw created date.
                                        append(
                                            "Since: " + ExWallUtils.convertDateToDurationFor24Hours(viewMode.feedsModel?.createdDate),
                                        )
                                    }
                                }
                            }
                        }
                    Text(text = annotatedText, textAlign = TextAlign.Start)
                }

                // The image box is clipped and given a background here, and the image is again
                // below, so both the box and the picture keep 10dp rounded corners.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(10.dp))
                        .background(
                            colorResource(DarkModeUtils.getInstance().getCardColor(context)),
                            shape = RoundedCornerShape(10.dp)
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // ContentScale.Inside only shrinks the loaded image to fit the 110x140dp area
                    // and never enlarges it, and the image is centered. The request is built from
                    // viewMode.postImagePath each time this composes.
                    AsyncImage(
                        ImageRequest.Builder(LocalContext.current)
                            .data(viewMode.postImagePath).build(),
                        "",
                        modifier = Modifier
                            .clip(RoundedCornerShape(10.dp))
                            .background(
                                colorResource(DarkModeUtils.getInstance().getCardColor(context)),
                                shape = RoundedCornerShape(10.dp)
                            )
                            .width(110.dp)
                            .height(140.dp),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Inside,
                    )
                }
            }

            // SpaceBetween spreads the count cells across the full width of a row that is 60dp
            // tall.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp, start = 15.dp, end = 15.dp, bottom = 10.dp)
                .height(60.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top) {

                // When feedsModel is null, nothing is drawn in this row, but the row still takes
                // its 60dp height.
                viewMode.feedsModel?.let { itFeedModel ->
                    iconInfoCompose(itFeedModel.totalPostKudos, R.drawable.filled_kudo, true, "Kudos") {
                        // The tap gate compares the formatted count with "-". A count of "0" or ""
                        // formats to "-" and the tap is ignored. "3" becomes "03" and goes ahead,
                        // and non-numeric text such as "1.2K" goes ahead unchanged.
                        if (convertInTwoDigit(it) != "-") {
                            // viewMode.feedsModel is read again here rather than itFeedModel, so
                            // ExWall gets whatever the view model holds at tap time. This store
                            // happens even when myWall or fragmentManager turns out to be null.
                            ExWall.getInstance().setFeedsModel(viewMode.feedsModel)
                            // The helper runs only when both WallLibrary.myWall and
                            // viewMode.fragmentManager are non-null. Otherwise the tap ends after
                            // the ExWall update.
                            if (WallLibrary.myWall != null) {
                                // Any exception from the kudos helper is caught and logged, so a
                                // failed open leaves the screen as it is.
                                try {
                                    viewMode.fragmentManager?.let {
                                        WallLibrary.myWall.kudosIconClickHelper(
                                            context, it, null,
                                            viewMode.feedsModel, ""
                                        )
                                    }
                                } catch (ex: Exception) {
                                    // The log tag names the kudos action, so errors from this icon
                                    // can be told apart from those of the says icon.
                                    ExLog.ShowELog("kudosIconClick", "Click kudos ex " + ex.message)
                                }
                            }
                        }
                    }

                    // Says follows the same gate and ExWall update as kudos. Its helper takes the
                    // fragment manager as its third argument instead of its second.
                    iconInfoCompose(itFeedModel.totalPostSays, R.drawable.ic_say_fill, true, "Says") {
                        if (convertInTwoDigit(it) != "-") {
                            ExWall.getInstance().setFeedsModel(viewMode.feedsModel)
                            if (WallLibrary.myWall != null) {
                                try {
                                    viewMode.fragmentManager?.let {
                                        WallLibrary.myWall.sayIconClickHelper(
                                            context, null, it, null,
                                            viewMode.feedsModel, ""
                                        )
                                    }
                                } catch (ex: Exception) {
                                    ExLog.ShowELog("sayIconClick", "Click says ex " + ex.message)
                                }
                            }
                        }
                    }

                    // Spreads repeats the same gate, ExWall update and null checks before handing
                    // off to spreadIconClickHelper.
                    iconInfoCompose(itFeedModel.totalPostShare, R.drawable.ic_spread_fill, true, "Spreads") {
                        if (convertInTwoDigit(it) != "-") {
                            ExWall.getInstance().setFeedsModel(viewMode.feedsModel)
                            if (WallLibrary.myWall != null) {
                                viewMode.fragmentManager?.let {
                                    WallLibrary.myWall.spreadIconClickHelper(
                                        context,
                                        it, null, viewMode.feedsModel,
                                        ""
                                    )
                                }
                            }
                        }
                    }

                    // Bucket works differently. The Firebase event is logged on every tap that
                    // passes ClickManager, before any count check. The count is read from
                    // itFeedModel.bucketCount rather than from the lambda argument, although both
                    // hold the same value.
                    iconInfoCompose(itFeedModel.bucketCount, R.drawable.ic_bucket_new, true, "Bucket") {
                        try {
                            ExResUtils.logFirebaseCustomEvent(
                                context,
                                ExResUtils.PostBucketListEvents.PostInfo_BucketAddList_Click.action
                            )
                            // The list opens only when the count is not "-" and the post's
                            // postCreatedToken equals the session's tokenId.
                            if (convertInTwoDigit(itFeedModel.bucketCount) != "-"
                                && itFeedModel.postCreatedToken == ExSession.getInstance(context).tokenId
                            ) {
                                // The target activity class is resolved by name at run time. A
                                // ClassNotFoundException from Class.forName is caught below and
                                // logged, and then nothing opens.
                                val intent = Intent(context,
                                    Class.forName(AppClassFactoryUtil.APP_POST_BUCKET_LIST_CLASS_NAME))
                                // The post id comes from viewMode.feedsModel, so it is null if the
                                // view model's model has been cleared since composition.
                                intent.putExtra(ExIntentKeys.INTENT_POST_ID, viewMode.feedsModel?.postId)
                                intent.putExtra(
                                    ExIntentKeys.INTENT_SCREEN_TYPE,
                                    ExPublicEnumVar.ScreenType.wall
                                )
                                // The INTENT_DATA1 value is a fixed string passed as it stands.
                                intent.putExtra(ExIntentKeys.INTENT_DATA1, "115")
                                context.startActivity(intent)
                            }
                        } catch (ex: java.lang.Exception) {
                            // An exception from the event logging, the class lookup or
                            // startActivity ends up here and is only logged, so the screen stays
                            // as it is.
                            ExLog.ShowELog("llBucketListInfo", "Click llBucketListInfo......... ex " + ex.message)
                        }
                    }
                }
            }
        }

        // This divider sits in the outer column, which has no horizontal padding, so it spans the
        // full width between the top section and More Info.
        Divider(color = colorResource(DarkModeUtils.getInstance().getDivideLineColor(context)), thickness = 1.dp)
        // Only start padding is set, so the label rows and their dividers run to the right edge.
        Column(modifier = Modifier.padding(start = 20.dp, top = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            Text(
                text = "More Info:", modifier = Modifier
                    .wrapContentWidth()
                    .height(30.dp), textAlign = TextAlign.Center,
                color = colorResource(DarkModeUtils.getInstance().getTextColor(context)),
                fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontUtil.openSansFamily
            )
            // Each row shows its response field, or "-" when data, lorreniaInfoResponse or the
            // field itself is null. Values are shown as received, with no two-digit formatting.
            // Dividers go only between rows, so none follows the last one.
            moreInfoTab(context, "Video Views", data?.lorreniaInfoResponse?.videoView ?: "-")
            Divider(color = colorResource(DarkModeUtils.getInstance().getDivideLineColor(context)), thickness = 1.dp)
            moreInfoTab(context, "Media Save", data?.lorreniaInfoResponse?.mediaSaved ?: "-")
            Divider(color = colorResource(DarkModeUtils.getInstance().getDivideLineColor(context)), thickness = 1.dp)
            moreInfoTab(context, "Media Share", data?.lorreniaInfoResponse?.mediaShare ?: "-")
            Divider(color = colorResource(DarkModeUtils.getInstance().getDivideLineColor(context)), thickness = 1.dp)
            moreInfoTab(context, "Other Engagement", data?.lorreniaInfoResponse?.others ?: "-")
        }
    }
}

/**
 * Shows one tagged user, when one is given, followed by a divider. The divider is drawn even when
 * userModel is null, so a null entry shows as a lone line.
 */
@Composable
fun PostTagUserList(
    viewMode: PostInsightsViewMode,
    userModel: TagUserDataModel? = null,
    activity: Activity,
    onClick: (TagUserDataModel) -> Unit,
) {
    if (userModel != null) {
        // The row's click is forwarded to onClick with the same model, unchanged.
        PostTagUserEachRow(activity, userModel) { onClick(it) }
    }
    Divider(color = colorResource(DarkModeUtils.getInstance().getDivideLineColor(activity)), thickness = 1.dp)
}

/**
 * The opt-in is required because GlideImage in Glide's Compose integration is marked experimental.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PostTagUserEachRow(activity: Activity, model: TagUserDataModel, onClick: (TagUserDataModel) -> Unit) {

    // The whole column is the tap target and shows the ripple color. Its background repeats the
    // screen color so the ripple has a matching base.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 0.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
            .background(colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(activity)))
            .semantics { }
            .clickable(colorResource(R.color.ripple_effect_color_x)) {
                // A tap reaches onClick only when ClickManager.isClickable returns true for this
                // user's id, so the gate is keyed per user and not per row.
                if (ClickManager.getInstance().isClickable(model.getUserID())) {
                    onClick(model)
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row splits its width between the user content, with weight 0.9, and an empty
        // trailing box, with weight 0.1.
        Row(
            modifier = Modifier
                .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp)
                .background(colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(activity))),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Row(
                modifier = Modifier.weight(0.9f),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The avatar is 40dp. The graphicsLayer clips to a rectangle, and the cyan circle
                // background is drawn behind the image inside that clip, so it shows through any
                // transparent or unfilled part left by ContentScale.Fit. The square user
                // placeholder is used both while loading and on error.
                GlideImage(
                    model = model.getUserThumbProfilePic(),
                    contentDescription = model.getUserID(),
                    modifier = Modifier
                        .size(40.dp)
                        .graphicsLayer {
                            shape = RectangleShape
                            clip = true
                        }
                        .background(Color.Cyan, CircleShape),

                    requestBuilderTransform = {
                        it.error(R.drawable.ex_placeholder_square_user)
                            .placeholder(R.drawable.ex_placeholder_square_user)
                            .load(model.getUserThumbProfilePic())
                    },
                    contentScale = ContentScale.Fit
                )

                // The spacer puts a fixed 10dp gap between the avatar and the text column.
                Spacer(Modifier
                    .width(10.dp)
                    .fillMaxHeight())
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The badge inline content is built from profile type, badge status and
                    // profile badge, and each one becomes "0" when its getter returns null.
                    val inlineContentMap = AppFontUtil.getBadgeInlineContent(activity, model.getProfileType() ?: "0",
                        model.getBadgeStatus() ?: "0",
                        model.getProfileBadge() ?: "0")
                    Text(
                        text = buildAnnotatedString {
                            withStyle(ParagraphStyle(lineHeight = 20.sp)) {
                                withStyle(
                                    SpanStyle(
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = AppFontUtil.openSansFamily)
                                ) {
                                    append(model.getUserFirstName())
                                    append(" ")
                                    // One placeholder is appended for each key in the map, with
                                    // "[icon]" as alternate text. The same map is passed as
                                    // inlineContent so Text can replace each tag with its
                                    // composable.
                                    inlineContentMap.forEach { (tag, _) ->
                                        appendInlineContent(tag, "[icon]")
                                    }
                                }
                            }
                        },
                        inlineContent = inlineContentMap,
                        color = colorResource(DarkModeUtils.getInstance().getTextColor(activity))
                    )

                    // The handle, location and message lines each appear only when non-empty, and
                    // each is cut to one line with an ellipsis. The length check comes before the
                    // !! read.
                    if ((model.getUserHandle()?.length ?: 0) > 0) {
                        Text(text = model.getUserHandle()!!, overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = colorResource(DarkModeUtils.getInstance().getTextColor(activity)),
                                fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = AppFontUtil.openSansFamily))
                    }

                    // The miles line is shown only when getMiles is non-empty. Unlike the other
                    // detail lines, it has no maxLines or ellipsis.
                    if ((model.getMiles()?.length ?: 0) > 0) {
                        val inlineMiles = AppFontUtil.getMilesInlineContent()
                        val annotatedText =
                            buildAnnotatedString {
                                withStyle(ParagraphStyle(lineHeight = 20.sp)) {
                                    withStyle(
                                        SpanStyle(
                                            fontSize = 12.sp, fontWeight = FontWeight.Normal,
                                            fontFamily = AppFontUtil.openSansFamily
                                        )
                                    ) {
                                        // For getMiles "5" the text becomes "(5 Miles ", then the
                                        // miles icon, then ")" from the append below.
                                        append("(" + model.getMiles() + " Miles ")
                                        inlineMiles.forEach { (tag, _) ->
                                            appendInlineContent(tag, "[icon]")
                                        }
                                        append(")")
                                    }
                                }
                            }
                        Text(
                            text = annotatedText,
                            inlineContent = inlineMiles,
                            color = colorResource(DarkModeUtils.getInstance().getTextColor(activity)),
                        )
                    }

                    // The location and message lines use the sub-text color, while the name,
                    // handle and miles lines use the main text color.
                    if ((model.getCityCountry()?.length ?: 0) > 0) {
                        Text(
                            text = model.getCityCountry()!!,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = colorResource(DarkModeUtils.getInstance().getSubTextColor(activity)),
                                fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = AppFontUtil.openSansFamily),
                        )
                    }

                    // The message line is the only italic text in the row.
                    if ((model.getMsg()?.length ?: 0) > 0) {
                        Text(
                            text = model.getMsg()!!,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = colorResource(DarkModeUtils.getInstance().getSubTextColor(activity)),
                                fontSize = 12.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Italic, fontFamily = AppFontUtil.openSansFamily),
                        )
                    }
                }
            }

            // The empty box only reserves the last tenth of the row's width at the right end.
            Box(modifier = Modifier
                .weight(0.1f)
                .fillMaxHeight(), contentAlignment = Alignment.CenterEnd) {
            }
        }
    }
}

/**
 * Draws one label/value row 45dp tall. The label takes the left half, aligned to the start, and
 * the count takes the right half, aligned to the end. The trailing 10dp spacer keeps the count
 * away from the edge.
 */
@Composable
fun moreInfoTab(context: Context, text: String, count: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(45.dp), verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Box(
            Modifier.weight(0.5f),
            contentAlignment = Alignment.CenterStart,
        ) {
            Text(
                text = text, textAlign = TextAlign.Start,
                color = colorResource(DarkModeUtils.getInstance().getTextColor(context)),
                fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = AppFontUtil.openSansFamily
            )
        }
        Box(
            Modifier.weight(0.5f),
            contentAlignment = Alignment.CenterEnd,
        ) {
            Text(
                text = count, textAlign = TextAlign.End,
                color = colorResource(DarkModeUtils.getInstance().getTextColor(context)),
                fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontUtil.openSansFamily
            )
        }
        Spacer(Modifier.width(10.dp))
    }
}

/**
 * Draws a count cell: an icon, the formatted count and a small caption. onClick receives the raw
 * text, not the formatted one, which is why callers run convertInTwoDigit again. When removeTint
 * is true the icon keeps the drawable's own colors through Color.Unspecified; otherwise it is
 * tinted app blue. Every caller here passes true.
 */
@Composable
fun iconInfoCompose(text: String, icon: Int, removeTint: Boolean = false, word: String = "", onClick: (text: String) -> Unit) {
    // The cell is at least 40dp wide. The clip comes before clickable, so the ripple follows the
    // 8dp rounded corners.
    Column(
        modifier = Modifier
            .widthIn(min = 40.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(colorResource(R.color.ripple_effect_color_x)) {
                // ClickManager is keyed on the raw count text, so two icons that show the same
                // count pass it the same key.
                if (ClickManager
                        .getInstance()
                        .isClickable(text)
                ) {
                    onClick(text)
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is 18dp and has an empty content description.
        Icon(painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier.size(18.dp),
            tint = if (removeTint) Color.Unspecified else colorResource(id = R.color.app_blue_color)
        )
        Spacer(Modifier.height(5.dp))
        // Display examples: "5" shows as "05", "0" as "-", "" as "-", and "1.2K" stays "1.2K".
        Text(
            text = convertInTwoDigit(text) ?: "-",
            fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = AppFontUtil.openSansFamily,
            color = colorResource(id = R.color.app_blue_color),
        )
        // the icon's word: what a tap on it lists
        Text(text = word, fontSize = 11.sp, color = colorResource(id = R.color.app_blue_color))
    }
}

// Pads non-zero counts to two digits; zero shows "-", and non-numeric text is returned as is.
private fun convertInTwoDigit(tagCode: String?): String? {
    // toInt throws for any text that is not an integer, including "" and values outside the Int
    // range such as "3000000000". That text goes to the catch and comes back unchanged, apart from
    // "".
    try {
        if (tagCode == null) {
            // Null returns "", which is not "-", so a caller that compares with "-" treats a null
            // count as tappable.
            return ""
        } else {
            val count = tagCode.toInt()
            return if (count <= 0) {
                // A negative count is formatted as well, and because the width of 2 includes the
                // sign, -5 gives "-5" and -12 gives "-12".
                if (count == 0) "-" else String.format("%02d", count)
            } else {
                // The width is only a minimum: 7 gives "07", 42 gives "42" and 150 gives "150".
                String.format("%02d", count)
            }
        }
    } catch (_: Exception) {
        // Only unparseable text reaches this point, and null was already returned above. ""
        // becomes "-", and any other text, such as "1.2K", is returned unchanged.
        return if (TextUtils.isEmpty(tagCode)) "-" else tagCode
    }
}
