/*
 * Compose screen driven by WallPlaceSearchViewModel. It collects placesState and filters, and each
 * input writes into the view model and reloads from page one: typing sets onSearchedText and
 * searchKeyword, then calls searchPopularPlaces. A category chip sets categoryId, then calls
 * getPopularPlaces, and both paths call resetPaginationValue first. The lower area follows the
 * UiStateList case and shows a spinner, an error text, the empty heading or the paged rows. A
 * LaunchedEffect turns the list's scroll state into a snapshotFlow and collects it with a
 * paginator that also holds the view model and the places State. PlaceEachRow draws one place row.
 */
package com.lorrenia.popularplaces

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.models_module.data.CategoryData
import com.lorrenia.models_module.data.PlaceData
import com.lorrenia.popularplaces.viewmodel.WallPlaceSearchViewModel

/**
 * Popular places screen (written from its callers and the lambda classes of this package): search
 * field, near-me city row that opens the city/country sheet, category tabs and the paged place list.
 */
@Composable
fun PlaceMainScreen(context: Activity, fragment: WallPlacesSearchFragment, viewModel: WallPlaceSearchViewModel) {
    // placesState is collected twice. The delegated value feeds the when below, and stateDelegate
    // keeps the State object itself, which is what the paginator is given.
    val placesState by viewModel.placesState.collectAsState()
    val filters by viewModel.filters.collectAsState()
    // The selected chip index starts at 0, so the first chip is highlighted. remember keeps it
    // across recompositions only, not across a configuration change.
    val selectedTabIndexState = remember { mutableIntStateOf(0) }
    // This one list state is shared by the LazyColumn and the paging effect, so the paginator sees
    // the real scroll position.
    val lazyColumnListState = rememberLazyListState()
    val stateDelegate = viewModel.placesState.collectAsState()

    // Keyed on the list state, the collection starts once and restarts only if that state object
    // changes. It is cancelled when the screen leaves composition.
    LaunchedEffect(lazyColumnListState) {
        snapshotFlow(PlaceMainScreenIndex(lazyColumnListState))
            .collect(PlaceMainScreenPaginator<PlaceData>(lazyColumnListState, context, viewModel, stateDelegate))
    }

    // The mode's ground and text colour, so the chips' and rows' words read on it.
    val textColor = colorResource(DarkModeUtils.getInstance(context).getTextColor(context))
    // The ground colour comes from DarkModeUtils for the current mode.
    Column(modifier = Modifier.fillMaxSize().background(colorResource(DarkModeUtils.getInstance(context).getScreenBgColor(context)))) {
      // Children that set no colour of their own take textColor from LocalContentColor.
      CompositionLocalProvider(LocalContentColor provides textColor) {
        // Every keystroke resets paging and starts a new search with true, so typing "rome" sends
        // four searches.
        OutlinedTextField(
            value = viewModel.onSearchedText,
            onValueChange = {
                viewModel.onSearchedText = it
                viewModel.searchKeyword = it
                viewModel.resetPaginationValue()
                viewModel.searchPopularPlaces(context, true)
            },
            singleLine = true,
            placeholder = { Text("Search") },
            colors = TextFieldDefaults.outlinedTextFieldColors(placeholderColor = textColor.copy(alpha = 0.6f), unfocusedBorderColor = textColor.copy(alpha = 0.4f)),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp).testTag("place_search")
        )
        // While nearMeCityCountry is empty, the row shows locationMsg instead.
        Text(
            text = viewModel.nearMeCityCountry.ifEmpty { viewModel.locationMsg },
            fontSize = 13.sp,
            modifier = Modifier.fillMaxWidth().clickable(onClick = PlaceMainScreenOpenSheet(viewModel, context, fragment))
                .padding(horizontal = 12.dp, vertical = 6.dp).testTag("place_city")
        )
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
        ) {
            itemsIndexed(filters) { index, itData ->
                val onClick: (CategoryData) -> Unit = {
                    viewModel.categoryId = it.categoryType ?: "1"
                    viewModel.resetPaginationValue()
                    viewModel.getPopularPlaces(context, true)
                }
                // The chip whose index equals the remembered selection gets the blue fill, and the
                // others stay transparent.
                Box(
                    modifier = Modifier.clip(RoundedCornerShape(16.dp))
                        .background(if (selectedTabIndexState.intValue == index) Color(0xFF1E88E5) else Color.Transparent)
                        .clickable(onClick = PlaceFilterTabClick(index, onClick, itData, selectedTabIndexState))
                        .padding(horizontal = 10.dp, vertical = 6.dp)
                ) { PlaceFilterTabItem(itData, index, context, selectedTabIndexState)() }
            }
        }
        // The when is on a local val so that smart casts give access to state.message and
        // state.items.
        when (val state = placesState) {
            is UiStateList.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            is UiStateList.Error -> Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
                Text(state.message, modifier = Modifier.testTag("place_error"))
            }
            is UiStateList.Empty -> Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // With no responseMsg, both texts show empty.
                Text(viewModel.responseMsg?.heading ?: "", fontWeight = FontWeight.Bold)
                Text(viewModel.responseMsg?.text ?: "")
            }
            is UiStateList.Success<*> -> LazyColumn(state = lazyColumnListState, modifier = Modifier.fillMaxSize()) {
                // Success is matched with a star type, so this cast relies on the view model
                // putting PlaceData into the list.
                @Suppress("UNCHECKED_CAST") val items = state.items as List<PlaceData>
                // Giving a key lets Compose match rows by key instead of position when a new page
                // is appended.
                items(
                    count = items.size,
                    key = ItemsIndexedKey(PlaceMainScreenItemKey, items),
                    contentType = ItemsIndexedContentType(items)
                ) { index -> PlaceItemContent(items, context)(this, index) }
                // The footer spinner is added after the last row, and only while
                // state.isLoadingMore is true.
                if (state.isLoadingMore) item {
                    Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                }
            }
            else -> Unit
        }
      }
    }
}

/**
 * One place row: photo, name, address and distance; a tap hands the row's data to onClick.
 */
@Composable
fun PlaceEachRow(pActivity: Activity, data: PlaceData, onClick: (PlaceData) -> Unit) {
    // clickable comes before padding, so the padded area also takes the tap.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().clickable { onClick(data) }.padding(horizontal = 12.dp, vertical = 8.dp)
            .testTag("place_row")
    ) {
        // The grey 0xFFDDDDDD ground shows while the photo loads or when there is no url.
        AsyncImage(
            model = data.placePhotoUrlPath,
            contentDescription = data.placeName,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(64.dp).clip(RoundedCornerShape(8.dp)).background(Color(0xFFDDDDDD))
        )
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the text column the width left after the photo, so the ellipsis cuts at
        // the row's edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(data.placeName ?: "", fontWeight = FontWeight.Bold, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(data.placeAddress ?: "", fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // Missing parts are dropped before joining. For example, distance "2 km" with a null
            // explurgeText shows just "2 km", and with both present they are separated by two
            // spaces.
            Text(listOfNotNull(data.distance, data.explurgeText).joinToString("  "), fontSize = 11.sp, maxLines = 1)
        }
    }
}
