/*
 * Builds the Compose UI for a user profile banner: the cover and avatar images, a level badge, the
 * name with inline badge icons, lines for handle, gender, location and fellow status, follow
 * counts for business accounts, an expandable bio with tappable links, and action buttons that
 * differ between the viewer's own profile and another user's. It also draws a shimmer placeholder
 * with the same layout and a "Journey So Far" grid of summary cards, which can be captured as a
 * bitmap for sharing. The data comes from ProfileViewModel state read during composition, so
 * changes to that state recompose the parts that read it. Most taps go to an optional
 * OnProfileBannerClickListener; opening URLs and toggling the bio are handled here. One shared
 * instance is reached through getInstance, and setBannerContent puts content into a ComposeView.
 */
package com.lorrenia.profilemod.compose

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable as foundationClickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.models_module.profile.ProfileLorreniaSummaryResModel
import com.lorrenia.profilemod.viewmodel.ProfileViewModel
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExProfileUtil
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The composables take their context, view model and listener as parameters. The class itself
 * holds only the shimmer colour list and the two state holders declared near the end.
 */
class UserProfileCompose {
    /*
    * This Function load main Top Part View (Banner)
    * that ViewModel contain Profile Summery Details Model
    * */

    private val ShimmerColorShades = listOf(
        Color.LightGray.copy(0.5f),
        Color.LightGray.copy(0.2f),
        Color.LightGray.copy(0.5f)
    )

    /**
     * Draws the banner only when the summary model has a non-null userTokenkey; otherwise the
     * outer Box stays empty. Inside, the cover image and a padded Column are stacked in the same
     * Box, so the Column is drawn over the cover. That token is also compared with the session
     * token to decide whether the profile is the viewer's own.
     */
    @Composable
    fun profileSummery(
        pContext: Context, profileViewModel: ProfileViewModel,
        callback: OnProfileBannerClickListener? = null ) {

        // The same summary model object is passed to every banner callback, so listeners receive
        // the state exactly as it was drawn.
        val profileSummeryModelState = profileViewModel.profileSummeryModelState
        // Kotlin's String?.equals returns false for a null profileType against a non-null action
        // string, so a missing type counts as neither normal nor creator. That hides the level
        // badge, the category suffix and the gender line.
        val isNormalOrCreator = profileSummeryModelState.profileType
            .equals(ExCommonVar.ProfileType.normal.action) || profileSummeryModelState.profileType
            .equals(ExCommonVar.ProfileType.creator.action)
        // The height is capped at 550dp, so a long bio or many status lines are clipped, not
        // allowed to grow the banner.
        Box(modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 550.dp)) {

            // The cover request asks Coil for a software bitmap instead of a hardware one and uses
            // the same placeholder image while loading and on error. It is drawn 170dp high and
            // cropped to fill the width.
            profileSummeryModelState.userTokenkey?.let { userTokenkey ->
                Image(painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(data = profileSummeryModelState.userProfileCover)
                        .allowHardware(false)
                        .placeholder(R.drawable.cover_placeholder)
                        .error(R.drawable.cover_placeholder)
                        .build()
                ), contentDescription = "userProfileCover",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(170.dp)
                        .background(Color.Cyan)
                        .clickable {
                            // The callback is nullable, so a tap with no listener does nothing.
                            callback?.onProfileCoverClick(profileSummeryModelState)
                        },
                    contentScale = ContentScale.Crop)

                // The 10dp padding plus the Row's 100dp top padding puts the avatar's top edge
                // 110dp down. The cover ends at 170dp, so the 110dp avatar overlaps the bottom
                // 60dp of the cover.
                Column(modifier = Modifier
                    .padding(10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    // The Row centres its children vertically, so the level column lines up
                    // against the middle of the 110dp avatar.
                    Row(modifier = Modifier.padding(top = 100.dp), horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically) {
                        /*
                         * Top left part of the banner: user profile image
                         * */


                        Box(modifier = Modifier
                            .size(110.dp)
                            .border(1.dp, Color.LightGray.copy(alpha = 0.5f), CircleShape)
                            .clip(CircleShape)
                            .background(Color.White)
                            .padding(3.dp)) {
                            // The avatar fills the 110dp circle less its 3dp padding, giving a
                            // 104dp picture inside a white ring with a light grey 1dp border.
                            // Loading and error both show the square user placeholder.
                            Image(painter = rememberAsyncImagePainter(
                                ImageRequest.Builder(LocalContext.current)
                                    .data(data = profileSummeryModelState.userThumbProfilePic)
                                    .allowHardware(false)
                                    .placeholder(R.drawable.ex_placeholder_square_user)
                                    .error(R.drawable.ex_placeholder_square_user)
                                    .build()
                            ), contentDescription = "userThumbProfilePic",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(CircleShape)
                                    .clickable {
                                        callback?.onProfilePicClick(profileSummeryModelState)
                                    },
                                contentScale = ContentScale.Crop
                            )
                        }
                        // This is the Row's only weighted child, so it takes all the leftover
                        // width and pushes the level column to the far end of the row.
                        Spacer(Modifier.weight(0.1F))

                        /*
                         * Top right part of the banner: explurge level, only for Normal or Creator profiles
                         * */

                        if (isNormalOrCreator) {
                            // Tapping anywhere in this column, icon or label, reports onLevelClick
                            // with the summary model.
                            Column(modifier = Modifier
                                .padding(top = 25.dp)
                                .clickable(Color.Transparent) {
                                    callback?.onLevelClick(profileSummeryModelState)
                                }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment
                                .CenterHorizontally) {
                                // The icon resource is chosen by ExCommonMethods from
                                // explurgedLevel. The level is passed even when it is null; only
                                // the label below checks for null.
                                Image(painter = painterResource(ExCommonMethods.getInstance()
                                    .getUserLevelIconTraBg(pContext, profileSummeryModelState.explurgedLevel)),
                                    contentDescription = "user_level_bg",
                                    modifier = Modifier
                                        .size(64.dp)
                                        .border(1.dp, Color.LightGray.copy(alpha = 0.5f), RoundedCornerShape(16.dp))
                                        .background(Color.White, RoundedCornerShape(16.dp))
                                        .padding(5.dp))
                                // The label is built only when explurgedLevel is non-null. It is
                                // uppercased with the device's default locale and drawn in the app
                                // blue colour.
                                Text(text = buildAnnotatedString {
                                    withStyle(style = ParagraphStyle(lineHeight = 18.sp)) {
                                        profileSummeryModelState.explurgedLevel?.let { explurgedLevel ->
                                            withStyle(
                                                style = SpanStyle(
                                                    fontSize = 12.sp,
                                                    fontWeight = FontWeight.Medium,
                                                    fontFamily = AppFontUtil.openSansFamily
                                                )
                                            ) {
                                                append(ExCommonMethods.getInstance().
                                                getUserLevelText(pContext, explurgedLevel).uppercase(Locale.getDefault()))
                                            }
                                        }
                                    }
                                }, color = colorResource(R.color.app_blue_color))
                            }
                        }
                    }

                    // The badge map is built from the profile type, badge status and badge. It is
                    // used twice: its keys are appended as placeholders after the name, and the
                    // same map is passed to Text as inlineContent. Both uses must come from this
                    // one value so every placeholder id finds its content.
                    val  inlineContent = AppFontUtil.getBadgeInlineContent(pContext, profileSummeryModelState.profileType, profileSummeryModelState.badgeStatus,  profileSummeryModelState.profileBadge)

                    // The text and sub-text colours are resolved once per composition from
                    // DarkModeUtils. The handle line uses the text colour; the gender, location
                    // and fellow-status lines use the sub-text colour.
                    val textColor = colorResource(DarkModeUtils.getInstance(pContext).getTextColor(pContext))
                    val subTextColor = colorResource(DarkModeUtils.getInstance(pContext).getSubTextColor(pContext))

                    // The name Text is only emitted when userFirstName is non-null, so a profile
                    // without a first name loses both the name line and its badges.
                    profileSummeryModelState.userFirstName?.let {
                        Text(text = buildAnnotatedString {
                            withStyle(style = ParagraphStyle(lineHeight = 10.sp)) {
                                profileSummeryModelState.userFirstName?.let {
                                    withStyle(
                                        style = SpanStyle(
                                            color = textColor,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = AppFontUtil.openSansFamily
                                        )) {
                                        append(it)

                                        // One placeholder is appended for each badge entry, inside
                                        // the same bold span as the name, so the icons follow the
                                        // name on the same line. "[icon]" is only the alternate
                                        // text for each placeholder.
                                        inlineContent.forEach { (placeholderId, _) ->
                                            appendInlineContent(placeholderId, "[icon]") // "[icon]" is replaced by the inlineContent
                                        }
                                    }
                                }
                            }
                        },
                            modifier = Modifier
                                .padding(start = 10.dp, top = 5.dp)
                                .fillMaxWidth()
                                .clickable {
                                    // Tapping the name line, badges included, reports
                                    // onCaptionProfileNameClick.
                                    callback?.onCaptionProfileNameClick(profileSummeryModelState)
                                },
                            color = colorResource(DarkModeUtils.getInstance().getTextColor(pContext)),
                            inlineContent = inlineContent
                        )
                    }

                    // The location has a fixed order of precedence: countryCityStr if it is
                    // non-empty; otherwise "city, country" when both parts are non-empty;
                    // otherwise it stays empty. For example, countryCityStr null, userCity "Pune"
                    // and userCountry "India" give "Pune, India", while a city with no country
                    // gives "".
                    var userLocation = ""
                    val profileCategory = profileSummeryModelState.profileCategory
                    if (profileSummeryModelState.countryCityStr != null && profileSummeryModelState.countryCityStr!!.isNotEmpty()) {
                        userLocation = profileSummeryModelState.countryCityStr ?: ""
                    } else if (profileSummeryModelState.userCity != null && profileSummeryModelState.userCity!!.isNotEmpty()
                        && profileSummeryModelState.userCountry != null && profileSummeryModelState.userCountry!!.isNotEmpty()) {
                        userLocation = profileSummeryModelState.userCity + ", " + profileSummeryModelState.userCountry
                    }
                    // The gender value is shown through ExProfileUtil.getGenderInStr, and only for
                    // normal or creator profiles; see the branch below.
                    val userGender = profileSummeryModelState.userGender

                    // Handle, gender / location and fellow status message, each on its own line
                    Text(text = buildAnnotatedString {
                        // Every line after the first is prefixed with lineBreak. The prefix starts
                        // empty and becomes "\n" once something has been written, so the text
                        // never starts with a blank line. The whole Text is capped at maxLines =
                        // 6.
                        withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
                            var lineBreak = ""
                            profileSummeryModelState.userHandle?.let {
                                // A handle must be longer than one character to show. Shorter
                                // handles are skipped and leave lineBreak empty, so the next line
                                // becomes the first.
                                if (it.length > 1) {
                                    withStyle(style = SpanStyle(color = textColor, fontSize = 12.sp,
                                            fontWeight = FontWeight.Normal, fontFamily = AppFontUtil.openSansFamily)) {
                                        // The category is appended after the handle as "handle |
                                        // category", but only for normal or creator profiles with
                                        // a non-empty category. Other profiles show the bare
                                        // handle.
                                        if (profileCategory != null && profileCategory.isNotEmpty() && isNormalOrCreator) {
                                            append(it + " | " + profileSummeryModelState.profileCategory)
                                        } else {
                                            append(it)
                                        }
                                    }
                                    lineBreak = "\n"
                                }
                            }
                            // A non-empty gender routes into this styled block even when the
                            // gender itself ends up hidden. The location can still be written from
                            // inside it.
                            if (userGender != null && userGender.isNotEmpty()) {
                                withStyle(
                                    style = SpanStyle(
                                        color = subTextColor,
                                        fontSize = 12.sp, fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                ) {
                                    // The gender is compared against GENDER_TYPE_OTHER turned into
                                    // a string. For normal or creator profiles with any other
                                    // gender, the line is "gender | location", or just the gender
                                    // when there is no location. For the "other" gender or other
                                    // profile types, only the location is shown.
                                    if (isNormalOrCreator && userGender != "" + ExCommonVar.GENDER_TYPE_OTHER) {
                                        if (userLocation.isNotEmpty()) {
                                            append(lineBreak + ExProfileUtil.getGenderInStr(userGender) + " | " + userLocation)
                                        } else {
                                            append(lineBreak + ExProfileUtil.getGenderInStr(userGender))
                                        }
                                        lineBreak = "\n"
                                    } else if (userLocation.isNotEmpty()) {
                                        append(lineBreak + userLocation)
                                        lineBreak = "\n"
                                    }
                                }
                            } else if (userLocation.isNotEmpty()) {
                                // With no gender at all, the location, if any, gets its own line
                                // in the sub-text style.
                                withStyle(
                                    style = SpanStyle(
                                        color = subTextColor,
                                        fontSize = 12.sp, fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                ) {
                                    append(lineBreak + userLocation)
                                }
                                lineBreak = "\n"
                            }
                            // Reading .value here subscribes this composition to the fellow-status
                            // state, so a new message recomposes the banner. An empty message adds
                            // no line.
                            val fellowStatus = profileViewModel.userFellowStatusMsgState.value
                            if (fellowStatus.length > 0) {
                                withStyle(
                                    style = SpanStyle(
                                        color = subTextColor,
                                        fontSize = 12.sp, fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                ) {
                                    append(lineBreak + fellowStatus)
                                }
                            }
                        }
                    },
                        modifier = Modifier.padding(start = 10.dp),
                        maxLines = 6)

                    // Only business profiles get the following/followers row. It sits between the
                    // status lines and the bio.
                    if (profileSummeryModelState.profileType
                        .equals(ExCommonVar.ProfileType.business.action)) {
                        BusinessAccountView(pContext, profileSummeryModelState, profileViewModel, callback)
                    }

                    /*
                    * Load BioLine if it has other wise not */
                    profileSummeryModelState.userBio?.let {
                        // An empty bio string is treated like a missing one, so no bio view is
                        // drawn.
                        if (it.isNotEmpty()) {
                            ExpandableBioTextWithLinks(pContext, it, callback = callback)
                        }
                    }

                    // Own profile without bio: hint to add one
                    if (profileViewModel.isLiveData.value && userTokenkey == ExSession.getInstance(pContext).tokenId) {
                        // This hint appears only in live mode, on the viewer's own profile, when
                        // the bio is null or empty. It is the reverse of the condition that shows
                        // the bio above.
                        if (profileSummeryModelState.userBio.isNullOrEmpty()) {
                            // The hint text comes from a string resource, so it follows the device
                            // language, unlike the hard-coded button labels further down.
                            val addBioText = pContext.resources.getString(R.string.txt_add_your_bio_here)
                            Text(
                                text = addBioText,
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .padding(start = 10.dp, top = 5.dp)
                                    .heightIn(min = 30.dp)
                                    .clickable { },
                                textAlign = TextAlign.Center,
                                style = TextStyle(
                                    color = subTextColor,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            )
                        }
                    }

                    /*
                    * Profile action buttons, for the own profile or for another user's profile
                    * */
                    if (profileViewModel.isLiveData.value) {
                        // Both button sets appear only when isLiveData is true. The own-profile
                        // set comes from the view model's button list; the other-user set is
                        // fixed: follow, share profile and share link.
                        if (userTokenkey == ExSession.getInstance(pContext).tokenId) {
                            BannerActionButton(pContext, profileViewModel, profileSummeryModelState, callback)
                        } else {
                            BannerActionButtonForOtherUser(pContext, profileViewModel, profileSummeryModelState, callback)
                        }
                    }
                }

            }

        }
    }

    /**
     * Draws a placeholder with the same paddings and offsets as profileSummery, using grey
     * gradient blocks. Swapping it for the real banner keeps the avatar, level and text blocks in
     * roughly the same places.
     */
    @Composable
    fun profileSummeryShimmer(pContext: Context) {
        val shimmerAnimation = rememberInfiniteTransition()
        // The gradient end point goes from 0 to 1000px and back over 1200ms with easing, repeating
        // forever. RepeatMode.Reverse makes the shimmer sweep back and forth instead of jumping to
        // the start.
        val translateAnimation = shimmerAnimation.animateFloat(
            initialValue = 0f,
            targetValue = 1000f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1200,
                    easing = FastOutSlowInEasing
                ),
                repeatMode = RepeatMode.Reverse
            )
        )

        // Reading translateAnimation.value during composition rebuilds this brush on every
        // animation frame. All placeholder blocks share it, so they shimmer in step. At value 0
        // the gradient runs from (10,10) to (0,0), almost a point; at 1000 it spans a diagonal of
        // about 1400px.
        val brush = Brush.linearGradient(
            colors = ShimmerColorShades, start = Offset(10f, 10f),
            end = Offset(x = translateAnimation.value, y = translateAnimation.value)
        )

        // The background follows the session's dark-mode flag rather than DarkModeUtils, so the
        // placeholder matches the dark or light screen colour.
        Box(modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 550.dp)
            .background(colorResource(if (ExSession.getInstance(pContext)
                    .isScreenDarkMode) R.color.dark_mode_screen_background_color
                    else R.color.white))
        ) {
            // This block stands in for the 170dp cover image.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(170.dp)
                    .background(brush = brush)
            )
            Spacer(
                modifier = Modifier.fillMaxWidth()
                    .height(170.dp)
                    .background(brush = brush)
            )
            // This uses the same 10dp padding and 100dp row offset as the real banner, so the
            // avatar circle lands where the real avatar will.
            Column(modifier = Modifier
                .padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                Row(modifier = Modifier.padding(top = 100.dp), horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    /*
                     * Placeholder for the user profile image
                     * */


                    Box(modifier = Modifier
                        .size(110.dp)
                        .border(1.dp, Color.LightGray.copy(alpha = 0.5f), CircleShape)
                        .clip(CircleShape)
                        .background(Color.White)
                        .padding(3.dp)) {
                        // The circle is filled with the moving gradient inside the same white,
                        // bordered ring as the real avatar.
                        Spacer(
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(CircleShape)
                                .background(brush = brush, CircleShape)
                        )
                    }
                    Spacer(Modifier.weight(0.1F))

                    /*
                     * Placeholder for the explurge level
                     * */
                    Column(modifier = Modifier.padding(top = 25.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        // A fixed light grey fill is drawn under the gradient, so the 64dp level
                        // tile stays visible even where the gradient's colours are light.
                        Spacer(modifier = Modifier
                            .size(64.dp)
                            .background(Color.LightGray.copy(alpha = 0.9f), RoundedCornerShape(16.dp))
                            .border(1.dp, Color.LightGray.copy(alpha = 0.5f), RoundedCornerShape(16.dp))
                            .background(brush = brush, RoundedCornerShape(16.dp))
                            .padding(5.dp))
                        // The 8dp by 60dp bar below, after a 5dp gap, stands in for the level
                        // label.
                        Spacer(Modifier.height(5.dp))
                        Spacer(
                            modifier = Modifier
                                .height(8.dp)
                                .width(60.dp)
                                .background(brush = brush, RoundedCornerShape(6.dp))
                        )
                    }
                }
                Spacer(Modifier.height(6.dp))
                // These three bars, 120dp, 150dp and 100dp wide with 6dp gaps, stand in for the
                // text lines under the avatar.
                Spacer(
                    modifier = Modifier
                        .height(10.dp)
                        .width(120.dp).background(brush = brush, RoundedCornerShape(6.dp))
                )
                Spacer(Modifier.height(6.dp))
                Spacer(
                    modifier = Modifier
                        .height(8.dp)
                        .width(150.dp)
                        .background(brush = brush, RoundedCornerShape(6.dp))
                )
                Spacer(Modifier.height(6.dp))
                Spacer(
                    modifier = Modifier
                        .height(8.dp).width(100.dp)
                        .background(brush = brush, RoundedCornerShape(6.dp))
                )

                // Three 35dp button blocks with weights 1, 0.1, 1, 0.1, 1 share the width. Each
                // block gets 1/3.2, about 31%, and each gap about 3%.
                Row(modifier = Modifier
                    .padding(top = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(
                        modifier = Modifier
                            .height(35.dp)
                            .weight(1f)
                            .background(brush = brush, RoundedCornerShape(16.dp))
                    )
                    Spacer(Modifier.weight(0.1F))
                    Spacer(
                        modifier = Modifier
                            .height(35.dp)
                            .weight(1f)
                            .background(brush = brush, RoundedCornerShape(16.dp))
                    )
                    Spacer(Modifier.weight(0.1F))
                    Spacer(
                        modifier = Modifier
                            .height(35.dp)
                            .weight(1f)
                            .background(brush = brush, RoundedCornerShape(16.dp))
                    )
                }

            }
        }
    }


    /**
     * Shows the bio with URLs, phone numbers, emails and the words more/less styled in blue and
     * annotated. When collapsed, a bio longer than minimizedMaxChars is cut and ends in "...
     * more". Tapping a URL opens it through the platform URI handler, and tapping a more/less word
     * flips the expanded state, which rebuilds the displayed text. The click handler looks up only
     * the URL and ACTION tags.
     */
    @Composable
    fun ExpandableBioTextWithLinks(
        pContext: Context,
        fullText: String,
        minimizedMaxChars: Int = 50,
        callback: OnProfileBannerClickListener? = null
    ) {
        // Theme colors
        val textBlue = colorResource(R.color.app_blue_color)
        // The base text colour comes from the session's dark-mode flag; the link colours come from
        // the app blue resource.
        val normalTextColor = if (ExSession.getInstance(pContext).isScreenDarkMode) Color.White else Color.Black

        // State for expand/collapse
        var expanded by remember { mutableStateOf(false) }

        // The URI handler is captured during composition because the onClick lambda runs outside
        // it.
        val uriHandler = LocalUriHandler.current


        // Truncate when collapsed
        val displayText = remember(fullText, expanded) {
            // Example with the default 50: an 80-character bio shows its first 50 characters, with
            // trailing spaces trimmed, plus "... more". Once expanded, the full text is shown. A
            // bio of 50 characters or fewer is never cut.
            if (!expanded && fullText.length > minimizedMaxChars) {
                fullText.take(minimizedMaxChars).trimEnd() + "... more"
            } else fullText
        }
        // The annotated string is rebuilt on every composition. It is not remembered, so it always
        // matches the current displayText.
        val annotated = buildAnnotatedString {
            // Pattern for URLs, phone numbers, emails, more/less
            val pattern = Regex(
                "(http[s]?://\\S+)|(www\\.\\S+)|(\\+?[0-9]{10,13})|([a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-z]{2,})|\\b(more|less)\\b"
            )
            // currentIndex marks the end of the text already appended. The plain gap between
            // matches is copied through, so no character of displayText is lost or duplicated.
            var currentIndex = 0

            // findAll returns non-overlapping matches from left to right. Within the pattern, the
            // URL, www, phone and email groups are tried before the bare more/less word.
            pattern.findAll(displayText).forEach { matchResult ->
                val start = matchResult.range.first
                // The range is inclusive, so adding 1 gives the exclusive end that substring
                // needs. A match at 5..9 sets end to 10.
                val end = matchResult.range.last + 1

                // Normal text before the match
                if (start > currentIndex) {
                    append(displayText.substring(currentIndex, start))
                }

                val value = matchResult.value
                // The branches run in order, so a URL containing "@" is kept as a URL, and only
                // values that start with neither "http" nor "www" reach the phone and email
                // checks.
                when {
                    // Clickable URL
                    value.startsWith("http") || value.startsWith("www") -> {
                        // The annotation is pushed before the styled append and popped after it,
                        // so its range covers exactly the link text. The ClickableText handler
                        // finds links by that range.
                        pushStringAnnotation(tag = "URL", annotation = value)
                        withStyle(
                            style = SpanStyle(
                                color = textBlue,
                                fontSize = 12.sp,
                                textDecoration = TextDecoration.None
                            )
                        ) {
                            append(value)
                        }
                        pop()
                    }

                    // Clickable Phone Number
                    Regex("\\+?[0-9]{10,13}").matches(value) -> {
                        // The phone branch is taken only when the whole value is an optional "+"
                        // and 10 to 13 digits. For example, "+" followed by 12 digits qualifies; a
                        // match with other characters falls through.
                        pushStringAnnotation(tag = "PHONE", annotation = value)
                        withStyle(
                            style = SpanStyle(
                                color = textBlue,
                                fontSize = 12.sp,
                                textDecoration = TextDecoration.None
                            )
                        ) {
                            append(value)
                        }
                        pop()
                    }

                    // Clickable Email
                    value.contains("@") -> {
                        // Any remaining value containing "@" is tagged as an email; its text is
                        // kept as written.
                        pushStringAnnotation(tag = "EMAIL", annotation = value)
                        withStyle(
                            style = SpanStyle(
                                color = textBlue,
                                fontSize = 12.sp,
                                textDecoration = TextDecoration.None
                            )
                        ) {
                            append(value)
                        }
                        pop()
                    }

                    // Clickable More / Less
                    value == "more" || value == "less" -> {
                        // Both words carry the same "TOGGLE" annotation, so a tap on either one
                        // flips the state. They are styled slightly larger and bolder than the
                        // links.
                        pushStringAnnotation(tag = "ACTION", annotation = "TOGGLE")
                        withStyle(
                            style = SpanStyle(
                                color = textBlue,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                                textDecoration = TextDecoration.None
                            )
                        ) {
                            append(value)
                        }
                        pop()
                    }

                    else -> append(value) // normal text, no style applied
                }

                // Advancing past the match means the next gap starts right after this value.
                currentIndex = end
            }

            // Remaining normal text after last match
            if (currentIndex < displayText.length) {
                // Text after the last match, or the whole string when nothing matched, is appended
                // without styling.
                append(displayText.substring(currentIndex))
            }
        }

        ClickableText(
            text = annotated,
            modifier = Modifier.padding(start = 10.dp, top = 5.dp, bottom = 10.dp),
            style = TextStyle(color = normalTextColor, fontSize = 12.sp),
            onClick = { offset ->
                // Handle URL click
                annotated.getStringAnnotations(tag = "URL", start = offset, end = offset)
                    .firstOrNull()?.let { annotation ->
                        uriHandler.openUri(if (annotation.item.startsWith("www")) "https://" + annotation.item else annotation.item)
                    }

                // Handle More/Less click
                val actionAnnotation = annotated.getStringAnnotations(
                    tag = "ACTION",
                    start = offset,
                    end = offset
                )
                if (actionAnnotation.isNotEmpty()) {
                    // Flipping expanded changes a remember key of displayText, so the text is
                    // recomputed on the next composition and the toggle word changes with it.
                    expanded = !expanded
                }
            }
        )
    }

    /**
     * Renders only for a non-null, non-empty summary list. The card grid is hosted in a remembered
     * ComposeView inside an AndroidView, so the share button can draw that same view into a bitmap
     * and pass it to onSummerySpread.
     */
    @Composable
    fun profileJourneySoFar(
        pContext: Context,
        baseModel: ProfileDetailsResponseModel? = null,
        lorreniaSummary: List<ProfileLorreniaSummaryResModel>? = null,
        callback: OnProfileBannerClickListener? = null
    ) {
        if (lorreniaSummary != null && lorreniaSummary.size > 0) {

            val context = LocalContext.current
            // The ComposeView is remembered so the same view survives recomposition. The
            // AndroidView factory returns this instance, which is why the snapshot code draws the
            // grid the user sees.
            val composeView = remember {
                ComposeView(context)
            }
            // This holds the last snapshot taken by the share button; it starts as null.
            val chartBitmap = remember { mutableStateOf<Bitmap?>(null) }

            // The icons are matched to summary items by position. With six icons the index wraps:
            // item index 7 uses 7 % 6 = 1, the second icon.
            val items = listOf(R.drawable.ic_ex_dash_continent,
                R.drawable.ic_ex_countries, R.drawable.ic_ex_city_v1, R.drawable.ic_ex_dash_lorrenia_in,
                R.drawable.ic_ex_dash_miles, com.lorrenia.profilemod.R.drawable.ic_ex_fellow_summery
            )

            Column(modifier = Modifier
                .padding(start = 5.dp, bottom = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                Row(modifier = Modifier
                    .height(50.dp)
                    .padding(start = 5.dp, end = 5.dp), horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text = "Journey So Far", modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(), textAlign = TextAlign.Center,
                        style = TextStyle(color = colorResource(DarkModeUtils.getInstance(pContext).getTextColor(pContext)),
                            fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontUtil.openSansFamily)
                    )
                    // As the only weighted child, this spacer pushes the share button to the end
                    // of the header row.
                    Spacer(Modifier.weight(0.1F))

                    // The scope is tied to this composition, so a snapshot still running when the
                    // section leaves the screen is cancelled.
                    val coroutineScope = rememberCoroutineScope()
                    // The share button appears only on the viewer's own profile. With a null
                    // baseModel the left side is null, which equals only a null tokenId.
                    if (baseModel?.userTokenkey.equals(ExSession.getInstance(pContext).tokenId)) {
                        IconButton(onClick = {
                            // Share a snapshot of the journey view
                            coroutineScope.launch {
                                // A view that has not been laid out yet (zero width or height) or
                                // a failure while drawing gives null. Then no bitmap is stored and
                                // the listener is not called.
                                val bitmap = try {
                                    composeView.run {
                                        if (width > 0 && height > 0) {
                                            // The bitmap is sized in pixels to the view. For
                                            // example, a 1080×600 view needs 1080 × 600 × 4 bytes,
                                            // about 2.6 MB, at ARGB_8888.
                                            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                            // The canvas is filled with white first, so
                                            // transparent areas of the grid come out white in the
                                            // shared image.
                                            val canvas = Canvas(bitmap).apply { drawColor(android.graphics.Color.WHITE) }
                                            draw(canvas)
                                            bitmap
                                        } else null
                                    }
                                } catch (e: Exception) {
                                    null
                                }
                                if (bitmap != null) {
                                    chartBitmap.value = bitmap
                                    // The listener is called only when baseModel is non-null,
                                    // since onSummerySpread needs the profile model alongside the
                                    // bitmap.
                                    baseModel?.let { callback?.onSummerySpread(it, bitmap) }
                                }
                            }
                        }, modifier = Modifier.padding(0.dp)) {

                            // The share icon is tinted white over a rounded button background
                            // colour taken from DarkModeUtils.
                            Image(imageVector = ImageVector.vectorResource(R.drawable.chart_share_icon),
                                contentDescription = "Gender icon",modifier = Modifier
                                    .wrapContentWidth()
                                    .height(24.dp)
                                    .background(
                                        colorResource(DarkModeUtils.getInstance(pContext).getProfileButtonBg(pContext)),
                                        RoundedCornerShape(8.dp)
                                    )
                                    .padding(top = 5.dp, bottom = 5.dp, start = 10.dp, end = 10.dp),
                                colorFilter = ColorFilter.tint(Color.White))

                        }

                    }
                }

                // Three cards per row. For example, seven summaries make rows of 3, 3 and 1.
                val itemsPerRow = 3
                Column(modifier = Modifier.padding(end = 5.dp),verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {

                    // The update block calls setContent on the hosted ComposeView. Each update
                    // replaces the grid content with one built from the current summary list and
                    // callback.
                    AndroidView(
                        factory = { composeView },
                        update = {
                            it.apply {
                                setContent {
                                    Column {
                                        lorreniaSummary.chunked(itemsPerRow).forEachIndexed { rowIndex, rowItems ->
                                            Row(modifier = Modifier
                                                .wrapContentHeight()
                                                .padding(start = 5.dp, end = 5.dp),
                                                horizontalArrangement = Arrangement.Start,
                                                verticalAlignment = Alignment.CenterVertically) {
                                                rowItems.forEachIndexed { columnIndex, summery ->
                                                    val index = rowIndex * itemsPerRow + columnIndex
                                                    // A null or non-numeric count becomes "0" through
                                                    // toIntOrNull and formatToShort. keyword is asserted
                                                    // non-null with !!, so a summary with a null keyword
                                                    // throws while composing.
                                                    journeySoFarRow(pContext, items[index % items.size], summery.count.toIntOrNull().formatToShort(),
                                                        summery.keyword!!, summery.sId,
                                                        modifier = Modifier.weight(1f)
                                                    ) {
                                                        // The listener receives the summary and its flat
                                                        // index. The tag passed back by journeySoFarRow is
                                                        // ignored here.
                                                        callback?.onSummeryClick(summery, index)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Builds the viewer's own action buttons from profileButtonModelState in list order. Null
     * entries and entries whose visible flag is false are skipped. Each shown button takes an
     * equal weighted share of the row.
     */
    @Composable
    private fun BannerActionButton(context: Context, model: ProfileViewModel, model1: ProfileDetailsResponseModel,  listener: OnProfileBannerClickListener?) {
        val textColor = colorResource(DarkModeUtils.getInstance(context).getTextColor(context))
        val bg = colorResource(DarkModeUtils.getInstance(context).getProfileButtonBg(context))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            // A 10.dp gap goes before every visible button except the one at index 0. Each button
            // reports the click that its notify type names (BannerActionButtonClick).
            model.profileButtonModelState.forEachIndexed { index, modelList ->
                if (modelList != null && modelList.visible) {
                    if (index > 0) {
                        Spacer(Modifier.width(10.dp))
                    }
                    // BannerActionButtonClick is called during composition, and its result is used
                    // as the click handler, so the handler is rebuilt each time this row
                    // recomposes.
                    TextButton(
                        onClick = BannerActionButtonClick(model1, context, modelList, listener),
                        modifier = Modifier.weight(1f),
                        enabled = true,
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = bg,
                            disabledBackgroundColor = bg,
                            disabledContentColor = bg
                        ),
                        contentPadding = PaddingValues(
                            start = 10.dp,
                            top = 0.dp,
                            end = 10.dp,
                            bottom = 0.dp
                        ) // Adjust inner padding
                    ) {
                        // A null button label shows as an empty button, not as the text "null".
                        Text(
                            text = modelList.text ?: "",
                            color = textColor
                        )
                    }

                }

            }
        }
    }

    /**
     * Shows three buttons for another user's profile: a follow button whose look depends on
     * fellowStatusState, "Share profile" and "Share link". All three are disabled while the
     * profile is locked. With a null model1, taps do nothing.
     */
    @Composable
    private fun BannerActionButtonForOtherUser(
        context: Context,
        model: ProfileViewModel,
        model1: ProfileDetailsResponseModel?,
        listener: OnProfileBannerClickListener?
    ) {
        val textColor = colorResource(DarkModeUtils.getInstance(context).getTextColor(context))
        val bg = colorResource(DarkModeUtils.getInstance(context).getProfileButtonBg(context))
        for (buttonModel in model.profileButtonModelState) {
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            // When fellowStatusState is true, the blue button's label comes from the model's
            // fellowStatus; a null status shows as empty.
            val fellowStatusText = model1?.fellowStatus
            val isProfileLocked = model.isProfileLockedState.value

            // The Boolean passed to onFollowClick tells the listener which state was shown: true
            // from the blue fellow-status button, false from the plain "Follow" button.
            if (model.fellowStatusState.value) {
                TextButton(
                    onClick = {
                        model1?.let { listener?.onFollowClick(it, true) }
                    },
                    modifier = Modifier.weight(1f),
                    enabled = !isProfileLocked,
                    shape = RoundedCornerShape(16.dp), // Custom rounded corners
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.app_blue_color),
                        contentColor = colorResource(R.color.app_blue_color),
                        disabledBackgroundColor = colorResource(R.color.app_blue_color),
                        disabledContentColor = colorResource(R.color.app_blue_color)
                    ),
                    contentPadding = PaddingValues(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                ) {
                    // The label colour is set directly on Text, so it stays white even though the
                    // button's content colour is blue.
                    Text(text = fellowStatusText ?: "", color = Color.White)
                }
            } else {
                TextButton(
                    onClick = {
                        model1?.let { listener?.onFollowClick(it, false) }
                    },
                    modifier = Modifier.weight(1f),
                    enabled = !isProfileLocked,
                    shape = RoundedCornerShape(16.dp), // Custom rounded corners
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = bg,
                        disabledBackgroundColor = colorResource(DarkModeUtils.getInstance(context).getProfileButtonBg(context)),
                        disabledContentColor = colorResource(DarkModeUtils.getInstance(context).getProfileButtonBg(context))
                    ),
                    contentPadding = PaddingValues(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                ) {
                    // "Follow" is hard-coded and does not come from a string resource.
                    Text(text = "Follow", color = textColor)
                }
            }

            // The 0.1 weighted spacers around the middle button give gaps in proportion to the
            // buttons' weight of 1.
            Spacer(Modifier.weight(0.1F))

            // Reports onShareProfileClick with the profile model.
            TextButton(onClick = { model1?.let { listener?.onShareProfileClick(it) } },
                modifier = Modifier.weight(1f), enabled = !isProfileLocked,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = bg,
                    disabledBackgroundColor = bg,
                    disabledContentColor = bg
                ),
                contentPadding = PaddingValues(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)) {
                Text(text = "Share profile", color = textColor)
            }

            Spacer(Modifier.weight(0.1F))
            // This button has no weight, so it takes the width of its label and 6dp padding, and
            // the two weighted buttons share the rest. It reports onIconShareProfileClick.
            TextButton(onClick = {
                model1?.let { listener?.onIconShareProfileClick(it) }
            }, enabled = !isProfileLocked,
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF00796B),
                    disabledBackgroundColor = Color(0xFF00796B),
                    disabledContentColor = Color(0xFF00796B)
                ),
                contentPadding = PaddingValues(6.dp)) {
                Text(text = "Share link", color = Color.White)
            }

        }
    }

    /**
     * Parses the model's following and followers strings, each written as "{text}digits", and
     * shows each as a bold label followed by the number. Tapping either is disabled while the
     * profile is locked. A tap on following reports the model, and a tap on followers reports only
     * its label text.
     */
    @Composable
    fun BusinessAccountView(pContext: Context, model: ProfileDetailsResponseModel,
                            viewModel: ProfileViewModel, callback: OnProfileBannerClickListener?) {
        Row(modifier = Modifier.padding(start = 10.dp)) {
            // This colour is used inside the spans. It depends on the session's dark-mode flag
            // rather than DarkModeUtils.
            val subTextColor = if (ExSession.getInstance(pContext).isScreenDarkMode) {
                Color.White
            } else {
                Color.Black
            }

            // Values are formatted as "{text}digits"
            var following :StringBuilder? = null
            var followingText  : StringBuilder? = null
            var followingDigit : StringBuilder? = null
            // TextUtils.isEmpty treats null and "" alike, so either one leaves all three builders
            // null and that block is not shown.
            if (!TextUtils.isEmpty(model.following)) {
                following = StringBuilder(model.following!!)
                // Example: "{Following}120" has '}' at index 10, so the label is substring(1, 10)
                // = "Following" and the digits are "120". A value with no '}' makes indexOf return
                // -1, and substring(1, -1) throws.
                val followingIndex = following.indexOf("}", 0, false)
                followingText = StringBuilder(following.substring(1, followingIndex))
                followingDigit = StringBuilder(following.substring(followingIndex + 1, following.length))
            }
            var followers :StringBuilder? = null
            var followersText  : StringBuilder? = null
            var followersDigit : StringBuilder? = null
            if (!TextUtils.isEmpty(model.followers)) {
                followers = StringBuilder(model.followers!!)
                val followersIndex = followers.indexOf("}", 0, false)
                followersText = StringBuilder(followers.substring(1, followersIndex))
                followersDigit = StringBuilder(followers.substring(followersIndex + 1, followers.length))
            }

            // A value like "{}5" gives an empty label, so the count is hidden too.
            if (followingText != null && followingText.length > 0) {
               val following = buildAnnotatedString {
                    withStyle(style = ParagraphStyle(lineHeight = 10.sp)) {
                               withStyle(
                                    style = SpanStyle(
                                        color = subTextColor,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                ) {
                                    append(followingText.toString())
                                    // The space is appended inside the bold span, so the label and
                                    // the number always stay separated.
                                    append(" ")
                                }

                                withStyle(
                                    style = SpanStyle(
                                        color = subTextColor,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                ) {
                                    append(followingDigit.toString())
                                }
                        }
                    }
                // Clicking is enabled only while the profile is not locked, and reports
                // onAnalyticsClick with the whole model.
                Text(text = following, color = colorResource(DarkModeUtils.getInstance().getTextColor(pContext)),
                    modifier = Modifier.foundationClickable(
                        enabled = !viewModel.isProfileLockedState.value
                    ) { callback?.onAnalyticsClick(model) }
                )
            }

            // This 30dp gap is drawn even when one of the two values is missing.
            Spacer(Modifier.width(30.dp))

            if (followersText != null && followersText.length > 0) {
                val follower = buildAnnotatedString {
                    withStyle(style = ParagraphStyle(lineHeight = 10.sp)) {
                        withStyle(
                            style = SpanStyle(
                                color = subTextColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        ) {
                            append(followersText.toString())
                            append(" ")
                        }

                        withStyle(
                            style = SpanStyle(
                                color = subTextColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        ) {
                            append(followersDigit.toString())
                        }
                    }
                }

                // The followers tap sends only the parsed label text to onAnalyticsCaptureClick,
                // not the model or the number.
                Text(text = follower, modifier = Modifier
                    .foundationClickable(
                        enabled = !viewModel.isProfileLockedState.value
                    ) { callback?.onAnalyticsCaptureClick(followersText.toString()) },
                    color = colorResource(DarkModeUtils.getInstance().getTextColor(pContext)))
            }
        }
    }



    /**
     * Draws one summary card: icon, count and keyword in a column. The card is between 50dp and
     * 70dp high. In dark mode it has no border and less elevation. A tap passes the given tag back
     * to onClickSummery.
     */
    @Composable
    fun journeySoFarRow(pContext: Context, resIcon: Int, count: String,
                        text: String, tag: Int? = 0, modifier : Modifier,
                        onClickSummery :  (pSummeryId : Int?) -> Unit) {
        val cardColor = colorResource(DarkModeUtils.getInstance(pContext).getCardColor(pContext))
        // The caller's modifier, which carries the Row weight, is applied first, so the card takes
        // its share of the row before the size, padding, border and click are added.
        ElevatedCard(modifier = modifier
            .heightIn(50.dp, 70.dp)
            .padding(4.dp)
            .border(
                width = if (ExSession.getInstance(pContext).isScreenDarkMode) 0.dp else 1.dp,
                color = if (ExSession.getInstance(pContext).isScreenDarkMode) Color.Transparent else Color.LightGray.copy(alpha = 0.3f),
                shape = RoundedCornerShape(10.dp))
            .clickable {
                // The tag defaults to 0 when the caller passes nothing.
                onClickSummery(tag)
            }, shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(
                containerColor = cardColor,
                disabledContainerColor = cardColor,
                disabledContentColor = cardColor
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = if (ExSession.getInstance(pContext).isScreenDarkMode) 2.dp else 3.dp
            )
        ) {
            Column(modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                Image(painter = painterResource(resIcon), contentDescription = null)
                // The count text is expected to be formatted already; this function draws it as
                // given.
                Text(text = count, color = colorResource(DarkModeUtils.getInstance(pContext).getTextColor(pContext)))
                Text(text = text, color = colorResource(DarkModeUtils.getInstance(pContext).getTextColor(pContext)))
            }
        }
    }


    /**
     * Holds one lazily created, shared instance of the class.
     */
    companion object {
        @Volatile
        private var instance: UserProfileCompose? = null

        fun getInstance(): UserProfileCompose {
            // The first read is done without a lock. Once the instance exists, later calls return
            // it without synchronising, and @Volatile makes the write visible to other threads.
            return instance ?: synchronized(this) {
                // The check is repeated inside the lock, so two threads that both saw null at the
                // first check create only one instance.
                instance ?: UserProfileCompose().also { instance = it }
            }
        }
    }

    /**
     * Receives the banner's user actions. Most methods get the profile summary model that was
     * drawn. The exceptions are onAnalyticsCaptureClick, which gets the followers label,
     * onSummeryClick, which gets a summary item and its flat grid index, and onSummerySpread,
     * which also gets the captured grid bitmap.
     */
    interface OnProfileBannerClickListener {
        fun onProfilePicClick(modelState: ProfileDetailsResponseModel)
        fun onProfileCoverClick(modelState: ProfileDetailsResponseModel)
        fun onEditProfileClick(model: ProfileDetailsResponseModel)
        fun onCaptionProfileNameClick(model: ProfileDetailsResponseModel)
        fun onLevelClick(model: ProfileDetailsResponseModel)
        fun onAnalyticsClick(model: ProfileDetailsResponseModel)
        fun onAnalyticsCaptureClick(modelState: String)
        fun onSummeryClick(listModelState: ProfileLorreniaSummaryResModel, position: Int)
        fun onShareProfileClick(model: ProfileDetailsResponseModel)
        fun onIconShareProfileClick(model: ProfileDetailsResponseModel)
        fun onSummerySpread(model: ProfileDetailsResponseModel, screenShotBitmap: Bitmap)
        /**
         * pToken is true when the tap came from the fellow-status button and false when it came
         * from the "Follow" button.
         */
        fun onFollowClick(model: ProfileDetailsResponseModel, pToken: Boolean)
        fun onMessageClick(model: ProfileDetailsResponseModel)
    }
    /**
     * Compose state holders kept on the shared instance; reads of them during composition
     * recompose on change.
     */
    private val refreshing = mutableStateOf(false)
    private val scrollToTop = mutableStateOf(false)

    /**
     * Writes the refreshing state. Since the instance is shared, the value is seen by every
     * composition that reads it.
     */
    fun setRefreshing(value: Boolean) {
        refreshing.value = value
    }

    @SuppressLint("CoroutineCreationDuringComposition")
    fun setBannerContent(context: Activity, composeView: ComposeView,
                         profileViewModel: ProfileViewModel, isLiveData: Boolean,
                         listener: OnProfileBannerClickListener?) {
        // Each call replaces the view's previous content with a fresh banner bound to the given
        // view model: the summary, and below it the journey so far.
        composeView.setContent {
            // UserProfileBannerContent is given this instance, the view model, the activity and
            // the listener. The result is called right away with (), which runs it as composable
            // content.
            UserProfileBannerContent(profileViewModel, this, context, listener)()
        }
    }
}

// Formats a count to K/M/B
private fun Int?.formatToShort(): String {
    // A null count, for example from a non-numeric string passed through toIntOrNull, shows as
    // "0".
    if (this == null) return "0"
    // Integer division truncates, and "+" is added even on exact values: 999 gives "999", 1000
    // gives "1K+", 1500 gives "1K+", and 2,345,678 gives "2M+".
    return when {
        // Int cannot go above 2,147,483,647, so this branch can only give "1B+" or "2B+".
        this >= 1_000_000_000 -> "${(this / 1_000_000_000)}B+"
        this >= 1_000_000 -> "${(this / 1_000_000)}M+"
        this >= 1_000 -> "${(this / 1_000)}K+"
        else -> this.toString()
    }
}
