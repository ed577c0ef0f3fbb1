/*
 * Builds the Compose screen for one bucket-list post and the users tied to it.
 * bucketUserListCompose is the entry point: it lays out a LazyColumn with a header from
 * bucketListPostCompose, one EachRow per entry of viewModel.newsList, and a footer chosen from
 * viewModel.listState. It asks the view model for more data when the last visible row nears the
 * end of the list. The header hosts a Litho recycler inside an AndroidView to show the post's
 * feeds. Each row toggles follow state locally and reports the change to the view model;
 * placeholder rows and a Spanned-to-AnnotatedString converter are also defined here.
 */
package com.lorrenia.bucketlistmod.compose

import android.app.Activity
import android.graphics.Typeface
import android.os.Handler
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.FrameLayout
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateSizeAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.lorrenia.bucketlistmod.viewmodel.ExPostBucketListViewModel
import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.composemod.states.ListState
import com.lorrenia.composemod.ui.HexagonShape
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.CollapsingAppBarNestedScrollConnection
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.wallmod.models.FeedModel
import com.lorrenia.wallmod.specs.EmptyComponent
import com.lorrenia.wallmod.specs.ExplurgesWithSays
import com.facebook.litho.ComponentContext
import com.facebook.litho.LithoView
import com.facebook.litho.sections.SectionContext
import com.facebook.litho.sections.widget.RecyclerCollectionComponent

/**
 * Draws one user row: a round avatar, a text column with name, badge, handle, miles, place and
 * time, and a fixed-width follow or following button. A tap anywhere on the row that the button
 * does not take passes the model to onClick; onMenuClick is accepted but not called here.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun EachRow(
    context:Activity,
    model: UserModelData,
    viewModel:ExPostBucketListViewModel,
    onClick: (UserModelData) -> Unit,
    onMenuClick: (UserModelData) -> Unit
) {
    // Runs on every composition of the row, so scrolling or recomposing writes one log line per
    // visible row.
    ExLog.ShowELog("bucketUserListCompose", " bucketUserListCompose_1 userData : "+model.userFirstName);
    // The card color comes from DarkModeUtils for the given activity, so the row follows the app's
    // own dark-mode setting rather than the system theme.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(id = DarkModeUtils.getInstance().getCardColor(context)))
            .clickable { onClick(model) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(start = 10.dp, top = 10.dp, end = 5.dp, bottom = 10.dp)
                .background(colorResource(id = DarkModeUtils.getInstance().getCardColor(context))),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Glide loads the thumbnail into a 40dp circle; the graphicsLayer clip trims
                    // the image corners so only the circle shows inside the 0.3dp gray ring and
                    // white backing.
                    GlideImage(
                        modifier = Modifier
                            .size(40.dp)
                            .border(
                                width = 0.3.dp,
                                shape = CircleShape,
                                color = Color.LightGray
                            )
                            .background(color = Color.White, shape = CircleShape)
                            .graphicsLayer {
                                shape = CircleShape
                                clip = true
                            },
                        model = model.userThumbProfilePic,
                        contentDescription = model.fellowUserID,
                        contentScale = ContentScale.Fit
                    ) {
                        // The request builder shows the same placeholder drawable while loading
                        // and on error, including when userThumbProfilePic is null or fails to
                        // load.
                        it.error(R.drawable.ic_explore_users_placeholder)
                            .placeholder(R.drawable.ic_explore_users_placeholder)
                            .load(model.userThumbProfilePic)
                    }
                }
            }
            Spacer(
                modifier = Modifier
                    .width(10.dp)
                    .fillMaxHeight()
            )
            // weight(1f) gives the text column whatever width is left after the avatar, the 10dp
            // spacer and the 90dp button column, so long text ellipsizes instead of pushing the
            // button off the row.
            Box(
                modifier = Modifier
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The name line and its badge appear only when userFirstName is non-null; a
                    // null name also hides the badge.
                    model.userFirstName?.let { it ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                text = it,
                                style = TextStyle(
                                    color = colorResource(id = DarkModeUtils.getInstance().getTextColor(context)),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = AppFontUtil.openSansFamily,
                                ),
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis
                            )
                            // The badge is drawn only when badgeStatus equals the verified action.
                            // Business profiles get the gold icon and every other profile type,
                            // null included, gets the account icon.
                            if (model.badgeStatus == ExCommonVar.BadgeStatus.verified.getAction()) {
                                Spacer(Modifier.width(5.dp))
                                Icon(
                                    modifier = Modifier.size(16.dp),
                                    painter = painterResource(id =
                                    if(model.profileType!=null &&
                                        model.profileType==ExCommonVar.ProfileType.business.getAction()){
                                        R.drawable.ic_verified_badge_gold_32
                                    }else{
                                        R.drawable.ic_verified_badge_account_32
                                    }
                                        ),
                                    contentDescription = "",
                                    tint = Color.Unspecified,
                                )
                            }
                        }
                    }
                    // A blank handle hides this line entirely rather than leaving an empty text
                    // slot.
                    if (model.userHandle.isNotEmpty()) {
                        Text(
                            text = model.userHandle,
                            style = TextStyle(
                                color = colorResource(id = DarkModeUtils.getInstance().getTextColor(context)),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily,
                            ),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    // Miles are shown only for normal profiles with a non-null milesExplurged
                    // value. For example, 12 renders as "(12 Miles ", then the tinted travel icon,
                    // then ")".
                    if(model.profileType!=null && model.profileType==ExCommonVar.ProfileType.normal.getAction()){
                        model.milesExplurged?.let { it ->
                            colorResource(id = DarkModeUtils.getInstance().getTextColor(context))
                            Row(
                                horizontalArrangement = Arrangement.SpaceAround,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "("+it+" Miles ",
                                    style = TextStyle(
                                        color = colorResource(id = DarkModeUtils.getInstance().getTextColor(context)),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily,
                                    ),
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis
                                )
                                Icon(
                                    modifier = Modifier.size(16.dp),
                                    painter = painterResource(id = R.drawable.travelbuddy_white),
                                    contentDescription = "",
                                    tint = colorResource(
                                        id = DarkModeUtils.getInstance()
                                            .getMilesIconColor(context)
                                    ),
                                )
                                Text(
                                    text = ")",
                                    style = TextStyle(
                                        color = colorResource(id = DarkModeUtils.getInstance().getTextColor(context)),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily,
                                    ),
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }
                    }
                    // City and date lines are each skipped when their value is null; the date uses
                    // a smaller 10sp size under the sub-text color.
                    model.cityCountryStr?.let { it ->
                        Text(
                            text = it,
                            style = TextStyle(
                                color = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(context)),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily,
                            ),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    model.dateTime?.let { it ->
                        Text(
                            text = it,
                            style = TextStyle(
                                color =
                                colorResource(id = DarkModeUtils.getInstance().getSubTextColor(context)),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily,
                            ),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
            // The fixed 90dp width keeps the button column the same size for both states, so the
            // text column does not reflow when the button changes.
            Row(
                modifier = Modifier
                    .width(90.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // remember has no key, so the status is read from model.fellowStatus once when the
                // row enters composition and afterwards changes only through the buttons below.
                val followStatusState = remember {
                    mutableStateOf(model.fellowStatus)
                }
                // Only FOLLOWERS_STATUS_NONE shows Follow; any other status value shows Following.
                if (followStatusState.value == ExApiKeys.FOLLOWERS_STATUS_NONE) {
                    Spacer(
                        modifier = Modifier.width(4.dp)
                    )
                    followButton(
                        context,
                        Modifier.width(70.dp)
                    ) {
                        // The button flips to Following before the view model call, so the UI
                        // changes at once. With a null fellowUserID only the local state changes
                        // and no request is made.
                        followStatusState.value = ExApiKeys.FOLLOWERS_STATUS_FOLLOWING
                        model.fellowUserID?.let { it -> viewModel.apiCallFollow(it) }
                    }
                } else {
                    followingButton(
                        context,
                        Modifier.width(74.dp)
                    ) {
                        // Same order as following: the button flips back to Follow first, then the
                        // unfollow call runs only when fellowUserID is non-null.
                        followStatusState.value = ExApiKeys.FOLLOWERS_STATUS_NONE
                        model.fellowUserID?.let { it -> viewModel.apiCallUnFollow(it) }
                    }
                }
                Spacer(
                    modifier = Modifier.width(10.dp)
                )
            }
        }
    }
}
/**
 * Header that shows the post's feeds in a 360dp tall rounded frame, rendered by Litho inside a
 * Compose AndroidView.
 */
@Composable
fun bucketListPostCompose(
    viewModel: ExPostBucketListViewModel,
    activity: Activity,
    feedModel: FeedModel
){
    val mHeight = remember {
        mutableStateOf(true)
    }
    val cHeight = remember {
        mutableStateOf(355)
    }
    val height: Dp by animateDpAsState(
        targetValue = if (mHeight.value) {
            LocalDensity.current.run { cHeight.value.toDp() }
        } else {
            200.dp
        },
        animationSpec = tween(
            durationMillis = 1000
        )
    )
    val clickStatus = remember {
        mutableStateOf(false)
    }
    var colorList = remember {
        mutableStateOf(250.0f)
    }

    val clickBoolean by animateSizeAsState(
        targetValue = if (clickStatus.value) {
            Size(560.0f, colorList.value)
        } else {
            Size(560.0f, colorList.value)
        }
    )
    Column(
        modifier = Modifier
            .padding(4.dp)
            .height(360.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The factory only makes an empty FrameLayout. The update block then builds the Litho tree
        // and places it in that frame, and it does so again each time the block runs.
        AndroidView(
            factory = { context -> FrameLayout(context) },
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(
                    colorResource(
                        id = DarkModeUtils.getInstance().getScreenBgColor(activity)
                    )
                )
                .padding(0.dp)
                .fillMaxSize()
        ) { content_frame ->
            val sContext = SectionContext(activity)
            // The section gets its own SectionContext, while the recycler and its empty component
            // share one ComponentContext, both made from the activity.
            val baseComponentContext = ComponentContext(activity)
            // The recycler hosts an ExplurgesWithSays section fed with feedModel.feeds at 20 per
            // page, wired to the view model's scroll callback, data service and click listener.
            // EmptyComponent is shown when that section has no items, and overscroll glow is
            // turned off.
            val recycler = RecyclerCollectionComponent.create(baseComponentContext)
                .disablePTR(true)
                .canMeasureRecycler(true)
                .section(
                    ExplurgesWithSays.create(sContext)
                        .activity(activity)
                        .mItems(feedModel.feeds)
                        .onscr(viewModel.onScroll)
                        .page_count(20)
                        .requestedCardClipColor("#DFDDE1")
                        .dataService(viewModel.dataService)
                        .wallClicksListener(viewModel.wallClicksListener)
                        .build()
                )
                .emptyComponent(
                    EmptyComponent.create(baseComponentContext)

                )
                .overScrollMode(View.OVER_SCROLL_NEVER)
                .clipChildren(false)
                .asyncPropUpdates(true)
                .asyncStateUpdates(true)
                .clipToOutline(false)
                .onScrollListener(
                    object : RecyclerView.OnScrollListener() {
                    }
                )
                .build()
            // A new LithoView wraps the freshly built recycler on each run of the update block.
            val mRecBucketListView: LithoView = LithoView.create(activity, recycler)
            // Clearing the frame first keeps exactly one LithoView in it; adding without clearing
            // would stack a new copy on every update.
            content_frame.removeAllViews()
            content_frame.addView(mRecBucketListView)

            try {
                val handler = Handler()

                handler.postDelayed({
                    mRecBucketListView.childCount
                }, 1200)
            } catch (e: Exception) {
                ExLog.ShowELog("LithoView", "LithoView mHeight ERROR : " + e.message)
            }

        }
    }
}

/**
 * Entry point for the list. It wires scroll-based paging, nested scrolling and the header, row and
 * footer items, and passes row clicks and menu clicks through to EachRow.
 */
@Composable
fun bucketUserListCompose(
    activity: Activity,
    viewModel: ExPostBucketListViewModel,
    onItemClick: (UserModelData) -> Unit,
    oMenuClick: (UserModelData) -> Unit
) {
    // This list state is read both by the LazyColumn and by the paging check, so the check always
    // sees the current scroll position.
    val state = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // The flag is true when the last visible index is within 6 of the total item count. With 26
    // items (header, 24 rows, footer) it turns true once index 20 is visible. An empty layout
    // gives -9 for the last index, so the flag stays false even when the total is 0 or small.
    val shouldStartPaginate = remember {
        derivedStateOf {
            if (viewModel.canPaginate) {
                (state.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                    ?: -9) >= (state.layoutInfo.totalItemsCount - 6)
            } else {
                false
            }
        }
    }
    val newsList = viewModel.newsList
    // The effect is keyed on the flag, so it runs only when the flag changes. A new page is
    // requested only if the view model is IDLE, which keeps a load in progress from being started
    // twice. A flag that stays true after a load ends does not start another request.
    LaunchedEffect(key1 = shouldStartPaginate.value) {
        if (shouldStartPaginate.value &&
            viewModel.listState == ListState.IDLE
        ) {
            viewModel.getExpPostBucketData(activity)
        }
    }

    //NestedScrolling
    val density = LocalDensity.current
    // The constant key 200 means one connection is created and kept for the life of this
    // composable.
    val connection = remember(200) {
        CollapsingAppBarNestedScrollConnection(200)
    }
    //NestedScrolling
    Column(
        modifier = Modifier
            .nestedScroll(connection)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Item order is header, then user rows, then the state footer; the paging threshold above
        // counts all three kinds.
        LazyColumn(
            modifier = Modifier,
            state = state,
            userScrollEnabled = true
        ) {
            // The fixed key keeps the header's identity stable as rows are added. The header
            // renders only once responseModel is non-null and is empty before then.
            item(key = "un4er123") {
                //Header
                viewModel.responseModel?.let { bucketListPostCompose(viewModel = viewModel, activity = activity, feedModel = it) }
                //Header
            }
            // Rows are keyed by the model's hashCode, so every entry in newsList must hash to a
            // distinct value, because LazyColumn requires unique keys.
            items(
                items = newsList,
                key = { it.hashCode() }
            ) { item ->
                EachRow(
                    context = activity, model = item, viewModel = viewModel,
                    onClick = onItemClick,
                    onMenuClick = oMenuClick
                )
            }
            // Keying the footer by listState gives it a new identity each time the state changes,
            // so it is composed fresh for loading, idle or error content.
            item(key = viewModel.listState) {

                // The footer content comes from ExPostBucketUserListStateItem, built with the view
                // model and activity and called through invoke.
                with(ExPostBucketUserListStateItem(viewModel, activity)) { invoke() }

            }
        }
    }


}

/**
 * Fills a column with skeleton rows, each followed by a 1dp divider in the dark-mode divider
 * color.
 */
@Composable
fun EachRowPlaceholder(activity: Activity,itemCount:Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(start = 0.dp, top = 1.dp, end = 0.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A negative itemCount draws nothing. Otherwise the range is inclusive, so itemCount 3
        // draws 4 skeleton rows with 4 dividers.
        if(itemCount>=0) {
            for (i in 0..itemCount){
                // This call resolves to the single-argument overload below, which draws one
                // skeleton card; it does not recurse.
                EachRowPlaceholder(
                    activity = activity
                )
                Divider(
                    color = colorResource(
                        id = DarkModeUtils.getInstance().getDivideLineColor(activity)
                    ),
                    thickness = 1.dp
                )
            }
        }
    }
}

/**
 * One 80dp skeleton card laid out like a user row: a gray hexagon where the avatar goes and three
 * gray bars standing in for text lines.
 */
@Composable
fun EachRowPlaceholder(activity: Activity) {
    val myShape = HexagonShape()
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
    ) {
        Row(
            modifier = Modifier
                .background(colorResource(id = DarkModeUtils.getInstance().getCardColor(activity)))
                .padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The graphicsLayer clip uses the hexagon shape, so the gray fill and the rect drawn
            // behind it both show only inside the hexagon.
            Box(
                modifier = Modifier
                    .size(60.dp)
                    .graphicsLayer {
                        shape = myShape
                        clip = true
                    }
                    .background(Color.LightGray)
                    .drawBehind {
                        drawRect(color = Color.LightGray)
                    }
            )
            Spacer(
                modifier = Modifier
                    .width(10.dp)
                    .fillMaxHeight()
            )
            // The bar column is fixed at 200dp wide. The first bar spans all of it and the other
            // two are 80dp, separated by 10dp and 30dp gaps.
            Column(
                modifier = Modifier
                    .width(200.dp)
                    .fillMaxHeight()
                    .padding(start = 0.dp, top = 5.dp, end = 5.dp, bottom = 5.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(
                            colorResource(id = R.color.grey_line_x)
                        )
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                )
                Spacer(
                    modifier = Modifier
                        .width(80.dp)
                        .height(10.dp)
                        .background(
                            colorResource(id = R.color.grey_line_x)
                        )
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                )
                Spacer(
                    modifier = Modifier
                        .width(80.dp)
                        .height(10.dp)
                        .background(
                            colorResource(id = R.color.grey_line_x)
                        )
                )
            }
    }
    }
}

/**
 * Blue pill button, 25dp tall. Zero content padding lets the 12sp label fit at that height. The
 * Text sets its own white color, so the blue content color does not hide the label.
 */
@Composable
fun followButton(activity: Activity,modifier:Modifier,onClick:() -> Unit){
    TextButton(
        onClick = onClick,
        modifier = modifier
            .clip(shape = RoundedCornerShape(16.dp))
            .background(
                colorResource(R.color.app_blue_color)
            )
            .height(25.dp),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.app_blue_color),
            contentColor = colorResource(R.color.app_blue_color)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(
            text = "Follow",
            style = TextStyle(
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontUtil.openSansFamily,
            )
        )
    }
}

/**
 * Outlined or filled pill that reads "Following". The look is chosen from ExSession's dark-mode
 * flag each time it composes, and the passed modifier's width is kept in both branches.
 */
@Composable
fun followingButton(activity: Activity,modifier:Modifier,onClick:() -> Unit){
    TextButton(
        onClick = onClick,
        modifier = if(ExSession.getInstance(activity).isScreenDarkMode){
            // Dark mode draws a 1dp border over a transparent fill; the transparent button colors
            // let this modifier styling show through.
            modifier
                .clip(shape = RoundedCornerShape(16.dp))
                .border(
                    width = 1.dp,
                    color = colorResource(id =  R.color.dark_mode_sub_item_text_color),
                    shape = RoundedCornerShape(16.dp)
                )
                .background(Color.Transparent)
                .height(25.dp)
        }else{
            // Light mode fills the clipped pill with the profile button color instead of drawing a
            // border.
            modifier
                .clip(shape = RoundedCornerShape(16.dp))
             .background(
                 color = colorResource(
                 R.color.new_profile_button
             ),
                 shape = RoundedCornerShape(16.dp)
             )
             .height(25.dp)
        },
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = Color.Transparent
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
            // The label is centered and kept to one line, and its color comes from the sub-text
            // color in both modes.
            Text(
                text = "Following",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .width(90.dp),
                style = TextStyle(
                    color =  if(ExSession.getInstance(activity).isScreenDarkMode){
                        colorResource(id = DarkModeUtils.getInstance().getSubTextColor(activity))
                    }else{
                        colorResource(id = DarkModeUtils.getInstance().getSubTextColor(activity))
                    },
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily,
                ),
                maxLines = 1,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            )
    }
}

/**
 * Builds an AnnotatedString from the span's plain text, then copies over bold, italic,
 * bold-italic, underline and foreground-color spans at the same character ranges. For example, "Hi
 * there" with a BOLD StyleSpan over 0..2 gives "Hi" in bold.
 */
fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    // The text is appended at position 0, so Android span offsets can be used as AnnotatedString
    // offsets without shifting.
    append(toString())
    // Asking for Object spans returns every span attached to the text; the when below keeps only
    // the supported kinds.
    getSpans(0, length, Object::class.java).forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        // Span kinds not listed, and StyleSpans with any other style such as NORMAL, fall to the
        // empty branches and add no style.
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> addStyle(
                    style = SpanStyle(fontWeight = FontWeight.Bold),
                    start = start,
                    end = end,
                )
                Typeface.ITALIC -> addStyle(
                    style = SpanStyle(fontStyle = FontStyle.Italic),
                    start = start,
                    end = end,
                )
                // BOLD_ITALIC is one style value, so it is mapped to a single SpanStyle that sets
                // both weight and italic.
                Typeface.BOLD_ITALIC -> addStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Italic,
                    ),
                    start = start,
                    end = end,
                )
                else -> {}
            }
            is UnderlineSpan -> addStyle(
                style = SpanStyle(textDecoration = TextDecoration.Underline),
                start = start,
                end = end,
            )
            is ForegroundColorSpan -> addStyle(
                style = SpanStyle(color = Color(span.foregroundColor)),
                start = start,
                end = end,
            )
            else -> {}
        }
    }
}
