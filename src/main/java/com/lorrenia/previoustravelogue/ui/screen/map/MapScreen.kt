/*
 * Entry screen built on MapViewModel's uiState. The map camera starts at uiState.cameraPosition
 * with zoom 4. Continue asks for the permissions from photoPermissions(), and onPermissionGranted
 * is called only when every returned result is true. A LaunchedEffect keyed on permissionGranted
 * then clears the flag and calls onStartScan. Later and the back icon finish the hosting activity,
 * but only when the context is an Activity.
 */
package com.lorrenia.previoustravelogue.ui.screen.map

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.rememberCameraPositionState
import com.lorrenia.previoustravelogue.ui.blue500

/**
 * The first screen: the map behind a card that explains the photo scan. Continue asks for the
 * photo permission and, once granted, starts the scan; Later and back close the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapScreen(onStartScan: () -> Unit, viewModel: MapViewModel = viewModel()) {
    // The safe cast gives null when the context is not an Activity, and then back and Later do
    // nothing.
    val activity = LocalContext.current as? Activity
    val uiState by viewModel.uiState.collectAsState()
    // This initializer runs only once, so a later change to uiState.cameraPosition does not move
    // the camera.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(uiState.cameraPosition, 4f)
    }
    // If any permission is refused, nothing changes and the card stays on screen.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        if (results.values.all { it }) viewModel.onPermissionGranted()
    }

    // A grant starts the scan once; the flag is cleared so coming back to this screen does not
    // start it again.
    LaunchedEffect(uiState.permissionGranted) {
        // The effect also runs on first composition with false, and this check makes that run do
        // nothing.
        if (uiState.permissionGranted) {
            viewModel.resetPermissionState()
            onStartScan()
        }
    }

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = ComposableSingletonsMapScreen.titleContent,
                navigationIcon = {
                    IconButton(onClick = { activity?.finish() }, content = ComposableSingletonsMapScreen.backIcon)
                }
            )
        }
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            GoogleMap(modifier = Modifier.fillMaxSize(), cameraPositionState = cameraPositionState)
            // The card is drawn after the map in the same Box, so it sits on top of the map at the
            // bottom.
            Surface(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(16.dp),
                shape = RoundedCornerShape(16.dp),
                color = Color.White,
                shadowElevation = 4.dp
            ) {
                Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(
                        text = "Find the places of your earlier trips from the locations in your photos and add them to your Travelogue.",
                        style = MaterialTheme.typography.bodyLarge,
                        color = Color.Black
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Both buttons use weight(1f), so they split the row into equal halves.
                        OutlinedButton(onClick = { activity?.finish() }, modifier = Modifier.weight(1f), content = ComposableSingletonsMapScreen.laterButtonContent)
                        Button(
                            onClick = { permissionLauncher.launch(photoPermissions()) },
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(containerColor = blue500),
                            content = ComposableSingletonsMapScreen.continueButtonContent
                        )
                    }
                }
            }
        }
    }
}

/** Reading the photos, and the places stored in them. */
private fun photoPermissions(): Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From Android 13, image access is READ_MEDIA_IMAGES. ACCESS_MEDIA_LOCATION is needed from
        // Android 10 on to read the real GPS values from photo EXIF.
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION)
    } else {
        // Before Android 10, EXIF locations are not redacted, so storage access alone is enough.
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
