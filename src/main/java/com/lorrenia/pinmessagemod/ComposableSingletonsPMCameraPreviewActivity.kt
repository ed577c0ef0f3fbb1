package com.lorrenia.pinmessagemod

import androidx.compose.runtime.Composable

/**
 * Both lambdas emit nothing, acting as empty composable content.
 */
internal val cameraPreviewLambda1: @Composable () -> Unit = {}

internal val cameraPreviewLambda2: @Composable () -> Unit = {}
