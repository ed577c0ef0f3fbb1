/*
 * Shows a searchable list of users linked to a pinned message, built with Compose. onCreate copies
 * the message ID and request type from the launching intent into a view model and logs an
 * analytics event for request types "0" and "1". On the first composition it starts the first page
 * request. The view model is the shared state: the composables read its user list, search text,
 * sort flag and bottom-sheet items, and MainContent watches the scroll position to decide when to
 * load further pages. Each row shows an avatar, the name with badge icons, an optional handle,
 * location and status lines, and a time. A touch-down anywhere clears keyboard focus.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent

import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.composemod.states.ListState
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ExpBottomSheetMenuItem
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.models_module.BSheetMenuItemModel
import com.lorrenia.pinmessagemod.ui.theme.ExpPinMessageTheme
import com.lorrenia.pinmessagemod.viewmodel.PMSummeryListViewModel
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExDeviceUtil
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExResUtils

import kotlinx.coroutines.launch

/**
 * Hosts the screen and owns the one view model that every composable below receives as a
 * parameter, so all of them read and write the same list, search and sort state.
 */
class PMSummeryListActivity : BaseComposeActivity() {
    /**
     * Built directly in the field initializer, so each activity instance gets a fresh view model.
     * The setter is private so that no other code can swap it out while composables hold a
     * reference to it.
     */
    var viewModel = PMSummeryListViewModel()
        private set

    /**
     * Stays null until onCreate runs, after which it holds a dialog helper bound to this activity.
     */
    var exDialog: ExDialog? = null
        private set
    /**
     * Captured from the composition inside setContent and read by dispatchTouchEvent. It is null
     * until the first composition, so touches that arrive before then do nothing to focus.
     */
    private var localFocusManager: FocusManager? = null

    /**
     * Registered in a field initializer, which runs during construction and so meets the rule that
     * result launchers must be registered before the activity reaches STARTED.
     */
    private val someActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
        }

    /**
     * Sets up in this order: dialog helper, intent extras into the view model, analytics event,
     * then content. The extras must be in place before setContent, because the first composition
     * triggers the request that depends on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exDialog = ExDialog(this)
        // The extra keys must match the spelling the launching code uses, triple "s" included, or
        // both values arrive as null.
        val sMesssageID: String? = intent.getStringExtra("pinMesssageID")
        val requestType: String? = intent.getStringExtra("requestType")
        // A missing extra leaves the view model's own default request type unchanged rather than
        // overwriting it with null.
        if (null != requestType) {
            viewModel.requestType = requestType
        }

        if (null != sMesssageID) {
            viewModel.selectedPMID = sMesssageID
        }
        // Any failure while logging is swallowed, so analytics can never stop the screen from
        // opening.
        try {
            var eventName = ""
            // Kotlin's equals on a nullable String returns false for null. For example,
            // requestType "0" logs the locked-by event, "1" logs the opened-by event, and null or
            // "2" leave eventName empty so nothing is logged.
            if (requestType.equals("0")){
                eventName = ExResUtils.PinMessageEvent.PM_LockedBy_Click.action
            }else if(requestType.equals("1")){
                eventName = ExResUtils.PinMessageEvent.PM_OpenedBy_Click.action
            }
            if (eventName.isNotEmpty()){
                ExResUtils.logFirebaseCustomEvent(this@PMSummeryListActivity, eventName)
            }

        }catch (ex: Exception){}

        // The lambda re-runs on recomposition, so every statement in it that is not guarded runs
        // again each time.
        setContent {
            // Refreshed from the session on every composition of the root, so the view model
            // always carries the current user ID before the request below is made.
            viewModel.sUserId = ExSession.getInstance(this).userId

            // LocalFocusManager can only be read inside a composition, which is why it is stored
            // here for the touch handler outside Compose.
            localFocusManager = LocalFocusManager.current

            ExpPinMessageTheme {
                OnCreateContent()
            }

            // The flag lives on the view model, so even though this block can re-run with each
            // recomposition, it issues exactly one first-page request per view model.
            if (!viewModel.isCalledApi){
                viewModel.isCalledApi = true
                // The state is set to IDLE before the request, so the first page starts from the
                // same state the paginate effect checks.
                viewModel.listState = ListState.IDLE
                // Passes the raw intent extra, which can be null, instead of
                // viewModel.selectedPMID, which keeps its default in that case.
                viewModel.getPMSummeryListResult(this@PMSummeryListActivity, sMesssageID)
            }


        }
    }

    /**
     * Owns the scroll state of the list and connects two view model signals to it: the paginate
     * check that starts the next page load, and scrollToTopState, which resets the position.
     */
    @Composable
    fun MainContent(innerPaddings: PaddingValues,activity: Activity, model: PMSummeryListViewModel) {
        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        // True once the last visible row is within four rows of the end and more rows can be loaded
        val shouldStartPaginate = remember {
            // remember keeps a single derived state across recompositions.
            // MainContentPaginateCheck supplies the calculation, and scroll changes only notify
            // readers when the Boolean result actually changes.
            derivedStateOf(MainContentPaginateCheck(model, listState))
        }
        // Keyed on the Boolean itself, so the effect restarts every time the value flips in either
        // direction. startPaginate receives the state object, so it can check the current value
        // rather than the one captured at launch.
        LaunchedEffect(shouldStartPaginate.value) {
            startPaginate(shouldStartPaginate, model, this@PMSummeryListActivity)
        }
        // Runs once on first composition and again each time scrollToTopState changes. It launches
        // its scroll through the remembered coroutine scope rather than the effect's own.
        LaunchedEffect(model.scrollToTopState) {
            scrollToTopIfRequested(model, coroutineScope, listState)
        }
        // Rows come from pmUserList through MainContentLazyColumnContent, and the same listState
        // drives both the paginate check and scroll-to-top.
        LazyColumn(
            state = listState,
            userScrollEnabled = true,
            content = MainContentLazyColumnContent(model.pmUserList, model, this@PMSummeryListActivity, activity)
        )
    }

    /**
     * Empty-state view: an illustration with a fixed message, centered in the available space.
     */
    @Composable
    fun NoDataFullScreenLocal(innerPaddings: PaddingValues,activity: Activity, model: PMSummeryListViewModel) {
        val maxHeight = ExDeviceUtil.getDisplayHeight(activity)
        val pxToDp = ExResUtils.pxToDp(activity, maxHeight)
        // The 150 dp bottom padding shrinks the area that the centered arrangement works within,
        // so the image and text sit above the true vertical center.
        Column(modifier = Modifier
            .fillMaxSize()
            .fillMaxHeight()
            .padding(bottom = 150.dp),
            verticalArrangement = Arrangement.Center,
            // Center items horizontally in the column
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An empty content description leaves the image with no label for accessibility
            // services.
            Image(
                painter = painterResource(id = R.drawable.ex_no_data_found),
                contentDescription = "",
                Modifier
                    .size(100.dp)
            )
            Spacer(modifier = Modifier.height(15.dp)) // Space between image and text
            Text(
                text = "No Record Found", modifier = Modifier,
                color = colorResource(
                    DarkModeUtils.getInstance().getTextColor(activity)
                ),
                overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center, maxLines = 4,
                fontFamily = AppFontUtil.openSansFamily, fontWeight = FontWeight.Medium, fontSize = 14.sp
            )
        }
    }

    /**
     * Wraps one row with a divider under it. When userModel is null, only the divider is drawn, so
     * a null entry still takes up a thin line in the list.
     */
    @Composable
    fun PMUserList(
        viewMode: PMSummeryListViewModel,
        userModel: UserModelData? = null,
        activity: Activity,
        onClick: (currentItem: UserModelData) -> Unit
    ) {
        if (null != userModel) {
            // Forwards the tapped item unchanged, so the caller's onClick receives the same
            // UserModelData the row was built from.
            PMUserEachRow(activity, viewMode, userModel) { item: UserModelData ->
                onClick(item)
            }
        }
        Divider(
            color = colorResource(id = DarkModeUtils.getInstance().getDivideLineColor(activity)),
            thickness = 1.dp
        )
    }

    /**
     * Lays out one user row as a 70/30 split: avatar plus text lines on the left, and the time
     * aligned to the end on the right. The whole row, including padding and background, is one
     * click target.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun PMUserEachRow(activity: Activity,viewModel: PMSummeryListViewModel, model: UserModelData, onClick: (currentItem: UserModelData) -> Unit) {
        Column(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = colorResource(DarkModeUtils.getInstance().getCardColor(activity)),
                )
                .clickable { onClick(model) }
                .padding(start = 15.dp, end = 15.dp),
        ) {
            Row(
                Modifier
                    .padding(top = 10.dp, bottom = 10.dp)
                    .background(
                        color = colorResource(DarkModeUtils.getInstance().getCardColor(activity)),
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Weights 0.7 and 0.3 divide the width left after padding. For example, in a 330
                // dp row the left block gets 231 dp and the time gets 99 dp.
                Row(
                    Modifier
                        .weight(0.7f)
                        .background(
                            color = colorResource(DarkModeUtils.getInstance().getCardColor(activity)),
                        )
                ) {
                    val userPictMediaPath = model.userPictMediaPath

                    // With no picture path the avatar is skipped entirely, and the 10 dp spacer
                    // then starts the text at the left edge.
                    if (userPictMediaPath != null) {
                        GlideImage(
                            model = userPictMediaPath,
                            contentDescription = model.fellowUserID,
                            Modifier
                                .size(40.dp)
                                .border(
                                    0.3.dp,
                                    Color.LightGray,
                                    CircleShape
                                )
                                .background(color = Color.White, shape = CircleShape)
                                .graphicsLayer {
                                    shadowElevation = 8f
                                    shape = CircleShape
                                    clip = true
                                },
                            contentScale = ContentScale.Crop,
                            requestBuilderTransform = { it.centerCrop().error(R.drawable.ex_profile_default) }
                        )
                    }
                    Spacer(
                        modifier = Modifier
                            .width(10.dp)
                            .fillMaxHeight()
                    )
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Missing badge fields fall back to "0" so the badge helper always gets
                        // three non-null strings.
                        val badgeType = model.profileType ?: "0"
                        val badgeStatus = model.badgeStatus ?: "0"
                        val profileBadge = model.profileBadge ?: "0"
                        val inlineContent = AppFontUtil.getBadgeInlineContent(activity,
                            badgeType,
                            badgeStatus,
                            profileBadge
                        )
                        // First name followed by one inline badge icon per badge entry
                        val annotatedString = buildAnnotatedString {
                            withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {

                                withStyle(
                                    style = SpanStyle(
                                        fontSize = 14.sp,
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Bold
                                    )
                                ) {
                                    // userFirstName must be non-null here, because the !! throws
                                    // during composition when it is null.
                                    append(model.userFirstName!!)
                                    append(" ")

                                    // Each key gets a placeholder in the text, and the map passed
                                    // to Text below resolves the same keys to icons, so the two
                                    // must come from the same inlineContent. "[icon]" is only the
                                    // alternate text used when a key can't be resolved.
                                    for ((key, _) in inlineContent) {
                                        appendInlineContent(key, "[icon]")
                                    }
                                }
                            }
                        }

                        Text(
                            text = annotatedString,
                            color = colorResource(
                                DarkModeUtils.getInstance().getTextColor(activity)
                            ),
                            inlineContent = inlineContent
                        )
                        val userHandle = model.userHandle
                        // userHandle is read as a non-null String and only an empty value hides
                        // it. cityCountryStr and status_Msg1, by contrast, are nullable and hidden
                        // when either null or empty.
                        if (userHandle.isNotEmpty()) {
                            Text(
                                text = userHandle,
                                overflow = TextOverflow.Ellipsis, maxLines = 2,
                                style = TextStyle(
                                    color = colorResource(
                                        DarkModeUtils.getInstance().getSubTextColor(activity)
                                    ),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            )
                        }

                        val cityCountryStr = model.cityCountryStr
                        if (cityCountryStr != null) {
                            if (cityCountryStr.isNotEmpty()) {
                                Text(
                                    text = cityCountryStr,
                                    overflow = TextOverflow.Ellipsis, maxLines = 2,
                                    style = TextStyle(
                                        color = colorResource(
                                            DarkModeUtils.getInstance().getSubTextColor(activity)
                                        ),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                )
                            }
                        }
                        val status_Msg1 = model.status_Msg1
                        if (status_Msg1 != null) {
                            if (status_Msg1.isNotEmpty()) {
                                Text(
                                    text = status_Msg1,
                                    overflow = TextOverflow.Ellipsis, maxLines = 2,
                                    style = TextStyle(
                                        color = colorResource(
                                            DarkModeUtils.getInstance().getSubTextColor(activity)
                                        ),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                )
                            }
                        }

                    }
                }

                //Time
                Box(modifier = Modifier
                    .weight(0.3f)
                    .fillMaxHeight(), contentAlignment = Alignment.CenterEnd) {
                    // maxLines 1 with ellipsis keeps a long time string inside the 30% column
                    // instead of wrapping.
                    Text(
                        text = model.dateTime,
                        overflow = TextOverflow.Ellipsis, maxLines = 1,
                        style = TextStyle(
                            color = colorResource(
                                DarkModeUtils.getInstance().getSubTextColor(activity)
                            ),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontUtil.openSansFamily
                        )
                    )
                }

            }
        }
    }

    /**
     * Draws an action sheet with two rounded cards: the menu items from the view model, then a
     * separate Cancel card. Both cards report taps through the same onClick.
     */
    @Composable
    fun ShowBottomSheetMenu(activity: Activity, model: PMSummeryListViewModel, onClick: (BSheetMenuItemModel) -> Unit){
        val bottomSheetItem = model.getBottomSheetItem()
        // An empty item list renders nothing at all, not even the Cancel card.
        if (bottomSheetItem.size > 0) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 10.dp, end = 10.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Column(modifier = Modifier
                    .background(
                        color = colorResource(
                            DarkModeUtils.getInstance()
                                .getBottomSheetColor(activity)
                        ),

                        shape = RoundedCornerShape(16.dp)
                    )
                    .fillMaxWidth()
                    .wrapContentHeight()
                ) {
                    for (item in bottomSheetItem) {
                        ExpBottomSheetMenuItem(
                            activity = activity,
                            null,
                            item
                        ) { item: BSheetMenuItemModel ->
                            onClick(item)
                        }
                        // Items tagged "1" get no divider under them. Every other item, including
                        // the last one when its tag is not "1", is followed by a divider.
                        if (!item.tag.equals("1")){
                            Divider(
                                modifier = Modifier
                                    .height(1.dp)
                                    .fillMaxWidth(),
                                color = colorResource(
                                    DarkModeUtils.getInstance()
                                        .getDivideLineColor(activity)
                                )
                            )

                        }
                    }
                }

                Spacer(
                    modifier = Modifier
                        .height(10.dp)
                )
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(
                            DarkModeUtils.getInstance()
                                .getBottomSheetColor(activity)
                        ),

                        shape = RoundedCornerShape(16.dp)
                    )
                ) {
                    // Cancel is sent with tag "-1" through the same callback, so the handler can
                    // only tell it apart from real items by that tag.
                    ExpBottomSheetMenuItem(
                        activity = activity,
                        null,
                        BSheetMenuItemModel("Cancel", "-1")
                    ) { item: BSheetMenuItemModel ->
                        onClick(item)
                    }

                }

            }
        }
    }

    //Search Compose
    @Composable
    fun PMSearchViewCompose(
        activity: Activity,
        viewModel: PMSummeryListViewModel,
        onClickSort: () -> Unit
    ) {
        val searchEnabled by remember { mutableStateOf(true) }
        LaunchedEffect(searchEnabled) {
        }

        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, end = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween){

            Box(modifier = Modifier
                .fillMaxWidth(if (viewModel.requestType == "0" || viewModel.requestType == "2") 1.0f else 0.9f)
                .background(
                    color = Color.Transparent,
                    shape = RoundedCornerShape(10.dp),
                )
                .height(50.dp), contentAlignment = Alignment.Center){
                // The text value lives in the view model, so the typed search survives
                // recomposition. Edits go through PMSearchTextChange, and the trailing clear
                // button works on the same view model state.
                CustomTextField(
                    context = activity,
                    value = viewModel.textFieldSearchUserState,
                    onValueChange = PMSearchTextChange(viewModel, activity),
                    modifier = Modifier
                        .background(
                            colorResource(
                                id = DarkModeUtils.getInstance().getTextFieldBgColor(activity)
                            ), RoundedCornerShape(10.dp)
                        )
                        .fillMaxWidth(1f)
                        .height(40.dp),
                    leadingIcon = { PMSearchLeadingIcon(activity) },
                    trailingIcon = { PMSearchClearButton(viewModel, activity) },
                    placeholderText = "Search",
                    maxLines = 1,
                    singleLine = true,
                    fontSize = 14.sp,
                    onFocused = PMSearchNoOpBoolean)

            }
            if (viewModel.requestType == "1"){
                //Sort Button
                Box(modifier = Modifier
                    .weight(0.1f),
                    contentAlignment = Alignment.Center){
                    // The enabled flag, icon, description and tint all come from
                    // isSortByIconEnable, so they change together. While it is false the button
                    // does not respond to taps.
                    IconButton(onClick = PMSearchSortClick(viewModel, onClickSort),
                        modifier = Modifier.size(30.dp),
                        enabled = viewModel.isSortByIconEnable,
                    ) {
                        Icon(
                            painter = painterResource(id = if (viewModel.isSortByIconEnable) R.drawable.ex_pm_sortby_enable else R.drawable.ex_pm_sortby_disable),
                            contentDescription = if (viewModel.isSortByIconEnable) "Sort is Enable" else "Sort is Disable",
                            tint = if (viewModel.isSortByIconEnable) colorResource(
                                id = DarkModeUtils.getInstance().getIconNormalColor(activity)
                            ) else colorResource(
                                id = DarkModeUtils.getInstance().getIconDisableColor(activity)
                            )
                        )
                    }

                }
            }

        }
    }

    /**
     * Runs before any view sees the touch, so taps anywhere on the screen, the list included,
     * remove keyboard focus.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Exceptions from clearing focus are swallowed so that the event is always passed on to
        // super.
        try {
            // Drop focus from the search field on any touch-down
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                localFocusManager?.clearFocus()
            }
        } catch (e: Exception) {}
        // Returning super's result keeps normal touch handling. This method only adds the
        // focus-clearing step and never consumes the event itself.
        return super.dispatchTouchEvent(event)
    }

}
