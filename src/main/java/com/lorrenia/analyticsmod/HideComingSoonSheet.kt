package com.lorrenia.analyticsmod

import androidx.compose.runtime.MutableState

/**
 * Closes the coming-soon sheet by clearing its visibility flag.
 */
internal suspend fun hideComingSoonSheet(
    showComingSoonSheet: MutableState<Boolean>,

    ) {
    setShowComingSoonSheet(showComingSoonSheet, false)
}
