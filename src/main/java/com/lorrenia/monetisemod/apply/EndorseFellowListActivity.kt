/*
 * Builds a Compose screen for endorsing fellow users: a search bar, a selectable user list, and an
 * Endorse action in both the toolbar and the bottom bar. One EndorseFellowListViewModel, created
 * with the activity, holds the state for all of it. The search field writes its text and keyword
 * into it. The list reads endorseUserList and reports row taps through updateSelectedUser. Both
 * buttons read isActionButtonEnable and call clickEndorse. User data is requested once when the
 * content first composes, and while the device reports no network an error view with a retry
 * replaces the list.
 */
package com.lorrenia.monetisemod.apply

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.NetworkErrorCompose
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.apply.viewmodel.EndorseFellowListViewModel
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExCheckInternet
import kotlinx.coroutines.launch
import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.lorrenia.composemod.models.FellowUserData
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExRegexUtil

/**
 * Hosts the screen and places the view model's state into the top bar, bottom bar and body of one
 * Scaffold.
 */
class EndorseFellowListActivity : ComponentActivity() {
    /**
     * Created once per activity instance as a field initializer and passed to every composable
     * below, so they all read and write the same search, list and selection state.
     */
    val viewModel = EndorseFellowListViewModel(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Captured here so both Endorse buttons can dismiss the soft keyboard before the
            // action runs, which matters while the search field still has focus.
            val keyboardController = LocalSoftwareKeyboardController.current
            // Keyed on Unit, so getUserData runs once when this content enters composition and is
            // not repeated on recomposition; a new activity instance starts it again.
            LaunchedEffect(Unit) {
                viewModel.getUserData()
            }
            ExpMonetizeTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                        ) {
                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                                // The back action only finishes the activity; nothing else is
                                // saved or sent before it closes.
                                ToolbarBackTitle(this@EndorseFellowListActivity, title = "Endorsement", onBackClick = {
                                    finish()
                                })

                                // This toolbar button and the bottom bar button read the same flag
                                // and call the same clickEndorse, so they are enabled, disabled
                                // and triggered together.
                                val isClickEnable = viewModel.isActionButtonEnable
                                // The disabled colors are transparent, yet the label stays
                                // visible. The Text below sets its color in its own style, and
                                // that takes precedence over the button's content color, so a
                                // disabled button shows a grey Endorse with no background.
                                TextButton(
                                    onClick = {
                                        keyboardController?.hide()
                                        viewModel.clickEndorse()
                                    },
                                    modifier = Modifier
                                        .width(80.dp)
                                        .height(30.dp)
                                        .align(Alignment.CenterEnd),
                                    enabled = isClickEnable,
                                    shape = RoundedCornerShape(20.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color.Transparent,
                                        disabledBackgroundColor = Color.Transparent,
                                        disabledContentColor = Color.Transparent,
                                    ),
                                    contentPadding = PaddingValues(4.dp)
                                ) {
                                    // weight works here because TextButton lays out its content in
                                    // a Row scope. The label gets the 80 dp width minus 4 dp
                                    // padding on each side, about 72 dp, and is kept to one line.
                                    Text(
                                        modifier = Modifier
                                            .weight(1f)
                                            .align(Alignment.CenterVertically),
                                        text = "Endorse",
                                        textAlign = TextAlign.Center,
                                        maxLines = 1,
                                        style = TextStyle(
                                            color = if (viewModel.isActionButtonEnable) colorResource(
                                                R.color.app_blue_color
                                            ) else Color(0XFF979797),
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Medium,
                                            fontFamily = AppFontUtil.openSansFamily
                                        )
                                    )
                                }
                            }

                            // The search bar sits in the top bar slot under the toolbar, so it
                            // stays fixed while the list below scrolls.
                            SearchViewCompose(this@EndorseFellowListActivity, viewModel, {

                            })
                        }


                    },
                    bottomBar = {
                        Box(
                            modifier = Modifier.padding(10.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Uses the same enable flag as the toolbar button; when it is false,
                            // the background and the label share the same grey.
                            val isButtonEnable = viewModel.isActionButtonEnable
                            TextButton(
                                onClick = {
                                    keyboardController?.hide()
                                    viewModel.clickEndorse()
                                },
                                modifier = Modifier
                                    .height(50.dp)
                                    .fillMaxWidth(),
                                enabled = isButtonEnable,
                                shape = RoundedCornerShape(25.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = colorResource(R.color.app_blue_color),
                                    disabledBackgroundColor = Color(0XFF979797),
                                    disabledContentColor = Color(0XFF979797)
                                ),
                                contentPadding = PaddingValues(10.dp, 0.dp, 10.dp, 0.dp),
                            ) {
                                // No explicit color is set, so the label takes the button's
                                // content color, which in the disabled state is the grey set
                                // above.
                                Text(text = "Endorse")
                            }
                        }
                    },
                    containerColor = colorResource(
                        id = DarkModeUtils.getInstance(
                            this@EndorseFellowListActivity
                        ).getScreenBgColorV1(this@EndorseFellowListActivity)
                    ),
                    content = { innerPadding ->
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(innerPadding),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // reCall is local to this Box and survives recomposition through
                            // remember; it is true only between a retry click and the coroutine
                            // that clears it.
                            val reCall = remember { mutableStateOf(false) }
                            val rememberCoroutineScope = rememberCoroutineScope()
                            // ExCheckInternet.isNetwork is not Compose state, so the network is
                            // checked again only when this block recomposes for another reason,
                            // such as the retry flag changing. While it returns false, the list is
                            // not composed at all.
                            if (reCall.value || !ExCheckInternet.isNetwork(this@EndorseFellowListActivity)) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    NetworkErrorCompose(
                                        activity = this@EndorseFellowListActivity,
                                        onClick = {
                                            // Flip the refresh flag so the screen recomposes and checks the network again
                                            reCall.value = true
                                            rememberCoroutineScope.launch {
                                                // The reset runs in a coroutine on the composition's
                                                // scope, so it happens after onClick returns, as a
                                                // separate state write. The check only clears a flag
                                                // that is still set.
                                                if (reCall.value)
                                                    reCall.value = false
                                            }
                                        })
                                }
                            } else {
                                // Reached only when there was a network connection at the last
                                // recomposition; the list, selection and pagination logic all live
                                // in mainContent.
                                mainContent(this@EndorseFellowListActivity, viewModel)
                            }
                        }
                    },
                )
            }
        }
    }

}


/**
 * Wraps BasicTextField with a placeholder, optional leading and trailing icons, hidden selection
 * handles and a focus callback. The caller's modifier is applied to the outer Box, to the text
 * field and to the decoration Row alike. A size or background given by the caller, such as the 40
 * dp height and rounded background in SearchViewCompose, is therefore set on all three layers.
 * placeholderColor defaults to the dark-mode search hint color and is resolved during composition.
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
    placeholderColor: Color = colorResource(DarkModeUtils.getInstance(context).getSearchHintColor(context)),
    maxLines: Int = 3,
    singleLine: Boolean = false,
    fontSize: TextUnit = MaterialTheme.typography.body2.fontSize,
    onFocused: (Boolean) -> Unit
) {

    // Create custom cursor handle and selection background
    val customSelectionColors = TextSelectionColors(
        handleColor = Color.Transparent, // Hide the cursor handle
        backgroundColor = Color.LightGray // Set selection background
    )

    // Define a custom TextSelectionColors for this specific instance
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Provide CompositionLocal for text selection colors
        CompositionLocalProvider(LocalTextSelectionColors provides customSelectionColors) {
            // Remembered so that the same instance is both the LaunchedEffect key and the source
            // BasicTextField reports to; a new instance on each recomposition would restart the
            // collector.
            val interactionSource = remember { MutableInteractionSource() }

            // React to focus changes reported by the interaction source
            LaunchedEffect(interactionSource) {
                // Only focus and unfocus events reach onFocused; presses and other interactions
                // pass through the when with no effect. The effect is keyed only on the
                // interaction source, so it keeps calling the onFocused captured at first launch,
                // even if a later recomposition passes a new lambda.
                interactionSource.interactions.collect { interaction ->
                    when (interaction) {
                        is FocusInteraction.Focus -> onFocused(true)
                        is FocusInteraction.Unfocus -> onFocused(false)
                    }
                }
            }

            // Text color comes from DarkModeUtils and size from the fontSize parameter, both
            // layered over the ambient text style; the cursor is drawn in the app blue.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = modifier.padding(0.dp),
                textStyle = LocalTextStyle.current.copy(
                    color = colorResource(DarkModeUtils.getInstance(context).getTextColor(context)),
                    fontSize = fontSize
                ),  // Customize text style
                singleLine = singleLine,
                maxLines = maxLines,
                interactionSource = interactionSource,  // Track interactions, including focus
                cursorBrush = SolidColor(colorResource(R.color.app_blue_color)),  // Custom cursor color
                decorationBox = { innerTextField ->
                    Row(
                        modifier = modifier,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Icons are optional; when one is null, nothing is drawn and the text area
                        // takes the freed width.
                        if (leadingIcon != null) {
                            leadingIcon()
                        }
                        // weight(1f) gives the text area all the width left after the icons. The
                        // placeholder and the real field share this Box, so the placeholder
                        // appears at the same start position the typed text will use.
                        Box(modifier = Modifier.weight(1f)) {
                            // Placeholder shown while the field is empty
                            if (value.text.isEmpty()) {
                                // Shown only while the text is empty, so it disappears with the
                                // first accepted character and comes back when the field is
                                // cleared.
                                Text(
                                    text = placeholderText,
                                    style = LocalTextStyle.current.copy(
                                        color = placeholderColor,
                                        fontSize = fontSize
                                    )
                                )
                            }
                            // BasicTextField requires innerTextField to be called exactly once
                            // inside its decoration box; without this call, no editable text is
                            // drawn.
                            innerTextField()
                        }
                        // In SearchViewCompose the trailing slot holds the clear button, which is
                        // composed only while the field has text.
                        if (trailingIcon != null) {
                            trailingIcon()
                        }
                    }
                },
            )
        }
    }
}

/**
 * Draws the search bar and filters each edit before it reaches the view model. The text on screen
 * is textFieldSearchUserState. searchKeyword changes only for text of an allowed length that
 * passes both regex checks, or for empty text, so the two values can differ.
 */
@Composable
fun SearchViewCompose(
    activity: Activity,
    viewModel: EndorseFellowListViewModel,
    onClickSelectAll: (Boolean) -> Unit
) {
    val isVisibleForKeyboard = remember { mutableStateOf(true) }
    LaunchedEffect(isSearchEnabled(isVisibleForKeyboard)) {
    }
    // A card-colored strip with 10 dp side padding sits behind the field; the Spacer at the end
    // adds 5 dp below it.
    Column(
        modifier = Modifier
            .background(colorResource(DarkModeUtils.getInstance().getCardColor(activity)))
            .fillMaxWidth()
            .padding(start = 10.dp, end = 10.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        val focusRequester = remember { FocusRequester() }
        val keyboardController = LocalSoftwareKeyboardController.current
        Box(
            modifier = Modifier
                .fillMaxWidth().background(Color.Transparent, shape = RoundedCornerShape(10.dp))
                .height(50.dp), contentAlignment = Alignment.Center
        ) {
            // Each change is either accepted whole or dropped; a dropped edit leaves the previous
            // value in state, so the text on screen stays as it was.
            CustomTextField(
                context = activity,
                value = viewModel.textFieldSearchUserState,
                onValueChange = {
                    if (viewModel.textFieldSearchUserState.text == it.text) {
                        // Same text means only the cursor, selection or composition changed. The
                        // new value is taken without checks, which keeps cursor moves working on
                        // any text already in the field.
                        viewModel.textFieldSearchUserState = it
                    } else if (it.text.length  <= viewModel.searchTextMaxLimit){
                        // Text that fails searchRegex is rejected, and the field keeps its
                        // previous value.
                        if (ExRegexUtil.searchRegex.matches(it.text)){
                            viewModel.textFieldSearchUserState = it
                            // Example with a minimum of 3: typing a, then ab, shows them but
                            // leaves searchKeyword unchanged; abc sets it to abc; deleting back to
                            // ab keeps abc; clearing the field sets it to empty.
                            if (viewModel.searchTextMinLimit <= it.text.length &&
                                it.text.length <=  viewModel.searchTextMaxLimit) {
                                // The keyword is set only when the text does not match
                                // searchValidateRegex, so texts matching that pattern are shown in
                                // the field but never become the keyword.
                                if (!ExRegexUtil.searchValidateRegex.matches(it.text)){
                                    viewModel.searchKeyword = it.text
                                }
                            }else{
                                // Below the minimum, only empty text clears the keyword; a short
                                // non-empty text leaves the last keyword in place.
                                if (it.text.isEmpty()){
                                    viewModel.searchKeyword = ""
                                }
                            }
                        }
                    }
                },
                modifier = Modifier
                    .background(colorResource(DarkModeUtils.getInstance().getTextFieldBgColor(activity)), shape = RoundedCornerShape(10.dp))
                    .fillMaxWidth()
                    .height(40.dp),
                leadingIcon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_search_3x),
                        contentDescription = "ic_referrals_joined",
                        modifier = Modifier.padding(start = 10.dp, end = 5.dp).size(16.dp),
                        tint = colorResource(DarkModeUtils.getInstance().getSubTextColor(activity)))
                },
                trailingIcon = {
                    if (viewModel.textFieldSearchUserState.text.isNotEmpty()) {
                        // Clearing writes both values directly and bypasses the onValueChange
                        // filter, so the keyword resets at once even when it differed from the
                        // field text.
                        IconButton(onClick = {
                            // Clear the search field and the active keyword
                            viewModel.textFieldSearchUserState = TextFieldValue("")
                            viewModel.searchKeyword = ""
                        }) {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = colorResource(DarkModeUtils.getInstance().getSubTextColor(activity)))
                        }
                    }
                },
                placeholderText = "Search",
                maxLines = 1,
                singleLine = true,
                fontSize = 14.sp,
                onFocused = { })
        }
        Spacer(modifier = Modifier
            .height(5.dp)
            .fillMaxWidth())
    }
}

/**
 * Draws one fellow user: avatar, name with badges and optional miles, handle, place and status
 * lines, plus a selection mark at the end. The whole column is clickable and hands the row's model
 * back to onClick, so the caller decides what a tap does.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun UserEachRow(pActivity: Activity, model: FellowUserData, onClick: (FellowUserData) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(DarkModeUtils.getInstance().getCardColor(pActivity)))
            .clickable {
                onClick(model)
            }
            .padding(start = 15.dp, end = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The info area takes 90 percent of the row width and the selection mark 10 percent, so
        // long texts wrap or ellipsize instead of pushing the mark off the row.
        Row(
            modifier = Modifier
                .padding(top = 10.dp, bottom = 10.dp)
                .background(colorResource(DarkModeUtils.getInstance().getCardColor(pActivity))),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ){
            Row(
                modifier = Modifier.weight(0.9f).background(colorResource(DarkModeUtils.getInstance().getCardColor(pActivity))),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The avatar is composed only when userPictMediaPath is non-null; with no path,
                // the spacer comes first and the texts start 10 dp in. While the image loads or
                // after a failed load, Glide shows the square user placeholder, which
                // graphicsLayer clips to a circle just like the photo.
                model.userPictMediaPath?.let { imgUrl ->
                    GlideImage(
                        model = imgUrl,
                        contentDescription = model.fellowUserID,
                        modifier = Modifier
                            .size(36.dp)
                            .border(0.3.dp, color = Color.LightGray, shape = CircleShape)
                            .background(color = Color.White, shape = CircleShape)
                            .graphicsLayer { clip = true; shape = CircleShape },
                        contentScale = ContentScale.Crop,
                        requestBuilderTransform = {
                            it.error(R.drawable.ex_placeholder_square_user)
                                .placeholder(R.drawable.ex_placeholder_square_user)
                                .load(imgUrl)
                        }
                    )
                }
                Spacer(modifier = Modifier
                    .width(10.dp)
                    .fillMaxHeight())
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(), verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start) {
                    // The badge map pairs inline-content ids with their content. Its keys are
                    // appended below as placeholders, and the same map is passed to Text, which
                    // replaces each id with its badge; each placeholder's alternate text is
                    // [icon].
                    val badgeInlineContent = AppFontUtil.getBadgeInlineContent(pActivity, model.profileType, model.badgeStatus, model.profileBadge)
                    val firstNameRecord = buildAnnotatedString {
                        // One paragraph with a 20 sp line height holds the bold name, the badges
                        // and the miles, so line spacing stays even if the badges wrap to a second
                        // line.
                        withStyle(ParagraphStyle(lineHeight = 20.sp)) {
                            withStyle(style = SpanStyle(
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFontUtil.openSansFamily
                            )) {
                                // The !! makes a null userFirstName throw during composition, so
                                // every row needs a first name. The space that follows keeps the
                                // first badge off the name's last letter.
                                append(model.userFirstName!!)
                                append(" ")
                                for (value in badgeInlineContent) {
                                    appendInlineContent(value.key, "[icon]")
                                }
                            }

                            // Miles explurged, in parentheses after the name and badges

                            if (model.milesExplurged != null){
                                // Appended only when milesExplurged is non-null and non-empty, in
                                // normal weight after the bold name; for a value of 12, the line
                                // ends in (12).
                                if (model.milesExplurged!!.isNotEmpty()) {
                                    withStyle(style = SpanStyle(
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )) {
                                        append( " (" + model.milesExplurged + ")")
                                    }
                                }
                            }

                        }
                    }

                    Text(
                        text = firstNameRecord,
                        color = colorResource(
                            DarkModeUtils.getInstance().getTextColor(pActivity)
                        ),
                        inlineContent = badgeInlineContent
                    )

                    // userHandle is read without a null check, so it is a non-null string here; an
                    // empty handle just omits the line.
                    if (model.userHandle.isNotEmpty()) {
                        Text(
                            text = model.userHandle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = TextStyle(
                                color = colorResource(DarkModeUtils.getInstance().getSubTextColor(pActivity)),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        )
                    }

                    // The city and country line and the status line each appear only when non-null
                    // and non-empty, and each is capped at two lines with an ellipsis.
                    if (!model.cityCountryStr.isNullOrEmpty()) {
                        Text(
                            text = model.cityCountryStr!!,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = TextStyle(
                                color = colorResource(DarkModeUtils.getInstance().getSubTextColor(pActivity)),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        )
                    }
                    if (!model.status_Msg1.isNullOrEmpty()) {
                        Text(
                            text = model.status_Msg1!!,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = TextStyle(
                                color = colorResource(DarkModeUtils.getInstance().getSubTextColor(pActivity)),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        )
                    }
                }
            }
            Box(
                modifier = Modifier
                    .weight(0.1f)
                    .fillMaxHeight(), contentAlignment = Alignment.CenterEnd) {
                // isSelected chooses between a filled check and a bordered plus, both tinted app
                // blue. The mark follows the model passed in; tapping the row only calls onClick
                // and does not change it here.
                Icon(
                    painter = painterResource(if (model.isSelected) R.drawable.ic_ok_filled else R.drawable.ic_circle_border_plus_blue),
                    contentDescription = "fellow_selected",
                    modifier = Modifier.size(20.dp),
                    tint = colorResource(R.color.app_blue_color),
                )
            }
        }
    }
}

/**
 * Returns the flag's current value; when read during composition, as in SearchViewCompose, the
 * read makes the caller recompose whenever the flag changes.
 */
private fun isSearchEnabled(isVisibleForKeyboard: MutableState<Boolean>) = isVisibleForKeyboard.value

/**
 * Shows endorseUserList in a LazyColumn and works out whether the scroll has reached near the end;
 * row taps pass the user's ID as a string to updateSelectedUser.
 */
@Composable
internal fun mainContent(activity: Activity, model: EndorseFellowListViewModel) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // derivedStateOf recomputes whenever the layout info it reads changes, but readers are
    // notified only when the boolean itself flips, not on every scroll step. It is remembered
    // without keys, so it stays bound to the list state and model from the first composition.
    val shouldStartPaginate = remember {
        derivedStateOf {

            // Logs on every recomputation; the index and count it logs are offset differently from
            // the values compared below.
            ExLog.ShowELog("shouldStartPaginate", "shouldStartPaginate_1 " +
                    "\ncanPaginate ${model.canPaginate}" +
                    "\nvisibleItemsInfo ${listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index?.minus(1)}" +
                    "\ntotalItemsCount ${listState.layoutInfo.totalItemsCount.minus(9)}")

            // True once the last visible index reaches totalItemsCount minus 9. With 30 items,
            // index 21 gives 21 >= 21, which is true, and index 20 gives false. With no visible
            // items the index counts as -1, so an empty list gives -1 >= -9, which is true
            // whenever canPaginate is set.
            model.canPaginate && (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1) >= (listState.layoutInfo.totalItemsCount - 9)
        }
    }
    // Read during composition, so the list shows whatever endorseUserList holds when mainContent
    // recomposes.
    val items = model.endorseUserList

    LaunchedEffect(key1 = shouldStartPaginate.value, block = {
    })

    LazyColumn(
        state = listState,
        userScrollEnabled = true
    ) {
        // Each row is keyed by its fellowUserID string, which keeps item identity and scroll
        // position stable when the list changes. Two users with the same ID string would make
        // LazyColumn fail with a duplicate key error.
        items(items, key = { it.fellowUserID.toString() }) { user ->
            UserEachRow(pActivity = activity, model = user, onClick = { selected ->
                model.updateSelectedUser(selected.fellowUserID.toString())
            })
        }
    }
}
