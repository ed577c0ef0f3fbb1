/*
 * Builds the dashboard's Compose UI: a profile header and a list of drawer rows, each drawn from
 * session preferences and an optional DashboardApiBaseResponse. profileSummery draws the cover,
 * avatar, two buttons and a name block. It takes pictures, name, badges and gender from ExSession,
 * and only city and country from the response. dashboardItems puts the head rows made by headItems
 * and headItem before the response's activity and discover lists, then draws the visible ones.
 * Each tap goes to OnDashboardClickListener as a string key or as the tapped MyActivity; with a
 * null listener, taps do nothing.
 */
package com.lorrenia.dashboardmod

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lordador.HelperClass.StaticMethods.getGenderInStr
import com.lorrenia.models_module.dashboard.DashboardApiBaseResponse
import com.lorrenia.models_module.dashboard.MyActivity
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.ExPublicEnumVar

class DashboardCompose {

    // ── State ──────────────────────────────────────────────────────────────────

    private var refreshing by mutableStateOf(false)
    /**
     * Held in Compose state, so any composable that reads this flag recomposes when it is set or
     * cleared.
     */
    var scrollToTop by mutableStateOf(false)

    // Tracks which ad source is currently being fetched.
    private var currentAdSource: String = ""

    // ── Shimmer ────────────────────────────────────────────────────────────────
    private val ShimmerColorShades = listOf(
        Color(0xFF9CCC65), Color(0xFF4CAF50), Color(0xFF676768)
    )

    companion object {
        // Volatile makes the write inside getInstance visible to other threads, so the unlocked
        // first read sees either null or a fully built instance.
        @Volatile
        private var instance: DashboardCompose? = null

        // Lazily created shared instance, guarded by double-checked locking.
        fun getInstance(): DashboardCompose =
            instance ?: synchronized(this) {
                // The second null check runs under the lock, so two threads that both passed the
                // first check still create only one instance.
                instance ?: DashboardCompose().also { instance = it }
            }
    }

    /**
     * profileSummery calls onClick with the keys "cover_pic", "profile_pic", "profile_edit" or
     * "profile", and dashboardItems hands the tapped row to onItemClick.
     */
    interface OnDashboardClickListener {
        fun onDashPullToRefresh()
        fun onItemClick(objData: MyActivity)
        fun onClick(type: String)
    }

    // Profile header: cover image, avatar with action buttons, name with badges, gender and location.
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun profileSummery(context: Context, response: DashboardApiBaseResponse? = null, listener: OnDashboardClickListener? = null){
        // baseModel is read only for the log line below; with a null response it is null and the
        // header still draws from session values.
        val baseModel = response?.getProfileSummary()
        ExLog.ShowELog("loadDashboardData", "loadDashboardData profileSummery() baseModel ${baseModel?.getUserFirstName()}")
        // The 240dp box stacks a 130dp cover at the top and a 170dp row at the bottom. The row
        // therefore starts at 70dp, and with its 20dp top padding the avatar starts at 90dp,
        // overlapping the cover by 40dp.
        Box(
            modifier = Modifier
                .wrapContentWidth()
                .height(240.dp),
            contentAlignment = Alignment.TopStart
        ) {

            // The cover URL comes from stored preferences, not from the response, so the picture
            // shows even when response is null.
            val imageUrl = ExSession.getInstance(context).readPrefParameter(ExSessionKeys.UserProfileCoverPic)
            // Until Glide loads the URL, the ripple colour resource is shown as a flat
            // placeholder.
            GlideImage(
                model = imageUrl,
                contentDescription = response?.getProfileSummary()?.userThumbProfilePic,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(130.dp)
                    .clickable(
                        rippleColor = colorResource(id = R.color.ripple_effect_color_x),
                        onClick = { listener?.onClick("cover_pic") }
                    )
                    .semantics { },
                contentScale = ContentScale.FillWidth,
                requestBuilderTransform = { requestBuilder ->
                    requestBuilder.placeholder(ContextCompat.getDrawable(context, R.color.ripple_effect_color_x))
                }
            )
            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(170.dp)
                    .padding(start = 5.dp, top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The 81dp box around the 80dp image leaves a 1dp light-grey ring outside the
                    // image's own white border.
                    Box(
                        modifier = Modifier
                            .size(81.dp)
                            .border(1.dp, Color.LightGray, CircleShape)
                            .background(color = Color.White, shape = CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        val largePic = ExSession.getInstance(context).readPrefParameter(ExSessionKeys.UserProfileLargePic)

                        GlideImage(
                            model = largePic,
                            contentDescription = response?.getProfileSummary()?.userThumbProfilePic,
                            modifier = Modifier
                                .size(80.dp)
                                .border(2.dp, Color.White, CircleShape)
                                .background(color = Color.White, shape = CircleShape)
                                .graphicsLayer {
                                    // Clipping the layer to the circle keeps the cropped bitmap
                                    // inside the round frame; without clip it would draw as a
                                    // square.
                                    shape = CircleShape
                                    clip = true
                                }
                                .clickable(
                                    rippleColor = colorResource(id = R.color.ripple_effect_color_x),
                                    onClick = { listener?.onClick("profile_pic") }
                                )
                                .semantics { },
                            contentScale = ContentScale.Crop,
                            requestBuilderTransform = { requestBuilder ->
                                requestBuilder.placeholder(ContextCompat.getDrawable(context, R.color.ripple_effect_color_x))
                            }
                        )

                    }

                    Spacer(modifier = Modifier.height(10.dp))
                    // This filled button sends the same "profile_pic" key as tapping the avatar,
                    // so the listener treats both taps alike.
                    TextButton(
                        onClick = { listener?.onClick("profile_pic") },
                        modifier = Modifier
                            .height(24.dp)
                            .width(90.dp)
                            .semantics { },
                        shape = RoundedCornerShape(30.dp),
                        border = BorderStroke(1.dp, color = colorResource(R.color.app_blue_color)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.app_blue_color),
                            contentColor = colorResource(id = R.color.app_blue_color)),
                        contentPadding = PaddingValues(start = 5.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                    ) {
                        Text(text = stringResource(R.string.profile_pic), color = colorResource(
                            R.color.white), fontSize = 11.sp
                        )
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    // No colors argument is given here, so the button keeps the default colours,
                    // and only its blue border and blue text set it apart from the filled button
                    // above.
                    TextButton(
                        onClick = { listener?.onClick("profile_edit") },
                        modifier = Modifier
                            .height(24.dp)
                            .width(90.dp)
                            .semantics { },
                        shape = RoundedCornerShape(30.dp),
                        border = BorderStroke(1.dp, color = colorResource(R.color.app_blue_color)),

                        contentPadding = PaddingValues(start = 5.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)

                    ) {
                        Text(text = stringResource(R.string.profile_edit), fontSize = 11.sp,
                            color = colorResource(id = R.color.app_blue_color))
                    }
                    Spacer(modifier = Modifier.height(0.dp))

                }

                // The 50dp top padding puts the name block at 70 + 20 + 50 = 140dp from the top of
                // the box, just below the 130dp cover.
                Column(
                    modifier = Modifier
                        .padding(start = 10.dp, top = 50.dp)
                        .clickable(
                            rippleColor = colorResource(id = R.color.ripple_effect_color_x),
                            onClick = { listener?.onClick("profile") }
                        )
                        .semantics { },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    ExLog.ShowELog("",  ExSession.getInstance(context).getUserProfileType() + " $" )
                    // Each key of this map is written as an inline placeholder after the name, and
                    // the same map is passed to the Text below. The keys in the string and the map
                    // must match, or the badge icons are not drawn.
                    val inlineContentMap = AppFontUtil.getBadgeInlineContent(context, ExSession.getInstance(context).getUserProfileType(),ExSession.getInstance(context).getUserVerifyBadgeStatus(),ExSession.getInstance(context).getProfileBadge())
                    var test = buildAnnotatedString {
                        withStyle(ParagraphStyle(lineHeight = 18.sp)) {

                            withStyle(
                                SpanStyle(
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {
                                append(ExSession.getInstance(context).getName())
                                append(" ")

                                // "[icon]" is the alternate text used for each badge placeholder
                                // where the icon cannot be drawn.
                                inlineContentMap.forEach { (key, _) ->
                                    appendInlineContent(key, "[icon]")
                                }

                            }
                            // The user name adds a smaller second line only when it is neither
                            // null nor empty; the "== true" check covers the null case.
                            var userTextBadge = ExSession.getInstance(context).getProfileUserName()
                            if (userTextBadge?.isNotEmpty() == true) {
                                withStyle(
                                    SpanStyle(
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                ) {
                                    append("\n$userTextBadge")
                                }
                            }

                        }
                    }


                    // maxLines 3 covers the name line, a name that wraps once and the user-name
                    // line.
                    Text(
                        test,
                        color = colorResource(id = DarkModeUtils.getInstance()
                            .getTextColor(context)),
                        maxLines = 3,
                        inlineContent = inlineContentMap

                    )

                    Spacer(modifier = Modifier.height(2.dp))

                    val test1 = buildAnnotatedString {
                        withStyle(ParagraphStyle(lineHeight = 18.sp)) {
                            withStyle(
                                SpanStyle(
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {

                                // The gender text starts the block; the city and country line
                                // below is added only when at least one of them is present.
                                append(getGenderInStr(ExSession.getInstance(context).getUserGender()).toString())

                                var userTextBadge = response?.getProfileSummary()?.cityName
                                var userCountryName = response?.getProfileSummary()?.countryName
                                // The city and country form a second line, joined as "City,
                                // Country". For example, "Pune" and "India" give "Pune, India";
                                // an empty part is left out, and the line with it when both are.
                                val place = listOf(userTextBadge, userCountryName).filter { !it.isNullOrEmpty() }.joinToString(", ")
                                if (place.isNotEmpty()) append("\n" + place)

                            }

                        }
                    }

                    // The gender and place lines use the sub-text colour, while the name block
                    // above uses the main text colour.
                    Text(
                        test1,
                        color = colorResource(id = DarkModeUtils.getInstance()
                            .getSubTextColor(context)))
                }
            }

        }

    }

    // Drawer rows: analytics when the answer allows it, the level and reward item, the dashboard's
    // activity items, then its discover items. A tap hands the item to onItemClick.
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun dashboardItems(context: Context, response: DashboardApiBaseResponse? = null, listener: OnDashboardClickListener? = null) {
        // Rows keep this order: analytics and level rows first, then activity, then discover. A
        // null list from the response adds nothing rather than failing.
        val items = headItems(context, response) + (response?.getMyActivity() ?: emptyList<MyActivity>()) + (response?.getDiscover() ?: emptyList<MyActivity>())
        Column(modifier = Modifier.fillMaxWidth()) {
            // Only rows whose isVisible is exactly "1" are drawn; any other value, including null,
            // hides the row. headItem always sets "1".
            items.filter { it.isVisible == "1" }.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            rippleColor = colorResource(id = R.color.ripple_effect_color_x),
                            onClick = { listener?.onItemClick(item) }
                        )
                        .padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // iconRes is passed straight to Glide as the model. For rows built by headItem
                    // it holds a Drawable resolved from a resource.
                    GlideImage(
                        model = item.iconRes,
                        contentDescription = item.text,
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(modifier = Modifier.width(15.dp))
                    Column {
                        // A count prefixes the text: count "5" and text "Posts" give "5 Posts". An
                        // empty or null count shows the text alone, and a null text shows "".
                        Text(
                            text = if (item.count.isNullOrEmpty()) item.text ?: "" else "${item.count} ${item.text}",
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontUtil.openSansFamily,
                            color = colorResource(id = DarkModeUtils.getInstance().getTextColor(context))
                        )
                        // The subheading line is left out entirely when it is null or empty, so
                        // the row shows only its title.
                        if (!item.subHeading.isNullOrEmpty()) {
                            Text(
                                text = item.subHeading,
                                fontSize = 12.sp,
                                fontFamily = AppFontUtil.openSansFamily,
                                color = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(context))
                            )
                        }
                    }
                }
            }
        }
    }

    // The analytics row (isAnalytics) and the level and reward item as rows of their screen ids; the
    // "{count}\ntext" parts read as "count text".
    private fun headItems(context: Context, response: DashboardApiBaseResponse?): List<MyActivity> {
        val rows = mutableListOf<MyActivity>()
        // The analytics row appears only when isAnalytics is true; a null response or a null flag
        // both leave it out.
        if (response?.isAnalytics == true) {
            rows.add(headItem(context, ExPublicEnumVar.dashboardMetadata.analytics.toString(), "Analytics", "Insights of your posts and profile", R.drawable.ic_ex_dash_miles))
        }
        // With no levelReward the level row is skipped, so the list may hold zero, one or two head
        // rows.
        response?.levelReward?.let { level ->
            val parts = listOfNotNull(level.count?.let { "$it ${level.text}" }, level.rewardText, level.reffText)
            // A null heading becomes an empty title, and the row is still added.
            rows.add(headItem(context, ExPublicEnumVar.dashboardMetadata.exp_level.toString(), level.headingText ?: "",
                parts.joinToString(" · ") { it.replace("{", "").replace("}", "").replace("\n", " ") }, R.drawable.ic_level_confetti_ribbon))
        }
        return rows
    }

    /**
     * The same screen id fills the serial id, screen id and category, so onItemClick sees one id
     * for these rows whichever field it reads.
     */
    private fun headItem(context: Context, screenId: String, label: String, sub: String, icon: Int) = MyActivity().apply {
        // A newline in the label becomes a space, so a two-line heading shows on one title line.
        setText(label.replace("\n", " "))
        setSubHeading(sub)
        setIsVisible("1")
        setSerialID(screenId)
        setScreenID(screenId)
        setCategory(screenId)
        // The icon is resolved from the resource through the given context and stored as a
        // Drawable for Glide to draw.
        setIconRes(ContextCompat.getDrawable(context, icon))
    }
}
