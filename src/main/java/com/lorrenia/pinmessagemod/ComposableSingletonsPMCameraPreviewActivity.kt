/*
 * Supplies two empty composable lambdas that emit no UI when invoked.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.runtime.Composable

internal val cameraPreviewTopBar: @Composable () -> Unit = {}

internal val cameraPreviewBottomBar: @Composable () -> Unit = {}
