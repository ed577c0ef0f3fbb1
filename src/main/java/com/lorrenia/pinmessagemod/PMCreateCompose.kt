/*
 * Compose UI for choosing fellows when creating a pin message: a general text field, a caption
 * field built on it, a search bar, and one selectable row per user. The search bar's onValueChange
 * filters each edit by length and regex and writes it to
 * PMFellowsListViewModel.textFieldSearchUserState. It then either starts a search or, when the
 * text is emptied, schedules a delayed reset and reload on viewModel.mHandler. A click on a row
 * toggles the user in the view model's selection collections, and the row's icon reads
 * selectedUsersList to show the selected or unselected state.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import android.content.Context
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.graphics.painter.Painter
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
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.pinmessagemod.viewmodel.PMFellowsListViewModel
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

/**
 * Wraps BasicTextField in a decorationBox so the placeholder and the optional icons sit in one Row
 * with the text. Press interactions are reported through onFocused: true while a press is down,
 * false on release or cancel. This reflects touch state rather than keyboard focus. The same
 * modifier is applied to the outer Box, to the BasicTextField and to the decoration Row, so any
 * size or background in it takes effect at all three levels.
 */
@Composable
fun CustomTextField(
    context: Context,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    placeholderText: String = "Placeholder",
    placeholderColor: Color = colorResource(
        DarkModeUtils.getInstance(context).getSearchHintColor(context)
    ),
    maxLines: Int = 3,
    singleLine: Boolean = false,
    fontSize: TextUnit = MaterialTheme.typography.body2.fontSize,
    onFocused: (Boolean) -> Unit,
) {
    // A transparent handleColor hides the selection handles, while selected text still gets a
    // light gray background.
    val customTextSelectionColors = TextSelectionColors(
        handleColor = Color.Transparent,
        backgroundColor = Color.LightGray
    )
    // Starts from the ambient LocalTextStyle so other inherited attributes are kept, then
    // overrides only the color from the dark-mode utility and the font size.
    val viewState = LocalTextStyle.current
    val textStyle = viewState.copy(
        color = colorResource(
            DarkModeUtils.getInstance(context).getTextColor(context)
        ),
        fontSize = fontSize
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The selection colors apply only to content composed inside this provider, so other text
        // fields on the screen keep theirs.
        CompositionLocalProvider(
            LocalTextSelectionColors provides customTextSelectionColors,
        ) {

            // remember keeps one interaction source across recompositions, so the LaunchedEffect
            // keyed on it starts once instead of restarting its collection on every recomposition.
            val iSource = remember {
                MutableInteractionSource()
            }
            // collect suspends for as long as this composable stays in the composition, and the
            // effect's coroutine is cancelled when it leaves.
            LaunchedEffect(iSource) {
                iSource.interactions.collect { interaction ->
                    when (interaction) {
                        is PressInteraction.Press -> {
                            // A press only means a finger is down, so onFocused(true) lasts just
                            // until the matching Release or Cancel arrives.
                            onFocused(true)
                        }

                        is PressInteraction.Release -> {
                            onFocused(false)
                        }

                        is PressInteraction.Cancel -> {
                            // A press is cancelled when the gesture does not end as a normal
                            // release, for example when a scroll takes over the touch, so the
                            // pressed state is cleared here too.
                            onFocused(false)
                        }
                    }
                }
            }
            // This is a controlled field: it shows only value, so the caller's onValueChange must
            // store the new TextFieldValue or the edit, cursor move or selection is lost.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = modifier.padding(0.dp),
                textStyle = textStyle,
                singleLine = singleLine,
                maxLines = maxLines,
                cursorBrush = SolidColor(colorResource(R.color.app_blue_color)),
                interactionSource = iSource,
                decorationBox = { innerTextField ->
                   Row(
                        modifier = modifier
                            .padding(0.dp)
                            .wrapContentHeight(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Leading icon
                        leadingIcon?.let {
                            // Sized to its content so the icon takes only the width it needs
                            // before the weighted text box.
                            Box(
                                modifier = Modifier
                                    .padding(0.dp)
                                    .wrapContentWidth()
                                    .wrapContentHeight(),
                                contentAlignment = Alignment.Center,
                            ) {
                                leadingIcon()
                            }
                        }
                        // The spacer is 10 dp tall only when a leading icon is present. In a Row,
                        // height does not add horizontal space, and its width is zero so the
                        // weighted text box after it keeps the free width.
                        Spacer(modifier = Modifier
                            .height(if (leadingIcon != null) 10.dp else 0.dp)
                            .width(0.dp))
                        // Text field
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            contentAlignment = Alignment.CenterStart,
                        ) {
                            // While the text is empty, only the placeholder is drawn in the text
                            // slot, and innerTextField is not composed.
                            if (value.text.isEmpty()) {
                                // The placeholder uses its own TextStyle with just fontSize and
                                // normal weight, so it does not inherit the color or other
                                // settings of textStyle. It is cut to one line with an ellipsis.
                                Text(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight()
                                        .align(Alignment.Center)
                                    ,
                                    text = placeholderText,
                                    color = placeholderColor,
                                    style = TextStyle(
                                        fontSize = fontSize,
                                        fontWeight = FontWeight.Normal
                                    ),
                                    textAlign = TextAlign.Start,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            } else {
                                // innerTextField draws the editable text and cursor; it must be
                                // invoked exactly once inside decorationBox for the field to show
                                // its content.
                                innerTextField.invoke()
                            }
                        }

                        // Trailing icon
                        trailingIcon?.let {
                            // The trailing icon box is also sized to content and comes after the
                            // weighted text box, so it stays at the right edge.
                            Box(
                                modifier = Modifier
                                    .padding(0.dp)
                                    .wrapContentWidth()
                                    .wrapContentHeight(),
                                contentAlignment = Alignment.Center,
                            ) {
                                trailingIcon()
                            }
                            // This spacer's height follows leadingIcon, not trailingIcon, and its
                            // width is zero, so it adds no horizontal space after the trailing
                            // icon.
                            Spacer(modifier = Modifier
                                .height(if (leadingIcon != null) 10.dp else 0.dp)
                                .width(0.dp))
                        }
                    }
                },
            )
        }
    }
}

/**
 * The caption field of a new pin message: the text field (with an optional leading icon, a border
 * when withBorder) and the text-limit counter after it.
 */
@Composable
fun CustomTextField(
    context: Context,
    textFieldValueState: TextFieldValue,
    onValueChanged: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    iconPainter: Painter? = null,
    textLimit: @Composable () -> Unit = {},
    placeHolderText: String = "",
    maxLines: Int = 1,
    withBorder: Boolean = false,
    fontSize: TextUnit = 14.sp,
    isFocused: (Boolean) -> Unit,
) {
    // With withBorder, the border is drawn first and the 6 dp padding is applied inside it, so the
    // text sits 6 dp from the rounded outline. Without it, the Row just fills the width.
    Row(
        modifier = if (withBorder) Modifier
            .fillMaxWidth()
            .border(1.dp, colorResource(DarkModeUtils.getInstance(context).getSearchHintColor(context)), RoundedCornerShape(6.dp))
            .padding(6.dp) else Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The named argument value selects the first overload. weight(1f) lets the field take the
        // width left after textLimit. A null iconPainter gives no leading icon. singleLine follows
        // maxLines: the default of 1 keeps the field on one line, while 3 lets it wrap up to three
        // lines. No trailing icon is passed.
        CustomTextField(
            context = context,
            value = textFieldValueState,
            onValueChange = onValueChanged,
            modifier = modifier.weight(1f),
            leadingIcon = iconPainter?.let { painter -> { Icon(painter = painter, contentDescription = null) } },
            placeholderText = placeHolderText,
            maxLines = maxLines,
            singleLine = maxLines == 1,
            fontSize = fontSize,
            onFocused = isFocused
        )
        // Composed after the weighted field, so the counter sits at the right end of the row at
        // its own width. The default empty lambda draws nothing.
        textLimit()
    }
}

/**
 * The search bar for the fellows list. Every edit passes through the length and regex checks in
 * onValueChange before it reaches the view model. The clear button resets the keyword and reloads
 * the list at once.
 */
@Composable
fun PMSearchViewCompose(
    activity: Activity,
    viewModel: PMFellowsListViewModel,
    onClickSelectAll: (Boolean) -> Unit
) {
    val searchFocus = remember {
        mutableStateOf(true)
    }

    LaunchedEffect(searchFocus.value) {

    }
    // The 10 dp side padding and the 5 dp spacer at the bottom frame the search box inside the
    // list header.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, end = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val focusRequester = remember { FocusRequester() }
        val keyboardController = LocalSoftwareKeyboardController.current

        // The 50 dp transparent box centers the 40 dp field, leaving 5 dp above and below it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.Transparent, shape = RoundedCornerShape(10.dp))
                .height(50.dp),
            contentAlignment = Alignment.Center
        ) {
            // For example, with limits of 3 and 20: typing "ab" stores the text but neither
            // searches nor reloads. Typing "abc" stores it and, unless searchValidateRegex
            // matches, searches. Deleting back to "" clears the keyword and schedules a full
            // reload. A 21st character is rejected and the field keeps its old value.
            CustomTextField(
                context = activity,
                value = viewModel.textFieldSearchUserState,
                modifier = Modifier
                    .background(
                        color = colorResource(
                            DarkModeUtils.getInstance()
                                .getTextFieldBgColor(activity)
                        ),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .fillMaxWidth(1f)
                    .height(40.dp),
                onValueChange = { newText ->
                    if (viewModel.textFieldSearchUserState.text != newText.text && newText.text.length <= viewModel.searchTextMaxLimit) {
                        // Only accept text matching the search pattern
                        if (PMUtil.searchRegex.matches(newText.text)) {
                            // The field state is only updated inside these checks, so an edit that
                            // goes over searchTextMaxLimit or fails searchRegex is dropped. A
                            // cursor move or selection change with the same text is stored
                            // separately below.
                            viewModel.textFieldSearchUserState = newText
                            // Within the limits, a search runs. Below searchTextMinLimit and not
                            // empty, nothing is requested and the earlier results stay on screen.
                            if (newText.text.length in viewModel.searchTextMinLimit..viewModel.searchTextMaxLimit) {
                                // A match with searchValidateRegex suppresses the search, but the
                                // text itself was already stored above, so it stays visible in the
                                // field.
                                if (!PMUtil.searchValidateRegex.matches(newText.text)) {
                                    viewModel.searchKeyword = newText.text
                                    // The keyword is handed over through viewModel.searchKeyword,
                                    // set on the line before, not as an argument to onSearchData.
                                    viewModel.onSearchData(activity = activity)
                                }
                            } else {
                                // Only an empty field reloads the unfiltered list, which happens
                                // when the user deletes the last character.
                                if (newText.text.isEmpty()) {
                                    viewModel.searchKeyword = ""
                                    // The keyword is cleared even when offline; only the reload is
                                    // skipped, and a toast is shown instead.
                                    if (ExCheckInternet.isNetwork(activity)) {
                                        // Passing null removes every pending callback and message
                                        // on mHandler. As a result, several clears within 600 ms
                                        // lead to a single reload.
                                        viewModel.mHandler.removeCallbacksAndMessages(null)
                                        // The lambda reads viewModel.searchKeyword when it runs,
                                        // 600 ms later, not when it is posted, so it uses whatever
                                        // keyword is current at that moment.
                                        viewModel.mHandler.postDelayed(
                                            {
                                                // resetData is called before the fetch so the reload
                                                // starts from a cleared list state.
                                                viewModel.resetData()
                                                viewModel.getPMFellowUserListResult(
                                                    activity,
                                                    viewModel.searchKeyword
                                                )
                                            },
                                            600
                                        )
                                    } else {
                                        ExToast.showToastForInternetError(activity)
                                    }
                                }
                            }
                        }
                    } else if (viewModel.textFieldSearchUserState.text == newText.text) {
                        // Without this branch the cursor and selection could not move, since the
                        // controlled field shows only the stored TextFieldValue.
                        viewModel.textFieldSearchUserState = newText
                    }
                },
                leadingIcon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_search_3x),
                        contentDescription = "ic_referrals_joined",
                        modifier = Modifier
                            .padding(start = 10.dp, end = 5.dp)
                            .size(16.dp),
                        tint = colorResource(
                            DarkModeUtils.getInstance().getSubTextColor(activity)
                        )
                    )
                },
                trailingIcon = {
                    if (viewModel.textFieldSearchUserState.text.isNotEmpty()) {
                        // Shown only while the field has text. The click clears the keyword,
                        // resets the data and reloads at once, with no network check or delay, and
                        // empties the field last.
                        IconButton(
                            onClick = {
                                viewModel.searchKeyword = ""
                                viewModel.resetData()
                                viewModel.getPMFellowUserListResult(
                                    activity, viewModel.searchKeyword
                                )
                                viewModel.textFieldSearchUserState = TextFieldValue("")
                            }
                        ) {
                             SearchClearIcon(activity)
                        }
                    }
                },
                placeholderText = "Search",
                maxLines = 1,
                singleLine = true,
                fontSize = 14.sp,
                onFocused = {},
            )
        }
        // Leaves 5 dp between the search box and the list below it.
        Spacer(modifier = Modifier
            .height(5.dp)
            .fillMaxWidth())
    }
}

/**
 * Draws one fellow as a clickable row: avatar, name with badges, handle, location, status text and
 * a selection icon. A click toggles the user in three view-model collections keyed by
 * fellowUserID, notifies the view model, then calls onClick. The icon is chosen from
 * selectedUsersList each time the row is composed.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PMUserEachRow(
    activity: Activity,
    viewModel: PMFellowsListViewModel,
    model: UserModelData,
    onClick: (UserModelData) -> Unit
){
    val isSelected = remember {
        mutableStateOf(false)
    }
    // The avatar is 36 dp square.
    val sizeWH = 36

    // A corner radius of 100 dp is larger than half of the 36 dp avatar, so the corners clamp and
    // the clipped image becomes a circle.
    val userPictLayer: GraphicsLayerScope.() -> Unit = {
        val shapeP = RoundedCornerShape(100.dp)
        shape = shapeP
        clip = true
    }
    val user = model.userPictMediaPath
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable{
                // Selection is decided by fellowUserID alone. On removal, the name is removed by
                // value from selectedUsersNameList, not by ID.
                if(viewModel.selectedUsersList.contains(model.fellowUserID))
                {
                    viewModel.selectedUsersList.remove(model.fellowUserID)
                    viewModel.selectedUsersNameList.remove(model.userFirstName)
                    viewModel.selectedPmUserList.remove(model.fellowUserID)
                    viewModel.onClickUserList(false, model)
                }else{
                    // When selecting, the ID is added only if it is non-null. The
                    // selectedPmUserList entry is written only when both the first name and the ID
                    // are non-null, so a user without a first name gets their ID added but no
                    // entry in that collection.
                    model.fellowUserID?.let { viewModel.selectedUsersList.add(it)}
                    model.userFirstName?.let {
                        viewModel.selectedUsersNameList.add(it)
                        model.fellowUserID?.let { id -> viewModel.selectedPmUserList[id] = model }
                    }
                    // onClickUserList runs after the collections are updated, with true for an
                    // added user and false for a removed one.
                    viewModel.onClickUserList(true, model)
                }

                // onClick is called on every click, after the view model update, whether the user
                // was added or removed.
                onClick(model)
            }
            .padding(start = 15.dp, end = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The two weighted children split the row 90/10 between the user details and the selection
        // icon.
        Row(
            modifier = Modifier
                .padding(
                    top = 10.dp, bottom = 10.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Row(
                modifier = Modifier
                    .weight(0.9F),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // With no picture path, no image is drawn at all, so the text starts 36 dp further
                // left; the 10 dp spacer is still kept.
                if (user != null) {
                    // Glide shows the square user placeholder while the image loads and the same
                    // drawable if the load fails. The transform loads the same path again.
                    GlideImage(
                        model = user,
                        contentDescription = model.fellowUserID,
                        modifier = Modifier
                            .size(sizeWH.dp)
                            .border(
                                width = 0.3.dp,
                                color = Color.LightGray,
                                shape = CircleShape
                            )
                            .background(Color.White, CircleShape)
                            .graphicsLayer(userPictLayer),
                        contentScale = ContentScale.Crop,
                        requestBuilderTransform = {
                            it.error(R.drawable.ex_placeholder_square_user)
                                .placeholder(R.drawable.ex_placeholder_square_user)
                                .load(user)
                        }
                    )
                }
                Spacer(modifier = Modifier
                    .width(10.dp)
                    .fillMaxHeight())

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Null profile fields default to "0" before being passed to the badge lookup,
                    // which returns the inline-content map used below.
                    val profileInline = AppFontUtil.getBadgeInlineContent(
                        context = activity,
                        profileType = model.profileType ?: "0",
                        badgeStatus = model.badgeStatus ?: "0",
                        profileBadge = model.profileBadge ?: "0",
                    )
                    // The name is bold 14 sp with a 20 sp line height. Each badge key is appended
                    // as inline content, in the map's key order, after a single space.
                    val profileName = buildAnnotatedString {
                        withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
                            withStyle(
                                style = SpanStyle(
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {
                                // Requires a non-null userFirstName; a null name throws a
                                // NullPointerException here.
                                append(model.userFirstName!!)
                                append(" ")
                                profileInline.keys.forEach {
                                    // "[icon]" is the alternate text used for the inline
                                    // placeholder; the drawn content comes from the map entry with
                                    // the same key.
                                    appendInlineContent(it, "[icon]")
                                }
                            }
                        }
                    }

                    // inlineContent must be the same map whose keys were appended above, or the
                    // badges have nothing to draw.
                    Text( // User name with badges
                        text = profileName,
                        color = colorResource(
                            DarkModeUtils.getInstance().getTextColor(activity)
                        ),
                        inlineContent = profileInline
                    )
                    // An empty handle hides the line; otherwise it shows in sub-text color at 12
                    // sp, cut to two lines.
                    if (model.userHandle.isNotEmpty()) {
                        Text(
                            text = model.userHandle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = TextStyle(
                                color = colorResource(
                                    DarkModeUtils.getInstance()
                                        .getSubTextColor(activity)
                                ),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        )
                    }
                    // A null or empty location string hides this line; otherwise it shows in the
                    // same style as the handle.
                    if (model.cityCountryStr != null && model.cityCountryStr!!.isNotEmpty()) {
                        Text(
                            text = model.cityCountryStr!!,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = TextStyle(
                                color = colorResource(
                                    DarkModeUtils.getInstance()
                                        .getSubTextColor(activity)
                                ),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        )
                    }

                    // A null or empty status message hides this line; otherwise it shows at most
                    // two lines with an ellipsis.
                    if (model.status_Msg1 != null && model.status_Msg1!!.isNotEmpty()) {
                        Text(
                            text = model.status_Msg1!!,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = TextStyle(
                                color = colorResource(
                                    DarkModeUtils.getInstance()
                                        .getSubTextColor(activity)
                                ),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        )
                    }
                }
            }
            // Takes the last 10 % of the row width and right-aligns the icon, vertically centered.
            Box(
                modifier = Modifier
                    .weight(0.1F)
                    .fillMaxHeight(),
                contentAlignment = Alignment.CenterEnd
            ) {
                // Shows the filled check when fellowUserID is in selectedUsersList and the plus
                // circle otherwise, both tinted with the app's blue.
                Icon(
                    painter = if(viewModel.selectedUsersList.contains(model.fellowUserID)) painterResource(
                        R.drawable.ic_ok_filled
                    )
                    else painterResource(R.drawable.ic_circle_border_plus_blue),
                    contentDescription = "fellow_selected",
                    modifier = Modifier
                        .size(20.dp),
                    tint = colorResource(R.color.app_blue_color)
                )
            }

        }
    }
}

/**
 * Draws nothing when data is null; otherwise draws one row and forwards its click to onClick.
 */
@Composable
fun PMUserList(
    viewMode: PMFellowsListViewModel,
    data: UserModelData? = null,
    activity: Activity,
    onClick: (UserModelData) -> Unit
){
    if(data !=null){
        PMUserEachRow(activity, viewMode, data){
            onClick(it)
        }
    }
}
