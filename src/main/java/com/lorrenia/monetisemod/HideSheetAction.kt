/*
 * Closes the bottom sheet by clearing its visibility flag right away.
 */
package com.lorrenia.monetisemod

import androidx.compose.runtime.MutableState

internal fun HideSheetAction(
    showSheet: MutableState<Boolean>
) {
    showSheet.value = false
}
