/*
 * Copies the given custom flag into the shared Compose state holder.
 */
package com.lorrenia.analyticsmod

import androidx.compose.runtime.MutableState

internal suspend fun setCustomSelected(iscustom: Boolean, isCustomSelected: MutableState<Boolean>) {
    isCustomSelected.value = iscustom
}
