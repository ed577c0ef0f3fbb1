/*
 * Compose parts of the place details screen. All of them read the view model: the root and the
 * sheet content both collect uiStatePlace, and the button reads the allow flag and
 * placeDetailsResponse. The root map shows the loaded place, falling back to placeDetailsResponse,
 * and moves its camera once for each new position. The sheet content picks a skeleton, the place
 * content or a network error from the same state.
 */
package com.lorrenia.placedetailsmod

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.AppTextIconButton
import com.lorrenia.composemod.utils.NetworkErrorCompose
import com.lorrenia.placedetailsmod.composes.LoadPlaceDetailsContent
import com.lorrenia.placedetailsmod.composes.OverViewTabSkeleton
import com.lorrenia.placedetailsmod.composes.PlaceLorreniaInTestTag

/**
 * The upper half of the place screen: the map centred on the place, with the back button that
 * calls [callback].
 */
@Composable
fun PlaceDetailsRootCompose(activity: Activity, viewModel: PlaceDetailsViewModel, callback: () -> Unit) {
    val uiState = viewModel.uiStatePlace.collectAsState()
    // The fallback applies both when the state is not Success and when Success carries null data.
    val place = (uiState.value as? UiState.Success)?.data ?: viewModel.placeDetailsResponse
    // Missing or non-numeric coordinates become 0.0. For example, placeLat "19.07" with placeLong
    // null gives LatLng(19.07, 0.0).
    val position = LatLng(place.placeLat?.toDoubleOrNull() ?: 0.0, place.placeLong?.toDoubleOrNull() ?: 0.0)
    val cameraPositionState = rememberCameraPositionState()
    // rememberMarkerState takes position only as its first value; later moves are made by the
    // effect below.
    val markerState = rememberMarkerState(position = position)
    // Holds the last position applied to the camera, and it survives recomposition.
    val lastApplied = remember(calculation = PlaceDetailsMapLastAppliedLatLng)
    // The camera follows the place once per new position, so the user can move the map freely.
    LaunchedEffect(position) {
        // The effect restarts whenever position changes by LatLng equality; this check also skips
        // a restart for a position that was already applied.
        if (lastApplied.value != position) {
            lastApplied.value = position
            markerState.position = position
            // This is an instant move at zoom 14, not an animation.
            cameraPositionState.move(CameraUpdateFactory.newLatLngZoom(position, 14f))
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        GoogleMap(modifier = Modifier.fillMaxSize(), cameraPositionState = cameraPositionState) {
            Marker(state = markerState, title = place.placeName)
        }
        // Without its own alignment the button sits at the Box's top-start corner, over the map.
        IconButton(
            onClick = callback,
            modifier = Modifier.padding(12.dp).size(40.dp).background(Color.White, CircleShape)
        ) {
            Icon(Icons.Default.ArrowBack, contentDescription = "toolbar_back", tint = Color.Black)
        }
    }
}

/**
 * The sheet content: a skeleton while the place loads, the place with its tabs once loaded, and the
 * network error with a retry otherwise.
 */
@Composable
fun SetupPlaceDetailsCompose(activity: PlaceDetailsActivity, viewModel: PlaceDetailsViewModel) {
    val uiState = viewModel.uiStatePlace.collectAsState()
    // Error and Empty draw nothing, and so does Success with null data; any other state draws the
    // skeleton. The retry only sets isRefreshReloadScreen to true.
    when (val state = uiState.value) {
        is UiState.Success -> state.data?.let { LoadPlaceDetailsContent(activity, viewModel, it) }
        is UiState.NetworkError -> NetworkErrorCompose(activity) { viewModel.isRefreshReloadScreen.value = true }
        is UiState.Error, UiState.Empty -> {}
        else -> OverViewTabSkeleton()
    }
}

/** The sticky bottom action of the place: post a Lorrenia-In here (only within reach of the place). */
@Composable
fun StickBottomButton(activity: Activity, viewModel: PlaceDetailsViewModel) {
    // Both the enabled state and the click action are built from values read at composition,
    // including the placeDetailsResponse of that moment.
    AppTextIconButton(
        text = "Lorrenia-In",
        isEnable = viewModel.isAllowExplurgeIns.value,
        modifier = Modifier.fillMaxWidth().height(50.dp).padding(top = 10.dp).semantics(properties = PlaceLorreniaInTestTag),
        onClick = PlaceDetailsStickBottomClick(activity, viewModel, viewModel.placeDetailsResponse)
    )
}
