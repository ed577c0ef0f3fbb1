/*
 * Gives the swipe button a fixed halfway threshold between any two anchors.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.material.ExperimentalMaterialApi::class)
package com.lorrenia.monetisemod.earnings

import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

internal object SwipeButtonThreshold : (Int, Int) -> ThresholdConfig {
    /**
     * Ignores from and to and always returns 0.5.
     */
    override fun invoke(from: Int, to: Int) = FractionalThreshold(0.5f)
}
