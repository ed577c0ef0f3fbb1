/*
 * Draws the pin messages sheet as one lazy column: a sticky row of category chips built from the
 * view model's category list, one row per entry of its pin message list, then a no-data item and a
 * list-state footer that are always appended. Each message row is drawn by PinMessageEachRow,
 * which the map marker row also reuses when a marker's message is given. Taps are not handled in
 * this file: each row builds action helpers from the model and hands them the onItemClick and
 * onMenuClick callbacks plus a per-row seen flag. fullScreenNoDataCompose draws the empty state
 * from the view model's no-data data and can start PMCreateActivity.
 */
package com.lorrenia.pinmessagemod.screens

import android.app.Activity
import android.content.Intent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import coil.compose.AsyncImage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorrenia.pinmessagemod.PMCreateActivity
import com.lorrenia.pinmessagemod.model.PMDataModel
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.lorrenia.resources.R
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.session.ExSession

/**
 * The body of one lazy list item, drawn for the item at index.
 */
internal typealias LazyItemContent = @Composable (LazyItemScope, Int) -> Unit

/**
 * The pin messages sheet: category chips on top, one row per pin message, the empty state and
 * the loading footer.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun bottomsheetCompose(
    context: Activity,
    fManager: FragmentManager,
    model: PinMessageViewModel,
    modifier: Modifier,
    bSheetState: BottomSheetBehavior<*>?,
    onMenuClick: (PMDataModel) -> Unit,
    onItemClick: (PMDataModel) -> Unit,
    onTabChange: (Int) -> Unit,
    updatePosts: () -> Unit,
    openShortMenu: () -> Unit
) {
    val localFocusManager = LocalFocusManager.current
    // Remembered so the scroll position survives recomposition of the sheet.
    val listState = rememberLazyListState()
    // Both lists are read from the view model on each composition, and the chip and row counts
    // come from their sizes at that moment.
    val tabs = model._pmCategoryDataState
    val items = model.pinMessageList
    LazyColumn(modifier = modifier.fillMaxSize(), state = listState) {
        // stickyHeader needs the ExperimentalFoundationApi opt-in on this function, and it keeps
        // the chip row pinned at the top while message rows scroll beneath it.
        stickyHeader {
            LazyRow(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                // There is one chip per tab index; the chip content is a lambda built for the
                // index and then invoked with this LazyItemScope.
                items(tabs.size) { index ->
                    PMScreenKtStickHeaderComposeLambda(model, tabs, context, localFocusManager)(this, index)
                }
            }
        }
        // Keys come from UIdSelector on each PMDataModel rather than from the position, so state
        // remembered inside a row (such as its seen flag) stays with its message when rows are
        // inserted or removed.
        items(
            count = items.size,
            key = BottomsheetItemsKey({ UIdSelector(it as PMDataModel) }, items),
            contentType = BottomsheetItemsContentType({ BottomsheetItemsNull(it) }, items),
            itemContent = { index ->
                Column {
                    // this is the Column's scope here, while this@items is the LazyItemScope of
                    // the items call; the row lambda receives both.
                    BottomsheetItemContent(items, model, this, context, fManager, onMenuClick, context, onItemClick)(this@items, index)
                }
            }
        )
        // These two items come after the rows whatever the row count is, so whether they show
        // anything is up to them.
        item { PinMessageNoDataItem(model, context) }
        item { ListStateSheetItem(model, context)(this) }
    }
}

/**
 * The row of a pin message inside the sheet's appear/disappear animation.
 */
@Composable
internal fun AnimatedVisibilityScope.BottomsheetItemDetail(
    activity: Activity,
    fragmentManager: FragmentManager,
    viewModel: PinMessageViewModel,
    model: PMDataModel,
    onMenuClick: (PMDataModel) -> Unit,
    context: Activity,
    onItemClick: (PMDataModel) -> Unit
) {
    // The animation scope receiver is passed on as this, so the row content can use it.
    PinMessageRowContent(activity, fragmentManager, viewModel, model, onMenuClick, context, onItemClick)(this)
}

/**
 * The row of the pin message whose marker was picked on the map.
 */
@Composable
fun PinMessageEachMarkerRow(
    activity: Activity,
    fragmentManager: FragmentManager,
    viewModel: PinMessageViewModel,
    model: PMDataModel?,
    onItemClick: (PMDataModel) -> Unit,
    onMenuClick: (PMDataModel) -> Unit
) {
    // A null model draws nothing, so the marker row stays empty until a marker's message is given.
    if (model != null) PinMessageEachRow(activity, fragmentManager, viewModel, model, onItemClick, onMenuClick)
}

/**
 * One pin message: the sender's picture (opens their profile), the message line (opens the pin),
 * its media, and the reply and menu actions.
 */
@Composable
fun PinMessageEachRow(
    activity: Activity,
    fragmentManager: FragmentManager,
    viewModel: PinMessageViewModel,
    model: PMDataModel,
    onItemClick: (PMDataModel) -> Unit,
    onMenuClick: (PMDataModel) -> Unit
) {
    // The flag starts true only when viewStatus is exactly "1". It is keyed on model.id, so it is
    // re-read when the row shows another message but not when the same id comes back with a
    // changed viewStatus. One flag object is shared by the row click and the text view setup.
    val viewStatus = remember(model.id) { mutableStateOf(model.viewStatus == "1") }
    // Colours are resolved from DarkModeUtils for this activity on each composition.
    val textColor = colorResource(DarkModeUtils.getInstance().getTextColor(activity))
    // Modifier order matters here: clip comes before background so the background is rounded, and
    // clickable comes before padding so the padded edge of the row also takes the tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(DarkModeUtils.getInstance().getSearchBox(activity)))
            .clickable(onClick = PinMessageRowClickAction(onItemClick, model, viewStatus))
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The placeholder is shown while the picture loads and also on failure. Its own clickable
        // takes taps on the picture before the row's clickable does.
        AsyncImage(
            model = model.userPictMediaPath,
            contentDescription = "",
            placeholder = androidx.compose.ui.res.painterResource(R.drawable.placeholder_circle_user),
            error = androidx.compose.ui.res.painterResource(R.drawable.placeholder_circle_user),
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .clickable(onClick = OpenProfileAction(activity, model))
        )
        // weight(1f) gives the text column whatever width is left after the fixed 40, 45 and 30 dp
        // items.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp, end = 10.dp)
        ) {
            // factory creates the TextView once, and update runs again on every recomposition with
            // the current model and flag.
            AndroidView(
                factory = RowTextViewFactory,
                update = PinMessageTextViewSetup(model, onItemClick, viewStatus),
                modifier = Modifier.fillMaxWidth()
            )
            // The date line is omitted when createdDateTime is null or empty; the fallback on the
            // next line only satisfies the nullable type.
            if (!model.createdDateTime.isNullOrEmpty()) {
                Text(text = model.createdDateTime ?: "", color = textColor, fontSize = 11.sp)
            }
        }
        // The thumbnail appears only when mediaFilePath is set. For mediaType "2" it loads
        // videoPlaceholder instead of the file itself.
        if (!model.mediaFilePath.isNullOrEmpty()) {
            AsyncImage(
                model = if (model.mediaType == "2") model.videoPlaceholder else model.mediaFilePath,
                contentDescription = "",
                modifier = Modifier
                    .size(45.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .clickable(onClick = MediaClickAction(model, viewModel, activity, onItemClick))
            )
        }
        IconButton(onClick = PinMessageReplyAction(activity, model), modifier = Modifier.size(30.dp)) {
            ComposableSingletonsPMScreen.sendIcon()
            Text("Reply", color = Color.Black, fontSize = 8.sp)
        }
        // The menu action hands this row's model to onMenuClick.
        IconButton(onClick = MenuClickAction(onMenuClick, model), modifier = Modifier.size(30.dp), content = { MenuIcon(textColor) })
    }
}

/**
 * The screen shown when there are no pin messages: the server's picture, text and description,
 * and (on the full screen) a button to send a pin message.
 */
@Composable
fun fullScreenNoDataCompose(
    context: Activity,
    viewModel: PinMessageViewModel,
    isFullScreen: Boolean = true,
    requestType: Int = 0,
    dismiss: () -> Unit
) {
    // Null text fields of the no-data data are shown as empty strings below.
    val noData = viewModel.noDataFoundData
    val textColor = colorResource(DarkModeUtils.getInstance().getTextColor(context))
    Column(
        modifier = if (isFullScreen) Modifier.fillMaxSize() else Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        // The picture is chosen by the session's dark mode flag, while the text colour comes from
        // DarkModeUtils.
        AsyncImage(
            model = if (ExSession.getInstance(context).isScreenDarkMode()) noData.icon_Dark else noData.icon,
            contentDescription = "",
            modifier = Modifier.size(150.dp)
        )
        Text(text = noData.text ?: "", color = textColor, fontSize = 16.sp, textAlign = TextAlign.Center,
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 10.dp))
        Text(text = noData.text_Desc ?: "", color = textColor, fontSize = 13.sp, textAlign = TextAlign.Center,
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 6.dp))
        // The button appears only on the full screen with requestType 0. It closes the caller
        // first through dismiss and then opens PMCreateActivity.
        if (isFullScreen && requestType == 0) {
            Button(
                onClick = {
                    dismiss()
                    context.startActivity(Intent(context, PMCreateActivity::class.java))
                },
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.app_blue_color)),
                modifier = Modifier.padding(top = 20.dp),
                content = ComposableSingletonsPMScreen.sendPmButtonContent
            )
        }
        Spacer(modifier = Modifier.width(0.dp))
        Box(modifier = Modifier.background(Color.Transparent))
    }
}
