/*
 * Holds two fixed composable lambdas, and each one draws one of the white close icons.
 */
package com.lorrenia.monetisemod.screens

import androidx.compose.runtime.Composable

internal object CheckEligibilityScreenSingletons {
  val lambda1: @Composable () -> Unit = {
    CheckEligibilityCloseIcon()
  }

  val lambda2: @Composable () -> Unit = {
    CheckEligibilityCloseIconAlt()
  }
}
