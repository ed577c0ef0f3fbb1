/*
 * Shows the progress screen for a photo scan run by ScanningViewModel. It starts the scan when the
 * screen enters composition. Whenever the view model's flags turn true, it opens the system photo
 * picker or a Google sign-in activity, and it passes each result back to the view model. Progress
 * state from the view model drives an animated bar and three step rows. The bottom button hides
 * the screen until all three steps are Completed, then moves on; a Canvas-drawn illustration sits
 * above the text.
 */
package com.lorrenia.previoustravelogue.ui.screen.scanning

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lorrenia.previoustravelogue.data.model.StepState
import com.lorrenia.previoustravelogue.ui.blue500
import com.lorrenia.previoustravelogue.ui.components.ProgressStepItem
import com.lorrenia.previoustravelogue.ui.gray300

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScanningScreen(
    onHide: () -> Unit,
    onNext: () -> Unit,
    viewModel: ScanningViewModel = viewModel()
) {
    // Launcher for the Photo Picker
    val pickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia()
    ) { uris ->
        viewModel.onPickerResult(uris)
    }

    // Passes the whole ActivityResult, result code and data intent, to the view model, which
    // decides whether sign-in succeeded.
    val googleSignInLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.onGoogleSignInResult(result)
    }

    // React to ViewModel's request to launch the picker
    val showPicker by viewModel.showPicker.collectAsState()
    // The effect reruns only when showPicker changes value, so a second launch needs the flag to
    // go false and then true again. It also runs again if the composition is rebuilt while the
    // flag is still true.
    LaunchedEffect(showPicker) {
        if (showPicker) {
            // ImageOnly limits the picker to images. The callback above gets the chosen URIs, or
            // an empty list if the user backs out.
            pickerLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        }
    }

    val showGoogleSignIn by viewModel.showGoogleSignIn.collectAsState()
    LaunchedEffect(showGoogleSignIn) {
        if (showGoogleSignIn) {
            // The intent is fetched from the view model at the moment of launch, not when the
            // launcher is created.
            googleSignInLauncher.launch(viewModel.getGoogleSignInIntent())
        }
    }

    // Start the scan once when the screen enters the composition.
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs each time the screen enters composition, so returning to the
        // screen calls startScanning again.
        viewModel.startScanning()
    }

    val progress by viewModel.progress.collectAsState()
    val overallProgress by viewModel.overallProgress.collectAsState()

    // Any step that is not Completed keeps the button in its Hide role.
    val allCompleted = progress.scanningState is StepState.Completed &&
        progress.aiState is StepState.Completed &&
        progress.findingState is StepState.Completed

    // Values at or below 0 and at or above 1 snap instantly, so a reset or the final jump shows at
    // once; anything in between tweens over 150 ms. For example, 0.4 to 0.6 animates, but 0.6 to
    // 1.0 jumps straight to full.
    val animatedProgress by animateFloatAsState(
        targetValue = overallProgress,
        animationSpec = if (overallProgress <= 0f) {
            snap()
        } else if (overallProgress >= 1.0f) {
            snap()
        } else {
            tween(durationMillis = 150)
        },
        label = "progress"
    )

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text("Trip Finder", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onHide) {
                        // Cancel uses the same onHide callback as the bottom button before
                        // completion.
                        Icon(Icons.Default.Close, contentDescription = "Cancel")
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.White
                )
            )
        },
        containerColor = Color.White
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .navigationBarsPadding()
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(24.dp))

            // Icon placeholder box
            UploadImagePlaceholder(Modifier.size(150.dp))

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = "It might take a while!",
                style = MaterialTheme.typography.headlineMedium,
                color = Color.Black,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "We’re updating your Travelogue and this might take some time. You can ‘Hide’ this screen and explore meanwhile.",
                style = MaterialTheme.typography.bodyLarge,
                color = Color.Gray
            )

            Spacer(modifier = Modifier.height(20.dp))

            // The lambda form lets the indicator read each animated frame of animatedProgress.
            LinearProgressIndicator(
                progress = { animatedProgress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp)),
                color = blue500,
                trackColor = gray300,
                strokeCap = StrokeCap.Round
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Only the Completed state gets the finished wording; every other state, Idle
            // included, shows the generic label.
            val scaningItemLabel = when(progress.scanningState) {
                StepState.Completed -> "Scanning your photo gallery"
                else -> "Scanning Photo Gallery"
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                ProgressStepItem(
                    label = scaningItemLabel,
                    state = progress.scanningState,
                    statusText = if (progress.totalPhotos > 0) {
                        progress.totalPhotos.toString()
                    } else null
                )
                ProgressStepItem(
                    label = "AI at work",
                    state = progress.aiState,
                    statusText = null
                )
                ProgressStepItem(
                    label = "Finding Countries / Cities",
                    state = progress.findingState,
                    statusText = if (progress.findingState != StepState.Idle)
                        "${progress.countriesCount} / ${progress.citiesCount} "
                    else null
                )
            }

            // The weighted spacer takes all leftover height, which pins the button to the bottom
            // of the column.
            Spacer(modifier = Modifier.weight(1f))

            // The callback and the label below switch together when allCompleted changes, because
            // both read the same value on recomposition.
            Button(
                onClick = if (allCompleted) onNext else onHide,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                shape = RoundedCornerShape(26.dp),
                colors = ButtonDefaults.buttonColors(containerColor = blue500)
            ) {
                Text(
                    text = if (allCompleted) "Next" else "Hide",
                    style = MaterialTheme.typography.labelLarge,
                    color = Color.White
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Draws a photo-with-upload-badge icon inside a rounded outline. Every shape is placed by offsets
 * from the canvas centre, scaled to the canvas width, so the icon scales with the modifier size.
 */
@Composable
private fun UploadImagePlaceholder(modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) {
        // Converting dp to pixels here keeps line widths and corner radius the same on screen at
        // any density.
        val strokeWidth = 2.dp.toPx()
        val cornerRadius = 16.dp.toPx()
        
        // Outer rounded square
        drawRoundRect(
            color = Color(0xFFBDBDBD),
            style = Stroke(width = strokeWidth),
            cornerRadius = CornerRadius(cornerRadius)
        )

        // Inner mountain shapes
        val midX = size.width / 2
        val midY = size.height / 2
        // Every inner coordinate is a fraction of this size. For example, a 150 dp canvas at
        // density 2 is 300 px wide, so internalSize is 105 px and the mountain base spans midX ±
        // 63 px.
        val internalSize = size.width * 0.35f
        
        // Five points are joined into one closed outline: left base, tall left peak, a valley just
        // below centre, a lower right peak, and right base.
        val mountainPath = Path().apply {
            // Left big mountain
            moveTo(midX - internalSize * 0.6f, midY + internalSize * 0.3f)
            lineTo(midX - internalSize * 0.15f, midY - internalSize * 0.3f)
            // Middle peak
            lineTo(midX + internalSize * 0.1f, midY + internalSize * 0.05f)
            // Right peak
            lineTo(midX + internalSize * 0.25f, midY - internalSize * 0.15f)
            // Bottom right
            lineTo(midX + internalSize * 0.6f, midY + internalSize * 0.3f)
            // Close bottom
            close()
        }

        // Inner strokes are 1.5 times the outline width, so the picture stands out from its frame.
        drawPath(
            path = mountainPath,
            color = Color(0xFF424242),
            style = Stroke(width = strokeWidth * 1.5f)
        )

        // Sun
        drawCircle(
            color = Color(0xFF424242),
            radius = internalSize * 0.1f,
            center = Offset(midX + internalSize * 0.2f, midY - internalSize * 0.25f),
            style = Stroke(width = strokeWidth * 1.5f)
        )

        // Upload badge
        val balloonCenter = Offset(midX + internalSize * 0.55f, midY + internalSize * 0.2f)
        // With the badge at (+0.55, +0.2) and radius 0.22, the mountain's right base corner at
        // (+0.6, +0.3) lies about 0.11 from the badge centre, inside the circle. At internalSize
        // 105 px the radius is 23.1 px.
        val balloonRadius = internalSize * 0.22f
        
        drawCircle(
            color = Color(0xFF424242),
            radius = balloonRadius,
            center = balloonCenter,
            style = Stroke(width = strokeWidth * 1.5f)
        )
        
        // Upward arrow inside the badge
        val basketPath = Path().apply {
            // The shaft runs from 0.4 radius below the badge centre to 0.4 radius above it.
            moveTo(balloonCenter.x, balloonCenter.y + balloonRadius * 0.4f)
            lineTo(balloonCenter.x, balloonCenter.y - balloonRadius * 0.4f)
            // moveTo starts a separate subpath, so the arrowhead is not joined to the bottom of
            // the shaft.
            moveTo(balloonCenter.x - balloonRadius * 0.25f, balloonCenter.y - balloonRadius * 0.15f)
            lineTo(balloonCenter.x, balloonCenter.y - balloonRadius * 0.4f)
            // The two arrowhead strokes meet at the top of the shaft, forming the arrow tip.
            lineTo(balloonCenter.x + balloonRadius * 0.25f, balloonCenter.y - balloonRadius * 0.15f)
        }
        // The path is never closed, so the stroke draws open lines rather than a filled triangle.
        drawPath(
            path = basketPath,
            color = Color(0xFF424242),
            style = Stroke(width = strokeWidth * 1.5f)
        )
    }
}
